package com.welrizo.PolicyBroker;

import java.util.HashMap;
import java.util.Map;

/**
 * The registry of object types: interface to type id, and type id to the creator of its IDs. The
 * Loaders fill it from Library.init, before any interface's TypeValue is read.
 */
public final class TypeMap
{
	public static interface IDCreator
	{
		public abstract IPersistentObject.ID create(int value);
	}

	private static final Map<Class<?>, Short> s_TypeIds = new HashMap<Class<?>, Short>();
	private static final Map<Short, IDCreator> s_Creators = new HashMap<Short, IDCreator>();

	private TypeMap()
	{
	}

	public static synchronized void add(Class<?> cls, int type_id, IDCreator creator)
	{
		// The id is narrowed to short, so 65537 becomes 1. A second add for the same class or id
		// replaces the earlier entry.
		s_TypeIds.put(cls, (short) type_id);
		s_Creators.put((short) type_id, creator);
	}

	public static synchronized short getTypeIdOf(Class<?> cls)
	{
		Short id = s_TypeIds.get(cls);
		// A lookup before the Loaders ran, or for a class never added, is a code fault.
		if (id == null)
			throw new ProgrammerError("type not registered: " + cls.getName());
		return id;
	}

	public static synchronized IPersistentObject.ID createIDFor(short type_id, int value)
	{
		IDCreator creator = s_Creators.get(type_id);
		if (creator == null)
			throw new ProgrammerError("type id not registered: " + type_id);
		return creator.create(value);
	}
}
