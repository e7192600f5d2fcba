/*
 * Adds the int test isPcCode2ndOf4B to the ConverterInformation queries.
 */
package com.ibm.eNetwork.HOD.common;

public interface ConverterInformation1388 extends ConverterInformation {
	public boolean isPcCode2ndOf4B(int i);
}
