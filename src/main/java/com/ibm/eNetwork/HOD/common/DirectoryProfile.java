/*
 * Keeps a configuration-server user's session configurations on the server rather than in a file,
 * by overriding the LocalProfile load and write steps that getConfigurations and writeProfile
 * call. A read failure gives an empty list; a write failure is only printed.
 */
package com.ibm.eNetwork.HOD.common;

import com.ibm.eNetwork.HODUtil.services.config.client.DirectoryException;
import com.ibm.eNetwork.HODUtil.services.config.client.User;

import java.util.Vector;

/**
 * The session configurations of a user of the configuration server, read from and written back to
 * the server.
 */
class DirectoryProfile extends LocalProfile
{
    private User user;

    DirectoryProfile(Environment env, User user)
    {
        super(env, user.getName(), true);
        this.user = user;
    }

    protected Vector loadConfigDeltas()
    {
        try
        {
            return user.getConfigurations();
        }
        catch (DirectoryException e)
        {
            System.out.println("DirectoryProfile: cannot read the sessions of " + name + ": " + e.getKeyName());
            // getConfigurations caches this empty list, so later calls do not retry the server.
            return new Vector();
        }
    }

    protected void writeDeltaConfigs(Vector cmds)
    {
        try
        {
            user.putConfigurations(cmds);
        }
        catch (DirectoryException e)
        {
            System.out.println("DirectoryProfile: cannot write the sessions of " + name + ": " + e.getKeyName());
        }
    }
}
