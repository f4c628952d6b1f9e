package com.welrizo.PolicyBroker.HWS;

import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.TypeMap;

/**
 * The root of the hosted/hybrid service's data, owned by the global context.
 */
public interface IHostedWebService extends IVersionedObject {
    /**
     * Looked up once in TypeMap; every ID below is tagged with it, which keeps these ids apart
     * from equal values of other types.
     */
    public static final short TypeValue = TypeMap.getTypeIdOf(IHostedWebService.class);

    public ISettings getSettings();

    public static final class ID extends IVersionedObject.ID {

        public ID(int val) {
            super(TypeValue, val);
        }
    }

    public ID getID();
}
