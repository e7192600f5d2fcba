/*
 * The contract for a text OIA: visibility, access to the underlying object, session binding and
 * removal of the date updater.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.ECL.ECLSession;

public interface TextOIAIntf
{
	void setVisible(boolean state);

	boolean isVisible();

	Object getTextOIA(); // returns TextOIA


	void setECLSession(ECLSession session, boolean termSupportsDBCS);


	void removeOIADateUpdater();
}
