/*
 * Empty SimpleBeanInfo subclass, so introspection gets SimpleBeanInfo's defaults.
 */
package com.ibm.eNetwork.HOD;

import java.beans.SimpleBeanInfo;

public class BaseAppletBeanInfo extends SimpleBeanInfo
{
}
