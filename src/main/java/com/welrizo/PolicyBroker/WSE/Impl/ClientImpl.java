/*
 * Implements a client object owned by a role, linking it to a managing role, a collection of
 * reporting roles, policy exception rules and at most one client rule, all in undo-tracked fields
 * stored under named property-bag keys. Links to roles and policy exceptions are mirrored by
 * reference counts on the targets: linking calls reference(this, +1), unlinking or deleting the
 * client calls -1. The client rule is a separate object created with this client as its parent and
 * deleted along with it. Accessors call ensureReadable and mutators ensureWritable first.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.ICollection;
import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Impl.BulkOperationImpl;
import com.welrizo.PolicyBroker.Impl.VersionedObjectBase;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.InvalidOperation;
import com.welrizo.PolicyBroker.Utils.BagReader;
import com.welrizo.PolicyBroker.Utils.BoolField;
import com.welrizo.PolicyBroker.Utils.DirectCollectionField;
import com.welrizo.PolicyBroker.Utils.FieldBase;
import com.welrizo.PolicyBroker.Utils.IDField;
import com.welrizo.PolicyBroker.Utils.VersionedObjectInternalCollectionField;
import com.welrizo.PolicyBroker.WSE.IClient;
import com.welrizo.PolicyBroker.WSE.IClientRule;
import com.welrizo.PolicyBroker.WSE.IPolicy;
import com.welrizo.PolicyBroker.WSE.IPolicyException;
import com.welrizo.PolicyBroker.WSE.IPolicyExceptionRule;
import com.welrizo.PolicyBroker.WSE.IRole;
import com.welrizo.wfc.secure.Password;

import java.lang.reflect.Field;
import java.util.EnumSet;

/**
 * IDType types only this object's own ID; every stored link uses role, client-rule or
 * policy-exception IDs.
 */
