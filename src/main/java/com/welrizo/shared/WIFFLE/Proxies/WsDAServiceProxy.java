/*
 * Client-side proxy for the remote "WsDAService". Each RPC method writes a string method tag and
 * then its input arguments into a WsWIFFLEMessage, and hands that message to the inherited Send.
 * It then reads an integer status from the reply. Only when that status equals WIFFLE_SUCCESS does
 * it read the output arguments, in a fixed order, from the same reply. The nested enum, struct and
 * list classes all implement WsWIFFLECustomType: each writes itself with AddToMessage and reads
 * itself back with GetFromMessage. The field order inside those two methods is the wire layout,
 * and it must match what the service reads and writes. Output arguments are caller-owned objects
 * that are filled in place; they are never returned.
 */
package com.welrizo.shared.WIFFLE.Proxies;

import com.welrizo.shared.WIFFLE.WsConfigServiceProxy;
import com.welrizo.shared.WIFFLE.WsWIFFLEController;
import com.welrizo.shared.WIFFLE.WsWIFFLEServiceProxy;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEBoolean;
import com.welrizo.shared.WIFFLE.types.WsWIFFLECustomType;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEMessage;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEObjectAddress;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEPassword;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEUnsignedByte;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEUnsignedInteger;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEUnsignedShort;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString;

import java.io.IOException;
import java.util.Vector;

/**
 * Extends WsWIFFLEServiceProxy, which supplies Send and the WIFFLE_* status constants used by
 * every call below. Both constructors pass the same service name to the base class.
 */
public class WsDAServiceProxy extends WsWIFFLEServiceProxy {
	
	/**
	 * Wire enum for the result of a connection test. It travels as one int parameter in the range
	 * 0 to 4 and holds one of the five constants below as a mutable value. That is why an instance
	 * can be passed in as an output argument and overwritten by GetFromMessage.
	 */
	public static class DASTestStatus implements WsWIFFLECustomType {
		
		/**
		 * The private constructor means only the static constants of the enclosing class ever
		 * exist, so values can be compared with == and GetValue gives the wire integer. Each enum
		 * class declares its own WsEnumValue, so constants of different enums cannot be mixed up
		 * at compile time.
		 */
		public static class WsEnumValue {
			private WsEnumValue (int value) {
				m_val = value;
			}
			
			public int GetValue() {
				return m_val;
			}
			
			private int m_val;
		}
		
       	/**
       	 * These ints must match the cases in GetFromMessage. A constant added without a matching
       	 * case could be written to a message but never read back from one.
       	 */
       	public final static DASTestStatus.WsEnumValue TEST_SUCCESS		= new DASTestStatus.WsEnumValue(0);
       	public final static DASTestStatus.WsEnumValue CONNECT_FAIL		= new DASTestStatus.WsEnumValue(1);
       	public final static DASTestStatus.WsEnumValue AUTH_FAIL			= new DASTestStatus.WsEnumValue(2);
       	public final static DASTestStatus.WsEnumValue CONTEXT_FAIL		= new DASTestStatus.WsEnumValue(3);
       	public final static DASTestStatus.WsEnumValue DAS_ERROR			= new DASTestStatus.WsEnumValue(4);
		
		/**
		 * Defaults to TEST_SUCCESS, the 0 value. A fresh instance still reports this after a call
		 * whose reply never reaches it.
		 */
		public DASTestStatus () {
			m_enumValue = TEST_SUCCESS;
		}
		
		/**
		 * Both this constructor and SetEnumValue reject null, so AddToMessage can always call
		 * GetValue without a null check.
		 */
		public DASTestStatus (DASTestStatus.WsEnumValue value) {
			if (value == null) throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
			m_enumValue = value;
		}
		
		public DASTestStatus.WsEnumValue GetEnumValue() {
			return m_enumValue;
		}
		
		public void SetEnumValue(DASTestStatus.WsEnumValue value) {
			if (value == null) throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
			m_enumValue = value;
		}
		
		/**
		 * Writes exactly one int, so the service must read this field as a plain int at the same
		 * position.
		 */
		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			message.AddIntParameter(m_enumValue.GetValue());
		}
		
		/**
		 * Maps the received int back to the shared constant. Any int outside 0..4 falls to the
		 * default branch and leaves the current value unchanged; for example, a fresh instance
		 * that receives 9 still reports TEST_SUCCESS. The int has already been read before the
		 * switch, so later fields are read from the same position either way.
		 */
		public void GetFromMessage(WsWIFFLEMessage message) throws IOException {
			int intValue = message.GetIntParameter();
			
			switch (intValue) {
				case 0: m_enumValue = TEST_SUCCESS; 	break;
 				case 1:	m_enumValue = CONNECT_FAIL; 	break;
				case 2: m_enumValue = AUTH_FAIL; 		break;
 				case 3: m_enumValue = CONTEXT_FAIL; 	break;
 				case 4: m_enumValue = DAS_ERROR; 		break;
				 
 				default:
 			   			break;
			}
		}
		
