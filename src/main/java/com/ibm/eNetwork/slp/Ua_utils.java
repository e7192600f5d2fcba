/*
 * Provides the user-agent helpers of an SLP client. They encode and decode two-byte big-endian
 * fields and opaque byte values, parse DA advertisements and service or attribute replies into a
 * request control block, and pick the next DA and xid for a retry. They also build the 12-byte
 * header and send packets by multicast, UDP or TCP. A send path fills the body of an XmitBuf from
 * byte 12 on, then calls writeSLPHeader with the final op_len, then justSend. justSend grants
 * network privileges for the active security manager and passes the packet to justSend_work. The
 * shared state is slp's knownDAList under DA_LOCK, each ReqCB's attemptedDA under
 * ua_act.RQCB_LOCK, and ua_act.currXid.
 */
package com.ibm.eNetwork.slp;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HODUtil.services.ras.DebugFlag;
import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.InetAddress;

public class Ua_utils {

	/**
	 * Taken once at construction and used as the class tag in every log and trace call.
	 */
	private String className = this.getClass().getName();
	private SLPImpl slp;
	private Ua_act ua_act;
    /**
     * Reassigned from slp.socks on each TCP send in justSend_work.
     */
    private Socks socks;
    /**
     * Holds the result of the last send or header check and is overwritten by each one, so callers
     * should use the returned value rather than this field.
     */
    private int errorCode;   

	public Ua_utils(Ua_act uaAct, SLPImpl slp_api) {
		if (DebugFlag.DEBUG && slp.traceLevel >= 2)
			slp.logRASObj.traceEntry("className","Utils.constructor","");

		slp = slp_api;
		ua_act = uaAct;

		if (DebugFlag.DEBUG && slp.traceLevel >= 2)
			slp.logRASObj.traceExit("className","Utils.contructor","");
	}

	/**
	 * The length comes from the string's char count while the bytes come from getBytes; the two
	 * agree for single-byte text such as the dotted addresses and fixed strings written by this
	 * class.
	 */
	public SL_Opaque strToOpaque (String text) {
		SL_Opaque op= new SL_Opaque();
		op.op_len = (short) text.length();
		op.op_val = text.getBytes();
		return op;
	}

    /**
     * Copies len bytes starting at buff[offset] into a new array, so offset+len must not exceed
     * buff.length; getDAInfo checks this before calling.
     */
    public SL_Opaque bytesToOpaque(byte[] buff, int offset, int len) {
        SL_Opaque sl = new SL_Opaque();
        byte[] sl_bytes = new byte[len];
        sl.op_len = (short)len;
        sl.op_val = sl_bytes;
         for (int i=0;i<len;i++) {
            sl.op_val[i] = buff[offset+i];
         }
        return sl;
    }

   /*
   ** The following method parses the scope between the first two '/'
   ** of a predicate, if they come before "SECURITY".
   */
	public String getScopeFromSLPPred(String pred) {
	  String scope = null;
	  // Without "SECURITY" the result is null. Example: "x/scopeA/ SECURITY" gives limit 10, begin
	  // 1 and end 8, so the result is "scopeA". If the second slash is at or after limit, or there
	  // is no slash at all, the result is null.
	  int limit = pred.indexOf("SECURITY");
	  if(limit != -1) {
	    int begin = pred.indexOf("/",0);
	    int end = pred.indexOf("/",begin+1);
	    if(end != -1 && end < limit)
	      scope = pred.substring(begin+1,end);
	  }
	  return scope;
	}
	
	/*
	** The following 2 methods convert 2 bytes in a byte array
	** to an int.
	*/

	public int cvtBytesToInt(byte[] bytes, int offset) {
		// The caller must make sure that offset+1 is inside bytes; getDAInfo and collectResults
		// check this before most reads.
		byte[] pair = new byte[2];
		pair[0] = bytes[offset];
		pair[1] = bytes[offset+1];
		return cvtBytesToInt(pair);
    	}

	/**
	 * Reads the pair as an unsigned big-endian 16-bit value from 0 to 65535. Example: bytes 0x01
	 * and 0xFF give high = 1<<8 = 256 and low = -1+256 = 255, so the result is 511.
	 */
	public int cvtBytesToInt(byte[] bx) {
		int high = (int) bx[0];
	    	if (high < 0)
			high = 256+high;
	    	high = high << 8;
	    	int low = (int) bx[1];
	    	if (low < 0)
	        	low = 256+low;
	    	int result = high + low;
	    	return result;
	}

	/*
	** The following method converts an int number to
	** a byte array (2 bytes).
	*/

	public byte[] cvtIntToBytes(int x) {
		// Only the low 16 bits survive. Example: 70000 is 0x11170 and becomes bytes 0x11 and 0x70,
		// which read back as 4464.
		byte[] array = new byte[2];
        	array[0] = (byte)( (x >> 8) & 0xff);
        	array[1] = (byte)( x & 0xff);
        	return array;
    	}


   /*
   ** The following method returns the IP address string given a
   ** url string.  The url format is: service:<service name>://IP:port
   */
    
