/*
 * Holds a synchronized map from function-name strings to state strings such as ENABLE or INHERIT.
 * Each accessor but toString locks the instance and delegates to the Hashtable. Instances use
 * default serialization and clone into their own table.
 */
package com.ibm.eNetwork.HOD.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class Policy
		implements Serializable, Cloneable
{
	
	public static final String DISABLE = "Disable";
	public static final String ENABLE = "Enable";
	public static final String INHERIT = "Inherit";
	public static final String IDISABLE = "IDisable";
	public static final String IENABLE = "IEnable";
	public static final String ENABLEALL = "EnableAll";
	public static final String DISABLEALL = "DisableAll";
	public static final String INHERITALL = "InheritAll";
    /**
     * A fixed value keeps instances serialized earlier readable while the fields stay compatible.
     */
    static final long serialVersionUID = -9005061865144241166L;

	private Hashtable hashtable =new Hashtable();

	/**
	 * Policy constructor to create policy instances
	 */
	public Policy()
	{
	}

	/**
	 * Policy constructor to create policy instances
	 */
	public Policy(boolean enable)
	{
		if (enable)
		{
			// Starts at 1, so FunctionTable entry 0 gets no key: a table of length 5 yields four
			// ENABLE entries, for IDs 1 to 4.
			for (int i=1; i < HODFunctionTable.FunctionTable.length; i++)
			{
				this.put(HODFunctionTable.IDtoString(i), ENABLE);
			}
		}
	}

	private void writeObject(ObjectOutputStream out) throws IOException
	{
		// The table is written with default field serialization, keys and values included.
		out.defaultWriteObject();
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
	}

    public synchronized Object put( String key, String value )
	{
		return hashtable.put(key, value);
	}

    public synchronized Object get( String key )
	{
		return hashtable.get(key);
	}
				
    public synchronized Object remove( String key )
    {
		return hashtable.remove(key);
    }

    public synchronized void clear()
    {
	   hashtable.clear();
    }

    public synchronized boolean containsKey( Object key )
    {
		return hashtable.containsKey(key);
    }

    public synchronized Object clone()
    {
	   try
	   {
		   // Hashtable.clone copies the table but shares its keys and values, which put only
		   // allows to be Strings; a null table is replaced by an empty one, and any exception
		   // returns null.
		   Policy result = (Policy)super.clone();
		   if (hashtable != null)
			result.hashtable = (Hashtable)hashtable.clone();
		   else
			result.hashtable = new Hashtable();
		   return result;
	   }
	   catch ( Exception e )
	   {
		   return null;
	   }
    }
    

	public synchronized boolean isEmpty()
	{
		return hashtable.isEmpty();
	}

	public String toString()
	{
		return hashtable.toString();
	}

	public synchronized Enumeration keys()
	{
		return hashtable.keys();
	}

}
