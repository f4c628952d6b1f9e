/*
 * Declares a hosted-service setting as a versioned object with a key and an untyped value, plus an
 * ID type that stamps each id with the type value TypeMap gives ISetting.
 */
package com.welrizo.PolicyBroker.HWS;

import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.TypeMap;

/**
 * One key/value configuration setting of the hosted service.
 */
public interface ISetting extends IVersionedObject {
    public static final short TypeValue = TypeMap.getTypeIdOf(ISetting.class);

    public String getKey();

    public Object getValue();

    public static final class ID extends IVersionedObject.ID {

        public ID(int val) {
            super(TypeValue, val);
        }
    }

    public ID getID();
}