    public String getIPaddr(String url) {

        String ipAddr=null;

        if (url==null) {
            return null;
        }

        int startIndex = url.lastIndexOf("/") + 1;
        int endIndex = url.lastIndexOf(":");
	   
	   try {
        	ipAddr = url.substring(startIndex,endIndex);
	   }
	   catch (StringIndexOutOfBoundsException e) {
                if (DebugFlag.DEBUG) slp.logError(className,1,
                    "getIPaddr - Parse error");
                return null;
	   }

        if (ipAddr.length() < 7) {
            return null;
        }
        return ipAddr;
    }

	/* 
	** This method parses through the list of the DA's tried already
	** for a given DA operation to match the corresponding DA with
	** its xid.
	*/

	public DAEntry getDAfromXid (ReqCB rqcb, int xid) {
		
		boolean foundIt = false;
		DAEntry da_found=null,da;
		// The attempted list is scanned under RQCB_LOCK. The first DA whose xid matches is
		// returned, or null if none matches.
		synchronized (ua_act.RQCB_LOCK) {
			if (DebugFlag.DEBUG && slp.traceLevel >= 2)
				slp.logRASObj.traceEntry(className,"getDAfromXid","");

			if (rqcb.attemptedDA.size() > 0) {
				for (int i = 0; i < rqcb.attemptedDA.size(); i++) {
					da = (DAEntry) rqcb.attemptedDA.elementAt(i);
				if (da.xid == xid) {
					da_found = da;
					foundIt = true;
					break;
				}
			   }
			}
		}
		if (DebugFlag.DEBUG && slp.traceLevel >= 2) 
			slp.logRASObj.traceExit(className,"getDAfromXid",String.valueOf(foundIt));
		return da_found;
	}

	/*
	** This method returns the corresponding xid given an IP Addr.
	** It searches the attemptedDA list
	*/
	public int getXidFromAddr(ReqCB rqcb, String IPaddr) {
		int xid=-1;
		DAEntry da;
		if (DebugFlag.DEBUG && slp.traceLevel >= 2)
			slp.logRASObj.traceEntry(className,"getXidFromAddr","");

			if (rqcb.attemptedDA.size() > 0) {
				// The loop has no break, so when several attempted entries share the address the
				// xid of the last one wins; -1 means no entry matched.
				for (int i = 0; i < rqcb.attemptedDA.size(); i++) {
					da = (DAEntry) rqcb.attemptedDA.elementAt(i);
					if (IPaddr.equals(da.ipAddr)) 
						xid = da.xid;
			   }
			}		
		if (DebugFlag.DEBUG && slp.traceLevel >= 2) 
			slp.logRASObj.traceExit(className,"getXidFromAddr",String.valueOf(xid));
		return xid;
	}

	/* 
	** This method retrieves a new DA by cycling through the current
	** known DA list and match it against the another list maintained
	** for the current reqcb of the operation.  If found, the current
	** known DA is returned to start a retry on;  null if no more left.
	*/

	public DAEntry getNewDA (ReqCB rqcb) {
		
		DAEntry da,da2;
		int countKnown,countAttmpt;
		boolean newDA = true;
		
		// The locks are taken in the order DA_LOCK, then RQCB_LOCK; other code that holds both
		// should use the same order.
		synchronized(slp.DA_LOCK) { // don't want the known list to change...
			synchronized(ua_act.RQCB_LOCK) {    
				countKnown = slp.knownDAList.size();
				if (countKnown == 0) {
					return null;
				}
				// Returns the first known DA, in list order, whose ipAddr is not among the
				// attempted DAs and which has no scopes or matches rqcb.sScope. Example: known [A
				// with no scopes, B with scope s] and attempted [A] returns B only if
				// B.matchScope(sScope) is true.
				for (int i=0; i<countKnown; i++) {
					da = (DAEntry) slp.knownDAList.elementAt(i);
					if ((countAttmpt = rqcb.attemptedDA.size()) != 0) {
						newDA = true;
						for (int ix=0; ix<countAttmpt; ix++) {
							da2 = (DAEntry) rqcb.attemptedDA.elementAt(ix);
							if (da.ipAddr.equals(da2.ipAddr)) {
								newDA = false;
								break; // if found a match, no need to search anymore.
							}
						}
					} else {
						newDA = true;
					}           
					if (newDA) {
						if (da.scopeList.size() == 0) {
							return da;
						} else if (da.matchScope(rqcb.sScope)) {
							return da;       
						}
					}
				}
			}
			// Reached when every known DA has been tried or is out of scope for this request.
			return null;
		}
	}

