/*
 * Holds a hosted configuration owned by a settings object: the hosted account, a series of URL
 * strings, a permanent token blob, a script key, a root certificate, and two string collections
 * for endpoints and authentication services. It is only ever built for an existing record, with
 * empty undo-tracked fields that loadFrom then fills from a property bag; saveTo writes them back
 * under the same keys. Both collections go through StringListParser in both directions, with each
 * element stored as a single string. Getters call ensureReadable, setters and collection edits
 * call ensureWritable first, and delete always throws, so the object cannot be deleted through
 * this class.
 */
package com.welrizo.PolicyBroker.HWS.Impl;

import com.welrizo.PolicyBroker.Blob;
import com.welrizo.PolicyBroker.Common.Disperser;
import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.HWS.IHostedConfig;
import com.welrizo.PolicyBroker.HWS.ISettings;
import com.welrizo.PolicyBroker.ICollection;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.IllegalOperation;
import com.welrizo.PolicyBroker.Impl.VersionedObjectBase;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.Utils.BagReader;
import com.welrizo.PolicyBroker.Utils.BlobField;
import com.welrizo.PolicyBroker.Utils.DirectCollectionField;
import com.welrizo.PolicyBroker.Utils.FieldBase;
import com.welrizo.PolicyBroker.Utils.StringField;
import com.welrizo.wfc.collections.Accumulator;

import java.lang.reflect.Field;
import java.util.Iterator;

public class HostedConfigImpl extends VersionedObjectBase<IHostedConfig.ID> implements IHostedConfig
{
	/**
	 * The ID of the settings object that owns this configuration.
	 */
	private ISettings.ID	m_OwnerID;

	/**
	 * The constructor creates each field below on the owner view's undo stack.
	 */
	private final StringField	 m_HostedAccount;
	private final StringField	 m_PacFileURL;
	private final StringField	 m_QueryURL;
	private final StringField	 m_MonitorURL;
	private final StringField	 m_RoamingURL;
	private final StringField	 m_UserPasswordURL;
	private final BlobField    m_PermToken;
	private final StringField	 m_GPOScriptKey;
	/**
	 * String collections; each one is read and written with StringListParser, which maps each
	 * element to exactly one stored string.
	 */
	private final DirectCollectionField<String,String> m_Endpoints;
	private final DirectCollectionField<String,String> m_AuthenticationServices;
	private final StringField	 m_RootCertificate;
	private final StringField	 m_TricipherPacFileURL;
	private final StringField  m_PacFile80URL;
	private final StringField  m_PacFileOldURL;
	private final StringField  m_TricipherPacFile80URL;
	
	
	
	
	
	
	/**
	 * Converter between a collection element and its stored form, serving as both Accumulator and
	 * Disperser. Since both the element type and the stored type are String, it only reshapes
	 * between a single value and a sequence of pieces.
	 */
	private static final class StringListParser
		implements Accumulator<String,String>, Disperser<String,String>
	{
		/**
		 * Builds one element from the stored pieces by taking only the first; extra pieces are
		 * ignored, and an empty iterator throws NoSuchElementException under the Iterator
		 * contract. For example, the pieces "a" and "b" give "a".
		 */
		public String process(final Iterator<? extends String> iterator)
		{
			return iterator.next();
		}
		/**
		 * Splits one element into its stored pieces, which is always a single-entry array: "host1"
		 * becomes {"host1"}.
		 */
		public String[] process(final String inp)
		{
			return new String[] { inp };
		}

		/**
		 * Stateless shared instance handed to both reset and writeToBag for each collection field.
		 */
		public static StringListParser Instance = new StringListParser();
	}

