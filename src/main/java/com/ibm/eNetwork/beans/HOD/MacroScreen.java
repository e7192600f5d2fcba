/*
 * Represents one screen of a recorded macro: the screen's name, its recognition description, the
 * actions to run, the screens that may follow, and its entry, exit, pause and recognition-limit
 * settings. Each of those settings is held as an evaluable value, which is either a literal or an
 * expression over macro variables. Values arrive through typed setters or through setAttributes,
 * which reads a parsed attribute table and records validation errors in a parse event. format
 * writes the screen back out as a screen element. createEvaluable parses text as an expression
 * only when the variable set is in use, and it collects smart variables so that associateWithMacro
 * can later point them at another variable set. clone shares the variable state with the original,
 * while mClone binds the copy to the variables it is given.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLScreenDesc;
import com.ibm.eNetwork.ECL.VariableException;
import com.ibm.eNetwork.ECL.macrovariable.MacroComments;
import com.ibm.eNetwork.ECL.macrovariable.MacroExpressionParser;
import com.ibm.eNetwork.ECL.macrovariable.MacroValueBoolean;
import com.ibm.eNetwork.ECL.macrovariable.MacroValueInteger;
import com.ibm.eNetwork.ECL.macrovariable.MacroValueString;
import com.ibm.eNetwork.ECL.macrovariable.MacroVariables;
import com.ibm.eNetwork.ECL.macrovariable.SmartMacroVariable;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;
import com.ibm.eNetwork.ECL.screenreco.ECLScreenDescriptor;
import com.ibm.eNetwork.HOD.common.HODConstants;
import com.ibm.eNetwork.HOD.msg.NCoDMsgLoader;
import com.ibm.eNetwork.beans.HOD.event.MacroParseEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroParseStat;
import com.ibm.eNetwork.beans.HOD.macro.parser.MacroParsable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Hashtable;
import java.util.Vector;

public class MacroScreen implements Serializable, MacroParsable, HODConstants
{
  private String               mScreenId;
  private MacroActions         mMacroActions;
  private MacroNextScreens     mNextScreens;
  /**
   * Maps each descriptor to the source line recorded for it by addLineInfo; clones start with an
   * empty table.
   */
  protected Hashtable          mLineMap = new Hashtable();
  private ECLScreenDesc        mECLScreenDesc;
  private MacroEvaluableIntf   mPause;
  private MacroEvaluableIntf   mStartScrn;
  private MacroEvaluableIntf   mStopScrn;
  private MacroEvaluableIntf   mRecoLimit;
  private MacroEvaluableIntf   mRecoGotoName;
  /**
   * A plain int, unlike the evaluable settings; format never writes it.
   */
  private int                  mRecoIncrement = 0;
  protected int                mLineNum = 0;
  /**
   * Created lazily by setError and returned by setAttributes; it stays null until an error is
   * recorded.
   */
  protected MacroParseEvent    mPE;
  private String               mComment;
  protected NCoDMsgLoader      nls;
  private Macro                mMacro;
  private boolean              mLoopEventFired;
  /**
   * The variable set that createEvaluable checks through isUseVars and that setters pass down to
   * child objects.
   */
  private MacroVariables       macVars;
  private Vector               chainedVars;
  /**
   * Smart variables gathered from parsed expressions, held without duplicates so that
   * associateWithMacro can re-point each one.
   */
  protected Vector             smartVars;
  
  /**
   * Four comment groups placed by format: before the screen element, before its closing tag,
   * before the recolimit element and before the comment element.
   */
  private MacroComments        startComments;
  private MacroComments        endComments;
  private MacroComments        recoComments;
  private MacroComments        commentComments;

  /**
   * The defaults double as "unset" markers in format: a pause of -1 suppresses the pause
   * attribute, and a recognition limit of 0 suppresses the recolimit element.
   */
  public MacroScreen()
  {
    nls            = new NCoDMsgLoader("hod");
    mMacroActions  = new MacroActions(); 
    mNextScreens   = new MacroNextScreens();
    mECLScreenDesc = new ECLScreenDesc();
    macVars        = new MacroVariables();
    mRecoIncrement = 0;
    mPause         = new MacroValueInteger(-1);
    mStartScrn     = new MacroValueBoolean(false);
    mStopScrn      = new MacroValueBoolean(false);
    mRecoLimit     = new MacroValueInteger(0);
    mRecoGotoName  = new MacroValueString("");
  }

  /**
   * The supplied objects are stored as given, without the associateWithMacro call that the
   * matching setters make.
   */
  public MacroScreen(String     screenId,
                     ECLScreenDesc descriptions,
                     MacroActions     actions,
                     MacroNextScreens nextScreens,
                     int              recoLimit)
  {
    nls            = new NCoDMsgLoader("hod");
    macVars        = new MacroVariables();
    mScreenId      = screenId;
    mMacroActions  = actions;
    mNextScreens   = nextScreens;
    mECLScreenDesc = descriptions;
    mRecoLimit     = new MacroValueInteger(recoLimit);
    mRecoIncrement = 0;
    mPause         = new MacroValueInteger(-1) ;  
    mStartScrn     = new MacroValueBoolean(false); 
    mStopScrn      = new MacroValueBoolean(false);
    mRecoGotoName  = new MacroValueString("");
  }  

  public MacroScreen(String     screenId,
                     ECLScreenDesc descriptions,
                     MacroActions     actions,
                     MacroNextScreens nextScreens,
                     int              recoLimit,
                     int              msPause)
  {
    nls            = new NCoDMsgLoader("hod");
    macVars        = new MacroVariables();
    mScreenId      = screenId;
    mMacroActions  = actions;
    mNextScreens   = nextScreens;
    mECLScreenDesc = descriptions;
    mRecoLimit     = new MacroValueInteger(recoLimit);
    mRecoIncrement = 0;
    mPause         = new MacroValueInteger(msPause);
    mStartScrn     = new MacroValueBoolean(false);
    mStopScrn      = new MacroValueBoolean(false);
    mRecoGotoName  = new MacroValueString("");
  }  

  public ECLScreenDesc getDescription()
  {
    return mECLScreenDesc;
  }

  /**
   * The description is associated before it is stored, so its expressions resolve against this
   * screen's variable set.
   */
  public void setDescription(ECLScreenDesc aDsc)
  {
	aDsc.associateWithMacro(macVars);
    mECLScreenDesc = aDsc;
  }

  public int getPauseTime()
  {
    return mPause.toInteger();
  }

  public String getPauseTimeRaw()
  {
  	return mPause.toRawString();
  }

  public void setPauseTime(int pauseTime)
  {
	  mPause = new MacroValueInteger(pauseTime);
  }

  public void setPauseTime(String pauseTime)
  {
	  // The text goes through createEvaluable with type code 1, the code also used for the
	  // recognition limit; null, empty or '' yields an empty string value.
	  mPause = createEvaluable(pauseTime, 1);
  }

  /**
   * Stored as is, with no association to this screen's variables.
   */
  public void setPauseTime(MacroEvaluableIntf newPause)
  {
	  mPause = newPause;  
  }

  public MacroActions getActions()
  {
    return mMacroActions;
  }

  public void setActions(MacroActions acts)
  {
	acts.associateWithMacro(macVars);
    mMacroActions = acts;
  }

  public MacroNextScreens getNextScreens()
  {
    return mNextScreens;
  }

  public void setNextScreens(MacroNextScreens nextScreens)
  {
	nextScreens.associateWithMacro(macVars);
    mNextScreens = nextScreens;
  }

  public String getName()
  {
    return mScreenId;
  }

  /**
   * Also renames the description, so mECLScreenDesc must not be null.
   */
  public void setName(String aScreenName)
  {
    mScreenId = aScreenName;
    mECLScreenDesc.SetName(mScreenId);
  }

  public void addAction(MacroAction anAction)
  {
	anAction.associateWithMacro(macVars);
    mMacroActions.add(anAction); 
  }

  public void removeAction(MacroAction anAction)
  {
    mMacroActions.remove(anAction);
  }

  public void addNextScreen(MacroScreen aNextScreen)
  {
	aNextScreen.associateWithMacro(macVars);
    mNextScreens.put(aNextScreen);
  }

  /**
   * Removal is by the given screen's name, so any screen with that name is matched.
   */
  public void removeNextScreen(MacroScreen aNextScreen)
  {
    mNextScreens.remove(aNextScreen.getName());
  }

  public void setRecoLimit(int aLimit)
  {
    mRecoLimit = new MacroValueInteger(aLimit);
  }

  public void setRecoLimit(String aLimit)
  {
	mRecoLimit = createEvaluable(aLimit, 1);
  }

  public void setRecoLimit(MacroEvaluableIntf to)
  {
	mRecoLimit = to;
  }

  public int getRecoLimit()
  {
	return (mRecoLimit.toInteger());
  }

  public String getRecoLimitRaw()
  {
	return (mRecoLimit.toRawString());
  }

  public void setRecoGoto(String aLimit)
  {
    // Type code 0 is the one used only for this string-valued goto name.
    mRecoGotoName = createEvaluable(aLimit, 0);
  }
  
  public void setRecoGoto(MacroEvaluableIntf anEvaluable)
  {
	mRecoGotoName = anEvaluable;  
  }

  public String getRecoGoto()
  {
	// Returns the evaluated name; getRecoGotoRaw returns the unevaluated text that format writes.
	return (mRecoGotoName.toStr());
  }

  public String getRecoGotoRaw()
  {
	return (mRecoGotoName.toRawString());
  }

  public void setStartScreen(boolean startScrnSwitch)
  {
	mStartScrn = new MacroValueBoolean(startScrnSwitch);
  }

  public void setStartScreen(String anExpression)
  {
	// Type code 3 is the code passed for every boolean-valued attribute in this class.
	mStartScrn = createEvaluable(anExpression, 3);
  }

  public void setStartScreen(MacroEvaluableIntf aScrn)
  {
	mStartScrn = aScrn;  
  }

  public boolean isStartScreen()
  {
	return (mStartScrn.toBoolean());
  }

  public String isStartScreenRaw()
  {
	return (mStartScrn.toRawString());
  }

  public void setStopScreen(boolean stopScrnSwitch)
  {
	mStopScrn = new MacroValueBoolean(stopScrnSwitch);
  }  
  
  public void setStopScreen(String anExpression)
  {
	mStopScrn = createEvaluable(anExpression, 3);
  }  

  public void setStopScreen(MacroEvaluableIntf aScrn)
  {
	mStopScrn = aScrn;  
  }
  
  public boolean isStopScreen()
  {
	return (mStopScrn.toBoolean());
  }

  public String isStopScreenRaw()
  {
	return (mStopScrn.toRawString());
  }

  public void setTransient(boolean newval)
  {
    mECLScreenDesc.SetTransient(newval);
  }

  public void setTransient(String newexpr)
  {
    // The transient flag lives on the description, so cloning the description is what carries it
    // to copies.
    mECLScreenDesc.SetTransient(newexpr);
  }

  public void setTransient(MacroEvaluableIntf  to)
  {
    mECLScreenDesc.SetTransient(to);
  }

  public boolean isTransient()
  {
    return(mECLScreenDesc.IsTransient());
  }

  public String isTransientRaw()
  {
    return(mECLScreenDesc.IsTransientRaw());
  }
  
  public void setRecoIncrement(int anInt)
  {
    mRecoIncrement = anInt;
  }

  public int getRecoIncrement()
  {
    return mRecoIncrement;
  }

  public void setComment(String aComment)
  {
    // aComment must not be null; surrounding whitespace is dropped.
    mComment = aComment.trim();
  }

  public String getComment()
  {
    return mComment;
  }

  /**
   * Appends with no separator: a stored "abc" plus " def " gives "abcdef". aComment must not be
   * null.
   */
  public void appendComment(String aComment)
  {
    StringWriter  sw = new StringWriter();
    PrintWriter   pw = new PrintWriter(sw);

    if (mComment != null)
      pw.print(mComment);

    pw.print(aComment.trim());

    try
    {
      pw.close();
      sw.close();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    mComment = sw.toString();
  }

  /**
   * The copy shares macVars, chainedVars and smartVars with this screen by reference, and the
   * evaluable settings are passed through the storing setters, so they are the same objects.
   * Actions, description, next screens and comment groups are cloned.
   */
  public Object clone()
	{
	  MacroScreen aCopy = new MacroScreen();

	  aCopy.setName(mScreenId);
	  aCopy.setStartScreen(mStartScrn);
	  aCopy.setStopScreen(mStopScrn);
	  aCopy.setRecoLimit(mRecoLimit);
	  aCopy.setRecoGoto(mRecoGotoName);
	  aCopy.setRecoIncrement(mRecoIncrement);

	  if(mComment != null)
		aCopy.setComment(mComment);

	  aCopy.setActions((MacroActions)mMacroActions.clone());
	  aCopy.setDescription((ECLScreenDesc)mECLScreenDesc.clone());
	  if(mNextScreens != null)
		aCopy.setNextScreens((MacroNextScreens)mNextScreens.clone());
	  aCopy.macVars = this.macVars; 
	  aCopy.chainedVars = this.chainedVars;
      // Pause is copied only when it differs from the -1 default, which the new copy already
      // holds.
      if (!mPause.toRawString().equals("-1"))
		aCopy.setPauseTime(mPause);
	  aCopy.mLineNum = 0;	  // The line number does not reasonably get copied
	  aCopy.mLineMap = new Hashtable();
	  aCopy.smartVars = smartVars;
	  if (startComments != null)
		  aCopy.startComments = (MacroComments)startComments.clone();
	  if (endComments != null)
		  aCopy.endComments = (MacroComments)endComments.clone();
	  if (recoComments != null)
		  aCopy.recoComments = (MacroComments)recoComments.clone();
	  if (commentComments != null)
		  aCopy.commentComments = (MacroComments)commentComments.clone();
	  return aCopy;
	}

  	/**
  	 * Each evaluable setting is cloned against vars and chain, and its smart variables are
  	 * collected into the copy's own new vector.
  	 */
  	public Object mClone(MacroVariables vars, Vector chain)
  	{
  		MacroScreen aCopy = new MacroScreen();
  		aCopy.smartVars = new Vector();
    
  		aCopy.setName(mScreenId);
    	aCopy.setStartScreen((MacroEvaluableIntf)this.mStartScrn.mClone(vars,chain,aCopy.smartVars));
    	aCopy.setStopScreen((MacroEvaluableIntf)this.mStopScrn.mClone(vars, chain,aCopy.smartVars));
    	aCopy.setRecoLimit((MacroEvaluableIntf)this.mRecoLimit.mClone(vars,chain, aCopy.smartVars));
    	aCopy.setRecoGoto((MacroEvaluableIntf)this.mRecoGotoName.mClone(vars,chain, aCopy.smartVars));
    	aCopy.setRecoIncrement(mRecoIncrement);

    	if(mComment != null)
			aCopy.setComment(mComment);
		// The variable set is assigned before the setters below, because those setters associate
		// actions, description and next screens with the copy's macVars.
		aCopy.macVars = vars;
    	aCopy.chainedVars = chain;
    
    	aCopy.setActions((MacroActions)mMacroActions.mClone(vars,chain));
    	aCopy.setDescription((ECLScreenDesc)mECLScreenDesc.mClone(vars,chain));
    	if(mNextScreens!=null)
      		aCopy.setNextScreens((MacroNextScreens)mNextScreens.mClone(vars,chain));
    	if (!mPause.toRawString().equals("-1"))
		aCopy.setPauseTime((MacroEvaluableIntf)this.mPause.mClone(vars,chain, aCopy.smartVars));
    	aCopy.mLineNum = 0;		// The line number does not reasonably get copied
    	aCopy.mLineMap = new Hashtable();
    	if (this.startComments != null)
    		aCopy.startComments = (MacroComments)this.startComments.clone();
    	if (this.endComments != null)
    		aCopy.endComments = (MacroComments)this.endComments.clone();
    	if (this.recoComments != null)
    		aCopy.recoComments = (MacroComments)this.recoComments.clone();
    	if (this.commentComments != null)
    		aCopy.commentComments = (MacroComments)this.commentComments.clone();
    	return aCopy;
    }
  
   /**
    * Does this screen have equivalent conditions for transition.
    *
    * @param   aScrn MacroScreen   the screen to compare against
    * @return        boolean       are the screen condition are equivalent
    */
  public boolean isFormatEqual(MacroScreen aScrn)
  {
    if (aScrn == null)
      return false;

    // Compares the full formatted text with indent 0 and unsetProp true, so names, settings,
    // comment groups, actions and next screens all take part; line numbers do not.
    return(format(0,true).equals(aScrn.format(0,true)));
  }


  public void addLineInfo(ECLScreenDescriptor dsc, int lineNum)
  {
      // Putting a descriptor again replaces its earlier line number.
      mLineMap.put(dsc, new Integer(lineNum));
  }

  public int getLineNum(ECLScreenDescriptor dsc)
  {
    Integer I = (Integer)mLineMap.get(dsc);
    // Unboxes the line stored by addLineInfo for this descriptor.
    return I.intValue();
  }
  
  public void addLineInfo(int lineNum)
  {
  	  mLineNum = lineNum;
  }
  
  public int getLineNum()
  {
    return mLineNum;
  }

  /**
   * Writes raw, unevaluated text, so expressions survive a round trip. The leading spaces are
   * fixed; indent is only passed on to nested formatters. Only the screen name and the goto name
   * are escaped; the other header values are written as stored.
   */
  public String format(int indent, boolean unsetProp)
  {
    StringWriter       sw  = new StringWriter();
    PrintWriter        pw  = new PrintWriter(sw);
    BufferedReader     br;
    String             txt;
    int                i;

	if (startComments != null)
		pw.println(startComments.format(indent, "    "));
    // Format the screen header; the pause attribute is written only when set
    if (mPause.toRawString().equals("-1"))
      pw.println("    <screen name=\"" + MacroAction.escapeChars(mScreenId) + "\" entryscreen=\"" + mStartScrn.toRawString() +
                 "\" exitscreen=\"" + mStopScrn.toRawString() + "\" transient=\"" + mECLScreenDesc.IsTransientRaw() + "\">");

    else
      pw.println("    <screen name=\"" + MacroAction.escapeChars(mScreenId) + "\" entryscreen=\"" + mStartScrn.toRawString() +
                  "\" exitscreen=\"" + mStopScrn.toRawString() + "\" transient=\"" + mECLScreenDesc.IsTransientRaw() +"\" pause=\"" + mPause.toRawString() + "\">");

    //
    // Write out the screen comment (if any)
    //
    try
    {
      if (mComment != null)
      {
		  if (commentComments != null)
			  pw.println(commentComments.format(indent, "        "));

        pw.println("        <comment>");

        // The comment is escaped before it is split, and each line is trimmed and re-indented
        // under the comment tag.
        br  = new BufferedReader(new StringReader(MacroAction.escapeChars(mComment)));
        txt = br.readLine();

        while (txt!=null)
        {
        pw.println("            "+txt.trim());
          txt = br.readLine();
        }
        br.close();
        pw.println("        </comment>");
      }
    }
    catch(IOException e)
    {
      // Reading lines from an in-memory string is the only source of this exception here.
      e.printStackTrace();
    }

	// Format the start comments (if any)
	if (mECLScreenDesc.HasStartComments())
		pw.println(mECLScreenDesc.FormatStartComments(indent, "        "));
		
    // Format the screen description
    // Uses the logic clause on the ECLScreenDesc
    if(!mECLScreenDesc.useLogic())
    	if(mECLScreenDesc.isMatchVisual())
    		pw.println("        <description matchvisual=\"" + mECLScreenDesc.isMatchVisual()+ "\" >");
    	else
        	pw.println("        <description >");
    else
    	if(mECLScreenDesc.isMatchVisual())         
    		pw.println("        <description uselogic=\"" + mECLScreenDesc.getClause().toString() +
    						"\" matchvisual=\"" + mECLScreenDesc.isMatchVisual()+ "\" >");
    	else
    		pw.println("        <description uselogic=\"" + mECLScreenDesc.getClause().toString() + "\" >");
    	
    // Save the descriptors temporarily for formatting
    Vector screenDescriptors = mECLScreenDesc.GetDescriptors();

    // For each visual ID write out the inner text
    for(i=0;i<screenDescriptors.size();i++)
    {
      ECLScreenDescriptor dscrpt = (ECLScreenDescriptor)screenDescriptors.elementAt(i);
      //
      // If the descriptor has comments, write them here
      //
      if (dscrpt.HasComments())
		 pw.println(dscrpt.FormatComments(0, "            "));

      // Each descriptor's comments go on the lines just before its own formatted text.
      pw.println("            " + dscrpt.Format(indent, unsetProp));
    }

	// Format the end comments (if any)
	if (mECLScreenDesc.HasEndComments())
		pw.println(mECLScreenDesc.FormatEndComments(indent, "        "));
    // Write out the closing tag
    pw.println("        </description>");

    // Write out the actions
    if(mMacroActions.size() != 0 || unsetProp)
    {
      pw.println(mMacroActions.format(indent, unsetProp));
    }

    // Write out next screens
    if((mNextScreens != null) &&
       (mNextScreens.size() != 0 || unsetProp))
    {
      pw.println(mNextScreens.format(indent, unsetProp));
    }

	// Write out the reco limit
    String limit = mRecoLimit.toRawString();

    // The element is skipped only for the raw texts "0" and "-1"; a raw "5" writes it. The goto
    // attribute is added only when the raw goto text is not empty.
    if (!limit.equals("0") && !limit.equals("-1"))
		{
		if (recoComments != null)
			pw.println(recoComments.format(indent, "        "));
		if (!mRecoGotoName.toRawString().equals(""))
		    pw.println("        <recolimit value=\"" + mRecoLimit.toRawString() + "\"" +
			 			" goto=\"" + MacroAction.escapeChars(mRecoGotoName.toRawString()) + "\"" +
		                " />");
		else
			pw.println("        <recolimit value=\"" + mRecoLimit.toRawString() + "\"" +
			 			" />");
		}

	if (endComments != null)
		pw.println(endComments.format(indent, "    "));
     	  
    // Write out the closing tag
    pw.println("    </screen>");

    pw.close();
    return sw.toString();
  }

  /**
   * Reads the keys name, entryscreen, exitscreen, transient and pause. Only name is required; when
   * it is missing the id becomes empty and an error is recorded. Literal values are checked:
   * booleans must be true or false in any case, and pause must parse as an integer. Dynamic
   * expressions go unchecked. The return is null when no error has been recorded so far.
   */
  public MacroParseEvent setAttributes(Hashtable h) throws MacroException
  {
    // Required attribute - "name"
    String name = (String)h.get("name");
    if (name == null)
    {
      mScreenId = "";
       setError(nls.get("KEY_ERROR")+" -- "+nls.get("KEY_REQ_PARM")+
                                  ": <screen> -> name");
    }
    else
      mScreenId = name;

    String entryScreen = (String)h.get("entryscreen");
    if(entryScreen != null)
    {
    	try {
    	// The value is stored before it is checked, so an invalid literal such as "yes" stays set
    	// while the error is still recorded.
    	mStartScrn = createEvaluable(entryScreen,3);
    	if( !mStartScrn.isDynamic())
    	{
    		String initValue = mStartScrn.toStr();
    		if(!initValue.equalsIgnoreCase("true") && !initValue.equalsIgnoreCase("false"))
	    	setError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_INVALID_PARM") + 
	    			": <screen> -> entryscreen -> " + nls.get("KEY_MP_TFE"));
    	}
    	} catch(VariableException e) {
    		// When parsing throws, the field keeps its earlier value.
    		setError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_EXPRESSION") + 
    				": <screen> -> entryscreen -> " + e.getMessage());
    	}
    }

    String exitScreen = (String)h.get("exitscreen");
    if(exitScreen != null)
    {
      try { 
      mStopScrn = createEvaluable(exitScreen,3);	
      if( !mStopScrn.isDynamic())
	    {
	    	String initValue = mStopScrn.toStr();
	    	if(!initValue.equalsIgnoreCase("true") && !initValue.equalsIgnoreCase("false"))
	    	setError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_INVALID_PARM") + 
	    				 ": <screen> -> exitscreen -> " + nls.get("KEY_MP_TFE"));    
    	}
    	} catch(VariableException e) {
    		setError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_EXPRESSION") + 
    				": <screen> -> exitscreen -> " + e.getMessage());
    	}
    }
    
    String transient1 = (String)h.get("transient");
    if(transient1 != null)
    {
      try {
      	MacroEvaluableIntf me=createEvaluable(transient1,3);
      	if( !me.isDynamic())
        {
    	  String initValue = me.toStr();
    	  if(!initValue.equalsIgnoreCase("true") && !initValue.equalsIgnoreCase("false"))
    		  setError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_INVALID_PARM") + 
        			": <screen> -> transient -> " + nls.get("KEY_MP_TFE"));
    	}
      	// The transient value goes to the description, not to a field of this class.
      	mECLScreenDesc.SetTransient(me);
      	      	  
      } catch(VariableException e) {
    	  setError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_EXPRESSION") + 
    			  ": <screen> -> transient -> " + e.getMessage());
      }  
    }

    String pause = (String)h.get("pause");
    if(pause != null)
    {
      try {
    	  mPause = createEvaluable(pause, 1);
    	  if( !mPause.isDynamic())
          {
	      	try { 
	      		// Called only to trigger NumberFormatException; the result is discarded.
	      		mPause.toInteger();	         	
	      	} catch(NumberFormatException e) {
	      		setError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_INVALID_PARM") + 
	      			": <screen> -> pause -> " + nls.get("KEY_MP_NFE"));
    	  }
    	}
      } catch(VariableException e) {
		setError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_EXPRESSION") + 
				": <screen> -> pause -> " + e.getMessage());
      }
    }
    return mPE;
  }

  /**
   * Each call adds one failed status and marks the event as having errors. It reads the owner's
   * message loader, so setOwner must have set a macro first.
   */
  public void setError(String msg)
  {
    if(mPE == null)
      mPE = new MacroParseEvent(mMacro);


    MacroParseStat stat = new MacroParseStat(); 
    
    stat.setLineText(msg);
    stat.setSuccess(false);
    stat.setStatMessage(mMacro.nls.get("KEY_MACRO"));
    
    mPE.setStatus(true);
    mPE.addParseStat(stat);
  }

  public void setOwner(Macro m)
  {
    // A null owner is ignored and the previous owner is kept. The owner is passed to actions and
    // next screens but not to the description.
    if (m!=null)
    {
      mMacro = m;
      mMacroActions.setOwner(mMacro);
      mNextScreens.setOwner(mMacro);
    }
  }

  public void setStartComments(MacroComments comments)
  {
	this.startComments = comments; 
  }

  public MacroComments getStartComments()
  {
	  return startComments;
  }

  /**
   * The first group is stored by reference, and later groups are merged into it.
   */
  public void addStartComments(MacroComments comments)
  {
	  if (this.startComments == null)
		this.startComments = comments; 
	  else
		this.startComments.addComments(comments);
  }

  public void setEndComments(MacroComments comments)
  {
  	this.endComments = comments;
  }
  
  public void addEndComments(MacroComments comments)
  {
	  if (this.endComments == null)
		this.endComments = comments; 
	  else
		this.endComments.addComments(comments);
  }

  public void setRecoComments(MacroComments comments)
  {
  	this.recoComments = comments;
  }
  
  public void setCommentComments(MacroComments comments)
  {
  	this.commentComments = comments;
  }

  public void setVariables(MacroVariables vars)
  {
	  // Delegates with a null chain, which is what createEvaluable then passes to the expression
	  // parser.
	  setVariables(vars, null);
  }
  
  public void setVariables(MacroVariables vars, Vector chain)
  {
	 this.macVars = vars;
	 this.chainedVars = chain;
  }
  
  /**
   * convertForVariables: converts the reco goto name, the descriptors
   * and the actions for use with macro variables
   */
  public void convertForVariables()
  {
  	// reco goto
  	String strValue = mRecoGotoName.toStr();
  	// The goto is evaluated, converted and stored back as a literal string value, so any
  	// expression it held is replaced. Pause and the entry and exit settings are not touched here.
  	this.mRecoGotoName = new MacroValueString(MacroVariables.doConvertForVars(strValue));
  	// descriptors
	Vector lstDsc = mECLScreenDesc.GetDescriptors();
	for (int i = 0; i < lstDsc.size(); i++){
		ECLScreenDescriptor desc = (ECLScreenDescriptor) lstDsc.elementAt(i);
		desc.convertForVariables();
	}
	// Actions
	if(mMacroActions.size() != 0){
		mMacroActions.convertForVariables();
	}
  	
  }
  
  private MacroEvaluableIntf createEvaluable(String s, int dataType)
  {
  	// Null, empty, or "''" after trimming all give an empty string value, whatever dataType is.
  	if (s == null || s.equals("") || s.trim().equals("''"))
	  return(new MacroValueString(""));
  	
  	MacroEvaluableIntf me;
  	
  	// With variables in use the text is parsed against macVars and chainedVars, and any smart
  	// variables found are recorded; otherwise it is parsed as a literal of dataType.
  	if (this.macVars.isUseVars())
  	{
  		MacroExpressionParser mep = new MacroExpressionParser(this.macVars, s, dataType,this.chainedVars);
  		me = mep.createEvaluable();
  		updateSmartVars(mep.getSmartVars());
  	}
  	else
  	{
  		me = MacroExpressionParser.createValue(s, dataType);
  	}
  	return me;
  }
  
  /**
   * Merges vars into smartVars, creating the vector on first use and skipping elements that
   * contains already finds.
   */
  private void updateSmartVars(Vector vars)
  {
  	if (vars == null)
  		return;
  	if (smartVars == null)
  		smartVars= new Vector();
  		
  	for (int i = 0; i < vars.size(); i++)
  	{
  		Object obj = vars.elementAt(i);
  		if (!smartVars.contains(obj))
  		{
  			smartVars.addElement(obj);
  		}
  	}
  }
  
  public void associateWithMacro(MacroVariables newvars)
  {
  	// Nothing changes when the set is the same one or when the new set holds no user variables.
  	if (this.macVars == newvars || !(newvars.hasUserVariables()))
  		return;
  	if (this.macVars.isUseVars())
  	{
  		// The evaluables were built with variables, so only their smart variables need to be
  		// pointed at the new set.
  		this.macVars = newvars;
    // now go through all the variables held by us - point them at newvars
  		if (smartVars != null)
  		{
  			for (int i = 0; i < smartVars.size(); i++)
  			{
  				SmartMacroVariable smvar = (SmartMacroVariable) smartVars.elementAt(i);
  				smvar.associate(this.macVars);
  			}
  		}
  	}
  	else //this macro was created from a string sent w/o associating
  	{
  		//rebuild the "value later" nodes
  		this.macVars = newvars;
  		// The attributes were parsed without variables, so they are rebuilt from raw text; macVars
  		// has to be replaced first, since createEvaluable reads it.
  		associateAttributes();
  	}
  	// Propagation to child objects happens on both branches above.
  	if (this.mMacroActions != null)
  		mMacroActions.associateWithMacro(macVars);
  	if (mECLScreenDesc != null)
  		mECLScreenDesc.associateWithMacro(macVars);
  	if (this.mNextScreens != null)
  		mNextScreens.associateWithMacro(macVars);
  		
  }
  
  /**
   * Re-parses each setting from its raw text through the String setters, so the current macVars
   * decides whether expressions are built. The transient flag lives on the description and is not
   * handled here.
   */
  public void associateAttributes()
  {
  	setStartScreen(this.isStartScreenRaw());
  	setStopScreen(this.isStopScreenRaw());
  	setRecoLimit(this.getRecoLimitRaw());
  	setRecoGoto(this.getRecoGotoRaw());
  	setPauseTime(this.getPauseTimeRaw());
  }
  

   /**
    * Only stored and read back through isLoopEventFired; nothing else in this class reads it.
    */
   protected void setLoopEventFired(boolean bool)
   {
       mLoopEventFired = bool;
   }
   protected boolean isLoopEventFired()
   {
       return(mLoopEventFired);
   }
}
