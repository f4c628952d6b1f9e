/*
 * Keeps an undo-tracked IP range value. reset reads the range from two string properties in a bag,
 * and writeToBag writes it back to two properties as host-address strings.
 */
package com.welrizo.PolicyBroker.HWS.Utils;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.HWS.IPRange;
import com.welrizo.PolicyBroker.Impl.UndoStack;
import com.welrizo.PolicyBroker.OutOfSyncException;
import com.welrizo.PolicyBroker.Utils.BagReader;
import com.welrizo.PolicyBroker.Utils.SimpleField;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class IPRangeField extends SimpleField<IPRange>
{
  public IPRangeField(UndoStack UndoStack) {
    super(UndoStack);
  }

  public IPRangeField(IPRange NewValue, UndoStack UndoStack) {
    super(NewValue, UndoStack);
  }

  /**
   * Both endpoint strings must be present, or the field is reset to null instead of to a partial
   * range. Each endpoint goes through InetAddress.getByName, so a host name may be looked up here.
   * A lookup failure becomes an OutOfSyncException with CommProblem.
   */
  public void reset(PropertyBag bag, String first_name, String last_name) {
    try {
      String first = BagReader.Read(bag, first_name, String.class);
      String last = BagReader.Read(bag, last_name, String.class);
      reset(first == null || last == null ? null
            : new IPRange(InetAddress.getByName(first), InetAddress.getByName(last)));
    }
    catch (UnknownHostException xUnknownHost) {
      throw new OutOfSyncException(OutOfSyncException.ErrorCode.CommProblem, xUnknownHost);
    }
  }

  /**
   * Writes nothing unless the value changed. getHostAddress gives the numeric text form, so an
   * endpoint that was read as a host name is written back as its address.
   */
  public void writeToBag(PropertyBag bag, String first_name, String last_name) {
    if (isChanged()) {
      bag.insert(first_name, getValue().getFirst().getHostAddress());
      bag.insert(last_name, getValue().getLast().getHostAddress());
    }
  }
}
