package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.ICollection;
import com.welrizo.PolicyBroker.INamedObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.InvalidOperation;
import com.welrizo.PolicyBroker.LocString;
import com.welrizo.PolicyBroker.TypeMap;

/**
 * A node in the role tree that owns the configuration objects created through its add methods.
 */
public interface IRole 
	extends INamedObject, IVersionedObject,
	IPolicyExceptionBound
{	
	/**
	 * Allows to query the type id of the IRole interface
	 */
	public static final short TypeValue = TypeMap.getTypeIdOf(IRole.class);
	
	/**
	 * Gets the parent role node of this role. If null, then this
	 * is the top-level role.
	 */
	IRole getParent();
	
	/**
	 * Gets the lock of this role
	 */
	IRoleLock getLock();

	/**
	 * Gets a collection of roles whose parent is this role. 
	 * @return the collection of subordinate roles under this role
	 */
	ICollection<IRole> getSubRoles();
	
	/**
	 * Adds a subordinate role to a parent role
	 * @param name the name of the role
	 * @param precedence the precedence of the role
	 */
	IRole addSubRole(String name, int precedence)
		throws InvalidOperation;
	
	/**
	 * Adds a subordinate role to a parent role
	 * @param name localizable string
	 * @param precedence the precedence of the role
	 */
	IRole addSubRole(LocString name, int precedence)
		throws InvalidOperation;
	
	/**
	 * Gets the precedence of the role
	 */
	int getPrecedence();
	
	/**
	 * Sets the precedence of the role
	 */
	void setPrecedence(int value);	
	
	/**
	 * Gets the reporting permissions of this role
	 */
	ReportingPermissions getReportingPermissions();

	/**
	 * Sets the reporting permissions of this role
	 */
	void setReportingPermissions(
		ReportingPermissions value);	
	
	/**
	 * Gets a collection of networks on which this role applies.
	 */
	ICollection<INetwork> getNetworks();

	/**
	 * Adds a network on which this role applies.
	 */
	INetwork addNetwork(IPRange range)
		throws InvalidOperation;

	/**
	 * Gets a collection of directory objects associated with this role.
	 */
	ICollection<IDirectoryObject> getDirectoryObjects();

	/**
	 * Add an IDirectoryObject to this role
	 * @param type the type of object to place
	 * @param identifier the identifier of the object
	 */
	IDirectoryObject addDirectoryObject(
		IDirectoryObject.Account type, String identifier)
		throws InvalidOperation;
	  
	/**
	 * Gets a collection of policies that have been configured for this role.
	 */
	ICollection<IPolicy> getPolicies();
	
	/**
	 * Adds a policy to this role.
	 * @param name the name of the policy
	 * @throws InvalidOperation
	 */
	IPolicy addPolicy(String name) 
		throws InvalidOperation;
	
	/**
	 * Adds a policy to this role.
	 * @param name localizable string
	 * @throws InvalidOperation
	 */
	IPolicy addPolicy(LocString name) 
		throws InvalidOperation;
	
	/**
	 * Gets user-defined categories that reside in this role. 
	 * @return the collection of categories
	 */	
	ICollection<ICategory> getCategories();
	
	/**
	 * Adds a category to this role.
	 * @param parent category under which this category will be placed in the tree
	 * @param name string representing the category
	 * @param hierarchy hierarchy level for the category
	 */
	ICategory addCategory(
		ICategory parent, String name, int hierarchy)
		throws InvalidOperation;

	/**
	 * Adds a category to this role.
	 * @param parent category under which this category will be placed in the tree
	 * @param name string representing the category
	 * @param hierarchy hierarchy level for the category
	 */
	ICategory addCategory(
		ICategory parent, LocString name, int hierarchy)
		throws InvalidOperation;

	/**
	 * Gets the collection of category to risk class assignments.
	 */
	ICollection<ICatToRC> getCatToRCs();

	/**
	 * Sets a category to risk class assignment. 
	 * @param cat the category
	 * @param rc the risk class
	 * @return the category to risk class assignment
	 * @throws CheckoutFailure if the call is unable to 
	 * set the value due to a lack of checkout on this object 
	 */
	ICatToRC setCatToRC(ICategory cat, IRiskClass rc)
		throws CheckoutFailure;
	
	/**
	 * Unsets a category to risk class assignment. 
	 * @param cat the category
	 * @param rc the risk class
	 * @return the category to risk class assignment
	 * @throws CheckoutFailure if the call is unable to 
	 * set the value due to a lack of checkout on this object 
	 */
	ICatToRC unsetCatToRC(ICategory cat, IRiskClass rc)
		throws CheckoutFailure;
	
	/**
	 * Removes a catToRC relationship. 
	 * @param catToRC relationship to remove from the collection  
	 * @throws CheckoutFailure if the call is unable to 
	 * set the value due to a lack of checkout on this object 
	 */
	void removeCatToRC(ICatToRC catToRC)
		throws CheckoutFailure;
	
	/**
	 * Gets the collection of file types of this role.
	 */
	ICollection<IFileType> getFileTypes();
	
	/**
	 * Adds a file type to this role.
	 * @param name file type name as normal text
	 * @param precedence
	 */
	IFileType addFileType(String name, int precedence)
			throws InvalidOperation;

	
	/**
	 * Adds a file type to this role.
	 * @param name file type name as localized text
	 * @param precedence
	 */
	IFileType addFileType(LocString name, int precedence)
			throws InvalidOperation;

	/**
	 * File extension sets of this role, each created for a file type.
	 */
	ICollection<IFileExtensionSet> getFileExtensionSets();
	
	/**
	 * Creates a file extension set for the given file type.
	 */
	IFileExtensionSet addFileExtensionSet(IFileType uft) 
			throws InvalidOperation;

	/**
	 * Gets the collection of custom protocols defined in the role
	 * @return the collection of IProtocol instances
	 */
	ICollection<IProtocol> getProtocols();
	
	/**
	 * Adds a protocol to this role.
	 * @param pg the protocol group
	 * @param name protocol name as normal text
	 * @param portNo the port number
	 */
	IProtocol addProtocol(IProtocolGroup pg, String name, int portNo)
		throws InvalidOperation;

	/**
	 * Adds a protocol to this role.
	 * @param pg the protocol group
	 * @param name protocol name as localized text
	 * @param portNo the port number
	 */
	IProtocol addProtocol(IProtocolGroup pg, LocString name, int portNo)
		throws InvalidOperation;

	/**
	 * Gets the category set template of this role. 
	 * @return The category set template of this role.
	 */
	ICategorySetTemplate getCategorySetTemplate();

	/**
	 * Provides a collection of all category sets 
	 * configured in this role.
	 * @return the collection of category sets
	 */
	ICollection<ICategorySet> getCategorySets();
	
	/**
	 * Adds a category set to this role.
	 * @param name string name of the set
	 * @return the newly added set object
	 */
	ICategorySet addCategorySet(String name)
		throws InvalidOperation;
	
	/**
	 * Adds a category set to this role.
	 * @param name localized name of the set
	 * @return the newly added set object
	 */
	ICategorySet addCategorySet(LocString name)
		throws InvalidOperation;

	/**
	 * Gets the collection of category dispositions of this role.
	 * @return the category disposition collection
	 */	
	ICollection<ICategoryDisposition> getCategoryDispositions();

	/**
	 * Adds a category disposition to this role.
	 * @param name name of the disposition
	 * @param action the action to carry out
	 * @param dtEnabled whether to enable downtime filtering
	 * @param bandwidthOptimization bandwidth optimization settings
	 */
	ICategoryDisposition addCategoryDisposition(
		String name,
		ICategoryDispositionData.Action action,
		boolean dtEnabled,
		BandwidthOptimization bandwidthOptimization)
		throws InvalidOperation;

	/**
	 * Adds a category disposition to this role.
	 * @param name name of the disposition
	 * @param action the action to carry out
	 * @param dtEnabled whether to enable downtime filtering
	 * @param bandwidthOptimization bandwidth optimization settings
	 */
	ICategoryDisposition addCategoryDisposition(
		LocString name,
		ICategoryDispositionData.Action action,
		boolean dtEnabled,
		BandwidthOptimization bandwidthOptimization)
		throws InvalidOperation;

	/**
	 * protocol group retriever
	 * @return collection of protocol groups
	 */
	ICollection<IProtocolGroup> getProtocolGroups();
	
	/**
	 * Adds a protocol group to this role.
	 * @param name protocol group name as string
	 * @param p0 priority
	 */
	IProtocolGroup addProtocolGroup(String name, int p0)
		throws InvalidOperation;

	/**
	 * Adds a protocol group to this role.
	 * @param name protocol group name as localized text
	 * @param p0 priority
	 */
	IProtocolGroup addProtocolGroup(LocString name, int p0)
		throws InvalidOperation;

	/**
	 * Gets the protocol set template of this role.
	 * @return the protocol set template
	 */	
	IProtocolSetTemplate getProtocolSetTemplate();

	/**
	 * protocol set retriever
	 * @return collection of protocol sets
	 */
	ICollection<IProtocolSet> getProtocolSets();
	
	/**
	 * Adds a custom protocol set to this role.
	 * 
	 * @param name which set
	 * @return new object
	 */
	IProtocolSet addProtocolSet(String name)
		throws InvalidOperation;
	
	/**
	 * Adds a custom protocol set to this role.
	 * 
	 * @param name which set
	 * @return new object
	 */
	IProtocolSet addProtocolSet(LocString name)
		throws InvalidOperation;

	/**
	 * protocol disposition retriever
	 * @return collection of protocol dispositions
	 */	
	ICollection<IProtocolDisposition> getProtocolDispositions();

	/**
	 * Adds a protocol disposition to this role.
	 * @param name name of the disposition
	 * @param action carry out this action
	 * @param dtEnabled downtime
	 * @param bandwidthOptimization bandwidth optimization settings
	 */	
	IProtocolDisposition addProtocolDisposition(
		String name,
		IProtocolDispositionData.Action action,
		boolean dtEnabled,
		BandwidthOptimization bandwidthOptimization)
		throws InvalidOperation;

	/**
	 * Adds a protocol disposition to this role.
	 * @param name name of the disposition
	 * @param action carry out this action
	 * @param dtEnabled downtime
	 * @param bandwidthOptimization bandwidth optimization settings
	 */	
	IProtocolDisposition addProtocolDisposition(
		LocString name,
		IProtocolDispositionData.Action action,
		boolean dtEnabled,
		BandwidthOptimization bandwidthOptimization)
		throws InvalidOperation;

	/**
	 * Gets the collection of yes lists of this role.
	 */
	ICollection<IYesList> getYesLists();

	/**
	 * Adds a yes list to this role.
	 * @param name for the list
	 */
	IYesList addYesList(String name)
		throws InvalidOperation;
	
	/**
	 * Adds a yes list to this role.
	 * @param name for the list
	 */
	IYesList addYesList(LocString name)
		throws InvalidOperation;

	/**
	 * Gets the collection of risk classes of this role.
	 * @return the collection of risk classes
	 */
	ICollection<IRiskClass> getRiskClasses();
	
	/**
	 * Adds a risk class to this role.
	 * @param name string representing the risk class
	 * @param precedence the precedence of the risk class
	 */
	IRiskClass addRiskClass(String name, int precedence)
		throws InvalidOperation;

	/**
	 * Adds a risk class to this role.
	 * @param name localizable string representing the risk class
	 * @param precedence the precedence of the risk class
	 */
	IRiskClass addRiskClass(LocString name, int precedence)
		throws InvalidOperation;

	/**
	 * Gets the collection of keywords of this role.
	 */
	ICollection<IKeyword> getKeywords();
	
	/**
	 * Adds a keyword to this role.
	 * @param cat category this keyword falls under
	 */
	IKeyword addKeyword(ICategory cat)
		throws InvalidOperation;

	/**
	 * Gets the collection of recategorized URLs of this role.
	 */
	ICollection<IRecategorizedUrl> getRecategorizedUrls();
	
	/**
	 * Adds a recategorized URL to this role.
	 * @param cat the new category
	 */	
	IRecategorizedUrl addRecategorizedUrl(ICategory cat)
		throws InvalidOperation;

	/**
	 * Gets the collection of unfiltered URLs of this role.
	 */
	ICollection<IUnfilteredUrl> getUnfilteredUrls();
	
	/**
	 * Adds an unfiltered URL to this role.
	 * @param cat the category of the URL
	 */		
	IUnfilteredUrl addUnfilteredUrl(ICategory cat)
		throws InvalidOperation;
	
	/**
	 * Retrieves a collection of category notifications
	 */
	ICollection<ICategoryNotification> getCategoryNotifications();
	
	/**
	 * Adds a category notification to this role.
	 * @param cat category to notify on
	 */	
	ICategoryNotification addCategoryNotification(ICategory cat)
		throws InvalidOperation;

	
	/**
	 * Retrieves a collection of protocol notifications
	 */
	ICollection<IProtocolNotification> getProtocolNotifications();
	
	/**
	 * Adds a protocol notification to this role.
	 * @param protocol protocol to notify on
	 */
	IProtocolNotification addProtocolNotification(IProtocol protocol)
		throws InvalidOperation;

	/**
	 * Gets the collection of policy exceptions of this role.
	 * @return the collection of policy exceptions
	 */
	ICollection<IPolicyException> getPolicyExceptions();

	/**
	 * Adds a new policy exception to this role.
	 * @return the new policy exception
	 */
	IPolicyException addPolicyException()
		throws InvalidOperation;

	/**
	 * Retrieves a collection of severity notifications
	 */
	ICollection<ISeverityNotification> getSeverityNotifications();
	
	/**
	 * Adds a severity notification to this role.
	 * @param severity to notify on
	 */	
	ISeverityNotification addSeverityNotification(ICategory.Severity severity)
		throws InvalidOperation;
	
	/**
	 * Gets the reserved ID for this interface
	 */
	ID getID();

	/**
	 * Represents the ID of IRole instances
	 */
	public static final class ID 
		extends IVersionedObject.ID
	{
		public ID(int val)
		{
			super(TypeValue, val);
		}
	}
}
