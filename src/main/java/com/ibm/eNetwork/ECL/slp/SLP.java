package com.ibm.eNetwork.ECL.slp;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.SLPBase;
import com.ibm.eNetwork.ECL.trace.ECLLogInterface;
import com.ibm.eNetwork.ECL.trace.ECLTrace;
import com.ibm.eNetwork.HODUtil.services.ras.DebugFlag;
import com.ibm.eNetwork.slp.SLPInterf;
import com.ibm.eNetwork.slp.SL_Attribute;
import com.ibm.eNetwork.slp.SL_Result;
import com.ibm.eNetwork.slp.SL_Service;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

/**
 * Implements all methods necessary to communicate with an SLP Server. The SLP
 * implementation class is loaded by reflection.
 *
 * Instance Variables: logRASObj - Logging Object; private inner class Server:
 * ipAddr - IP Address, port - Port, load - Integer value of load or default
 * of 100; ECLSession session - Reference to owning ECLSession; listIndex -
 * current index into the server list; scope - scope to use for requests;
 * serverList - array of servers; predicate - predicate saved for recalls;
 * SlpObj - reference to the SLP package class
 *
 * ECLErr is used to report errors.
 */
public class SLP extends SLPBase {

	private ECLSession session;

	private SLPInterf SlpObj;

	protected ECLLogInterface logRASObj;

	private Server[] serverList;

	private int listIndex = 0;

	private String scope;

	private String predicate;

	/**
	 * One sorted entry per responding server. Lower load is tried first.
	 */
	private class Server {
	   	String ipAddr;
		int port;
		int load;
	}

	/**
	 * Initialization routine. Attempt to load the SLP package.
	 *
	 * @param aSession
	 *            Creator of this SLP instance.
	 */
        public SLP(ECLSession aSession) {

            // logRASObj exists only when DebugFlag.DEBUG is set. Every trace call in this class is
            // guarded by the same flag, so a null log is never dereferenced.
            if(DebugFlag.DEBUG) {
               logRASObj = ECLTrace.CreateLog("Host Access Class Library",
                                              ECLSession.SESSION_TRACE_TRANSPORT,
                                              aSession.GetName());
            }

            if (DebugFlag.DEBUG && traceLevel >= 2) {
                logRASObj.traceEntry(CLASS_NAME, "SLP", aSession.GetName());
            }

            session = aSession;
            scope = session.getScope();

	    //load Slp class
	    SlpObj = loadSlpPackage();
	    // When the package cannot be loaded, predicate stays null. That is harmless because
	    // slpStart and slpSetHostPort both return false on a null SlpObj before the predicate is
	    // used.
	    if (SlpObj == null) {
		// The error object is created but not thrown, so the constructor still returns normally
		// with SLP disabled.
		new ECLErr(CLASS_NAME + ":1", "ECL0104",
			   "com.ibm.eNetwork.slp.SLPImpl");
		if (DebugFlag.DEBUG && traceLevel >= 2) {
                    logRASObj.traceExit(CLASS_NAME, "SLP",
                                         "Unable to load SLP Package");
                }

		return;
	    }

	    //create predicate
	    predicate = slpBuildRequest();

            if (DebugFlag.DEBUG && traceLevel >= 1) {
                logRASObj.traceExit(CLASS_NAME, "SLP",
                                     "Predicate = " + predicate);
            }

	}

	//
	// public methods called by other classes in ECL package
	//
	/**
	 * Called by the ECL establishment process. This method starts an SLP
	 * operation and selects the first server from the server list. The rest of
	 * the servers are stored in an internal saved list.
	 *
	 * @return <CODE>true </CODE> if a server was selected; <CODE>false </CODE>
	 *         if not.
	 */

