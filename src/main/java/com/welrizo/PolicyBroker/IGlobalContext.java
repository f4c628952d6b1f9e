package com.welrizo.PolicyBroker;

/**
 * The root object of the policy data. It owns the security accounts and the root object of each
 * plug-in's data (web filtering, the hosted web service).
 */
public interface IGlobalContext extends IVersionedObject
{
	/**
	 * The registered type id for this interface; ID tags every value with it.
	 */
	public static final short TypeValue = TypeMap.getTypeIdOf(IGlobalContext.class);

	public static class ID extends IVersionedObject.ID
	{
		public ID(int value)
		{
			super(TypeValue, value);
		}
	}

	/**
	 * The object of the type that the global context owns, or null when there is none.
	 */
	public abstract <T extends IVersionedObject> T getChild(Class<T> type);
}
