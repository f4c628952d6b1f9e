/*
 * Client-side proxy that reads and writes four groups of logging settings on a remote service by
 * exchanging WsWIFFLEMessage requests and responses. Four nested `_wt` record classes hold typed
 * wrapper fields and can append themselves to, or fill themselves from, a message in a fixed field
 * order. AuthType is a two-value enum wrapper used inside the database record. Each outer Get/Set
 * method builds a request headed by a command name, sends it through the inherited Send, and reads
 * an int return code first; a Get call then fills the caller's record only on success. Depending
 * on a controller-wide flag read at the start of each call, failures are either rethrown as
 * RuntimeException or turned into return codes.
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
import com.welrizo.shared.WIFFLE.types.WsWIFFLEUnsignedShort;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString;

import java.io.IOException;

/**
 * Service proxy bound to the service name WsLoggingConfig. The nested `_wt` classes only hold and
 * serialize data; only the outer instance methods send anything.
 */
public class WsLoggingConfigProxy extends WsWIFFLEServiceProxy {

    // initiate WIFFLE service proxy
    public WsLoggingConfigProxy(WsConfigServiceProxy manager) {
        // Both constructors pass the superclass the same service name. This one reaches the
        // service through a config-service manager, the other through an explicit object address.
        super("WsLoggingConfig", manager);
    }
    public WsLoggingConfigProxy(WsWIFFLEObjectAddress objectAddress) {
        super("WsLoggingConfig", objectAddress);
    }

    /**
     * Four-field record. AddToMessage and GetFromMessage walk the fields in the same order
     * (server, port, httpPort, resolveSourceHostname) because message parameters are positional
     * and carry no field names. Adding, removing or reordering a field therefore means changing
     * both methods identically.
     */
    public static class LoggingConfig_wt implements WsWIFFLECustomType {
        /**
         * Fields are public and created at construction, so they are non-null unless a caller
         * reassigns them. The accessors below only unwrap or wrap the wrapped value.
         */
        public WsWIFFLEWideString    server = new WsWIFFLEWideString();
        public WsWIFFLEUnsignedShort port = new WsWIFFLEUnsignedShort();
        public WsWIFFLEUnsignedShort httpPort = new WsWIFFLEUnsignedShort();
        public WsWIFFLEBoolean       resolveSourceHostname = new WsWIFFLEBoolean();

        public String GetServer() {
            return server.getValue();
        }
        public void SetServer(String Server) {
            server.setValue(Server);
        }

        /**
         * Ports travel in unsigned-short wrappers but are exposed as int; this accessor pair does
         * no range check of its own.
         */
        public int GetPort() {
            return port.getValue();
        }
        public void SetPort(int Port) {
            port.setValue(Port);
        }

        public int GetHttpPort() {
            return httpPort.getValue();
        }
        public void SetHttpPort(int HttpPort) {
            httpPort.setValue(HttpPort);
        }

        public boolean GetResolveSourceHostname() {
            return resolveSourceHostname.getValue();
        }
        public void SetResolveSourceHostname(boolean ResolveSourceHostname) {
            resolveSourceHostname.setValue(ResolveSourceHostname);
        }

        /**
         * Appends the four values in declaration order. An IOException from any wrapper stops the
         * sequence and leaves the message partly filled.
         */
        public void AddToMessage(WsWIFFLEMessage Message) throws IOException
        {
            server.AddToMessage(Message);
            port.AddToMessage(Message);
            httpPort.AddToMessage(Message);
            resolveSourceHostname.AddToMessage(Message);
        }

        /**
         * Consumes four parameters from Response in the same order AddToMessage writes them. A
         * failure midway leaves the earlier fields updated and the later ones with their old
         * values.
         */
        public void GetFromMessage(WsWIFFLEMessage Response) throws IOException
        {
            server.GetFromMessage(Response);
            port.GetFromMessage(Response);
            httpPort.GetFromMessage(Response);
            resolveSourceHostname.GetFromMessage(Response);
        }
    }

