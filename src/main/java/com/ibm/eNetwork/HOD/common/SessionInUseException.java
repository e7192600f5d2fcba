package com.ibm.eNetwork.HOD.common;

/**
	SessionInUseException - Used by operator API to notify clients that they don't have one of the following:
	<UL>
		<LI> Connect Permission
		<LI> PS Access
	</UL>
*/
public class SessionInUseException extends java.lang.Exception
{
}
