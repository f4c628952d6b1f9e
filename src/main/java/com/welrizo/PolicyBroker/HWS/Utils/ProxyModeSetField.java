/*
 * Stores a ProxyModeSet in the bag as its int mask and rebuilds the set from that int on reset.
 */
package com.welrizo.PolicyBroker.HWS.Utils;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.HWS.ProxyModeSet;
import com.welrizo.PolicyBroker.Impl.UndoStack;
import com.welrizo.PolicyBroker.Utils.BagReader;
import com.welrizo.PolicyBroker.Utils.SimpleField;

/**
 * A hybrid connection's proxy modes, stored as their int mask.
 */
public final class ProxyModeSetField extends SimpleField<ProxyModeSet> {
    public ProxyModeSetField(UndoStack undo_stack) {
        super(undo_stack);
    }

    public ProxyModeSetField(ProxyModeSet value, UndoStack undo_stack) {
        super(value, undo_stack);
    }

    public void reset(PropertyBag bag, String name) {
        Integer mask = BagReader.Read(bag, name, Integer.class);
        // A missing mask stays null rather than becoming an empty set; a stored mask of 5 becomes
        // ProxyModeSet(5).
        reset(mask == null ? null : new ProxyModeSet(mask));
    }

    @Override
    protected Object toStored(ProxyModeSet value) {
        // The value must be non-null, since its mask is read directly.
        return value.intValue();
    }
}
