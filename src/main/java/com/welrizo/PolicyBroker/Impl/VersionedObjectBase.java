package com.welrizo.PolicyBroker.Impl;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.IllegalOperation;
import com.welrizo.PolicyBroker.ProgrammerError;
import com.welrizo.PolicyBroker.Utils.FieldBase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The base of every object of the model. An object lives in one view: it is read there, changed
 * only after a checkout (or when it is new in the view), and its changes, creation or deletion go to
 * the datastore when the view submits. It does not implement IVersionedObject itself, so that each
 * subclass names its own ID type without ambiguity.
 */
public abstract class VersionedObjectBase<IDType extends IVersionedObject.ID> implements UndoStack.Undoable
{
	public static enum InitialType
	{
		Existing, New
	}

	/**
	 * A null state marks a new object whose creation was undone; it counts as deleted.
	 */
	enum State
	{
		Loaded, CheckedOut, New, Deleted
	}

	private final ViewImpl m_View;
	private final IDType m_ID;
	private State m_State;
	private boolean m_Created;

	protected VersionedObjectBase(ViewImpl view, IDType id, InitialType type)
	{
		m_View = view;
		m_ID = id;
		if (type == InitialType.New)
		{
			m_State = State.New;
			m_Created = true;
			// Null as the old state means undoing the creation sets the state to null, and undo
			// then makes the view forget the object.
			view.getUndoStack().push(this, null);
		}
		else
			m_State = State.Loaded;
	}

	public IDType getID()
	{
		return m_ID;
	}

	public ViewImpl getView()
	{
		return m_View;
	}

	public abstract IVersionedObject getOwner();

	public boolean isDeleted()
	{
		// Null counts as deleted; see undo.
		return m_State == State.Deleted || m_State == null;
	}

	protected void ensureReadable()
	{
		// A destroyed view makes every object unreadable, whatever its state.
		if (m_View.isDestroyed() || m_State == State.Deleted || m_State == null)
			throw new IllegalOperation(IllegalOperation.ErrorCode.ObjectDeleted);
	}

	protected void ensureWritable()
	{
		ensureReadable();
		// Loaded and Deleted objects refuse changes.
		if (m_State != State.New && m_State != State.CheckedOut)
			throw new IllegalOperation(IllegalOperation.ErrorCode.NotCheckedOut);
	}

	public void checkout() throws IVersionedObject.CheckoutFailure
	{
		ensureReadable();
		BulkOperationImpl op = new BulkOperationImpl();
		op.internalAddForCheckout(this);
		m_View.perform(op);
	}

	/**
	 * Deletes this object together with what beforeDelete adds to the operation.
	 */
	public void delete() throws IVersionedObject.CheckoutFailure
	{
		ensureReadable();
		BulkOperationImpl op = new BulkOperationImpl();
		op.addForDelete(this);
		m_View.perform(op);
	}

	/**
	 * Changes the datastore's count of the references to this object that the referrer holds.
	 */
	public void reference(VersionedObjectBase<?> referrer, int delta) throws IVersionedObject.CheckoutFailure
	{
		// No readability check is made here; the datastore decides.
		BulkOperationImpl op = new BulkOperationImpl();
		op.internalAddForReference(this, referrer, delta);
		m_View.perform(op);
	}

	protected void beforeDelete(BulkOperationImpl op)
	{
	}

	protected void afterDelete()
	{
	}

	protected void loadFrom(PropertyBag bag)
	{
	}

	public void saveTo(PropertyBag bag, boolean changes_only)
	{
	}

	protected abstract FieldBase doGetField(Field fld) throws IllegalAccessException;

	/**
	 * The FieldBase members of this object, from its own class up; each is read by doGetField so
	 * the class that declares it reads its private field.
	 */
	final List<FieldBase> getFields()
	{
		List<FieldBase> fields = new ArrayList<FieldBase>();
		// The loop stops before VersionedObjectBase, so its own members are never scanned;
		// subclass fields come before superclass fields.
		for (Class<?> cls = getClass(); cls != VersionedObjectBase.class; cls = cls.getSuperclass())
			for (Field fld : cls.getDeclaredFields())
				if (!Modifier.isStatic(fld.getModifiers()) && FieldBase.class.isAssignableFrom(fld.getType()))
					try
					{
						FieldBase field = doGetField(fld);
						// A FieldBase member that is still null is skipped.
						if (field != null)
							fields.add(field);
					}
					catch (IllegalAccessException x)
					{
						throw new ProgrammerError("cannot read field " + fld, x);
					}
		return fields;
	}

	State getState()
	{
		return m_State;
	}

	boolean isCreated()
	{
		return m_Created;
	}

	void setState(State state)
	{
		// The old state is pushed before it is replaced, so a revert can restore it.
		m_View.getUndoStack().push(this, m_State);
		m_State = state;
	}

	/**
	 * After a submit the object is stored as it is now.
	 */
	void submitted()
	{
		// The state is set directly, not through setState, so no undo entry is made; the view
		// clears the stack after a submit.
		for (FieldBase field : getFields())
			field.submit();
		m_Created = false;
		m_State = State.Loaded;
	}

	public void undo(Object old_state)
	{
		// Null means the creation was undone, so the object leaves the view.
		m_State = (State) old_state;
		if (m_State == null)
			m_View.forget(this);
	}
}