	/*
 	** This method parses and fill up the DA entry structure
	** when a DA Advertisement is received.  The rqhandle is
	** not needed since DA advertisement is unsolicited.
	*/   
	public DAEntry getDAInfo(byte[] buff, int offset) {

        	DAEntry da = new DAEntry();
		String scopeList=null;
        	int urlLength, scopeLength;
		int beginIndex, endIndex;
		String scope;

		if (DebugFlag.DEBUG && slp.traceLevel >= 2) 
			slp.logRASObj.traceEntry(className,"getDAInfo",""); 
        
		// Expects at offset a two-byte URL length, the URL bytes, a two-byte scope length and then
		// comma-separated scope text. Each length is checked against the message length in header
		// bytes 2 and 3.
		if (offset < 0 || offset + 2 > buff.length) {
            		if (DebugFlag.DEBUG) slp.logError(className,1,
				"getDAInfo()-DA Advertisement contains invalid URL length.");
			return null;
		}
		urlLength = cvtBytesToInt(buff,offset);
        	offset += 2;
		// The "+ 2" keeps room for the scope-length field after the URL. Example: with buff.length
		// 40 and offset 16 after the length field, urlLength 22 passes, because 22+2 equals the 24
		// bytes left, but 23 fails.
		if (urlLength == 0 || urlLength > cvtBytesToInt(buff, 2)
				|| urlLength + 2 > buff.length - offset) {
            		if (DebugFlag.DEBUG) slp.logError(className,1,
				"getDAInfo()-DA Advertisement contains invalid URL length.");
			return null;
        	}
        	da.opURL = this.bytesToOpaque(buff, offset, urlLength);
        	offset += urlLength;
		da.url = new String(da.opURL.op_val);
        	// This is read without its own bounds check, so the URL check above that reserves two
        	// bytes is what keeps this read inside buff.
        	scopeLength = cvtBytesToInt(buff,offset);
        	offset += 2;

        	// The sum is compared only with the header's message length; scope bytes past the end
        	// of buff make the String constructor throw below, which leaves scopeList null.
        	if ((scopeLength+urlLength) > cvtBytesToInt(buff, 2)) {
	    		if (DebugFlag.DEBUG) slp.logError(className,2,
				"getDAInfo()-DA Advertisement contains invalid URL/Scope length.");
	    		return null;
		}

        	if (scopeLength > 0) {
			try {
				scopeList = new String(buff, offset, scopeLength);
	    		} catch (StringIndexOutOfBoundsException e) {
	    		};

			if (scopeList == null) {
	    			if (DebugFlag.DEBUG) slp.logError(className,3,
				"getDAInfo()- Scope parse error.");
	    			return null;
			}
			beginIndex = 0;

		  // Splits on commas and trims each piece. Example: "a, b" gives ["a","b"], while "a,"
		  // also adds an empty scope after "a".
		  do {
	      		scope = new String();
	      		endIndex = scopeList.indexOf(",",beginIndex);
	      		if(endIndex == -1) {
				scope = (String) scopeList.substring(beginIndex);
				scope = scope.trim();
				da.scopeList.addElement(scope);
				break;
	      		}
	      		scope = (String) scopeList.substring(beginIndex, endIndex);
	      		scope = scope.trim();
	      		da.scopeList.addElement(scope);
	      		beginIndex = endIndex + 1;
		  } while(true);
        	}
		if (DebugFlag.DEBUG && slp.traceLevel >= 2) 
			slp.logRASObj.traceExit(className,"getDAInfo",""); 
        	return da;
    }

     /*
     ** This method returns 8 if string is in address format,
     ** 7 if string is in URL format (after "://").
     */

     public int isAddrFormat(String addr) {
        	int size, count;
        	char chr;

        	// Any character other than a digit or '.' gives 7; an empty string gives 8.
        	size = addr.length();
        	for (count=0;count<size;count++) {
            	chr = addr.charAt(count);
            	if (!(Character.isDigit(chr) || chr == '.')) {
               		return 7;
            	}
        	}
        	return 8;
     }
    
    public void tryNewDA (ReqCB rqcb) {
        
        DAEntry da;
        // When no untried DA remains, the request is marked and DA discovery starts. Otherwise the
        // DA is recorded as attempted before the unicast, so the next getNewDA call skips it.
        if ((da=getNewDA(rqcb)) == null) {
            if (DebugFlag.DEBUG && slp.traceLevel >= 2)
		slp.logMsg(className,"tryNewDA()"," - No new DAs known, start DA discovery.");
            rqcb.status = 42;
            ua_act.discovDAAndStartTimer(rqcb);
        } else {              // Another DA to retry
            if (DebugFlag.DEBUG && slp.traceLevel >= 2)
		slp.logMsg(className,"tryNewDA()"," - Another DA to try, unicasting to it.");
            rqcb.status = 43;
            rqcb.addToAttemptedDAList(da);
            ua_act.sendSLPReqAndStartTimer(rqcb, da);
        }
    } 

    /*
    ** This method determines whether an IP Addr of a DA is already
    ** in the knownDA list.  The list is locked while it is searched.
    */

    public boolean isDANew (String ipAddr) {
        
        // Compares exact address strings under DA_LOCK; an empty known list gives true.
        synchronized(slp.DA_LOCK) {
            int count = slp.knownDAList.size();
            DAEntry da;
            
            for (int i=0; i<count; i++) {
                da = (DAEntry) slp.knownDAList.elementAt(i);
                if (da.ipAddr.equals(ipAddr)) {
                    return false;
                } 
            }
            return true;
        }
    }
   /*
   ** This method write a a list of previous responders IP address is a comma
   ** separated list to a pkt to transmit.
   */

