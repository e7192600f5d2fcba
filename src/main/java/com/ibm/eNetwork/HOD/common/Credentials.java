package com.ibm.eNetwork.HOD.common;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class encapsulates a host name, a userid and a password.
 * <p>
 * It also keeps a static cache of credentials per host name, so that
 * the credentials for a host can be reused by other sessions to
 * the same host.
 * <p>
 */
public class Credentials {
    /**
    * Public constructor.<p>
    *
    * @param hostName - hostname
    * @param userid   - userid
    * @param pw       - password
    *
    */
    public Credentials(String hostName, String userId, String password) {
        clear(hostName, userId, password);
    }

    /**
     * This constructor acts as an anonymous convenience constructor for
     * anonymous connections.
     *
     * @param hostName - hostname
     * @param userid   - userid
     * @param isAnonymous - if true/false indicates an anonymous connection
    */
    public Credentials(String hostName, String userId, boolean isAnonymous) {
        clear(hostName, userId, "");
        anonymous = isAnonymous;
    }


    /**
    * Creates credentials that may be marked as preferred.
    *
    * @param hostName - hostname
    * @param userid   - userid
    * @param pw       - password
    * @param cache    - if true this credential is marked as preferred
    *
    */
    Credentials(String hostName, String userId, String password, boolean cache) {
        clear(hostName, userId, password);
        preferred = cache;
    }
    private void clear(String hostName, String userId, String password) {
        this.userId = userId;
        this.password = password;
        this.hostName = hostName;
        anonymous = false;
        preferred = false;
    }
    /**
    * Returns the value in obtained from the user for the userid
    *
    * @return String - which is the userid or the empty string if this
    * is for an anonymous login.
    */
    public String getUserID() {
        return userId;
    }

    /**
    * Returns the value in obtained from the user for the password.
    * @return String - which is the password or the empty string if this
    * is for an anonymous login.
    */
    public String getPassword() {
        return password;
    }

    /**
    * Returns the value in obtained from the user for the gethostName (Session).
     * @return String - the hostName to which this credential applies
    */
    public String gethostName() {
        return hostName;
    }

    /**
    * Sets the value in obtained from the user for the userid
    * @param userid - the user id to set
     *
    */
    public void setUserID(String userId) {
        if (userId != null)
            this.userId = userId;
    }
    /**
    * Sets the value in obtained from the user for the password
    * @param pw - the password to set
     *
    */
    public void getPassword(String pw) {
        if (pw != null)
            this.password = pw;
    }

    /**
    * Returns the hostname
    * @return String - the hostName to which this credential applies
    *
    */
    public String getHostName() {
        return hostName;
    }
    /**
    * Gets the userid, used as the email address
    * @return String the email address
     *
    */
    public String getEmailAddress() {
        return userId;
    }

    /**
     * Returns an empty string.
     */
    public String toString() {
        return "";
    }

    public static void dumpCache() {
    }
    /**
     * Instances of this class maybe flagged to represent an anonymous userid
     * and no password ie "" and No userID. This flag is set at creation time.
     * @return boolean - indicate if this credential is explicitly anonymous.
     */
    public boolean isAnonymousLogin() {
        return anonymous;
    }
    /**
     * Given a userID and the anonymous flag validate that the credentials
     * in this instance are usable. Userful for using existing credentials for
     * a hostname when prompting for Auth.
     * @param userID - userid to validate
     * @param anonymous - flag for anonymous credentials
     */
    public boolean areCredsUseful(String lUser, boolean anonymousLogin) {
         if (anonymousLogin != anonymous)
             return false;
         // An empty userid matches any credential
         if (lUser == null || lUser.length() == 0)
             return true;

         // userids differ
         if (!lUser.equals(userId))
             return false;

         return true;
    }
    /**
     * This method can be used to determine if the encapsulated userid,
     * password and hostname have non-null and non empty string values.
     *
     */
    public boolean areComplete() {
        if (userId == null ||
                     userId.equals("") ||
                     password == null ||
                     password.equals("") ||
                     hostName == null ||
                    hostName.equals(""))
              return false;
       return true;
    }





    /**
    * Add credentials to the HostName cache.
    *     The assumption for this cache is that the userid
     *    and password are for sharing across session to the hostname it
    *     represents.
    * @param hostName - The hostname to be cached
    * @param userID - userid to be cached Password - password to be cached
     *
     */

