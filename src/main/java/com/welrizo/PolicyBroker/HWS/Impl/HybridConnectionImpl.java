/*
 * Holds one hybrid connection as a versioned, undoable policy object whose attributes (apart from
 * owner and selector type) live in field wrappers tied to the view's undo stack. An existing
 * object is built with empty fields, and loadFrom then fills them from a property bag. A new
 * object gets its defaults from CreationData. saveTo writes the same bag keys back. Getters call
 * ensureReadable and setters call ensureWritable before touching a field. Associated proxies map
 * other hybrid connection IDs to integers, and adding, removing or deleting them adjusts the
 * targets' reference counts through a BulkOperationImpl.
 */
package com.welrizo.PolicyBroker.HWS.Impl;

import com.welrizo.PolicyBroker.Common.Disperser;
import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.HWS.IHybridConnection;
import com.welrizo.PolicyBroker.HWS.IPRange;
import com.welrizo.PolicyBroker.HWS.ISettings;
import com.welrizo.PolicyBroker.HWS.ProxyModeSet;
import com.welrizo.PolicyBroker.HWS.Utils.IPRangeField;
import com.welrizo.PolicyBroker.HWS.Utils.ProxyModeSetField;
import com.welrizo.PolicyBroker.IMap;
import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Impl.BulkOperationImpl;
import com.welrizo.PolicyBroker.Impl.VersionedObjectBase;
import com.welrizo.PolicyBroker.Impl.VersionedObjectCreationData;
import com.welrizo.PolicyBroker.Impl.VersionedObjectFactory;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.LocString;
import com.welrizo.PolicyBroker.Utils.BagReader;
import com.welrizo.PolicyBroker.Utils.BoolField;
import com.welrizo.PolicyBroker.Utils.DirectMapField;
import com.welrizo.PolicyBroker.Utils.EnumField;
import com.welrizo.PolicyBroker.Utils.Extractors;
import com.welrizo.PolicyBroker.Utils.FieldBase;
import com.welrizo.PolicyBroker.Utils.IntField;
import com.welrizo.PolicyBroker.Utils.LocStringField;
import com.welrizo.PolicyBroker.Utils.StringField;
import com.welrizo.PolicyBroker.Utils.VersionedObjectSelector;
import com.welrizo.wfc.collections.Accumulator;
import com.welrizo.wfc.collections.Pair;
import com.welrizo.wfc.socket.AddrUtil;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;

