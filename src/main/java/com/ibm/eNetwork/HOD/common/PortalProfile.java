/*
 * Stores and loads configuration deltas either in the surrounding portal page, through JavaScript
 * on the applet's window, or through LocalProfile's file handling. The portal path is taken only
 * when an AppletID parameter is present, local files are not requested, and the page has a form
 * named AppletID plus "saveConfigForm". That check is run once and cached. On write, deltas are
 * collected, serialized, Base64 encoded and handed to the page's saveConfig function. On load, the
 * form's encodedDeltas field is decoded back under a class allow-list, and the local file is the
 * fallback.
 */
package com.ibm.eNetwork.HOD.common;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.FileConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Base64;
import java.util.Vector;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

public class PortalProfile extends LocalProfile
{

    private boolean isPortal;
    private boolean useLocalFilesInPortal;
    /**
     * Makes the first saveDeltasInPortal call a no-op.
     */
    private boolean initialLoad = true;
    /**
     * Created anew by each writeDeltaConfigs; saveDelta's portal branch needs it to be non-null.
     */
    private Vector deltasToStoreInPortal;
    private boolean isPortletMigrated;
    /**
     * Cleared after the first isPortletMigrated check, so the page is probed only once.
     */
    private boolean checkIfPortletMigrated = true;
    private String appletID;
    
    
    public PortalProfile(Environment env, String name, boolean writeFlag)
    {
        super(env, name, writeFlag);
        deltasToStoreInPortal = null;
        
        isPortal = (env.getParameter("AppletID") != null) ? true : false;
        useLocalFilesInPortal = env.useLocalFilesInPortal();
        appletID = env.getParameter("AppletID");
    }

    protected void writeDeltaConfigs(Vector cmds)
    {
        // Reset before the superclass runs, so only entries added by saveDelta during this call
        // are sent.
        deltasToStoreInPortal = new Vector();
        super.writeDeltaConfigs(cmds);
        if (saveInPortal() ) saveDeltasInPortal();
    }
    

    protected void saveDelta(FileConfig entry)
    {
        if (saveInPortal()) 
        {
            Config deltaEntry = new Config(); 
            // The delta is stored as a Config filled from the entry through copy, not as the
            // FileConfig passed in.
            deltaEntry.copy(entry);
            deltasToStoreInPortal.addElement(deltaEntry);
            if (env.isDebug(16384L))
                System.out.println("Saving config = " + deltaEntry.toString());
        }
        else
        {
            super.saveDelta(entry);
        }
    }
    

