package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.FTPEventQueue;
import com.ibm.eNetwork.beans.HOD.FTPTerminal;
import com.ibm.eNetwork.beans.HOD.event.FTPFileProgressEvent;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the progress of the FTP session's transfers in an FTPProgressDialog, on its own thread so
 * that the transfer is not held up: the dialog opens as a file starts, shows the percentage, and
 * closes at the file's end or when it is stopped. Its Cancel button stops the transfer.
 */
public class ProgressQueue extends FTPEventQueue implements ActionListener
{
   private FTPFrame frame;
   private FTPTerminal terminal;
   private FTPProgressDialog dialog;

   public ProgressQueue(int limit, FTPFrame frame, FTPTerminal terminal)
   {
      super(limit);
      this.frame = frame;
      this.terminal = terminal;
   }

   public void dispatchFTPEvent(Object object)
   {
      final FTPFileProgressEvent e = (FTPFileProgressEvent)object;
      EventQueue.invokeLater(new Runnable()
      {
         public void run()
         {
            show(e);
         }
      });
   }

   private void show(FTPFileProgressEvent e)
   {
      if (frame == null)
         return;
      if (dialog == null)
      {
         dialog = new FTPProgressDialog(frame);
         dialog.setTitle(frame.env.getMessage("ftp", "PRDLG_Title"));
         dialog.addActionListener(this);
      }
      switch (e.getType())
      {
         case FTPFileProgressEvent.START:
            dialog.reset();
            dialog.setButton(dialog.cancelButton);
            dialog.setStatusText(frame.env.getMessage("ftp", e.isReceive() ? "PRDLG_RECEIVING" : "PRDLG_SENDING"));
            dialog.setLocalText(frame.env.getMessage("ftp", "PRDLG_LOCAL", e.getLocalFile()));
            dialog.setRemoteText(frame.env.getMessage("ftp", "PRDLG_REMOTE", e.getRemoteFile()));
            dialog.setInfoText(info(e));
            if (!dialog.isVisible())
            {
               dialog.pack();
               dialog.setLocationRelativeTo(frame);
               dialog.setVisible(true);
            }
            break;
         case FTPFileProgressEvent.PROGRESS:
            dialog.setInfoText(info(e));
            if (e.getBytesToSend() > 0)
               dialog.setPercent((int)(e.getBytesSent() * 100 / e.getBytesToSend()));
            break;
         default:
            dialog.setPercent(100);
            dialog.setVisible(false);
            break;
      }
   }

   private String info(FTPFileProgressEvent e)
   {
      return e.getBytesToSend() < 0 ? frame.env.getMessage("ftp", "PRDLG_BYTES", String.valueOf(e.getBytesSent()))
                                    : frame.env.getMessage("ftp", "PRDLG_BYTES_OF", String.valueOf(e.getBytesSent()),
                                                           String.valueOf(e.getBytesToSend()));
   }

   /** Cancel stops the transfer; the other button closes the dialog. */
   public void actionPerformed(ActionEvent e)
   {
      if (e.getSource() == dialog.cancelButton)
         terminal.stopTransfer();
      else
         dialog.setVisible(false);
   }

   public void dispose()
   {
      super.dispose();
      if (dialog != null)
         dialog.dispose();
      frame = null;
   }
}
