package com.ibm.eNetwork.beans.HOD.event;

/**
 * Plain holder. lineNum starts at 0, success starts false and both strings start null until their
 * setters are called.
 */
public class MacroParseStat {
   private int lineNum;
   private boolean success;
   private String lineText;
   private String statMessage;
   
   /**
    * The line where the Macro Parse failed.
    */
   public int getLineNum() {
      return lineNum;
   }  

   public void setLineNum(int lineNum) {
      this.lineNum = lineNum; 
   }
   
   public boolean isSuccess() {
      return success;
   }    
   
   public void setSuccess(boolean b) {
      success = b;
   }    
   
   /**
    * The text for the line where the Macro Parse failed.
    */
   public String getLineText() {
      return lineText;
   }    


   public void setLineText(String s) {
      lineText = s;
   }    
   
   public String getStatMessage() {
      return statMessage;
   }    
   
   public void setStatMessage(String s) {
      statMessage = s;
   }    
}