	protected boolean slpStart() {

	  if (DebugFlag.DEBUG && traceLevel >= 2) {
	      logRASObj.traceEntry(CLASS_NAME, "slpStart", "");
	  }
          //reset index
	  listIndex = 0;

	  //SLPInterf object couldnt be loaded, assume no SLP
          if (SlpObj == null){
            if (DebugFlag.DEBUG && traceLevel >= 2) {
               logRASObj.traceExit(CLASS_NAME, "slpStart",
                       "SLP Started: false - SLP Package Object is null");
            }
            return false;
          }

          //send request
          slpOpen();
          boolean slpstarted;
          try {
	    slpSendQuery();
            slpstarted =  slpSetHostPort();
          } finally {
            // The SLP handle is closed once the list is built. Later calls to slpSetHostPort read
            // only the saved serverList and send no new query.
            slpClose();
          }

          if (DebugFlag.DEBUG && traceLevel >= 2) {
              logRASObj.traceExit(CLASS_NAME, "slpStart",
                       "SLP Started: " + slpstarted);
          }


	  return slpstarted;
	}

	/**
	 * sendQuery sends the SLP query and calls processes and sorts the replies.
	 *
	 */
	private void slpSendQuery() {

	  if (DebugFlag.DEBUG && traceLevel >= 2) {
	      logRASObj.traceEntry(CLASS_NAME, "slpSendQuery", "");
	  }

	   //send request and get replies
	   SL_Result result = slpGetService(predicate);

	  //process reply
	  slpProcessReply(result);

	  //sort servers into ascending order
	  slpSortServerList();

          if (DebugFlag.DEBUG && traceLevel >= 2) {
              logRASObj.traceExit(CLASS_NAME, "slpSendQuery",
                                   " Result RC = " + result.errorCode());
          }

	}

	/**
	 * slpBuildRequest creates the predicate String that determines the scope of
	 * the servers to be located and the service being requested. At a minimum
	 * the scope string must contain the service name.
	 *
	 * @return the predicate string
	 */
	private String slpBuildRequest() {

	  if (DebugFlag.DEBUG && traceLevel >= 2) {
	      logRASObj.traceEntry(CLASS_NAME, "slpBuildRequest", "");
	  }

	  //Start buffer with service type
	  StringBuffer request = new StringBuffer();

		int sesType = session.GetConnType();
		// Connection types 1 and 5 request TN3270, types 2 and 6 request TN5250, and any other
		// type falls back to TN3270. The second switch below must use the same case groups.
		switch (sesType) {

			// 3270 connection types
			case 1:
			case 5:

				request.append("TN3270/");
				break;

			// 5250 connection types
			case 2:
			case 6:

				request.append("TN5250/");
				break;

			default:

				request.append("TN3270/");
                if (DebugFlag.DEBUG && traceLevel >= 1) {
                    logRASObj.traceMessage(CLASS_NAME
                                             + "slpBuildRequest 1: Invalid Session Type");
                }
				break;
		}//sestype switch

		//add scope if not empty string
		if (!scope.equals("")) {
			request.append(scope);
		}

		//save according to secure setting.
		if (session.getSSL()) {
			request.append("/SECURITY == SSLV3");
		} else {
			request.append("/SECURITY == NONE");
		}

		switch (sesType) {

			case 1:
			case 5:
				//add lupool value if non-empty string
				String temp = session.getLUName();
				if (!temp.equals("")) {
					request.append(",LUPOOL == " + temp + "\t*");
				}
				break;

			case 2:
			case 6:
				//add AS400 name value
				temp = session.getAS400Name();
				if (!temp.equals("")) {
					request.append(",AS400NAME == " + temp);
				}
				break;
			default:
                if (DebugFlag.DEBUG && traceLevel >= 1) {
                    logRASObj.traceMessage(CLASS_NAME
                                             + "slpBuildRequest 2: Invalid Session Type");
                }
				break;
		}//sesType switch

		//append scope if variable set
		if (session.getThisScopeOnly() && !scope.equals("")) {
			request.append(",SCOPE == " + scope);
		}

		//append load attribute
		request.append(",LOAD <= 100/");

	  if (DebugFlag.DEBUG && traceLevel >= 2) {
                  logRASObj.traceExit(CLASS_NAME, "slpBuildRequest",
                                       request.toString());
          }
	  return request.toString();
	}
	/**
	 * Routine processes all the replies to the SLP requests. The load
	 * attribute of each server is queried separately.
	 *
	 * @param result
	 *            result of all SLP queries
	 */
	private void slpProcessReply(SL_Result result) {

	  if (DebugFlag.DEBUG && traceLevel >= 2) {
	      logRASObj.traceEntry(CLASS_NAME, "slpProcessReply", "Results list");
	  }

	  int numServers    = result.numValues();
          Vector pls_info = result.pls_info();

          //create server list using the current number of servers
	  serverList = new Server[numServers];

	  if (numServers <= 0) {
              if (DebugFlag.DEBUG && traceLevel >= 1) {
                  logRASObj.traceMessage(CLASS_NAME
                                           + "slpProcessReply: No servers returned");
              }
	  }
          else if (numServers != pls_info.size()) {
              if (DebugFlag.DEBUG && traceLevel >= 1) {
                logRASObj.traceMessage(CLASS_NAME
                                         + "slpProcessReply: Number of servers "
                                         + numServers + "not equal to results list size "
                                         + pls_info.size());
              }
              serverList = new Server[0];
	  }
	  else {

	    SL_Service service;
	    int loadValue;
	    int count = 0;
            for (int i=0; i < numServers; i++) {
              service   = (SL_Service)pls_info.elementAt(i);
              loadValue = slpGetLoadAttribute(service.s_pcURL);
	      Server server = saveServerInfo(service, loadValue);
	      if (server != null) {
	        serverList[count++] = server;
	      }
	    }//end process
	    if (count < numServers) {
	      Server[] validList = new Server[count];
	      System.arraycopy(serverList, 0, validList, 0, count);
	      serverList = validList;
	    }
          }//end else

          if (DebugFlag.DEBUG && traceLevel >= 1) {
                  logRASObj.traceExit(CLASS_NAME, "slpProcessReply",
                                       "Number of servers responding " +
                                        numServers);
          }
	}//end slpProcessReply