   public void writePrevResponders(ReqCB rqcb, XmitBuf buf, int prevList) {
     int totLen       = 0;
     int off          = prevList;
     SL_Opaque prevAddr ;
     SL_Opaque comma = new SL_Opaque(','); 
     String netAddr;
     int prSize = 0;
     int x = 0;    

     if (DebugFlag.DEBUG && slp.traceLevel >= 2)
           slp.logRASObj.traceEntry(className,"writePrevResponders","");

     if ((prSize = rqcb.prevResp.size()) != 0) {
        prevList += 2;
        for (x = 0; x < prSize; x++) {
           // A comma is written only once the cursor has passed the length field, that is before
           // the second and each later address.
           if (prevList > (off + 2)) {
	      buf.copyToXmitBuf(prevList,comma,202);
	      prevList++;
           }
           netAddr = (String)(rqcb.prevResp.elementAt(x));
           prevAddr = strToOpaque(netAddr);
           buf.copyToXmitBuf(prevList,prevAddr,202);
           prevList += prevAddr.op_len;
        }

        totLen = prevList - off - 2;
        buf.data.op_val[off++] = (byte) ( (totLen >> 8) & 0xff);
        buf.data.op_val[off]   = (byte) (totLen & 0xff);
     }
     else {
       // An empty list is written as a zero length, and op_len grows here by the two bytes of that
       // field.
       buf.data.op_val[prevList++]  = (byte) 0 ;
       buf.data.op_val[prevList++]  = (byte) 0 ;
       buf.data.op_len += (int) 2 ;
     }
     if (DebugFlag.DEBUG && slp.traceLevel >= 2)
           slp.logRASObj.traceExit(className,"writePrevResponders","Prev Responders ="+String.valueOf(prSize));
   }

   /*
   ** This method write a a list of known DA IP address is a comma
   ** separated list to a pkt to transmit.
   */

   public void writeKnownDAs(XmitBuf buf, int knownList) {
     int totLen       = 0;
     int off          = knownList;
     SL_Opaque ipAddr ;
     SL_Opaque comma = new SL_Opaque(',');  
     DAEntry da;
     int size = 0;
     int x = 0;

     if (DebugFlag.DEBUG && slp.traceLevel >= 2)
           slp.logRASObj.traceEntry(className,"writeKnownDAs","");

     // DA_LOCK keeps the known list unchanged between reading its size and copying its entries.
     synchronized(slp.DA_LOCK) {
       if ((size = slp.knownDAList.size()) != 0) {
         knownList += 2;
         for (x = 0; x < size; x++) {
           // This follows the same comma rule and length patch as writePrevResponders.
           if (knownList > (off + 2)) {
	      buf.copyToXmitBuf(knownList,comma,202);
	      knownList++;
           }
           da = (DAEntry)(slp.knownDAList.elementAt(x));
           ipAddr = strToOpaque(da.ipAddr);
           buf.copyToXmitBuf(knownList,ipAddr,202);
           knownList += ipAddr.op_len;
         }

         totLen = knownList - off - 2;
         buf.data.op_val[off++] = (byte) ( (totLen >> 8) & 0xff);
         buf.data.op_val[off]   = (byte) (totLen & 0xff);
       }
       else {
         buf.data.op_val[knownList++]  = (byte) 0 ;
         buf.data.op_val[knownList++]  = (byte) 0 ;
         buf.data.op_len += (int) 2 ;
       }
     } 
     if (DebugFlag.DEBUG && slp.traceLevel >= 2)
           slp.logRASObj.traceExit(className,"writeKnownDAs",""); 
   }

    /*
    ** This method builds a DA discovery packet and transmit it.
    */

    public int sendDADiscov(int toSock, ReqCB rqcb){

      // The buffer has 400 bytes, which matches the multicast limit in justSend_work.
      XmitBuf buf  =  new XmitBuf(400);
      int off = 12;   
      SL_Opaque daURL;
      int xid=-1;
   
      if (DebugFlag.DEBUG && slp.traceLevel >= 2) 
        slp.logRASObj.traceEntry(className,"sendDADiscov","");
 
      // Setting op_len to 12 leaves the header slot empty, so the known-DA list starts right after
      // it.
      buf.data.op_len = off;

      writeKnownDAs(buf,buf.data.op_len);

      daURL = strToOpaque("directory-agent///");
      buf.copyToXmitBuf(daURL,201);
      // The new xid is stored in rqcb.xid so that replies to this discovery can be matched.
      xid = rqcb.xid = getNewXid();

      // The header goes in last because its length field takes op_len after the body is complete.
      // The packet then goes to a fixed multicast address on port 427, on the socket type the
      // caller chose.
      writeSLPHeader(buf.data.op_val,rqcb.rqType,buf.data.op_len,xid);

      // Sent with justSend directly, the header and xid are already set above.

      errorCode = justSend("224.0.1.35",427,toSock,buf);
      if (DebugFlag.DEBUG && slp.traceLevel >= 2) 
        slp.logRASObj.traceExit(className,"sendDADiscov",Integer.toHexString(errorCode));
      return errorCode;
    }

