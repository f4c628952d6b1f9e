/*
 * Defines the records, lists and number-coded enumerations that the WsSyncServiceConfig remote
 * service exchanges, plus a proxy whose methods send requests and read replies through
 * WsWIFFLEMessage. A request is built by writing an operation name string and then any argument's
 * AddToMessage output, after which the inherited Send returns a response whose first int is a
 * status code. Get methods decode the payload into the caller's object only when that status
 * equals WIFFLE_SUCCESS, while Set methods read nothing beyond the status. Every record writes and
 * reads its fields in one fixed order, every list prefixes its elements with an int count, and
 * every enumeration travels as a plain int, so the writing and reading code of any type must
 * change together. Failures are either returned as status codes or rethrown as RuntimeException,
 * depending on a controller flag read at the start of each method that builds a request.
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
 * Each remote method follows one shape: read the error-reporting flag, build a message whose first
 * parameter names the operation, append any argument, call the inherited Send, read an int status,
 * and decode the reply payload only on success. The caller owns the data objects passed in; Get
 * methods fill them in place rather than returning new ones, so the returned int is the only
 * success signal when errors are not being thrown.
 */
public class WsSyncServiceConfigProxy extends WsWIFFLEServiceProxy{
	
	/**
	 * Holds one language variant of a message of the day as three wide-string fields created
	 * eagerly, so a new instance can be serialized at once without any setter having been called.
	 * The accessors read and write through those wrapper objects rather than replacing them.
	 */
	public static class WsHybridMessagOfTheDayTranslation_wt implements WsWIFFLECustomType
	{	
		public WsWIFFLEWideString language = new WsWIFFLEWideString();
		public WsWIFFLEWideString title = new WsWIFFLEWideString();
		public WsWIFFLEWideString text = new WsWIFFLEWideString();
	
		//getter for language
		public String GetLanguage()
		{
			return this.language.getValue();
		}
	
		//setter for language
		public void SetLanguage(String value)
		{
			this.language.setValue(value);
		}
	
		//getter for title
		public String GetTitle()
		{
			return this.title.getValue();
		}
	
		//setter for title
		public void SetTitle(String value)
		{
			this.title.setValue(value);
		}
	
		//getter for text
		public String GetText()
		{
			return this.text.getValue();
		}
	
		//setter for text
		public void SetText(String value)
		{
			this.text.setValue(value);
		}
	
		
		/**
		 * Writes language, then title, then text. GetFromMessage reads in that same sequence;
		 * swapping two of these lines on one side only would put, for example, the title into
		 * language on the reading side.
		 */
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			this.language.AddToMessage(message);
			this.title.AddToMessage(message);
			this.text.AddToMessage(message);
		}
	
