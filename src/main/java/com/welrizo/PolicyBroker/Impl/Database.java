/*
 * Wraps one datastore connection for a logged-on session. The constructor creates the datastore,
 * checks the database schema against the framework and each extension library, then logs on and
 * keeps the session token and the user's role IDs. Each data method calls the datastore with the
 * current token inside a loop and passes its pass count to handleException. handleException turns
 * failures into OutOfSyncException or SecurityException, or logs on again after a bad-token error
 * so the next pass retries. destroy logs off and releases the datastore, and finalize does the
 * same, with a log entry, when destroy was not called.
 */
package com.welrizo.PolicyBroker.Impl;

import com.welrizo.PolicyBroker.Common.AddResult;
import com.welrizo.PolicyBroker.Common.AddResultList;
import com.welrizo.PolicyBroker.Common.AuthToken;
import com.welrizo.PolicyBroker.Common.CheckoutResult;
import com.welrizo.PolicyBroker.Common.ComponentVersion;
import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.Common.PropertyBagList;
import com.welrizo.PolicyBroker.ConfigurationException;
import com.welrizo.PolicyBroker.ICollection;
import com.welrizo.PolicyBroker.ILibraryExtension;
import com.welrizo.PolicyBroker.IMustDestroy;
import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.Identity;
import com.welrizo.PolicyBroker.Library;
import com.welrizo.PolicyBroker.OutOfSyncException;
import com.welrizo.PolicyBroker.PolicyDB.CommException;
import com.welrizo.PolicyBroker.PolicyDB.DBException;
import com.welrizo.PolicyBroker.PolicyDB.DatastoreFactory;
import com.welrizo.PolicyBroker.PolicyDB.IDatastore;
import com.welrizo.PolicyBroker.PolicyDB.ServerException;
import com.welrizo.PolicyBroker.ProgrammerError;
import com.welrizo.PolicyBroker.TypeMap;
import com.welrizo.PolicyBroker.Utils.BagReader;
import com.welrizo.PolicyBroker.Utils.CollectionImpl;
import com.welrizo.wfc.secure.Password;
import com.welrizo.wfc.strings.Tokenizer;

import java.lang.management.ManagementFactory;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

final class Database implements IMustDestroy
{
  /**
   * Created at construction so that its stack shows who created a Database that later reaches
   * finalize without being destroyed.
   */
  private final Throwable m_CallerTrace = new Throwable("Database creation");
  /**
   * Set to null by destroy, and isDestroyed reports destruction by testing for null.
   */
  private IDatastore m_Datastore;
  private final String m_Username;
  private final Password m_Password;
  private final Identity m_AsUser;
  private final String m_Description;
  /**
   * Session token from the latest logon. It is replaced on every logon, including each re-logon
   * that handleException starts after a BadToken error.
   */
  private AuthToken m_Token;
  /**
   * Role IDs returned by the latest successful logon. getMyUserRoles exposes them without a server
   * call.
   */
  private HashSet<Integer> m_UserRoleIDs;

  /**
   * The datastore is created first, and the credential fields are set before the calls at the end,
   * because both validateSchemaVersion and logon use them. A CommException or ServerException from
   * creation becomes an OutOfSyncException with CommProblem or ServerProblem.
   */
  Database(String   host_name,
           int      port,
           String   username,
           Password password,
           Identity as_user,
           String   desc,
           Map<String, ILibraryExtension> extension_libs)
  {
    try {
      m_Datastore = DatastoreFactory.CreateDatastore(host_name, port);
    }
    catch (CommException xComm) {
      throw new OutOfSyncException(OutOfSyncException.ErrorCode.CommProblem, xComm);
    }
    catch (ServerException xServer) {
      throw new OutOfSyncException(OutOfSyncException.ErrorCode.ServerProblem, xServer);
    }

    m_Username = username;
    m_Password = new Password(password);
    m_AsUser = as_user;
    m_Description = desc;

    m_Token = null;
    m_UserRoleIDs = new HashSet<Integer>();

    // The schema check runs before logon, so incompatible versions raise ConfigurationException
    // before any session is opened.
    validateSchemaVersion(extension_libs);
    logon();
  }

