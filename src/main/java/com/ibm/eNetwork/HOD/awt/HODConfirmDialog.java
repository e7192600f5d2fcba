package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.Environment;

import java.awt.Frame;

/**
 * A modal dialog that asks the user to confirm an action on a name. It has Yes (OK), and as asked
 * for Yes to all, No and Cancel; without No and Cancel it has OK and Cancel.
 */
public class HODConfirmDialog extends HODGetNameDialog
{
   public static final String ALL = "ALL";
   public static final String NO = "NO";

   private String bundle;
   private String messageKey;

   public HODConfirmDialog(Environment env, Frame parent, String bundle, String titleKey, String messageKey,
                           boolean all, boolean no)
   {
      this(env, parent, bundle, titleKey, messageKey, all, no, false, false);
   }

   /**
    * @param all    a "Yes to all" button
    * @param no     a "No" button
    * @param cancel a "Cancel" button beside No
    * @param help   (help is not shown in this program)
    */
   public HODConfirmDialog(Environment env, Frame parent, String bundle, String titleKey, String messageKey,
                           boolean all, boolean no, boolean cancel, boolean help)
   {
      super(env, parent, env.getMessage(bundle, titleKey));
      this.bundle = bundle;
      this.messageKey = messageKey;
      getContentPane().remove(nameField);
      messageLabel.setText(env.getMessage(bundle, messageKey, ""));
      addButton(env.getMessage("hod", no ? "KEY_YES" : "KEY_OK"), OK);
      if (all)
         addButton(env.getMessage("hod", "KEY_YES_ALL"), ALL);
      if (no)
         addButton(env.getMessage("hod", "KEY_NO"), NO);
      if (!no || cancel)
         addButton(env.getMessage("hod", "KEY_CANCEL"), CANCEL);
   }

   /** The name the action is about, shown in the message. */
   public void setConfirmName(String name)
   {
      super.setConfirmName(name);
      messageLabel.setText(env.getMessage(bundle, messageKey, name));
      pack();
   }

   /** Yes, or Yes to all. */
   public boolean isOK()
   {
      return OK.equals(result) || ALL.equals(result);
   }

   public boolean isRemoveAll()
   {
      return ALL.equals(result);
   }
}