    /**
     * Eight-field record, serialized positionally in declaration order from ip through
     * minDailyStartMins.
     */
    public static class LogServerWebCatcherConfig_wt implements WsWIFFLECustomType {
        public WsWIFFLEWideString ip = new WsWIFFLEWideString();
        public WsWIFFLEBoolean uncategorizedURL = new WsWIFFLEBoolean();
        public WsWIFFLEBoolean securityURL = new WsWIFFLEBoolean();
        public WsWIFFLEWideString country = new WsWIFFLEWideString();
        public WsWIFFLEBoolean saveCopy = new WsWIFFLEBoolean();
        public WsWIFFLEUnsignedShort fileUploadSize = new WsWIFFLEUnsignedShort();
        /**
         * Hours and minutes are kept in separate wrappers; nothing in this class combines them
         * into a single time value.
         */
        public WsWIFFLEUnsignedShort minDailyStartHrs = new WsWIFFLEUnsignedShort();
        public WsWIFFLEUnsignedShort minDailyStartMins = new WsWIFFLEUnsignedShort();

        public String GetIp() {
            return ip.getValue();
        }
        public void SetIp(String Ip) {
            ip.setValue(Ip);
        }

        public boolean GetUncategorizedURL() {
            return uncategorizedURL.getValue();
        }
        public void SetUncategorizedURL(boolean UncategorizedURL) {
            uncategorizedURL.setValue(UncategorizedURL);
        }

        public boolean GetSecurityURL() {
            return securityURL.getValue();
        }
        public void SetSecurityURL(boolean SecurityURL) {
            securityURL.setValue(SecurityURL);
        }

        public String GetCountry() {
            return country.getValue();
        }
        public void SetCountry(String Country) {
            country.setValue(Country);
        }

        public boolean GetSaveCopy() {
            return saveCopy.getValue();
        }
        public void SetSaveCopy(boolean SaveCopy) {
            saveCopy.setValue(SaveCopy);
        }

        public int GetFileUploadSize() {
            return fileUploadSize.getValue();
        }
        public void SetFileUploadSize(int FileUploadSize) {
            fileUploadSize.setValue(FileUploadSize);
        }

        public int GetMinDailyStartHrs() {
            return minDailyStartHrs.getValue();
        }
        public void SetMinDailyStartHrs(int MinDailyStartHrs) {
            minDailyStartHrs.setValue(MinDailyStartHrs);
        }

        public int GetMinDailyStartMins() {
            return minDailyStartMins.getValue();
        }
        public void SetMinDailyStartMins(int MinDailyStartMins) {
            minDailyStartMins.setValue(MinDailyStartMins);
        }

        /**
         * Writes all eight fields in declaration order. GetFromMessage below must read them in
         * exactly this order; swapping, say, country and saveCopy in only one method would pair
         * each value with the wrong field.
         */
        public void AddToMessage(WsWIFFLEMessage Message) throws IOException
        {
            ip.AddToMessage(Message);
            uncategorizedURL.AddToMessage(Message);
            securityURL.AddToMessage(Message);
            country.AddToMessage(Message);
            saveCopy.AddToMessage(Message);
            fileUploadSize.AddToMessage(Message);
            minDailyStartHrs.AddToMessage(Message);
            minDailyStartMins.AddToMessage(Message);
        }

        /**
         * Mirror of AddToMessage: each wrapper takes the next parameter from Response, so the call
         * order here is the decoding layout.
         */
        public void GetFromMessage(WsWIFFLEMessage Response) throws IOException
        {
            ip.GetFromMessage(Response);
            uncategorizedURL.GetFromMessage(Response);
            securityURL.GetFromMessage(Response);
            country.GetFromMessage(Response);
            saveCopy.GetFromMessage(Response);
            fileUploadSize.GetFromMessage(Response);
            minDailyStartHrs.GetFromMessage(Response);
            minDailyStartMins.GetFromMessage(Response);
        }
    }

