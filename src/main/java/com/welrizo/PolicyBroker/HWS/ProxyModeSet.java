package com.welrizo.PolicyBroker.HWS;

/**
 * The proxy modes of a hybrid connection, stored as one int mask.
 */
public final class ProxyModeSet {
    private final int m_Mask;

    public ProxyModeSet() {
        // The default mask is 0, with no bit set.
        this(0);
    }

    public ProxyModeSet(int mask) {
        m_Mask = mask;
    }

    public int intValue() {
        return m_Mask;
    }
}
