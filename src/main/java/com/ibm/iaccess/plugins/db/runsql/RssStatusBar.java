/*
 * Builds the status strip along the bottom of a RunSqlScripts window: a busy animation on the
 * leading edge, then a row of five cells for the current run action, connection details,
 * uncommitted changes, auto-save and caret position. Each cell is a StatusBarCell holding a label
 * and, for most cells, a right-click popup whose items come from the owning window's action
 * registry. The owner pushes state in through the package-level methods, and setBusy and dispose
 * hand their work to the event dispatch thread. Cells that find the owning window at run time do
 * so through RunSqlScripts.getRunSqlScripts, so those paths do nothing until the bar is placed
 * inside that window. dispose strips the popups and mouse listeners from every cell and empties
 * the panel.
 */
package com.ibm.iaccess.plugins.db.runsql;

import static com.ibm.iaccess.base.AcsStringUtil.isValidNonEmptyString;
import static com.ibm.iaccess.base.AcsStringUtil.validOrDefault;
import static com.ibm.iaccess.base.AcsStringUtil.validOrEmpty;
import static java.util.Objects.nonNull;

import com.ibm.iaccess.base.AcsLogUtil;
import com.ibm.iaccess.base.gui.AcsBusy;
import com.ibm.iaccess.base.gui.AcsGuiUtils;
import com.ibm.iaccess.base.gui.AcsInsetPanel;
import com.ibm.iaccess.base.gui.AcsJPanel;
import com.ibm.iaccess.base.gui.AcsJPopupMenu;
import com.ibm.iaccess.mri.current.AcsMriKeys_commonswing;
import com.ibm.iaccess.mri.current.AcsMriKeys_db;
import com.ibm.iaccess.plugins.db.AcsJob;
import com.ibm.iaccess.plugins.db.DBEnvironment;
import com.ibm.iaccess.plugins.db.Utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.SQLException;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.EtchedBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Owns one instance of each cell for its whole life, and the constructor sets each cell's starting
 * visibility.
 */
final class RssStatusBar extends AcsInsetPanel {
    private static final long serialVersionUID = 1L;

    private final AcsBusy busyIndicator = new AcsBusy();
    private final ActionCell actionCell = new ActionCell();
    private final ConnectionCell connectionCell;
    private final ChangesCell changesCell;
    private final AutoSaveCell autoSaveCell;
    private final CursorCell cursorCell = new CursorCell();

