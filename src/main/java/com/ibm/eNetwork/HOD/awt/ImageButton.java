package com.ibm.eNetwork.HOD.awt;

import java.awt.Font;
import java.awt.Image;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * A button of a session window's button bar: an image with a label that can be hidden (the
 * label then shows as the button's tip). A sticky-down button shows pressed while its function
 * is on.
 */
public class ImageButton extends JButton
{
   private String label;

   public ImageButton(String label)
   {
      super(label);
      this.label = label;
   }

   /**
    * @param gap        the space between the image and the label
    * @param textBeside true to put the label beside the image, false below it
    */
   public ImageButton(Image image, String label, String command, String help, Font font, int gap, boolean textBeside)
   {
      this(label);
      if (image != null)
         setIcon(new ImageIcon(image));
      setActionCommand(command);
      setToolTipText(help);
      if (font != null)
         setFont(font);
      if (gap > 0)
         setIconTextGap(gap);
      if (!textBeside)
      {
         setVerticalTextPosition(SwingConstants.BOTTOM);
         setHorizontalTextPosition(SwingConstants.CENTER);
      }
   }

   public String getLabel()
   {
      return label;
   }

   public void showText(boolean show)
   {
      setText(show ? label : null);
      if (getToolTipText() == null || getToolTipText().equals(label))
         setToolTipText(show ? null : label);
   }

   public void setStickyDown(boolean down)
   {
      setSelected(down);
      setBorder(down ? BorderFactory.createLoweredBevelBorder() : UIManager.getBorder("Button.border"));
   }

   public void setFocusTraversable(boolean focusable)
   {
      setFocusable(focusable);
   }
}