  public void destroy()
  {
    // Logoff is attempted only when a non-null token is held. Any exception from it is logged at
    // INFO and swallowed, so the datastore is still destroyed.
    if (m_Token != null && !m_Token.isNull())
      try {
        m_Datastore.logoff(m_Token);
      }
      catch (Exception xIgnored) {
        Logger.getLogger("global").log(Level.INFO, "Exception while logging off "+xIgnored);
      }

    m_Datastore.destroy();
    m_Datastore = null;
  }

  public boolean isDestroyed()
  {
    return (m_Datastore == null);
  }

  @Override
  protected void finalize() throws Throwable
  {
    super.finalize();
    // Safety net for a Database that was never destroyed: it logs at SEVERE with the creation
    // trace, then logs off and releases the datastore.
    if (!isDestroyed()) {
      Logger.getLogger("global").log(Level.SEVERE, "WorkspaceImpl not destroyed", m_CallerTrace);
      destroy();
    }
  }

  /**
   * Loop used by each method below that calls the datastore with m_Token. Each pass makes the call
   * once. handleException either throws, which ends the loop, or logs on again after a BadToken
   * error, and the next pass then uses the new token. Example: BadToken on passes 1 and 2 causes
   * two re-logons, and a BadToken on pass 3 throws ServerUnstable.
   */
  int getCurrentViewID() {
    for (int i=1 ; ; ++i)
      try {
        return m_Datastore.getCurrentViewID(m_Token);
      }
      catch (DBException x) {
        handleException(x, i);
      }
  }

  int getRootObjectID() {
    for (int i=1 ; ; ++i)
      try {
        return m_Datastore.getRootObjectID(m_Token);
      }
      catch (DBException x) {
        handleException(x, i);
      }
  }

  PropertyBag getObject(IPersistentObject.ID id) {
    for (int i=1 ; ; ++i)
      try {
        // The object ID is sent as its type and its value, two separate arguments.
        return m_Datastore.getObject(m_Token, id.getType(), id.getValue());
      }
      catch (DBException x) {
        handleException(x, i);
      }
  }

  PropertyBagList getVersionedObjects(ViewImpl view, Class<? extends IPersistentObject> cls) {
    for (int i=1 ; ; ++i)
      try {
        // The view is sent by its ID value, and the requested class is sent as the type ID that
        // TypeMap maps it to.
        return m_Datastore.getVersionedObjects(m_Token,
                                               view.getID().getValue(),
                                               TypeMap.getTypeIdOf(cls));
      }
      catch (DBException x) {
        handleException(x, i);
      }
  }

  /**
   * Builds the XML changelist description. The username is the impersonated identity when m_AsUser
   * is set, otherwise the logon username. That name and the process name from the runtime MXBean
   * are XML-escaped, and the desc element carries m_Description.
   */
  private String getDescription() {
    String desc = "<changelist>";
    desc += "<username>";
    desc += (m_AsUser != null ? Tokenizer.EscapeXML(m_AsUser.getValue())
                              : Tokenizer.EscapeXML(m_Username));
    desc += "</username>";
    desc += "<desc>"+m_Description+"</desc>";
    desc += "<process>"+Tokenizer.EscapeXML(ManagementFactory.getRuntimeMXBean().getName())+"</process>";
    desc += "</changelist>";

    return desc;
  }

  PropertyBag allocChangelist(ViewImpl view) {
    // The description is built once, before the loop, so every retry sends the same text.
    String desc = getDescription();
    for (int i=1 ; ; ++i)
      try {
        return m_Datastore.allocChangelist(m_Token, view.getID().getValue(), desc);
      }
      catch (DBException x) {
        handleException(x, i);
      }
  }

  void freeChangelist(int changelist_id) {
    for (int i=1 ; ; ++i)
      try {
        m_Datastore.freeChangelist(m_Token, changelist_id);
        // The explicit return is the only normal way out of the unbounded loop in these void
        // methods.
        return;
      }
      catch (DBException x) {
        handleException(x, i);
      }
  }

  void advanceChangelist(int changelist_id, int new_view_id) {
    for (int i=1 ; ; ++i)
      try {
        m_Datastore.advanceChangelist(m_Token, changelist_id, new_view_id);
        return;
      }
      catch (DBException x) {
        handleException(x, i);
      }
  }