	/**
	 * The only constructor: it creates every field empty, and m_OwnerID stays unset until loadFrom
	 * sets it.
	 */
	public HostedConfigImpl(final ViewImpl owner, final IHostedConfig.ID id)
	{
		super(owner, id, InitialType.Existing);

		m_HostedAccount       = new StringField(owner.getUndoStack());
		m_PacFileURL          = new StringField(owner.getUndoStack());
		m_QueryURL            = new StringField(owner.getUndoStack());
		m_MonitorURL          = new StringField(owner.getUndoStack());
		m_RoamingURL          = new StringField(owner.getUndoStack());
		m_UserPasswordURL     = new StringField(owner.getUndoStack());
		m_PermToken           = new BlobField(owner.getUndoStack());
		m_GPOScriptKey        = new StringField(owner.getUndoStack());
		m_Endpoints           = new DirectCollectionField<String,String>(owner.getUndoStack());
		m_AuthenticationServices  = new DirectCollectionField<String,String>(owner.getUndoStack());
		m_RootCertificate		  =	new StringField(owner.getUndoStack());
		m_TricipherPacFileURL =  new StringField(owner.getUndoStack());
		m_PacFile80URL        = new StringField(owner.getUndoStack());
		m_PacFileOldURL       = new StringField(owner.getUndoStack());
		m_TricipherPacFile80URL = new StringField(owner.getUndoStack());
	}

	/**
	 * Reads the owner ID first, then each field by key. The keys must match saveTo exactly,
	 * including "sensPermToken" for the token, which differs from the field name.
	 */
	@Override
	protected void loadFrom(final PropertyBag bag)
	{
		m_OwnerID = new ISettings.ID(BagReader.Read(bag, "OwnerID", Integer.class).intValue());

		m_HostedAccount.reset(bag, "HostedAccount");
		m_PacFileURL.reset(bag, "PacFileURL");
		m_QueryURL.reset(bag, "QueryURL");
		m_MonitorURL.reset(bag, "MonitorURL");
		m_RoamingURL.reset(bag, "RoamingURL");
		m_UserPasswordURL.reset(bag, "UserPasswordURL");
		m_PermToken.reset(bag, "sensPermToken");
		m_GPOScriptKey.reset(bag, "GPOScriptKey");
		m_Endpoints.reset(bag, "Endpoints", StringListParser.Instance);
		m_AuthenticationServices.reset(bag, "AuthenticationServices", StringListParser.Instance);
		m_RootCertificate.reset(bag, "RootCertificate");
		m_TricipherPacFileURL.reset(bag, "TricipherPacFileURL");
		m_PacFile80URL.reset(bag, "PacFile80URL");
		m_PacFileOldURL.reset(bag, "PacFileOldURL");
		m_TricipherPacFile80URL.reset(bag, "TricipherPacFile80URL");
	}

	/**
	 * Writes every field back under the keys loadFrom reads, passing the same parser to both
	 * collection fields.
	 */
	@Override
	public void saveTo(final PropertyBag bag, final boolean changesOnly)
	{
		m_HostedAccount.writeToBag(bag, "HostedAccount");
		m_PacFileURL.writeToBag(bag, "PacFileURL");
		m_QueryURL.writeToBag(bag, "QueryURL");
		m_MonitorURL.writeToBag(bag, "MonitorURL");
		m_RoamingURL.writeToBag(bag, "RoamingURL");
		m_UserPasswordURL.writeToBag(bag, "UserPasswordURL");
		m_PermToken.writeToBag(bag, "sensPermToken");
		m_GPOScriptKey.writeToBag(bag, "GPOScriptKey");
		m_Endpoints.writeToBag(bag, "Endpoints", StringListParser.Instance);
		m_AuthenticationServices.writeToBag(bag, "AuthenticationServices", StringListParser.Instance);
		m_RootCertificate.writeToBag(bag, "RootCertificate");
		m_TricipherPacFileURL.writeToBag(bag, "TricipherPacFileURL");
		m_PacFile80URL.writeToBag(bag, "PacFile80URL");
		m_PacFileOldURL.writeToBag(bag, "PacFileOldURL");
		m_TricipherPacFile80URL.writeToBag(bag, "TricipherPacFile80URL");
	}

	/**
	 * Refuses deletion outright with DeleteNotAllowed, whatever state the object is in.
	 */
	public void delete() { throw new IllegalOperation(IllegalOperation.ErrorCode.DeleteNotAllowed); }

