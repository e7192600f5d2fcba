package com.ibm.eNetwork.HOD;

/**
 * Hook for custom code that wants control of the indicator panel.
 */

public interface CustomInterface {
	/**
	 * Called when the indicator panel is initialized.
	 */
	public void init(HIFramework hif);

	/**
	 * Called when the indicator panel is updated.
	 */
	public void update(HIFramework hif);
}