	/**
	 * This method saves server data from a reply for a server.
	 *
	 * @param service
	 *            pointer to server data reply from query
	 * @param loadValue
	 *            integer value for load attribute
	 * @return the server data, or null if the URL has no valid host and port
	 */

	private Server saveServerInfo(SL_Service service, int loadValue) {

	  if (DebugFlag.DEBUG && traceLevel >= 2) {
	      logRASObj.traceEntry(CLASS_NAME, "saveServerInfo",
                   service.s_pcURL + " load " + loadValue);
	  }
	  //load value into work server structure
          Server server = new Server();
	  server.load   = loadValue;

	  //extract host and port from returned URL
	  String ipAddress = service.s_pcURL;
	  //Searching for string after //
	  int begin = ipAddress.indexOf("//") + 2;
	  //Searching for : after host name
	  int colon = ipAddress.lastIndexOf(":");
	  int last  = ipAddress.indexOf("/", colon + 1);
	  if (last < 0) {
	      last = ipAddress.length();
	  }

	  if (begin < colon && begin >= 2 && colon < last-1) {

            server.ipAddr =  ipAddress.substring(begin, colon);
            server.port   =  Integer.parseInt(ipAddress.substring(colon+1, last));

            if (DebugFlag.DEBUG && traceLevel >= 1) {
               logRASObj.traceExit(CLASS_NAME, "saveServerInfo",
                             "ipAddr " + server.ipAddr + " port: " +
                                server.port + " load: " + server.load);
            }
	    return server;
	  }
	  else {

	      if (DebugFlag.DEBUG && traceLevel >= 2) {
		  logRASObj.traceExit(CLASS_NAME, "saveServerInfo",
		       "Invalid ipAddress: returning null");
              }
	      return null;
	  }
	}

    /**
	 * Calls SLP's SL_Open method.
	 *
     */
    private void slpOpen() {

        if (DebugFlag.DEBUG && traceLevel >= 2){
            logRASObj.traceEntry(CLASS_NAME,"slpOpen","");
	}

        int maxWait = session.getSLPMaxWait();

        // maxWait from the session is passed for both wait arguments.
        int errorCode = SlpObj.SL_Open("en", 0, 1, maxWait, maxWait,
				        1, 3);

        if (DebugFlag.DEBUG && traceLevel >= 2){
            logRASObj.traceExit(CLASS_NAME, "slpOpen",
                                 "errorCode = " + errorCode);
        }

    }