	/* 
	** This method checks and returns true if the overflow bit is set in the SLP
	** header.
	*/
   public boolean isOverflowSet(byte[] buff) {

     // Tests only the high bit of flag byte 4, which writeSLPHeader clears: 0x80 or 0xC0 gives
     // true, 0x40 gives false.
     if ((buff[4] & 0x80) == 128) {
       return true;
     }
     else {
       return false;
     }

   }
	/*
	** Method writes the SLP header into buf. 
	*/
	public void writeSLPHeader(byte[] buf, int rqType, int len, int xid) 
	{
		if (DebugFlag.DEBUG && slp.traceLevel >= 2)
        		slp.logRASObj.traceEntry(className,"writeSLPHeader","");

        	// Writes bytes 0 to 11 only, so any body must start at offset 12. len and xid are cut
        	// to 16 bits; for example, len 300 becomes 0x01 and 0x2C.
        	buf[0] = 1; 					// SLP version 1
        	buf[1] = (byte) rqType;  		// function id
        	buf[2] = (byte) ((len >> 8) & 0xff);    // message length
        	buf[3] = (byte) (len & 0xff);
        	buf[4] = 0;                  	// overflow flag
        	buf[5] = (byte) slp.slpDialect;// slp dialect
        	buf[6] = (byte) 'e';		// language code
        	buf[7] = (byte) 'n';		
        	buf[8] = 0;                  // character encoding
        	buf[9] = (byte) slp.slpCharType;
        	buf[10] = (byte) ((xid >> 8) & 0xff);	// xid
        	buf[11] = (byte) (xid & 0xff);

        	if (DebugFlag.DEBUG && slp.traceLevel >= 2)
                		slp.logRASObj.traceExit(className,"writeSLPHeader","");
	
	}

   public int validateSLPHeader(byte[] buf) {

     if (DebugFlag.DEBUG && slp.traceLevel >= 2)
          slp.logRASObj.traceEntry(className,"validateSLPHeader","");

     // Each check overwrites the previous code, so the last failing check decides the result,
     // ranked version, then language, then encoding, then flags. Example: buf[0] = 2 and buf[4] =
     // 0x80 returns 8. Bytes 1 and 5 are not checked.
     errorCode = 0;
    /* any dialect is accepted */
     if (buf[4] != 0) errorCode = 5120;
     
     if ((buf[8] != 0) || (buf[9] != (byte) slp.slpCharType)) errorCode = 5;
	
     // 101 and 110 are 'e' and 'n', the language bytes that writeSLPHeader writes.
     if ((buf[6] != 101) || (buf[7] != 110)) errorCode = 1;

     if (buf[0] != 1) errorCode = 8;

     if (DebugFlag.DEBUG && slp.traceLevel >= 2)
         slp.logRASObj.traceExit(className,"validateSLPHeader",Integer.toHexString(errorCode));
     return errorCode;
   }

	/* 
	** This method constructs the SLP header and call justSend 
	** to transmit. 
	** The xid is chosen here: a new one for multicast, otherwise the one
	** already used for the target DA when there is one.
	*/

	public int formHeaderAndSend(String IPaddr, int port, ReqCB rqcb, XmitBuf buf) {

		if (DebugFlag.DEBUG && slp.traceLevel >= 2)
			slp.logRASObj.traceEntry(className,"formHeaderAndSend","");
		int toSock = 0; 
		int xid = 0;

		// Only this exact string counts as multicast and goes on socket type 1. Unicast uses 2 for
		// UDP and 3 for TCP, both dispatched in justSend_work.
		if (IPaddr.equals("224.0.1.22")) { // multicast
            		toSock = 1;
            		xid = rqcb.xid = getNewXid();
        	} 
		else { // unicast to DA
            		// An xid already assigned to this DA is reused, so that replies to earlier
            		// attempts still match rqcb.xid.
            		xid = getXidFromAddr (rqcb, IPaddr);

            		if ( xid < 0) { // no xid known for this address yet
               			if (rqcb.useTCPFlag) {
                		// take current xid for packet header
                			xid = rqcb.xid; // but not set!
                    		toSock = 3; 
               			} else {
               				xid = rqcb.xid = getNewXid();
               				toSock = 2;
               			}
            		} else {
	   			rqcb.xid = xid;
                        /* match xid, set xid value */
	   		if (rqcb.useTCPFlag) {
            		toSock = 3;
				} else {
	    			toSock = 2;
				}
        		} /* if xid is -1 */
        	} /* if IPaddr is multicast */  

        	writeSLPHeader(buf.data.op_val,rqcb.rqType,buf.data.op_len,xid);

        /*
        ** Keep a copy of the 12 byte header in pkt.header.
        */
		rqcb.pkt.header.op_len = (short) 12;
		rqcb.pkt.header.op_val = new byte[rqcb.pkt.header.op_len];
		buf.copyFromXmitBuf(0,rqcb.pkt.header,rqcb.pkt.header.op_len);

		errorCode = justSend (IPaddr,port,toSock,buf);
            	// reTxmitFlag is set only when the send succeeded.
            	if (errorCode == 0) {
			rqcb.reTxmitFlag = true;
            	}
		if (DebugFlag.DEBUG && slp.traceLevel >= 2)
			slp.logRASObj.traceExit(className,"formHeaderAndSend",Integer.toHexString(errorCode));
		return errorCode;
	}

 	/*
 	** This method actually transmits the pkt to the target UA/SA/DA.
 	*/

