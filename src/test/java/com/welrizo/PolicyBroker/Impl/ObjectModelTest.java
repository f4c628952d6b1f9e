/*
 * Tests the object model end to end against an in-memory datastore that a DatastoreServer serves
 * on a local port. Each test logs on through Library and creates views on the latest state. It
 * creates Note objects, changes them, submits, and reads the result back through a fresh view.
 * start builds a new store and server and registers Note with the library before each test, and
 * stop closes the server afterwards, so tests never share stored state. Helpers build a Password
 * one character at a time and count the notes a view can find.
 */
package com.welrizo.PolicyBroker.Impl;

import com.welrizo.PolicyBroker.AuditRecord;
import com.welrizo.PolicyBroker.IAcl;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.IView;
import com.welrizo.PolicyBroker.IllegalOperation;
import com.welrizo.PolicyBroker.IWorkspace;
import com.welrizo.PolicyBroker.IUserRole;
import com.welrizo.PolicyBroker.Identity;
import com.welrizo.PolicyBroker.Library;
import com.welrizo.PolicyBroker.PolicyDB.DatastoreServer;
import com.welrizo.PolicyBroker.PolicyDB.MemoryDatastore;
import com.welrizo.wfc.locale.LangID;
import com.welrizo.wfc.secure.Password;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ObjectModelTest
{
	/**
	 * Kept alongside the server so lostSessionLogsOnAgain can destroy the store directly and end
	 * the workspace's session.
	 */
	private MemoryDatastore m_Store;
	private DatastoreServer m_Server;

	@BeforeEach
	void start() throws Exception
	{
		m_Store = new MemoryDatastore("admin", "secret");
		// The server is given port 0; logon reads the port actually used back through getPort
		// instead of relying on the value passed here.
		m_Server = new DatastoreServer(0, m_Store);
		// Library is initialised with no required components before Note registers itself for this
		// test run.
		Library.init(new Library.ReqDescriptor[0]);
		Note.register();
	}

	@AfterEach
	void stop() throws Exception
	{
		m_Server.close();
	}

	static Password password(String text)
	{
		Password pwd = new Password();
		// Password is filled through append, one character at a time, rather than from the whole
		// string.
		for (char c : text.toCharArray())
			pwd.append(c);
		return pwd;
	}

	IWorkspace logon()
	{
		return Library.createWorkspace("127.0.0.1", m_Server.getPort(), new Identity(Identity.Type.Local, "admin"),
		                               password("secret"), "test", LangID.get("en", "US"));
	}

	static Note create(ViewImpl view, Note owner, String text) throws Exception
	{
		// A null owner creates a top-level note; otherwise the owner's ID ties the new note to it,
		// which is what lets deleting the parent remove the child later.
		return (Note) view.createObject(Note.class, owner == null ? null : owner.getID(), new Note.CreationData(text));
	}

	static int countNotes(ViewImpl view)
	{
		int n = 0;
		// findType gives only an iterable, so the notes are counted by walking it.
		for (Object o : view.findType(Note.class))
			++n;
		return n;
	}

	/** Create, load, checkout, edit, save, delete with cascade, ACL and audit through the datastore. */
	@Test
	void workspaceAndViewOnTheDatastore() throws Exception
	{
		IWorkspace ws = logon();
		ViewImpl view = (ViewImpl) ws.createView(IWorkspace.LatestView);
		Note parent = create(view, null, "parent");
		create(view, parent, "child");
		view.submit();

		ViewImpl second = (ViewImpl) ws.createView(IWorkspace.LatestView);
		// The second view loads the submitted parent from the datastore, not from the first view's
		// objects.
		Note loaded = second.getObject(parent.getID());
		assertEquals("parent", loaded.getText());
		// The note must be checked out before setText; revertUndoesUnsubmittedChanges shows that
		// setText on a note that is not checked out throws IllegalOperation.
		loaded.checkout();
		loaded.setText("changed");
		second.submit();
		assertEquals("changed", ((Note) ((ViewImpl) ws.createView(IWorkspace.LatestView)).getObject(parent.getID())).getText());

		loaded.delete();
		second.submit();
		// Zero notes remain even though only the parent was deleted, so the child went with it.
		assertEquals(0, countNotes((ViewImpl) ws.createView(IWorkspace.LatestView)));

		IAcl acl = ws.createAcl();
		// Role 7 is granted read and write; the same Rights value must come back from getAclFor
		// for that role.
		acl.insert(new IUserRole.ID(7), new IAcl.Rights(IAcl.Rights.Read, IAcl.Rights.Write));
		ws.setAclFor(parent.getID(), acl);
		assertEquals(new IAcl.Rights(IAcl.Rights.Read, IAcl.Rights.Write), ws.getAclFor(parent.getID()).get(new IUserRole.ID(7)));
		ws.audit("setAclFor", "7");
		// The record read back names the logged-on user and the method name that was passed to
		// audit.
		AuditRecord rec = ws.getAuditRecords(null, null, 0, 10).iterator().next();
		assertEquals("admin", rec.getUser());
		assertEquals("setAclFor", rec.getApiMethod());
		ws.destroy();
	}

	/** Revert goes back to a checkpoint or to the last submit: field values, creations, checkouts. */
	@Test
	void revertUndoesUnsubmittedChanges() throws Exception
	{
		IWorkspace ws = logon();
		ViewImpl view = (ViewImpl) ws.createView(IWorkspace.LatestView);
		Note note = create(view, null, "saved");
		view.submit();

		note.checkout();
		note.setText("first");
		// The checkpoint is taken after "first" is set, so revert(cp) restores "first" and drops
		// the "unsaved" child, leaving one note.
		IView.Checkpoint cp = view.setCheckpoint();
		note.setText("second");
		create(view, note, "unsaved");
		view.revert(cp);
		assertEquals("first", note.getText());
		assertEquals(1, countNotes(view));

		// A null checkpoint goes back to the last submit: the text returns to "saved" and the
		// checkout is released, so setText now throws.
		view.revert(null);
		assertEquals("saved", note.getText());
		assertThrows(IllegalOperation.class, () -> note.setText("not checked out"));
		((Note) ((ViewImpl) logon().createView(IWorkspace.LatestView)).getObject(note.getID())).checkout();
		view.submit();
		assertEquals("saved", ((Note) ((ViewImpl) ws.createView(IWorkspace.LatestView)).getObject(note.getID())).getText());
	}

	/** The datastore refuses an object checked out elsewhere, and the deletion of a referenced object, as a whole. */
	@Test
	void checkoutConflictsAndReferencesRefuseTheWholeOperation() throws Exception
	{
		ViewImpl view = (ViewImpl) logon().createView(IWorkspace.LatestView);
		Note note = create(view, null, "note");
		Note other = create(view, null, "other");
		view.submit();
		note.checkout();

		ViewImpl rival = (ViewImpl) logon().createView(IWorkspace.LatestView);
		Note copy = rival.getObject(note.getID());
		// While the first workspace holds the checkout, the rival's checkout fails, and its copy
		// stays read-only.
		assertThrows(IVersionedObject.CheckoutFailure.class, copy::checkout);
		assertThrows(IllegalOperation.class, () -> copy.setText("x"));

		Note referenced = rival.getObject(other.getID());
		referenced.reference(copy, +1);
		// After reference is called with copy and +1, deleting referenced is refused as a whole:
		// its text is untouched, and after submit both notes are still counted.
		assertThrows(IVersionedObject.CheckoutFailure.class, referenced::delete);
		assertEquals("other", referenced.getText());
		rival.submit();
		assertEquals(2, countNotes(rival));
	}

	/** A call on a session the datastore has ended logs on again and goes through. */
	@Test
	void lostSessionLogsOnAgain()
	{
		IWorkspace ws = logon();
		// Destroying the store ends the workspace's session; createView still returns a live view,
		// so the workspace logged on again.
		m_Store.destroy();
		assertFalse(ws.createView(IWorkspace.LatestView).isDestroyed());
	}
}
