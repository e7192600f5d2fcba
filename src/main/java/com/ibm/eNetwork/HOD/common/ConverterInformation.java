/*
 * Declares tests on an int for the first or second unit of PC and host codes, plus code lengths
 * and invalid-code values.
 */
package com.ibm.eNetwork.HOD.common;

public interface ConverterInformation {
	public boolean isPcCode1st(int i);

	public boolean isPcCode2nd(int i);

	public int pcCodeLen();

	public boolean isHostCode1st(int i);

	public boolean isHostCode2nd(int i);

	public int hostCodeLen();

	public short invalidCodePC();

	public short invalidCodeHost();
}
