package com.ibm.eNetwork.HODUtil.services.config.client;

/**
 * Keywords of the configuration server's users and groups.
 */
public interface KeywordConstants
{
}
