package com.welrizo.PolicyBroker.HWS;

import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.TypeMap;

/**
 * A gateway that authenticates users for the hosted service: its address and its name.
 */
public interface IAuthenticationGateway extends IVersionedObject {
    /**
     * Taken from the type map when the interface loads; every id built by ID carries it as its
     * type.
     */
    public static final short TypeValue = TypeMap.getTypeIdOf(IAuthenticationGateway.class);

    public String getAddress();

    public String getName();

    public static final class ID extends IVersionedObject.ID {

        public ID(int val) {
            super(TypeValue, val);
        }
    }

    public ID getID();
}
