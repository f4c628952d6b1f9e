package com.welrizo.PolicyBroker;

/**
 * One view of the policy data: a revision that the client reads, and a changelist that holds its
 * checkouts and creations until submit() turns them into a new revision.
 */
public interface IView extends IMustDestroy
{
	public static final short TypeValue = TypeMap.getTypeIdOf(IView.class);

	public static class ID extends IPersistentObject.ID
	{
		public ID(int value)
		{
			super(TypeValue, value);
		}
	}

	/**
	 * A point in the view's changes that revert() can go back to.
	 */
	public static interface Checkpoint
	{
	}

	/**
	 * Views have their own registered type, so a view id never equals an object id with the same
	 * value.
	 */
	public abstract ID getID();

	/**
	 * Returns the root object of the policy data.
	 */
	public abstract IVersionedObject getGlobalContext();

	/**
	 * Writes the changes, creations and deletions of this view as a new revision, and moves the
	 * view to it.
	 */
	public abstract void submit();

	public abstract Checkpoint setCheckpoint();

	/**
	 * Undoes the changes made after the checkpoint, or all unsubmitted changes when it is null.
	 */
	public abstract void revert(Checkpoint checkpoint);
}
