package com.welrizo.config.util.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

import org.ini4j.Config;
import org.ini4j.Ini;
import org.ini4j.Profile.Section;

/**
 * A whole Windows-style INI file ([section] and key=value lines) read into memory. Backslashes are
 * plain characters, as in Windows paths.
 */
public class IniFile {

	private final String iniFileName;
	final Ini ini = new Ini();

	/**
	 * @param create a missing file reads as empty instead of failing
	 * @param lowerCase section and key names are read in lower case
	 */
	public IniFile(String iniFileName, boolean create, boolean lowerCase) throws IOException {
		this.iniFileName = iniFileName;
		// A clone, so these settings apply to this file only and not to ini4j's shared
		// configuration.
		Config config = ini.getConfig().clone();
		// Without escapes, "C:\temp" stays as written.
		config.setEscape(false);
		config.setLowerCaseSection(lowerCase);
		config.setLowerCaseOption(lowerCase);
		// Must be set before load, because the configuration governs parsing.
		ini.setConfig(config);
		File file = new File(iniFileName);
		if (file.exists()) {
			ini.load(file);
		} else if (!create) {
			// With create set, a missing file reads as empty and is not written until stored.
			throw new FileNotFoundException(iniFileName);
		}
	}

	public String getIniFileName() {
		return iniFileName;
	}

	public String[] getAllSubjects() {
		return ini.keySet().toArray(new String[0]);
	}

	public String[] getVariables(String subject) {
		Map<String, String> section = ini.get(subject);
		// An unknown section gives an empty array.
		return section == null ? new String[0] : section.keySet().toArray(new String[0]);
	}

	/**
	 * The value, or null when the file has no such key.
	 */
	public String getValue(String subject, String variable) {
		Section section = ini.get(subject);
		return section == null ? null : section.get(variable);
	}
}
