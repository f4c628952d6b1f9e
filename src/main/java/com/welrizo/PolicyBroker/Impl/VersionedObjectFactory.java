package com.welrizo.PolicyBroker.Impl;

import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.InvalidOperation;
import com.welrizo.PolicyBroker.ProgrammerError;
import com.welrizo.PolicyBroker.TypeMap;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * Binds each registered interface to its implementation class, and builds objects through the
 * implementation's constructors: (view, id) for a stored object, (view, id, owner, creation data)
 * for a new one. Each implementation takes its own ID class, so constructors are found by the
 * number and the types of their parameters.
 */
public final class VersionedObjectFactory
{
	/**
	 * Keyed by type id; class names are resolved only when an object is created.
	 */
	private static final Map<Short, String> s_Impls = new HashMap<Short, String>();

	private VersionedObjectFactory()
	{
	}

	public static synchronized void registerImpl(Class<? extends IVersionedObject> iface, String impl_class_name)
	{
		s_Impls.put(TypeMap.getTypeIdOf(iface), impl_class_name);
	}

	public static IVersionedObject.ID getIDFromClass(Class<?> cls, int value)
	{
		return (IVersionedObject.ID) TypeMap.createIDFor(TypeMap.getTypeIdOf(cls), value);
	}

	static VersionedObjectBase<?> create(ViewImpl view, IPersistentObject.ID id, Object... extra)
		throws InvalidOperation
	{
		String name;
		// Only the lookup holds the lock; construction runs outside it.
		synchronized (VersionedObjectFactory.class)
		{
			name = s_Impls.get(id.getType());
		}
		if (name == null)
			throw new ProgrammerError("no implementation registered for type " + id.getType());
		// Example: create(view, id, owner, data) gives args [view, id, owner, data], which matches
		// only a four-parameter constructor.
		Object[] args = new Object[extra.length + 2];
		args[0] = view;
		args[1] = id;
		System.arraycopy(extra, 0, args, 2, extra.length);
		try
		{
			// The first declared constructor that accepts the arguments is used; reflection
			// returns constructors in no set order, so two that both accept would make the choice
			// arbitrary.
			for (Constructor<?> ctor : Class.forName(name).getDeclaredConstructors())
				if (accepts(ctor.getParameterTypes(), args))
				{
					ctor.setAccessible(true);
					return (VersionedObjectBase<?>) ctor.newInstance(args);
				}
		}
		catch (InvocationTargetException x)
		{
			// The constructor's own exception is unwrapped, so an InvalidOperation reaches the
			// caller as itself.
			if (x.getCause() instanceof InvalidOperation)
				throw (InvalidOperation) x.getCause();
			if (x.getCause() instanceof RuntimeException)
				throw (RuntimeException) x.getCause();
			throw new ProgrammerError("cannot create " + name, x.getCause());
		}
		catch (ReflectiveOperationException x)
		{
			throw new ProgrammerError("cannot create " + name, x);
		}
		throw new ProgrammerError(name + " has no constructor for " + args.length + " arguments");
	}

	private static boolean accepts(Class<?>[] params, Object[] args)
	{
		if (params.length != args.length)
			return false;
		for (int i = 0; i < args.length; ++i)
			if (args[i] == null ? params[i].isPrimitive() : !params[i].isInstance(args[i]))
				return false;
		return true;
	}
}
