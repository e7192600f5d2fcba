package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.awt.ProgressBar;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

/**
 * This class is for the FTPProgressDialog
 */
public class FTPProgressDialog extends HFrame
{
   /**
    * Constructor for FTPProgressDialog class.  Sets up the container
    * with its labels, progress bar and buttons.
    * @param       parent          The parent frame that contains this one.
    */
   public FTPProgressDialog( HFrame parent )
   {
      // Despite its name this is a frame, not a dialog. It starts hidden.
      setBackground( HSystemColor.control );

      statusLabel = new HLabel( );
      localLabel = new HLabel( );
      remoteLabel = new HLabel( );

      HPanel statusPanel;
      statusPanel = new HPanel( new GridLayout( 4, 1 ) );
      statusPanel.add( statusLabel );
      // A blank label leaves an empty row between the status line and the local and remote lines.
      statusPanel.add( new HLabel( " " ) );
      statusPanel.add( localLabel );
      statusPanel.add( remoteLabel );

      HPanel progressPanel;
      infoLabel = new HLabel( );
      progressBar = new ProgressBar( );

      progressPanel = new HPanel( new GridLayout( 2, 1, 10, 10 ) );
      progressPanel.add( infoLabel );
      progressPanel.add( progressBar );

      // The parent must be an FTPFrame, or this cast throws a ClassCastException. Its environment
      // supplies the button texts.
      FTPFrame ftpFrame = (FTPFrame)parent;
      cancelButton = new HButton( ftpFrame.env.getMessage( "ftp", "PRDLG_CANCEL_TRANSFER" ) );
      // The close button is created here but shown only after setButton(closeButton) is called.
      closeButton = new HButton( ftpFrame.env.getMessage( "ftp", "PRDLG_STOP_BUTTON" ) );

      buttonPanel = new HPanel( new FlowLayout( FlowLayout.CENTER ) );
      buttonPanel.add( cancelButton );

      container = this;
      container.setLayout( new GridLayout( 3, 1 ) );
      container.add( statusPanel );
      container.add( progressPanel );
      container.add( buttonPanel );

      // The dialog is not initially visible
      container.setVisible( false );
   }

   /**
    * This will set the status line of the dialog to the string passed to
    * this method.
    * @param       text            The status line's text
    */
   public void setStatusText( String text )
   {
      statusLabel.setText( text );
   }

   /**
    * Sets the text that is placed on the intermediate status line of the dialog
    * box.
    * @param       text                    Intermediate status line text
    */
   public void setInfoText( String text )
   {
      infoLabel.setText( text );
   }

   /**
    * This will put the string passed to this method on the Local area
    *    line of the dialog.
    * @param       text            String to place in the Local area
    */
   public void setLocalText( String text )
   {
      localLabel.setText( text );
   }

   /**
    * This will put the string passed to this method on the Remote area
    *    line of the dialog.
    * @param       text            String to place in the Remote area
    */
   public void setRemoteText( String text )
   {
      remoteLabel.setText( text );
   }

   /**
    * Sets the percent completed for the progress bar of the dialog box.
    * @param       percent         New percentage
    */
   public void setPercent( int percent )
   {
      // The value is passed to the progress bar unchanged. No clamping is done here.
      progressBar.setPercent( percent );
   }

   /**
    * Reset the progress bar to an inactive state.
    */
   public void reset()
   {
      progressBar.reset();
   }

   /**
    * This will set the dialog either back to cancel transfer or set it to
    *    close.
    * @param       which   The button to set (either closeButton or cancelButton)
    */
   public void setButton( HButton which )
   {
      // Any argument other than closeButton, including null, puts the cancel button back. Removing
      // a button that is not in the panel does nothing.
      if ( which == closeButton )
      {
         buttonPanel.remove( cancelButton );
         buttonPanel.add( closeButton );
      }
      else
      {
         buttonPanel.remove( closeButton );
         buttonPanel.add( cancelButton );
      }

      // The panel must be validated and repainted after its children change, so the swapped button
      // is laid out and drawn.
      buttonPanel.validate();
      buttonPanel.repaint();
   }

   /**
    * Adds an action listener to the dialog
    * @param       listener        ActionListener instance
    */
   public void addActionListener( ActionListener listener )
   {
      // One listener receives events from both buttons and must tell them apart by source. The
      // button fields are protected so callers can make that comparison.
      cancelButton.addActionListener( listener );
      closeButton.addActionListener( listener );
   }

   // Progress bar instance
   private ProgressBar progressBar;

   // Labels for the status lines
   private HLabel statusLabel;
   private HLabel localLabel;
   private HLabel remoteLabel;
   private HLabel infoLabel;

   // Panel containing buttons
   private HPanel buttonPanel;

   // Buttons
   protected HButton cancelButton;
   protected HButton closeButton;

   private Container container;
}