		private DASTestStatus.WsEnumValue m_enumValue;
	}	// END ENUMERATED TYPE DASTestStatus


	/**
	 * Wire enum with three states: 0 = DAS_IDLE, 1 = DAS_DS_SYNCHRONIZE, 2 = DAS_SS_SYNCHRONIZE.
	 * It is the lastStatus field of DASStatusData and follows the same int encoding and null rules
	 * as DASTestStatus.
	 */
	public static class DASStatus implements WsWIFFLECustomType {
		
		public static class WsEnumValue {
			private WsEnumValue (int value) {
				m_val = value;
			}
			
			public int GetValue() {
				return m_val;
			}
			
			private int m_val;
		}
		
       	public final static DASStatus.WsEnumValue DAS_IDLE				= new DASStatus.WsEnumValue(0);
       	public final static DASStatus.WsEnumValue DAS_DS_SYNCHRONIZE	= new DASStatus.WsEnumValue(1);
       	public final static DASStatus.WsEnumValue DAS_SS_SYNCHRONIZE	= new DASStatus.WsEnumValue(2);
		
		public DASStatus () {
			m_enumValue = DAS_IDLE;
		}
		
		public DASStatus (DASStatus.WsEnumValue value) {
			if (value == null) throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
			m_enumValue = value;
		}
		
		public DASStatus.WsEnumValue GetEnumValue() {
			return m_enumValue;
		}
		
		public void SetEnumValue(DASStatus.WsEnumValue value) {
			if (value == null) throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
			m_enumValue = value;
		}
		
		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			message.AddIntParameter(m_enumValue.GetValue());
		}
		
		/**
		 * An unmatched int such as 3 keeps whatever value the object held before. A DASStatusData
		 * reused across several GetStatus calls can therefore still show an earlier state if the
		 * service sends a value not listed here.
		 */
		public void GetFromMessage(WsWIFFLEMessage message) throws IOException {
			int intValue = message.GetIntParameter();
			
			switch (intValue) {
				case 0: m_enumValue = DAS_IDLE; 			break;
				case 1: m_enumValue = DAS_DS_SYNCHRONIZE; 	break;
				case 2: m_enumValue = DAS_SS_SYNCHRONIZE; 	break;
				default: break;
			}
		}
		
		private DASStatus.WsEnumValue m_enumValue;
	}	// END ENUMERATED TYPE DASStatus


	/**
	 * Wire enum for the outcome of a synchronization pass, used for both lastSSStatus and
	 * lastDSStatus. Unlike the other enums it includes a negative value, -1, which is sent through
	 * the same AddIntParameter call as the others.
	 */
	public static class DASStatusTypeLcl implements WsWIFFLECustomType {
		
		public static class WsEnumValue {
			private WsEnumValue (int value) {
				m_val = value;
			}
			
			public int GetValue() {
				return m_val;
			}
			
			private int m_val;
		}
		
       	public final static DASStatusTypeLcl.WsEnumValue LCL_STATUS_NONE		= new DASStatusTypeLcl.WsEnumValue(-1);	
       	public final static DASStatusTypeLcl.WsEnumValue LCL_STATUS_SUCCESS	= new DASStatusTypeLcl.WsEnumValue(0);
       	public final static DASStatusTypeLcl.WsEnumValue LCL_STATUS_NETWORK	= new DASStatusTypeLcl.WsEnumValue(1);
       	public final static DASStatusTypeLcl.WsEnumValue LCL_STATUS_AUTH		= new DASStatusTypeLcl.WsEnumValue(2);
       	public final static DASStatusTypeLcl.WsEnumValue LCL_STATUS_OTHER		= new DASStatusTypeLcl.WsEnumValue(3);
		
		/**
		 * Defaults to LCL_STATUS_NONE (-1) rather than to the 0 value, so a fresh instance reads
		 * as no status instead of LCL_STATUS_SUCCESS.
		 */
		public DASStatusTypeLcl () {
			m_enumValue = LCL_STATUS_NONE;
		}
		
		public DASStatusTypeLcl (DASStatusTypeLcl.WsEnumValue value) {
			if (value == null) throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
			m_enumValue = value;
		}
		
		public DASStatusTypeLcl.WsEnumValue GetEnumValue() {
			return m_enumValue;
		}
		
		public void SetEnumValue(DASStatusTypeLcl.WsEnumValue value) {
			if (value == null) throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
			m_enumValue = value;
		}
		
		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			message.AddIntParameter(m_enumValue.GetValue());
		}
		
		/**
		 * Case -1 is listed explicitly, so -1 round-trips. Values below -1 or above 3 leave the
		 * field untouched.
		 */
		public void GetFromMessage(WsWIFFLEMessage message) throws IOException {
			int intValue = message.GetIntParameter();
			
			switch (intValue) {
				case -1:	m_enumValue = LCL_STATUS_NONE; 		break;
				case 0:		m_enumValue = LCL_STATUS_SUCCESS; 	break;
				case 1:		m_enumValue = LCL_STATUS_NETWORK; 	break;
				case 2:		m_enumValue = LCL_STATUS_AUTH; 		break;
				case 3:		m_enumValue = LCL_STATUS_OTHER; 	break;
 				default: 	break;
			}
		}
		
		private DASStatusTypeLcl.WsEnumValue m_enumValue;
	}	// END ENUMERATED TYPE DASStatusTypeLcl


	/**
	 * Two-valued wire enum passed as the type argument of ApplyFilter and written after pattern,
	 * replace and text. The default is LCL_WILDCARD (0); any received int other than 0 or 1 keeps
	 * the prior value.
	 */
	public static class DASFilterTypeLcl implements WsWIFFLECustomType {
		
		public static class WsEnumValue {
			private WsEnumValue (int value) {
				m_val = value;
			}
			
			public int GetValue() {
				return m_val;
			}
			
			private int m_val;
		}
		
       	public final static DASFilterTypeLcl.WsEnumValue LCL_WILDCARD	= new DASFilterTypeLcl.WsEnumValue(0);
       	public final static DASFilterTypeLcl.WsEnumValue LCL_REGEX		= new DASFilterTypeLcl.WsEnumValue(1);
		
		public DASFilterTypeLcl () {
			m_enumValue = LCL_WILDCARD;
		}
		
		public DASFilterTypeLcl (DASFilterTypeLcl.WsEnumValue value) {
			if (value == null) throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
			m_enumValue = value;
		}
		
		public DASFilterTypeLcl.WsEnumValue GetEnumValue() {
			return m_enumValue;
		}
		
		public void SetEnumValue(DASFilterTypeLcl.WsEnumValue value) {
			if (value == null) throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
			m_enumValue = value;
		}
		
		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			message.AddIntParameter(m_enumValue.GetValue());
		}
		
		public void GetFromMessage(WsWIFFLEMessage message) throws IOException {
			int intValue = message.GetIntParameter();
			
			switch (intValue) {
				 case 0: m_enumValue = LCL_WILDCARD; 	break;
				 case 1: m_enumValue = LCL_REGEX; 		break;
				 default: break;
			}
		}
		
		private DASFilterTypeLcl.WsEnumValue m_enumValue;
	}	// END ENUMERATED TYPE DASFilterTypeLcl


	/**
	 * Two-valued wire enum that ApplyFilter reads back as its last output, after the result
	 * string. A fresh instance starts at LCL_FILTER_OK (0), which is what the caller still sees
	 * when that call does not return WIFFLE_SUCCESS.
	 */
	public static class DASFilterStatusLcl implements WsWIFFLECustomType {
		
		public static class WsEnumValue {
			private WsEnumValue (int value) {
				m_val = value;
			}
			
			public int GetValue() {
				return m_val;
			}
			
			private int m_val;
		}
		
       	public final static DASFilterStatusLcl.WsEnumValue LCL_FILTER_OK		= new DASFilterStatusLcl.WsEnumValue(0);
       	public final static DASFilterStatusLcl.WsEnumValue LCL_FILTER_ERROR	= new DASFilterStatusLcl.WsEnumValue(1);
		
		public DASFilterStatusLcl () {
			m_enumValue = LCL_FILTER_OK;
		}
		
		public DASFilterStatusLcl (DASFilterStatusLcl.WsEnumValue value) {
			if (value == null) throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
			m_enumValue = value;
		}
		
		public DASFilterStatusLcl.WsEnumValue GetEnumValue() {
			return m_enumValue;
		}
		
		public void SetEnumValue(DASFilterStatusLcl.WsEnumValue value) {
			if (value == null) throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
			m_enumValue = value;
		}
		
		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			message.AddIntParameter(m_enumValue.GetValue());
		}
		
		public void GetFromMessage(WsWIFFLEMessage message) throws IOException {
			int intValue = message.GetIntParameter();
			
			switch (intValue) {
				 case 0: m_enumValue = LCL_FILTER_OK; 		break;
				 case 1: m_enumValue = LCL_FILTER_ERROR; 	break;
				 default: break;
			}
		}


		private DASFilterStatusLcl.WsEnumValue m_enumValue;
	}	// END ENUMERATED TYPE DASFilterStatusLcl


	/**
	 * Three-valued wire enum (0 = LCL_NONE, 1 = LCL_ONELEVEL, 2 = LCL_SUBTREE). DAServiceContext
	 * uses it twice, for userScope and groupScope, and each is written as its own int.
	 */
	public static class DASScopeTypeLcl implements WsWIFFLECustomType {
		
		public static class WsEnumValue {
			private WsEnumValue (int value) {
				m_val = value;
			}
			
			public int GetValue() {
				return m_val;
			}
			
			private int m_val;
		}
		
       	public final static DASScopeTypeLcl.WsEnumValue LCL_NONE		= new DASScopeTypeLcl.WsEnumValue(0);
       	public final static DASScopeTypeLcl.WsEnumValue LCL_ONELEVEL	= new DASScopeTypeLcl.WsEnumValue(1);
       	public final static DASScopeTypeLcl.WsEnumValue LCL_SUBTREE	= new DASScopeTypeLcl.WsEnumValue(2);
		
		public DASScopeTypeLcl () {
			m_enumValue = LCL_NONE;
		}
		
		public DASScopeTypeLcl (DASScopeTypeLcl.WsEnumValue value) {
			if (value == null) throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
			m_enumValue = value;
		}
		
		public DASScopeTypeLcl.WsEnumValue GetEnumValue() {
			return m_enumValue;
		}
		
		public void SetEnumValue(DASScopeTypeLcl.WsEnumValue value) {
			if (value == null) throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
			m_enumValue = value;
		}
		
		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			message.AddIntParameter(m_enumValue.GetValue());
		}
		
		public void GetFromMessage(WsWIFFLEMessage message) throws IOException {
			int intValue = message.GetIntParameter();
			
			switch (intValue) {
 				case 0: m_enumValue = LCL_NONE; 	break;
 				case 1: m_enumValue = LCL_ONELEVEL; break;
				case 2: m_enumValue = LCL_SUBTREE; 	break;
				default: break;
			}
		}


		private DASScopeTypeLcl.WsEnumValue m_enumValue;
	}	// END ENUMERATED TYPE DASScopeTypeLcl


	/**
	 * Eight-valued wire enum covering 0 to 7. TestDependency returns it per entry and
	 * DASTestStatusData holds one. Only the int travels, so renumbering a constant changes how
	 * values from an unchanged service are read.
	 */
	public static class DASContextDependency implements WsWIFFLECustomType {
		
		public static class WsEnumValue {
			private WsEnumValue (int value) {
				m_val = value;
			}
			
			public int GetValue() {
				return m_val;
			}
			
			private int m_val;
		}
		
       	public final static DASContextDependency.WsEnumValue DAS_CD_NO_DEPENDENCY				= new DASContextDependency.WsEnumValue(0);
       	public final static DASContextDependency.WsEnumValue DAS_CD_DEPENDS_ON_ROOT_FULL		= new DASContextDependency.WsEnumValue(1);
       	public final static DASContextDependency.WsEnumValue DAS_CD_DEPENDS_ON_ROOT_USER		= new DASContextDependency.WsEnumValue(2);
       	public final static DASContextDependency.WsEnumValue DAS_CD_DEPENDS_ON_ROOT_GROUP		= new DASContextDependency.WsEnumValue(3);
       	public final static DASContextDependency.WsEnumValue DAS_CD_ROOT_DEPENDS_ON_FULL		= new DASContextDependency.WsEnumValue(4);
       	public final static DASContextDependency.WsEnumValue DAS_CD_ROOT_DEPENDS_ON_USER		= new DASContextDependency.WsEnumValue(5);
       	public final static DASContextDependency.WsEnumValue DAS_CD_ROOT_DEPENDS_ON_GROUP	= new DASContextDependency.WsEnumValue(6);
       	public final static DASContextDependency.WsEnumValue DAS_CD_ROOT_SAME					= new DASContextDependency.WsEnumValue(7);
		
		public DASContextDependency () {
			m_enumValue = DAS_CD_NO_DEPENDENCY;
		}
		
		public DASContextDependency (DASContextDependency.WsEnumValue value) {
			if (value == null) throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
			m_enumValue = value;
		}
		
		public DASContextDependency.WsEnumValue GetEnumValue() {
			return m_enumValue;
		}
		
		public void SetEnumValue(DASContextDependency.WsEnumValue value) {
			if (value == null) throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
			m_enumValue = value;
		}
		
		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			message.AddIntParameter(m_enumValue.GetValue());
		}
		
		/**
		 * A single switch with eight cases. For example, receiving 5 sets
		 * DAS_CD_ROOT_DEPENDS_ON_USER, while receiving 8 leaves the previous constant in place.
		 */
		public void GetFromMessage(WsWIFFLEMessage message) throws IOException {
			int intValue = message.GetIntParameter();
			
			switch (intValue) {
 				case 0: m_enumValue = DAS_CD_NO_DEPENDENCY; 			break;
 				case 1: m_enumValue = DAS_CD_DEPENDS_ON_ROOT_FULL; 		break;
 				case 2: m_enumValue = DAS_CD_DEPENDS_ON_ROOT_USER; 		break;
 				case 3: m_enumValue = DAS_CD_DEPENDS_ON_ROOT_GROUP; 	break;
 				case 4: m_enumValue = DAS_CD_ROOT_DEPENDS_ON_FULL; 		break;
 				case 5: m_enumValue = DAS_CD_ROOT_DEPENDS_ON_USER; 		break;
 				case 6: m_enumValue = DAS_CD_ROOT_DEPENDS_ON_GROUP; 	break;
 				case 7: m_enumValue = DAS_CD_ROOT_SAME; 				break;
				default: break;
			}
		}


		private DASContextDependency.WsEnumValue m_enumValue;
	}	// END ENUMERATED TYPE DASContextDependency


	/**
	 * Four-valued input enum for Find, written last among Find's inputs, after dropCache. The
	 * default is DAS_FIND_ALL (0).
	 */
	public static class DASSearchType implements WsWIFFLECustomType {
		
		public static class WsEnumValue {
			private WsEnumValue (int value) {
				m_val = value;
			}
			
			public int GetValue() {
				return m_val;
			}
			
			private int m_val;
		}
		
       	public final static DASSearchType.WsEnumValue DAS_FIND_ALL		= new DASSearchType.WsEnumValue(0);
       	public final static DASSearchType.WsEnumValue DAS_FIND_OU		= new DASSearchType.WsEnumValue(1);
       	public final static DASSearchType.WsEnumValue DAS_FIND_GROUP	= new DASSearchType.WsEnumValue(2);
       	public final static DASSearchType.WsEnumValue DAS_FIND_USER	= new DASSearchType.WsEnumValue(3);
		
		public DASSearchType () {
			m_enumValue = DAS_FIND_ALL;
		}
		
		public DASSearchType (DASSearchType.WsEnumValue value) {
			if (value == null) throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
			m_enumValue = value;
		}
		
		public DASSearchType.WsEnumValue GetEnumValue() {
			return m_enumValue;
		}
		
		public void SetEnumValue(DASSearchType.WsEnumValue value) {
			if (value == null) throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
			m_enumValue = value;
		}
		
		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			message.AddIntParameter(m_enumValue.GetValue());
		}
		
		public void GetFromMessage(WsWIFFLEMessage message) throws IOException {
			int intValue = message.GetIntParameter();
			
			switch (intValue) {
 				case 0: m_enumValue = DAS_FIND_ALL; 	break;
 				case 1: m_enumValue = DAS_FIND_OU; 		break;
 				case 2: m_enumValue = DAS_FIND_GROUP; 	break;
 				case 3: m_enumValue = DAS_FIND_USER; 	break;
 				default: break;
			}
		}

		private DASSearchType.WsEnumValue m_enumValue;
	}	// END ENUMERATED TYPE DASSearchType


	/**
	 * Status record returned by GetStatus: three enum fields followed by sixteen
	 * WsWIFFLEUnsignedInteger fields exposed as long. AddToMessage and GetFromMessage walk the
	 * same nineteen fields in the same order, and that order is the reply layout. Inserting,
	 * removing or reordering a field in one method and not in the other, or not in the service,
	 * shifts every later value.
	 */
	public static class DASStatusData implements WsWIFFLECustomType {
		/**
		 * The enum getters return the live field object, so calling SetEnumValue on the result
		 * changes this record directly.
		 */
		public DASStatus GetLastStatus() {
			return lastStatus;
		}
		
		/**
		 * Enum setters replace the field reference without a null check. The value must not be
		 * null, or the next AddToMessage or GetFromMessage throws NullPointerException.
		 */
		public void SetLastStatus(DASStatus value) {
			lastStatus = value;
		}

		public DASStatusTypeLcl GetLastSSStatus() {
			return lastSSStatus;
		}
		
		public void SetLastSSStatus(DASStatusTypeLcl value) {
			lastSSStatus = value;
		}

		public DASStatusTypeLcl GetLastDSStatus() {
			return lastDSStatus;
		}
		
		public void SetLastDSStatus(DASStatusTypeLcl value) {
			lastDSStatus = value;
		}

		/**
		 * The numeric accessors read or write the value held inside the WsWIFFLEUnsignedInteger
		 * field. The field object itself is never reassigned, so outside references to it stay
		 * attached to this record.
		 */
		public long GetLastSSSyncTime() {
			return lastSSSyncTime.getValue();
		}
		
		public void SetLastSSSyncTime(long value) {
			lastSSSyncTime.setValue(value);
		}

		public long GetLastDSSyncTime() {
			return lastDSSyncTime.getValue();
		}
		
		public void SetLastDSSyncTime(long value) {
			lastDSSyncTime.setValue(value);
		}

		public long GetNextUpdateTime() {
			return nextUpdateTime.getValue();
		}
		
		public void SetNextUpdateTime(long value) {
			nextUpdateTime.setValue(value);
		}

		public long GetLastError() {
			return lastError.getValue();
		}
		
		public void SetLastError(long value) {
			lastError.setValue(value);
		}

		public long GetGroupsProcessed() {
			return groupsProcessed.getValue();
		}
		
		public void SetGroupsProcessed(long value) {
			groupsProcessed.setValue(value);
		}

		public long GetGroupsAdded() {
			return groupsAdded.getValue();
		}
		
		public void SetGroupsAdded(long value) {
			groupsAdded.setValue(value);
		}

		public long GetGroupsDeleted() {
			return groupsDeleted.getValue();
		}
		
		public void SetGroupsDeleted(long value) {
			groupsDeleted.setValue(value);
		}

		public long GetGroupsModified() {
			return groupsModified.getValue();
		}
		
		public void SetGroupsModified(long value) {
			groupsModified.setValue(value);
		}

		public long GetGroupsFiltered() {
			return groupsFiltered.getValue();
		}
		
		public void SetGroupsFiltered(long value) {
			groupsFiltered.setValue(value);
		}

		public long GetUsersProcessed() {
			return usersProcessed.getValue();
		}
		
		public void SetUsersProcessed(long value) {
			usersProcessed.setValue(value);
		}

		public long GetUsersAdded() {
			return usersAdded.getValue();
		}
		
		public void SetUsersAdded(long value) {
			usersAdded.setValue(value);
		}

		public long GetUsersDeleted() {
			return usersDeleted.getValue();
		}
		
		public void SetUsersDeleted(long value) {
			usersDeleted.setValue(value);
		}

		public long GetUsersModified() {
			return usersModified.getValue();
		}
		
		public void SetUsersModified(long value) {
			usersModified.setValue(value);
		}

		public long GetUsersFiltered() {
			return usersFiltered.getValue();
		}
		
		public void SetUsersFiltered(long value) {
			usersFiltered.setValue(value);
		}

		public long GetUsersFilteredNoEmail() {
			return usersFilteredNoEmail.getValue();
		}
		
		public void SetUsersFilteredNoEmail(long value) {
			usersFilteredNoEmail.setValue(value);
		}

		public long GetUsersFilteredBadEmail() {
			return usersFilteredBadEmail.getValue();
		}
		
		public void SetUsersFilteredBadEmail(long value) {
			usersFilteredBadEmail.setValue(value);
		}

		/**
		 * Write order: lastStatus, lastSSStatus, lastDSStatus, then the two sync times,
		 * nextUpdateTime, lastError, the five group counters and the seven user counters.
		 */
		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			lastStatus.AddToMessage(message);
 			lastSSStatus.AddToMessage(message);
 			lastDSStatus.AddToMessage(message);
 			lastSSSyncTime.AddToMessage(message);
 			lastDSSyncTime.AddToMessage(message);
 			nextUpdateTime.AddToMessage(message);
 			lastError.AddToMessage(message);
 			groupsProcessed.AddToMessage(message);
 			groupsAdded.AddToMessage(message);
 			groupsDeleted.AddToMessage(message);
 			groupsModified.AddToMessage(message);
 			groupsFiltered.AddToMessage(message);
 			usersProcessed.AddToMessage(message);
 			usersAdded.AddToMessage(message);
 			usersDeleted.AddToMessage(message);
 			usersModified.AddToMessage(message);
 			usersFiltered.AddToMessage(message);
 			usersFilteredNoEmail.AddToMessage(message);
 			usersFilteredBadEmail.AddToMessage(message);
		}

		/**
		 * Reads into the existing field objects rather than creating new ones. An exception
		 * part-way through leaves the earlier fields updated and the later ones at their old
		 * values.
		 */
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException {
			lastStatus.GetFromMessage(response);
 			lastSSStatus.GetFromMessage(response);
 			lastDSStatus.GetFromMessage(response);
 			lastSSSyncTime.GetFromMessage(response);
 			lastDSSyncTime.GetFromMessage(response);
 			nextUpdateTime.GetFromMessage(response);
 			lastError.GetFromMessage(response);
 			groupsProcessed.GetFromMessage(response);
 			groupsAdded.GetFromMessage(response);
 			groupsDeleted.GetFromMessage(response);
 			groupsModified.GetFromMessage(response);
 			groupsFiltered.GetFromMessage(response);
 			usersProcessed.GetFromMessage(response);
 			usersAdded.GetFromMessage(response);
 			usersDeleted.GetFromMessage(response);
 			usersModified.GetFromMessage(response);
 			usersFiltered.GetFromMessage(response);
 			usersFilteredNoEmail.GetFromMessage(response);
 			usersFilteredBadEmail.GetFromMessage(response);
		}

		/**
		 * The public fields are what the two message methods use directly. They are created
		 * eagerly, so a fresh record can be written or filled without any setup.
		 */
		public DASStatus lastStatus = new DASStatus();
		public DASStatusTypeLcl lastSSStatus = new DASStatusTypeLcl();
		public DASStatusTypeLcl lastDSStatus = new DASStatusTypeLcl();
		public WsWIFFLEUnsignedInteger lastSSSyncTime = new WsWIFFLEUnsignedInteger();
		public WsWIFFLEUnsignedInteger lastDSSyncTime = new WsWIFFLEUnsignedInteger();
		public WsWIFFLEUnsignedInteger nextUpdateTime = new WsWIFFLEUnsignedInteger();
		public WsWIFFLEUnsignedInteger lastError = new WsWIFFLEUnsignedInteger();
		public WsWIFFLEUnsignedInteger groupsProcessed = new WsWIFFLEUnsignedInteger();
		public WsWIFFLEUnsignedInteger groupsAdded = new WsWIFFLEUnsignedInteger();
		public WsWIFFLEUnsignedInteger groupsDeleted = new WsWIFFLEUnsignedInteger();
		public WsWIFFLEUnsignedInteger groupsModified = new WsWIFFLEUnsignedInteger();
		public WsWIFFLEUnsignedInteger groupsFiltered = new WsWIFFLEUnsignedInteger();
		public WsWIFFLEUnsignedInteger usersProcessed = new WsWIFFLEUnsignedInteger();
		public WsWIFFLEUnsignedInteger usersAdded = new WsWIFFLEUnsignedInteger();
		public WsWIFFLEUnsignedInteger usersDeleted = new WsWIFFLEUnsignedInteger();
		public WsWIFFLEUnsignedInteger usersModified = new WsWIFFLEUnsignedInteger();
		public WsWIFFLEUnsignedInteger usersFiltered = new WsWIFFLEUnsignedInteger();
		public WsWIFFLEUnsignedInteger usersFilteredNoEmail = new WsWIFFLEUnsignedInteger();
		public WsWIFFLEUnsignedInteger usersFilteredBadEmail = new WsWIFFLEUnsignedInteger();
	}	// END STRUCT/CLASS DASStatusData


	/**
	 * Connection parameters sent ahead of the other arguments by Test, TestDependency, Query and
	 * Find. The order is hostname, port as an unsigned short, user name, then the password object.
	 */
	public static class DAServiceConnect implements WsWIFFLECustomType {
		public String GetHostname() {
			return hostname.getValue();
		}
		
		public void SetHostname(String value) {
			hostname.setValue(value);
		}

		/**
		 * Port is stored in a WsWIFFLEUnsignedShort but exchanged as int through these accessors.
		 */
		public int GetPort() {
			return port.getValue();
		}
		
		public void SetPort(int value) {
			port.setValue(value);
		}

		public String GetUser() {
			return user.getValue();
		}
		
		public void SetUser(String value) {
			user.setValue(value);
		}

		/**
		 * The password is handed over as the WsWIFFLEPassword object itself, not as a String.
		 * SetPass replaces the field reference, so a null passed in makes AddToMessage throw
		 * NullPointerException.
		 */
		public WsWIFFLEPassword GetPass() {
			return pass;
		}
		
		public void SetPass(WsWIFFLEPassword value) {
			pass = value;
		}

		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			hostname.AddToMessage(message);
 			port.AddToMessage(message);
 			user.AddToMessage(message);
 			pass.AddToMessage(message);
		}

		/**
		 * Fills the same four objects in the order AddToMessage writes them.
		 */
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException {
			hostname.GetFromMessage(response);
 			port.GetFromMessage(response);
 			user.GetFromMessage(response);
 			pass.GetFromMessage(response);
		}

		public WsWIFFLEWideString hostname = new WsWIFFLEWideString();
		public WsWIFFLEUnsignedShort port = new WsWIFFLEUnsignedShort();
		public WsWIFFLEWideString user = new WsWIFFLEWideString();
		public WsWIFFLEPassword pass = new WsWIFFLEPassword();
	}	// END STRUCT/CLASS DAServiceConnect


	/**
	 * Context settings sent by Test, and by TestDependency as rootContext and as list elements. It
	 * holds a context string, separate scopes for users and groups, three unsigned-byte values
	 * exposed as short, a level exposed as long, and two filter strings.
	 */
	public static class DAServiceContext implements WsWIFFLECustomType {
		public String GetContext() {
			return context.getValue();
		}
		
		public void SetContext(String value) {
			context.setValue(value);
		}

		public DASScopeTypeLcl GetUserScope() {
			return userScope;
		}
		
		public void SetUserScope(DASScopeTypeLcl value) {
			userScope = value;
		}

		public DASScopeTypeLcl GetGroupScope() {
			return groupScope;
		}
		
		public void SetGroupScope(DASScopeTypeLcl value) {
			groupScope = value;
		}

		/**
		 * exclude, includeGroupUsers and useCustomFilters are WsWIFFLEUnsignedByte values surfaced
		 * as short. Nothing in this class checks their range.
		 */
		public short GetExclude() {
			return exclude.getValue();
		}
		
		public void SetExclude(short value) {
			exclude.setValue(value);
		}

		public long GetLevel() {
			return level.getValue();
		}
		
		public void SetLevel(long value) {
			level.setValue(value);
		}

		public short GetIncludeGroupUsers() {
			return includeGroupUsers.getValue();
		}
		
		public void SetIncludeGroupUsers(short value) {
			includeGroupUsers.setValue(value);
		}

		public short GetUseCustomFilters() {
			return useCustomFilters.getValue();
		}
		
		public void SetUseCustomFilters(short value) {
			useCustomFilters.setValue(value);
		}

		public String GetUserFilter() {
			return userFilter.getValue();
		}
		
		public void SetUserFilter(String value) {
			userFilter.setValue(value);
		}

		public String GetGroupFilter() {
			return groupFilter.getValue();
		}
		
		public void SetGroupFilter(String value) {
			groupFilter.setValue(value);
		}

		/**
		 * Nine fields in fixed order: context, userScope, groupScope, exclude, level,
		 * includeGroupUsers, useCustomFilters, userFilter, groupFilter. level sits between exclude
		 * and includeGroupUsers, not after the other byte values.
		 */
		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			context.AddToMessage(message);
 			userScope.AddToMessage(message);
 			groupScope.AddToMessage(message);
 			exclude.AddToMessage(message);
 			level.AddToMessage(message);
 			includeGroupUsers.AddToMessage(message);
 			useCustomFilters.AddToMessage(message);
 			userFilter.AddToMessage(message);
 			groupFilter.AddToMessage(message);
		}

		public void GetFromMessage(WsWIFFLEMessage response) throws IOException {
			context.GetFromMessage(response);
 			userScope.GetFromMessage(response);
 			groupScope.GetFromMessage(response);
 			exclude.GetFromMessage(response);
 			level.GetFromMessage(response);
 			includeGroupUsers.GetFromMessage(response);
 			useCustomFilters.GetFromMessage(response);
 			userFilter.GetFromMessage(response);
 			groupFilter.GetFromMessage(response);
		}

		public WsWIFFLEWideString context = new WsWIFFLEWideString();
		public DASScopeTypeLcl userScope = new DASScopeTypeLcl();
		public DASScopeTypeLcl groupScope = new DASScopeTypeLcl();
		public WsWIFFLEUnsignedByte exclude = new WsWIFFLEUnsignedByte();
		public WsWIFFLEUnsignedInteger level = new WsWIFFLEUnsignedInteger();
		public WsWIFFLEUnsignedByte includeGroupUsers = new WsWIFFLEUnsignedByte();
		public WsWIFFLEUnsignedByte useCustomFilters = new WsWIFFLEUnsignedByte();
		public WsWIFFLEWideString userFilter = new WsWIFFLEWideString();
		public WsWIFFLEWideString groupFilter = new WsWIFFLEWideString();
	}	// END STRUCT/CLASS DAServiceContext


	/**
	 * A test status paired with a dependency value, written as two ints in that order. It is the
	 * element type of DASTestStatusList_wt.
	 */
	public static class DASTestStatusData implements WsWIFFLECustomType {
		public DASTestStatus GetStatus() {
			return status;
		}
		
		public void SetStatus(DASTestStatus value) {
			status = value;
		}

		public DASContextDependency GetDepends() {
			return depends;
		}
		
		public void SetDepends(DASContextDependency value) {
			depends = value;
		}

		public void AddToMessage(WsWIFFLEMessage message) throws IOException {
			status.AddToMessage(message);
 			depends.AddToMessage(message);
		}

		public void GetFromMessage(WsWIFFLEMessage response) throws IOException {
			status.GetFromMessage(response);
 			depends.GetFromMessage(response);
		}

		public DASTestStatus status = new DASTestStatus();
		public DASContextDependency depends = new DASContextDependency();
	}	// END STRUCT/CLASS DASTestStatusData


	/**
	 * Raw Vector of DAServiceContext, written as a count followed by each element. TestDependency
	 * sends it as its contexts input.
	 */
	public static class DASContextList_wt extends Vector implements WsWIFFLECustomType  {
   	 public DASContextList_wt () {
   	 }

   	 /**
   	  * Copies the references from v one by one. An element that is not a DAServiceContext throws
   	  * ClassCastException, leaving only the elements copied before it.
   	  */
   	 public DASContextList_wt (Vector v) {
   		 for (int i = 0; i < v.size(); ++i) {
   			 DAServiceContext data = (DAServiceContext) v.elementAt(i);
   			 addElement(data);
   		 }
   	 }
   	 
   	 /**
   	  * Casts the element stored at i. An index out of range throws as Vector.elementAt does.
   	  */
   	 public DAServiceContext GetElementAt(int i) {
   		 return (DAServiceContext) super.elementAt(i);
   	 }

   	 /**
   	  * Writes size() as an int, then each element in index order. An empty list writes only the
   	  * count 0.
   	  */
   	 public void AddToMessage(WsWIFFLEMessage message) throws IOException {
   		 message.AddIntParameter(size());
   		 for (int i = 0; i < size(); ++i) {
   			DAServiceContext data = (DAServiceContext) elementAt(i);
   			 data.AddToMessage(message);
   		 }
   	 }
   	 
   	 /**
   	  * Reads the count, then builds one fresh DAServiceContext per entry and appends it. Existing
   	  * elements are not cleared, so filling a non-empty list keeps the old entries first. A count
   	  * of zero or less adds nothing.
   	  */
   	 public void GetFromMessage(WsWIFFLEMessage response) throws IOException {
   		 int s = response.GetIntParameter();
   		 for (int i = 0; i < s; ++i) {
   			DAServiceContext data = new DAServiceContext();
   			 data.GetFromMessage(response);
   			 addElement(data);
   		 }
   	 }
	}


	/**
	 * Uses the same count-prefixed list layout as DASContextList_wt, holding DASTestStatusData
	 * records.
	 */
	public static class DASTestStatusList_wt extends Vector implements WsWIFFLECustomType  {
   	 public DASTestStatusList_wt () {
   	 }

   	 public DASTestStatusList_wt (Vector v) {
   		 for (int i = 0; i < v.size(); ++i) {
   			 DASTestStatusData data = (DASTestStatusData) v.elementAt(i);
   			 addElement(data);
   		 }
   	 }
   	 
   	 public DASTestStatusData GetElementAt(int i) {
   		 return (DASTestStatusData) super.elementAt(i);
   	 }

   	 public void AddToMessage(WsWIFFLEMessage message) throws IOException {
   		 message.AddIntParameter(size());
   		 for (int i = 0; i < size(); ++i) {
   			DASTestStatusData data = (DASTestStatusData) elementAt(i);
   			 data.AddToMessage(message);
   		 }
   	 }
   	 
   	 /**
   	  * Each entry is read as a status int followed by a dependency int. A count of 2 therefore
   	  * consumes five ints in total, including the count itself.
   	  */
   	 public void GetFromMessage(WsWIFFLEMessage response) throws IOException {
   		 int s = response.GetIntParameter();
   		 for (int i = 0; i < s; ++i) {
   			DASTestStatusData data = new DASTestStatusData();
   			 data.GetFromMessage(response);
   			 addElement(data);
   		 }
   	 }
	}


	/**
	 * Count-prefixed list of DASContextDependency values that TestDependency fills as its depends
	 * output. Each entry is one int on the wire.
	 */
	public static class DASContextDependencyList_wt extends Vector implements WsWIFFLECustomType  {
   	 public DASContextDependencyList_wt () {
   	 }

   	 public DASContextDependencyList_wt (Vector v) {
   		 for (int i = 0; i < v.size(); ++i) {
   			 DASContextDependency data = (DASContextDependency) v.elementAt(i);
   			 addElement(data);
   		 }
   	 }
   	 
   	 public DASContextDependency GetElementAt(int i) {
   		 return (DASContextDependency) super.elementAt(i);
   	 }

   	 public void AddToMessage(WsWIFFLEMessage message) throws IOException {
   		 message.AddIntParameter(size());
   		 for (int i = 0; i < size(); ++i) {
   			DASContextDependency data = (DASContextDependency) elementAt(i);
   			 data.AddToMessage(message);
   		 }
   	 }
   	 
   	 /**
   	  * Appends to whatever list the caller passed, so a list reused between calls keeps earlier
   	  * results ahead of new ones. For example, 3 entries present and a reply count of 2 leaves 5.
   	  */
   	 public void GetFromMessage(WsWIFFLEMessage response) throws IOException {
   		 int s = response.GetIntParameter();
   		 for (int i = 0; i < s; ++i) {
   			DASContextDependency data = new DASContextDependency();
   			 data.GetFromMessage(response);
   			 addElement(data);
   		 }
   	 }
	}


	/**
	 * Count-prefixed list of WsWIFFLEWideString elements, used for the result output of Query and
	 * Find. The plain-value overloads of those methods copy it back into the caller's Vector.
	 */
	public static class StringList_wt extends Vector implements WsWIFFLECustomType  {
   	 public StringList_wt () {
   	 }

   	 /**
   	  * Elements of v must already be WsWIFFLEWideString objects, not plain String, or the cast
   	  * throws ClassCastException.
   	  */
   	 public StringList_wt (Vector v) {
   		 for (int i = 0; i < v.size(); ++i) {
   			 WsWIFFLEWideString data = (WsWIFFLEWideString) v.elementAt(i);
   			 addElement(data);
   		 }
   	 }
   	 
   	 public WsWIFFLEWideString GetElementAt(int i) {
   		 return (WsWIFFLEWideString) super.elementAt(i);
   	 }

   	 public void AddToMessage(WsWIFFLEMessage message) throws IOException {
   		 message.AddIntParameter(size());
   		 for (int i = 0; i < size(); ++i) {
   			WsWIFFLEWideString data = (WsWIFFLEWideString) elementAt(i);
   			 data.AddToMessage(message);
   		 }
   	 }
   	 
   	 public void GetFromMessage(WsWIFFLEMessage response) throws IOException {
   		 int s = response.GetIntParameter();
   		 for (int i = 0; i < s; ++i) {
   			WsWIFFLEWideString data = new WsWIFFLEWideString();
   			 data.GetFromMessage(response);
   			 addElement(data);
   		 }
   	 }
	}



	/**
	 * Locates the service through a WsConfigServiceProxy. The other constructor takes a direct
	 * WsWIFFLEObjectAddress instead.
	 */
	public WsDAServiceProxy(WsConfigServiceProxy proxy) {
		super("WsDAService", proxy);
	}

	public WsDAServiceProxy(WsWIFFLEObjectAddress addr) {
		super("WsDAService", addr);
	}

	/**
	 * Fixed number reported by this proxy. It is not placed in any request built in this class.
	 */
	public int GetProxyVersion() {
		return 5;
	}
	
	/**
	 * Sends "Test1" followed by the host and the context, and on success reads one int into
	 * status; host, context and status must be non-null. The return is the service's int code,
	 * WIFFLE_INTERRUPTED or WIFFLE_ERROR. When WsWIFFLEController reports that proxy errors are
	 * thrown, failures escape as RuntimeException instead.
	 */
	public int Test(DAServiceConnect host, DAServiceContext context, DASTestStatus status) {
		// The flag is read once at entry, so a change during the call does not affect how this
		// call reports failure.
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		// Placeholder only. Every path that returns replaces it, either with the int read from the
		// response or with a WIFFLE_* code from a catch block.
		int error = -1;
		
		try {
 			WsWIFFLEMessage message = new WsWIFFLEMessage();
 			// The method tag goes first, and the arguments must follow in exactly the order the
 			// service reads them.
 			message.AddStringParameter("Test1");
 			host.AddToMessage(message);
 			context.AddToMessage(message);

 			// Something in this block can throw InterruptedException, since the catch below
 			// requires it. That case is reported separately from all other failures.
 			WsWIFFLEMessage response = Send(message);
 			// The first int of the reply is the status; output data follows only after it.
 			error = response.GetIntParameter();
 			// Outputs are read only on WIFFLE_SUCCESS, so any other code leaves status at its
 			// previous value. If reading status throws, the catch below overwrites the success
 			// code already held in error with WIFFLE_ERROR.
 			if (error == WsWIFFLEServiceProxy.WIFFLE_SUCCESS) {
 				status.GetFromMessage(response);
 			}
		}
		catch (InterruptedException ie) {
			// An interrupted call becomes WIFFLE_INTERRUPTED without a stack trace. When throwing
			// is on, the exception is wrapped so that it keeps the original as its cause.
			if (throwErrors) {
				throw new RuntimeException(ie);
			}
			error = WsWIFFLEServiceProxy.WIFFLE_INTERRUPTED;
		}
		catch (Exception e) {
			// Every other exception, including an IOException while writing or reading the
			// message, is printed and collapsed into WIFFLE_ERROR. The caller cannot tell from the
			// code alone which step failed.
			if (throwErrors) {
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			error = WsWIFFLEServiceProxy.WIFFLE_ERROR;
		}

		return error;
	}


	/**
	 * Sends "Reset1" with a hostname and a port. The success branch is empty, so the status int is
	 * the only part of the reply this method reads.
	 */
	public int Reset(WsWIFFLEWideString hostname, WsWIFFLEUnsignedShort port) {
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		int error = -1;
		
		try {
 			WsWIFFLEMessage message = new WsWIFFLEMessage();
 			message.AddStringParameter("Reset1");
 			hostname.AddToMessage(message);
 			port.AddToMessage(message);

 			WsWIFFLEMessage response = Send(message);
 			error = response.GetIntParameter();
 			if (error == WsWIFFLEServiceProxy.WIFFLE_SUCCESS) {
 			}
		}
		catch (InterruptedException ie) {
			if (throwErrors) {
				throw new RuntimeException(ie);
			}
			error = WsWIFFLEServiceProxy.WIFFLE_INTERRUPTED;
		}
		catch (Exception e) {
			if (throwErrors) {
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			error = WsWIFFLEServiceProxy.WIFFLE_ERROR;
		}

		return error;
	}
	/**
	 * Convenience overload that wraps hostname and port in new WIFFLE values and returns the typed
	 * overload's code unchanged. The initial 0 is always overwritten.
	 */
	public int Reset(String hostname, int port) {
		int errorCode = 0;
		errorCode = Reset(new WsWIFFLEWideString(hostname),
		                  new WsWIFFLEUnsignedShort(port));
		return errorCode;
	}

	/**
	 * Same request shape as Reset but tagged "Update1". Only the status int is read from the
	 * reply.
	 */
	public int Update(WsWIFFLEWideString hostname, WsWIFFLEUnsignedShort port) {
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		int error = -1;
		
		try {
 			WsWIFFLEMessage message = new WsWIFFLEMessage();
 			message.AddStringParameter("Update1");
 			hostname.AddToMessage(message);
 			port.AddToMessage(message);

 			WsWIFFLEMessage response = Send(message);
 			error = response.GetIntParameter();
 			if (error == WsWIFFLEServiceProxy.WIFFLE_SUCCESS) {
 			}
		}
		catch (InterruptedException ie) {
			if (throwErrors) {
				throw new RuntimeException(ie);
			}
			error = WsWIFFLEServiceProxy.WIFFLE_INTERRUPTED;
		}
		catch (Exception e) {
			if (throwErrors) {
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			error = WsWIFFLEServiceProxy.WIFFLE_ERROR;
		}

		return error;
	}
	/**
	 * Wraps the plain values in the same way as the Reset overload and passes the code through.
	 */
	public int Update(String hostname, int port) {
		int errorCode = 0;
		errorCode = Update(new WsWIFFLEWideString(hostname),
		                  new WsWIFFLEUnsignedShort(port));
		return errorCode;
	}

	/**
	 * Sends only the "GetStatus1" tag with no arguments, and on success fills the caller's
	 * DASStatusData field by field. The record is updated in place, so one instance can be kept
	 * and reused for repeated polling.
	 */
	public int GetStatus(DASStatusData status) {
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		int error = -1;
		
		try {
 			WsWIFFLEMessage message = new WsWIFFLEMessage();
 			message.AddStringParameter("GetStatus1");

 			WsWIFFLEMessage response = Send(message);
 			error = response.GetIntParameter();
 			if (error == WsWIFFLEServiceProxy.WIFFLE_SUCCESS) {
 				status.GetFromMessage(response);
 			}
		}
		catch (InterruptedException ie) {
			if (throwErrors) {
				throw new RuntimeException(ie);
			}
			error = WsWIFFLEServiceProxy.WIFFLE_INTERRUPTED;
		}
		catch (Exception e) {
			if (throwErrors) {
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			error = WsWIFFLEServiceProxy.WIFFLE_ERROR;
		}

		return error;
	}


	/**
	 * Sends pattern, replace, text and type, in that order. On success it reads the result string
	 * and then the filter status. result and status are caller-created output objects and stay
	 * unchanged when the code is not WIFFLE_SUCCESS.
	 */
	public int ApplyFilter(WsWIFFLEWideString pattern, WsWIFFLEWideString replace, WsWIFFLEWideString text, DASFilterTypeLcl type, WsWIFFLEWideString result, DASFilterStatusLcl status) {
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		int error = -1;
		
		try {
 			WsWIFFLEMessage message = new WsWIFFLEMessage();
 			message.AddStringParameter("ApplyFilter1");
 			pattern.AddToMessage(message);
 			replace.AddToMessage(message);
 			text.AddToMessage(message);
 			type.AddToMessage(message);

 			WsWIFFLEMessage response = Send(message);
 			error = response.GetIntParameter();
 			if (error == WsWIFFLEServiceProxy.WIFFLE_SUCCESS) {
 				// The reads must follow the reply order: result before status.
 				result.GetFromMessage(response);
 				status.GetFromMessage(response);
 			}
		}
		catch (InterruptedException ie) {
			if (throwErrors) {
				throw new RuntimeException(ie);
			}
			error = WsWIFFLEServiceProxy.WIFFLE_INTERRUPTED;
		}
		catch (Exception e) {
			if (throwErrors) {
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			error = WsWIFFLEServiceProxy.WIFFLE_ERROR;
		}

		return error;
	}
	/**
	 * String overload that wraps only the three strings. type, result and status pass straight
	 * through, so the outputs still land in the caller's objects.
	 */
	public int ApplyFilter(String pattern, String replace, String text, DASFilterTypeLcl type, WsWIFFLEWideString result, DASFilterStatusLcl status) {
		int errorCode = 0;
		errorCode = ApplyFilter(new WsWIFFLEWideString(pattern),
		                  new WsWIFFLEWideString(replace),
		                  new WsWIFFLEWideString(text),
		                  type,
		                  result,
		                  status);
		return errorCode;
	}


	/**
	 * Sends the host, the root context and the list of other contexts. On success it reads the
	 * root's test status and then a count-prefixed list of dependency values. depends is appended
	 * to rather than cleared, so pass an empty list to get exactly the reply's entries.
	 */
	public int TestDependency(DAServiceConnect host, DAServiceContext rootContext, DASContextList_wt contexts, DASTestStatus rootStatus, DASContextDependencyList_wt depends) {
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		int error = -1;
		
		try {
 			WsWIFFLEMessage message = new WsWIFFLEMessage();
 			message.AddStringParameter("TestDependency1");
 			host.AddToMessage(message);
 			rootContext.AddToMessage(message);
 			contexts.AddToMessage(message);

 			WsWIFFLEMessage response = Send(message);
 			error = response.GetIntParameter();
 			if (error == WsWIFFLEServiceProxy.WIFFLE_SUCCESS) {
 				rootStatus.GetFromMessage(response);
 				depends.GetFromMessage(response);
 			}
		}
		catch (InterruptedException ie) {
			if (throwErrors) {
				throw new RuntimeException(ie);
			}
			error = WsWIFFLEServiceProxy.WIFFLE_INTERRUPTED;
		}
		catch (Exception e) {
			if (throwErrors) {
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			error = WsWIFFLEServiceProxy.WIFFLE_ERROR;
		}

		return error;
	}


	/**
	 * Sends host, context, filter, startIndex, resultMax and dropCache. On success it reads status
	 * and then the count-prefixed string list into result. startIndex and resultMax are passed
	 * through without any check.
	 */
	public int Query(DAServiceConnect host, WsWIFFLEWideString context, WsWIFFLEWideString filter, WsWIFFLEUnsignedInteger startIndex, WsWIFFLEUnsignedInteger resultMax, WsWIFFLEBoolean dropCache, DASTestStatus status, StringList_wt result) {
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		int error = -1;
		
		try {
 			WsWIFFLEMessage message = new WsWIFFLEMessage();
 			message.AddStringParameter("Query1");
 			host.AddToMessage(message);
 			context.AddToMessage(message);
 			filter.AddToMessage(message);
 			startIndex.AddToMessage(message);
 			resultMax.AddToMessage(message);
 			dropCache.AddToMessage(message);

 			WsWIFFLEMessage response = Send(message);
 			error = response.GetIntParameter();
 			if (error == WsWIFFLEServiceProxy.WIFFLE_SUCCESS) {
 				status.GetFromMessage(response);
 				result.GetFromMessage(response);
 			}
		}
		catch (InterruptedException ie) {
			if (throwErrors) {
				throw new RuntimeException(ie);
			}
			error = WsWIFFLEServiceProxy.WIFFLE_INTERRUPTED;
		}
		catch (Exception e) {
			if (throwErrors) {
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			error = WsWIFFLEServiceProxy.WIFFLE_ERROR;
		}

		return error;
	}
	/**
	 * Plain-value overload that first copies the caller's Vector into a StringList_wt, which
	 * requires every existing element to be a WsWIFFLEWideString. It then lets the typed Query
	 * append the received strings to that copy.
	 */
	public int Query(DAServiceConnect host, String context, String filter, long startIndex, long resultMax, boolean dropCache, DASTestStatus status, Vector result) {
		int errorCode = 0;
		StringList_wt v_result = new StringList_wt(result); 
		errorCode = Query(host,
		                  new WsWIFFLEWideString(context),
		                  new WsWIFFLEWideString(filter),
		                  new WsWIFFLEUnsignedInteger(startIndex),
		                  new WsWIFFLEUnsignedInteger(resultMax),
		                  new WsWIFFLEBoolean(dropCache),
		                  status,
		                  v_result);
		// Rewrites the caller's Vector from v_result, so it ends with its original elements
		// followed by the received ones, all as WsWIFFLEWideString objects. For example, 2
		// elements before and 3 received leaves 5. This runs whatever code was returned, and on
		// failure it just restores the original contents.
		result.clear();
		for (int i = 0; i < v_result.size(); ++i) {
			result.addElement(v_result.elementAt(i));
		}
		return errorCode;
	}


	/**
	 * Works like Query but adds a name string after filter and a DASSearchType after dropCache.
	 * The reply layout is the same: status, then the string list.
	 */
	public int Find(DAServiceConnect host, WsWIFFLEWideString context, WsWIFFLEWideString filter, WsWIFFLEWideString name, WsWIFFLEUnsignedInteger startIndex, WsWIFFLEUnsignedInteger resultMax, WsWIFFLEBoolean dropCache, DASSearchType searchType, DASTestStatus status, StringList_wt result) {
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		int error = -1;
		
		try {
 			WsWIFFLEMessage message = new WsWIFFLEMessage();
 			message.AddStringParameter("Find1");
 			host.AddToMessage(message);
 			context.AddToMessage(message);
 			filter.AddToMessage(message);
 			name.AddToMessage(message);
 			startIndex.AddToMessage(message);
 			resultMax.AddToMessage(message);
 			dropCache.AddToMessage(message);
 			searchType.AddToMessage(message);

 			WsWIFFLEMessage response = Send(message);
 			error = response.GetIntParameter();
 			if (error == WsWIFFLEServiceProxy.WIFFLE_SUCCESS) {
 				status.GetFromMessage(response);
 				result.GetFromMessage(response);
 			}
		}
		catch (InterruptedException ie) {
			if (throwErrors) {
				throw new RuntimeException(ie);
			}
			error = WsWIFFLEServiceProxy.WIFFLE_INTERRUPTED;
		}
		catch (Exception e) {
			if (throwErrors) {
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			error = WsWIFFLEServiceProxy.WIFFLE_ERROR;
		}

		return error;
	}
	/**
	 * Plain-value overload that mirrors the Query one. The same copy-in, append and copy-back
	 * rules apply to result, while searchType and status are passed through as objects.
	 */
	public int Find(DAServiceConnect host, String context, String filter, String name, long startIndex, long resultMax, boolean dropCache, DASSearchType searchType, DASTestStatus status, Vector result) {
		int errorCode = 0;
		StringList_wt v_result = new StringList_wt(result); 
		errorCode = Find(host,
		                  new WsWIFFLEWideString(context),
		                  new WsWIFFLEWideString(filter),
		                  new WsWIFFLEWideString(name),
		                  new WsWIFFLEUnsignedInteger(startIndex),
		                  new WsWIFFLEUnsignedInteger(resultMax),
		                  new WsWIFFLEBoolean(dropCache),
		                  searchType,
		                  status,
		                  v_result);
		// Runs even when Find returned an error; in that case result ends up with its original
		// contents.
		result.clear();
		for (int i = 0; i < v_result.size(); ++i) {
			result.addElement(v_result.elementAt(i));
		}
		return errorCode;
	}


}
