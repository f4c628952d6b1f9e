/*
 * Holds one custom authentication rule as a set of undo-tracked fields: a localized name and
 * description, a user-agent selection mode with a custom user-agent string, an all-destinations
 * flag with a custom destination string, an authentication type and a content-scanning bypass
 * flag. An object is built either for an existing record, whose values then come from loadFrom, or
 * as a new one whose defaults are set in the constructor from a CreationData carrying its name.
 * Every getter calls ensureReadable and every setter ensureWritable before touching a field.
 * loadFrom and saveTo must use the same bag key for each field.
 */
package com.welrizo.PolicyBroker.HWS.Impl;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.HWS.ICustomAuthRule;
import com.welrizo.PolicyBroker.HWS.ISettings;
import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Impl.VersionedObjectBase;
import com.welrizo.PolicyBroker.Impl.VersionedObjectCreationData;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.LocString;
import com.welrizo.PolicyBroker.Utils.BagReader;
import com.welrizo.PolicyBroker.Utils.BoolField;
import com.welrizo.PolicyBroker.Utils.EnumField;
import com.welrizo.PolicyBroker.Utils.FieldBase;
import com.welrizo.PolicyBroker.Utils.LocStringField;
import com.welrizo.PolicyBroker.Utils.StringField;

import java.lang.reflect.Field;

public class CustomAuthRuleImpl extends VersionedObjectBase<ICustomAuthRule.ID> implements ICustomAuthRule {

	private ISettings.ID	m_OwnerID;

	private final LocStringField	m_Name;
	private LocStringField	m_Description;
	private EnumField< UserAgentSelection > m_userAgentMode;
	private StringField m_customUserAgents;
	private BoolField m_allDestinations;
	private StringField m_customDestinations;
	private EnumField< AuthenticationType > m_authenticationMode;
	private BoolField m_bypassContentScanning;
	
	/**
	 * Payload passed as the untyped creation_data of the new-object constructor; it carries only
	 * the initial name, and every other field gets a fixed default.
	 */
	static final class CreationData extends VersionedObjectCreationData
	{
		CreationData(final String name)
		{
			Name = name;
		}
		final String Name;
	}

	/**
	 * Builds an object for an existing record: each field is created empty on the owner view's
	 * undo stack, and m_OwnerID stays unset until loadFrom runs.
	 */
	public CustomAuthRuleImpl(final ViewImpl owner, final ICustomAuthRule.ID id)
	{
		super (owner, id, InitialType.Existing);
		m_Name = new LocStringField(owner.getUndoStack());
		m_Description = new LocStringField(owner.getUndoStack());
		m_userAgentMode = new EnumField< ICustomAuthRule.UserAgentSelection >( owner.getUndoStack() );
		m_customUserAgents = new StringField( owner.getUndoStack() );
		m_allDestinations = new BoolField( owner.getUndoStack() );
		m_customDestinations = new StringField( owner.getUndoStack() );
		m_authenticationMode = new EnumField< ICustomAuthRule.AuthenticationType >( owner.getUndoStack() );
		m_bypassContentScanning = new BoolField( owner.getUndoStack() );
	}
	/**
	 * Builds a new object: owner_id must be an ISettings.ID and creation_data a CreationData, or
	 * the casts throw ClassCastException. The defaults are an empty description and empty strings,
	 * both flags false, user-agent mode UserAgentSelection_List and authentication
	 * AuthenticationType_None.
	 */
	public CustomAuthRuleImpl(final ViewImpl owner, final ICustomAuthRule.ID assigned_id,
			final IPersistentObject.ID owner_id, final Object creation_data)
	{
		super (owner, assigned_id, InitialType.New);
		m_OwnerID = (ISettings.ID)owner_id;

		final CreationData data = (CreationData)creation_data;
		m_Name = new LocStringField(new LocString(data.Name), owner.getUndoStack());
		m_Description = new LocStringField(new LocString(""), owner.getUndoStack());
		m_userAgentMode = new EnumField< ICustomAuthRule.UserAgentSelection >( ICustomAuthRule.UserAgentSelection.UserAgentSelection_List, owner.getUndoStack() );
		m_customUserAgents = new StringField( new String(""), owner.getUndoStack() );
		m_allDestinations = new BoolField( false, owner.getUndoStack() );
		m_customDestinations = new StringField( new String( ""), owner.getUndoStack() );
		m_authenticationMode = new EnumField< ICustomAuthRule.AuthenticationType >( ICustomAuthRule.AuthenticationType.AuthenticationType_None , owner.getUndoStack() );
		m_bypassContentScanning = new BoolField( false, owner.getUndoStack() );
	}