  int setCheckPoint(int changelist_id) {
    for (int i=1 ; ; ++i)
      try {
        return m_Datastore.setCheckPoint(m_Token, changelist_id);
      }
      catch (DBException x) {
        handleException(x, i);
      }
  }

  /**
   * When the COR, COE and COD lists are all empty, nothing is sent and null is returned, so
   * callers must accept a null CheckoutResult.
   */
  CheckoutResult perform(int changelist_id, CheckoutData chk) {
    if (chk.getCORList().Size() == 0 &&
        chk.getCOEList().Size() == 0 &&
        chk.getCODList().Size() == 0)
      return null;

    for (int i=1 ; ; ++i)
      try {
        return m_Datastore.perform(m_Token,
                                   changelist_id,
                                   chk.getCORList(),
                                   chk.getCOEList(),
                                   chk.getCODList());
      }
      catch (DBException x) {
        handleException(x, i);
      }
  }

  /**
   * Sends the submission's creates, changes and deletes in one call and returns the integer that
   * the datastore gives back.
   */
  int checkin(int changelist_id, Submission sub) {
    for (int i=1 ; ; ++i)
      try {
        return m_Datastore.checkin(m_Token,
                                   changelist_id,
                                   sub.getCreates(),
                                   sub.getChanges(),
                                   sub.getDeletes());
      }
      catch (DBException x) {
        handleException(x, i);
      }
  }

  void undo(int changelist_id, int checkpoint_id) {
    for (int i=1 ; ; ++i)
      try {
        m_Datastore.undoCheckouts(m_Token, changelist_id, checkpoint_id);
        return;
      }
      catch (DBException x) {
        handleException(x, i);
      }
  }

  AddResult checkOutForAdd(int changelist_id, int owner_id, short typeid, int ext_id) {
    for (int i=1 ; ; ++i)
      try {
        return m_Datastore.checkOutForAdd(m_Token, changelist_id, owner_id, typeid, ext_id);
      }
      catch (DBException x) {
        handleException(x, i);
      }
  }

  AddResultList reserveForAdd(int changelist_id, int owner_id, short type_id, int count) {
    for (int i=1 ; ; ++i)
      try {
        return m_Datastore.reserveForAdd(m_Token, changelist_id, owner_id, type_id, count);
      }
      catch (DBException x) {
        handleException(x, i);
      }
  }

  PropertyBagList clientPing(int changes_view_id,
                             Set<Integer> versioned_objects_to_ping,
                             Set<Integer> checkouts_to_ping) {
    for (int i=1 ; ; ++i)
      try {
        return m_Datastore.clientPing(m_Token,
                                      changes_view_id,
                                      versioned_objects_to_ping,
                                      checkouts_to_ping);
      }
      catch (DBException x) {
        handleException(x, i);
      }
  }

  AclImpl getAclFor(int item_id) {
    for (int i=1 ; ; ++i)
      try {
        PropertyBagList bag = m_Datastore.getAclFor(m_Token, item_id);
        // AclImpl is built inside the try block, but only DBException is caught, so an error from
        // that constructor leaves the loop without a retry.
        return new AclImpl(bag);
      }
      catch (DBException x) {
        handleException(x, i);
      }
  }

  void setAclFor(int item_id, AclImpl acl) {
    for (int i=1 ; ; ++i)
      try {
        // A fresh list is built on every pass, so a retry serializes the ACL again instead of
        // appending to the list from the earlier pass.
        PropertyBagList bag = new PropertyBagList();
        acl.saveTo(bag);
        m_Datastore.setAclFor(m_Token, item_id, bag);
        return;
      }
      catch (DBException x) {
        handleException(x, i);
      }
  }

  void updateAclFor(int item_id, AclImpl add_acl, AclImpl remove_acl) {
    for (int i=1 ; ; ++i)
      try {
        // The additions and the removals each go into their own new list on every pass, for the
        // same reason as in setAclFor.
        PropertyBagList add_bag = new PropertyBagList();
        add_acl.saveTo(add_bag);
        PropertyBagList remove_bag = new PropertyBagList();
        remove_acl.saveTo(remove_bag);
        m_Datastore.updateAclFor(m_Token, item_id, add_bag, remove_bag);
        return;
      }
      catch (DBException x) {
        handleException(x, i);
      }
  }

