package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLBeanUtil;

import java.beans.PropertyVetoException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Properties;

/** Bean Utility routines
 */
public class BeanUtil
{

  /* Checks to see if the name is valid for the bean 
   * @param name name to be checked. 
   * @param prefix starting character for name
   * @param suffix ending character for name
   * @param len length of name
   * @param blanks (true = blanks are allowed; false= blanks are not allowed)
   *
   * @return true if name is OK; return false otherwise
   */
  public static  boolean  isValidName(String name, String prefix, String suffix, int len, boolean blanks) {
    // Forwards the arguments unchanged to ECLBeanUtil and adds no checks, so null handling and the
    // meaning of len are whatever that method does.
    return ECLBeanUtil.isValidName( name,   prefix,  suffix,  len,  blanks);
  }

  /** Combine the properties of two property lists
   */                                   
  public static Properties combine(Properties a, Properties b) {
     // Returns ECLBeanUtil's result as is; which list wins when both hold the same key is decided
     // there.
     return ECLBeanUtil.combine(a,b);
  }

  /**
   * Gets All the methods for aClass
   * @param aClass to find methods for
   * @return Array of methods
   */
  public static Method [ ] getAllMethods( Class aClass) {
     return ECLBeanUtil.getAllMethods(aClass);
  }

  /**
   * assemble a Hashtable of all "set" methods for class aClass
   * @param aClass Class to find "set" methods for
   * @return Hashtable containing all the "set" methods for aClass
   */
  public static Hashtable getAllSetMethods( Class aClass) {
    return ECLBeanUtil.getAllSetMethods(aClass);
  }

  /* variant taking the methods already obtained through getAllMethods( Class) */
  public static Hashtable getAllSetMethods( Class aClass, Method  [] aMethodSet) {
   // Lets a caller run getAllMethods once and reuse the array for both the set and the check
   // tables; pass an array taken from the same aClass.
   return ECLBeanUtil.getAllSetMethods(aClass,aMethodSet);
  }

  /**
   * assemble a Hashtable of all "check" methods for class aClass
   * @param aClass Class to find "check" methods for
   * @return Hashtable containing all the "check" methods for aClass
   */
  public static Hashtable getAllCheckMethods( Class aClass) {
   return ECLBeanUtil.getAllCheckMethods(aClass);
  }

  /* variant taking the methods already obtained through getAllMethods( Class) */
  public static Hashtable getAllCheckMethods( Class aClass, Method  [] aMethodSet) {
   return ECLBeanUtil.getAllCheckMethods(aClass,aMethodSet);
  }

 /**
  *
  * invoke the set method for a property
  * @param PropName property name
  * @param name property value name
  * @param qualifier method qualifier
  * @param targClass object to call the method on
  * @param methods set methods of the target
  */

  public static void invokeSetMethod(String PropName, String name,
                                     String qualifier,Object targClass,Hashtable methods)
                 throws NoSuchMethodException, InvocationTargetException {

      // NoSuchMethodException and InvocationTargetException from ECLBeanUtil reach the caller
      // unchanged.
      ECLBeanUtil.invokeSetMethod(PropName,name,qualifier,targClass,methods);
	}

  /**
   * invoke the check method for a property
   *
   * @param PropName property name
   * @param name property value name
   * @param qualifier type of the check
   * @param targetObj object to call the method on
   * @param checkMethodSet check methods of the target
   * @param value property value to be checked
   * @exception PropertyVetoException thrown if the set should be cancelled.
   */

  public static void invokeCheckMethod(String PropName, String name,
                                String qualifier,Object targetObj, Hashtable checkMethodSet, Object value)
        throws PropertyVetoException {
    ECLBeanUtil.invokeCheckMethod( PropName, name,
                          qualifier,targetObj,  checkMethodSet,  value);
  }

  /**
   * Forwards the name, the constructor arguments and their types to ECLBeanUtil and returns its
   * result without a cast.
   */
  public static Object createInstance (String name, Object args[],Class typeSet[])
  {
    return (ECLBeanUtil.createInstance (name,args,typeSet));
  }

}