    /**
	 * Calls SLP's SL_Close method.
	 *
     */
    private void slpClose() {

        if (DebugFlag.DEBUG && traceLevel >= 2){
            logRASObj.traceEntry(CLASS_NAME,"slpClose","");
	}

        int errorCode = SlpObj.SL_Close();

        if (DebugFlag.DEBUG && traceLevel >= 2){
            logRASObj.traceExit(CLASS_NAME, "slpClose",
                                 "errorCode = " + errorCode);
        }

    }

	/**
	 * Issues the SLP service request for the given predicate.
	 *
	 * @param predicate
	 *            request predicate string.
	 * @return SL_Result from the query
	 */

	private SL_Result slpGetService(String predicate) {

	  if (DebugFlag.DEBUG && traceLevel >= 2) {
	      logRASObj.traceEntry(CLASS_NAME, "slpGetService", predicate);
	  }

	  //send request and get reply
	  SL_Result result = SlpObj.SL_GetService(predicate, 0);


	  if (DebugFlag.DEBUG && traceLevel >= 2) {
	      logRASObj.traceExit(CLASS_NAME, "slpGetService",
                   "errorCode = " + result.errorCode());
	  }
	return result;
	}


	/**
	 * slpGetLoadAttribute sends request for the load attribute for a specific
	 * server URL.
	 *
	 * @param url
	 *            URL to send attribute request.
	 * @return value of the load attribute
	 */

	private int slpGetLoadAttribute(String url) {

          // 100 is the default for a missing, failed or malformed LOAD reply. It matches the LOAD
          // <= 100 bound in the predicate, so servers with an unknown load sort with the most
          // loaded.
          int loadValue = 100;

	  if (DebugFlag.DEBUG && traceLevel >= 2) {
	      logRASObj.traceEntry(CLASS_NAME, "slpGetLoadAttribute", url);
	  }

         //send attribute request
          SL_Result attrResult = SlpObj.SL_GetAttrs(url, scope, "LOAD");

          // Both a non-zero error code and an empty reply keep the default load.
          if (attrResult.errorCode() != 0 ||
              attrResult.numValues() < 1) {
              if (DebugFlag.DEBUG && traceLevel >= 1) {
                logRASObj.traceMessage(CLASS_NAME +
                                         "slpGetLoadAttribute: errorCode not OK " +
                                         attrResult.errorCode() +
                                         "no value returned " +
                                         attrResult.numValues() +
					 ". Default 100");
              }

	  }
          else {

            SL_Attribute attr = (SL_Attribute)attrResult.pls_info().elementAt(0);
            // integer-typed LOAD attribute
            if (attr.a_slvaltype == 2 &&
                attr.a_pcAttrTag.equalsIgnoreCase("LOAD")) {
                loadValue = attr.a_iValue;
		//ignore invalid value
		if (loadValue < 0 || loadValue > 100) {
		    loadValue = 100;
		}
	    }
            else {
		if (DebugFlag.DEBUG && traceLevel >= 1) {
                    logRASObj.traceMessage(CLASS_NAME +
                          "slpGetLoadAttribute: Invalid Attribute Results. Default 100");
		}
	    }

        }//end else ok

          if (DebugFlag.DEBUG && traceLevel >= 2) {
              logRASObj.traceExit(CLASS_NAME, "slpGetLoadAttribute",
                                   "Load = " + loadValue);
          }

          return loadValue;
	}

        /**
         * Sorts the servers into ascending order by load value.
         *
         */
          private void slpSortServerList() {

          if (DebugFlag.DEBUG && traceLevel >= 2){
              logRASObj.traceEntry(CLASS_NAME,"slpSortServerList","");
          }

          // Exchange sort into ascending load, so slpSetHostPort tries the least-loaded server
          // first. Loads [50,20,80] become [20,50,80] at i=1, and i=2 swaps nothing. The strict <
          // leaves equal loads unswapped at that comparison.
          for (int i=1; i < serverList.length; i++) {
                for (int j=0; j<i; j++) {
		    if (serverList[i].load < serverList[j].load) {
                        Server temp   = serverList[j];
                        serverList[j] = serverList[i];
                        serverList[i] = temp;
		    }
                }
          }

          if (DebugFlag.DEBUG && traceLevel >= 2){
              logRASObj.traceExit(CLASS_NAME, "slpSortServerList",
                                "Number of servers = " + serverList.length);
          }

	}

