package com.welrizo.PolicyBroker.HWS;

import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.TypeMap;

/**
 * A domain of the hybrid service, with or without its subdomains.
 */
public interface IHybridDomain extends IVersionedObject {
    public static final short TypeValue = TypeMap.getTypeIdOf(IHybridDomain.class);

    public String getDomain();

    public boolean getIncludeSubdomains();

    public static final class ID extends IVersionedObject.ID {

        /**
         * Tags the value with this interface's type id, so equal values of other types differ.
         */
        public ID(int val) {
            super(TypeValue, val);
        }
    }

    public ID getID();
}