  public int getAuditRecordsCount(Date begin, Date end) {
    for (int i=1 ; ; ++i)
      try {
        return m_Datastore.getAuditRecordsCount(m_Token, begin, end);
      }
      catch (DBException x) {
        handleException(x, i);
      }
  }

  public AuditRecordSeqImpl getAuditRecords(Date    begin,
                                            Date    end,
                                            int     page_num,
                                            int     page_size) {
    for (int i=1 ; ; ++i)
      try {
        // page_num and page_size are passed to the datastore unchanged, and the returned bag list
        // is wrapped as an AuditRecordSeqImpl.
        PropertyBagList bag = m_Datastore.getAuditRecords(m_Token, begin, end, page_num, page_size);
        return new AuditRecordSeqImpl(bag);
      }
      catch (DBException x) {
        handleException(x, i);
      }
  }

  public void addAuditRecord(AuditRecordImpl rec) {
    PropertyBag bag = new PropertyBag();
    // The record is serialized once, before the loop, with changes_only false so the full record
    // is sent. The same bag is reused on every retry.
    rec.saveTo(bag, false);

    for (int i=1 ; ; ++i)
      try {
        m_Datastore.addAuditRecord(m_Token, bag);
        return;
      }
      catch (DBException x) {
        handleException(x, i);
      }
  }

  public ICollection<Integer> getMyUserRoles() {
    return new CollectionImpl<Integer>(m_UserRoleIDs, null);
  }

  public PropertyBag getGlobals() {
    for (int i=1 ; ; ++i)
      try {
        return m_Datastore.getGlobals(m_Token);
      }
      catch (DBException x) {
        handleException(x, i);
      }
  }

  public void setGlobals(PropertyBag vals) {
    for (int i=1 ; ; ++i)
      try {
        m_Datastore.setGlobals(m_Token, vals);
        return;
      }
      catch (DBException x) {
        handleException(x, i);
      }
  }

  public PropertyBag createAlias(String value) {
    for (int i=1 ; ; ++i)
      try {
        return m_Datastore.createAlias(m_Token, value);
      }
      catch (DBException x) {
        handleException(x, i);
      }
  }

  public PropertyBag getAliasValue(String value) {
    for (int i=1 ; ; ++i)
      try {
        return m_Datastore.getAliasValue(m_Token, value);
      }
      catch (DBException x) {
        handleException(x, i);
      }
  }

  /**
   * Logs on with the stored credentials. When m_AsUser is set, it impersonates that identity by
   * sending its value and membership as the AsUser and Membership properties. Because
   * handleException calls this method, a failed re-logon ends the data call that triggered it.
   */
  private void logon() {
    try {
      IDatastore.LogonResult res;
      if (m_AsUser != null) {
        PropertyBag properties = new PropertyBag();
        properties.insert("AsUser", m_AsUser.getValue());
        properties.insert("Membership", m_AsUser.getMembership());
        res = m_Datastore.logonAs(m_Username, m_Password, properties);
      }
      else
        res = m_Datastore.logon(m_Username, m_Password);

      m_Token = res.Token;
      // A null token means the credentials were rejected. The exception is thrown before
      // m_UserRoleIDs is touched, so the role IDs from the previous logon stay.
      if (m_Token.isNull())
        throw new com.welrizo.PolicyBroker.SecurityException(com.welrizo.PolicyBroker.SecurityException.ErrorCode.InvalidUsernameOrPassword);
      // The set is cleared before it is refilled, so roles dropped since the last logon do not
      // remain.
      m_UserRoleIDs.clear();
      int[] ids = BagReader.Read(res.Properties, "UserRoleIDs", int[].class);
      for (int id : ids)
        m_UserRoleIDs.add(id);
    }
    catch (CommException xComm) {
      throw new OutOfSyncException(OutOfSyncException.ErrorCode.CommProblem, xComm);
    }
    catch (ServerException xServer) {
      throw new OutOfSyncException(OutOfSyncException.ErrorCode.ServerProblem, xServer);
    }
  }

