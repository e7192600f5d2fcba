/*
 * Carries one screen-recognition debug step: the presentation space and screen description being
 * matched, plus, for macros, the screen set and the screen being tried. A consumer calls getActual
 * with one expected descriptor and gets back a descriptor of the same kind built from what the
 * presentation space holds now, so expected and actual can be compared. formatSDString renders a
 * string descriptor as markup text. The private helpers Format, GetCol and GetCursorCol all read
 * ps, which both constructors set from their arguments.
 */
package com.ibm.eNetwork.beans.HOD.event;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLField;
import com.ibm.eNetwork.ECL.ECLFieldList;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLScreenDesc;
import com.ibm.eNetwork.ECL.ECLScreenReco;
import com.ibm.eNetwork.ECL.screenreco.ECLSDAttrib;
import com.ibm.eNetwork.ECL.screenreco.ECLSDCursor;
import com.ibm.eNetwork.ECL.screenreco.ECLSDFields;
import com.ibm.eNetwork.ECL.screenreco.ECLSDInputFields;
import com.ibm.eNetwork.ECL.screenreco.ECLSDOIA;
import com.ibm.eNetwork.ECL.screenreco.ECLSDString;
import com.ibm.eNetwork.ECL.screenreco.ECLScreenDescriptor;
import com.ibm.eNetwork.ECL.screenreco.event.ECLRecoDebugEvent;
import com.ibm.eNetwork.beans.HOD.Macro;
import com.ibm.eNetwork.beans.HOD.MacroScreen;
import com.ibm.eNetwork.beans.HOD.MacroScreens;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.StringTokenizer;
import java.util.Vector;

public class MacroRecoDebugEvent extends HODEvent {
   private ECLPS ps;
   private ECLScreenDesc description;
   private MacroScreens screens;
   private MacroScreen screen;
   /**
    * Package-private and false until setMatch is called; no constructor sets it.
    */
   boolean mMatch;
       
   /**
    * Creates a new event from reco and description.
    */
   public MacroRecoDebugEvent(ECLScreenReco reco, ECLPS currentPS, 
                              ECLScreenDesc snap) {
     // screens and screen stay null with this constructor, so getScreenLineNum needs setScreen
     // first.
     super(reco);
     this.description = snap;
     this.ps = currentPS;
   }

   /**
    * Creates a new event from Recognize attempts for a Macro.
    */
   public MacroRecoDebugEvent(Macro macro, ECLRecoDebugEvent ecl, MacroScreens rules,
                        MacroScreen ms) {
     // Description and presentation space are taken from the ECL event once, at construction.
     super(macro);
     this.description = ecl.GetDescription();
     this.ps = ecl.GetPS(); 
     this.screens = rules;
     this.screen = ms;
   }
   
   /**
    * Sets the MacroScreens that this MacroRecoDebugEvent pertains to.
    */ 
   public void setScreens(MacroScreens ms) {
      screens = ms;
   }

   /**
    * Returns the MacroScreens that this MacroRecoDebugEvent pertains to.
    */ 
   public MacroScreens getScreens() {
      return screens;
   }

    
   /**
    * Sets the MacroScreen that this MacroRecoDebugEvent pertains to.
    */ 
   public void setScreen(MacroScreen ms) {
      screen = ms;
   }

   /**
    * Returns the MacroScreen that this MacroRecoDebugEvent pertains to.
    */ 
   public MacroScreen getScreen() {
      return screen;
   }

   /**
    * Dereferences screen, so a screen must have been set by the second constructor or setScreen.
    */
   public int getScreenLineNum() {
      return screen.getLineNum();
   }
    
   /**
    * Returns current Recognize Description.
    */
   public ECLScreenDesc getDescription() {
     return description;
   }

   /**
    * Returns current Presentation Space.
    */
   public ECLPS getCurrentPS() {
     return ps;
   }

   public boolean isMatch() {
      return mMatch;
   }
   
   public void setMatch(boolean m) {
      mMatch = m;
   }
   
   /**
    * Dispatches on the descriptor's runtime type. The OIA case returns a fresh ECLSDOIA without
    * reading ps. The cursor case reads the current cursor position. String, attribute, field-count
    * and input-field cases each read ps through the branches below. Any other descriptor type
    * yields null. The row and column come from the expected descriptor, so actual and expected
    * cover the same place.
    */
   public ECLScreenDescriptor getActual(ECLScreenDescriptor descriptor)  throws ECLErr  {
     if (descriptor instanceof ECLSDOIA)
       return new ECLSDOIA();
     else if (descriptor instanceof ECLSDCursor) {
       int row = ps.GetCursorRow();
       int col = ps.GetCursorCol();
       return new ECLSDCursor(row, col, false);
     } else if (descriptor instanceof ECLSDString) {
        ECLSDString tmpstring = (ECLSDString)descriptor;
        // string type 1 is absolute, 2 is rectangular
        if (tmpstring.GetStringType()==1)
            return Format((ECLSDString)tmpstring);
        else if (tmpstring.GetStringType()==2)
            return GetCol((ECLSDString)tmpstring);
        else {
            // Only string types 1 and 2 are handled; any other type prints this warning and yields
            // null.
            System.out.println("!!!Warning:: String is neither Abs nor Rect");
            return null;
        }
     } else if (descriptor instanceof ECLSDAttrib) {
       ECLSDAttrib tmpattrib = (ECLSDAttrib)descriptor;
       int row = tmpattrib.GetRow();
       int col = tmpattrib.GetCol();
       char[] ca = new char[1];
       // Reads the single attribute character at the expected row and column.
       ps.GetScreen(ca,1,row,col,1,1);
       return new ECLSDAttrib(ca[0],row,col, 1, false);
     } else if (descriptor instanceof ECLSDFields) {
       ECLSDFields tmpfield = (ECLSDFields)descriptor;
       // Only the total field count is compared here, not the field contents.
       return new ECLSDFields(ps.GetFieldList().GetFieldCount(),false);
     } else if (descriptor instanceof ECLSDInputFields) {
       ECLSDInputFields tmpfield = (ECLSDInputFields)descriptor;
       // GetCursorCol counts unprotected fields rather than giving a column.
       return new ECLSDInputFields(GetCursorCol(ps.GetFieldList()),false);
     } else 
       return null;
   }
     