	public int justSend(String destIP,int destPort,
	                 int toSock, XmitBuf buf) {
          // Only the setting "IE" takes the PolicyEngine path; every other value, including "NS",
          // goes through justSend_other.
          if (Environment.getUseSecurityManager().equals("IE")) { 
            return justSend_IE(destIP,destPort,toSock,buf);
          } else {
            return justSend_other(destIP,destPort,toSock,buf);
          }
        }
        private int justSend_IE(String destIP,int destPort,
                                             int toSock, XmitBuf buf) {
         try {
             // Any exception from the permission assertion is swallowed, and the send goes ahead
             // either way.
             PolicyEngine.assertPermission(PermissionID.NETIO);
         } catch (Exception e) { /* failures are ignored */
         }  
          return justSend_work(destIP,destPort,toSock,buf);
        }
        private int justSend_other(String destIP,int destPort,
                                                int toSock, XmitBuf buf) {
    	try {
          // enablePrivilege is static, so the dirClass receiver passed to invoke is ignored. Any
          // reflection failure, including a missing class, is swallowed before the send.
          if (Environment.getUseSecurityManager().equals("NS")) {
          /*
           * Use reflection to call enable privilege dynamically
           * PrivilegeManager.enablePrivilege("UniversalConnect");
           * PrivilegeManager.enablePrivilege("UniversalMulticast");
           * PrivilegeManager.enablePrivilege("UniversalListen");
           */
	    Class dirClass = Class.forName("netscape.security.PrivilegeManager");
	    Class[] parmTypes = new Class[1];
	    parmTypes[0] = "".getClass();
	    Method m = dirClass.getMethod("enablePrivilege",parmTypes);
            Object[] argparms = new Object[1];
            argparms[0] = (Object) "UniversalConnect";
	    m.invoke(dirClass,argparms);
            argparms[0] = (Object) "UniversalMulticast";
	    m.invoke(dirClass,argparms);
            argparms[0] = (Object) "UniversalListen";
	    m.invoke(dirClass,argparms);
       }
          } catch (Exception e) { 
          /*
           * Failures are ignored; the send is attempted anyway.
           */
	}
          return justSend_work(destIP,destPort,toSock,buf);
        }

        private int justSend_work(String destIP,int destPort,
                                               int toSock, XmitBuf buf) {

	if (DebugFlag.DEBUG) {
		if (slp.traceLevel >= 2) slp.logRASObj.traceEntry(className,"justSend","");
		if (slp.traceLevel >= 1) 
          		pktTraceFormat(true,buf.data.op_val,buf.data.op_len,destIP,destPort,className,"justSend",toSock);
	}	

		errorCode = 0;

       	// Multicast is capped at 400 bytes of op_len; larger buffers are refused before anything
       	// is sent.
       	if (toSock == 1) { 

		if (buf.data.op_len > 400) {
			if (DebugFlag.DEBUG) slp.logError(className,1,"justSend - multicast buffer overflow.");
			return 61451;
		}
		try {
  			InetAddress inetAddr=InetAddress.getByName(destIP);
  			DatagramPacket dp = new DatagramPacket(buf.data.op_val,buf.data.op_len,inetAddr,destPort);
  			ua_act.sockMcastOut.send(dp);
		}
		catch (SecurityException ex) {
			if (DebugFlag.DEBUG) slp.logError(className,1,"justSend - sockMcastOut security error.");
			System.out.println(ex);
			return 61441;
		}
		catch (IOException e) { 
  			if (DebugFlag.DEBUG) slp.logError(className,3,"justSend - IOException.");
			System.out.println(e);
			return 61441;
		}
	}	//MULTICAST CASE
	else if (toSock == 2) {

		try {
  			InetAddress inetAddr=InetAddress.getByName(destIP);
  			DatagramPacket dp = new DatagramPacket(buf.data.op_val,buf.data.op_len,inetAddr,destPort);
  			ua_act.sockUdp.send(dp);
			// This flag is set only after a UDP send that did not throw.
			slp.processingUDP = true;
		}
		catch (SecurityException ex) {
			if (DebugFlag.DEBUG) slp.logError(className,4,"justSend - sockUDP security error.");
			System.out.println(ex);
			return 61441;
		}
		catch (IOException e) {
  			if (DebugFlag.DEBUG) slp.logError(className,5,"justSend - sockUDP IOException.");
  			System.out.println(e);
  			return 61441;
		}
	}	//UDP CASE
	else {	// TCP case
		
		// Every toSock value other than 1 and 2 takes this TCP path. ua_act.sockTCPout is written
		// only when openTCP returned 0.
		socks = slp.socks;
		errorCode = socks.openTCP(destIP,destPort);
		if (errorCode == 0) {
			try {
        			ua_act.sockTCPout.write(buf.data.op_val,0, buf.data.op_len);
        			ua_act.sockTCPout.flush();
			}
			catch(IOException e) {
  				if (DebugFlag.DEBUG) slp.logError(className,5,"justSend() - sockTCP IOException.");
  				System.out.println(e);
  				return 61441;
			}
    		} 
		else {
			// Can't open TCP socket, so can't send.
        			errorCode = 61441;
		}
	} //TCP CASES

	if (DebugFlag.DEBUG && slp.traceLevel >= 2) slp.logRASObj.traceExit(className,"justSend",Integer.toHexString(errorCode));
	return errorCode;
	}

   /*
   ** This method returns the next XID, wrapping around to 0
   ** after 65535.
   */

   public int getNewXid() {
      // Increments the currXid shared through ua_act and wraps 65535 to 0, so the value fits the
      // two xid bytes of the header. Example: 65535 becomes 65536 and then 0.
      ua_act.currXid++;
      if (ua_act.currXid > 65535) {
        ua_act.currXid = 0;
      }
      if (DebugFlag.DEBUG && slp.traceLevel >= 2)
        slp.logMsg(className,"getNextXid", "New xid = "+String.valueOf(ua_act.currXid));
     return ua_act.currXid;
   }

