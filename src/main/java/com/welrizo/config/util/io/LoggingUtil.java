/*
 * Builds four anonymous file loggers (data-driven install, OSGi, configuration and policy-server
 * communication) once in the static initializer and hands them out through static getters. Each
 * writes rotating text files through a ProxyHandler that remembers its directory and base name,
 * which switchLogDir and getLogFolder later read to move or locate the files. The directory is the
 * logs.dir system property when it names an existing path, otherwise FileHandler's "%t"
 * temp-directory token. configGlobalFileLogger then routes the named "global" and "wbsn" loggers
 * into the configuration logger. The caller-tracing helpers prefix messages with the calling
 * class, method and line.
 */
package com.welrizo.config.util.io;

import com.welrizo.config.util.data.GenericPropertyCollector;
import com.welrizo.config.util.misc.WSFormatter;
import com.welrizo.config.util.misc.WsFormat;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class LoggingUtil {

	private static final String DEFAULT_CONFIG_LOGGER_NAME = "wbsn.config";
	private static final String DEFAULT_DDI_LOGGER_NAME = "wbsn.config.ddi";
	private static final String DEFAULT_OSGI_LOGGER_NAME = "wbsn.config.osgi";
	
	public static final String DEFAULT_DDI_FILE = "WelrizoDataDrivenOutput";
	public static final String DEFAULT_OSGI_LOG_FILE = "WelrizoOsgiOutput";
	public static final String DEFAULT_CONFIG_LOG_FILE = "WelrizoConfigOutput";
	public static final String DEFAULT_WIFFLE_LOG_FILE = "WelrizoPolicyServerCommunication";

	// 설정관련 로그
	private static Logger configLogger = null;

	//OSGI의 Activator가 시작되면서 생기는 로그를 남김
	private static Logger osgiLogger = null;
	
	//DDI (Silent install)에 관한 로그를 남김 
	private static Logger ddiLogger = null;
	
	private static Logger wiffleLogger = null;

	/**
	 * Held here because the log manager keeps loggers only weakly; otherwise the routing set up in
	 * configGlobalFileLogger is lost at the next garbage collection.
	 */
	private static Logger wbsnLogger = null;
	
	
	static {
		//default config for other utilities
		String logDir = "%t";
		String propertyValue = getProperty("logs.dir");
		if(propertyValue != null && propertyValue.length() > 0) {
			File fp = new File(propertyValue);
			// A logs.dir that points at a missing path is ignored and "%t" is kept.
			if(fp.exists()) {
				logDir = fp.getAbsolutePath();
			}
		}

		ddiLogger = createFileLogger(logDir, DEFAULT_DDI_FILE, "Data Driven Mode / Silent Installer Output");
		osgiLogger = createFileLogger(logDir, DEFAULT_OSGI_LOG_FILE, "OSGI Output");
		configLogger = createFileLogger(logDir, DEFAULT_CONFIG_LOG_FILE, "Configuration data");
		wiffleLogger = createFileLogger(logDir, DEFAULT_WIFFLE_LOG_FILE, "Welrizo Policy Server Communication Log");
		// Must run after configLogger is assigned, because CopyLogHandler forwards every record to
		// that field.
		configGlobalFileLogger();
	}
	
	/**
	 * Returns null when the property is unset and "" only when the lookup itself throws, so
	 * callers must test for both.
	 */
	private static String getProperty(String key) {
		String propertyValue = "" ;
		try {
			propertyValue = System.getProperty(key);
		}
		catch(Exception ex) {
			propertyValue = "";
		}
		return propertyValue;
	}
	

	public static Logger getConfigLogger() {
		return configLogger;
	}

	public static Logger getDdiLogger(){
		return ddiLogger;
	}

	public static Logger getOsgiLogger(){
		return osgiLogger;
	}
	
	public static Logger getWiffleLogger() {
		return wiffleLogger;
	}

	/**
	 * Same instance as getConfigLogger, so "global" output and config output share one file.
	 */
	public static Logger getGlobalLogger() {
		return getConfigLogger();

	}
	
	/**
	 * For each ProxyHandler, opens a handler with the same base name in logDir and adds it before
	 * removing the old one, so records keep flowing. Only then is the old file closed. If opening
	 * fails, the old handler stays attached. Console handlers are left alone.
	 */
	public static void switchLogDir(Logger logger, String logDir) {

		Handler[] handlers = logger.getHandlers();
		for (Handler handler : handlers) {
			if(handler instanceof ProxyHandler) {
				try {
					ProxyHandler fileHandler = (ProxyHandler) handler;
					Handler newHandler = getFileLogger(logDir, fileHandler.fileName);
					logger.addHandler(newHandler);
					logger.removeHandler(fileHandler);

					fileHandler.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Banner framed by star rules: the title, the current time and the OS name, version and patch
	 * level, separated with WsFormat's line separator.
	 */
	private static String getHeaderInfo(String title){
		long curTime = System.currentTimeMillis();
		Date curDate = new Date(curTime);
		String sep = WsFormat.getInstance().getLineSeparator();
		StringBuffer sb = new StringBuffer();
		sb.append(sep);
		sb.append("*******************************************************");
		sb.append(sep + title + sep);
		sb.append("Current Time:" + curDate + sep);
		sb.append("OS: " + System.getProperty("os.name") + " " + System.getProperty("os.version") + " " + 
				System.getProperty("sun.os.patch.level") + sep );
		sb.append("*******************************************************");
		return sb.toString();
	}
	

	/**
	 * Anonymous loggers are not registered under a name, and with parent handlers off their
	 * records never reach the root console handler. If the file handler cannot be opened, the
	 * IOException is dropped before the console handler is added, so the logger ends up with no
	 * handlers. The header is still logged at INFO.
	 */
	public static Logger createFileLogger(String logDir, String logFile, String loggerTitle) {
		Logger logger = Logger.getAnonymousLogger();

		logger.setUseParentHandlers(false);
		try {
			
			logger.setLevel(Level.ALL);
			logger.addHandler(getFileLogger(logDir, logFile));
			String debug = System.getProperty("debug.on");
			// Comparing from the literal avoids a null check; any letter case of "true" turns on
			// the stderr echo.
			if("true".equalsIgnoreCase(debug)) {
				ConsoleHandler syserr = new ConsoleHandler();
				syserr.setFormatter(new WSFormatter());
				syserr.setLevel(Level.ALL);
				logger.addHandler(syserr);
			}
		} catch (IOException e) {		
		}

		//header 세팅
		String installerHeader = getHeaderInfo(loggerTitle);
		logger.info(installerHeader);

		return logger;
	}
	
	/**
	 * Prints the given message, the logger category and propertyname in the log.
	 * @param msg Message text for the log
	 * @param propertyName text ID of the property
	 */
	public static void dataDrivenLog(String msg, String propertyName) {
		// propertyName travels as the record's single parameter, not as text appended to msg.
		getDdiLogger().log(Level.CONFIG, msg,propertyName);
	}	
	
	/**
	 * Prints the given msg in the data driven log
	 * @param msg Message text for the log
	 */
	public static void dataDrivenLog(String msg) {
		getDdiLogger().config(msg);
	}
	
	/**
	 * The last ProxyHandler's directory wins; "%t" is the temp dir. A folder that does not exist
	 * falls through to the Welrizo temp dir, which is created if it is absent.
	 */
	public static String getLogFolder(Logger logger) {
		String logDir = null;
		Handler[] handlers = logger.getHandlers();
		for (Handler handler : handlers) {
			if(handler instanceof ProxyHandler) {
				ProxyHandler fileHandler = (ProxyHandler) handler;
				logDir = "%t".equals(fileHandler.dirName) ? FileUtil.getTmpDir() : fileHandler.dirName;
			}
		}
		// Reached when no ProxyHandler was found or its directory is gone; the fallback directory
		// is created when missing.
		if(logDir == null || !new File(logDir).exists()) {
			logDir = FileUtil.getWelrizoTempDir().getAbsolutePath();
			File dir = new File(logDir);
			if(!dir.exists())
				dir.mkdirs();
		}
		return logDir;
	}
	
	/**
	 * Adds a new ConsoleHandler on every call. configGlobalFileLogger removes all "global"
	 * handlers, so calling it afterwards drops this one.
	 */
	public static void configGlobalConsoleLogger() {
		ConsoleHandler consoleHandle = new ConsoleHandler();
		consoleHandle.setFormatter(new WSFormatter());
		consoleHandle.setLevel(Level.ALL);
		
		Logger.getLogger("global").setLevel(Level.ALL);
		Logger.getLogger("global").addHandler(consoleHandle);
	}
	
	/**
	 * Existing handlers are removed first, so repeated calls leave exactly one CopyLogHandler on
	 * each logger. wbsnLogger keeps its logger reachable.
	 */
	public static void configGlobalFileLogger() {
		//global logger
		Logger globalLogger = Logger.getLogger("global");
		globalLogger.setUseParentHandlers(false);
		globalLogger.setLevel(Level.ALL);
		for(Handler handler: globalLogger.getHandlers()) {
			globalLogger.removeHandler(handler);
		}
		globalLogger.addHandler(new CopyLogHandler());
		
		//wbsn logger
		wbsnLogger = Logger.getLogger("wbsn");
		wbsnLogger.setUseParentHandlers(false);
		wbsnLogger.setLevel(Level.ALL);
		for(Handler handler: wbsnLogger.getHandlers()) {
			wbsnLogger.removeHandler(handler);
		}
		wbsnLogger.addHandler(new CopyLogHandler());
	}
	
	/**
	 * Re-logs only the level, source class, source method and message text on configLogger; record
	 * parameters and any attached throwable are not passed on. flush and close do nothing because
	 * it owns no resource.
	 */
	static class CopyLogHandler extends Handler {
		@Override
		public void publish(LogRecord record) {
			//copy the record to the real config file.
			configLogger.logp(record.getLevel(), record.getSourceClassName(), record.getSourceMethodName(), record.getMessage());
		}
		@Override
		public void flush() {
		}
		@Override
		public void close() throws SecurityException {
		}
	}
	
	public static void logError(String msg, Throwable throwable) {
		Throwable ex = new Throwable();
		// Index 0 is logError itself, so index 1 is the method that called it.
		StackTraceElement ste = ex.getStackTrace()[1];
			if (ste != null) {
				String callerClassName = ste.getClassName();
				String callerMethodName = ste.getMethodName();
				int callerLineNum = ste.getLineNumber();
				String callTrace = "error origin::" + callerClassName + "::" + callerMethodName + "::" + callerLineNum;
				getConfigLogger().severe(callTrace);
			}
		getConfigLogger().log(Level.SEVERE, msg, throwable);
	}
	
	public static void logMessage(String msg) {
		Throwable ex = new Throwable();
		// As in logError, index 1 is the immediate caller; its origin is logged at FINE before the
		// message.
		StackTraceElement ste = ex.getStackTrace()[1];
			if (ste != null) {
				String callerClassName = ste.getClassName();
				String callerMethodName = ste.getMethodName();
				int callerLineNum = ste.getLineNumber();
				String callTrace = "log origin::" + callerClassName + "::" + callerMethodName + "::" + callerLineNum;
				getConfigLogger().fine(callTrace);
			}
		getConfigLogger().log(Level.FINE, msg);
	}

	/**
	 * Logs one origin line per stack frame, starting with logTracer itself at index 0, stopping
	 * after ten frames. With a 25-frame stack, frames 0 to 9 are logged, then the message.
	 */
	public static void logTracer(String msg) {
		Throwable ex = new Throwable();
		StackTraceElement[] stes = ex.getStackTrace();
		StackTraceElement ste = null;

		String callerClassName = "";
		String callerMethodName = "";
		int callerLineNum = 0;

		int tenDeep = 0;
		for (int x = 0; x < stes.length; x++) {
			ste = stes[x];
			if (ste != null) {
				callerClassName = ste.getClassName();
				callerMethodName = ste.getMethodName();
				callerLineNum = ste.getLineNumber();
				String callTrace = "log origin::" + callerClassName + "::" + callerMethodName + "::" + callerLineNum;
				getConfigLogger().fine(callTrace);

				tenDeep++;

				// After the tenth logged frame tenDeep is 10; setting x past the end ends the
				// loop.
				if (tenDeep > 9)
					// I want to break out of the loop
					x = stes.length;
			}
		}
		getConfigLogger().log(Level.FINE, msg);
	}
	
	
	/**
	 * Adds the given string as an installer warning. 
	 * @param s
	 */
	public static void logWarning(String s){
		long curTime = System.currentTimeMillis();
		Date curDate = new Date(curTime);
		String sep = WsFormat.getInstance().getLineSeparator();
		
		String existingMsg = GenericPropertyCollector.getString("main.warningmsg");
		GenericPropertyCollector.setBoolean("main.installerwarning", true);
		String msg = existingMsg + sep + curDate + ":"+ " " + s;
		
		GenericPropertyCollector.setString("main.warningmsg", msg);
	}
	
	private static Handler getFileLogger(String dir, String file) throws IOException {
		// %g is the generation number. With dir "%t" and file "WelrizoConfigOutput", the first
		// file is WelrizoConfigOutput0.txt in the temp directory.
		String filePattern = dir+"/"+file+"%g.txt";
		int size = 10*1024*1024; //10M
		// 10,485,760 bytes per file and ten generations (0 to 9) in rotation. Append is false, so
		// an existing file is overwritten when opened.
		FileHandler fileHandle = new FileHandler(filePattern, size, 10, false);
		fileHandle.setFormatter(new WSFormatter());
		fileHandle.setLevel(Level.ALL);
		// The wrapper keeps dir and file so the handler can later be found and recreated
		// elsewhere.
		return new ProxyHandler(dir, file, fileHandle);
	}
	
	
	
	/**
	 * Delegates publish, flush and close to target. The outer class reads dirName and fileName
	 * directly.
	 */
	static class ProxyHandler extends Handler {
		private String dirName;
		private String fileName;
		private Handler target;
		
		ProxyHandler(String dirName, String fileName, Handler handler) {
			this.dirName = dirName;
			this.fileName = fileName;
			// A null handler is replaced by a new config-log file handler in the temp directory,
			// itself a ProxyHandler. A ConsoleHandler is used if that throws.
			target = initHandler(handler);
		}
		
		@Override
			public void publish(LogRecord record) {
			target.publish(record);
		}
		@Override
		public void flush() {
			target.flush();
		}
		@Override
		public void close() throws SecurityException {
			target.close();
		}
		/**
		 * @return The saved proxy instance, with a test of it it was properly initialized by the ctor.
		 */
		private Handler nullSafeHandleGetter() {
			return target == null ? initHandler(target) : target;
		}
		
		private Handler initHandler(Handler handler) {
			if (handler == null) {
				try {
					handler = getFileLogger(FileUtil.getTmpDir(), LoggingUtil.DEFAULT_CONFIG_LOG_FILE);
				} catch (Throwable e) {
					handler = new ConsoleHandler();
				}
			}
			return handler;
		}
		
	}
}
