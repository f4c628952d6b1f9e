package com.welrizo.PolicyBroker;

/**
 * A role that users belong to and ACLs grant rights to.
 */
public interface IUserRole extends IVersionedObject
{
	public static final short TypeValue = TypeMap.getTypeIdOf(IUserRole.class);

	public static class ID extends IVersionedObject.ID
	{
		public ID(int value)
		{
			super(TypeValue, value);
		}
	}

	/**
	 * The name given when the role was added to the security accounts.
	 */
	public abstract String getName();
}
