package com.ibm.eNetwork.ECL.event;

import com.ibm.eNetwork.ECL.ECLPS;

import java.awt.Image;
import java.awt.Rectangle;

/**
 * An object that describes a <code>Graphics</code> operation for the 
 * <code>ECLPS</code> presentation space.
 *
 */
public class ECLPSGraphicsEvent 
{
  /**
   * These IDs are distinct sequential values, not bit flags. For example, 0x03 equals ON combined
   * with OFF.
   */
  public final static int GRAPHICS_CURSOR_ON    = 0x01;
  public final static int GRAPHICS_CURSOR_OFF   = 0x02;
  public final static int GRAPHICS_ACTIVATED    = 0x03;
  public final static int GRAPHICS_DEACTIVATED  = 0x04;
  public final static int GRAPHICS_UPDATED      = 0x05;

  /**
   * This class does not extend ECLEvent. Its source is typed as ECLPS and can be replaced through
   * setSource after construction.
   */
  private ECLPS     setSource;
  private Image     setImage;
  private Rectangle setRectangle;
  private int       setID;

  /**
   * Creates a <code>ECLPSGraphicsEvent</code> based on the specifed
   * <code>ECLPS</code> instance and the id.
   */
  public ECLPSGraphicsEvent(ECLPS source, int id) 
  {
    // The constructors go through the public setters, so a subclass overriding them changes
    // construction. Any field not passed stays null.
    setSource(source);
    setID(id);
  }

  /**
   * Creates a <code>ECLPSGraphicsEvent</code> based on the specified
   * <code>ECLPS</code> instance, id, and graphics image.
   */
  public ECLPSGraphicsEvent(ECLPS source, int id, Image image) 
  {
    setSource(source);
    setID(id);
    setImage(image);
  }


  /**
   * Creates a <code>ECLPSGraphicsEvent</code> based on the specified
   * <code>ECLPS</code> instance, id, graphics image, and graphics 
   * clip rectangle.
   */
  public ECLPSGraphicsEvent(ECLPS source, int id, Image image, Rectangle r)
  {
    setSource(source);
    setID(id);
    setImage(image);
    setRectangle(r);
  }

  /** 
   * Sets the event source.
   */
  public void setSource(ECLPS source) 
  {
    setSource=source;
  }

  /**
   * Gets the event source.
   */
  public ECLPS getSource() {
    return setSource;
  }

  /**
   * Sets the event ID.
   */
  public void setID(int id) {
    setID=id;
  }

  /**
   * Gets the event ID.
   */
  public int getID() {
    return setID;
  }  

  /**
   * Sets the graphics image.
   */
  public void setImage(Image i) 
  {
    setImage = i;
  }

  /**
   * Gets the graphics image.
   */
  public Image getImage() 
  {
    return setImage;
  }
  /**
   * Sets the graphics clip rectangle.
   */
  public void setRectangle(Rectangle r) 
  {
    setRectangle = r;
  }

  /**
   * Gets the graphics clip rectangle.
   */
  public Rectangle getRectangle() 
  {
    return setRectangle;
  }
}
