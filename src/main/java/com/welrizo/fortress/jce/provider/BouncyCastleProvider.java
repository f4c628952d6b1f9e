package com.welrizo.fortress.jce.provider;

import java.security.Provider;
import java.security.Security;
import java.util.Map;
import java.util.logging.Logger;

/**
 * The JCE provider "WF": Bouncy Castle's services under the fork's own name.
 */
public final class BouncyCastleProvider
    extends Provider
{
    public static final String PROVIDER_NAME = "WF";

    private static final Logger logger = Logger.getLogger(BouncyCastleProvider.class.getName());

    /**
     * Set once a failed self-test has removed the provider for good.
     */
    private static boolean disabled = false;

    public BouncyCastleProvider()
    {
        super(PROVIDER_NAME, "1.80", "Bouncy Castle services under the name " + PROVIDER_NAME);

        // Copies every service entry of a fresh Bouncy Castle provider into this one.
        for (Map.Entry<Object, Object> entry : new org.bouncycastle.jce.provider.BouncyCastleProvider().entrySet())
        {
            // Keys starting with "Provider." describe a provider itself (name, version, info,
            // class). Leaving them out keeps this provider's own description.
            if (!String.valueOf(entry.getKey()).startsWith("Provider."))
            {
                put(entry.getKey(), entry.getValue());
            }
        }
    }

    public static Logger getLogger()
    {
        return logger;
    }

    /**
     * Registers "WF", and Bouncy Castle's own "BC" that its certificate and request generators
     * look up by name. Each is added once; "WF" not again after a failed self-test removed it.
     */
    public static synchronized void addFortressProvider()
    {
        // disabled is read under the class lock, the same lock removeFortressProvider holds when
        // it writes the flag.
        if (!disabled && Security.getProvider(PROVIDER_NAME) == null)
        {
            Security.addProvider(new BouncyCastleProvider());
        }
        // BC is added even while WF is disabled, because the generators look it up by name.
        if (Security.getProvider(org.bouncycastle.jce.provider.BouncyCastleProvider.PROVIDER_NAME) == null)
        {
            Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
        }
    }

    /**
     * Deregisters "WF".
     *
     * @param selfTestFailed true keeps it out for the rest of the run: addFortressProvider no
     * longer registers it.
     */
    public static synchronized void removeFortressProvider(boolean selfTestFailed)
    {
        // The OR keeps disabled true once it is set, so a later call with false never re-enables
        // WF.
        disabled |= selfTestFailed;
        // Removing a name that is not registered does nothing.
        Security.removeProvider(PROVIDER_NAME);
    }
}
