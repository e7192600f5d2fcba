package com.ibm.iaccess.plugins.db.naming;

/**
 * A name that the system generated (such as a specific name the user did not give); scripts leave
 * it out.
 */
public class SQLGeneratedIdentifier extends SQLIdentifier {
	SQLGeneratedIdentifier(String storedName) {
		super(storedName);
	}
}
