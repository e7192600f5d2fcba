/*
 * Splits a key string into tokens one at a time. A bracketed name such as "[enter]" is one token,
 * "[[" and "]]" each give a literal bracket, and any other character is its own token. The only
 * state is a cursor over the string, which setSendKeyString resets. Malformed brackets raise
 * ECLErr with code ECL0012.
 */
package com.ibm.eNetwork.ECL.util;

import com.ibm.eNetwork.ECL.ECLErr;

public class SendKeyTokenizer
{
  private String sendString;
  private int stringIndex;
  private int stringLength;
  protected String className = getClass().getName();

  public SendKeyTokenizer()
  {
    setSendKeyString(null);
  }

  /**
   * A null string acts as empty, so hasMoreTokens is false and remainder returns "".
   */
  public void setSendKeyString(String paramString)
  {
    if (paramString != null)
      this.stringLength = paramString.length();
    else
      this.stringLength = 0;
    this.sendString = paramString;
    this.stringIndex = 0;
  }

  public String remainder()
  {
    if (this.stringIndex >= this.stringLength)
      return "";
    return this.sendString.substring(this.stringIndex);
  }

  public boolean hasMoreTokens() {
    return this.stringLength > this.stringIndex;
  }

  /**
   * Returns null once the string is used up. For "a[enter]]]" the calls return "a", "[enter]",
   * then "]". When ECLErr is thrown, the cursor has already moved past the characters read.
   */
  public String nextToken() throws ECLErr {
    String str = null;
    boolean found = false;
    char c = '\0';

    if (this.stringLength > this.stringIndex) {
      StringBuffer localStringBuffer = new StringBuffer(this.stringLength);
      c = this.sendString.charAt(this.stringIndex);
      switch (c) {
      case '[':
        localStringBuffer.append(c);
        this.stringIndex += 1;
        if (this.stringIndex >= this.stringLength)
          throw new ECLErr(this.className + ":1", "ECL0012", 1);
        c = this.sendString.charAt(this.stringIndex);
        // "[[" gives "[": the second bracket is consumed but not appended, because the buffer
        // already holds the first.
        if (c == '[') {
          this.stringIndex += 1;
        }
        else {
          while (!found) {
            if (c == ']') {
              localStringBuffer.append(c);
              this.stringIndex += 1;
              found = true;
            } else {
              localStringBuffer.append(c);
              this.stringIndex += 1;
              if (this.stringIndex >= this.stringLength)
                throw new ECLErr(this.className + ":2", "ECL0012", 1);
              c = this.sendString.charAt(this.stringIndex);
            }
          }
        }
        break;
      // A lone "]", or one that ends the string, is an error; only "]]" is accepted.
      case ']':
        this.stringIndex += 1;
        if (this.stringIndex >= this.stringLength)
          throw new ECLErr(this.className + ":3", "ECL0012", 1);
        c = this.sendString.charAt(this.stringIndex);
        if (c == ']')
        {
          localStringBuffer.append(c);
          this.stringIndex += 1;
        }
        else
        {
          throw new ECLErr(this.className + ":4", "ECL0012", 1);
        }
        break;
      default:
        localStringBuffer.append(c);
        this.stringIndex += 1;
      }
      if (localStringBuffer != null)
        str = new String(localStringBuffer);
    }
    return str;
  }

  /**
   * Ignores bracket syntax and returns the next single character; unlike nextToken, it throws
   * instead of returning null when nothing is left.
   */
  public String nextTokenNoAid()
    throws ECLErr
  {
    String str = null;
    if (this.stringIndex >= this.stringLength)
      throw new ECLErr(this.className + ":1", "ECL0012", 1);
    if (this.stringLength > this.stringIndex) {
      StringBuffer localStringBuffer = new StringBuffer(this.stringLength);
      localStringBuffer.append(this.sendString.charAt(this.stringIndex));
      this.stringIndex += 1;
      if (localStringBuffer != null)
        str = new String(localStringBuffer);
    }
    return str;
  }
}