    public static void addToCache(String hostName, String userId, String password) {
        addToCache(hostName, userId, password, false);
    }
    /**
    * Add credentials to the HostName cache.
    *     The assumption for this cache is that the userid
     *    and password are for sharing across session to the hostname it
    *     represents.
    * @param hostName - The hostname to be cached
    * @param userID - userid to be cached
    * @param password - password to be cached
    * @param isPreferred - if true this credential is preferred and will be picked
    *		if the call to to retrieve credentials from the cache does not
    *                  specify a userid.
     *
     */

    public static void addToCache(String hostName, String userId, String password, boolean isPreferred) {
        addToCache(new Credentials(hostName, userId, password, isPreferred));
    }

    public static synchronized void addToCache(Credentials cacheEntry) {
        Hashtable σhtId = (Hashtable) cache.get(cacheEntry.getHostName());
        if ( σhtId == null) {
            σhtId = new Hashtable();
            cache.put(cacheEntry.getHostName(), σhtId);
        }
        σhtId.put(cacheEntry.getUserID(), cacheEntry);
    }

    /**
     * Gets a Credential object from the cache for a hostname.
     * There is no guarantee as to the order of objects retrived from the hash
     * table.
     * <p>
     *
     * @return Credential - The credential that was cached for a user of a hostname.
     * @param hostName - search the cache for credentials for this hostname
     *
     */
    public static Credentials getFromCache(String hostName) {
         return getFromCache(hostName, null, false);
    }

    /**
     * Gets a Credential object from the cache for a hostname.
     * There is no guarantee as to the order of objects retrived from the hash
     * table.
     * <p>
     * @param hostName - search the cache for credentials for this hostname
     * @param createDefault -  if true, a preferred credential is returned when one exists
     * @return Credential - The credential that was cached for a user of a hostname.
    */
    public static Credentials getFromCache(String hostName, boolean createDefault) {
         return getFromCache(hostName, null, createDefault);
    }




    /**
     * Returns the credentials for the given host name and user ID.
     * 
     * @param hostName - The hostname to find in the cache
     * @param userID -  The useID to find in the cache for this host
     * @return Credential - The credential that was cached for a user of a hostname.
     *
     */

    public static synchronized Credentials getFromCache(String hostName, String userId) {
        return getFromCache(hostName, userId, false);
    }

    /**
     * Returns the credentials for the given host name and user ID.
     * 
     * @param hostName - The hostname to find in the cache
     * @param userID -  The useID to find in the cache for this host
     * @param createDefault -  if true and no userid is given, a preferred
     *                        credential is returned when one exists
     * @return Credential - The credential that was cached for a user of a hostname.
     *
     */

    public static synchronized Credentials getFromCache(
            String hostName, String userId, boolean createDefault) {
        Hashtable σhtId = (Hashtable) cache.get(hostName);
        Credentials σc = null;
        if (σhtId == null || σhtId.isEmpty())
            return σc;

        // If the userId is null return the preferred credential
        if (userId == null || "".equals(userId)) {
            if (createDefault) {
			    // Look for the preferred credential
			    for (Enumeration thecredentials = σhtId.elements(); thecredentials.hasMoreElements();) {
    			    σc = (Credentials) thecredentials.nextElement();
	    		    if (σc.preferred)
	    			      return σc;
    			} // for end
            }
            return (Credentials) σhtId.elements().nextElement();
         }

         if ((σc = (Credentials) σhtId.get(userId)) != null)
            return σc;

         // Try the lowercase and uppercase forms of the userid
         if ((σc =  (Credentials) σhtId.get(userId.toLowerCase())) != null) {
                return σc;
         } else if ((σc = (Credentials) σhtId.get(userId.toUpperCase())) != null) {
               return σc;
         }
        return σc;
     }
    
    /**
     * Removes credentials from cache for the given host name and user ID.
     */
    public static synchronized void removeFromCache(String hostName, String userID) {
        Hashtable σhtId = (Hashtable)cache.get(hostName);
        if (σhtId != null) {
            if (userID != null && userID.length() > 0){
				σhtId.remove(userID);
            } else {
				σhtId.clear();
				cache.remove(hostName);
            }
        }
    }

    /**
     * Removes all credentials from cache
     */
    public static synchronized void clearAll() {
         cache.clear();
    }

    private String userId;
    private String password;
    private String hostName;
    private boolean anonymous;
    private boolean preferred;
    private static Hashtable cache = new Hashtable();


}
