package com.welrizo.PolicyBroker.Common;

import java.util.ArrayList;

/**
 * The ids the datastore reserved for several new objects.
 */
public final class AddResultList extends ArrayList<AddResult>
{
	/**
	 * Kept fixed so that serialized lists still deserialize after a rebuild.
	 */
	private static final long serialVersionUID = 1L;
}