  /**
   * The framework version must satisfy both the DBSchema and the DBCommon requirements against the
   * database version. Then each extension library, keyed by its schema name, must satisfy its own
   * schema against the database version. Each failure message appends both version texts.
   */
  private void validateSchemaVersion(Map<String, ILibraryExtension> extension_libs) {
    try {
      ComponentVersion ver = m_Datastore.getDatabaseVersion();

      ComponentVersion my_ver = Library.getComponentVersion();
      String buf = "";
      buf += "\nFramework Version:\n" + my_ver.toString();
      buf += "\nDatabase Version:\n" + ver.toString();
      if (!my_ver.reqMatches("DBSchema", ver) ||
          !my_ver.reqMatches("DBCommon", ver)) {
        String ERROR =     "The Policy Broker Framework and Welrizo Policy Database " +
                           "versions are incompatible." +
                           buf;
        throw new ConfigurationException(ERROR);
      }

      for (Map.Entry<String, ILibraryExtension> lib : extension_libs.entrySet()) {
        String schema = lib.getKey();
        ILibraryExtension ext = lib.getValue();
        ComponentVersion lib_ver;
        try {
          // The cast to Ver2 fails with ClassCastException when the extension does not offer a
          // version.
          lib_ver = ((ILibraryExtension.Ver2)ext).getVersion();
        }
        catch (ClassCastException xNotLib) {
          // A DBWSE extension without the Ver2 interface gets a fixed version.
          //
          if (schema.equals("DBWSE")) {
            ComponentVersion.SpecDescriptor[] specs = {
              new ComponentVersion.SpecDescriptor("DBWSE", 1, 1, 1)
            };
            lib_ver = new ComponentVersion(7, 0, 0, 0, specs);
          }
          else
            throw xNotLib;
        }

        // buf is rebuilt for each library, so an error message shows only that library's version
        // and the database version.
        buf = "";
        buf += "\n" + ext.getClass().getName() + " Version:\n" + lib_ver.toString();
        buf += "\nDatabase Version:\n" + ver.toString();
        if (!lib_ver.reqMatches(schema, ver)) {
          String ERROR =   "The server schema " + schema.toString() +
                           " is not supported by the Welrizo Policy Database." +
                           buf;
          throw new ConfigurationException(ERROR);
        }
      }
    }
    catch (CommException xComm) {
      throw new OutOfSyncException(OutOfSyncException.ErrorCode.CommProblem, xComm);
    }
    catch (ServerException xServer) {
      throw new OutOfSyncException(OutOfSyncException.ErrorCode.ServerProblem, xServer);
    }
  }

  /**
   * A CommException becomes OutOfSyncException with CommProblem. A ServerException of type
   * AccessDenied becomes SecurityException, and any other server type except BadToken becomes
   * OutOfSyncException with ServerProblem. Any other DBException subtype becomes ProgrammerError.
   * The only path that returns, and so lets the caller's loop retry, is BadToken with retry_count
   * other than 3.
   */
  private void handleException(DBException xDB, int retry_count)
  {
    if (xDB instanceof CommException)
      throw new OutOfSyncException(OutOfSyncException.ErrorCode.CommProblem, xDB);
    else if (xDB instanceof ServerException) {
      ServerException xServer = (ServerException) xDB;
      if (xServer.getType() == ServerException.Type.AccessDenied)
        throw new com.welrizo.PolicyBroker.SecurityException(com.welrizo.PolicyBroker.SecurityException.ErrorCode.AccessDenied);
      else if (xServer.getType() == ServerException.Type.BadToken) {
        // The callers' counts start at 1 and rise by one per pass, so passes 1 and 2 log on again
        // and pass 3 throws ServerUnstable.
        if (retry_count == 3)
          throw new OutOfSyncException(OutOfSyncException.ErrorCode.ServerUnstable);
        else
          logon();
      }
      else
        throw new OutOfSyncException(OutOfSyncException.ErrorCode.ServerProblem, xServer);
    }
    else
      throw new ProgrammerError("unexpected DBException subtype", xDB);
  }
}
