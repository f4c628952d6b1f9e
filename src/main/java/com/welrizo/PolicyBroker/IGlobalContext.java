package com.welrizo.PolicyBroker;

/**
 * The root object of the policy data.
 */
public interface IGlobalContext extends IVersionedObject
{
	public static final short TypeValue = TypeMap.getTypeIdOf(IGlobalContext.class);

	public static class ID extends IVersionedObject.ID
	{
		public ID(int value)
		{
			super(TypeValue, value);
		}
	}
}
