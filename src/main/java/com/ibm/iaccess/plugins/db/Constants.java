package com.ibm.iaccess.plugins.db;

/**
 * Release levels (version, release, modification as VVRRMM) that the plug-in tests for.
 */
public interface Constants {
	int V7R1M0 = 70100;
	int V7R2M0 = 70200;
	int V7R3M0 = 70300;
}