    /**
     * Ten-field record, serialized positionally. Renaming a field such as enableVists leaves the
     * message layout unchanged, since only the order of the AddToMessage and GetFromMessage calls
     * matters.
     */
    public static class LogServerSettingsConfig_wt implements WsWIFFLECustomType {
        public WsWIFFLEWideString ip = new WsWIFFLEWideString();
        public WsWIFFLEUnsignedShort port = new WsWIFFLEUnsignedShort();
        public WsWIFFLEUnsignedShort dirUpdateInterval = new WsWIFFLEUnsignedShort();
        public WsWIFFLEWideString cacheLoc = new WsWIFFLEWideString();
        public WsWIFFLEUnsignedShort cacheCreationRate = new WsWIFFLEUnsignedShort();
        public WsWIFFLEUnsignedShort cacheMaxSize = new WsWIFFLEUnsignedShort();
        public WsWIFFLEBoolean enableVists = new WsWIFFLEBoolean();
        public WsWIFFLEBoolean consolidateRecords = new WsWIFFLEBoolean();
        /**
         * The interval is split into an hours field and a minutes field, each sent as its own
         * parameter.
         */
        public WsWIFFLEUnsignedShort timeIntervalHours = new WsWIFFLEUnsignedShort();
        public WsWIFFLEUnsignedShort timeIntervalMins = new WsWIFFLEUnsignedShort();

        public String GetIp() {
            return ip.getValue();
        }
        public void SetIp(String Ip) {
            ip.setValue(Ip);
        }

        public int GetPort() {
            return port.getValue();
        }
        public void SetPort(int Port) {
            port.setValue(Port);
        }

        public int GetDirUpdateInterval() {
            return dirUpdateInterval.getValue();
        }
        public void SetDirUpdateInterval(int DirUpdateInterval) {
            dirUpdateInterval.setValue(DirUpdateInterval);
        }

        public String GetCacheLoc() {
            return cacheLoc.getValue();
        }
        public void SetCacheLoc(String CacheLoc) {
            cacheLoc.setValue(CacheLoc);
        }

        public int GetCacheCreationRate() {
            return cacheCreationRate.getValue();
        }
        public void SetCacheCreationRate(int CacheCreationRate) {
            cacheCreationRate.setValue(CacheCreationRate);
        }

        public int GetCacheMaxSize() {
            return cacheMaxSize.getValue();
        }
        public void SetCacheMaxSize(int CacheMaxSize) {
            cacheMaxSize.setValue(CacheMaxSize);
        }

        public boolean GetEnableVists() {
            return enableVists.getValue();
        }
        public void SetEnableVists(boolean EnableVists) {
            enableVists.setValue(EnableVists);
        }

        public boolean GetConsolidateRecords() {
            return consolidateRecords.getValue();
        }
        public void SetConsolidateRecords(boolean ConsolidateRecords) {
            consolidateRecords.setValue(ConsolidateRecords);
        }

        public int GetTimeIntervalHours() {
            return timeIntervalHours.getValue();
        }
        public void SetTimeIntervalHours(int TimeIntervalHours) {
            timeIntervalHours.setValue(TimeIntervalHours);
        }

        public int GetTimeIntervalMins() {
            return timeIntervalMins.getValue();
        }
        public void SetTimeIntervalMins(int TimeIntervalMins) {
            timeIntervalMins.setValue(TimeIntervalMins);
        }

        /**
         * Writes the ten fields in declaration order, from ip through timeIntervalMins.
         */
        public void AddToMessage(WsWIFFLEMessage Message) throws IOException
        {
            ip.AddToMessage(Message);
            port.AddToMessage(Message);
            dirUpdateInterval.AddToMessage(Message);
            cacheLoc.AddToMessage(Message);
            cacheCreationRate.AddToMessage(Message);
            cacheMaxSize.AddToMessage(Message);
            enableVists.AddToMessage(Message);
            consolidateRecords.AddToMessage(Message);
            timeIntervalHours.AddToMessage(Message);
            timeIntervalMins.AddToMessage(Message);
        }