	/**
	 * Establishes the host and port with the next server in the list.
	 *
	 * @return true if a host and port were set; false if no hosts are left
	 *         in the list.
	 *
	 */
	protected boolean slpSetHostPort() {

	  if (DebugFlag.DEBUG && traceLevel >= 2) {
	      logRASObj.traceEntry(CLASS_NAME, "slpSetHostPort",
                   "listIndex = " + listIndex);
	  }

	  //SLPInterf object couldnt be loaded, assume no SLP
          if (SlpObj == null) {
              if (DebugFlag.DEBUG && traceLevel >= 1) {
                  logRASObj.traceExit(CLASS_NAME, "slpSetHostPort",
                                        "Return false - SLP Package Object is null");
               }

	      return false;
          }

	  // listIndex advances once per successful call, so each later call hands the session the next
	  // server in sorted order. Only slpStart resets it to 0.
	  if (listIndex < serverList.length) {

            // The host is set before the port, and both come from the same entry.
            session.SetHost(serverList[listIndex].ipAddr);
            session.SetPort(serverList[listIndex].port);

            listIndex++;

            if (DebugFlag.DEBUG && traceLevel >= 1) {
               logRASObj.traceExit(CLASS_NAME, "slpSetHostPort",
                "Return true. Set host/port " + serverList[listIndex-1].ipAddr +
                        ":" + serverList[listIndex-1].port);
            }
            return true;
	  }//current index in list
	  else {
              if (DebugFlag.DEBUG && traceLevel >= 1) {
                  logRASObj.traceExit(CLASS_NAME, "slpSetHostPort",
                     "Return false. No host in list or end of list reached.");
              }

	      return false;
          }
	}


    /**
     * Loads SLP package by using reflection
     * @return the SLP package object
     */

    protected SLPInterf loadSlpPackage() {

      SLPInterf slpObject = null;
      Class  classObject  = null;
      String classname = "com.ibm.eNetwork.slp.SLPImpl";

      if (DebugFlag.DEBUG && traceLevel >= 2) {
          logRASObj.traceEntry(CLASS_NAME, "loadSLPPackage", "");
      }

      // get interface to slp package
      try {
         // The implementation is loaded by name, so the SLP package is optional. If it is absent,
         // the result is a null handle and SLP is not used.
         classObject = Class.forName(classname);

         Object[] initArg = new Object[1];
         initArg[0] = session;

         Constructor[] slpConstructor = classObject.getConstructors();

         try{

           // Relies on the first public constructor taking the session as its only argument.
           slpObject = (SLPInterf)slpConstructor[0].newInstance(initArg);

          }
	  catch (IllegalAccessException e)
	  {
	      new ECLErr(CLASS_NAME + ":1","ECL0106",classname);
              if(DebugFlag.DEBUG && traceLevel >= 1){
                 logRASObj.traceMessage(CLASS_NAME
			                  + "loadSlpPackage: IllegalAccessException");
              }
          }// end IllegalAccessException
          catch (InstantiationException e) {

	    new ECLErr(CLASS_NAME + ":1","ECL0105", classname);
            if (DebugFlag.DEBUG && traceLevel >= 1) {
                logRASObj.traceMessage(CLASS_NAME
			                 + "loadSlpPackage: InstantiationException");
            }
	  }//end InstantiationException
	  catch(InvocationTargetException e){

	    new ECLErr(CLASS_NAME + ":2","ECL0105", classname);
            if (DebugFlag.DEBUG && traceLevel >= 1) {
                logRASObj.traceMessage(CLASS_NAME + "loadSlpPackage: InvocationTargetException");
            }

          }//end InvocationTargetException

      } // End try class forname
      catch (ClassNotFoundException e) {

        new ECLErr(CLASS_NAME + ":2","ECL0104", classname);
        if (DebugFlag.DEBUG && traceLevel >= 1) {
            logRASObj.traceMessage(CLASS_NAME
				     + "loadSlpPackage: ClassNotFoundException");
        }
      }//end ClassNotFound exception

      if (DebugFlag.DEBUG && traceLevel >= 2) {
          logRASObj.traceExit(CLASS_NAME, "loadSLPPackage", "Return slpObject");
      }

      // null after any of the caught failures. Callers treat null as "no SLP".
      return slpObject;
    }
}//end class