   /**
    * A non-rectangular string is rendered by its own Format(0,true). A rectangular one (type 2)
    * becomes one element with its coordinates and flags as attributes and each stored row on its
    * own line inside value.
    */
   public String formatSDString(ECLSDString str) {
       if (str.GetStringType()!= 2){
           return str.Format(0,true);
       }

       // StringTokenizer treats each '^' and '~' as a separate delimiter and drops empty tokens,
       // so row text containing either character is split there too.
       StringTokenizer tmpstrtokens = new StringTokenizer(str.GetString(),
                                                          "^~^");
       Vector tmpvector = new Vector(0);
       while (tmpstrtokens.hasMoreElements())
           tmpvector.addElement((String)tmpstrtokens.nextToken());
       
       int srow = str.GetSRow();
       int scol = str.GetSCol();
       int erow = str.GetERow();
       int ecol = str.GetECol();

       StringWriter returnString = new StringWriter();
       PrintWriter wri = new PrintWriter(returnString);
       
       wri.println("<string srow=\"" + srow +
                           "\" scol=\"" + scol +
                           "\" erow=\"" + erow +
                           "\" ecol=\"" + ecol +                           
                           "\" casesense=\"" + str.IsCaseSense() +
                           "\"  optional=\"" + str.IsOptional() + 
                           "\" invertmatch=\"" + str.IsInvertMatch() +
                           "\" value=\"");
       for (int i=0; i<tmpvector.size(); i++) {
           wri.println((String)tmpvector.elementAt(i));
       }
       
       wri.println("\" />");
       wri.close();
       return returnString.toString();
   }



   /**
    * Reads as many characters as the expected string has, starting at its row and column, so an
    * absolute string compares at equal length.
    */
   private ECLSDString Format(ECLSDString str) throws ECLErr
   {
     char[] ca = new char[str.GetString().length()];
     ps.GetString(ca,str.GetSRow(),str.GetSCol(),str.GetString().length());
     return new ECLSDString(new String(ca),str.GetSRow(), str.GetSCol(),
                            true, false);
   }


   private ECLSDString GetCol(ECLSDString str) throws ECLErr
   {
     int srow = str.GetSRow();
     int scol = str.GetSCol();
     int erow = str.GetERow();
     int ecol = str.GetECol();
     int maxRows=0;
     int maxCols=0;
     int tmpsrow=0;
     int tmpscol=0;
     int tmperow=0;
     int tmpecol=0;
       
     // negative coordinates count back from the end of the screen
     if (srow<0 || scol<0 || erow<0 || ecol<0) {
       maxRows = ps.GetSizeRows();
       maxCols = ps.GetSizeCols();
       // With a 24-row screen, srow -1 gives 24 + (-1) + 1 = 24, the last row, and -2 gives row
       // 23; columns resolve the same way against the column count.
       if (srow<0)
         tmpsrow = maxRows+srow+1;
       else tmpsrow = srow;
       if (scol<0)
         tmpscol = maxCols+scol+1;
       else tmpscol = scol;
       if (erow<0)
         tmperow = maxRows+erow+1;
       else tmperow = erow;
       if (ecol<0)
         tmpecol = maxCols+ecol+1;
       else tmpecol = ecol;
     } else {
       tmpsrow = srow;
       tmpscol = scol;
       tmperow = erow;
       tmpecol = ecol;
     }  
       
     // Both bounds are inclusive, so rows 2 to 4 give 3 rows and columns 10 to 19 give 10 columns.
     int rows = (tmperow-tmpsrow+1);
     int cols = (tmpecol-tmpscol+1);
     StringBuffer sb = null;
     int len = 0;
     // One slot larger than a row; only the first cols characters are kept from each read.
     char[] buf = new char[cols+1];
       
     String retString = new String("");
     for (int i = 0; i<rows; i++) {
       // Each row is read at the resolved start column and appended with a trailing "^~^", the
       // same marker formatSDString splits on.
       ps.GetString(buf,cols+1,tmpsrow+i,tmpscol,cols);
       retString += (new String(buf,0,cols) +
                     "^~^");
     }
       
     // The unresolved coordinates are kept, so negative values stay negative in the returned
     // descriptor.
     return new ECLSDString(retString, str.GetSRow(),str.GetSCol(),
                            str.GetERow(),str.GetECol(),true,false);
   }
   


   
   /**
    * Returns the number of unprotected (input) fields in the list.
    */
   private int GetCursorCol(ECLFieldList ecl)
   {
     int count = 0;
     ECLField field = ecl.GetFirstField(0);
     // Stops at whichever comes first: a null field or GetFieldCount iterations.
     for(int i=0;field!=null && i<ecl.GetFieldCount();i++,field = ecl.GetNextField(field,0))
       if(!field.IsProtected())
       count++;
     return count;
   }
}
