/*
 * A non-modal dialog keeps a text area of notes; appendText adds the terminal's screen text to it,
 * and save writes the whole text to a file the user picks. The document listener sets dirty on
 * each insert or removal, and a successful save clears it. fileSaveWarning therefore asks only
 * when there are unsaved changes and saving is still enabled. The content pane can be hosted in
 * another window, as SessionPanel does with a tab, so appendText checks which window holds it
 * before showing the dialog.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.beans.HOD.Terminal;

import java.awt.BorderLayout;
import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The scratch pad of a session: a text window beside it that keeps notes and the screen text
 * appended to it, and can save them to a file.
 */
public class ScratchPad extends JDialog implements DocumentListener
{
   private Terminal terminal;
   private RunnableSession frame;
   private JTextArea text = new JTextArea(12, 60);
   private JButton save;
   private boolean dirty = false;
   private boolean saveEnabled = true;

   public ScratchPad(RunnableSession frame, Terminal terminal, boolean mini)
   {
      // Non-modal, so the session window stays usable while the pad is open; the cast needs the
      // session to be a Frame.
      super((Frame)frame, false);
      this.frame = frame;
      this.terminal = terminal;
      setTitle(frame.getMessage("KEY_SCRATCH_PAD", frame.getTitle()));
      text.getDocument().addDocumentListener(this);
      getContentPane().add("Center", new JScrollPane(text));
      JPanel buttons = new JPanel();
      save = new JButton(frame.getMessage("KEY_SAVE"));
      save.addActionListener(e -> save());
      buttons.add(save);
      getContentPane().add("South", buttons);
      pack();
      // With mini, a packed size of 600 by 240 becomes 300 by 120.
      if (mini)
         setSize(getWidth() / 2, getHeight() / 2);
      // Placed right beside the session window, top edges aligned.
      setLocation(frame.getX() + frame.getWidth(), frame.getY());
   }

   /**
    * Any insert marks the text unsaved, including the screen text from appendText.
    */
   public void insertUpdate(DocumentEvent e) { dirty = true; }

   public void removeUpdate(DocumentEvent e) { dirty = true; }

   /**
    * Attribute changes leave the text as it is, so they don't mark it unsaved.
    */
   public void changedUpdate(DocumentEvent e) { }

   public String getText()
   {
      return text.getText();
   }

   /** Appends the text of the session's screen, and shows the pad unless it sits in a session's tab. */
   public void appendText()
   {
      text.append(terminal.getScreenText());
      // Once the content pane sits in another window, its ancestor is no longer this dialog and
      // the dialog stays hidden.
      if (SwingUtilities.getWindowAncestor(getContentPane()) == this)
         setVisible(true);
   }

   public void disableSave()
   {
      // This also makes fileSaveWarning let the pad close without asking, even with unsaved text.
      saveEnabled = false;
      save.setEnabled(false);
   }

   private boolean save()
   {
      FileDialog fd = new FileDialog((Frame)frame, frame.getMessage("KEY_SAVE"), FileDialog.SAVE);
      fd.setVisible(true);
      // A null file means the user cancelled, so the text stays dirty.
      if (fd.getFile() == null)
         return false;
      try
      {
         // Uses the platform's default charset and replaces any existing file of that name.
         Files.write(new File(fd.getDirectory(), fd.getFile()).toPath(), text.getText().getBytes());
         dirty = false;
         return true;
      }
      catch (IOException e)
      {
         // The error is shown and false is returned, so a close that asked to save is held back.
         JOptionPane.showMessageDialog(this, e.toString(), frame.getMessage("KEY_SCRATCH_PAD", frame.getTitle()), JOptionPane.ERROR_MESSAGE);
         return false;
      }
   }

   /**
    * Asks whether to save changed text before the pad closes; true when it may close.
    */
   public boolean fileSaveWarning()
   {
      if (!dirty || !saveEnabled)
         return true;
      int rc = JOptionPane.showConfirmDialog(this, frame.getMessage("KEY_SCRATCH_SAVE_CHANGES"),
         frame.getMessage("KEY_SCRATCH_PAD", frame.getTitle()), JOptionPane.YES_NO_CANCEL_OPTION);
      // Yes allows the close only if the save succeeds; No allows it without saving; Cancel or
      // closing the prompt keeps the pad open.
      if (rc == JOptionPane.YES_OPTION)
         return save();
      return rc == JOptionPane.NO_OPTION;
   }
}
