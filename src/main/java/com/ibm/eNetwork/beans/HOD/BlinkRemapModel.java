package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.beans.HOD.event.BlinkRemapEvent;
import com.ibm.eNetwork.beans.HOD.event.BlinkRemapListener;

import java.awt.Color;
import java.util.Properties;
import java.util.Vector;

/**
 * The Host On-Demand Blink Remap Model class contains the high-level logic 
 * for how the screen is remapped.
 *
 * @see BlinkRemapEvent
 * @see BlinkRemapListener
 *
 */
public class BlinkRemapModel extends HODBean
{

  /**
   * HOD Attribute Mask flags
   */
  public static final long FG_R_MASK = 0x00ff0000L;
  public static final long FG_G_MASK = 0x0000ff00L;
  public static final long FG_B_MASK = 0x000000ffL;
  /**
   * Background channels sit exactly 32 bits above the foreground ones, so one long carries both
   * colors.
   */
  public static final long BG_R_MASK = 0x00ff000000000000L;
  public static final long BG_G_MASK = 0x0000ff0000000000L;
  public static final long BG_B_MASK = 0x000000ff00000000L;

  /**
   * Blink states.
   */
  public static final int BLINK = 0;
  public static final int OFF_HOST_COLOR = 1;
  public static final int OFF_MAPPED_COLOR = 2; 

  /**
   * These type codes use only the top byte, which no color mask covers; remap tests them with ==.
   */
  public static final long DEFAULT_BLINK = 0xf000000000000000L;
  public static final long MAPPED_BLINK = 0xf100000000000000L;
  public static final long MAPPED_INIT_BLINK = 0xf200000000000000L;
  public static final long MAPPED_CANCEL_BLINK = 0xf300000000000000L;
  public static final long MAPPED_IGNORE_BLINK = 0xf400000000000000L;

  private Vector blinkRemapListeners = new Vector();

  int blinkState = OFF_HOST_COLOR;
  /**
   * -1L has every bit set and marks "no mapped color"; getColor then returns the defaults instead
   * of unpacking it.
   */
  long blinkColor = -1L;
  boolean cursorState = false;

  public static final String	BLINK_REMAP_MODEL_TRACE_NAME = "BlinkRemapModel_Trace";

  /**
   * Bean property names.
   */
  public static final String BLINK_STATE_PROPERTY = "blinkState";
  public static final String BLINK_CURSOR_PROPERTY = "blinkCursor";
  public static final String BLINK_COLOR_PROPERTY = "blinkColor";

  /**
   * Default blink color is orange
   */
  public static Color DEFAULT_BLINK_COLOR = Color.orange;


  public String getTraceName()
{
    return(BLINK_REMAP_MODEL_TRACE_NAME);
}

 /**
   * Registers the specified listener to receive BlinkRemapEvents notifications.
   * @param listener The listener object to which BlinkRemapEvents object will be sent.
   */
  public synchronized void addBlinkRemapListener(BlinkRemapListener listener)
  {
    blinkRemapListeners.addElement(listener);
  }

  /**
   * Removes the specified listener from receiving BlinkRemapEvents notifications.
   *
   * @param listener The listener object to remove.
   */
  public synchronized void removeBlinkRemapListener(BlinkRemapListener listener)
  {
    blinkRemapListeners.removeElement(listener);
  }

  /**
   * Notifies all registered listeners to remap blink
   * and passes them a BlinkRemapEvent.
   */
  private void fireBlinkRemapEvent( BlinkRemapData data)
  {
    Vector listeners;
    synchronized(this) {
        // Listeners are called on a snapshot outside the lock, so one may add or remove listeners
        // during its callback without shifting this loop.
        listeners = (Vector) blinkRemapListeners.clone();
    }
    for (int i = 0; i < listeners.size(); i++) {
      BlinkRemapListener brl = (BlinkRemapListener)  listeners.elementAt(i);
      BlinkRemapEvent b = new BlinkRemapEvent(this,data);
      brl.remapBlink(b);
    }
  }

  
	public BlinkRemapModel() {
		super();
	}

   	protected void init() {

	}

	/**
	 * No defaults: the blink state lives only in the fields set by remap.
	 */
	protected Properties initDefaults()
   {
		Properties defaults = new  Properties ();
		return defaults;
	}


