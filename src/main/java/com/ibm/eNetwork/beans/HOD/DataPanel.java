package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * A panel of Data rows, each editing one property, laid out by DataPanelLayout. The properties
 * of all rows are set and read together as one Properties table, the stanza they edit.
 *
 * A panel can also edit a bean (setObject): the rows then show the bean's properties and, while
 * auto update is on, each change is set into the bean at once. Enter in a field is passed on to
 * the panel's own key listeners as a KEY_PRESSED event from the panel.
 */
public class DataPanel extends HPanel implements PropertyChangeListener
{
  private static boolean autoUpdate = true;

  protected Environment env;
  private Vector dataObjects = new Vector();
  private Vector groups = new Vector();
  private Properties properties = new Properties();
  private Object object;
  private Hashtable setMethods;

  private KeyListener enterListener = new KeyAdapter()
  {
    public void keyPressed(KeyEvent e)
    {
      if (e.getKeyCode() == KeyEvent.VK_ENTER && e.getSource() != DataPanel.this)
        processEvent(new KeyEvent(DataPanel.this, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER));
    }
  };

  public DataPanel(Environment env)
  {
    this.env = env;
    setLayout(new DataPanelLayout(this));
  }

  /**
   * Whether the panels set each change into their bean at once.
   */
  public static void setAutoUpdate(boolean b)
  {
    autoUpdate = b;
  }

  public static boolean getAutoUpdate()
  {
    return autoUpdate;
  }

  public void addData(Data data)
  {
    addData(data, null);
  }

  public void addData(Data data, String accessDesc)
  {
    if (accessDesc != null)
      data.setAccessDesc(accessDesc);
    dataObjects.addElement(data);
    add(data.getLabelField());
    add(data.getDataField());
    Component third = data.getThirdComponent();
    add(third != null ? third : new HLabel(""));
    listenForEnter(data.getDataField());
    data.addPropertyChangeListener(this);
  }

  /**
   * Passes Enter typed in the component (a data field or a panel inside this one) on to this
   * panel's key listeners.
   */
  public void listenForEnter(Component c)
  {
    c.addKeyListener(enterListener);
    if (c instanceof Container && !(c instanceof DataPanel))
    {
      Component[] children = ((Container)c).getComponents();
      for (int i = 0; i < children.length; i++)
        listenForEnter(children[i]);
    }
  }

  public void addGroup(DataGroup group)
  {
    groups.addElement(group);
  }

  public Vector getDataObjects()
  {
    return dataObjects;
  }

  public Vector getGroups()
  {
    return groups;
  }

  /**
   * The row of the property, or null.
   */
  public Data getDataObject(String propName)
  {
    for (int i = 0; i < dataObjects.size(); i++)
    {
      Data d = (Data)dataObjects.elementAt(i);
      if (propName != null && propName.equals(d.getPropertyName()))
        return d;
    }
    return null;
  }

  /**
   * Sets the stanza into every row; getProperties writes the rows' values back into it.
   */
  public void setProperties(Properties props)
  {
    properties = props;
    for (int i = 0; i < dataObjects.size(); i++)
      ((Data)dataObjects.elementAt(i)).setProperties(props);
  }

  /**
   * The stanza given to setProperties (or a table of its own) holding the values of all rows.
   */
  public Properties getProperties()
  {
    for (int i = 0; i < dataObjects.size(); i++)
    {
      Properties p = ((Data)dataObjects.elementAt(i)).getProperties();
      if (p != properties)
        properties.putAll(p);
    }
    return properties;
  }

  /**
   * Shows the bean's properties in the rows of the same name.
   */
  public void setObject(Object object)
  {
    this.object = object;
    setMethods = BeanUtil.getAllSetMethods(object.getClass());
    try
    {
      PropertyDescriptor[] pds = Introspector.getBeanInfo(object.getClass()).getPropertyDescriptors();
      for (int i = 0; i < pds.length; i++)
      {
        Data d = getDataObject(pds[i].getName());
        Method read = pds[i].getReadMethod();
        if (d != null && read != null)
          d.setValue(String.valueOf(read.invoke(object, new Object[0])));
      }
    }
    catch (Exception e)
    {
      if (env != null && env.isDebug())
        e.printStackTrace();
    }
  }

  public Object getObject()
  {
    return object;
  }

  /**
   * Sets a changed row into the bean while auto update is on.
   */
  public void propertyChange(PropertyChangeEvent e)
  {
    if (!autoUpdate || object == null || e.getPropertyName() == null)
      return;
    try
    {
      BeanUtil.invokeSetMethod(e.getPropertyName(), String.valueOf(e.getNewValue()), null, object, setMethods);
    }
    catch (Exception ex)
    {
      if (env != null && env.isDebug())
        ex.printStackTrace();
    }
  }

  /**
   * Draws the frames of the groups, with their titles, behind the rows.
   */
  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    for (int i = 0; i < groups.size(); i++)
    {
      DataGroup group = (DataGroup)groups.elementAt(i);
      Rectangle r = group.bounds;
      if (r == null)
        continue;
      int titleY = r.y + g.getFontMetrics().getAscent();
      int lineY = r.y + g.getFontMetrics().getHeight() / 2;
      g.setColor(Color.gray);
      g.drawRect(r.x + 2, lineY, r.width - 5, r.height - (lineY - r.y));
      g.setColor(getBackground());
      g.fillRect(r.x + 8, r.y, g.getFontMetrics().stringWidth(group.name) + 6, g.getFontMetrics().getHeight());
      g.setColor(getForeground());
      g.drawString(group.name, r.x + 11, titleY);
    }
  }
}