    /**
     * The three cells that need the window's actions or state are built here, not at their field
     * declarations, because they take the rss argument. Only column 1 (the connection cell) has a
     * non-zero column weight, so it takes all spare width and pushes the changes, auto-save and
     * cursor cells to the trailing edge. The closing calls give the starting state: the action
     * cell is hidden, the connection text is filled in, the changes cell is hidden, and the
     * auto-save cell follows the saved setting.
     */
    RssStatusBar(final RunSqlScripts rss) {
        super(rss, 0, 2, 0, 2);
        connectionCell = new ConnectionCell(rss);
        changesCell = new ChangesCell(rss);
        autoSaveCell = new AutoSaveCell(rss);
        setLayout(new BorderLayout());
        add(busyIndicator, BorderLayout.BEFORE_LINE_BEGINS);
        StatusBarCell.setCellBorder(busyIndicator);
        AcsJPanel statusBar = new AcsJPanel();
        add(statusBar, BorderLayout.CENTER);
        GridBagLayout gbl_statusBar = new GridBagLayout();
        gbl_statusBar.rowWeights = new double[]{1.0};
        gbl_statusBar.rowHeights = new int[]{5};
        gbl_statusBar.columnWeights = new double[]{0.0, 1.0, 0.0, 0.0, 0.0};
        gbl_statusBar.columnWidths = new int[]{0, 0, 0, 0, 0};
        statusBar.setLayout(gbl_statusBar);
        statusBar.add(actionCell, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.LINE_START,
            GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 0, 0),
            0, 0));
        statusBar.add(connectionCell, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.LINE_START,
            GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 0, 0),
            0, 0));
        statusBar.add(changesCell, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.LINE_START,
            GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0),
            0, 0));
        statusBar.add(autoSaveCell, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.LINE_START,
            GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0),
            0, 0));
        statusBar.add(cursorCell, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.LINE_START,
            GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 0, 0),
            0, 0));
        updateAction(""); //$NON-NLS-1$
        refreshConnectionDetails();
        setUncommittedChanges(false);
        updateAutoSave();
    }

    /**
     * Runs on the event dispatch thread so that listener removal and removeAll do not race with
     * painting. It disposes the cells before stopping the animation and clearing the panel.
     */
    void dispose() {
        AcsGuiUtils.runOnEDT(() -> {
            Stream.of(actionCell, connectionCell, changesCell, autoSaveCell, cursorCell)
                .forEach(StatusBarCell::dispose);
            busyIndicator.stopAnimation();
            removeAll();
        });
    }

    /**
     * Same as the two-argument form with no processor, which blanks and hides the action cell.
     */
    void setBusy(boolean enable) {
        setBusy(enable, null);
    }

    /**
     * The animation stops when enable is false or when no owning window is found. It starts only
     * when the window is not disposed and the indicator is not already running, so repeated busy
     * calls do not restart it. The action text comes from the processor's run type, and a null
     * processor gives an empty string, which hides the action cell.
     */
    void setBusy(boolean enable, RunProcessor processor) {
        AcsGuiUtils.runOnEDT(() -> {
            Optional<RunSqlScripts> rss = RunSqlScripts.getRunSqlScripts(this);
            if (!enable || !rss.isPresent()) {
                busyIndicator.stopAnimation();
            } else {
                if (!rss.get().isDisposed() && !busyIndicator.isActive()) {
                    busyIndicator.startAnimation();
                }
            }
            updateAction(validOrEmpty(!nonNull(processor) ? "" : processor.getRunType().getAction())); //$NON-NLS-1$
        });
    }

    /**
     * An empty or invalid action string both clears the label and hides the whole cell, so no
     * empty bordered box stays in the bar.
     */
    private void updateAction(final String currentAction) {
        actionCell.update(currentAction);
        AcsGuiUtils.setVisible(isValidNonEmptyString(currentAction), actionCell);
    }

    /**
     * Passes on the connection cell's report of whether any of its label texts changed.
     */
    boolean refreshConnectionDetails() {
        return connectionCell.update();
    }

    void setUncommittedChanges(boolean enable) {
        AcsGuiUtils.setVisible(enable, changesCell);
    }

    /**
     * Reads the setting at the time of each call, so the caller must invoke this again after
     * auto-save is toggled for the cell to appear or disappear.
     */
    void updateAutoSave() {
        AcsGuiUtils.setVisible(Settings.getInstance().isAutoSave(), autoSaveCell);
    }

    /**
     * The parameter order here (line, column, lines) differs from the order CursorCell passes to
     * its format string (lines, line, column).
     */
    void setCaretPosition(int line, int column, int lines) {
        cursorCell.update(line, column, lines);
    }

    /**
     * Base for every cell: a lowered etched border, a transparent leading FlowLayout, one label,
     * and one popup that is attached to the label only when trackLabel is true.
     */
    private static abstract class StatusBarCell extends AcsJPanel {
        private static final long serialVersionUID = 1L;
        protected final JLabel label = new JLabel();
        protected final AcsJPopupMenu popup = new AcsJPopupMenu();

        /**
         * Both no-text forms end in the four-argument constructor, with trackLabel true unless it
         * is passed as false.
         */
        StatusBarCell() {
            this(""); //$NON-NLS-1$
        }

        StatusBarCell(final String text) {
            this(text, true);
        }

        StatusBarCell(boolean trackLabel) {
            this("", trackLabel); //$NON-NLS-1$
        }

        /**
         * The popup is created for every cell but is reachable only when trackLabel is true.
         * Subclasses that pass false, such as the action and cursor cells, leave it unattached.
         */
        StatusBarCell(final String text, boolean trackLabel) {
            setLayout(new FlowLayout(FlowLayout.LEADING));
            setCellBorder(this);
            setOpaque(false);
            add(label);
            label.setText(validOrEmpty(text));
            label.setOpaque(false);
            if (trackLabel) {
                setComponentPopupMenu(label, popup);
            }
        }

        /**
         * Subclasses that attach popups or listeners to other components must override this and
         * call super, so the shared label is also cleared.
         */
        void dispose() {
            removePopupMenuAndMouseListeners(label);
        }

        static void setCellBorder(JComponent component) {
            component.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        }

        /**
         * Sets a hand cursor and a generic right-click tooltip. A caller that wants a different
         * tooltip must set it after this call, as addJobLabel does.
         */
        static void setComponentPopupMenu(final JComponent component, final AcsJPopupMenu popup) {
            component.setComponentPopupMenu(popup);
            component.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            component.setToolTipText(Utils.mri(AcsMriKeys_db.TOOLTIP_RIGHT_CLICK_FOR_ACTIONS));
        }

        /**
         * Removes every mouse listener on the component, including any Swing registered itself,
         * and then detaches the popup.
         */
        static void removePopupMenuAndMouseListeners(JComponent component) {
            Stream.of(component.getMouseListeners()).forEach(component::removeMouseListener);
            component.setComponentPopupMenu(null);
        }
    }

    private static final class ActionCell extends StatusBarCell {
        private static final long serialVersionUID = 1L;

        ActionCell() {
            // Passes false, so the action label has no popup, hand cursor or right-click tooltip.
            super(false);
        }

        /**
         * A non-empty action is wrapped in the localized action message, and anything else blanks
         * the label.
         */
        void update(final String currentAction) {
            label.setText(isValidNonEmptyString(currentAction) ? Utils.mri(AcsMriKeys_db.MSG_RSS_ACTION, currentAction) : ""); //$NON-NLS-1$
        }
    }

    /**
     * Shows job, JDBC configuration, user and connection status, each with its own popup. It also
     * keeps the last job name for clipboard copying.
     */
    private static final class ConnectionCell extends StatusBarCell {
      private static final long serialVersionUID = 1L;
      /**
       * Localized format patterns used with String.format in update. Each is resolved once, when
       * the class is initialized.
       */
      public static final String JOB_FORMAT = Utils.mri(AcsMriKeys_db.LBL_JOB);
      public static final String JDBC_CONFIG_FORMAT = Utils.mri(AcsMriKeys_db.LBL_JDBC_CONFIG);
      public static final String USER_FORMAT = Utils.mri(AcsMriKeys_db.LBL_USER);
      public static final String CONNECTION_FORMAT = Utils.mri(AcsMriKeys_db.LBL_CONNECTION);
      private final JLabel jobLbl = new JLabel();
      private final JLabel jdbcLbl = new JLabel();
      private final JLabel userLbl = new JLabel();
      /**
       * Aliases the inherited label, which already carries the inherited popup with the connect
       * entry. It is removed in the constructor and added back last, so it follows the job, JDBC
       * and user labels.
       */
      private final JLabel statusLbl = label;
      private final JdbcConfigurationMenu jdbcConfigMenu;
      /**
       * Updated only when update finds a live connection, and read by copyJobToClipboard.
       */
      private String jobName = ""; // $NON-NLS-1$

      /**
       * The 5-pixel struts separate the labels. update toggles them together with the labels, so
       * they take no room while disconnected.
       */
      ConnectionCell(RunSqlScripts rss) {
          this.jdbcConfigMenu = new JdbcConfigurationMenu(rss);
          remove(label);
          addJobLabel(rss);
          add(Box.createHorizontalStrut(5));
          addJdbcLabel(rss);
          add(Box.createHorizontalStrut(5));
          add(userLbl);
          add(Box.createHorizontalStrut(5));
          add(statusLbl);
          final RssActions actions = rss.getActions();
          popup.addPopupMenuListener(new PopupMenuListener() {
              @Override
              public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                  popup.removeAll();
                  if (rss.getSessionState() != RunSqlScripts.SessionState.CONNECTING) {
                      popup.add(new JMenuItem(actions.get(RssActions.ActionId.CONNECT)));
                  }
              }

              @Override
              public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {}

              @Override
              public void popupMenuCanceled(PopupMenuEvent e) {}
          });
      }

      /**
       * Attaches a popup to the job label that is rebuilt on each showing, plus a single-click
       * handler that copies the job name.
       */
      private void addJobLabel(final RunSqlScripts rss) {
          add(jobLbl);
          final AcsJPopupMenu jobPopup = new AcsJPopupMenu();
          setComponentPopupMenu(jobLbl, jobPopup);
          final RssActions actions = rss.getActions();
          jobPopup.addPopupMenuListener(new PopupMenuListener() {
              @Override
              public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                  jobPopup.removeAll();
                  if (rss.isConnected()) {
                      JMenuItem jmiCopyJobToClipboard = new JMenuItem(Utils.mri(AcsMriKeys_db.MENUITEM_COPY_JOB_NAME), new ImageIcon(getClass().getResource("/META-INF/images/small-icons/copy-to-clipboard.png"))); //$NON-NLS-1$
                      jobPopup.add(jmiCopyJobToClipboard).addActionListener(actionEvent -> copyJobToClipboard());
                      jobPopup.add(new JPopupMenu.Separator());
                      jobPopup.add(new JMenuItem(actions.get(RssActions.ActionId.JOB_LOG)));
                      jobPopup.add(new JMenuItem(actions.get(RssActions.ActionId.JOB_DETAILS)));
                      jobPopup.add(new JMenuItem(actions.get(RssActions.ActionId.SQL_DETAILS)));
                      jobPopup.add(new JPopupMenu.Separator());
                      jobPopup.add(new JMenuItem(actions.get(RssActions.ActionId.CHANGE_QUERY_ATTRIBUTES)));
                      Optional.ofNullable(rss.getConnectionDetails()).ifPresent(connectionDetails -> {
                          jobPopup.add(new JPopupMenu.Separator());
                          JMenuItem jmiRecon = jobPopup.add(new JMenuItem(actions.get(RssActions.ActionId.RECONNECT)));
                          jmiRecon.setText(Utils.mri(AcsMriKeys_db.TITLE_GENERIC, Utils.mri(AcsMriKeys_db.MENUITEM_RECONNECT_TO_DB), connectionDetails.getSystemAndDatabaseForDisplay()));
                          jobPopup.add(new JMenuItem(actions.get(RssActions.ActionId.DISCONNECT)));
                      });
                  }
              }

              @Override
              public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {}

              @Override
              public void popupMenuCanceled(PopupMenuEvent e) {}
          });
          jobLbl.addMouseListener(new MouseAdapter() {
              @Override
              public void mouseClicked(MouseEvent e) {
                  if (e.getButton() == MouseEvent.BUTTON1 &&
                      e.getClickCount() == 1) {
                      copyJobToClipboard();
                  }
              }
          });
          // Replaces the generic tooltip set by setComponentPopupMenu with a two-line HTML tooltip
          // covering both click and right-click.
          jobLbl.setToolTipText(new StringBuilder("<html>") //$NON-NLS-1$
              .append(Utils.mri(AcsMriKeys_db.TOOLTIP_CLICK_TO_COPY_JOB_NAME))
              .append("<br>") //$NON-NLS-1$
              .append(Utils.mri(AcsMriKeys_db.TOOLTIP_RIGHT_CLICK_FOR_ACTIONS))
              .append("</html>").toString()); //$NON-NLS-1$
      }

      /**
       * The JDBC popup keeps fixed entries, but the configuration submenu is reloaded from the
       * window just before each showing, so it reflects configurations added since the last
       * showing.
       */
      private void addJdbcLabel(RunSqlScripts rss) {
          add(jdbcLbl);
          AcsJPopupMenu jdbcPopup = new AcsJPopupMenu();
          jdbcPopup.add(new JMenuItem(rss.getActions().get(RssActions.ActionId.EDIT_JDBC_CONFIGURATION)));
          jdbcPopup.add(jdbcConfigMenu);
          setComponentPopupMenu(jdbcLbl, jdbcPopup);
          jdbcPopup.addPopupMenuListener(new PopupMenuListener() {
              @Override
              public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                  jdbcConfigMenu.reload(rss);
              }

              @Override
              public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {}

              @Override
              public void popupMenuCanceled(PopupMenuEvent e) {}
          });
      }

      @Override
      void dispose() {
          jdbcConfigMenu.dispose();
          removePopupMenuAndMouseListeners(jobLbl);
          removePopupMenuAndMouseListeners(jdbcLbl);
          super.dispose();
      }

      /**
       * Computes all four texts from scratch. While connecting, only the status reads
       * "connecting". A live connection fills job, JDBC, user and status. Otherwise the status
       * reads "not connected". With no owning window, all four are empty.
       */
      boolean update() {
          String job = ""; // $NON-NLS-1$
          String jdbc = ""; // $NON-NLS-1$
          String user = ""; // $NON-NLS-1$
          String status = ""; // $NON-NLS-1$
          boolean isConnected = false;
          Optional<RunSqlScripts> rss = RunSqlScripts.getRunSqlScripts(this);
          if (rss.isPresent()) {
              if (rss.get().getSessionState() == RunSqlScripts.SessionState.CONNECTING) {
                  status = Utils.mri(AcsMriKeys_db.MSG_CONNECTING);
              } else if (rss.get().isConnectionLive()) {
                  // If either exception is thrown, the texts assigned before the failure are kept,
                  // isConnected stays false, and the cell falls back to showing only the status
                  // label.
                  try {
                      DBEnvironment env = rss.get().getEnvironment();
                      ConnectionDetails details = rss.get().getConnectionDetails();
                      // The DBEnvironment is null-checked separately from the connection details,
                      // so a missing environment still allows the JDBC text to be set.
                      jobName = nonNull(env) ? env.getServerJob().getQualifiedJobName(AcsJob.Order.NUMBER_USER_NAME, false, true, false) : ""; // $NON-NLS-1$
                      job = isValidNonEmptyString(jobName) ? String.format(JOB_FORMAT, jobName) : ""; // $NON-NLS-1$
                      jdbc = nonNull(details) ? String.format(JDBC_CONFIG_FORMAT, validOrDefault(details.getJdbcOptionsName(), Utils.mri(AcsMriKeys_db.DEFAULT))) : ""; // $NON-NLS-1$
                      user = nonNull(env) ? String.format(USER_FORMAT, env.getUser()) : ""; // $NON-NLS-1$
                      status = nonNull(env) ? String.format(CONNECTION_FORMAT, env.getSystemAndDBForPanelTitle()) : ""; // $NON-NLS-1$
                      isConnected = true;
                  } catch (RunSqlScripts.NotConnectedException | SQLException e) {}
              } else {
                  status = Utils.mri(AcsMriKeys_db.NOT_CONNECTED);
              }
          }

          // Compares the hash of the new texts with the hash of the texts currently shown, before
          // they are overwritten. Both sides hash four values in the same order, so identical
          // texts give identical hashes.
          boolean changed = Objects.hash(job, jdbc, user, status) != Objects.hash(Stream.of(jobLbl, jdbcLbl, userLbl, statusLbl).map(JLabel::getText).toArray());
          jobLbl.setText(job);
          jdbcLbl.setText(jdbc);
          userLbl.setText(user);
          statusLbl.setText(status);
          // The status label and the connection-detail components are shown as exact opposites:
          // while connected, only the job, JDBC and user labels and the struts are visible, and
          // the status text is set but hidden.
          AcsGuiUtils.showComponents(!isConnected, statusLbl);
          AcsGuiUtils.showComponents(isConnected, Stream.of(getComponents()).filter(c -> c != statusLbl).toArray(Component[]::new));
          return changed;
      }

      /**
       * The attempt is always logged, but an empty job name, such as before the first live update,
       * copies nothing and shows no message.
       */
      private void copyJobToClipboard() {
          AcsLogUtil.logFine(Utils.mri(AcsMriKeys_db.LBL_GENERIC, Utils.mri(AcsMriKeys_db.MENUITEM_COPY_JOB_NAME), jobName));
          if (isValidNonEmptyString(jobName)) {
              try {
                  // The system clipboard can throw IllegalStateException when it is unavailable,
                  // which is caught below and logged. No message window appears in that case.
                  Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(jobName), null);
                  AcsGuiUtils.runOnEDT(() -> {
                      JWindow messageWindow = new JWindow();
                      JPanel outerPanel = new JPanel();
                      messageWindow.add(outerPanel);
                      outerPanel.setBackground(Color.LIGHT_GRAY);
                      outerPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
                      JLabel labelText = new JLabel(Utils.mri(AcsMriKeys_db.MSG_COPIED_TO_CLIPBOARD));
                      labelText.setForeground(Color.WHITE);
                      labelText.setFont(jobLbl.getFont());
                      outerPanel.add(labelText);
                      messageWindow.pack();
                      messageWindow.setVisible(true);

                      // jobLbl's location is relative to this cell, so it is converted from this
                      // cell's coordinates to screen coordinates. The window is then centred over
                      // the label, 5 pixels above it. For example, a label at screen x 100 and 80
                      // wide, with a 60-wide window, gives x = 100 + 40 - 30 = 110.
                      Point labelLocation = jobLbl.getLocation();
                      SwingUtilities.convertPointToScreen(labelLocation, this);
                      messageWindow.setLocation(labelLocation.x + jobLbl.getWidth() / 2 - messageWindow.getWidth() / 2,
                                                labelLocation.y - messageWindow.getHeight() - 5);
                      // A one-shot timer closes the message after 1500 ms, and setRepeats(false)
                      // stops it from firing again on a disposed window.
                      Timer timer = new Timer(1500, e -> messageWindow.dispose());
                      timer.setRepeats(false);
                      timer.start();
                  });
              } catch (IllegalStateException e) {
                  AcsLogUtil.logFine(e);
              }
          }
      }
    }

    /**
     * Shown only while setUncommittedChanges(true) is in effect. Its red label offers commit and
     * rollback through the popup.
     */
    private static final class ChangesCell extends StatusBarCell {
        private static final long serialVersionUID = 1L;

        ChangesCell(final RunSqlScripts rss) {
            super(Utils.mri(AcsMriKeys_db.LBL_UNCOMMITTED_CHANGES));
            label.setForeground(Color.RED);
            popup.add(new JMenuItem(rss.getActions().get(RssActions.ActionId.COMMIT)));
            popup.add(new JMenuItem(rss.getActions().get(RssActions.ActionId.ROLLBACK)));
        }
    }

    /**
     * Visible only while the auto-save setting is on, so opening its popup always shows the
     * checkbox as selected. Unchecking it passes false to the window's auto-save handler.
     */
    private static final class AutoSaveCell extends StatusBarCell {
        private static final long serialVersionUID = 1L;

        AutoSaveCell(RunSqlScripts rss) {
            super(Utils.mri(AcsMriKeys_db.MENUITEM_AUTO_SAVE));
            // The checkbox reuses the label's localized text, so the menu entry and the status
            // text match.
            final JCheckBoxMenuItem cbAutoSave = (JCheckBoxMenuItem) popup.add(new JCheckBoxMenuItem(label.getText()));
            cbAutoSave.setToolTipText(Utils.mri(AcsMriKeys_db.LBL_AUTO_SAVE_INACTIVITY));
            cbAutoSave.addActionListener(e -> rss.setAutoSaveAndInitialize(cbAutoSave.isSelected()));
            popup.addPopupMenuListener(new PopupMenuListener() {
                @Override
                public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                    cbAutoSave.setSelected(true);
                }

                @Override
                public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {}

                @Override
                public void popupMenuCanceled(PopupMenuEvent e) {}
            });
        }
    }

    /**
     * Shows the line count and caret position, and a double click opens the go-to-line dialog.
     */
    private static final class CursorCell extends StatusBarCell {
        private static final long serialVersionUID = 1L;

        private static final String FORMAT = Utils.mri(AcsMriKeys_db.MSG_RSS_LINES_AND_CURSOR_LOCATION);

        CursorCell() {
            // Passes false, so the generic popup and tooltip are not attached, and the hand cursor
            // and go-to-line tooltip are set directly below.
            super(false);
            label.addMouseListener(new java.awt.event.MouseAdapter() {
                @Override
                public void mouseClicked(java.awt.event.MouseEvent e) {
                    // Any even click count (2, 4, ...) opens the dialog, so a fast quadruple click
                    // opens it twice. It does nothing when no owning window is found.
                    if (e.getClickCount() % 2 == 0) {
                        RunSqlScripts.getRunSqlScripts(CursorCell.this).ifPresent(rss -> {
                            rss.getScriptEditorTabbedPane().getCurrentEditor().showGoToLineDialog();
                        });
                    }
                }
            });
            label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            label.setToolTipText(Utils.mri(AcsMriKeys_commonswing.MENUITEM_GO_TO_LINE));
        }

        void update(int line, int column, int lines) {
            // Fills the format in the order total lines, line, column, which differs from this
            // method's parameter order.
            label.setText(String.format(FORMAT, lines, line, column));
        }
    }
}