public class HybridConnectionImpl extends VersionedObjectBase<IHybridConnection.ID> implements IHybridConnection
{
/**
 * Plain field outside the undo stack. It is set by the new-object constructor or from "OwnerID" in
 * loadFrom, and saveTo never writes it.
 */
private ISettings.ID                   m_OwnerID;
/**
 * Also a plain field with no setter in this class. HybridConnectionSelector filters on it, and
 * saveTo writes it only on a full save.
 */
private SelectorType                   m_SelectorType;

/**
 * Each wrapper below is created with the view's undo stack, so setValue calls made through the
 * setters go to that stack rather than being plain assignments.
 */
private final LocStringField           m_Name;
private LocStringField                 m_Description;
private StringField                    m_TimeZone;
private StringField                    m_ConnectionTypeValue;
private IPRangeField                   m_Range;
private IntField                       m_Port;
private final EnumField<HybridConnectionType>
                                       m_ConnectionType;

private final ProxyModeSetField        m_ProxyMode;
private IntField                       m_SSLPort;
private IntField                       m_FTPPort;

/**
 * Keys are IDs resolved as IHybridConnection objects and values are Integers; addAssociatedProxy
 * calls the value a precedence.
 */
private final DirectMapField<IHybridConnection, IVersionedObject.ID, Integer, Object>
                                       m_AssociatedProxyMap;

/**
 * The three failover fields default to false, 0 and "" for new objects and are plain get/set
 * pass-throughs.
 */
private BoolField                      m_FailoverEnabled;
private IntField                       m_FailoverUsercount;
private StringField                    m_FailoverDatacenter;

// Converts map entries (object ID -> integer value) to and from their string form in the bag
private static final class ValueParser<KeyIface extends IVersionedObject, ValueIface> implements
                                                               Accumulator<Pair<IVersionedObject.ID, Object>, String>,
                                                               Disperser<String, Map.Entry<IVersionedObject.ID, Object>>
{
/**
 * Used to turn the stored integer back into an ID of the right type through
 * VersionedObjectFactory.
 */
private final Class<KeyIface>          m_KeyCls;
private final Class<ValueIface>        m_ValueCls;

ValueParser( Class<KeyIface> key_cls, Class<ValueIface> value_cls )
{
    m_KeyCls = key_cls;
    m_ValueCls = value_cls;
}

/**
 * Consumes exactly two strings per entry, the key number and then the value. For example, "17","3"
 * becomes (ID 17 of the key class, Integer 3). A non-numeric token throws NumberFormatException.
 * The value is always parsed as an Integer, so the instance check passes only if m_ValueCls
 * accepts Integer.
 */
@Override public Pair<IVersionedObject.ID, Object> process( Iterator<? extends String> it )
{
    final IVersionedObject.ID id = VersionedObjectFactory.getIDFromClass( m_KeyCls,
                                                                          Integer.parseInt( it.next() ) );
    final Object obj = Integer.parseInt( it.next() );
    if( !m_ValueCls.isInstance( obj ) )
        throw new ClassCastException( "object does not belong to " + m_ValueCls );
    return new Pair<>( id, obj );
}

/**
 * Inverse of the parsing method: an entry of ID 17 and value 3 becomes {"17","3"}, so a save
 * followed by a load round-trips the same pair.
 */
@Override public String[] process( Map.Entry<IVersionedObject.ID, Object> entry )
{
    final IVersionedObject.ID id = entry.getKey();
    final Object obj = entry.getValue();
    return new String[]{ Integer.toString( id.getValue() ), obj.toString() };
}
}

/**
 * Matches objects whose selector type is the one given at construction. The cast throws
 * ClassCastException if the object is not an IHybridConnection.
 */
final static class HybridConnectionSelector implements VersionedObjectSelector
{
private final IHybridConnection.SelectorType m_Type;

HybridConnectionSelector( final IHybridConnection.SelectorType type )
{
    m_Type = type;
}

@Override
public boolean matches( VersionedObjectBase obj )
{
    // Compared with ==, so a match needs the very same SelectorType instance that the object
    // holds.
    final SelectorType type = ((IHybridConnection) obj).getSelectorType();
    return type == m_Type ? true : false;
}
}

/**
 * Carries the only values a new object takes from its creator; every other attribute starts at a
 * fixed default.
 */
final static class CreationData extends VersionedObjectCreationData
{
final SelectorType             SelectorType;
final String                   Name;
final HybridConnectionType     ConnectionType;

CreationData( SelectorType selectorType, String name, HybridConnectionType connectionType )
{
    SelectorType = selectorType;
    Name = name;
    ConnectionType = connectionType;
}
}

/**
 * Used for objects already stored. The wrappers start without values, and the owner ID and
 * selector type stay null, so loadFrom must run before any getter reads them.
 */
public HybridConnectionImpl( ViewImpl view, IHybridConnection.ID id )
{
    super( view, id, InitialType.Existing );

    m_Name = new LocStringField( view.getUndoStack() );
    m_Description = new LocStringField( view.getUndoStack() );
    m_TimeZone = new StringField( view.getUndoStack() );
    m_ConnectionTypeValue = new StringField( view.getUndoStack() );
    m_Range = new IPRangeField( view.getUndoStack() );
    m_Port = new IntField( view.getUndoStack() );
    m_ConnectionType = new EnumField<>( view.getUndoStack() );

    m_ProxyMode = new ProxyModeSetField( view.getUndoStack() );
    m_SSLPort = new IntField( view.getUndoStack() );
    m_FTPPort = new IntField( view.getUndoStack() );

    // Built the same way in both constructors, so the key and value types match what ValueParser
    // produces.
    m_AssociatedProxyMap = new DirectMapField<>( new Extractors.VersionedObjectByID( view,
                                                                               IHybridConnection.class ),
                                                 new Extractors.ObjectExtractor( Integer.class ),
                                                 view.getUndoStack() );

    m_FailoverEnabled = new BoolField( view.getUndoStack() );
    m_FailoverUsercount = new IntField( view.getUndoStack() );
    m_FailoverDatacenter = new StringField( view.getUndoStack() );
}

/**
 * owner_id must be an ISettings.ID and creation_data a CreationData, or the casts throw
 * ClassCastException. Strings default to "", ports to 0, and the proxy mode to a new ProxyModeSet.
 */
public HybridConnectionImpl( ViewImpl view, IHybridConnection.ID id, IPersistentObject.ID owner_id, Object creation_data )
{
    super( view, id, InitialType.New );

    m_OwnerID = (ISettings.ID) owner_id;
    CreationData data = (CreationData) creation_data;
    m_SelectorType = data.SelectorType;
    m_Name = new LocStringField( new LocString( data.Name ), view.getUndoStack() );
    m_Description = new LocStringField( new LocString( "" ), view.getUndoStack() );
    m_TimeZone = new StringField( "", view.getUndoStack() );
    m_ConnectionTypeValue = new StringField( "", view.getUndoStack() );
    // Both ends come from address integer 0, so a new connection starts with a single-address
    // range rather than a null one.
    m_Range = new IPRangeField( new IPRange( AddrUtil.intToAddress( 0 ),
                                             AddrUtil.intToAddress( 0 ) ),
                                view.getUndoStack() );
    m_Port = new IntField( 0, view.getUndoStack() );
    m_ConnectionType = new EnumField<>( data.ConnectionType, view.getUndoStack() );
    m_ProxyMode = new ProxyModeSetField( new ProxyModeSet(), view.getUndoStack() );
    m_SSLPort = new IntField( 0, view.getUndoStack() );
    m_FTPPort = new IntField( 0, view.getUndoStack() );

    m_AssociatedProxyMap = new DirectMapField<>( new Extractors.VersionedObjectByID( view,
                                                                               IHybridConnection.class ),
                                                 new Extractors.ObjectExtractor( Integer.class ),
                                                 view.getUndoStack() );
    m_FailoverEnabled = new BoolField( false, view.getUndoStack() );
    m_FailoverUsercount = new IntField( 0, view.getUndoStack() );
    m_FailoverDatacenter = new StringField( "", view.getUndoStack() );
}

/**
 * Reads each key that saveTo writes. The IP range spans two keys, ConnectionType needs values() to
 * map the stored value to a constant, and AssociatedProxies is decoded in pairs by ValueParser.
 */
@Override protected void loadFrom( PropertyBag bag )
{
    m_OwnerID = new ISettings.ID( BagReader.Read( bag, "OwnerID", Integer.class ) );
    // Read as a Short, matching the short that saveTo inserts on a full save.
    m_SelectorType = SelectorType.valueOf( BagReader.Read( bag, "SelectorType", Short.class ) );
    m_Name.reset( bag, "Name" );
    m_Description.reset( bag, "Description" );
    m_TimeZone.reset( bag, "TimeZone" );
    m_ConnectionTypeValue.reset( bag, "ConnectionTypeValue" );
    m_Range.reset( bag, "inetBegin", "inetEnd" );
    m_Port.reset( bag, "Port" );
    m_ConnectionType.reset( bag, "ConnectionType", HybridConnectionType.values() );
    m_ProxyMode.reset( bag, "ProxyMode" );
    m_SSLPort.reset( bag, "SSLPort" );
    m_FTPPort.reset( bag, "FTPPort" );
    m_AssociatedProxyMap.reset( new ValueParser<>( IHybridConnection.class, Integer.class ),
                                bag, "AssociatedProxies" );
    m_FailoverEnabled.reset( bag, "FailoverEnabled" );
    m_FailoverUsercount.reset( bag, "FailoverUsercount" );
    m_FailoverDatacenter.reset( bag, "FailoverDatacenter" );
}

/**
 * Writes every wrapper under the key loadFrom reads. The changes_only flag is used here only to
 * decide whether SelectorType is included, and OwnerID is never written.
 */
@Override public void saveTo( PropertyBag bag, boolean changes_only )
{
    m_Name.writeToBag( bag, "Name" );
    m_Description.writeToBag( bag, "Description" );
    m_TimeZone.writeToBag( bag, "TimeZone" );
    m_ConnectionTypeValue.writeToBag( bag, "ConnectionTypeValue" );
    m_Range.writeToBag( bag, "inetBegin", "inetEnd" );
    m_Port.writeToBag( bag, "Port" );
    m_ConnectionType.writeToBag( bag, "ConnectionType" );
    m_ProxyMode.writeToBag( bag, "ProxyMode" );
    m_SSLPort.writeToBag( bag, "SSLPort" );
    m_FTPPort.writeToBag( bag, "FTPPort" );
    m_AssociatedProxyMap.writeToBag( new ValueParser<>(IHybridConnection.class,Integer.class), bag, "AssociatedProxies" );
    m_FailoverEnabled.writeToBag( bag, "FailoverEnabled" );
    m_FailoverUsercount.writeToBag( bag, "FailoverUsercount" );
    m_FailoverDatacenter.writeToBag( bag, "FailoverDatacenter" );

    // Cast to short so the stored type matches the Short read in loadFrom.
    if( !changes_only )
        bag.insert( "SelectorType", (short) m_SelectorType.intValue() );
}

/**
 * Resolves the owner ID through the view on each call instead of caching the object.
 */
@Override public IVersionedObject getOwner()
{
    ensureReadable();
    return getView().getObject( m_OwnerID );
}

@Override public SelectorType getSelectorType()
{
    ensureReadable();
    return m_SelectorType;
}

@Override public String getTimeZone()
{
    ensureReadable();
    return m_TimeZone.getValue();
}

@Override public void setTimeZone( String val )
{
    ensureWritable();
    m_TimeZone.setValue( val );
}

@Override public String getConnectionTypeValue()
{
    ensureReadable();
    return m_ConnectionTypeValue.getValue();
}

@Override public void setConnectionTypeValue( String val )
{
    ensureWritable();
    m_ConnectionTypeValue.setValue( val );
}

@Override public IPRange getIPRange()
{
    ensureReadable();
    return m_Range.getValue();
}

@Override public void setIPRange( IPRange val )
{
    ensureWritable();
    m_Range.setValue( val );
}

@Override public int getPort()
{
    ensureReadable();
    return m_Port.getValue();
}

@Override public void setPort( int port )
{
    ensureWritable();
    m_Port.setValue( port );
}

@Override public HybridConnectionType getConnectionType()
{
    ensureReadable();
    return m_ConnectionType.getValue();
}

@Override public void setConnectionType( HybridConnectionType val )
{
    ensureWritable();
    m_ConnectionType.setValue( val );
}

@Override public ProxyModeSet getProxyMode()
{
    ensureReadable();
    return m_ProxyMode.getValue();
}

@Override public void setProxyMode( ProxyModeSet val )
{
    ensureWritable();
    m_ProxyMode.setValue( val );
}

@Override public int getSSLPort()
{
    ensureReadable();
    return m_SSLPort.getValue();
}

@Override public void setSSLPort( int port )
{
    ensureWritable();
    m_SSLPort.setValue( port );
}

@Override public int getFTPPort()
{
    ensureReadable();
    return m_FTPPort.getValue();
}

@Override public void setFTPPort( int port )
{
    ensureWritable();
    m_FTPPort.setValue( port );
}

/**
 * Changes that should also move reference counts go through addAssociatedProxy and
 * removeAssociatedProxy, which call the field's add and remove themselves.
 */
@Override public final IMap<IHybridConnection, Integer> getAssociatedProxyMap()
{
    ensureReadable();
    return m_AssociatedProxyMap.getClientInterface();
}

/**
 * con must be a VersionedObjectBase or the cast fails. The +1 reference is performed first, so if
 * perform throws CheckoutFailure the map entry is never added.
 */
@Override public final void addAssociatedProxy( IHybridConnection con, Integer precedence )
                                                                                           throws CheckoutFailure
{
    ensureWritable();
    VersionedObjectBase impl = (VersionedObjectBase) con;
    BulkOperationImpl op = new BulkOperationImpl();
    op.internalAddForReference( impl, this, +1 );
    getView().perform( op );
    m_AssociatedProxyMap.add( impl.getID(), precedence );
}

@Override public boolean getFailoverEnabled()
{
    ensureReadable();
    return m_FailoverEnabled.getValue();
}

@Override public void setFailoverEnabled( boolean enabled )
{
    ensureWritable();
    m_FailoverEnabled.setValue( enabled );
}

@Override public int getFailoverUsercount()
{
    ensureReadable();
    return m_FailoverUsercount.getValue();
}

@Override public void setFailoverUsercount( int userCount )
{
    ensureWritable();
    m_FailoverUsercount.setValue( userCount );
}

@Override public String getFailoverDatacenter()
{
    ensureReadable();
    return m_FailoverDatacenter.getValue();
}

@Override public void setFailoverDatacenter( String datacenter )
{
    ensureWritable();
    m_FailoverDatacenter.setValue( datacenter );
}

/**
 * Mirror of addAssociatedProxy: the -1 reference is performed before the key is dropped, and a
 * failed perform leaves the map untouched.
 */
@Override public final void removeAssociatedProxy( IHybridConnection con ) throws CheckoutFailure
{
    ensureWritable();
    VersionedObjectBase impl = (VersionedObjectBase) con;
    BulkOperationImpl op = new BulkOperationImpl();
    op.internalAddForReference( impl, this, -1 );
    getView().perform( op );
    m_AssociatedProxyMap.remove( impl.getID() );
}

/**
 * Returns only the string for the view's default language, not the whole localized value.
 */
@Override
public String getName()
{
    ensureReadable();
    return m_Name.getValue().get( getView().getDefaultLanguage() );
}

/**
 * Replaces the stored value with a new LocString built from the plain string rather than editing
 * the existing one.
 */
@Override
public void setName( String name )
{
    ensureWritable();
    m_Name.setValue( new LocString( name ) );
}

@Override
public LocString getLocName()
{
    ensureReadable();
    return m_Name.getValue();
}

@Override
public void setLocName( LocString name )
{
    ensureWritable();
    m_Name.setValue( name );
}

@Override
public String getDescription()
{
    ensureReadable();
    // Like getName, this picks the default-language string from the localized description.
    return m_Description.getValue().get( getView().getDefaultLanguage() );
}

@Override
public void setDescription( String dsc )
{
    ensureWritable();
    m_Description.setValue( new LocString( dsc ) );
}

@Override
public LocString getLocDescription()
{
    ensureReadable();
    return m_Description.getValue();
}

@Override
public void setLocDescription( LocString dsc )
{
    ensureWritable();
    m_Description.setValue( dsc );
}

/**
 * Adds one -1 reference per associated proxy to the caller's operation, balancing the +1 from
 * addAssociatedProxy. The operation is not performed here; the caller does that.
 */
@Override protected void beforeDelete( BulkOperationImpl op )
{
    super.beforeDelete( op );
    for( Map.Entry<IVersionedObject.ID, Object> entry : m_AssociatedProxyMap.getEntries() )
    {
        final VersionedObjectBase impl = getView().getObject( entry.getKey() );
        op.internalAddForReference( impl, this, -1 );
    }
}

/**
 * Reads the given reflected field from this instance. Its value must be a FieldBase, or the cast
 * throws ClassCastException.
 */
@Override protected FieldBase doGetField( Field fld ) throws IllegalAccessException
{
    return (FieldBase) fld.get( this );
}
}