  public void remap( BlinkRemapData data)
  {
    // An ignored blink still notifies listeners but leaves state, color and cursor as they were.
    if( data.getMappedType() == BlinkRemapModel.MAPPED_IGNORE_BLINK)
    {
      fireBlinkRemapEvent(data);
      return;
    }

    // The default blink resets everything to host color with the cursor state cleared.
    if ( data.getMappedType() == BlinkRemapModel.DEFAULT_BLINK)
    {
      blinkColor = -1L;
      blinkState = BlinkRemapModel.OFF_HOST_COLOR;
      cursorState = false;
    }
    else
    {
      blinkState = data.getState();
      switch( blinkState )
      {
        case BlinkRemapModel.BLINK:
        case BlinkRemapModel.OFF_HOST_COLOR:
          blinkColor = -1L;
          break;
        // Only OFF_MAPPED_COLOR keeps the color from data; an unknown state is stored but leaves
        // blinkColor unchanged.
        case BlinkRemapModel.OFF_MAPPED_COLOR:
          blinkColor = data.getColor();
          break;
        default: break;
      }
      cursorState = data.getCursorState();
    }
		fireBlinkRemapEvent(data);
  }

  /**
   * Creates a long containing a blink foreground or background color.
   * @param foreground true for the foreground color, false for the background color
   * @param r red component
   * @param g green component
   * @param b blue component
   */
  public static long toRGB(boolean foreground, int r, int g, int b)
  {
    // Widened to long before shifting, because the background shift reaches 48 and an int shift
    // count wraps modulo 32. Example: toRGB(false, 255, 0, 0) = 0x00ff000000000000. Components are
    // not masked, so values outside 0..255 spill into the next channel.
    long xr = r;
    long xg = g;
    long xb = b;
    int offset = 0;
    if (! foreground)
      offset = 32;
    return (((xr << (16 + offset)) + (xg << (8 + offset)) + (xb << offset)));
  }

  public static long toRGB(boolean foreground, Color c)
  {
    int offset = 0;
    if (! foreground)
      offset = 32;
    return ((((long)c.getRed() << (16 + offset)) + ((long)c.getGreen() << (8 + offset)) + ((long)c.getBlue() << (offset))));
  }

  /**
   * Returns the passed long containing a blink foreground or background color
   * into an array of 3 ints, denoting R, G and B.
   * @param foreground true for the foreground color, false for the background color
   * @param blinkRGB the long containing the packed blink color
   * @return three element int array, R G B, representing a blink color
   *
   */
  public static int [] fromRGB(boolean foreground, long blinkRGB)
  {
    int blinkRGBComponents[] = new int[3];
    if (foreground)
    {
      // Inverse of toRGB. Example: 0x00ff8000 with foreground true gives {255, 128, 0}.
      blinkRGBComponents[0] = (int)((blinkRGB & FG_R_MASK) >> 16);
      blinkRGBComponents[1] = (int)((blinkRGB & FG_G_MASK) >> 8);
      blinkRGBComponents[2] = (int)((blinkRGB & FG_B_MASK));
    }
    else
    {
      blinkRGBComponents[0] = (int)((blinkRGB & BG_R_MASK) >> 48);
      blinkRGBComponents[1] = (int)((blinkRGB & BG_G_MASK) >> 40);
      blinkRGBComponents[2] = (int)((blinkRGB & BG_B_MASK) >> 32);
    }
    return blinkRGBComponents;
  }

  /**
   * Get the state of blink (BLINK, OFF_HOST_COLOR or OFF_MAPPED_COLOR)
   */
  public int getState()
  {
    return blinkState;
  }

  /**
   * Gets the color of the blink.
   * @param bool true if you want blink foreground, false if you want blink background color.
   * @return if no blink color is set then returns the color orange
   *       for the blink foreground. For background it returns black.
   */
  public Color getColor(boolean bool)
  {
    // Compared with the sentinel, not unpacked, since -1L would read as white in both halves.
    if (blinkColor == -1L)
    {
      return bool ? DEFAULT_BLINK_COLOR : Color.black;
    }
    else
    {
      int RGB[] = fromRGB(bool, blinkColor);
      return( new Color(RGB[0], RGB[1], RGB[2]));
    }
  }

  /**
   * Gets cursor state.
   * @return the cursor state of the last remap.
   */
  public boolean getCursorState()
  {
    return( cursorState);
  }

}
