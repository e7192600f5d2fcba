/*
 * Context info over a favorites Config, fixed to one shared toolbar key set.
 */
package com.ibm.eNetwork.HOD;

public class ToolbarCurrentFile extends CurrentContextInfo
{
	private static final CurrentContextKeys keys = new CurrentContextToolbarKeys();

	public ToolbarCurrentFile(Config favorites)
	{
		super(favorites, keys);
	}
}
