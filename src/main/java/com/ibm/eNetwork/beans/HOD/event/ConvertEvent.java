package com.ibm.eNetwork.beans.HOD.event;

import com.ibm.eNetwork.beans.HOD.cpc.ActInfo;

public class ConvertEvent extends HODEvent {
	
	private String id;
	private String args;
	/**
	 * This is null unless an ActInfo is given to the constructor or through setActInfo. The
	 * ActInfo constructor leaves id and args null.
	 */
	private ActInfo actInfo = null;


	/**
	 * ConvertEvent constructor
	 * 
	 * @param source -
	 *            Object which is the source of the event
	 * @param id -
	 *            Macro Action or Function Type UUID
	 * @param args -
	 *            parameters associated with the Macro action or function
	 */
	public ConvertEvent(Object source, String id, String args) {
		super(source);
		this.id = id;
		this.args = args;
	}

	/**
	 * ConvertEvent constructor - stores a copy of the given action information
	 * 
	 * @param source
	 *            - Object which is the source of the event
	 * @param actInfo -
	 *            ActInfo class
	 */
	public ConvertEvent(Object source, ActInfo actInfo) {
		super(source);
		// This stores a new ActInfo built from the argument, not the argument itself. setActInfo
		// does the same.
		this.actInfo = new ActInfo(actInfo);
	}

	/**
	 * ConvertEvent constructor
	 * 
	 * @param source
	 *            - Object which is the source of the event
	 */
	public ConvertEvent(Object source) {
		super(source);
	}

	/**
	 * setActInfo method - stores a copy of the action information
	 * structure
	 * 
	 * @param model - the ActInfo class 
	 */
	public void setActInfo(ActInfo model) {
		 this.actInfo = new ActInfo(model);
	}

	/**
	 * getActInfo method - used to get the action information
	 * structure
	 * 
	 * @return ActInfo
	 */
	public ActInfo getActInfo() {
		return actInfo;
	}

	/**
	 * getID method - used to get the Macro action or Function Type UUID.
	 * 
	 * @return Macro action or Function Type UUID
	 */
	public String getID() {
		return id;
	}


	/**
	 * getArgs method - used to get the parameters associated with the Macro action or function
	 * 
	 * @return parameters associated with the Macro action or function
	 */
	public String getArgs() {
		return args;
	}


}