class ClientImpl<IDType extends IVersionedObject.ID>
    extends VersionedObjectBase<IDType> implements IClient, ClientRuleImpl.IOwner {

    /**
     * Constructor for an object already stored: fields start without values and loadFrom fills
     * them.
     */
    public ClientImpl(ViewImpl view, IDType id) {
        super(view, id, VersionedObjectBase.InitialType.Existing);
        m_ManagingRoleID = new IDField<IRole.ID>(view.getUndoStack());
        m_ClientRuleID = new IDField<IClientRule.ID>(view.getUndoStack());
        m_ReportingRoles = new VersionedObjectInternalCollectionField<IRole, RoleImpl>(IRole.class, view.getUndoStack());
        m_PolicyExceptionRules = new DirectCollectionField<IPolicyExceptionRule, PolicyExceptionRuleImpl>(view.getUndoStack());
        m_UseForPolicy = new BoolField(view.getUndoStack());
    }

    /**
     * Constructor for a new client: parent_id must be an IRole.ID and becomes both the owner and
     * the first managing role, which gains one reference from this client.
     */
    public ClientImpl(ViewImpl view, IDType id, IPersistentObject.ID parent_id, Object creation_data)
        throws IVersionedObject.CheckoutFailure {

        super(view, id, VersionedObjectBase.InitialType.New);

        m_OwnerID = (IRole.ID)parent_id;
        m_ManagingRoleID = new IDField<IRole.ID>((IRole.ID)parent_id, view.getUndoStack());
        // New clients start with no client rule (ID 0) and with use-for-policy set to true.
        m_ClientRuleID = new IDField<IClientRule.ID>(new IClientRule.ID(0), view.getUndoStack());
        m_ReportingRoles = new VersionedObjectInternalCollectionField<IRole, RoleImpl>(IRole.class, view.getUndoStack());
        m_PolicyExceptionRules = new DirectCollectionField<IPolicyExceptionRule, PolicyExceptionRuleImpl>(view.getUndoStack());
        m_UseForPolicy = new BoolField(true, view.getUndoStack());

        // Requires the owning role to exist in the view as a RoleImpl, since the result is used
        // without a null check.
        final RoleImpl managing_role = (RoleImpl) getView().getObject(m_ManagingRoleID.getValue());
        managing_role.reference(this, +1);
    }

    @Override
    protected void loadFrom(PropertyBag bag) {
        super.loadFrom(bag);
        // OwnerID is read here only; saveTo in this class never writes it.
        m_OwnerID = new IRole.ID(BagReader.Read(bag, "OwnerID", Integer.class).intValue());
        m_ManagingRoleID.reset(bag, "ManagingRoleID", IRole.TypeValue);
        m_ClientRuleID.reset(bag, "ClientRuleID", IClientRule.TypeValue);
        m_ReportingRoles.reset(bag, "ReportingRoles");
        // Policy exception rules are rebuilt by PolicyExceptionRuleImpl's InputParser; saveTo
        // writes them with the matching OutputParser.
        m_PolicyExceptionRules.reset(bag, "PolicyExceptionRules", new PolicyExceptionRuleImpl.InputParser(getView()));
        m_UseForPolicy.reset(bag, "UseForPolicy");
    }

    @Override
    public void saveTo(PropertyBag bag, boolean changes_only) {
        super.saveTo(bag, changes_only);
        m_ManagingRoleID.writeToBag(bag, "ManagingRoleID");
        m_ClientRuleID.writeToBag(bag, "ClientRuleID");
        m_ReportingRoles.writeToBag(bag, "ReportingRoles");
        m_PolicyExceptionRules.writeToBag(bag, "PolicyExceptionRules", new PolicyExceptionRuleImpl.OutputParser());
        m_UseForPolicy.writeToBag(bag, "UseForPolicy");
    }

    public IVersionedObject getOwner() {
        ensureReadable();
        return getView().getObject(m_OwnerID);
    }

    public IRole getManagingRole() {
        ensureReadable();
        return (IRole)getView().getObject(m_ManagingRoleID.getValue());
    }

    /**
     * Same pattern as changing a category's parent: the old role loses a reference and the new one
     * gains one in a single bulk operation before the ID is changed, and null stores role ID 0.
     */
    public void setManagingRole(IRole role) throws IVersionedObject.CheckoutFailure {
        ensureWritable();

        final RoleImpl current = (RoleImpl)getView().getObject(m_ManagingRoleID.getValue());
        final RoleImpl new_one = (RoleImpl)role;

        final BulkOperationImpl bulk = new BulkOperationImpl();
        if (current != null)
            bulk.internalAddForReference(current, this, -1);
        if (new_one != null)
            bulk.internalAddForReference(new_one, this, +1);
        getView().perform(bulk);

        if (new_one != null)
            m_ManagingRoleID.setValue(new_one.getID());
        else
            m_ManagingRoleID.setValue(new IRole.ID(0));
    }

    public ICollection<IRole> getReportingRoles() {
        ensureReadable();
        return m_ReportingRoles.getClientInterface(getView());
    }

    public void addReportingRole(IRole role) throws IVersionedObject.CheckoutFailure {
        ensureWritable();
        final RoleImpl impl = (RoleImpl)role;
        // The reference is taken before the role enters the collection; beforeDelete releases one
        // reference per role still listed there.
        impl.reference(this, +1);
        m_ReportingRoles.add(impl);
    }

    public void removeReportingRole(IRole role) throws IVersionedObject.CheckoutFailure {
        ensureWritable();
        final RoleImpl impl = (RoleImpl)role;
        impl.reference(this, -1);
        m_ReportingRoles.remove(impl);
    }

    public ICollection<IPolicyExceptionRule> getPolicyExceptionRules() {
        ensureReadable();
        return m_PolicyExceptionRules.getClientInterface();
    }

    /**
     * Assigns the policy exception with an empty flag set.
     */
    public IPolicyExceptionRule assignPolicyExceptionRule(IPolicyException policyException) throws IVersionedObject.CheckoutFailure {
        return assignPolicyExceptionRule(policyException, EnumSet.noneOf(IPolicyExceptionRule.Flags.class));
    }

    /**
     * If a rule for this exact policy exception object already exists, only its flags are replaced
     * and it is added again, with no new reference; otherwise a new rule is created and the policy
     * exception gains one reference.
     */
    public IPolicyExceptionRule assignPolicyExceptionRule(
                IPolicyException policyException,
                EnumSet<IPolicyExceptionRule.Flags> flags) throws IVersionedObject.CheckoutFailure {
        ensureWritable();

        for (final PolicyExceptionRuleImpl rule : m_PolicyExceptionRules.getValue()) {
            if (rule.getPolicyException() == policyException) {
                rule.setFlags(flags);
                m_PolicyExceptionRules.add(rule);
                return rule;
            }
        }

        final PolicyExceptionRuleImpl ret = new PolicyExceptionRuleImpl(
            getView(), policyException.getID(), flags);
        ((PolicyExceptionImpl)policyException).reference(this, +1);
        m_PolicyExceptionRules.add(ret);
        return ret;
    }

    /**
     * The argument must be a PolicyExceptionRuleImpl whose exception is a PolicyExceptionImpl;
     * that exception's reference is released before the rule leaves the collection.
     */
    public void removePolicyExceptionRule(IPolicyExceptionRule policyExceptionRule) throws IVersionedObject.CheckoutFailure {
        ensureWritable();
        final PolicyExceptionRuleImpl impl = (PolicyExceptionRuleImpl)policyExceptionRule;
        ((PolicyExceptionImpl)(policyExceptionRule.getPolicyException())).reference(this, -1);
        m_PolicyExceptionRules.remove(impl);
    }

    public IClientRule getRule() {
        ensureReadable();
        return (IClientRule)getView().getObject(m_ClientRuleID.getValue());
    }

    /**
     * Replaces the client rule: the current rule, if any, is deleted first, then a new
     * ClientRuleImpl is created through the view with this client as parent and its ID stored. If
     * creation throws, the old rule is already deleted.
     */
    public IClientRule setRule(
            IPolicy policy,
            int quota_time,
            Password pwd,
            boolean user_account_override_enabled,
            int user_account_override_timeout) throws InvalidOperation {

        ensureWritable();

        final ClientRuleImpl current = (ClientRuleImpl)getView().getObject(m_ClientRuleID.getValue());
        if (current != null)
            current.delete();


        final ClientRuleImpl new_obj =
            (ClientRuleImpl)getView().createObject(
                    IClientRule.class, getID(),
                    new ClientRuleImpl.CreationData(
                            policy.getID(),
                            quota_time,
                            pwd,
                            user_account_override_enabled,
                            user_account_override_timeout));

        m_ClientRuleID.setValue(new_obj.getID());
        return new_obj;
    }

    public void setForPolicy(boolean val) {
        ensureWritable();
        m_UseForPolicy.setValue(val);
    }

    public boolean isForPolicy() {
        ensureReadable();
        return m_UseForPolicy.getValue();
    }

    /**
     * Clears the rule link to ID 0 without calling ensureWritable, unlike the public setters.
     */
    public void onClientRuleDeleted() {
        m_ClientRuleID.setValue(new IClientRule.ID(0));
    }

    /**
     * Queues the release of every reference this client holds within the same operation: one per
     * policy exception rule, one for the managing role and one per reporting role, and adds the
     * client rule for deletion since it was created with this client as parent.
     */
    @Override
    protected void beforeDelete(BulkOperationImpl op) {
        super.beforeDelete(op);

        for (IPolicyExceptionRule iter : m_PolicyExceptionRules.getValue()) {
            final PolicyExceptionRuleImpl rule = (PolicyExceptionRuleImpl)iter;
            op.internalAddForReference((PolicyExceptionImpl)rule.getPolicyException(), this, -1);
        }

        final ClientRuleImpl client_rule = (ClientRuleImpl)getView().getObject(m_ClientRuleID.getValue());
        // The null check covers a client with no rule (ID 0).
        if (client_rule != null)
            op.addForDelete(client_rule);

        final RoleImpl managing_role = (RoleImpl) getView().getObject(m_ManagingRoleID.getValue());
        if (managing_role != null)
            op.internalAddForReference(managing_role, this, -1);

        for (IRole role : m_ReportingRoles.getClientInterface(getView())) {
            final RoleImpl role_impl = (RoleImpl)role;
            op.internalAddForReference(role_impl, this, -1);
        }
    }

    @Override
    protected FieldBase doGetField(Field fld) throws IllegalAccessException {
        return (FieldBase)fld.get(this);
    }

    private IRole.ID m_OwnerID;

    private final IDField<IRole.ID> m_ManagingRoleID;

    private final IDField<IClientRule.ID> m_ClientRuleID;

    private final VersionedObjectInternalCollectionField<IRole, RoleImpl> m_ReportingRoles;

    private final DirectCollectionField<IPolicyExceptionRule, PolicyExceptionRuleImpl> m_PolicyExceptionRules;

    /**
     * New clients start with this set to true; isForPolicy and setForPolicy read and change it.
     */
    private final BoolField m_UseForPolicy;
}