    protected Vector loadConfigDeltas()
    { 
        if (env.isDebug(16384L))
            System.out.println("PortalProfile - loadConfigDeltas() - Loading config from Portal");
        
        Vector tempVector = new Vector();
        // Null from a failed deserialization becomes an empty vector on the next line.
        if (saveInPortal()) tempVector = readDeltasFromPortal();
        if (tempVector == null) tempVector = new Vector();
        // If fail to read deltas from Portal, try reading from local file
        if ((!saveInPortal()) || (tempVector.isEmpty()))
        {
        	// If in Portal with No deltas, set write Deltas to true so deltas get written 
        	if (tempVector.isEmpty() && saveInPortal()) env.setWriteDeltas(true);
            // Trace: portal mode with data returns the portal deltas; portal mode with none turns
            // on delta writing and reads the file; outside portal mode the file is read directly.
            tempVector =  loadConfigFromFile();
        }
        // Called on every path, after either source has been read.
        env.setReadDeltas(false); // No longer need to keep track of this deltas;
        return tempVector;
    }

    
    private boolean saveInPortal()
    {
        if (env.isDebug(16384L))
        {
            System.out.println("PortalProfile. Running within Portal AppletID = " + env.getParameter("AppletID"));
            System.out.println("PortalProfile. useLocalFilesInPortal = " + useLocalFilesInPortal);
            System.out.println("PortalProfile. isPortletMigrated() = " + isPortletMigrated);
        }
            
        // All three conditions must hold; isPortletMigrated is evaluated last and only when the
        // first two are true.
        return (isPortal) && (!useLocalFilesInPortal) && isPortletMigrated();     
    }
    
    
    private boolean isPortletMigrated()
    {
        if (checkIfPortletMigrated)
        {
            String formName = appletID + "saveConfigForm";
            // Cleared before the probe, so a failed probe is cached as false as well.
            checkIfPortletMigrated = false;
            isPortletMigrated = false;
            try
            {
                JSObject theNetscape = JSObject.getWindow(env.getApplet());
                JSObject theDoc = (JSObject)theNetscape.getMember("document");
                // The form is looked up only as a probe; reaching this point without an exception
                // counts as migrated.
                JSObject theForm = (JSObject)theDoc.getMember(formName);
                isPortletMigrated = true;
                if (env.isDebug(16384L))
                {                
                    System.out.println("isPortletMigrated() - This is a V9 or greater portlet");
                }
            }                
            catch (JSException e)
            {
                if (env.isDebug(16384L))
                {                
                    System.out.println("isPortletMigrated() - Caught JSException.");
                }
                e.printStackTrace();
            }
            catch (Exception e)
            {
                if (env.isDebug(16384L))
                {                
                    System.out.println("Form not defined. This is a V8 portlet OR wrong portlet user role defined in WP. ");
                }
                e.printStackTrace();
            }
        }
        
        return isPortletMigrated;
    }
    
    
    private Vector readDeltasFromPortal()
    {
        Vector tempVector = new Vector();
        String formName = appletID + "saveConfigForm";
        String data = "";
        try
        {
            JSObject theNetscape = JSObject.getWindow(env.getApplet());
            JSObject theDoc = (JSObject)theNetscape.getMember("document");
            JSObject theForm = (JSObject)theDoc.getMember(formName);
            JSObject theFormField = (JSObject)theForm.getMember("encodedDeltas");
            // Any failure here leaves data as the empty string, which the check below treats as no
            // data.
            data = (String)theFormField.getMember("value");
            if (env.isDebug(16384L))
                System.out.println("readDeltasFromPortal() - encodedDeltas =  " + data );
        }
        catch (Exception e)
        {
            if (env.isDebug(16384L))
            {                
                System.out.println("readDeltasFromPortal() - Caught Exception.");
            }
            e.printStackTrace();
        }

        if ((data == null) || (data.trim().equals("")))
        {
            if (env.isDebug(16384L))
                System.out.println("ReadDeltasFromPortal - We got NO data from the JS var " + data);
        }
        else
        {
            // Gives null if decoding or deserialization fails.
            tempVector = (Vector)deserializeObject(data);
            if (env.isDebug(16384L))
                System.out.println("PortalProfile.ReadDeltasFromPortal - We got data from the JSP var - data =  " + tempVector);
        }
                    
        return tempVector;
    }

  
    private void saveDeltasInPortal()
    {
        // The first call happens during the initial load; nothing is saved then
        if (!initialLoad)
        {
            if (env.isDebug(16384L))
            {
                System.out.println("PortalProfile - saveDeltasInPortal() - Saving config into Portal");
            }

            String formName = appletID + "saveConfigForm";
            if (env.isDebug(16384L))
                System.out.println("PortalProfile.saveDeltasInPortal - calling JS.saveConfig()");

            try
            {
                JSObject theNetscape = JSObject.getWindow(env.getApplet());
                // Calls the page's saveConfig with the encoded deltas and the form name; the
                // string is empty when nothing was collected.
                theNetscape.call("saveConfig", getDeltasForPortal(), formName);
            }
            catch (Exception e)
            {
                if (env.isDebug(16384L))
                {                
                    System.out.println("saveDeltasInPortal() - Caught Exception.");
                }
                e.printStackTrace();
            }
        }
        else 
        {
            initialLoad = false;
        }
    }
     
    
    private String getDeltasForPortal()
    {
        String encodedString = "";

        // A null or empty vector is sent as an empty string, not serialized.
        if ((deltasToStoreInPortal != null) && !(deltasToStoreInPortal.isEmpty()))
        {
            if (env.isDebug(16384L))
                System.out.println("PortalProfile. deltasToStoreInPortal = " + deltasToStoreInPortal.toString());
            encodedString = serializeObject(deltasToStoreInPortal);
        }
        else
        {
            if (env.isDebug(16384L))
                System.out.println("PortalProfile. No data to store");
        }
        return encodedString;
    }

    
    private static String serializeObject(Object o)
    {
        try
        {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            out.writeObject(o);
            out.flush();
            byte bytes[] = bos.toByteArray();
            // Java serialization bytes are carried as Base64 text, since the page field holds a
            // string.
            return Base64.getEncoder().encodeToString(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException.
        return null;
    }    
    
    
    private static Object deserializeObject(String s)
    {
        byte[] data = Base64.getDecoder().decode(s);        
        try
        {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))
            {
                // Each class named in the stream is checked before it is loaded; a rejection ends
                // the read with an exception, so the method returns null.
                protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
                {
                    if (!isAllowedClass(desc.getName()))
                        throw new InvalidClassException(desc.getName(), "class not allowed");
                    return super.resolveClass(desc);
                }

                protected Class resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException
                {
                    // Proxy classes are refused in all cases.
                    throw new InvalidClassException("proxy", "class not allowed");
                }
            };
            Object obj = (Object) in.readObject();
            return obj;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }        
        return null;
    }    

    private static boolean isAllowedClass(String name)
    {
        // Trace: "[[I" strips to "I", length 1, allowed; "[Ljava.util.Vector;" strips to
        // "java.util.Vector", allowed.
        String n = name;
        while (n.startsWith("[")) n = n.substring(1);
        if (n.length() == 1) return true; // primitive array
        if (n.startsWith("L") && n.endsWith(";")) n = n.substring(1, n.length() - 1);
        // Only classes directly in java.lang or java.util pass: "java.lang.String" has no dot
        // after index 10, "java.lang.reflect.Proxy" does and fails.
        if (n.startsWith("java.lang.")) return n.indexOf('.', 10) < 0;
        if (n.startsWith("java.util.")) return n.indexOf('.', 10) < 0;
        // Any name under com.ibm.eNetwork. is allowed at any depth.
        return n.startsWith("com.ibm.eNetwork.");
    }
    
}
