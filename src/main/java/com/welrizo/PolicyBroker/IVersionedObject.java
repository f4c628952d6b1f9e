package com.welrizo.PolicyBroker;

/**
 * A persistent object that is read in a view and changed only after a checkout.
 */
public interface IVersionedObject extends IPersistentObject
{
	public static class ID extends IPersistentObject.ID
	{
		public ID(short type, int value)
		{
			super(type, value);
		}
	}

	/**
	 * The datastore refused a checkout (the object is checked out elsewhere, or still referenced).
	 */
	public static class CheckoutFailure extends InvalidOperation
	{
		public CheckoutFailure(String message)
		{
			super(message);
		}
	}

	public abstract ID getID();

	/**
	 * The object that owns this one, found through its view.
	 */
	public abstract IVersionedObject getOwner();

	public abstract void checkout() throws CheckoutFailure;

	/**
	 * Deleting may fail as a checkout does, by throwing CheckoutFailure.
	 */
	public abstract void delete() throws CheckoutFailure;
}
