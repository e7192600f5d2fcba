package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HCheckboxGroup;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HRadioButton;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;

/**
 * The customizer class for the FileTransfer class.
 */
public class FileTransferCustomizer extends HODCustomizer implements ItemListener, KeyListener {

   private Environment env = Environment.createEnvironment();

   private CardLayout cardLayout = new CardLayout();

   private HPanel dataPanel = new HPanel();

   private HCheckboxGroup types = new HCheckboxGroup();
   private HRadioButton cb3270 = new HRadioButton(env.nls("KEY_3270"), types, false);
   private HRadioButton cb5250;
   private DataPanelFT dp3270;
   private DataPanelFT dp5250;

   private Object object;
   private String sessionType,hostType,previousHostType;
   private Hashtable setMethods;

   /**
    * Constructor.
    */
   public FileTransferCustomizer() {

      // Listen for key events so that Enter can be passed on.
      cb3270.addKeyListener(this);

      cb5250 = new HRadioButton(env.nls("KEY_5250"), types, false);
      cb5250.addKeyListener(this);

      dp3270 = new DataPanelFT("1", env, true, true);
      dp3270.addKeyListener(this);

      dp5250 = new DataPanelFT("2", env, true, true);
      dp5250.addKeyListener(this);

      // Listen for item events from the radio buttons.
      cb3270.addItemListener(this);
      cb5250.addItemListener(this);

      // Panel holding the session type radio buttons.
      HPanel panel = new HPanel();
      panel.add(cb3270);
      panel.add(cb5250);

      // Add the DataPanel objects and layout manager.
      dataPanel.setLayout(cardLayout);
      // These card names must match the names passed to cardLayout.show.
      dataPanel.add("3270", dp3270);
      dataPanel.add("5250", dp5250);

      setLayout(new BorderLayout(0,0));
      add("North", panel);
      add("Center", dataPanel);
   }

   /**
    * Initializes the dialog with the object it is supposed to
    * customize.  The panel shown depends on the host type of
    * the object.
    *
    * @param  Object  object  A FileTransfer object.
    */
   public void setObject(Object object) {
      this.object = object;

      // Get the set methods of the object's class.
      Class c = object.getClass();
      // These set methods are cached for itemStateChanged, which changes hostType through
      // reflection, so setObject must be called first.
      setMethods = BeanUtil.getAllSetMethods(c);
      ((FileTransfer) object).addPropertyChangeListener(this);

      hostType = ((FileTransfer) object).getHostType();
      previousHostType = hostType;

      // Only "OS/400" selects the 5250 panel. Every other host type shows the 3270 panel.
      if (((FileTransfer) object).getHostType().equals("OS/400")) {
	     dp5250.setObject(object);
         cb5250.setState(true);
         cardLayout.show(dataPanel, "5250");
         sessionType = "2";
      }

      else {
         dp3270.setObject(object);
         cb3270.setState(true);
         cardLayout.show(dataPanel, "3270");
         sessionType = "1";
      }
   }

   public void keyTyped(KeyEvent event) {  }

   public void keyPressed(KeyEvent event) {
      if (event.getKeyCode() == KeyEvent.VK_ENTER) {
         // Enter is re-sent with this customizer as its source, so its own key listeners see it.
         // The modifiers and timestamp are zero.
         processEvent(new KeyEvent(this, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER));
      }
   }

   public void keyReleased(KeyEvent event) {  }

   /**
    * ItemListener method.
    *
    * @param event ItemEvent object
    */
   public void itemStateChanged(ItemEvent event) {
      try {

         if (event.getSource() == cb3270) {
            // The host type is set on the object before the panel receives it. If the reflective
            // call throws, the card, sessionType and stored types are left unchanged.
            BeanUtil.invokeSetMethod("hostType","MVS/TSO",hostType,object,setMethods);
	        dp3270.setObject(object);
	        cardLayout.show(dataPanel, "3270");
            sessionType = "1";
            // previousHostType takes the type in effect before this switch, and hostType takes the
            // new one.
            previousHostType = hostType;
            hostType = "MVS/TSO";
         }

         if (event.getSource() == cb5250) {
            BeanUtil.invokeSetMethod("hostType","OS/400",hostType,object,setMethods);
            dp5250.setObject(object);
            cardLayout.show(dataPanel, "5250");
            sessionType = "2";
            previousHostType = hostType;
            hostType = "OS/400";
         }
      }
      catch (NoSuchMethodException e) {}
      catch (InvocationTargetException i) {}
   }
}