	/* 
	** This method retrieves the reply data given by the service
	** agent, saved in the rqHandle and mungs out the result to
	** place it in result handle, to be later given to SrvLocEnum.
	*/

	public void collectResults(ReqCB rqcb, byte[] data, int offset, int totLen) {

        int nItem=0,count=0,totVal=0;
        int startIndex = 0, endIndex =0, off=0, attrListLen;
	  String attrList = "",url=null,parm=null;
        SL_Service sl_service=null;
        SL_Attribute sl_attr=null;

        if (DebugFlag.DEBUG && slp.traceLevel >= 2) slp.logRASObj.traceEntry(className,"collectResults","");

        // The first switch reads the entry count or the attribute-list length and sets off to the
        // first entry. The second switch builds the entries. On any parse error res.errorCode
        // becomes 2, and entries already added to psl_info by this call stay there.
        switch (rqcb.rqType) {
            case 1: // need the number of items. (2bytes)
            case 9:
                if (offset < 0 || offset + 2 > data.length) {
                    if (DebugFlag.DEBUG) slp.logError(className,1,"collectResults - Parse error with URL count.");
                    rqcb.res.errorCode = 2;
                    return;
                }
                nItem = cvtBytesToInt(data,offset);
                off = offset + 2;
                if (DebugFlag.DEBUG && slp.traceLevel >= 3)
                    slp.logMsg(className,"collectResults","Processing "+String.valueOf(nItem)+" URL entry(s) from service reply.");
                break;
            case 6:
                if (offset < 0 || offset + 2 > data.length) {
                    if (DebugFlag.DEBUG) slp.logError(className,1,"collectResults - Parse error with Attribute List length.");
                    rqcb.res.errorCode = 2;
                    return;
                }
                attrListLen = cvtBytesToInt(data, offset); // attrList is string4
                off = offset + 2;
                if (attrListLen > data.length - off) {
                    if (DebugFlag.DEBUG) slp.logError(className,1,"collectResults - Parse error with Attribute List length.");
                    rqcb.res.errorCode = 2;
                    return;
                }
    		  // One attribute is counted per '=' byte. Example: "(a=1),(b=2)" gives nItem 2.
    		  for (count=off;count < (off + attrListLen);count++) {
                    if ((char)data[count] == '=') 
                        nItem++; // do not count closing ')'
    		  }
                try    {
        		attrList = new String(data,off,attrListLen);
                }
 		  catch(StringIndexOutOfBoundsException  e)    {
           	  	if (DebugFlag.DEBUG) slp.logMsg(className,"collectResults","String error creating attrList.");
                System.out.println(e);
	    	  rqcb.res.errorCode = 2;
                return;
            }
        }

        // The new entries are added to earlier numValues, so several reply blocks for one request
        // accumulate in rqcb.res.
        totVal = nItem + rqcb.res.numValues;
 
        switch (rqcb.rqType) {
            case 1: // result is URL and lifeInstance
                for (count=0;count<nItem;count++) {
                    sl_service = new SL_Service();
                    // Each URL entry needs four bytes before its text: a two-byte lifetime and a
                    // two-byte URL length. Example: 00 3C 00 05 gives lifetime 60 and a five-byte
                    // URL.
                    if (off + 4 > data.length) {
                        if (DebugFlag.DEBUG) slp.logError(className,1,"collectResults - Parse error with URL entry.");
                        rqcb.res.errorCode = 2;
                        return;
                    }
                    sl_service.s_iLifetime = cvtBytesToInt(data,off);
                    off += 2;   /* add lifetime of URL */
                    int urlLen = cvtBytesToInt(data,off);
                    off += 2;
                    if (urlLen > data.length - off) {
                        if (DebugFlag.DEBUG) slp.logError(className,1,"collectResults - Parse error with URL length.");
                        rqcb.res.errorCode = 2;
                        return;
                    }
                    url = new String(data,off,urlLen);
                    sl_service.s_pcURL = url;
                    rqcb.res.psl_info.addElement(sl_service);
                    off += urlLen ;
		} /* still need authentication block */

                //add in the new ones + # of new ones to the previous block's values
                rqcb.res.resultType = 3;
                rqcb.res.numValues = totVal; 
                int size = rqcb.res.psl_info.size();
                if (size != totVal) {
                    if (DebugFlag.DEBUG) ;
                }
                if (DebugFlag.DEBUG && slp.traceLevel >= 3)
                    slp.logMsg(className,"collectResults","Total number of URLs collected = "+String.valueOf(totVal));
                break;

            case 6:
                if (DebugFlag.DEBUG && slp.traceLevel >= 3)
                    slp.logMsg(className,"collectResults","Attr-List to parse: "+attrList);
                startIndex = 0;
                endIndex = 0;

                for (count=0;count<nItem;count++) {
                    sl_attr = new SL_Attribute();

                    // Each pass takes the text between the first '(' and the first ')' and then
                    // drops everything through that ')'. Example: "(a=1),(b=2)" yields "a=1",
                    // leaving ",(b=2)", and then "b=2".
                    startIndex = attrList.indexOf("(");
                    endIndex = attrList.indexOf(")");
			  try {
				  parm = attrList.substring(startIndex+1,endIndex);
        			attrList = attrList.substring(endIndex+1);
                      	if (DebugFlag.DEBUG && slp.traceLevel >= 3)
                         	slp.logMsg(className,"collectResults","Parsing: " + parm + ", list remaing: "+attrList);
			  }
 			  catch(StringIndexOutOfBoundsException  e)	{
           		    	if (DebugFlag.DEBUG) slp.logError(className,1,"collectResults - Parse error with Attribute List.");
            	    		rqcb.res.errorCode = 2;
        		    	return;
			  }	
                     if (parm.length() == 0) {
           		    	if (DebugFlag.DEBUG) slp.logError(className,1,"collectResults - Empty Attribute List.");
            	    		rqcb.res.errorCode = 2;
        		    	return;
                     }

                    sl_attr.a_slvaltype = 2;
	
                    // The tag is the text before the first '=' and the value the text after it,
                    // both trimmed. The value must parse as a decimal int, so "(a=x)" ends the
                    // call with error 2.
                    endIndex = parm.indexOf("=");
                    sl_attr.a_pcAttrTag = parm.substring(0,endIndex);
                    sl_attr.a_pcAttrTag = sl_attr.a_pcAttrTag.trim();
                    sl_attr.a_sValue = parm.substring(endIndex+1);
                    sl_attr.a_sValue = sl_attr.a_sValue.trim();
			  try { 
                    	sl_attr.a_iValue = Integer.parseInt(sl_attr.a_sValue,10);
			  }
			  catch (NumberFormatException e) {
           		    	if (DebugFlag.DEBUG) slp.logError(className,2,"collectResults - Number fromat error processing Attribute List.");
            	    		rqcb.res.errorCode = 2;
        		    	return;
			  }
                    rqcb.res.psl_info.addElement(sl_attr);
                }

                // add in the new ones + the number of new ones to the previous block's values
                rqcb.res.resultType = 2;
                rqcb.res.numValues = totVal;
                size = rqcb.res.psl_info.size();
                if (size != totVal) {
			if(DebugFlag.DEBUG) slp.logError(className,1,"collectResults - Total number of values mismatch with actual count.");
                 }
                if (DebugFlag.DEBUG && slp.traceLevel >= 3) 
                    slp.logMsg (className,"collectResults","Total number of Attributes collected = "+String.valueOf(totVal));
                break;
            /* still need attr auth block */
        }
        if (DebugFlag.DEBUG && slp.traceLevel >= 2) slp.logRASObj.traceExit(className,"collectResults","");
	}

