/*
 * Copies each matching text log from the config logger's folder into a new zip named by the
 * current time, one entry per file under its plain name, and logs a write failure as a warning
 * instead of throwing.
 */
package com.welrizo.config.archive;

import com.welrizo.config.util.io.LoggingUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Archives the installer's logs (the LoggingUtil files) into logs/installer-&lt;time&gt;.zip of the
 * installation.
 */
public class LogArchiver {

	public static final String ARCHIVE_FOLDER = "logs";

	private static final String[] LOG_FILES = { LoggingUtil.DEFAULT_DDI_FILE, LoggingUtil.DEFAULT_OSGI_LOG_FILE,
			LoggingUtil.DEFAULT_CONFIG_LOG_FILE, LoggingUtil.DEFAULT_WIFFLE_LOG_FILE };

	private final String targetPath;

	public LogArchiver(String targetPath) {
		this.targetPath = targetPath;
	}

	/**
	 * Writes the archive; a failure is only logged. Nothing is archived when the installation's
	 * folder does not exist.
	 */
	public void execute() {
		if (!new File(targetPath).isDirectory()) {
			return;
		}
		File logFolder = new File(LoggingUtil.getLogFolder(LoggingUtil.getConfigLogger()));
		// A file is taken only if it ends in .txt and starts with one of the LOG_FILES names;
		// listFiles gives null when the folder is missing or unreadable, and the loop treats that
		// as no logs, so an empty zip is still written.
		File[] logs = logFolder.listFiles((dir, name) -> name.endsWith(".txt") && isLog(name));
		File archive = new File(targetPath + File.separator + ARCHIVE_FOLDER,
				"installer-" + new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + ".zip");
		// The result of mkdirs is not checked; if the folder cannot be made, opening the stream
		// fails and the catch below logs it.
		archive.getParentFile().mkdirs();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
			for (File log : logs == null ? new File[0] : logs) {
				zip.putNextEntry(new ZipEntry(log.getName()));
				Files.copy(log.toPath(), zip);
				zip.closeEntry();
			}
		} catch (IOException e) {
			LoggingUtil.getGlobalLogger().log(Level.WARNING, "Cannot archive the logs into " + archive, e);
		}
	}

	private static boolean isLog(String name) {
		for (String log : LOG_FILES) {
			if (name.startsWith(log)) {
				return true;
			}
		}
		return false;
	}
}
