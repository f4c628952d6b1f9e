/*
 * RoleImpl keeps one role as a versioned object inside a view. Name, description, precedence and
 * reporting permissions live in field wrappers tied to the view's undo stack.
 * Category-to-risk-class entries and policy exception rules are stored inline in the role's
 * property bag. Every other child kind is an external collection, read back from the view through
 * an owner selector on this role's ID. The first constructor builds an existing role that loadFrom
 * must fill before use; the second builds a new role from CreationData and creates its two set
 * templates and its lock. saveTo writes the state back, and beforeDelete queues reference releases
 * and the deletion of every owned object into a bulk operation.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.ICollection;
import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Impl.BulkOperationImpl;
import com.welrizo.PolicyBroker.Impl.VersionedObjectBase;
import com.welrizo.PolicyBroker.Impl.VersionedObjectCreationData;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.InvalidOperation;
import com.welrizo.PolicyBroker.LocString;
import com.welrizo.PolicyBroker.TypeMap;
import com.welrizo.PolicyBroker.Utils.BagReader;
import com.welrizo.PolicyBroker.Utils.DirectCollectionField;
import com.welrizo.PolicyBroker.Utils.FieldBase;
import com.welrizo.PolicyBroker.Utils.IntField;
import com.welrizo.PolicyBroker.Utils.LocStringField;
import com.welrizo.PolicyBroker.Utils.VersionedObjectExternalCollectionField;
import com.welrizo.PolicyBroker.Utils.VersionedObjectSelector;
import com.welrizo.PolicyBroker.Utils.VersionedObjectSelectors;
import com.welrizo.PolicyBroker.WSE.BandwidthOptimization;
import com.welrizo.PolicyBroker.WSE.ICatToRC;
import com.welrizo.PolicyBroker.WSE.ICategory;
import com.welrizo.PolicyBroker.WSE.ICategoryDisposition;
import com.welrizo.PolicyBroker.WSE.ICategoryDispositionData;
import com.welrizo.PolicyBroker.WSE.ICategoryNotification;
import com.welrizo.PolicyBroker.WSE.ICategorySet;
import com.welrizo.PolicyBroker.WSE.ICategorySetTemplate;
import com.welrizo.PolicyBroker.WSE.IDirectoryObject;
import com.welrizo.PolicyBroker.WSE.IFileExtensionSet;
import com.welrizo.PolicyBroker.WSE.IFileType;
import com.welrizo.PolicyBroker.WSE.IKeyword;
import com.welrizo.PolicyBroker.WSE.INetwork;
import com.welrizo.PolicyBroker.WSE.IPRange;
import com.welrizo.PolicyBroker.WSE.IPolicy;
import com.welrizo.PolicyBroker.WSE.IPolicyException;
import com.welrizo.PolicyBroker.WSE.IPolicyExceptionRule;
import com.welrizo.PolicyBroker.WSE.IProtocol;
import com.welrizo.PolicyBroker.WSE.IProtocolDisposition;
import com.welrizo.PolicyBroker.WSE.IProtocolDispositionData;
import com.welrizo.PolicyBroker.WSE.IProtocolGroup;
import com.welrizo.PolicyBroker.WSE.IProtocolNotification;
import com.welrizo.PolicyBroker.WSE.IProtocolSet;
import com.welrizo.PolicyBroker.WSE.IProtocolSetTemplate;
import com.welrizo.PolicyBroker.WSE.IRecategorizedUrl;
import com.welrizo.PolicyBroker.WSE.IRiskClass;
import com.welrizo.PolicyBroker.WSE.IRole;
import com.welrizo.PolicyBroker.WSE.IRoleLock;
import com.welrizo.PolicyBroker.WSE.ISeverityNotification;
import com.welrizo.PolicyBroker.WSE.IUnfilteredUrl;
import com.welrizo.PolicyBroker.WSE.IYesList;
import com.welrizo.PolicyBroker.WSE.ReportingPermissions;
import com.welrizo.PolicyBroker.WSE.Utils.ReportingPermissionsField;

import java.lang.reflect.Field;
import java.util.EnumSet;

public final class RoleImpl extends VersionedObjectBase<IRole.ID> implements IRole {
	/**
	 * Constructor for a role that already exists in storage. The field wrappers start empty, and
	 * m_OwnerID, m_CSTemplateID, m_PSTemplateID and m_RoleLockID stay null until loadFrom reads
	 * them. Any getter that resolves one of those IDs has nothing to look up before loading.
	 */
	public RoleImpl(ViewImpl view, IRole.ID id) {
		super(view, id, InitialType.Existing);
		m_Name = new LocStringField(view.getUndoStack());
		m_Description = new LocStringField(view.getUndoStack());
		m_Precedence = new IntField(view.getUndoStack());
		m_ReportingPermissions = new ReportingPermissionsField(view.getUndoStack());
		
		// Provisional value only; loadFrom overwrites it from the "IsRoot" bag entry.
		m_IsRoot = false;
		
		m_CatsToRCs = new DirectCollectionField<ICatToRC, CatToRCImpl>(view.getUndoStack());
		m_PolicyExceptionRules = new DirectCollectionField<IPolicyExceptionRule, PolicyExceptionRuleImpl>(view.getUndoStack());
	}
	
	/**
	 * Constructor for a brand-new role. creation_data must be a RoleImpl.CreationData and
	 * parent_id an IVersionedObject.ID, or the casts throw ClassCastException. Name and precedence
	 * come from the creation data. The description starts as an empty LocString and the reporting
	 * permissions as a default ReportingPermissions.
	 */
	public RoleImpl(ViewImpl view, IRole.ID id, IPersistentObject.ID parent_id, Object creation_data) throws InvalidOperation {
		super(view, id, InitialType.New);
		CreationData data = (CreationData)creation_data;
		
		m_Name = new LocStringField(data.Name, view.getUndoStack());
		m_Description = new LocStringField(new LocString(""), view.getUndoStack());
		m_Precedence = new IntField(data.Precedence, view.getUndoStack());
		
		m_ReportingPermissions = new ReportingPermissionsField(new ReportingPermissions(), view.getUndoStack());
		
		// The parent becomes the owner, and a new role is never root. getParent will therefore
		// re-read this owner ID as a role ID, as addSubRole relies on.
		m_OwnerID = (IVersionedObject.ID)parent_id;
		m_IsRoot = false;
		
		// Each new role gets its own category set template, protocol set template and role lock,
		// all created through createNewObj with this role's ID as owner. Only their IDs are kept
		// here. beforeDelete queues all three for deletion with the role.
		CategorySetTemplateImpl cs_template = (CategorySetTemplateImpl)createNewObj(
				ICategorySetTemplate.class,
				new CategorySetTemplateImpl.CreationData(new LocString("Template")));
		m_CSTemplateID = cs_template.getID();

		ProtocolSetTemplateImpl ps_template = (ProtocolSetTemplateImpl)createNewObj(
				IProtocolSetTemplate.class,
				new ProtocolSetTemplateImpl.CreationData(new LocString("Template")));
		m_PSTemplateID = ps_template.getID();
		
		RoleLockImpl role_lock = (RoleLockImpl)createNewObj(
				IRoleLock.class,
				new RoleLockImpl.CreationData());
		m_RoleLockID = role_lock.getID();
		
		// Both direct collections start empty for a new role; no reference counts have been taken
		// yet.
		m_CatsToRCs = new DirectCollectionField<ICatToRC, CatToRCImpl>(view.getUndoStack());
		m_PolicyExceptionRules = new DirectCollectionField<IPolicyExceptionRule, PolicyExceptionRuleImpl>(view.getUndoStack());
	}
	
	@Override
	protected void loadFrom(PropertyBag bag) {
		m_OwnerID = (IVersionedObject.ID)TypeMap.createIDFor(
				BagReader.Read(bag, "OwnerTypeID", Short.class).shortValue(),
				BagReader.Read(bag, "OwnerID", Integer.class).intValue());
		m_Name.reset(bag, "Name");
		m_Description.reset(bag, "Description");
		m_Precedence.reset(bag, "Precedence");
		
		m_ReportingPermissions.reset(bag, "ReportingPermissions");
		
		m_CatsToRCs.reset(bag, "CatsToRCs", new CatToRCImpl.InputParser(getView(), getID()));
		m_PolicyExceptionRules.reset(bag, "PolicyExceptionRules", new PolicyExceptionRuleImpl.InputParser(getView()));
		
		// The Boolean is auto-unboxed into m_IsRoot, so a null read here would throw
		// NullPointerException.
		m_IsRoot = BagReader.Read(bag, "IsRoot", Boolean.class);
		m_CSTemplateID = new ICategorySetTemplate.ID(BagReader.Read(bag, "CSTemplateID", Integer.class));
		m_PSTemplateID = new IProtocolSetTemplate.ID(BagReader.Read(bag, "PSTemplateID", Integer.class));

		m_RoleLockID = new IRoleLock.ID(BagReader.Read(bag, "RoleLockID", Integer.class));
		
		// External collections are not read from the bag; getExternalCol and deleteAll fetch them
		// from the view by owner. They are cleared here so that no entry from before this reload
		// survives into the new state.
		m_Roles.clear();
		m_Policies.clear();
		m_Categories.clear();
		m_CategorySets.clear();
		m_CatDisps.clear();
		m_ProtocolGroups.clear();
		m_Protocols.clear();
		m_ProtocolSets.clear();
		m_ProtDisps.clear();
		m_YesLists.clear();
		m_FileTypes.clear();
		m_Networks.clear();
		m_DirectoryObjects.clear();
		m_RiskClasses.clear();
		m_Keywords.clear();
		m_RecategorizedUrls.clear();
		m_UnfilteredUrls.clear();
		m_FileExtensionSets.clear();
		m_CategoryNotifications.clear();
		m_ProtocolNotifications.clear();
		m_PolicyExceptions.clear();
		m_SeverityNotifications.clear();
	}
	
	@Override
	public void saveTo(PropertyBag bag, boolean changes_only) {
		m_Name.writeToBag(bag, "Name");
		m_Description.writeToBag(bag, "Description");
		m_Precedence.writeToBag(bag, "Precedence");
		m_ReportingPermissions.writeToBag(bag, "ReportingPermissions");
		m_CatsToRCs.writeToBag(bag, "CatsToRCs", new CatToRCImpl.OutputParser());
		m_PolicyExceptionRules.writeToBag(bag, "PolicyExceptionRules", new PolicyExceptionRuleImpl.OutputParser());
		if (!changes_only) {
			bag.insert("IsRoot", m_IsRoot);
			bag.insert("CSTemplateID", m_CSTemplateID.getValue());
			bag.insert("PSTemplateID", m_PSTemplateID.getValue());
			bag.insert("RoleLockID", m_RoleLockID.getValue());
		}
	}
	
	@Override
	public IVersionedObject getOwner() {
		ensureReadable();
		return getView().getObject(m_OwnerID);
	}
	
	@Override
	public String getName() {
		ensureReadable();
		return m_Name.getValue().get(getView().getDefaultLanguage());
	}

	@Override
	public void setName(String name) {
		ensureWritable();
		m_Name.setValue(new LocString(name));
	}
	
	@Override
	public LocString getLocName() {
		ensureReadable();
		return m_Name.getValue();
	}
	
	@Override
	public void setLocName(LocString name) {
		ensureWritable();
		m_Name.setValue(name);
	}
	
	@Override
	public String getDescription() {
		ensureReadable();
		// Same default-language lookup as getName, applied to the description.
		return m_Description.getValue().get(getView().getDefaultLanguage());
	}

	@Override
	public void setDescription(String dsc) {
		ensureWritable();
		m_Description.setValue(new LocString(dsc));
	}
	
	@Override
	public LocString getLocDescription() {
		ensureReadable();
		return m_Description.getValue();
	}
	
	@Override
	public void setLocDescription(LocString dsc) {
		ensureWritable();
		m_Description.setValue(dsc);
	}
	
	@Override
	public IRole getParent() {
		ensureReadable();
		if (m_IsRoot)
			return null;
		else
			return (IRole)getView().getObject(new IRole.ID(m_OwnerID.getValue()));
	}
	
	@Override
	public IRoleLock getLock() {
		ensureReadable();
		// The lock was created with the role, or read from "RoleLockID", and is resolved through
		// the view on each call.
		return (IRoleLock)getView().getObject(m_RoleLockID);
	}

	@Override
	public ICollection<IRole> getSubRoles() {
		return getExternalCol(m_Roles, IRole.class);
	}
	
	@Override
	public IRole addSubRole(String name, int precedence) throws InvalidOperation {
		return addSubRole(new LocString(name), precedence);
	}
	
	@Override
	public IRole addSubRole(LocString name, int precedence) throws InvalidOperation {
		RoleImpl ret = (RoleImpl)createNewObj(IRole.class, new CreationData(name, precedence));
		m_Roles.add(ret);
		return ret;
	}
	
	@Override
	public int getPrecedence() {
		ensureReadable();
		return m_Precedence.getValue();
	}

	@Override
	public void setPrecedence(int precedence) {
		ensureWritable();
		m_Precedence.setValue(precedence);
	}
	
	@Override
	public ReportingPermissions getReportingPermissions() {
		ensureReadable();
		return m_ReportingPermissions.getValue();
	}
	
	@Override
	public void setReportingPermissions(ReportingPermissions permissions) {
		ensureWritable();
		m_ReportingPermissions.setValue(permissions);
	}
	
	@Override
	public ICollection<INetwork> getNetworks() {
		return getExternalCol(m_Networks, INetwork.class);
	}
	
	@Override
	public INetwork addNetwork(IPRange range) throws InvalidOperation {
		// Each add method follows the same pattern as addSubRole: build the kind-specific
		// CreationData, create the object owned by this role, cast to the Impl type, and record it
		// in the matching external collection.
		NetworkImpl ret = (NetworkImpl)createNewObj(INetwork.class, new NetworkImpl.CreationData(range));
		m_Networks.add(ret);
		return ret;
	}
	
	@Override
	public ICollection<IDirectoryObject> getDirectoryObjects() {
		return getExternalCol(m_DirectoryObjects, IDirectoryObject.class);
	}
	
	@Override
	public IDirectoryObject addDirectoryObject(IDirectoryObject.Account account, String path) throws InvalidOperation {
		DirectoryObjectImpl ret = (DirectoryObjectImpl)createNewObj(
				IDirectoryObject.class,
				new DirectoryObjectImpl.CreationData(account, path));
		m_DirectoryObjects.add(ret);
		return ret;
	}
	
	@Override
	public ICollection<IPolicy> getPolicies() {
		return getExternalCol(m_Policies, IPolicy.class);
	}
	
	@Override
	public IPolicy addPolicy(String name) throws InvalidOperation {
		return addPolicy(new LocString(name));
	}
	
	@Override
	public IPolicy addPolicy(LocString name) throws InvalidOperation {
		PolicyImpl ret = (PolicyImpl)createNewObj(IPolicy.class, new PolicyImpl.CreationData(name));
		m_Policies.add(ret);
		return ret;
	}

	@Override
	public ICollection<ICategory> getCategories() {
		return getExternalCol(m_Categories, ICategory.class);
	}
	
	@Override
	public ICategory addCategory(ICategory parent, String name, int externalID) throws InvalidOperation {
		return addCategory(parent, new LocString(name), externalID);
	}
	
	@Override
	public ICategory addCategory(ICategory parent, LocString name, int externalID) throws InvalidOperation {
		CategoryImpl ret = (CategoryImpl)createNewObj(ICategory.class, new CategoryImpl.CreationData(parent != null ? parent.getID().getValue() : 0, name, externalID));
		m_Categories.add(ret);
		return ret;
	}
	
	@Override
	public ICollection<ICatToRC> getCatToRCs() {
		ensureReadable();
		return m_CatsToRCs.getClientInterface();
	}
	
	@Override
	public ICatToRC setCatToRC(ICategory cat, IRiskClass rc) throws CheckoutFailure {
		ensureWritable();
		for (CatToRCImpl cat_to_rc : m_CatsToRCs.getValue()) {
			if (cat_to_rc.getCategory() == cat && cat_to_rc.getRiskClass() == rc) {
				cat_to_rc.setAction(CatToRCImpl.Action.Set);
				m_CatsToRCs.add(cat_to_rc);
				return cat_to_rc;
			}
		}
		CatToRCImpl ret = new CatToRCImpl(getView(), getID(), cat.getID(), rc.getID(), CatToRCImpl.Action.Set);
		((CategoryImpl)cat).reference(this, 1);
		((RiskClassImpl)rc).reference(this, 1);
		m_CatsToRCs.add(ret);
		return ret;
	}
	
	@Override
	public ICatToRC unsetCatToRC(ICategory cat, IRiskClass rc) throws CheckoutFailure {
		ensureWritable();
		for (CatToRCImpl cat_to_rc : m_CatsToRCs.getValue()) {
			if (cat_to_rc.getCategory() == cat && cat_to_rc.getRiskClass() == rc) {
				cat_to_rc.setAction(CatToRCImpl.Action.Unset);
				m_CatsToRCs.add(cat_to_rc);
				return cat_to_rc;
			}
		}
		CatToRCImpl ret = new CatToRCImpl(getView(), getID(), cat.getID(), rc.getID(), CatToRCImpl.Action.Unset);
		((CategoryImpl)cat).reference(this, 1);
		((RiskClassImpl)rc).reference(this, 1);
		m_CatsToRCs.add(ret);
		return ret;
	}
	
	@Override
	public void removeCatToRC(ICatToRC cat_to_rc) throws CheckoutFailure {
		ensureWritable();
		((CategoryImpl)cat_to_rc.getCategory()).reference(this, -1);
		((RiskClassImpl)cat_to_rc.getRiskClass()).reference(this, -1);
		m_CatsToRCs.remove((CatToRCImpl)cat_to_rc);
	}
	
	@Override
	public ICollection<IFileType> getFileTypes() {
		return getExternalCol(m_FileTypes, IFileType.class);
	}
	
	@Override
	public IFileType addFileType(String name, int ext_id) throws InvalidOperation {
		return addFileType(new LocString(name), ext_id);
	}
	
	@Override
	public IFileType addFileType(LocString name, int ext_id) throws InvalidOperation {
		FileTypeImpl ret = (FileTypeImpl)createNewObj(IFileType.class, new FileTypeImpl.CreationData(name, ext_id));
		m_FileTypes.add(ret);
		return ret;
	}
	
	@Override
	public ICollection<IFileExtensionSet> getFileExtensionSets() {
		return getExternalCol(m_FileExtensionSets, IFileExtensionSet.class);
	}
	
	@Override
	public IFileExtensionSet addFileExtensionSet(IFileType file_type) throws InvalidOperation {
		// The file extension set stores only the file type's ID, so file_type must not be null.
		FileExtensionSetImpl ret = (FileExtensionSetImpl)createNewObj(IFileExtensionSet.class, new FileExtensionSetImpl.CreationData(file_type.getID()));
		m_FileExtensionSets.add(ret);
		return ret;
	}
	
	@Override
	public ICollection<IProtocol> getProtocols() {
		return getExternalCol(m_Protocols, IProtocol.class);
	}
	
	@Override
	public IProtocol addProtocol(IProtocolGroup parent, String name, int externalID) throws InvalidOperation {
		return addProtocol(parent, new LocString(name), externalID);
	}
	
	@Override
	public IProtocol addProtocol(IProtocolGroup parent, LocString name, int externalID) throws InvalidOperation {
		// A null protocol group parent is encoded as 0, the same way addCategory handles a null
		// parent category.
		ProtocolImpl ret = (ProtocolImpl)createNewObj(IProtocol.class, new ProtocolImpl.CreationData(parent != null ? parent.getID().getValue() : 0, name, externalID));
		m_Protocols.add(ret);
		return ret;
	}
	
	@Override
	public ICategorySetTemplate getCategorySetTemplate() {
		// Returns the template created with this role, or the one named by "CSTemplateID" after a
		// load; it is not part of getCategorySets.
		ensureReadable();
		return (ICategorySetTemplate)getView().getObject(m_CSTemplateID);
	}
	
	@Override
	public ICollection<ICategorySet> getCategorySets() {
		// This ensureReadable repeats the check that getExternalCol already makes.
		ensureReadable();
		return getExternalCol(m_CategorySets, ICategorySet.class);
	}
	
	@Override
	public ICategorySet addCategorySet(String name) throws InvalidOperation {
		return addCategorySet(new LocString(name));
	}
	
	@Override
	public ICategorySet addCategorySet(LocString name) throws InvalidOperation {
		CategorySetImpl ret = (CategorySetImpl)createNewObj(ICategorySet.class, new CategorySetImpl.CreationData(name));
		m_CategorySets.add(ret);
		return ret;
	}
	
	@Override
	public ICollection<ICategoryDisposition> getCategoryDispositions() {
		return getExternalCol(m_CatDisps, ICategoryDisposition.class);
	}
	
	@Override
	public ICategoryDisposition addCategoryDisposition(
			String name,
			ICategoryDispositionData.Action action,
			boolean block_keywords,
			BandwidthOptimization opt)
	throws InvalidOperation {
		return addCategoryDisposition(new LocString(name), action, block_keywords, opt);
	}
	
	@Override
	public ICategoryDisposition addCategoryDisposition(
			LocString name,
			ICategoryDispositionData.Action action,
			boolean block_keywords,
			BandwidthOptimization opt)
	throws InvalidOperation {
		CategoryDispositionImpl ret = (CategoryDispositionImpl)createNewObj(ICategoryDisposition.class, new CategoryDispositionImpl.CreationData(name, action, block_keywords, opt));
		m_CatDisps.add(ret);
		return ret;
	}
	
	@Override
	public ICollection<IProtocolGroup> getProtocolGroups() {
		return getExternalCol(m_ProtocolGroups, IProtocolGroup.class);
	}
	
	@Override
	public IProtocolGroup addProtocolGroup(String name, int ext_id) throws InvalidOperation {
		return addProtocolGroup(new LocString(name), ext_id);
	}
	
	@Override
	public IProtocolGroup addProtocolGroup(LocString name, int ext_id) throws InvalidOperation {
		ProtocolGroupImpl ret = (ProtocolGroupImpl)createNewObj(IProtocolGroup.class, new ProtocolGroupImpl.CreationData(name, ext_id));
		m_ProtocolGroups.add(ret);
		return ret;
	}
	
	@Override
	public IProtocolSetTemplate getProtocolSetTemplate() {
		ensureReadable();
		return (IProtocolSetTemplate)getView().getObject(m_PSTemplateID);
	}
	
	@Override
	public ICollection<IProtocolSet> getProtocolSets() {
		return getExternalCol(m_ProtocolSets, IProtocolSet.class);
	}
	
	@Override
	public IProtocolSet addProtocolSet(String name) throws InvalidOperation {
		return addProtocolSet(new LocString(name));
	}
	
	@Override
	public IProtocolSet addProtocolSet(LocString name) throws InvalidOperation {
		ProtocolSetImpl ret = (ProtocolSetImpl)createNewObj(IProtocolSet.class, new ProtocolSetImpl.CreationData(name));
		m_ProtocolSets.add(ret);
		return ret;
	}
	
	@Override
	public ICollection<IProtocolDisposition> getProtocolDispositions() {
		return getExternalCol(m_ProtDisps, IProtocolDisposition.class);
	}
	
	@Override
	public IProtocolDisposition addProtocolDisposition(
			String name,
			IProtocolDispositionData.Action action,
			boolean log,
			BandwidthOptimization opt)
	throws InvalidOperation {
		return addProtocolDisposition(new LocString(name), action, log, opt);
	}
	
	@Override
	public IProtocolDisposition addProtocolDisposition(
			LocString name,
			IProtocolDispositionData.Action action,
			boolean log,
			BandwidthOptimization opt)
	throws InvalidOperation {
		ProtocolDispositionImpl ret = (ProtocolDispositionImpl)createNewObj(
				IProtocolDisposition.class,
				new ProtocolDispositionImpl.CreationData(name, action, log, opt));
		m_ProtDisps.add(ret);
		return ret;
	}
	
	@Override
	public ICollection<IYesList> getYesLists() {
		return getExternalCol(m_YesLists, IYesList.class);
	}
	
	@Override
	public IYesList addYesList(String name) throws InvalidOperation {
		return addYesList(new LocString(name));
	}
	
	@Override
	public IYesList addYesList(LocString name) throws InvalidOperation {
		YesListImpl ret = (YesListImpl)createNewObj(IYesList.class, new YesListImpl.CreationData(name));
		m_YesLists.add(ret);
		return ret;
	}
	
	@Override
	public ICollection<IRiskClass> getRiskClasses() {
		return getExternalCol(m_RiskClasses, IRiskClass.class);
	}
	
	@Override
	public IRiskClass addRiskClass(String name, int ext_id) throws InvalidOperation {
		return addRiskClass(new LocString(name), ext_id);
	}
	
	@Override
	public IRiskClass addRiskClass(LocString name, int ext_id) throws InvalidOperation {
		RiskClassImpl ret = (RiskClassImpl)createNewObj(IRiskClass.class, new RiskClassImpl.CreationData(name, ext_id));
		m_RiskClasses.add(ret);
		return ret;
	}
	
	@Override
	public ICollection<IKeyword> getKeywords() {
		return getExternalCol(m_Keywords, IKeyword.class);
	}
	
	@Override
	public IKeyword addKeyword(ICategory cat) throws InvalidOperation {
		// Keywords, recategorized URLs, unfiltered URLs and category notifications each record
		// only the category's ID; a null cat throws NullPointerException before any object is
		// created.
		KeywordImpl ret = (KeywordImpl)createNewObj(IKeyword.class, new KeywordImpl.CreationData(cat.getID()));
		m_Keywords.add(ret);
		return ret;
	}
	
	@Override
	public ICollection<IRecategorizedUrl> getRecategorizedUrls() {
		return getExternalCol(m_RecategorizedUrls, IRecategorizedUrl.class);
	}
	
	@Override
	public IRecategorizedUrl addRecategorizedUrl(ICategory cat) throws InvalidOperation {
		RecategorizedUrlImpl ret = (RecategorizedUrlImpl)createNewObj(IRecategorizedUrl.class, new RecategorizedUrlImpl.CreationData(cat.getID()));
		m_RecategorizedUrls.add(ret);
		return ret;
	}
	
	@Override
	public ICollection<IUnfilteredUrl> getUnfilteredUrls() {
		return getExternalCol(m_UnfilteredUrls, IUnfilteredUrl.class);
	}
	
	@Override
	public IUnfilteredUrl addUnfilteredUrl(ICategory cat) throws InvalidOperation {
		UnfilteredUrlImpl ret = (UnfilteredUrlImpl)createNewObj(IUnfilteredUrl.class, new UnfilteredUrlImpl.CreationData(cat.getID()));
		m_UnfilteredUrls.add(ret);
		return ret;
	}
	
	@Override
	public ICollection<ICategoryNotification> getCategoryNotifications() {
		return getExternalCol(m_CategoryNotifications, ICategoryNotification.class);
	}
	
	@Override
	public ICategoryNotification addCategoryNotification(ICategory cat) throws InvalidOperation {
		CategoryNotificationImpl ret = (CategoryNotificationImpl)createNewObj(ICategoryNotification.class, new CategoryNotificationImpl.CreationData(cat.getID()));
		m_CategoryNotifications.add(ret);
		return ret;
	}
	
	@Override
	public ICollection<IProtocolNotification> getProtocolNotifications() {
		return getExternalCol(m_ProtocolNotifications, IProtocolNotification.class);
	}
	
	@Override
	public IProtocolNotification addProtocolNotification(IProtocol prot) throws InvalidOperation {
		ProtocolNotificationImpl ret = (ProtocolNotificationImpl)createNewObj(IProtocolNotification.class, new ProtocolNotificationImpl.CreationData(prot.getID()));
		m_ProtocolNotifications.add(ret);
		return ret;
	}
	
	@Override
	public ICollection<IPolicyException> getPolicyExceptions() {
		return getExternalCol(m_PolicyExceptions, IPolicyException.class);
	}
	
	@Override
	public IPolicyException addPolicyException() throws InvalidOperation {
		// The policy exception is created with empty creation data. It is tied to roles only
		// through assignPolicyExceptionRule.
		PolicyExceptionImpl ret = (PolicyExceptionImpl)createNewObj(IPolicyException.class, new PolicyExceptionImpl.CreationData());
		m_PolicyExceptions.add(ret);
		return ret;
	}
	
	@Override
	public ICollection<ISeverityNotification> getSeverityNotifications() {
		return getExternalCol(m_SeverityNotifications, ISeverityNotification.class);
	}
	
	@Override
	public ISeverityNotification addSeverityNotification(ICategory.Severity severity) throws InvalidOperation {
		SeverityNotificationImpl ret = (SeverityNotificationImpl)createNewObj(ISeverityNotification.class, new SeverityNotificationImpl.CreationData(severity));
		m_SeverityNotifications.add(ret);
		return ret;
	}
	
	@Override
	public ICollection<IPolicyExceptionRule> getPolicyExceptionRules() {
		ensureReadable();
		return m_PolicyExceptionRules.getClientInterface();
	}
	
	@Override
	public IPolicyExceptionRule assignPolicyExceptionRule(IPolicyException policyException) throws CheckoutFailure {
		// Defaults to an empty flag set, so the rule carries no flags.
		return assignPolicyExceptionRule(policyException, EnumSet.noneOf(IPolicyExceptionRule.Flags.class));
	}
	
	@Override
	public IPolicyExceptionRule assignPolicyExceptionRule(IPolicyException policyException, EnumSet<IPolicyExceptionRule.Flags> flags)
	throws CheckoutFailure {
		// At most one rule exists per policy exception, matched by identity. Assigning again
		// replaces that rule's flags, passes it to add again, and takes no extra reference. A new
		// rule adds one reference to the policy exception, which must be a PolicyExceptionImpl.
		ensureWritable();
	
		for (PolicyExceptionRuleImpl rule : m_PolicyExceptionRules.getValue()) {
			if (rule.getPolicyException() == policyException) {
				rule.setFlags(flags);
				m_PolicyExceptionRules.add(rule);
				return rule;
			}			
		}
		
		PolicyExceptionRuleImpl ret = new PolicyExceptionRuleImpl(getView(), policyException.getID(), flags);
		((PolicyExceptionImpl)policyException).reference(this, 1);
		
		m_PolicyExceptionRules.add(ret);
		return ret;
	}
	
	@Override
	public void removePolicyExceptionRule(IPolicyExceptionRule policyExceptionRule) throws CheckoutFailure {
		// Releases the single reference taken when the rule was first assigned, then drops the
		// rule from the inline collection.
		ensureWritable();
		PolicyExceptionRuleImpl impl = (PolicyExceptionRuleImpl)policyExceptionRule;
		((PolicyExceptionImpl)policyExceptionRule.getPolicyException()).reference(this, -1);
		m_PolicyExceptionRules.remove(impl);
	}

	@Override
	protected void beforeDelete(BulkOperationImpl op) {
		super.beforeDelete(op);
		
		for (CatToRCImpl cat_to_rc : m_CatsToRCs.getValue()) {
			op.internalAddForReference((CategoryImpl)cat_to_rc.getCategory(), this, -1);
			op.internalAddForReference((RiskClassImpl)cat_to_rc.getRiskClass(), this, -1);
		}
		
		for (IPolicyExceptionRule rule : m_PolicyExceptionRules.getValue()) {
			op.internalAddForReference((PolicyExceptionImpl)rule.getPolicyException(), this, -1);
		}
		
		op.addForDelete(getView().getObject(m_CSTemplateID));
		op.addForDelete(getView().getObject(m_PSTemplateID));
		op.addForDelete(getView().getObject(m_RoleLockID));
		deleteAll(op, m_Roles, IRole.class);
		deleteAll(op, m_Policies, IPolicy.class);
		deleteAll(op, m_Categories, ICategory.class);
		deleteAll(op, m_CategorySets, ICategorySet.class);
		deleteAll(op, m_CatDisps, ICategoryDisposition.class);
		deleteAll(op, m_ProtocolGroups, IProtocolGroup.class);
		deleteAll(op, m_Protocols, IProtocol.class);
		deleteAll(op, m_ProtocolSets, IProtocolSet.class);
		deleteAll(op, m_ProtDisps, IProtocolDisposition.class);
		deleteAll(op, m_YesLists, IYesList.class);
		deleteAll(op, m_FileTypes, IFileType.class);
		deleteAll(op, m_Networks, INetwork.class);
		deleteAll(op, m_DirectoryObjects, IDirectoryObject.class);
		deleteAll(op, m_RiskClasses, IRiskClass.class);
		deleteAll(op, m_Keywords, IKeyword.class);
		deleteAll(op, m_RecategorizedUrls, IRecategorizedUrl.class);
		deleteAll(op, m_UnfilteredUrls, IUnfilteredUrl.class);
		deleteAll(op, m_FileExtensionSets, IFileExtensionSet.class);
		deleteAll(op, m_CategoryNotifications, ICategoryNotification.class);
		deleteAll(op, m_ProtocolNotifications, IProtocolNotification.class);
		deleteAll(op, m_PolicyExceptions, IPolicyException.class);
		deleteAll(op, m_SeverityNotifications, ISeverityNotification.class);
	}
	
	@Override
	protected FieldBase doGetField(Field fld) throws IllegalAccessException {
		return (FieldBase)fld.get(this);
	}
	
	/**
	 * Every public collection getter goes through here, so membership is always decided by the
	 * owner selector on this role's ID, and the read check runs first.
	 */
	private <T extends IVersionedObject> ICollection<T> getExternalCol(
			VersionedObjectExternalCollectionField<T, ?> field,
			Class<T> cls) {
		ensureReadable();
		return field.getClientInterface(
				getView(), cls, VersionedObjectSelectors.getOwnerSelector(getID()));
	}

	/**
	 * Same as the overload above, but with a caller-supplied selector in place of the owner
	 * selector.
	 */
	private <T extends IVersionedObject> ICollection<T> getExternalCol(
			VersionedObjectExternalCollectionField<T, ?> field,
			Class<T> cls, VersionedObjectSelector sel) {
		ensureReadable();
		return field.getClientInterface(getView(), cls, sel);
	}
	
	@SuppressWarnings("unchecked")
	private <T extends IVersionedObject> VersionedObjectBase createNewObj(
			Class<T> cls, VersionedObjectCreationData data)
	 throws InvalidOperation {
		ensureReadable();
		return getView().createObject(cls, getID(), data);
	}
	
	/**
	 * Enumerates owned objects with the same owner selector the getters use, so exactly what the
	 * collection getters would list is queued for deletion.
	 */
	private <T extends IVersionedObject, Impl extends VersionedObjectBase> void deleteAll(
			BulkOperationImpl op,
			VersionedObjectExternalCollectionField<T, Impl> col,
			Class<T> cls) {
		for (Impl obj : col.getValue(getView(), cls, VersionedObjectSelectors.getOwnerSelector(getID())))
			op.internalAddForDelete(obj);
	}

	/**
	 * Creation payload for a new role: the localized name and the precedence. addSubRole builds
	 * it, and the creating constructor casts to it.
	 */
	static final class CreationData extends VersionedObjectCreationData {
		final LocString Name;
		final int Precedence;
		
		CreationData(LocString name, int precedence) {
			Name = name;
			Precedence = precedence;
		}
	};

	private final LocStringField m_Name;
	private final LocStringField m_Description;
	/**
	 * Not final because loadFrom assigns it. It is a plain field, not an undo-aware wrapper, so
	 * changes to it are not recorded on the undo stack.
	 */
	private IVersionedObject.ID m_OwnerID;
	/**
	 * When true, getParent returns null instead of reading the owner as a role.
	 */
	private boolean m_IsRoot;
	private final IntField m_Precedence;
	private final ReportingPermissionsField m_ReportingPermissions;

	/**
	 * External collection fields keep no data in this role's bag; their contents are found in the
	 * view by owner ID, and loadFrom clears them.
	 */
	private final VersionedObjectExternalCollectionField<IRole, RoleImpl> m_Roles = new VersionedObjectExternalCollectionField<IRole, RoleImpl>();
	private final VersionedObjectExternalCollectionField<IPolicy, PolicyImpl> m_Policies = new VersionedObjectExternalCollectionField<IPolicy, PolicyImpl>();
	private final VersionedObjectExternalCollectionField<ICategory, CategoryImpl> m_Categories = new VersionedObjectExternalCollectionField<ICategory, CategoryImpl>();
	private final VersionedObjectExternalCollectionField<ICategorySet, CategorySetImpl> m_CategorySets = new VersionedObjectExternalCollectionField<ICategorySet, CategorySetImpl>();
	private final VersionedObjectExternalCollectionField<ICategoryDisposition, CategoryDispositionImpl> m_CatDisps = new VersionedObjectExternalCollectionField<ICategoryDisposition, CategoryDispositionImpl>();
	private final VersionedObjectExternalCollectionField<IProtocolGroup, ProtocolGroupImpl> m_ProtocolGroups = new VersionedObjectExternalCollectionField<IProtocolGroup, ProtocolGroupImpl>();
	private final VersionedObjectExternalCollectionField<IProtocol, ProtocolImpl> m_Protocols = new VersionedObjectExternalCollectionField<IProtocol, ProtocolImpl>();
	private final VersionedObjectExternalCollectionField<IProtocolSet, ProtocolSetImpl> m_ProtocolSets = new VersionedObjectExternalCollectionField<IProtocolSet, ProtocolSetImpl>();
	private final VersionedObjectExternalCollectionField<IProtocolDisposition, ProtocolDispositionImpl> m_ProtDisps = new VersionedObjectExternalCollectionField<IProtocolDisposition, ProtocolDispositionImpl>();
	private final VersionedObjectExternalCollectionField<IFileType, FileTypeImpl> m_FileTypes = new VersionedObjectExternalCollectionField<IFileType, FileTypeImpl>();
	private final VersionedObjectExternalCollectionField<IYesList, YesListImpl> m_YesLists = new VersionedObjectExternalCollectionField<IYesList, YesListImpl>();
	private final VersionedObjectExternalCollectionField<INetwork, NetworkImpl> m_Networks = new VersionedObjectExternalCollectionField<INetwork, NetworkImpl>();
	private final VersionedObjectExternalCollectionField<IDirectoryObject, DirectoryObjectImpl> m_DirectoryObjects = new VersionedObjectExternalCollectionField<IDirectoryObject, DirectoryObjectImpl>();
	private final VersionedObjectExternalCollectionField<IRiskClass, RiskClassImpl> m_RiskClasses = new VersionedObjectExternalCollectionField<IRiskClass, RiskClassImpl>();
	private final VersionedObjectExternalCollectionField<IKeyword, KeywordImpl> m_Keywords = new VersionedObjectExternalCollectionField<IKeyword, KeywordImpl>();
	private final VersionedObjectExternalCollectionField<IRecategorizedUrl, RecategorizedUrlImpl> m_RecategorizedUrls = new VersionedObjectExternalCollectionField<IRecategorizedUrl, RecategorizedUrlImpl>();
	private final VersionedObjectExternalCollectionField<IUnfilteredUrl, UnfilteredUrlImpl> m_UnfilteredUrls = new VersionedObjectExternalCollectionField<IUnfilteredUrl, UnfilteredUrlImpl>();
	private final VersionedObjectExternalCollectionField<IFileExtensionSet, FileExtensionSetImpl> m_FileExtensionSets = new VersionedObjectExternalCollectionField<IFileExtensionSet, FileExtensionSetImpl>();

	private final VersionedObjectExternalCollectionField<ICategoryNotification, CategoryNotificationImpl> m_CategoryNotifications = new VersionedObjectExternalCollectionField<ICategoryNotification, CategoryNotificationImpl>();
	private final VersionedObjectExternalCollectionField<IProtocolNotification, ProtocolNotificationImpl> m_ProtocolNotifications = new VersionedObjectExternalCollectionField<IProtocolNotification, ProtocolNotificationImpl>();

	/**
	 * Stored inline under "CatsToRCs". Each entry holds one reference on its category and one on
	 * its risk class.
	 */
	private final DirectCollectionField<ICatToRC, CatToRCImpl> m_CatsToRCs;

	private final VersionedObjectExternalCollectionField<IPolicyException, PolicyExceptionImpl> m_PolicyExceptions = new VersionedObjectExternalCollectionField<IPolicyException, PolicyExceptionImpl>();
	
	/**
	 * Stored inline under "PolicyExceptionRules". Each rule holds one reference on its policy
	 * exception.
	 */
	private final DirectCollectionField<IPolicyExceptionRule, PolicyExceptionRuleImpl> m_PolicyExceptionRules;
	private final VersionedObjectExternalCollectionField<ISeverityNotification, SeverityNotificationImpl> m_SeverityNotifications = new VersionedObjectExternalCollectionField<ISeverityNotification, SeverityNotificationImpl>();
	
	/**
	 * Fixed IDs of the objects created with the role, read back by loadFrom. saveTo writes them
	 * only on a full save.
	 */
	private ICategorySetTemplate.ID m_CSTemplateID;
	private IProtocolSetTemplate.ID m_PSTemplateID;
	private IRoleLock.ID m_RoleLockID;
}