		/**
		 * Overwrites the three existing wrappers in place, consuming exactly the parameters
		 * AddToMessage produces. An IOException partway through leaves the earlier fields already
		 * updated and the later ones at their old values.
		 */
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			this.language.GetFromMessage(response);
			this.title.GetFromMessage(response);
			this.text.GetFromMessage(response);
		}
	}
	
	/**
	 * A Vector of translation records that serializes as an int count followed by each record. The
	 * inherited Vector methods accept any object, but GetElementAt and AddToMessage cast each
	 * element and throw ClassCastException on one of another type.
	 */
	public static class WsHybridMessageOfTheDayTranslationList_wt extends Vector implements WsWIFFLECustomType
	{	
		public WsHybridMessageOfTheDayTranslationList_wt()
		{
			super();
		}
	
		/**
		 * Copies the references from v into a new list, casting each element first, so an element
		 * of another type throws ClassCastException and stops the copy. The records themselves are
		 * shared with v, not duplicated, so changing one through either list changes it for both.
		 */
		public WsHybridMessageOfTheDayTranslationList_wt(Vector v)
		{
			super();
			for (int i = 0; i < v.size(); i++)
			{
				WsHybridMessagOfTheDayTranslation_wt data = (WsHybridMessagOfTheDayTranslation_wt)v.elementAt(i);
				addElement(data);
			}
		}
	
		/**
		 * Typed form of elementAt; an index outside 0 to size()-1 throws
		 * ArrayIndexOutOfBoundsException from Vector.
		 */
		public WsHybridMessagOfTheDayTranslation_wt GetElementAt(int index)
		{
			return (WsHybridMessagOfTheDayTranslation_wt)super.elementAt(index);
		}
	
		
		/**
		 * Writes size() first so the reader knows how many records follow; with three translations
		 * the message gets 3 and then three language, title and text triples, nine strings in all.
		 * An empty list writes just 0.
		 */
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			message.AddIntParameter(this.size());
			for (int i = 0; i < this.size(); i++)
			{
				WsHybridMessagOfTheDayTranslation_wt data = (WsHybridMessagOfTheDayTranslation_wt)elementAt(i);
				data.AddToMessage(message);
			}
		}
	
		/**
		 * Reads the count, then builds that many fresh records and appends them. Nothing is
		 * cleared first, so a list already holding two elements ends with five after reading a
		 * count of 3. A count of zero or below adds nothing, because the loop never runs.
		 */
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			int s = response.GetIntParameter();
			for (int i = 0; i < s; i++)
			{
				WsHybridMessagOfTheDayTranslation_wt data = new WsHybridMessagOfTheDayTranslation_wt();
				data.GetFromMessage(response);
				this.addElement(data);
			}
		}
	}
	
	/**
	 * Wraps one of five fixed level constants and sends it as its int. The WsEnumValue constructor
	 * is private, so in this file only the declared constants exist and they can be compared with
	 * ==.
	 */
	public static class WsHybridMessageOfTheDayLevel_wt implements WsWIFFLECustomType
	{
		public static class WsEnumValue
		{
			private int m_val;
	
			private WsEnumValue(int value)
			{
				this.m_val = value;
			}
	
			public int GetValue()
			{
				return m_val;
			}
		}
	
		//const value WS_HYBRID_MOTD_NONE
		public static final WsEnumValue WS_HYBRID_MOTD_NONE = new WsEnumValue(0);
		//const value WS_HYBRID_MOTD_CRITICAL
		public static final WsEnumValue WS_HYBRID_MOTD_CRITICAL = new WsEnumValue(1);
		//const value WS_HYBRID_MOTD_MAJOR
		public static final WsEnumValue WS_HYBRID_MOTD_MAJOR = new WsEnumValue(2);
		//const value WS_HYBRID_MOTD_MINOR
		public static final WsEnumValue WS_HYBRID_MOTD_MINOR = new WsEnumValue(3);
		//const value WS_HYBRID_MOTD_INFO
		public static final WsEnumValue WS_HYBRID_MOTD_INFO = new WsEnumValue(4);
	
		/**
		 * Never null: both constructors and SetEnumValue reject null and GetFromMessage assigns
		 * only constants, so AddToMessage can always call GetValue on it.
		 */
		private WsEnumValue m_enumValue;
	
		//Default constructor
		public WsHybridMessageOfTheDayLevel_wt()
		{ 
			this.m_enumValue = WsHybridMessageOfTheDayLevel_wt.WS_HYBRID_MOTD_NONE; 
		}
	
		//Constructor that takes a WsEnumValue
		public WsHybridMessageOfTheDayLevel_wt(WsEnumValue compositeValue)
		{
			if (compositeValue == null)
			{
				throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
			}
			this.m_enumValue = compositeValue;
		}
	
		//Getter for the enum
		public WsEnumValue GetEnumValue()
		{
			return m_enumValue;
		}
	
		//Setter for the enum
		public void SetEnumValue(WsEnumValue compositeValue)
		{
			if (compositeValue == null)
			{
				throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
			}
			m_enumValue = compositeValue;
		}
	
		
		/**
		 * Only GetValue() is sent, so a constant's number, not its name, crosses the wire;
		 * renumbering a constant changes the message without any compile error.
		 */
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			int intValue = this.m_enumValue.GetValue();
			message.AddIntParameter(intValue);
		}
	
		/**
		 * Maps the received int back to its constant, for example 2 gives WS_HYBRID_MOTD_MAJOR. A
		 * number outside 0 to 4 matches no case and leaves the current value as it was, so reading
		 * 9 into a fresh instance still yields NONE.
		 */
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			int s = response.GetIntParameter();
			switch (s)
			{
			case 0:
			m_enumValue =  WS_HYBRID_MOTD_NONE;
				break;
			case 1:
			m_enumValue =  WS_HYBRID_MOTD_CRITICAL;
				break;
			case 2:
			m_enumValue =  WS_HYBRID_MOTD_MAJOR;
				break;
			case 3:
			m_enumValue =  WS_HYBRID_MOTD_MINOR;
				break;
			case 4:
			m_enumValue =  WS_HYBRID_MOTD_INFO;
				break;
			}
		}
	}
	
	/**
	 * One message of the day: a string id, a level, an unsigned integer expiration value and a
	 * nested list of translations. The object-typed fields level and translations are exposed by
	 * reference and replaced wholesale by their setters, while id and expirationDate change
	 * through their wrappers.
	 */
	public static class WsHybridMessageOfTheDay_wt implements WsWIFFLECustomType
	{	
		public WsWIFFLEWideString id = new WsWIFFLEWideString();
		public WsHybridMessageOfTheDayLevel_wt level = new WsHybridMessageOfTheDayLevel_wt();
		public WsWIFFLEUnsignedInteger expirationDate = new WsWIFFLEUnsignedInteger();
		public WsHybridMessageOfTheDayTranslationList_wt translations = new WsHybridMessageOfTheDayTranslationList_wt();
	
		//getter for id
		public String GetId()
		{
			return this.id.getValue();
		}
	
		//setter for id
		public void SetId(String value)
		{
			this.id.setValue(value);
		}
	
		//getter for level
		public WsHybridMessageOfTheDayLevel_wt GetLevel()
		{
			return this.level;
		}
	
		//setter for level
		public void SetLevel(WsHybridMessageOfTheDayLevel_wt value)
		{
			// Stores the given reference without a null check; a null here makes the next
			// AddToMessage or GetFromMessage throw NullPointerException when it reaches the level
			// step.
			this.level = value;
		}
	
		//getter for expirationDate
		public long GetExpirationDate()
		{
			return this.expirationDate.getValue();
		}
	
		//setter for expirationDate
		public void SetExpirationDate(long value)
		{
			this.expirationDate.setValue(value);
		}
	
		//getter for translations
		public WsHybridMessageOfTheDayTranslationList_wt GetTranslations()
		{
			// Returns the live list, so elements added through the result are sent by the next
			// AddToMessage of this record.
			return this.translations;
		}
	
		//setter for translations
		public void SetTranslations(WsHybridMessageOfTheDayTranslationList_wt value)
		{
			this.translations = value;
		}
	
		
		/**
		 * Emits id, the level int, the expiration value, then the translations count and entries
		 * inline. A record with two translations therefore contributes one string, the level int,
		 * the expiration value, the count 2 and six strings.
		 */
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			this.id.AddToMessage(message);
			this.level.AddToMessage(message);
			this.expirationDate.AddToMessage(message);
			this.translations.AddToMessage(message);
		}
	
		/**
		 * Reads in the same order. Because the translations list appends, reading twice into one
		 * instance accumulates translations from both reads while the scalar fields keep only the
		 * last values.
		 */
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			this.id.GetFromMessage(response);
			this.level.GetFromMessage(response);
			this.expirationDate.GetFromMessage(response);
			this.translations.GetFromMessage(response);
		}
	}
	
	/**
	 * Count-prefixed list of message-of-the-day records; each element carries its own nested
	 * translation count, so the reader recurses one level for every record.
	 */
	public static class WsHybridMessageOfTheDayList_wt extends Vector implements WsWIFFLECustomType
	{	
		public WsHybridMessageOfTheDayList_wt()
		{
			super();
		}
	
		/**
		 * Same cast-and-share copy as the translation list: references from v are added as they
		 * are, and a non-matching element throws ClassCastException.
		 */
		public WsHybridMessageOfTheDayList_wt(Vector v)
		{
			super();
			for (int i = 0; i < v.size(); i++)
			{
				WsHybridMessageOfTheDay_wt data = (WsHybridMessageOfTheDay_wt)v.elementAt(i);
				addElement(data);
			}
		}
	
		public WsHybridMessageOfTheDay_wt GetElementAt(int index)
		{
			return (WsHybridMessageOfTheDay_wt)super.elementAt(index);
		}
	
		
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			message.AddIntParameter(this.size());
			for (int i = 0; i < this.size(); i++)
			{
				WsHybridMessageOfTheDay_wt data = (WsHybridMessageOfTheDay_wt)elementAt(i);
				data.AddToMessage(message);
			}
		}
	
		/**
		 * Appends one freshly built record per counted entry; each new record starts with a NONE
		 * level and an empty translation list before being filled from the response.
		 */
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			int s = response.GetIntParameter();
			for (int i = 0; i < s; i++)
			{
				WsHybridMessageOfTheDay_wt data = new WsHybridMessageOfTheDay_wt();
				data.GetFromMessage(response);
				this.addElement(data);
			}
		}
	}
	
	/**
	 * Enumerates the resource kinds as 27 constants numbered 0 through 26, sent and received as
	 * their int.
	 */
	public static class WsHybridResourceType_wt implements WsWIFFLECustomType
	{
		public static class WsEnumValue
		{
			private int m_val;
	
			private WsEnumValue(int value)
			{
				this.m_val = value;
			}
	
			public int GetValue()
			{
				return m_val;
			}
		}
	
		//const value WS_HYBRID_RESOURCE_NONE
		public static final WsEnumValue WS_HYBRID_RESOURCE_NONE = new WsEnumValue(0);
		//const value WS_HYBRID_RESOURCE_POLICY
		public static final WsEnumValue WS_HYBRID_RESOURCE_POLICY = new WsEnumValue(1);
		//const value WS_HYBRID_RESOURCE_USERS
		public static final WsEnumValue WS_HYBRID_RESOURCE_USERS = new WsEnumValue(2);
		//const value WS_HYBRID_RESOURCE_LOGS
		public static final WsEnumValue WS_HYBRID_RESOURCE_LOGS = new WsEnumValue(3);
		//const value WS_HYBRID_RESOURCE_ACCOUNT
		public static final WsEnumValue WS_HYBRID_RESOURCE_ACCOUNT = new WsEnumValue(4);
		//const value WS_HYBRID_RESOURCE_STATUS
		public static final WsEnumValue WS_HYBRID_RESOURCE_STATUS = new WsEnumValue(5);
		//const value WS_HYBRID_RESOURCE_CAPABILITIES
		public static final WsEnumValue WS_HYBRID_RESOURCE_CAPABILITIES = new WsEnumValue(6);
		//const value WS_HYBRID_RESOURCE_MOTD
		public static final WsEnumValue WS_HYBRID_RESOURCE_MOTD = new WsEnumValue(7);
		//const value WS_HYBRID_RESOURCE_LOG_SERVER_PUSH
		public static final WsEnumValue WS_HYBRID_RESOURCE_LOG_SERVER_PUSH = new WsEnumValue(8);
		//const value WS_HYBRID_RESOURCE_DAS_RECEIVE
		public static final WsEnumValue WS_HYBRID_RESOURCE_DAS_RECEIVE = new WsEnumValue(9);
		//const value WS_HYBRID_RESOURCE_PASSWORD
		public static final WsEnumValue WS_HYBRID_RESOURCE_PASSWORD = new WsEnumValue(10);
		//const value WS_HYBRID_RESOURCE_LOG_CHECK
		public static final WsEnumValue WS_HYBRID_RESOURCE_LOG_CHECK = new WsEnumValue(11);
		//const value WS_HYBRID_RESOURCE_DAS_STATUS
		public static final WsEnumValue WS_HYBRID_RESOURCE_DAS_STATUS = new WsEnumValue(12);
		//const value WS_HYBRID_RESOURCE_PAC
		public static final WsEnumValue WS_HYBRID_RESOURCE_PAC = new WsEnumValue(13);
		//const value WS_HYBRID_RESOURCE_CUSTOMFINALPAC
		public static final WsEnumValue WS_HYBRID_RESOURCE_CUSTOMFINALPAC = new WsEnumValue(14);
		//const value WS_HYBRID_RESOURCE_BLOCKPAGE
		public static final WsEnumValue WS_HYBRID_RESOURCE_BLOCKPAGE = new WsEnumValue(15);
		//const value WS_HYBRID_RESOURCE_BLOCKPAGE_LOGO
		public static final WsEnumValue WS_HYBRID_RESOURCE_BLOCKPAGE_LOGO = new WsEnumValue(16);
		//const value WS_HYBRID_RESOURCE_ENDPOINT_INSTALL
		public static final WsEnumValue WS_HYBRID_RESOURCE_ENDPOINT_INSTALL = new WsEnumValue(17);
		//const value WS_HYBRID_RESOURCE_ENDPOINT_DOWNLOADS
		public static final WsEnumValue WS_HYBRID_RESOURCE_ENDPOINT_DOWNLOADS = new WsEnumValue(18);
		//const value WS_HYBRID_RESOURCE_AUTHENTICATION
		public static final WsEnumValue WS_HYBRID_RESOURCE_AUTHENTICATION = new WsEnumValue(19);
		//const value WS_HYBRID_RESOURCE_AUTHENTICATION_DOWNLOADS
		public static final WsEnumValue WS_HYBRID_RESOURCE_AUTHENTICATION_DOWNLOADS = new WsEnumValue(20);
		//const value WS_HYBRID_RESOURCE_URLS
		public static final WsEnumValue WS_HYBRID_RESOURCE_URLS = new WsEnumValue(21);
		//const value WS_HYBRID_RESOURCE_REPORT
		public static final WsEnumValue WS_HYBRID_RESOURCE_REPORT = new WsEnumValue(22);
		//const value WS_HYBRID_RESOURCE_EXTENDED_TTL
		public static final WsEnumValue WS_HYBRID_RESOURCE_EXTENDED_TTL = new WsEnumValue(23);
		//const value WS_HYBRID_RESOURCE_CUSTOMAUTH
		public static final WsEnumValue WS_HYBRID_RESOURCE_CUSTOMAUTH = new WsEnumValue(24);
		//const value WS_HYBRID_RESOURCE_FAILOVER
		public static final WsEnumValue WS_HYBRID_RESOURCE_FAILOVER = new WsEnumValue(25);
		//const value WS_HYBRID_RESOURCE_DATACENTERS
		public static final WsEnumValue WS_HYBRID_RESOURCE_DATACENTERS = new WsEnumValue(26);
	
		private WsEnumValue m_enumValue;
	
		//Default constructor
		public WsHybridResourceType_wt()
		{ 
			// A default instance stands for NONE (0), which is what WsHybridResource_wt and
			// WsHybridResourceStatusInfo_wt hold before any set or read.
			this.m_enumValue = WsHybridResourceType_wt.WS_HYBRID_RESOURCE_NONE; 
		}
	
		//Constructor that takes a WsEnumValue
		public WsHybridResourceType_wt(WsEnumValue compositeValue)
		{
			if (compositeValue == null)
			{
				throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
			}
			this.m_enumValue = compositeValue;
		}
	
		//Getter for the enum
		public WsEnumValue GetEnumValue()
		{
			return m_enumValue;
		}
	
		//Setter for the enum
		public void SetEnumValue(WsEnumValue compositeValue)
		{
			if (compositeValue == null)
			{
				throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
			}
			m_enumValue = compositeValue;
		}
	
		
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			int intValue = this.m_enumValue.GetValue();
			message.AddIntParameter(intValue);
		}
	
		/**
		 * Picks the constant whose number equals the received int, for example 13 gives
		 * WS_HYBRID_RESOURCE_PAC and 26 gives WS_HYBRID_RESOURCE_DATACENTERS. A newly added
		 * constant needs a matching case here, otherwise its number is read back as whatever value
		 * the instance held before.
		 */
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			int s = response.GetIntParameter();
			switch (s)
			{
			case 0:
			m_enumValue =  WS_HYBRID_RESOURCE_NONE;
				break;
			case 1:
			m_enumValue =  WS_HYBRID_RESOURCE_POLICY;
				break;
			case 2:
			m_enumValue =  WS_HYBRID_RESOURCE_USERS;
				break;
			case 3:
			m_enumValue =  WS_HYBRID_RESOURCE_LOGS;
				break;
			case 4:
			m_enumValue =  WS_HYBRID_RESOURCE_ACCOUNT;
				break;
			case 5:
			m_enumValue =  WS_HYBRID_RESOURCE_STATUS;
				break;
			case 6:
			m_enumValue =  WS_HYBRID_RESOURCE_CAPABILITIES;
				break;
			case 7:
			m_enumValue =  WS_HYBRID_RESOURCE_MOTD;
				break;
			case 8:
			m_enumValue =  WS_HYBRID_RESOURCE_LOG_SERVER_PUSH;
				break;
			case 9:
			m_enumValue =  WS_HYBRID_RESOURCE_DAS_RECEIVE;
				break;
			case 10:
			m_enumValue =  WS_HYBRID_RESOURCE_PASSWORD;
				break;
			case 11:
			m_enumValue =  WS_HYBRID_RESOURCE_LOG_CHECK;
				break;
			case 12:
			m_enumValue =  WS_HYBRID_RESOURCE_DAS_STATUS;
				break;
			case 13:
			m_enumValue =  WS_HYBRID_RESOURCE_PAC;
				break;
			case 14:
			m_enumValue =  WS_HYBRID_RESOURCE_CUSTOMFINALPAC;
				break;
			case 15:
			m_enumValue =  WS_HYBRID_RESOURCE_BLOCKPAGE;
				break;
			case 16:
			m_enumValue =  WS_HYBRID_RESOURCE_BLOCKPAGE_LOGO;
				break;
			case 17:
			m_enumValue =  WS_HYBRID_RESOURCE_ENDPOINT_INSTALL;
				break;
			case 18:
			m_enumValue =  WS_HYBRID_RESOURCE_ENDPOINT_DOWNLOADS;
				break;
			case 19:
			m_enumValue =  WS_HYBRID_RESOURCE_AUTHENTICATION;
				break;
			case 20:
			m_enumValue =  WS_HYBRID_RESOURCE_AUTHENTICATION_DOWNLOADS;
				break;
			case 21:
			m_enumValue =  WS_HYBRID_RESOURCE_URLS;
				break;
			case 22:
			m_enumValue =  WS_HYBRID_RESOURCE_REPORT;
				break;
			case 23:
			m_enumValue =  WS_HYBRID_RESOURCE_EXTENDED_TTL;
				break;
			case 24:
			m_enumValue =  WS_HYBRID_RESOURCE_CUSTOMAUTH;
				break;
			case 25:
			m_enumValue =  WS_HYBRID_RESOURCE_FAILOVER;
				break;
			case 26:
			m_enumValue =  WS_HYBRID_RESOURCE_DATACENTERS;
				break;
			}
		}
	}
	
	/**
	 * Wraps a single unsigned integer so a list of versions can hold typed records; on the wire it
	 * is just that one value, with no framing of its own.
	 */
	public static class WsHybridResourceVersion_wt implements WsWIFFLECustomType
	{	
		public WsWIFFLEUnsignedInteger intValue = new WsWIFFLEUnsignedInteger();
	
		//getter for intValue
		public long GetIntValue()
		{
			return this.intValue.getValue();
		}
	
		//setter for intValue
		public void SetIntValue(long value)
		{
			this.intValue.setValue(value);
		}
	
		
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			this.intValue.AddToMessage(message);
		}
	
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			this.intValue.GetFromMessage(response);
		}
	}
	
	/**
	 * Count-prefixed list of version wrappers; with versions 4 and 7 the message gets the count 2
	 * followed by the two values.
	 */
	public static class WsHybridResourceVersions_wt extends Vector implements WsWIFFLECustomType
	{	
		public WsHybridResourceVersions_wt()
		{
			super();
		}
	
		public WsHybridResourceVersions_wt(Vector v)
		{
			super();
			for (int i = 0; i < v.size(); i++)
			{
				WsHybridResourceVersion_wt data = (WsHybridResourceVersion_wt)v.elementAt(i);
				addElement(data);
			}
		}
	
		public WsHybridResourceVersion_wt GetElementAt(int index)
		{
			return (WsHybridResourceVersion_wt)super.elementAt(index);
		}
	
		
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			message.AddIntParameter(this.size());
			for (int i = 0; i < this.size(); i++)
			{
				WsHybridResourceVersion_wt data = (WsHybridResourceVersion_wt)elementAt(i);
				data.AddToMessage(message);
			}
		}
	
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			int s = response.GetIntParameter();
			for (int i = 0; i < s; i++)
			{
				WsHybridResourceVersion_wt data = new WsHybridResourceVersion_wt();
				data.GetFromMessage(response);
				this.addElement(data);
			}
		}
	}
	
	/**
	 * Pairs a resource kind with its list of versions. Both fields are replaced by reference
	 * through the setters, so sharing one versions list between two resources makes both send the
	 * same entries.
	 */
	public static class WsHybridResource_wt implements WsWIFFLECustomType
	{	
		public WsHybridResourceType_wt id = new WsHybridResourceType_wt();
		public WsHybridResourceVersions_wt versions = new WsHybridResourceVersions_wt();
	
		//getter for id
		public WsHybridResourceType_wt GetId()
		{
			return this.id;
		}
	
		//setter for id
		public void SetId(WsHybridResourceType_wt value)
		{
			this.id = value;
		}
	
		//getter for versions
		public WsHybridResourceVersions_wt GetVersions()
		{
			return this.versions;
		}
	
		//setter for versions
		public void SetVersions(WsHybridResourceVersions_wt value)
		{
			this.versions = value;
		}
	
		
		/**
		 * Writes the kind's int, then the versions count and values; for a POLICY resource with
		 * one version this is 1, then 1, then that version.
		 */
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			this.id.AddToMessage(message);
			this.versions.AddToMessage(message);
		}
	
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			this.id.GetFromMessage(response);
			this.versions.GetFromMessage(response);
		}
	}
	
	/**
	 * Count-prefixed list of resources, each carrying its own nested version list.
	 */
	public static class WsHybridResourceList_wt extends Vector implements WsWIFFLECustomType
	{	
		public WsHybridResourceList_wt()
		{
			super();
		}
	
		public WsHybridResourceList_wt(Vector v)
		{
			super();
			for (int i = 0; i < v.size(); i++)
			{
				WsHybridResource_wt data = (WsHybridResource_wt)v.elementAt(i);
				addElement(data);
			}
		}
	
		public WsHybridResource_wt GetElementAt(int index)
		{
			return (WsHybridResource_wt)super.elementAt(index);
		}
	
		
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			message.AddIntParameter(this.size());
			for (int i = 0; i < this.size(); i++)
			{
				WsHybridResource_wt data = (WsHybridResource_wt)elementAt(i);
				data.AddToMessage(message);
			}
		}
	
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			int s = response.GetIntParameter();
			for (int i = 0; i < s; i++)
			{
				WsHybridResource_wt data = new WsHybridResource_wt();
				data.GetFromMessage(response);
				this.addElement(data);
			}
		}
	}
	
	/**
	 * Top-level record for GetCapabilities and SetCapabilities: a version value followed by the
	 * resource list.
	 */
	public static class WsHybridCapabilities_wt implements WsWIFFLECustomType
	{	
		public WsWIFFLEUnsignedInteger version = new WsWIFFLEUnsignedInteger();
		public WsHybridResourceList_wt resources = new WsHybridResourceList_wt();
	
		//getter for version
		public long GetVersion()
		{
			return this.version.getValue();
		}
	
		//setter for version
		public void SetVersion(long value)
		{
			this.version.setValue(value);
		}
	
		//getter for resources
		public WsHybridResourceList_wt GetResources()
		{
			return this.resources;
		}
	
		//setter for resources
		public void SetResources(WsHybridResourceList_wt value)
		{
			this.resources = value;
		}
	
		
		/**
		 * Version first, resource list second; the reader relies on this order to know where the
		 * list count starts.
		 */
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			this.version.AddToMessage(message);
			this.resources.AddToMessage(message);
		}
	
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			this.version.GetFromMessage(response);
			this.resources.GetFromMessage(response);
		}
	}
	
	/**
	 * One error entry as a code and a text, both held in wrappers created with the record.
	 */
	public static class WsHybridResourceErrorInfo_wt implements WsWIFFLECustomType
	{	
		public WsWIFFLEUnsignedInteger errorCode = new WsWIFFLEUnsignedInteger();
		public WsWIFFLEWideString errorText = new WsWIFFLEWideString();
	
		//getter for errorCode
		public long GetErrorCode()
		{
			return this.errorCode.getValue();
		}
	
		//setter for errorCode
		public void SetErrorCode(long value)
		{
			this.errorCode.setValue(value);
		}
	
		//getter for errorText
		public String GetErrorText()
		{
			return this.errorText.getValue();
		}
	
		//setter for errorText
		public void SetErrorText(String value)
		{
			this.errorText.setValue(value);
		}
	
		
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			this.errorCode.AddToMessage(message);
			this.errorText.AddToMessage(message);
		}
	
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			this.errorCode.GetFromMessage(response);
			this.errorText.GetFromMessage(response);
		}
	}
	
	/**
	 * Count-prefixed list of error entries, used inside each resource status record.
	 */
	public static class WsHybridResourceErrorList_wt extends Vector implements WsWIFFLECustomType
	{	
		public WsHybridResourceErrorList_wt()
		{
			super();
		}
	
		public WsHybridResourceErrorList_wt(Vector v)
		{
			super();
			for (int i = 0; i < v.size(); i++)
			{
				WsHybridResourceErrorInfo_wt data = (WsHybridResourceErrorInfo_wt)v.elementAt(i);
				addElement(data);
			}
		}
	
		public WsHybridResourceErrorInfo_wt GetElementAt(int index)
		{
			return (WsHybridResourceErrorInfo_wt)super.elementAt(index);
		}
	
		
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			message.AddIntParameter(this.size());
			for (int i = 0; i < this.size(); i++)
			{
				WsHybridResourceErrorInfo_wt data = (WsHybridResourceErrorInfo_wt)elementAt(i);
				data.AddToMessage(message);
			}
		}
	
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			int s = response.GetIntParameter();
			for (int i = 0; i < s; i++)
			{
				WsHybridResourceErrorInfo_wt data = new WsHybridResourceErrorInfo_wt();
				data.GetFromMessage(response);
				this.addElement(data);
			}
		}
	}
	
	/**
	 * Status of one resource: its kind, two unsigned integer time values, an unsigned short retry
	 * count and a list of errors. GetStatusList, SetStatusList and GetErrorStatusList exchange
	 * lists of these records.
	 */
	public static class WsHybridResourceStatusInfo_wt implements WsWIFFLECustomType
	{	
		public WsHybridResourceType_wt resourceType = new WsHybridResourceType_wt();
		public WsWIFFLEUnsignedInteger lastSuccessTime = new WsWIFFLEUnsignedInteger();
		public WsWIFFLEUnsignedInteger lastErrorTime = new WsWIFFLEUnsignedInteger();
		public WsWIFFLEUnsignedShort retryCount = new WsWIFFLEUnsignedShort();
		public WsHybridResourceErrorList_wt errors = new WsHybridResourceErrorList_wt();
	
		//getter for resourceType
		public WsHybridResourceType_wt GetResourceType()
		{
			return this.resourceType;
		}
	
		//setter for resourceType
		public void SetResourceType(WsHybridResourceType_wt value)
		{
			this.resourceType = value;
		}
	
		//getter for lastSuccessTime
		public long GetLastSuccessTime()
		{
			return this.lastSuccessTime.getValue();
		}
	
		//setter for lastSuccessTime
		public void SetLastSuccessTime(long value)
		{
			this.lastSuccessTime.setValue(value);
		}
	
		//getter for lastErrorTime
		public long GetLastErrorTime()
		{
			return this.lastErrorTime.getValue();
		}
	
		//setter for lastErrorTime
		public void SetLastErrorTime(long value)
		{
			this.lastErrorTime.setValue(value);
		}
	
		//getter for retryCount
		public int GetRetryCount()
		{
			return this.retryCount.getValue();
		}
	
		//setter for retryCount
		public void SetRetryCount(int value)
		{
			this.retryCount.setValue(value);
		}
	
		//getter for errors
		public WsHybridResourceErrorList_wt GetErrors()
		{
			return this.errors;
		}
	
		//setter for errors
		public void SetErrors(WsHybridResourceErrorList_wt value)
		{
			this.errors = value;
		}
	
		
		/**
		 * Five steps in fixed order, the last being the count-prefixed error list; a status with
		 * no errors still writes a 0 count there, so the reader always finds a count.
		 */
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			this.resourceType.AddToMessage(message);
			this.lastSuccessTime.AddToMessage(message);
			this.lastErrorTime.AddToMessage(message);
			this.retryCount.AddToMessage(message);
			this.errors.AddToMessage(message);
		}
	
		/**
		 * Mirrors AddToMessage step for step; since the errors list appends, reading twice into
		 * one instance accumulates errors from both reads.
		 */
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			this.resourceType.GetFromMessage(response);
			this.lastSuccessTime.GetFromMessage(response);
			this.lastErrorTime.GetFromMessage(response);
			this.retryCount.GetFromMessage(response);
			this.errors.GetFromMessage(response);
		}
	}
	
	/**
	 * List of resource status records shared by the status methods and both error-status
	 * overloads.
	 */
	public static class WsHybridResourceStatusList_wt extends Vector implements WsWIFFLECustomType
	{	
		public WsHybridResourceStatusList_wt()
		{
			super();
		}
	
		public WsHybridResourceStatusList_wt(Vector v)
		{
			super();
			for (int i = 0; i < v.size(); i++)
			{
				WsHybridResourceStatusInfo_wt data = (WsHybridResourceStatusInfo_wt)v.elementAt(i);
				addElement(data);
			}
		}
	
		public WsHybridResourceStatusInfo_wt GetElementAt(int index)
		{
			return (WsHybridResourceStatusInfo_wt)super.elementAt(index);
		}
	
		
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			message.AddIntParameter(this.size());
			for (int i = 0; i < this.size(); i++)
			{
				WsHybridResourceStatusInfo_wt data = (WsHybridResourceStatusInfo_wt)elementAt(i);
				data.AddToMessage(message);
			}
		}
	
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			int s = response.GetIntParameter();
			for (int i = 0; i < s; i++)
			{
				WsHybridResourceStatusInfo_wt data = new WsHybridResourceStatusInfo_wt();
				data.GetFromMessage(response);
				this.addElement(data);
			}
		}
	}
	
	/**
	 * Nine log states numbered 0 through 8, sent as their int.
	 */
	public static class WsHybridLogStatusType_wt implements WsWIFFLECustomType
	{
		public static class WsEnumValue
		{
			private int m_val;
	
			private WsEnumValue(int value)
			{
				this.m_val = value;
			}
	
			public int GetValue()
			{
				return m_val;
			}
		}
	
		//const value WS_HYBRID_LOG_STATUS_NONE
		public static final WsEnumValue WS_HYBRID_LOG_STATUS_NONE = new WsEnumValue(0);
		//const value WS_HYBRID_LOG_STATUS_AVAILABLE_FOR_DOWNLOAD
		public static final WsEnumValue WS_HYBRID_LOG_STATUS_AVAILABLE_FOR_DOWNLOAD = new WsEnumValue(1);
		//const value WS_HYBRID_LOG_STATUS_ATTEMPTING_DOWNLOAD
		public static final WsEnumValue WS_HYBRID_LOG_STATUS_ATTEMPTING_DOWNLOAD = new WsEnumValue(2);
		//const value WS_HYBRID_LOG_STATUS_DOWNLOADED
		public static final WsEnumValue WS_HYBRID_LOG_STATUS_DOWNLOADED = new WsEnumValue(3);
		//const value WS_HYBRID_LOG_STATUS_ATTEMPTING_LOG_SERVER_SEND
		public static final WsEnumValue WS_HYBRID_LOG_STATUS_ATTEMPTING_LOG_SERVER_SEND = new WsEnumValue(4);
		//const value WS_HYBRID_LOG_STATUS_SENT_TO_LOG_SERVER
		public static final WsEnumValue WS_HYBRID_LOG_STATUS_SENT_TO_LOG_SERVER = new WsEnumValue(5);
		//const value WS_HYBRID_LOG_STATUS_DELETED
		public static final WsEnumValue WS_HYBRID_LOG_STATUS_DELETED = new WsEnumValue(6);
		//const value WS_HYBRID_LOG_STATUS_FAILED_TO_DOWNLOAD
		public static final WsEnumValue WS_HYBRID_LOG_STATUS_FAILED_TO_DOWNLOAD = new WsEnumValue(7);
		//const value WS_HYBRID_LOG_STATUS_FAILED_SEND_TO_LOG_SERVER
		public static final WsEnumValue WS_HYBRID_LOG_STATUS_FAILED_SEND_TO_LOG_SERVER = new WsEnumValue(8);
	
		private WsEnumValue m_enumValue;
	
		//Default constructor
		public WsHybridLogStatusType_wt()
		{ 
			this.m_enumValue = WsHybridLogStatusType_wt.WS_HYBRID_LOG_STATUS_NONE; 
		}
	
		//Constructor that takes a WsEnumValue
		public WsHybridLogStatusType_wt(WsEnumValue compositeValue)
		{
			if (compositeValue == null)
			{
				throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
			}
			this.m_enumValue = compositeValue;
		}
	
		//Getter for the enum
		public WsEnumValue GetEnumValue()
		{
			return m_enumValue;
		}
	
		//Setter for the enum
		public void SetEnumValue(WsEnumValue compositeValue)
		{
			if (compositeValue == null)
			{
				throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
			}
			m_enumValue = compositeValue;
		}
	
		
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			int intValue = this.m_enumValue.GetValue();
			message.AddIntParameter(intValue);
		}
	
		/**
		 * Unknown numbers keep the prior state; a fresh WsHybridLogInfo_wt starts at NONE, so
		 * reading 12 into it leaves NONE.
		 */
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			int s = response.GetIntParameter();
			switch (s)
			{
			case 0:
			m_enumValue =  WS_HYBRID_LOG_STATUS_NONE;
				break;
			case 1:
			m_enumValue =  WS_HYBRID_LOG_STATUS_AVAILABLE_FOR_DOWNLOAD;
				break;
			case 2:
			m_enumValue =  WS_HYBRID_LOG_STATUS_ATTEMPTING_DOWNLOAD;
				break;
			case 3:
			m_enumValue =  WS_HYBRID_LOG_STATUS_DOWNLOADED;
				break;
			case 4:
			m_enumValue =  WS_HYBRID_LOG_STATUS_ATTEMPTING_LOG_SERVER_SEND;
				break;
			case 5:
			m_enumValue =  WS_HYBRID_LOG_STATUS_SENT_TO_LOG_SERVER;
				break;
			case 6:
			m_enumValue =  WS_HYBRID_LOG_STATUS_DELETED;
				break;
			case 7:
			m_enumValue =  WS_HYBRID_LOG_STATUS_FAILED_TO_DOWNLOAD;
				break;
			case 8:
			m_enumValue =  WS_HYBRID_LOG_STATUS_FAILED_SEND_TO_LOG_SERVER;
				break;
			}
		}
	}
	
	/**
	 * Describes one log with eleven eagerly created fields: strings for the url, version and local
	 * file name, unsigned integer size and date values, unsigned short attempt counters and a
	 * status enumeration.
	 */
	public static class WsHybridLogInfo_wt implements WsWIFFLECustomType
	{	
		public WsWIFFLEWideString url = new WsWIFFLEWideString();
		public WsWIFFLEWideString logVersion = new WsWIFFLEWideString();
		public WsWIFFLEUnsignedInteger logSize = new WsWIFFLEUnsignedInteger();
		public WsHybridLogStatusType_wt status = new WsHybridLogStatusType_wt();
		public WsWIFFLEUnsignedInteger availableDate = new WsWIFFLEUnsignedInteger();
		public WsWIFFLEUnsignedShort downloadAttempts = new WsWIFFLEUnsignedShort();
		public WsWIFFLEUnsignedInteger downloadDate = new WsWIFFLEUnsignedInteger();
		public WsWIFFLEWideString localFilename = new WsWIFFLEWideString();
		public WsWIFFLEUnsignedShort logServerAttempts = new WsWIFFLEUnsignedShort();
		public WsWIFFLEUnsignedInteger logServerDate = new WsWIFFLEUnsignedInteger();
		public WsWIFFLEUnsignedInteger lastTransactionDate = new WsWIFFLEUnsignedInteger();
	
		//getter for url
		public String GetUrl()
		{
			return this.url.getValue();
		}
	
		//setter for url
		public void SetUrl(String value)
		{
			this.url.setValue(value);
		}
	
		//getter for logVersion
		public String GetLogVersion()
		{
			return this.logVersion.getValue();
		}
	
		//setter for logVersion
		public void SetLogVersion(String value)
		{
			this.logVersion.setValue(value);
		}
	
		//getter for logSize
		public long GetLogSize()
		{
			return this.logSize.getValue();
		}
	
		//setter for logSize
		public void SetLogSize(long value)
		{
			this.logSize.setValue(value);
		}
	
		//getter for status
		public WsHybridLogStatusType_wt GetStatus()
		{
			return this.status;
		}
	
		//setter for status
		public void SetStatus(WsHybridLogStatusType_wt value)
		{
			this.status = value;
		}
	
		//getter for availableDate
		public long GetAvailableDate()
		{
			return this.availableDate.getValue();
		}
	
		//setter for availableDate
		public void SetAvailableDate(long value)
		{
			this.availableDate.setValue(value);
		}
	
		//getter for downloadAttempts
		public int GetDownloadAttempts()
		{
			return this.downloadAttempts.getValue();
		}
	
		//setter for downloadAttempts
		public void SetDownloadAttempts(int value)
		{
			this.downloadAttempts.setValue(value);
		}
	
		//getter for downloadDate
		public long GetDownloadDate()
		{
			return this.downloadDate.getValue();
		}
	
		//setter for downloadDate
		public void SetDownloadDate(long value)
		{
			this.downloadDate.setValue(value);
		}
	
		//getter for localFilename
		public String GetLocalFilename()
		{
			return this.localFilename.getValue();
		}
	
		//setter for localFilename
		public void SetLocalFilename(String value)
		{
			this.localFilename.setValue(value);
		}
	
		//getter for logServerAttempts
		public int GetLogServerAttempts()
		{
			return this.logServerAttempts.getValue();
		}
	
		//setter for logServerAttempts
		public void SetLogServerAttempts(int value)
		{
			this.logServerAttempts.setValue(value);
		}
	
		//getter for logServerDate
		public long GetLogServerDate()
		{
			return this.logServerDate.getValue();
		}
	
		//setter for logServerDate
		public void SetLogServerDate(long value)
		{
			this.logServerDate.setValue(value);
		}
	
		//getter for lastTransactionDate
		public long GetLastTransactionDate()
		{
			return this.lastTransactionDate.getValue();
		}
	
		//setter for lastTransactionDate
		public void SetLastTransactionDate(long value)
		{
			this.lastTransactionDate.setValue(value);
		}
	
		
		/**
		 * Wire order for the eleven fields; the reader below must follow it exactly, since the
		 * status int sits between the size and the available date.
		 */
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			this.url.AddToMessage(message);
			this.logVersion.AddToMessage(message);
			this.logSize.AddToMessage(message);
			this.status.AddToMessage(message);
			this.availableDate.AddToMessage(message);
			this.downloadAttempts.AddToMessage(message);
			this.downloadDate.AddToMessage(message);
			this.localFilename.AddToMessage(message);
			this.logServerAttempts.AddToMessage(message);
			this.logServerDate.AddToMessage(message);
			this.lastTransactionDate.AddToMessage(message);
		}
	
		/**
		 * Reads the same eleven steps; a decode error midway leaves the fields before it updated
		 * and the rest at their old values.
		 */
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			this.url.GetFromMessage(response);
			this.logVersion.GetFromMessage(response);
			this.logSize.GetFromMessage(response);
			this.status.GetFromMessage(response);
			this.availableDate.GetFromMessage(response);
			this.downloadAttempts.GetFromMessage(response);
			this.downloadDate.GetFromMessage(response);
			this.localFilename.GetFromMessage(response);
			this.logServerAttempts.GetFromMessage(response);
			this.logServerDate.GetFromMessage(response);
			this.lastTransactionDate.GetFromMessage(response);
		}
	}
	
	/**
	 * Count-prefixed list of log records.
	 */
	public static class WsHybridLogList_wt extends Vector implements WsWIFFLECustomType
	{	
		public WsHybridLogList_wt()
		{
			super();
		}
	
		public WsHybridLogList_wt(Vector v)
		{
			super();
			for (int i = 0; i < v.size(); i++)
			{
				WsHybridLogInfo_wt data = (WsHybridLogInfo_wt)v.elementAt(i);
				addElement(data);
			}
		}
	
		public WsHybridLogInfo_wt GetElementAt(int index)
		{
			return (WsHybridLogInfo_wt)super.elementAt(index);
		}
	
		
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			message.AddIntParameter(this.size());
			for (int i = 0; i < this.size(); i++)
			{
				WsHybridLogInfo_wt data = (WsHybridLogInfo_wt)elementAt(i);
				data.AddToMessage(message);
			}
		}
	
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			int s = response.GetIntParameter();
			for (int i = 0; i < s; i++)
			{
				WsHybridLogInfo_wt data = new WsHybridLogInfo_wt();
				data.GetFromMessage(response);
				this.addElement(data);
			}
		}
	}
	
	/**
	 * Seven user-file states numbered 0 through 6.
	 */
	public static class WsHybridUsersStatusType_wt implements WsWIFFLECustomType
	{
		public static class WsEnumValue
		{
			private int m_val;
	
			private WsEnumValue(int value)
			{
				this.m_val = value;
			}
	
			public int GetValue()
			{
				return m_val;
			}
		}
	
		//const value WS_HYBRID_USERS_STATUS_NONE
		public static final WsEnumValue WS_HYBRID_USERS_STATUS_NONE = new WsEnumValue(0);
		//const value WS_HYBRID_USERS_STATUS_RECEIVED
		public static final WsEnumValue WS_HYBRID_USERS_STATUS_RECEIVED = new WsEnumValue(1);
		//const value WS_HYBRID_USERS_STATUS_ATTEMPTING_SEND
		public static final WsEnumValue WS_HYBRID_USERS_STATUS_ATTEMPTING_SEND = new WsEnumValue(2);
		//const value WS_HYBRID_USERS_STATUS_SENT
		public static final WsEnumValue WS_HYBRID_USERS_STATUS_SENT = new WsEnumValue(3);
		//const value WS_HYBRID_USERS_STATUS_DELETED
		public static final WsEnumValue WS_HYBRID_USERS_STATUS_DELETED = new WsEnumValue(4);
		//const value WS_HYBRID_USERS_STATUS_FAILED_SEND
		public static final WsEnumValue WS_HYBRID_USERS_STATUS_FAILED_SEND = new WsEnumValue(5);
		//const value WS_HYBRID_USERS_STATUS_WAIT_ASYNC_RESPONSE
		public static final WsEnumValue WS_HYBRID_USERS_STATUS_WAIT_ASYNC_RESPONSE = new WsEnumValue(6);
	
		private WsEnumValue m_enumValue;
	
		//Default constructor
		public WsHybridUsersStatusType_wt()
		{ 
			this.m_enumValue = WsHybridUsersStatusType_wt.WS_HYBRID_USERS_STATUS_NONE; 
		}
	
		//Constructor that takes a WsEnumValue
		public WsHybridUsersStatusType_wt(WsEnumValue compositeValue)
		{
			if (compositeValue == null)
			{
				throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
			}
			this.m_enumValue = compositeValue;
		}
	
		//Getter for the enum
		public WsEnumValue GetEnumValue()
		{
			return m_enumValue;
		}
	
		//Setter for the enum
		public void SetEnumValue(WsEnumValue compositeValue)
		{
			if (compositeValue == null)
			{
				throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
			}
			m_enumValue = compositeValue;
		}
	
		
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			int intValue = this.m_enumValue.GetValue();
			message.AddIntParameter(intValue);
		}
	
		/**
		 * Maps 0 to 6 onto the constants, for example 6 gives
		 * WS_HYBRID_USERS_STATUS_WAIT_ASYNC_RESPONSE; 7 or more changes nothing.
		 */
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			int s = response.GetIntParameter();
			switch (s)
			{
			case 0:
			m_enumValue =  WS_HYBRID_USERS_STATUS_NONE;
				break;
			case 1:
			m_enumValue =  WS_HYBRID_USERS_STATUS_RECEIVED;
				break;
			case 2:
			m_enumValue =  WS_HYBRID_USERS_STATUS_ATTEMPTING_SEND;
				break;
			case 3:
			m_enumValue =  WS_HYBRID_USERS_STATUS_SENT;
				break;
			case 4:
			m_enumValue =  WS_HYBRID_USERS_STATUS_DELETED;
				break;
			case 5:
			m_enumValue =  WS_HYBRID_USERS_STATUS_FAILED_SEND;
				break;
			case 6:
			m_enumValue =  WS_HYBRID_USERS_STATUS_WAIT_ASYNC_RESPONSE;
				break;
			}
		}
	}
	
	/**
	 * Three transfer kinds, NONE 0, PUT 1 and POST 2, sent as ints.
	 */
	public static class WsHybridUsersTransType_wt implements WsWIFFLECustomType
	{
		public static class WsEnumValue
		{
			private int m_val;
	
			private WsEnumValue(int value)
			{
				this.m_val = value;
			}
	
			public int GetValue()
			{
				return m_val;
			}
		}
	
		//const value WS_HYBRID_USERS_TRANS_TYPE_NONE
		public static final WsEnumValue WS_HYBRID_USERS_TRANS_TYPE_NONE = new WsEnumValue(0);
		//const value WS_HYBRID_USERS_TRANS_TYPE_PUT
		public static final WsEnumValue WS_HYBRID_USERS_TRANS_TYPE_PUT = new WsEnumValue(1);
		//const value WS_HYBRID_USERS_TRANS_TYPE_POST
		public static final WsEnumValue WS_HYBRID_USERS_TRANS_TYPE_POST = new WsEnumValue(2);
	
		private WsEnumValue m_enumValue;
	
		//Default constructor
		public WsHybridUsersTransType_wt()
		{ 
			this.m_enumValue = WsHybridUsersTransType_wt.WS_HYBRID_USERS_TRANS_TYPE_NONE; 
		}
	
		//Constructor that takes a WsEnumValue
		public WsHybridUsersTransType_wt(WsEnumValue compositeValue)
		{
			if (compositeValue == null)
			{
				throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
			}
			this.m_enumValue = compositeValue;
		}
	
		//Getter for the enum
		public WsEnumValue GetEnumValue()
		{
			return m_enumValue;
		}
	
		//Setter for the enum
		public void SetEnumValue(WsEnumValue compositeValue)
		{
			if (compositeValue == null)
			{
				throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
			}
			m_enumValue = compositeValue;
		}
	
		
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			int intValue = this.m_enumValue.GetValue();
			message.AddIntParameter(intValue);
		}
	
		/**
		 * Any number other than 0, 1 or 2 leaves the current kind in place.
		 */
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			int s = response.GetIntParameter();
			switch (s)
			{
			case 0:
			m_enumValue =  WS_HYBRID_USERS_TRANS_TYPE_NONE;
				break;
			case 1:
			m_enumValue =  WS_HYBRID_USERS_TRANS_TYPE_PUT;
				break;
			case 2:
			m_enumValue =  WS_HYBRID_USERS_TRANS_TYPE_POST;
				break;
			}
		}
	}
	
	/**
	 * Describes one users file: its name, transfer kind, status, unsigned integer dates, an
	 * unsigned short send counter and an eTag string.
	 */
	public static class WsHybridUsersInfo_wt implements WsWIFFLECustomType
	{	
		public WsWIFFLEWideString filename = new WsWIFFLEWideString();
		public WsHybridUsersTransType_wt transType = new WsHybridUsersTransType_wt();
		public WsHybridUsersStatusType_wt status = new WsHybridUsersStatusType_wt();
		public WsWIFFLEUnsignedInteger receiveDate = new WsWIFFLEUnsignedInteger();
		public WsWIFFLEUnsignedShort sendAttempts = new WsWIFFLEUnsignedShort();
		public WsWIFFLEUnsignedInteger sendDate = new WsWIFFLEUnsignedInteger();
		public WsWIFFLEWideString eTag = new WsWIFFLEWideString();
		public WsWIFFLEUnsignedInteger lastTransactionDate = new WsWIFFLEUnsignedInteger();
	
		//getter for filename
		public String GetFilename()
		{
			return this.filename.getValue();
		}
	
		//setter for filename
		public void SetFilename(String value)
		{
			this.filename.setValue(value);
		}
	
		//getter for transType
		public WsHybridUsersTransType_wt GetTransType()
		{
			return this.transType;
		}
	
		//setter for transType
		public void SetTransType(WsHybridUsersTransType_wt value)
		{
			this.transType = value;
		}
	
		//getter for status
		public WsHybridUsersStatusType_wt GetStatus()
		{
			return this.status;
		}
	
		//setter for status
		public void SetStatus(WsHybridUsersStatusType_wt value)
		{
			this.status = value;
		}
	
		//getter for receiveDate
		public long GetReceiveDate()
		{
			return this.receiveDate.getValue();
		}
	
		//setter for receiveDate
		public void SetReceiveDate(long value)
		{
			this.receiveDate.setValue(value);
		}
	
		//getter for sendAttempts
		public int GetSendAttempts()
		{
			return this.sendAttempts.getValue();
		}
	
		//setter for sendAttempts
		public void SetSendAttempts(int value)
		{
			this.sendAttempts.setValue(value);
		}
	
		//getter for sendDate
		public long GetSendDate()
		{
			return this.sendDate.getValue();
		}
	
		//setter for sendDate
		public void SetSendDate(long value)
		{
			this.sendDate.setValue(value);
		}
	
		//getter for eTag
		public String GetETag()
		{
			return this.eTag.getValue();
		}
	
		//setter for eTag
		public void SetETag(String value)
		{
			this.eTag.setValue(value);
		}
	
		//getter for lastTransactionDate
		public long GetLastTransactionDate()
		{
			return this.lastTransactionDate.getValue();
		}
	
		//setter for lastTransactionDate
		public void SetLastTransactionDate(long value)
		{
			this.lastTransactionDate.setValue(value);
		}
	
		
		/**
		 * Eight fields in fixed order, with the two enumeration ints, transType then status,
		 * written back to back after the file name; swapping them on one side would swap their
		 * meanings on the other.
		 */
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			this.filename.AddToMessage(message);
			this.transType.AddToMessage(message);
			this.status.AddToMessage(message);
			this.receiveDate.AddToMessage(message);
			this.sendAttempts.AddToMessage(message);
			this.sendDate.AddToMessage(message);
			this.eTag.AddToMessage(message);
			this.lastTransactionDate.AddToMessage(message);
		}
	
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			this.filename.GetFromMessage(response);
			this.transType.GetFromMessage(response);
			this.status.GetFromMessage(response);
			this.receiveDate.GetFromMessage(response);
			this.sendAttempts.GetFromMessage(response);
			this.sendDate.GetFromMessage(response);
			this.eTag.GetFromMessage(response);
			this.lastTransactionDate.GetFromMessage(response);
		}
	}
	
	/**
	 * Count-prefixed list of users records.
	 */
	public static class WsHybridUsersList_wt extends Vector implements WsWIFFLECustomType
	{	
		public WsHybridUsersList_wt()
		{
			super();
		}
	
		public WsHybridUsersList_wt(Vector v)
		{
			super();
			for (int i = 0; i < v.size(); i++)
			{
				WsHybridUsersInfo_wt data = (WsHybridUsersInfo_wt)v.elementAt(i);
				addElement(data);
			}
		}
	
		public WsHybridUsersInfo_wt GetElementAt(int index)
		{
			return (WsHybridUsersInfo_wt)super.elementAt(index);
		}
	
		
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			message.AddIntParameter(this.size());
			for (int i = 0; i < this.size(); i++)
			{
				WsHybridUsersInfo_wt data = (WsHybridUsersInfo_wt)elementAt(i);
				data.AddToMessage(message);
			}
		}
	
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			int s = response.GetIntParameter();
			for (int i = 0; i < s; i++)
			{
				WsHybridUsersInfo_wt data = new WsHybridUsersInfo_wt();
				data.GetFromMessage(response);
				this.addElement(data);
			}
		}
	}
	
	/**
	 * Seven policy states 0 through 6; DELETE is 4 and DELETED is 5, two separate constants.
	 */
	public static class WsHybridPolicyStatusType_wt implements WsWIFFLECustomType
	{
		public static class WsEnumValue
		{
			private int m_val;
	
			private WsEnumValue(int value)
			{
				this.m_val = value;
			}
	
			public int GetValue()
			{
				return m_val;
			}
		}
	
		//const value WS_HYBRID_POLICY_STATUS_NONE
		public static final WsEnumValue WS_HYBRID_POLICY_STATUS_NONE = new WsEnumValue(0);
		//const value WS_HYBRID_POLICY_STATUS_EXTRACTED
		public static final WsEnumValue WS_HYBRID_POLICY_STATUS_EXTRACTED = new WsEnumValue(1);
		//const value WS_HYBRID_POLICY_STATUS_ATTEMPTING_SEND
		public static final WsEnumValue WS_HYBRID_POLICY_STATUS_ATTEMPTING_SEND = new WsEnumValue(2);
		//const value WS_HYBRID_POLICY_STATUS_SENT
		public static final WsEnumValue WS_HYBRID_POLICY_STATUS_SENT = new WsEnumValue(3);
		//const value WS_HYBRID_POLICY_STATUS_DELETE
		public static final WsEnumValue WS_HYBRID_POLICY_STATUS_DELETE = new WsEnumValue(4);
		//const value WS_HYBRID_POLICY_STATUS_DELETED
		public static final WsEnumValue WS_HYBRID_POLICY_STATUS_DELETED = new WsEnumValue(5);
		//const value WS_HYBRID_POLICY_STATUS_FAILED_SEND
		public static final WsEnumValue WS_HYBRID_POLICY_STATUS_FAILED_SEND = new WsEnumValue(6);
	
		private WsEnumValue m_enumValue;
	
		//Default constructor
		public WsHybridPolicyStatusType_wt()
		{ 
			this.m_enumValue = WsHybridPolicyStatusType_wt.WS_HYBRID_POLICY_STATUS_NONE; 
		}
	
		//Constructor that takes a WsEnumValue
		public WsHybridPolicyStatusType_wt(WsEnumValue compositeValue)
		{
			if (compositeValue == null)
			{
				throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
			}
			this.m_enumValue = compositeValue;
		}
	
		//Getter for the enum
		public WsEnumValue GetEnumValue()
		{
			return m_enumValue;
		}
	
		//Setter for the enum
		public void SetEnumValue(WsEnumValue compositeValue)
		{
			if (compositeValue == null)
			{
				throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
			}
			m_enumValue = compositeValue;
		}
	
		
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			int intValue = this.m_enumValue.GetValue();
			message.AddIntParameter(intValue);
		}
	
		/**
		 * Unknown numbers leave the current state; a received 5 reads as
		 * WS_HYBRID_POLICY_STATUS_DELETED.
		 */
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			int s = response.GetIntParameter();
			switch (s)
			{
			case 0:
			m_enumValue =  WS_HYBRID_POLICY_STATUS_NONE;
				break;
			case 1:
			m_enumValue =  WS_HYBRID_POLICY_STATUS_EXTRACTED;
				break;
			case 2:
			m_enumValue =  WS_HYBRID_POLICY_STATUS_ATTEMPTING_SEND;
				break;
			case 3:
			m_enumValue =  WS_HYBRID_POLICY_STATUS_SENT;
				break;
			case 4:
			m_enumValue =  WS_HYBRID_POLICY_STATUS_DELETE;
				break;
			case 5:
			m_enumValue =  WS_HYBRID_POLICY_STATUS_DELETED;
				break;
			case 6:
			m_enumValue =  WS_HYBRID_POLICY_STATUS_FAILED_SEND;
				break;
			}
		}
	}
	
	/**
	 * Describes one policy file with seven fields; it has the users record's shape except that
	 * there is no transfer kind and extractDate stands where receiveDate is.
	 */
	public static class WsHybridPolicyInfo_wt implements WsWIFFLECustomType
	{	
		public WsWIFFLEWideString filename = new WsWIFFLEWideString();
		public WsHybridPolicyStatusType_wt status = new WsHybridPolicyStatusType_wt();
		public WsWIFFLEUnsignedInteger extractDate = new WsWIFFLEUnsignedInteger();
		public WsWIFFLEUnsignedShort sendAttempts = new WsWIFFLEUnsignedShort();
		public WsWIFFLEUnsignedInteger sendDate = new WsWIFFLEUnsignedInteger();
		public WsWIFFLEWideString eTag = new WsWIFFLEWideString();
		public WsWIFFLEUnsignedInteger lastTransactionDate = new WsWIFFLEUnsignedInteger();
	
		//getter for filename
		public String GetFilename()
		{
			return this.filename.getValue();
		}
	
		//setter for filename
		public void SetFilename(String value)
		{
			this.filename.setValue(value);
		}
	
		//getter for status
		public WsHybridPolicyStatusType_wt GetStatus()
		{
			return this.status;
		}
	
		//setter for status
		public void SetStatus(WsHybridPolicyStatusType_wt value)
		{
			this.status = value;
		}
	
		//getter for extractDate
		public long GetExtractDate()
		{
			return this.extractDate.getValue();
		}
	
		//setter for extractDate
		public void SetExtractDate(long value)
		{
			this.extractDate.setValue(value);
		}
	
		//getter for sendAttempts
		public int GetSendAttempts()
		{
			return this.sendAttempts.getValue();
		}
	
		//setter for sendAttempts
		public void SetSendAttempts(int value)
		{
			this.sendAttempts.setValue(value);
		}
	
		//getter for sendDate
		public long GetSendDate()
		{
			return this.sendDate.getValue();
		}
	
		//setter for sendDate
		public void SetSendDate(long value)
		{
			this.sendDate.setValue(value);
		}
	
		//getter for eTag
		public String GetETag()
		{
			return this.eTag.getValue();
		}
	
		//setter for eTag
		public void SetETag(String value)
		{
			this.eTag.setValue(value);
		}
	
		//getter for lastTransactionDate
		public long GetLastTransactionDate()
		{
			return this.lastTransactionDate.getValue();
		}
	
		//setter for lastTransactionDate
		public void SetLastTransactionDate(long value)
		{
			this.lastTransactionDate.setValue(value);
		}
	
		
		/**
		 * Writes the seven fields in the order GetFromMessage reads them.
		 */
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			this.filename.AddToMessage(message);
			this.status.AddToMessage(message);
			this.extractDate.AddToMessage(message);
			this.sendAttempts.AddToMessage(message);
			this.sendDate.AddToMessage(message);
			this.eTag.AddToMessage(message);
			this.lastTransactionDate.AddToMessage(message);
		}
	
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			this.filename.GetFromMessage(response);
			this.status.GetFromMessage(response);
			this.extractDate.GetFromMessage(response);
			this.sendAttempts.GetFromMessage(response);
			this.sendDate.GetFromMessage(response);
			this.eTag.GetFromMessage(response);
			this.lastTransactionDate.GetFromMessage(response);
		}
	}
	
	/**
	 * Count-prefixed list of policy records.
	 */
	public static class WsHybridPolicyList_wt extends Vector implements WsWIFFLECustomType
	{	
		public WsHybridPolicyList_wt()
		{
			super();
		}
	
		public WsHybridPolicyList_wt(Vector v)
		{
			super();
			for (int i = 0; i < v.size(); i++)
			{
				WsHybridPolicyInfo_wt data = (WsHybridPolicyInfo_wt)v.elementAt(i);
				addElement(data);
			}
		}
	
		public WsHybridPolicyInfo_wt GetElementAt(int index)
		{
			return (WsHybridPolicyInfo_wt)super.elementAt(index);
		}
	
		
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			message.AddIntParameter(this.size());
			for (int i = 0; i < this.size(); i++)
			{
				WsHybridPolicyInfo_wt data = (WsHybridPolicyInfo_wt)elementAt(i);
				data.AddToMessage(message);
			}
		}
	
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			int s = response.GetIntParameter();
			for (int i = 0; i < s; i++)
			{
				WsHybridPolicyInfo_wt data = new WsHybridPolicyInfo_wt();
				data.GetFromMessage(response);
				this.addElement(data);
			}
		}
	}
	
	/**
	 * Has a single constant, numbered 0. Because the WsEnumValue constructor is private and only
	 * that constant is made here, every instance holds it.
	 */
	public static class WsHybridScheduleType_wt implements WsWIFFLECustomType
	{
		public static class WsEnumValue
		{
			private int m_val;
	
			private WsEnumValue(int value)
			{
				this.m_val = value;
			}
	
			public int GetValue()
			{
				return m_val;
			}
		}
	
		//const value WS_HYBRID_SCHEDULE_LOGRETREIVE
		public static final WsEnumValue WS_HYBRID_SCHEDULE_LOGRETREIVE = new WsEnumValue(0);
	
		private WsEnumValue m_enumValue;
	
		//Default constructor
		public WsHybridScheduleType_wt()
		{ 
			this.m_enumValue = WsHybridScheduleType_wt.WS_HYBRID_SCHEDULE_LOGRETREIVE; 
		}
	
		//Constructor that takes a WsEnumValue
		public WsHybridScheduleType_wt(WsEnumValue compositeValue)
		{
			if (compositeValue == null)
			{
				throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
			}
			this.m_enumValue = compositeValue;
		}
	
		//Getter for the enum
		public WsEnumValue GetEnumValue()
		{
			return m_enumValue;
		}
	
		//Setter for the enum
		public void SetEnumValue(WsEnumValue compositeValue)
		{
			if (compositeValue == null)
			{
				throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
			}
			m_enumValue = compositeValue;
		}
	
		
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			int intValue = this.m_enumValue.GetValue();
			message.AddIntParameter(intValue);
		}
	
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			// Only 0 is recognized; since an instance already holds that constant, reading any
			// number leaves it unchanged in effect.
			int s = response.GetIntParameter();
			switch (s)
			{
			case 0:
			m_enumValue =  WS_HYBRID_SCHEDULE_LOGRETREIVE;
				break;
			}
		}
	}
	
	/**
	 * One schedule entry: its type followed by three unsigned byte values, which the getters
	 * return as short.
	 */
	public static class WsHybridScheduleInfo_wt implements WsWIFFLECustomType
	{	
		public WsHybridScheduleType_wt scheduleType = new WsHybridScheduleType_wt();
		public WsWIFFLEUnsignedByte startHour = new WsWIFFLEUnsignedByte();
		public WsWIFFLEUnsignedByte endHour = new WsWIFFLEUnsignedByte();
		public WsWIFFLEUnsignedByte days = new WsWIFFLEUnsignedByte();
	
		//getter for scheduleType
		public WsHybridScheduleType_wt GetScheduleType()
		{
			return this.scheduleType;
		}
	
		//setter for scheduleType
		public void SetScheduleType(WsHybridScheduleType_wt value)
		{
			this.scheduleType = value;
		}
	
		//getter for startHour
		public short GetStartHour()
		{
			return this.startHour.getValue();
		}
	
		//setter for startHour
		public void SetStartHour(short value)
		{
			this.startHour.setValue(value);
		}
	
		//getter for endHour
		public short GetEndHour()
		{
			return this.endHour.getValue();
		}
	
		//setter for endHour
		public void SetEndHour(short value)
		{
			this.endHour.setValue(value);
		}
	
		//getter for days
		public short GetDays()
		{
			return this.days.getValue();
		}
	
		//setter for days
		public void SetDays(short value)
		{
			this.days.setValue(value);
		}
	
		
		/**
		 * The type int first, then startHour, endHour and days in that order.
		 */
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			this.scheduleType.AddToMessage(message);
			this.startHour.AddToMessage(message);
			this.endHour.AddToMessage(message);
			this.days.AddToMessage(message);
		}
	
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			this.scheduleType.GetFromMessage(response);
			this.startHour.GetFromMessage(response);
			this.endHour.GetFromMessage(response);
			this.days.GetFromMessage(response);
		}
	}
	
	/**
	 * Count-prefixed list of schedule entries.
	 */
	public static class WsHybridScheduleList_wt extends Vector implements WsWIFFLECustomType
	{	
		public WsHybridScheduleList_wt()
		{
			super();
		}
	
		public WsHybridScheduleList_wt(Vector v)
		{
			super();
			for (int i = 0; i < v.size(); i++)
			{
				WsHybridScheduleInfo_wt data = (WsHybridScheduleInfo_wt)v.elementAt(i);
				addElement(data);
			}
		}
	
		public WsHybridScheduleInfo_wt GetElementAt(int index)
		{
			return (WsHybridScheduleInfo_wt)super.elementAt(index);
		}
	
		
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			message.AddIntParameter(this.size());
			for (int i = 0; i < this.size(); i++)
			{
				WsHybridScheduleInfo_wt data = (WsHybridScheduleInfo_wt)elementAt(i);
				data.AddToMessage(message);
			}
		}
	
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			int s = response.GetIntParameter();
			for (int i = 0; i < s; i++)
			{
				WsHybridScheduleInfo_wt data = new WsHybridScheduleInfo_wt();
				data.GetFromMessage(response);
				this.addElement(data);
			}
		}
	}
	
	/**
	 * Outbound proxy settings: a flag, an address string, an unsigned short port, a user name and
	 * a WsWIFFLEPassword.
	 */
	public static class WsHybridProxySettings_wt implements WsWIFFLECustomType
	{	
		public WsWIFFLEBoolean useProxy = new WsWIFFLEBoolean();
		public WsWIFFLEWideString address = new WsWIFFLEWideString();
		public WsWIFFLEUnsignedShort port = new WsWIFFLEUnsignedShort();
		public WsWIFFLEWideString username = new WsWIFFLEWideString();
		/**
		 * Unlike the other fields, the password is exposed as its wrapper object rather than a
		 * String; GetPassword returns this same object and SetPassword swaps it, so changes
		 * through the returned object affect what AddToMessage sends.
		 */
		public WsWIFFLEPassword password = new WsWIFFLEPassword();
	
		//getter for useProxy
		public boolean GetUseProxy()
		{
			return this.useProxy.getValue();
		}
	
		//setter for useProxy
		public void SetUseProxy(boolean value)
		{
			this.useProxy.setValue(value);
		}
	
		//getter for address
		public String GetAddress()
		{
			return this.address.getValue();
		}
	
		//setter for address
		public void SetAddress(String value)
		{
			this.address.setValue(value);
		}
	
		//getter for port
		public int GetPort()
		{
			return this.port.getValue();
		}
	
		//setter for port
		public void SetPort(int value)
		{
			this.port.setValue(value);
		}
	
		//getter for username
		public String GetUsername()
		{
			return this.username.getValue();
		}
	
		//setter for username
		public void SetUsername(String value)
		{
			this.username.setValue(value);
		}
	
		//getter for password
		public WsWIFFLEPassword GetPassword()
		{
			return this.password;
		}
	
		//setter for password
		public void SetPassword(WsWIFFLEPassword value)
		{
			this.password = value;
		}
	
		
		/**
		 * Flag, address, port, user name and password in that order; the password is written by
		 * its own AddToMessage.
		 */
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			this.useProxy.AddToMessage(message);
			this.address.AddToMessage(message);
			this.port.AddToMessage(message);
			this.username.AddToMessage(message);
			this.password.AddToMessage(message);
		}
	
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			this.useProxy.GetFromMessage(response);
			this.address.GetFromMessage(response);
			this.port.GetFromMessage(response);
			this.username.GetFromMessage(response);
			this.password.GetFromMessage(response);
		}
	}
	
	/**
	 * Three failover states, DISABLED 0, PENDING 1 and ENABLED 2; a default instance is DISABLED,
	 * since this enumeration has no NONE value.
	 */
	public static class WsHybridFailoverStatusType_wt implements WsWIFFLECustomType
	{
		public static class WsEnumValue
		{
			private int m_val;
	
			private WsEnumValue(int value)
			{
				this.m_val = value;
			}
	
			public int GetValue()
			{
				return m_val;
			}
		}
	
		//const value WS_HYBRID_FAILOVER_STATUS_DISABLED
		public static final WsEnumValue WS_HYBRID_FAILOVER_STATUS_DISABLED = new WsEnumValue(0);
		//const value WS_HYBRID_FAILOVER_STATUS_PENDING
		public static final WsEnumValue WS_HYBRID_FAILOVER_STATUS_PENDING = new WsEnumValue(1);
		//const value WS_HYBRID_FAILOVER_STATUS_ENABLED
		public static final WsEnumValue WS_HYBRID_FAILOVER_STATUS_ENABLED = new WsEnumValue(2);
	
		private WsEnumValue m_enumValue;
	
		//Default constructor
		public WsHybridFailoverStatusType_wt()
		{ 
			this.m_enumValue = WsHybridFailoverStatusType_wt.WS_HYBRID_FAILOVER_STATUS_DISABLED; 
		}
	
		//Constructor that takes a WsEnumValue
		public WsHybridFailoverStatusType_wt(WsEnumValue compositeValue)
		{
			if (compositeValue == null)
			{
				throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
			}
			this.m_enumValue = compositeValue;
		}
	
		//Getter for the enum
		public WsEnumValue GetEnumValue()
		{
			return m_enumValue;
		}
	
		//Setter for the enum
		public void SetEnumValue(WsEnumValue compositeValue)
		{
			if (compositeValue == null)
			{
				throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
			}
			m_enumValue = compositeValue;
		}
	
		
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			int intValue = this.m_enumValue.GetValue();
			message.AddIntParameter(intValue);
		}
	
		/**
		 * Numbers other than 0 to 2 leave the current state.
		 */
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			int s = response.GetIntParameter();
			switch (s)
			{
			case 0:
			m_enumValue =  WS_HYBRID_FAILOVER_STATUS_DISABLED;
				break;
			case 1:
			m_enumValue =  WS_HYBRID_FAILOVER_STATUS_PENDING;
				break;
			case 2:
			m_enumValue =  WS_HYBRID_FAILOVER_STATUS_ENABLED;
				break;
			}
		}
	}
	
	/**
	 * One failover request: a name string, its status, an unsigned integer user count and a
	 * datacenter string.
	 */
	public static class WsHybridFailoverRequest_wt implements WsWIFFLECustomType
	{	
		public WsWIFFLEWideString name = new WsWIFFLEWideString();
		public WsHybridFailoverStatusType_wt status = new WsHybridFailoverStatusType_wt();
		public WsWIFFLEUnsignedInteger userCount = new WsWIFFLEUnsignedInteger();
		public WsWIFFLEWideString datacenter = new WsWIFFLEWideString();
	
		//getter for name
		public String GetName()
		{
			return this.name.getValue();
		}
	
		//setter for name
		public void SetName(String value)
		{
			this.name.setValue(value);
		}
	
		//getter for status
		public WsHybridFailoverStatusType_wt GetStatus()
		{
			return this.status;
		}
	
		//setter for status
		public void SetStatus(WsHybridFailoverStatusType_wt value)
		{
			this.status = value;
		}
	
		//getter for userCount
		public long GetUserCount()
		{
			return this.userCount.getValue();
		}
	
		//setter for userCount
		public void SetUserCount(long value)
		{
			this.userCount.setValue(value);
		}
	
		//getter for datacenter
		public String GetDatacenter()
		{
			return this.datacenter.getValue();
		}
	
		//setter for datacenter
		public void SetDatacenter(String value)
		{
			this.datacenter.setValue(value);
		}
	
		
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			this.name.AddToMessage(message);
			this.status.AddToMessage(message);
			this.userCount.AddToMessage(message);
			this.datacenter.AddToMessage(message);
		}
	
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			this.name.GetFromMessage(response);
			this.status.GetFromMessage(response);
			this.userCount.GetFromMessage(response);
			this.datacenter.GetFromMessage(response);
		}
	}
	
	/**
	 * Count-prefixed list of failover requests, used for both the active and the dismissed request
	 * lists.
	 */
	public static class WsHybridFailoverRequestList_wt extends Vector implements WsWIFFLECustomType
	{	
		public WsHybridFailoverRequestList_wt()
		{
			super();
		}
	
		public WsHybridFailoverRequestList_wt(Vector v)
		{
			super();
			for (int i = 0; i < v.size(); i++)
			{
				WsHybridFailoverRequest_wt data = (WsHybridFailoverRequest_wt)v.elementAt(i);
				addElement(data);
			}
		}
	
		public WsHybridFailoverRequest_wt GetElementAt(int index)
		{
			return (WsHybridFailoverRequest_wt)super.elementAt(index);
		}
	
		
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			message.AddIntParameter(this.size());
			for (int i = 0; i < this.size(); i++)
			{
				WsHybridFailoverRequest_wt data = (WsHybridFailoverRequest_wt)elementAt(i);
				data.AddToMessage(message);
			}
		}
	
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			int s = response.GetIntParameter();
			for (int i = 0; i < s; i++)
			{
				WsHybridFailoverRequest_wt data = new WsHybridFailoverRequest_wt();
				data.GetFromMessage(response);
				this.addElement(data);
			}
		}
	}
	
	/**
	 * Pairs a datacenter name with a host name string.
	 */
	public static class WsHybridDatacenterName_wt implements WsWIFFLECustomType
	{	
		public WsWIFFLEWideString name = new WsWIFFLEWideString();
		public WsWIFFLEWideString hostname = new WsWIFFLEWideString();
	
		//getter for name
		public String GetName()
		{
			return this.name.getValue();
		}
	
		//setter for name
		public void SetName(String value)
		{
			this.name.setValue(value);
		}
	
		//getter for hostname
		public String GetHostname()
		{
			return this.hostname.getValue();
		}
	
		//setter for hostname
		public void SetHostname(String value)
		{
			this.hostname.setValue(value);
		}
	
		
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			this.name.AddToMessage(message);
			this.hostname.AddToMessage(message);
		}
	
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			this.name.GetFromMessage(response);
			this.hostname.GetFromMessage(response);
		}
	}
	
	/**
	 * Count-prefixed list of name pairs.
	 */
	public static class WsHybridDatacenterNameList_wt extends Vector implements WsWIFFLECustomType
	{	
		public WsHybridDatacenterNameList_wt()
		{
			super();
		}
	
		public WsHybridDatacenterNameList_wt(Vector v)
		{
			super();
			for (int i = 0; i < v.size(); i++)
			{
				WsHybridDatacenterName_wt data = (WsHybridDatacenterName_wt)v.elementAt(i);
				addElement(data);
			}
		}
	
		public WsHybridDatacenterName_wt GetElementAt(int index)
		{
			return (WsHybridDatacenterName_wt)super.elementAt(index);
		}
	
		
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			message.AddIntParameter(this.size());
			for (int i = 0; i < this.size(); i++)
			{
				WsHybridDatacenterName_wt data = (WsHybridDatacenterName_wt)elementAt(i);
				data.AddToMessage(message);
			}
		}
	
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			int s = response.GetIntParameter();
			for (int i = 0; i < s; i++)
			{
				WsHybridDatacenterName_wt data = new WsHybridDatacenterName_wt();
				data.GetFromMessage(response);
				this.addElement(data);
			}
		}
	}
	
	/**
	 * Unlike the other lists, its elements are bare WsWIFFLEWideString wrappers rather than
	 * records, each written directly after the count.
	 */
	public static class WsHybridDatacenterSubnetList_wt extends Vector implements WsWIFFLECustomType
	{	
		public WsHybridDatacenterSubnetList_wt()
		{
			super();
		}
	
		public WsHybridDatacenterSubnetList_wt(Vector v)
		{
			super();
			for (int i = 0; i < v.size(); i++)
			{
				WsWIFFLEWideString data = (WsWIFFLEWideString)v.elementAt(i);
				addElement(data);
			}
		}
	
		public WsWIFFLEWideString GetElementAt(int index)
		{
			return (WsWIFFLEWideString)super.elementAt(index);
		}
	
		
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			message.AddIntParameter(this.size());
			for (int i = 0; i < this.size(); i++)
			{
				WsWIFFLEWideString data = (WsWIFFLEWideString)elementAt(i);
				data.AddToMessage(message);
			}
		}
	
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			int s = response.GetIntParameter();
			for (int i = 0; i < s; i++)
			{
				// A new wrapper per counted entry, appended after any existing ones.
				WsWIFFLEWideString data = new WsWIFFLEWideString();
				data.GetFromMessage(response);
				this.addElement(data);
			}
		}
	}
	
	/**
	 * Though it holds lists, this is a record, not a Vector: it writes the name list (count and
	 * pairs) followed by the subnet list (count and strings). With two names and three subnets the
	 * message gets 2, four strings, 3, three strings.
	 */
	public static class WsHybridDatacenterList_wt implements WsWIFFLECustomType
	{	
		public WsHybridDatacenterNameList_wt nameList = new WsHybridDatacenterNameList_wt();
		public WsHybridDatacenterSubnetList_wt subnetList = new WsHybridDatacenterSubnetList_wt();
	
		//getter for nameList
		public WsHybridDatacenterNameList_wt GetNameList()
		{
			return this.nameList;
		}
	
		//setter for nameList
		public void SetNameList(WsHybridDatacenterNameList_wt value)
		{
			this.nameList = value;
		}
	
		//getter for subnetList
		public WsHybridDatacenterSubnetList_wt GetSubnetList()
		{
			return this.subnetList;
		}
	
		//setter for subnetList
		public void SetSubnetList(WsHybridDatacenterSubnetList_wt value)
		{
			this.subnetList = value;
		}
	
		
		public void AddToMessage(WsWIFFLEMessage message) throws IOException
		{
			this.nameList.AddToMessage(message);
			this.subnetList.AddToMessage(message);
		}
	
		public void GetFromMessage(WsWIFFLEMessage response) throws IOException
		{
			this.nameList.GetFromMessage(response);
			this.subnetList.GetFromMessage(response);
		}
	}
	/**
	 * Both constructors give the base class the service name WsSyncServiceConfig; they differ only
	 * in whether the target is a service proxy or an object address.
	 */
	public WsSyncServiceConfigProxy(WsConfigServiceProxy serviceProxy)
	{
		super("WsSyncServiceConfig", serviceProxy);
	}
	public WsSyncServiceConfigProxy(WsWIFFLEObjectAddress proxyAddress)
	{
		super("WsSyncServiceConfig", proxyAddress);
	}

	/**
	 * Returns the fixed number 3 on every call, independent of any state or reply.
	 */
	public int GetProxyVersion()
	{
		return 3;
	}
	
	/**
	 * Sends GetStatusList1 with no arguments and, on WIFFLE_SUCCESS, appends the decoded status
	 * records to data. On any other status data is left untouched and the status is returned as
	 * received.
	 */
	public int GetStatusList(WsHybridResourceStatusList_wt data)
	{
		// Read once before the try, so a change of the controller setting during the call does not
		// alter how this call reports failures.
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			// The first parameter is the operation name; any arguments follow it in the same
			// message.
			message.AddStringParameter("GetStatusList1");
			WsWIFFLEMessage response = this.Send(message);
			// The first int in the response is the status; the payload, if any, follows it.
			int error = response.GetIntParameter();
			if (error == WIFFLE_SUCCESS)
			{
				// If decoding fails midway, the exception is handled below and data keeps whatever
				// records were appended before the failure.
				data.GetFromMessage(response);
			}
			return error;
		} catch (InterruptedException ie) {
			// With the flag set, an interrupt surfaces as an unchecked RuntimeException wrapping
			// it; otherwise the call returns WIFFLE_INTERRUPTED without printing. This handler
			// must stay ahead of the general one, since Java rejects a subclass catch placed after
			// its superclass.
			if (throwErrors)
			{
				throw new RuntimeException(ie);
			}
			return WIFFLE_INTERRUPTED;
		} catch (Exception e) {
			if (throwErrors)
			{
				throw new RuntimeException(e);
			}
			// Any other exception, including IOException from building or reading the message and
			// a NullPointerException from a null data on success, is printed and mapped to
			// WIFFLE_ERROR when the flag is off.
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}

	/**
	 * Serializes the whole list into the request before sending; the response is read only for its
	 * status, so nothing in data changes.
	 */
	public int SetStatusList(WsHybridResourceStatusList_wt data)
	{
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("SetStatusList1");
			// Serialization happens before Send, so a ClassCastException from a foreign element or
			// a NullPointerException from a null field is raised here, no request is sent, and the
			// generic handler reports it.
			data.AddToMessage(message);
			WsWIFFLEMessage response = this.Send(message);
			int error = response.GetIntParameter();
			if (error == WIFFLE_SUCCESS)
			{
			}
			return error;
		} catch (InterruptedException ie) {
			if (throwErrors)
			{
				throw new RuntimeException(ie);
			}
			return WIFFLE_INTERRUPTED;
		} catch (Exception e) {
			if (throwErrors)
			{
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}

	/**
	 * Sends the errorIn value right after the operation name, then on success appends the returned
	 * status records to data.
	 */
	public int GetErrorStatusList(WsWIFFLEUnsignedInteger errorIn, WsHybridResourceStatusList_wt data)
	{
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("GetErrorStatusList1");
			// A null errorIn throws NullPointerException here, before anything is sent, and is
			// handled like any other exception below.
			errorIn.AddToMessage(message);
			WsWIFFLEMessage response = this.Send(message);
			int error = response.GetIntParameter();
			if (error == WIFFLE_SUCCESS)
			{
				data.GetFromMessage(response);
			}
			return error;
		} catch (InterruptedException ie) {
			if (throwErrors)
			{
				throw new RuntimeException(ie);
			}
			return WIFFLE_INTERRUPTED;
		} catch (Exception e) {
			if (throwErrors)
			{
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}

	/**
	 * Overload for callers holding a plain Vector and a long: copies data into a typed list, calls
	 * the typed overload, then clears data and refills it from that list.
	 */
	public int GetErrorStatusList(long errorIn, Vector data)
	{
		// The copy casts every element of data, so a non-status element throws ClassCastException
		// here, outside any try, and propagates whatever the controller flag says.
		WsHybridResourceStatusList_wt v_data = new WsHybridResourceStatusList_wt(data);
		// The typed overload appends to v_data, which already holds data's original elements.
		int errorCode = GetErrorStatusList(new WsWIFFLEUnsignedInteger(errorIn), v_data);
		// Clearing and refilling means data ends with its original elements followed by the new
		// ones: two existing entries plus three decoded give five. On failure data is refilled
		// with just its original entries.
		data.clear();
		for (int i = 0; i < v_data.size(); i++)
		{
			data.addElement(v_data.elementAt(i));
		}
		return errorCode;
	}

	
	/**
	 * On success overwrites data's version and appends the decoded resources to its list, so a
	 * reused data object keeps its old resources ahead of the new ones.
	 */
	public int GetCapabilities(WsHybridCapabilities_wt data)
	{
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("GetCapabilities1");
			WsWIFFLEMessage response = this.Send(message);
			int error = response.GetIntParameter();
			if (error == WIFFLE_SUCCESS)
			{
				data.GetFromMessage(response);
			}
			return error;
		} catch (InterruptedException ie) {
			if (throwErrors)
			{
				throw new RuntimeException(ie);
			}
			return WIFFLE_INTERRUPTED;
		} catch (Exception e) {
			if (throwErrors)
			{
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}

	/**
	 * Sends the version and every resource with its versions; only the status comes back.
	 */
	public int SetCapabilities(WsHybridCapabilities_wt data)
	{
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("SetCapabilities1");
			data.AddToMessage(message);
			WsWIFFLEMessage response = this.Send(message);
			int error = response.GetIntParameter();
			if (error == WIFFLE_SUCCESS)
			{
			}
			return error;
		} catch (InterruptedException ie) {
			if (throwErrors)
			{
				throw new RuntimeException(ie);
			}
			return WIFFLE_INTERRUPTED;
		} catch (Exception e) {
			if (throwErrors)
			{
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}

	
	/**
	 * On success appends the decoded message-of-the-day records, each with its own translations,
	 * to data.
	 */
	public int GetMessageOfTheDayList(WsHybridMessageOfTheDayList_wt data)
	{
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("GetMessageOfTheDayList1");
			WsWIFFLEMessage response = this.Send(message);
			int error = response.GetIntParameter();
			if (error == WIFFLE_SUCCESS)
			{
				data.GetFromMessage(response);
			}
			return error;
		} catch (InterruptedException ie) {
			if (throwErrors)
			{
				throw new RuntimeException(ie);
			}
			return WIFFLE_INTERRUPTED;
		} catch (Exception e) {
			if (throwErrors)
			{
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}

	/**
	 * Sends every message-of-the-day record with its nested translations; data is only read.
	 */
	public int SetMessageOfTheDayList(WsHybridMessageOfTheDayList_wt data)
	{
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("SetMessageOfTheDayList1");
			data.AddToMessage(message);
			WsWIFFLEMessage response = this.Send(message);
			int error = response.GetIntParameter();
			if (error == WIFFLE_SUCCESS)
			{
			}
			return error;
		} catch (InterruptedException ie) {
			if (throwErrors)
			{
				throw new RuntimeException(ie);
			}
			return WIFFLE_INTERRUPTED;
		} catch (Exception e) {
			if (throwErrors)
			{
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}

	
	/**
	 * On success appends decoded log records to data; each record consumes eleven fields from the
	 * response.
	 */
	public int GetLogList(WsHybridLogList_wt data)
	{
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("GetLogList1");
			WsWIFFLEMessage response = this.Send(message);
			int error = response.GetIntParameter();
			if (error == WIFFLE_SUCCESS)
			{
				data.GetFromMessage(response);
			}
			return error;
		} catch (InterruptedException ie) {
			if (throwErrors)
			{
				throw new RuntimeException(ie);
			}
			return WIFFLE_INTERRUPTED;
		} catch (Exception e) {
			if (throwErrors)
			{
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}

	/**
	 * Sends the full log list; an empty list sends just a zero count.
	 */
	public int SetLogList(WsHybridLogList_wt data)
	{
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("SetLogList1");
			data.AddToMessage(message);
			WsWIFFLEMessage response = this.Send(message);
			int error = response.GetIntParameter();
			if (error == WIFFLE_SUCCESS)
			{
			}
			return error;
		} catch (InterruptedException ie) {
			if (throwErrors)
			{
				throw new RuntimeException(ie);
			}
			return WIFFLE_INTERRUPTED;
		} catch (Exception e) {
			if (throwErrors)
			{
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}

	
	/**
	 * On success appends decoded users records to data.
	 */
	public int GetUsersList(WsHybridUsersList_wt data)
	{
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("GetUsersList1");
			WsWIFFLEMessage response = this.Send(message);
			int error = response.GetIntParameter();
			if (error == WIFFLE_SUCCESS)
			{
				data.GetFromMessage(response);
			}
			return error;
		} catch (InterruptedException ie) {
			if (throwErrors)
			{
				throw new RuntimeException(ie);
			}
			return WIFFLE_INTERRUPTED;
		} catch (Exception e) {
			if (throwErrors)
			{
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}

	/**
	 * Sends all users records, each with its transfer kind and status ints.
	 */
	public int SetUsersList(WsHybridUsersList_wt data)
	{
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("SetUsersList1");
			data.AddToMessage(message);
			WsWIFFLEMessage response = this.Send(message);
			int error = response.GetIntParameter();
			if (error == WIFFLE_SUCCESS)
			{
			}
			return error;
		} catch (InterruptedException ie) {
			if (throwErrors)
			{
				throw new RuntimeException(ie);
			}
			return WIFFLE_INTERRUPTED;
		} catch (Exception e) {
			if (throwErrors)
			{
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}

	
	/**
	 * On success appends decoded policy records to data.
	 */
	public int GetPolicyList(WsHybridPolicyList_wt data)
	{
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("GetPolicyList1");
			WsWIFFLEMessage response = this.Send(message);
			int error = response.GetIntParameter();
			if (error == WIFFLE_SUCCESS)
			{
				data.GetFromMessage(response);
			}
			return error;
		} catch (InterruptedException ie) {
			if (throwErrors)
			{
				throw new RuntimeException(ie);
			}
			return WIFFLE_INTERRUPTED;
		} catch (Exception e) {
			if (throwErrors)
			{
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}

	/**
	 * Sends all policy records; the response carries only a status.
	 */
	public int SetPolicyList(WsHybridPolicyList_wt data)
	{
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("SetPolicyList1");
			data.AddToMessage(message);
			WsWIFFLEMessage response = this.Send(message);
			int error = response.GetIntParameter();
			if (error == WIFFLE_SUCCESS)
			{
			}
			return error;
		} catch (InterruptedException ie) {
			if (throwErrors)
			{
				throw new RuntimeException(ie);
			}
			return WIFFLE_INTERRUPTED;
		} catch (Exception e) {
			if (throwErrors)
			{
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}

	
	/**
	 * On success appends decoded schedule entries to data.
	 */
	public int GetScheduleList(WsHybridScheduleList_wt data)
	{
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("GetScheduleList1");
			WsWIFFLEMessage response = this.Send(message);
			int error = response.GetIntParameter();
			if (error == WIFFLE_SUCCESS)
			{
				data.GetFromMessage(response);
			}
			return error;
		} catch (InterruptedException ie) {
			if (throwErrors)
			{
				throw new RuntimeException(ie);
			}
			return WIFFLE_INTERRUPTED;
		} catch (Exception e) {
			if (throwErrors)
			{
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}

	/**
	 * Sends each schedule entry's type int and three byte values.
	 */
	public int SetScheduleList(WsHybridScheduleList_wt data)
	{
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("SetScheduleList1");
			data.AddToMessage(message);
			WsWIFFLEMessage response = this.Send(message);
			int error = response.GetIntParameter();
			if (error == WIFFLE_SUCCESS)
			{
			}
			return error;
		} catch (InterruptedException ie) {
			if (throwErrors)
			{
				throw new RuntimeException(ie);
			}
			return WIFFLE_INTERRUPTED;
		} catch (Exception e) {
			if (throwErrors)
			{
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}

	
	/**
	 * On success overwrites data's fields in place, reading into the same wrapper objects it
	 * already holds.
	 */
	public int GetProxySettings(WsHybridProxySettings_wt data)
	{
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("GetProxySettings1");
			WsWIFFLEMessage response = this.Send(message);
			int error = response.GetIntParameter();
			if (error == WIFFLE_SUCCESS)
			{
				data.GetFromMessage(response);
			}
			return error;
		} catch (InterruptedException ie) {
			if (throwErrors)
			{
				throw new RuntimeException(ie);
			}
			return WIFFLE_INTERRUPTED;
		} catch (Exception e) {
			if (throwErrors)
			{
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}

	/**
	 * Sends the settings, with the password written by its wrapper's own AddToMessage.
	 */
	public int SetProxySettings(WsHybridProxySettings_wt data)
	{
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("SetProxySettings1");
			data.AddToMessage(message);
			WsWIFFLEMessage response = this.Send(message);
			int error = response.GetIntParameter();
			if (error == WIFFLE_SUCCESS)
			{
			}
			return error;
		} catch (InterruptedException ie) {
			if (throwErrors)
			{
				throw new RuntimeException(ie);
			}
			return WIFFLE_INTERRUPTED;
		} catch (Exception e) {
			if (throwErrors)
			{
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}

	
	/**
	 * On success appends the active failover requests to data.
	 */
	public int GetFailoverRequestList(WsHybridFailoverRequestList_wt data)
	{
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("GetFailoverRequestList1");
			WsWIFFLEMessage response = this.Send(message);
			int error = response.GetIntParameter();
			if (error == WIFFLE_SUCCESS)
			{
				data.GetFromMessage(response);
			}
			return error;
		} catch (InterruptedException ie) {
			if (throwErrors)
			{
				throw new RuntimeException(ie);
			}
			return WIFFLE_INTERRUPTED;
		} catch (Exception e) {
			if (throwErrors)
			{
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}

	/**
	 * Sends the failover request list; the response carries only a status.
	 */
	public int SetFailoverRequestList(WsHybridFailoverRequestList_wt data)
	{
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("SetFailoverRequestList1");
			data.AddToMessage(message);
			WsWIFFLEMessage response = this.Send(message);
			int error = response.GetIntParameter();
			if (error == WIFFLE_SUCCESS)
			{
			}
			return error;
		} catch (InterruptedException ie) {
			if (throwErrors)
			{
				throw new RuntimeException(ie);
			}
			return WIFFLE_INTERRUPTED;
		} catch (Exception e) {
			if (throwErrors)
			{
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}

	
	/**
	 * Same layout as GetFailoverRequestList but a different operation name, so both lists reach
	 * the caller through one record type.
	 */
	public int GetDismissedFailoverRequestList(WsHybridFailoverRequestList_wt data)
	{
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("GetDismissedFailoverRequestList1");
			WsWIFFLEMessage response = this.Send(message);
			int error = response.GetIntParameter();
			if (error == WIFFLE_SUCCESS)
			{
				data.GetFromMessage(response);
			}
			return error;
		} catch (InterruptedException ie) {
			if (throwErrors)
			{
				throw new RuntimeException(ie);
			}
			return WIFFLE_INTERRUPTED;
		} catch (Exception e) {
			if (throwErrors)
			{
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}

	/**
	 * Sends a list under SetDismissedFailoverRequestList1; it uses the same list type as
	 * SetFailoverRequestList and differs only in the operation name.
	 */
	public int SetDismissedFailoverRequestList(WsHybridFailoverRequestList_wt data)
	{
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("SetDismissedFailoverRequestList1");
			data.AddToMessage(message);
			WsWIFFLEMessage response = this.Send(message);
			int error = response.GetIntParameter();
			if (error == WIFFLE_SUCCESS)
			{
			}
			return error;
		} catch (InterruptedException ie) {
			if (throwErrors)
			{
				throw new RuntimeException(ie);
			}
			return WIFFLE_INTERRUPTED;
		} catch (Exception e) {
			if (throwErrors)
			{
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}

	
	/**
	 * On success reads the name list, then the subnet list, into data; both append to what data
	 * already holds.
	 */
	public int GetDatacenterList(WsHybridDatacenterList_wt data)
	{
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("GetDatacenterList1");
			WsWIFFLEMessage response = this.Send(message);
			int error = response.GetIntParameter();
			if (error == WIFFLE_SUCCESS)
			{
				data.GetFromMessage(response);
			}
			return error;
		} catch (InterruptedException ie) {
			if (throwErrors)
			{
				throw new RuntimeException(ie);
			}
			return WIFFLE_INTERRUPTED;
		} catch (Exception e) {
			if (throwErrors)
			{
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}

	/**
	 * Sends names then subnets; the response carries only a status.
	 */
	public int SetDatacenterList(WsHybridDatacenterList_wt data)
	{
		boolean throwErrors = WsWIFFLEController.isThrowingProxyErrors();
		try
		{
			WsWIFFLEMessage message = new WsWIFFLEMessage();
			message.AddStringParameter("SetDatacenterList1");
			data.AddToMessage(message);
			WsWIFFLEMessage response = this.Send(message);
			int error = response.GetIntParameter();
			if (error == WIFFLE_SUCCESS)
			{
			}
			return error;
		} catch (InterruptedException ie) {
			if (throwErrors)
			{
				throw new RuntimeException(ie);
			}
			return WIFFLE_INTERRUPTED;
		} catch (Exception e) {
			if (throwErrors)
			{
				throw new RuntimeException(e);
			}
			e.printStackTrace();
			return WIFFLE_ERROR;
		}
	}

	
}
