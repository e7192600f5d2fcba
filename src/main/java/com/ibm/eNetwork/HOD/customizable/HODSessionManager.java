package com.ibm.eNetwork.HOD.customizable;

import com.ibm.eNetwork.HOD.common.Environment;

import java.awt.Frame;
import java.io.File;
import java.lang.reflect.Method;

/** DOCUMENTATION***************************************************************
 * 	This class provides a class interface to the Host On-Demand Desktop.
 *******************************************************************************/

public class HODSessionManager {
     /**
      * One desktop per manager: every create method checks this flag and sets it once a desktop
      * is made, and nothing here clears it, so any later call throws.
      */
     private boolean opened = false;
     private HODDesktop hodDesktop = null;
     private CustomDesktop customDesktop = null;

     /**
      Constructor. Creates a <code>HODSessionManager</code> instance. This should always be called before using the 
      Customizable Java API.  
     */ 
     public HODSessionManager(){
          //communicates to the other classes that we are running on the customization package
          Environment.setHOD(true);
     } 

     /**
      * This method creates a {@link HODDesktop} object out of an {@link Environment}
      * object and a path name. 
      *
      * @param environment	an {@link Environment} object.
      * @param directory	a String containing the IBM Host On Demand installation directory.
      * @return HODDesktop a {@link HODDesktop} object, or null if it could not be created.
      * @exception HODSessionException If the IBM Host On Demand desktop is already opened.
     */
     public HODDesktop createHODDesktop(Environment environment,
                                     String directory) throws HODSessionException{
          if(opened){
               throw new HODSessionException("Desktop opened already");
          }
          // Runs through reflection and yields null on any failure.
          hodDesktop = createHODDesktopViaAccessController(environment, 
                                                                   directory);
          // Set only when a desktop was created, so a failed attempt does not block later calls.
          if(hodDesktop != null){
               opened=true;
          }
          return hodDesktop;
        }    

     private HODDesktop appletCreateHODDesktop(Environment environment, 
                                             			String directory){

          return (DesktopUtilities.createHODDesktop(environment, directory));
     }
   
     private HODDesktop createHODDesktopViaAccessController(Environment environment, 
                    													String directory){

          return (HODDesktop)createDesktopViaAccessController(environment, directory,
                                                               "createHODDesktop");
     }   

     /**
      * Creates the HOD desktop object.  
      * @param parent Parent window of the HOD Desktop.
      * @param props properties file of the desktop.
      * @param name used to set the main frame title and to identify any customization
      * @return  a {@link HODDesktop} object.
      */
     public HODDesktop createHODDesktop(Frame parent,File props, String name) 
                    throws HODSessionException{
          if(opened){
               throw new HODSessionException("Desktop opened already");
          } 	
     
          hodDesktop = new HODDesktop(parent, props, name);
          // init runs before the flag is set, so an exception from construction or init leaves the
          // manager free to try again.
          hodDesktop.init();
          opened = true;
          return hodDesktop;
     } 
   
     /** 
      * Creates the HOD desktop object.
      *
      * @param parent Parent window of the HOD Desktop.
      * @param directory installed Host On-Demand programs directory
      * @param name used to set the main frame title and to identify any customization
      * @return  a {@link HODDesktop} object.
      */ 
     public HODDesktop createHODDesktop(Frame parent,String directory, String name) 
                    throws HODSessionException{
          if(opened){
               throw new HODSessionException("Desktop opened already");
          } 	
           
           //add the trailing / to the directory if it is missing
          String myDirectory = directory;
          // The directory is used as a prefix and must end in a slash; for example, "/opt/hod"
          // becomes "/opt/hod/". A null directory throws NullPointerException here.
          if(false == myDirectory.endsWith("/")){
               myDirectory = directory + "/";
           }
     
          hodDesktop = new HODDesktop(parent, myDirectory, name);
          hodDesktop.init();
          opened = true;
          return hodDesktop;
     } 

     /**
      This method creates a CustomDesktop object out of an Environment
      object and a path name. 
      @param environment an Environment object.
      @param directory a string containing the Host On-Demand installation directory.
      @return a CustomDesktop object, or null if it could not be created.
      @exception HODSessionException if the Host On-Demand desktop is already opened.
     */

     public CustomDesktop createCustomDesktop(Environment environment, 
                                             String directory) throws HODSessionException{
          if(opened){
              throw new HODSessionException("Desktop opened already");
          }

          customDesktop = createCustomDesktopViaAccessController(environment, 
                                                                 directory);
          // As on the HODDesktop path, the flag is set only when the reflective call returned
          // a desktop.
          if(customDesktop != null){
               opened = true;
          }
          return customDesktop;
     }

     private CustomDesktop appletCreateCustomDesktop(Environment environment, 
                                                     String directory){

          return (DesktopUtilities.createCustomDesktop(environment, directory));
     }

     private CustomDesktop createCustomDesktopViaAccessController(Environment environment, 
                                                                 String directory){

          return (CustomDesktop)createDesktopViaAccessController(environment, directory,
                                                                 "createCustomDesktop");
     }
    
     /**
    	* Creates a CustomDesktop object.
  	* @param parent Parent frame for this desktop.
  	* @param props properties file of the desktop.
  	* @param name used to identify the Customization.
  	*/
  	public CustomDesktop createCustomDesktop(Frame parent, File props, 
                            String name) throws HODSessionException{
	         if(opened){
        		  throw new HODSessionException("Desktop opened already");
        	}
     
        	customDesktop = new CustomDesktop(parent, props, name);
        	customDesktop.init();
        	opened = true;
        	return customDesktop;
     }


     /**
      Creates a CustomDesktop object.
      @param parent a Frame object.
      @param directory a String containing the Host On-Demand installation directory.
      @param name a String containing a value used to identify the customization.
      @exception HODSessionException if the Java API desktop was ever opened
      */

	public CustomDesktop createCustomDesktop(Frame parent, String directory, 
			String name) throws HODSessionException{
		if(opened){
			throw new HODSessionException("Desktop opened already");
		}
		//add the trailing / to the directory if it is missing
		String myDirectory = directory;
		// Same trailing-slash rule as for HODDesktop: "/opt/hod" becomes "/opt/hod/".
		if(false == myDirectory.endsWith("/")){
			myDirectory = directory + "/";
		}
		customDesktop = new CustomDesktop(parent, myDirectory, name);
		customDesktop.init();
		opened = true;
		return customDesktop;
	}

	private Object createDesktopViaAccessController(Environment environment, 
                                                     String directory,
                                                     String method) {

          Object desktop = null;

          try {
               // The helper class is loaded by name only when this runs. The named method must be
               // static, since invoke gets a null target, and must take exactly (Environment,
               // String).
               Class c1 = Class.forName("com.ibm.eNetwork.HOD.customizable.AccessControllerUtilities");
               Class[] params1 = {Environment.class ,String.class};
               Object[] pValues1 = {environment, directory};

               Method call = c1.getDeclaredMethod(method, params1);
               // The caller casts the result, so the named method must return the matching desktop
               // type. That cast happens outside this try.
               desktop = call.invoke(null, pValues1);
          } catch (Exception e){
               e.printStackTrace();
          }

          // Null when the class or method is missing or the call throws. The exception is
          // printed.
          return desktop;
     }
}