	/**
	 * Restores the owner ID and all eight fields from the bag. Each key here must match the one
	 * saveTo writes; for instance, the authentication type is stored under "AuthenticationMethod",
	 * not under a name taken from the field. The enum fields also get their constants array, so
	 * the stored value can be matched to one of the constants.
	 */
	@Override
	protected void loadFrom(final PropertyBag bag)
	{
		m_OwnerID = new ISettings.ID(BagReader.Read(bag, "OwnerID", Integer.class).intValue());
		m_Name.reset(bag, "Name");
		m_Description.reset(bag, "Description");
		m_userAgentMode.reset( bag, "UserAgentSelection", UserAgentSelection.values() );
		m_customUserAgents.reset( bag, "CustomUserAgents" );
		m_allDestinations.reset( bag, "AllDestinations" );
		m_customDestinations.reset( bag, "CustomDestinations" );
		m_authenticationMode.reset( bag, "AuthenticationMethod", AuthenticationType.values() );
		m_bypassContentScanning.reset( bag, "BypassContentScanning" );
	}

	/**
	 * Writes the eight fields under the same keys that loadFrom reads them from.
	 */
	@Override
	public void saveTo(final PropertyBag bag, final boolean changesOnly)
	{
		m_Name.writeToBag(bag, "Name");
		m_Description.writeToBag(bag, "Description");	
		m_userAgentMode.writeToBag( bag, "UserAgentSelection" );
		m_customUserAgents.writeToBag( bag, "CustomUserAgents" );
		m_allDestinations.writeToBag( bag, "AllDestinations" );
		m_customDestinations.writeToBag( bag, "CustomDestinations" );
		m_authenticationMode.writeToBag( bag, "AuthenticationMethod" );
		m_bypassContentScanning.writeToBag( bag, "BypassContentScanning" );
	}

	/**
	 * Resolves the stored owner ID through the view, so the result is whatever the view currently
	 * holds under that ID.
	 */
	public IVersionedObject getOwner()
	{
		ensureReadable();
		return getView().getObject(m_OwnerID);
	}

	/**
	 * Picks the text for the view's default language out of the localized name.
	 */
	public String getName()
	{
		ensureReadable();
		return m_Name.getValue().get(getView().getDefaultLanguage());
	}
	/**
	 * Wraps the plain string in a new LocString and stores it as the whole name value; this is the
	 * same field that setLocName replaces.
	 */
	public void setName(final String name)
	{
		ensureWritable();
		m_Name.setValue(new LocString(name));
	}

	public LocString getLocName()
	{
		ensureReadable();
		return m_Name.getValue();
	}
	public void setLocName(final LocString name)
	{
		ensureWritable();
		m_Name.setValue(name);
	}

	/**
	 * Like getName, returns the description text for the view's default language.
	 */
	public String getDescription() 
	{ ensureReadable();
	  return m_Description.getValue().get(getView().getDefaultLanguage());
	}
	public void setDescription( final String dsc)
	{ ensureWritable();
	  m_Description.setValue(new LocString(dsc));
	}

	public LocString getLocDescription() 
	{ ensureReadable();
	  return m_Description.getValue();
	}
	public void setLocDescription( final LocString dsc) 
	{ ensureWritable();
	  m_Description.setValue(dsc);
	}

	/**
	 * Reads this object's value of the reflected field and casts it to FieldBase. Because the call
	 * runs inside this class, Java's access check lets it read the private m_ fields; a field of
	 * another type would throw ClassCastException.
	 */
	@Override
	protected FieldBase doGetField(final Field fld)
		throws IllegalAccessException
	{
		return (FieldBase)fld.get(this);
	}

	@Override
	public UserAgentSelection GetUserAgentSelection() {
		ensureReadable();
		return m_userAgentMode.getValue();
	}

	@Override
	public void SetUserAgentSelection( UserAgentSelection val ) {
		ensureWritable();
		m_userAgentMode.setValue(val);
	}

	@Override
	public String GetCustomUserAgents() {
		ensureReadable();
		return m_customUserAgents.getValue();
	}
	
	@Override
	public void SetCustomUserAgents( String val ) {
		ensureWritable();
		m_customUserAgents.setValue(val);
	}
	
	@Override
	public boolean IsAllDestinations() {
		ensureReadable();
		return m_allDestinations.getValue();
	}
	
	@Override
	public void SetIsAllDestinations( boolean val ) {
		ensureWritable();
		m_allDestinations.setValue(val);
	}
	
	@Override
	public String GetCustomDestinations() {
		ensureReadable();
		return m_customDestinations.getValue();
	}

	@Override
	public void SetCustomDestinations( String val ) {
		ensureWritable();
		m_customDestinations.setValue( val );
	}
	
	@Override
	public AuthenticationType GetAuthenticationMethod() {
		ensureReadable();
		return m_authenticationMode.getValue();
	}

	@Override
	public void SetAuthenticationMethod( AuthenticationType val ) {
		ensureWritable();
		m_authenticationMode.setValue( val );
	}
	
	@Override
	public boolean IsBypassScanning() {
		ensureReadable();
		return m_bypassContentScanning.getValue();
	}
	
	@Override
	public void SetIsBypassScanning( boolean val ) {
		ensureWritable();
		m_bypassContentScanning.setValue( val );
	}

}