	/**
	 * Resolves m_OwnerID through the view; the result is meaningful only after loadFrom has set
	 * the ID.
	 */
	public IVersionedObject getOwner()
	{
		ensureReadable();
		return getView().getObject(m_OwnerID);
	}

	public String getHostedAccount() { ensureReadable(); return m_HostedAccount.getValue(); }
	public void setHostedAccount(String val) { ensureWritable(); m_HostedAccount.setValue(val); }

	public String getPacFileURL() { ensureReadable(); return m_PacFileURL.getValue(); }
	public void setPacFileURL(String val) { ensureWritable(); m_PacFileURL.setValue(val); }

	public String getQueryURL() { ensureReadable(); return m_QueryURL.getValue(); }
	public void setQueryURL(String val) { ensureWritable(); m_QueryURL.setValue(val); }

	public String getMonitorURL() { ensureReadable(); return m_MonitorURL.getValue(); }
	public void setMonitorURL(String val) { ensureWritable(); m_MonitorURL.setValue(val); }

	public String getRoamingURL() { ensureReadable(); return m_RoamingURL.getValue(); }
	public void setRoamingURL(String val) { ensureWritable(); m_RoamingURL.setValue(val); }

	public String getUserPasswordURL() { ensureReadable(); return m_UserPasswordURL.getValue(); }
	public void setUserPasswordURL(String val) { ensureWritable(); m_UserPasswordURL.setValue(val); }

	public Blob getPermToken() { ensureReadable(); return m_PermToken.getValue(); }
	public void setPermToken(Blob val) { ensureWritable(); m_PermToken.setValue(val); }

	public String getGPOScriptKey() { ensureReadable(); return m_GPOScriptKey.getValue(); }
	public void setGPOScriptKey(String val) { ensureWritable(); m_GPOScriptKey.setValue(val); }

	/**
	 * Returns the field's client interface; addEndpoint and removeEndpoint edit the same field
	 * after ensureWritable.
	 */
	public ICollection<String> getEndpoints() { ensureReadable(); return m_Endpoints.getClientInterface(); }
	public void addEndpoint(String val) { ensureWritable(); m_Endpoints.add(val); }
	public void removeEndpoint(String val) { ensureWritable(); m_Endpoints.remove(val); }

	/**
	 * Follows the same pattern as the endpoints, applied to the authentication service entries.
	 */
	public ICollection<String> getAuthenticationServices() { ensureReadable(); return m_AuthenticationServices.getClientInterface(); }
	public void addAuthenticationService(String val) { ensureWritable(); m_AuthenticationServices.add(val); }
	public void removeAuthenticationService(String val) { ensureWritable(); m_AuthenticationServices.remove(val); }
	
	public String getRootCertificate() { ensureReadable(); return m_RootCertificate.getValue(); }
	public void setRootCertificate(String val) { ensureWritable(); m_RootCertificate.setValue(val); }
	
	public String getTricipherPacFileURL() { ensureReadable(); return m_TricipherPacFileURL.getValue(); }
	public void setTricipherPacFileURL(String val) { ensureWritable(); m_TricipherPacFileURL.setValue(val); }
	
	public String getPacFile80URL() { ensureReadable(); return m_PacFile80URL.getValue(); }
	public void setPacFile80URL(String val) { ensureWritable(); m_PacFile80URL.setValue(val); }

	public String getPacFileOldURL() { ensureReadable(); return m_PacFileOldURL.getValue(); }
	public void setPacFileOldURL(String val) { ensureWritable(); m_PacFileOldURL.setValue(val); }

	public String getTricipherPacFile80URL() { ensureReadable(); return m_TricipherPacFile80URL.getValue(); }
	public void setTricipherPacFile80URL(String val) { ensureWritable(); m_TricipherPacFile80URL.setValue(val); }

	/**
	 * Returns this object's value of the reflected field as a FieldBase. Because the read runs
	 * inside this class, it passes Java's access check on the private fields; a field that is not
	 * a FieldBase throws ClassCastException.
	 */
	@Override
	protected FieldBase doGetField(final Field fld)
		throws IllegalAccessException
	{
		return (FieldBase)fld.get(this);
	}
}