   /**
    * synchronized keeps the dump lines of one packet together when this instance traces from
    * several threads.
    */
   protected synchronized void pktTraceFormat(boolean send, byte[] buffer, int length, String IPAddr, int port,
						String className, String method, int sock)  {

                if (DebugFlag.DEBUG) {

			StringBuffer ascbuff= new StringBuffer();
			StringBuffer hi_buff= new StringBuffer();
			StringBuffer lowbuff= new StringBuffer();
			if (send)
            			slp.logMsg (className,method,"<--SLP: Packet Sent("+String.valueOf(sock)+"), Addr = "+IPAddr+
					" Port = "+String.valueOf(port)+" length = "+String.valueOf(length));
			else
            			slp.logMsg (className,method,"-->SLP: Packet Received("+String.valueOf(sock)+"), Addr = "+IPAddr+
					" Port = "+String.valueOf(port)+" length = "+String.valueOf(length));
			int j=0;
			int k=0;
			char current_ascii;
			int current;
			int l,m;
			// Each chunk of up to 80 bytes gives three rows: printable characters, with bytes
			// below ' ' or above '|' shown as '.', then the high hex digits, then the low hex
			// digits. Example: byte 0x4B shows 'K' over '4' over 'B', since l+55 maps 10 to 15
			// onto 'A' to 'F'.
			while (k<length) {
				ascbuff.append('<');
				while (k<length && j < 80) {
					current = (int) buffer[k];
					if (current < 0)
						current += 256;
					current_ascii = (char) current;
					if (current_ascii < ' ' || current_ascii > '|')
						ascbuff.append(String.valueOf('.'));
					else
						ascbuff.append(String.valueOf(current_ascii));
					l = current / 16;
					m = current % 16;
					if (l < 10)
						hi_buff.append(String.valueOf(l));
					else
						hi_buff.append(String.valueOf ((char) (l+55)));
					if (m < 10)
						lowbuff.append(String.valueOf(m));	
					else
						lowbuff.append(String.valueOf ((char) (m+55)));
					k++;
					j++;
				}
				ascbuff.append('>');
				if (send)
            				slp.logMsg (className,method,"<--SLP: "+ascbuff.toString());
				else
            				slp.logMsg (className,method,"-->SLP: "+ascbuff.toString());
            			slp.logMsg (className,method,"   High ="+hi_buff.toString());
            			slp.logMsg (className,method,"   Low  ="+lowbuff.toString());
            			slp.logMsg (className,method,"    ");  
				ascbuff.setLength(0);
				hi_buff.setLength(0);
				lowbuff.setLength(0);	
				j=0;	
			}
		}
	}
}