        /**
         * Reads back the same ten fields in the same order; a mismatch with AddToMessage would
         * shift every later field.
         */
        public void GetFromMessage(WsWIFFLEMessage Response) throws IOException
        {
            ip.GetFromMessage(Response);
            port.GetFromMessage(Response);
            dirUpdateInterval.GetFromMessage(Response);
            cacheLoc.GetFromMessage(Response);
            cacheCreationRate.GetFromMessage(Response);
            cacheMaxSize.GetFromMessage(Response);
            enableVists.GetFromMessage(Response);
            consolidateRecords.GetFromMessage(Response);
            timeIntervalHours.GetFromMessage(Response);
            timeIntervalMins.GetFromMessage(Response);
        }
    }

    /**
     * Enum-like wrapper that serializes as a single int. Only the two constants below are created
     * in this code, so reference comparison is enough to tell NTLM from SQL.
     */
    public static class AuthType implements WsWIFFLECustomType {
        public static class WsEnumValue
        {
            /**
             * Integer code written to and read from the message for this constant.
             */
            private int m_val;
            private WsEnumValue(int Value)
            {
                m_val = Value;
            }
            public int GetValue()
            {
                return m_val;
            }
        }
        /**
         * The codes 0 and 1 are what goes on the wire. GetFromMessage maps them back with a
         * switch, so any new constant needs a matching case there.
         */
        public static final WsEnumValue NTLM = new WsEnumValue(0);
        public static final WsEnumValue SQL = new WsEnumValue(1);
        /**
         * A fresh instance starts as NTLM, so m_enumValue is never null before the first read or
         * set.
         */
        private WsEnumValue m_enumValue = AuthType.NTLM; // default to first valid enum value
        public AuthType() {}
        /**
         * The null check keeps m_enumValue non-null, which AddToMessage relies on when it calls
         * GetValue.
         */
        public AuthType(WsEnumValue Value) {
            if (Value == null)
                throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
            m_enumValue = Value;
        }
        public WsEnumValue GetEnumValue()
        {
            return m_enumValue;
        }
        /**
         * Same null guard as the constructor, for the same reason.
         */
        public void SetEnumValue(WsEnumValue Value)
        {
            if (Value == null)
                throw new NullPointerException("Value parameter must be a valid WsEnumValue object.");
            m_enumValue = Value;
        }
        public void AddToMessage(WsWIFFLEMessage Message) throws IOException
        {
            // Adds exactly one int parameter, so this type occupies one slot in the enclosing
            // record's layout.
            Message.AddIntParameter(m_enumValue.GetValue());
        }
        public void GetFromMessage(WsWIFFLEMessage Message) throws IOException
        {
            int val = Message.GetIntParameter();
            // Unknown codes fall to the default branch and leave the current value alone. Reading
            // 1 sets SQL, but reading 5 keeps whatever was there (NTLM for a fresh instance); no
            // error is raised, and the int is still consumed, so later fields stay aligned.
            switch (val) {
                case 0:
                    m_enumValue = AuthType.NTLM;
                    break;
                case 1:
                    m_enumValue = AuthType.SQL;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sixteen-slot record for database settings. trustedAuth contributes one int slot through
     * AuthType, and sqlPwd is written by its own password wrapper.
     */
    public static class LogServerDatabaseConfig_wt implements WsWIFFLECustomType {
        public WsWIFFLEBoolean isODBC = new WsWIFFLEBoolean();
        public WsWIFFLEBoolean bcpAllowed = new WsWIFFLEBoolean();
        public WsWIFFLEUnsignedShort maxConn = new WsWIFFLEUnsignedShort();
        public WsWIFFLEWideString filePath = new WsWIFFLEWideString();
        public WsWIFFLEUnsignedShort fileCreationRate = new WsWIFFLEUnsignedShort();
        public WsWIFFLEUnsignedShort maxBatchSize = new WsWIFFLEUnsignedShort();
        public WsWIFFLEWideString dsn = new WsWIFFLEWideString();
        public WsWIFFLEWideString dsnDesc = new WsWIFFLEWideString();
        public WsWIFFLEWideString server = new WsWIFFLEWideString();
        /**
         * Created here with its NTLM default, so a record that is never filled still serializes a
         * valid code.
         */
        public AuthType trustedAuth = new AuthType();
        public WsWIFFLEWideString sqlUID = new WsWIFFLEWideString();
        public WsWIFFLEPassword sqlPwd = new WsWIFFLEPassword();
        public WsWIFFLEUnsignedShort port = new WsWIFFLEUnsignedShort();
        public WsWIFFLEWideString defaultDB = new WsWIFFLEWideString();
        public WsWIFFLEWideString networkLib = new WsWIFFLEWideString();
        public WsWIFFLEBoolean ssl = new WsWIFFLEBoolean();

        public boolean GetIsODBC() {
            return isODBC.getValue();
        }
        public void SetIsODBC(boolean IsODBC) {
            isODBC.setValue(IsODBC);
        }

        public boolean GetBcpAllowed() {
            return bcpAllowed.getValue();
        }
        public void SetBcpAllowed(boolean BcpAllowed) {
            bcpAllowed.setValue(BcpAllowed);
        }

        public int GetMaxConn() {
            return maxConn.getValue();
        }
        public void SetMaxConn(int MaxConn) {
            maxConn.setValue(MaxConn);
        }

        public String GetFilePath() {
            return filePath.getValue();
        }
        public void SetFilePath(String FilePath) {
            filePath.setValue(FilePath);
        }

        public int GetFileCreationRate() {
            return fileCreationRate.getValue();
        }
        public void SetFileCreationRate(int FileCreationRate) {
            fileCreationRate.setValue(FileCreationRate);
        }

        public int GetMaxBatchSize() {
            return maxBatchSize.getValue();
        }
        public void SetMaxBatchSize(int MaxBatchSize) {
            maxBatchSize.setValue(MaxBatchSize);
        }

        public String GetDsn() {
            return dsn.getValue();
        }
        public void SetDsn(String Dsn) {
            dsn.setValue(Dsn);
        }

        public String GetDsnDesc() {
            return dsnDesc.getValue();
        }
        public void SetDsnDesc(String DsnDesc) {
            dsnDesc.setValue(DsnDesc);
        }

        public String GetServer() {
            return server.getValue();
        }
        public void SetServer(String Server) {
            server.setValue(Server);
        }

        /**
         * Returns the live AuthType object rather than a copy, so SetEnumValue on the result
         * changes this record directly.
         */
        public AuthType GetTrustedAuth() {
            return trustedAuth;
        }
        /**
         * Replaces the reference rather than copying the value. The argument must be non-null,
         * because AddToMessage and GetFromMessage call it without a check.
         */
        public void SetTrustedAuth(AuthType TrustedAuth) {
            this.trustedAuth= TrustedAuth;
        }

        public String GetSqlUID() {
            return sqlUID.getValue();
        }
        public void SetSqlUID(String SqlUID) {
            sqlUID.setValue(SqlUID);
        }

        /**
         * Returns the held password wrapper itself rather than a copy.
         */
        public WsWIFFLEPassword GetSqlPwd() {
            return sqlPwd;
        }
        /**
         * Replaces the wrapper reference. A null here would make the later serialization calls
         * fail when they reach sqlPwd.
         */
        public void SetSqlPwd(WsWIFFLEPassword SqlPwd) {
            this.sqlPwd = SqlPwd;
        }

        public int GetPort() {
            return port.getValue();
        }
        public void SetPort(int Port) {
            port.setValue(Port);
        }

        public String GetDefaultDB() {
            return defaultDB.getValue();
        }
        public void SetDefaultDB(String DefaultDB) {
            defaultDB.setValue(DefaultDB);
        }

        public String GetNetworkLib() {
            return networkLib.getValue();
        }
        public void SetNetworkLib(String NetworkLib) {
            networkLib.setValue(NetworkLib);
        }

        public boolean GetSsl() {
            return ssl.getValue();
        }
        public void SetSsl(boolean Ssl) {
            ssl.setValue(Ssl);
        }

        /**
         * Writes sixteen parameters in declaration order. trustedAuth adds one int between server
         * and sqlUID, and the peer reads them back positionally.
         */
        public void AddToMessage(WsWIFFLEMessage Message) throws IOException
        {
            isODBC.AddToMessage(Message);
            bcpAllowed.AddToMessage(Message);
            maxConn.AddToMessage(Message);
            filePath.AddToMessage(Message);
            fileCreationRate.AddToMessage(Message);
            maxBatchSize.AddToMessage(Message);
            dsn.AddToMessage(Message);
            dsnDesc.AddToMessage(Message);
            server.AddToMessage(Message);
            trustedAuth.AddToMessage(Message);
            sqlUID.AddToMessage(Message);
            sqlPwd.AddToMessage(Message);
            port.AddToMessage(Message);
            defaultDB.AddToMessage(Message);
            networkLib.AddToMessage(Message);
            ssl.AddToMessage(Message);
        }

        /**
         * Reads into the existing trustedAuth object, so a reference a caller kept from
         * GetTrustedAuth sees the decoded value.
         */
        public void GetFromMessage(WsWIFFLEMessage Response) throws IOException
        {
            isODBC.GetFromMessage(Response);
            bcpAllowed.GetFromMessage(Response);
            maxConn.GetFromMessage(Response);
            filePath.GetFromMessage(Response);
            fileCreationRate.GetFromMessage(Response);
            maxBatchSize.GetFromMessage(Response);
            dsn.GetFromMessage(Response);
            dsnDesc.GetFromMessage(Response);
            server.GetFromMessage(Response);
            trustedAuth.GetFromMessage(Response);
            sqlUID.GetFromMessage(Response);
            sqlPwd.GetFromMessage(Response);
            port.GetFromMessage(Response);
            defaultDB.GetFromMessage(Response);
            networkLib.GetFromMessage(Response);
            ssl.GetFromMessage(Response);
        }
    }

    /**
     * Fixed value returned without touching any state.
     */
    public int GetProxyVersion() {
        return 4;
    }

    /**
     * The request carries only the command name. The first int of the response is the return code,
     * and data is filled only when that code equals WIFFLE_SUCCESS; on any other code the record
     * keeps its previous contents and the code is returned unchanged.
     */
    public int GetLoggingConfig(LoggingConfig_wt data) {
        // The flag is sampled once per call, so changing it while a call is in progress affects
        // only later calls.
        boolean throwErrors= WsWIFFLEController.isThrowingProxyErrors();

        try {
            WsWIFFLEMessage Request = new WsWIFFLEMessage();
            Request.AddStringParameter("GetLoggingConfig1");
            // Java accepts the InterruptedException catch below only because a call in this try
            // block declares that checked exception.
            WsWIFFLEMessage Response = Send(Request);
            int retCode = Response.GetIntParameter();
            if (retCode == WIFFLE_SUCCESS) {
                // Runs after the request has already been sent. A null data is first dereferenced
                // here, and its NullPointerException lands in the generic catch.
                data.GetFromMessage(Response);
            }
            return retCode;

        } catch (InterruptedException ie) {
            // With throwing enabled, the interruption is wrapped in an unchecked RuntimeException.
            // Otherwise it is reported as WIFFLE_INTERRUPTED without printing a stack trace.
            if (throwErrors)
                throw new RuntimeException(ie);
            return WIFFLE_INTERRUPTED;
        } catch (Exception ie) {
            // This catch also covers RuntimeExceptions raised inside the try, such as a
            // NullPointerException. The InterruptedException catch must stay above it, because
            // Java rejects a catch made unreachable by an earlier, broader one.
            if (throwErrors)
                throw new RuntimeException(ie);
            // The stack trace is printed only on the non-throwing path, and the caller just sees
            // WIFFLE_ERROR.
            ie.printStackTrace();
            return WIFFLE_ERROR;
        }
    }

    /**
     * Sends the command name followed by every field of data and returns only the remote return
     * code; data itself is never modified. A null data fails in AddToMessage before Send, so
     * nothing is sent and WIFFLE_ERROR is returned, or a RuntimeException is thrown when throwing
     * is enabled.
     */
    public int SetLoggingConfig(LoggingConfig_wt data) {
        boolean throwErrors= WsWIFFLEController.isThrowingProxyErrors();

        try {
            WsWIFFLEMessage Request = new WsWIFFLEMessage();
            Request.AddStringParameter("SetLoggingConfig1");
            // The record must be appended after the command name, so that the name is the first
            // parameter of the request.
            data.AddToMessage(Request);
            WsWIFFLEMessage Response = Send(Request);
            // Only the return code is read from the response; a successful set returns no further
            // data.
            int retCode = Response.GetIntParameter();
            if (retCode == WIFFLE_SUCCESS) {
            }
            return retCode;

        } catch (InterruptedException ie) {
            if (throwErrors)
                throw new RuntimeException(ie);
            return WIFFLE_INTERRUPTED;
        } catch (Exception ie) {
            if (throwErrors)
                throw new RuntimeException(ie);
            ie.printStackTrace();
            return WIFFLE_ERROR;
        }
    }

    /**
     * Same flow as GetLoggingConfig, but the eight WebCatcher fields are decoded only when the
     * return code is WIFFLE_SUCCESS.
     */
    public int GetLogServerWebCatcherConfig(LogServerWebCatcherConfig_wt data) {
        boolean throwErrors= WsWIFFLEController.isThrowingProxyErrors();

        try {
            WsWIFFLEMessage Request = new WsWIFFLEMessage();
            Request.AddStringParameter("GetLogServerWebCatcherConfig1");
            WsWIFFLEMessage Response = Send(Request);
            int retCode = Response.GetIntParameter();
            if (retCode == WIFFLE_SUCCESS) {
                // Decoding consumes exactly eight parameters after the return code; if the
                // response holds fewer, the wrapper's read fails and the generic catch turns that
                // into WIFFLE_ERROR or a rethrow.
                data.GetFromMessage(Response);
            }
            return retCode;

        } catch (InterruptedException ie) {
            if (throwErrors)
                throw new RuntimeException(ie);
            return WIFFLE_INTERRUPTED;
        } catch (Exception ie) {
            if (throwErrors)
                throw new RuntimeException(ie);
            ie.printStackTrace();
            return WIFFLE_ERROR;
        }
    }

    /**
     * Request layout: command name, then ip through minDailyStartMins in declaration order. The
     * return code is passed back unchanged.
     */
    public int SetLogServerWebCatcherConfig(LogServerWebCatcherConfig_wt data) {
        boolean throwErrors= WsWIFFLEController.isThrowingProxyErrors();

        try {
            WsWIFFLEMessage Request = new WsWIFFLEMessage();
            Request.AddStringParameter("SetLogServerWebCatcherConfig1");
            // If serialization throws partway through, Send is never reached and the partly built
            // request is discarded.
            data.AddToMessage(Request);
            WsWIFFLEMessage Response = Send(Request);
            int retCode = Response.GetIntParameter();
            if (retCode == WIFFLE_SUCCESS) {
            }
            return retCode;

        } catch (InterruptedException ie) {
            if (throwErrors)
                throw new RuntimeException(ie);
            return WIFFLE_INTERRUPTED;
        } catch (Exception ie) {
            if (throwErrors)
                throw new RuntimeException(ie);
            ie.printStackTrace();
            return WIFFLE_ERROR;
        }
    }

    /**
     * Fetches the ten log-server settings. With a failing return code, data is not touched, so
     * callers must check the result before trusting its fields.
     */
    public int GetLogServerSettingsConfig(LogServerSettingsConfig_wt data) {
        boolean throwErrors= WsWIFFLEController.isThrowingProxyErrors();

        try {
            WsWIFFLEMessage Request = new WsWIFFLEMessage();
            Request.AddStringParameter("GetLogServerSettingsConfig1");
            WsWIFFLEMessage Response = Send(Request);
            int retCode = Response.GetIntParameter();
            if (retCode == WIFFLE_SUCCESS) {
                // Fills all ten fields in the order LogServerSettingsConfig_wt.GetFromMessage
                // defines.
                data.GetFromMessage(Response);
            }
            return retCode;

        } catch (InterruptedException ie) {
            if (throwErrors)
                throw new RuntimeException(ie);
            return WIFFLE_INTERRUPTED;
        } catch (Exception ie) {
            if (throwErrors)
                throw new RuntimeException(ie);
            ie.printStackTrace();
            return WIFFLE_ERROR;
        }
    }

    /**
     * Pushes the ten settings fields. Any non-success code from the remote side is returned as is,
     * alongside the local WIFFLE_INTERRUPTED and WIFFLE_ERROR outcomes.
     */
    public int SetLogServerSettingsConfig(LogServerSettingsConfig_wt data) {
        boolean throwErrors= WsWIFFLEController.isThrowingProxyErrors();

        try {
            WsWIFFLEMessage Request = new WsWIFFLEMessage();
            Request.AddStringParameter("SetLogServerSettingsConfig1");
            // Appends ten parameters after the command name, in the order fixed by
            // LogServerSettingsConfig_wt.AddToMessage.
            data.AddToMessage(Request);
            WsWIFFLEMessage Response = Send(Request);
            int retCode = Response.GetIntParameter();
            if (retCode == WIFFLE_SUCCESS) {
            }
            return retCode;

        } catch (InterruptedException ie) {
            if (throwErrors)
                throw new RuntimeException(ie);
            return WIFFLE_INTERRUPTED;
        } catch (Exception ie) {
            if (throwErrors)
                throw new RuntimeException(ie);
            ie.printStackTrace();
            return WIFFLE_ERROR;
        }
    }

    /**
     * Fetches the sixteen database fields. An unknown authentication code in the response leaves
     * trustedAuth at its previous value rather than failing the call.
     */
    public int GetLogServerDatabaseConfig(LogServerDatabaseConfig_wt data) {
        boolean throwErrors= WsWIFFLEController.isThrowingProxyErrors();

        try {
            WsWIFFLEMessage Request = new WsWIFFLEMessage();
            Request.AddStringParameter("GetLogServerDatabaseConfig1");
            WsWIFFLEMessage Response = Send(Request);
            int retCode = Response.GetIntParameter();
            if (retCode == WIFFLE_SUCCESS) {
                // Decoding mutates the existing AuthType object inside data, so a reference a
                // caller kept from GetTrustedAuth sees the new value.
                data.GetFromMessage(Response);
            }
            return retCode;

        } catch (InterruptedException ie) {
            if (throwErrors)
                throw new RuntimeException(ie);
            return WIFFLE_INTERRUPTED;
        } catch (Exception ie) {
            if (throwErrors)
                throw new RuntimeException(ie);
            ie.printStackTrace();
            return WIFFLE_ERROR;
        }
    }

    /**
     * Sends the sixteen database fields, including the AuthType code and the password wrapper,
     * after the command name.
     */
    public int SetLogServerDatabaseConfig(LogServerDatabaseConfig_wt data) {
        boolean throwErrors= WsWIFFLEController.isThrowingProxyErrors();

        try {
            WsWIFFLEMessage Request = new WsWIFFLEMessage();
            Request.AddStringParameter("SetLogServerDatabaseConfig1");
            // Relies on trustedAuth and sqlPwd being non-null; either setter can break that, and
            // the resulting exception is handled by the catches below.
            data.AddToMessage(Request);
            WsWIFFLEMessage Response = Send(Request);
            int retCode = Response.GetIntParameter();
            if (retCode == WIFFLE_SUCCESS) {
            }
            return retCode;

        } catch (InterruptedException ie) {
            if (throwErrors)
                throw new RuntimeException(ie);
            return WIFFLE_INTERRUPTED;
        } catch (Exception ie) {
            if (throwErrors)
                throw new RuntimeException(ie);
            // Same fallback as the other proxy methods: the stack trace goes to standard error and
            // the generic error code is returned.
            ie.printStackTrace();
            return WIFFLE_ERROR;
        }
    }
}
