package com.welrizo.config.util.wiffle;

/**
 * One locally installed file as reported to the Policy Server's version tracking: its name,
 * version and MD5 sum.
 */
public class FileInfo {

	private String fileName;
	private String version;
	private String md5;

	/**
	 * Nothing is checked or computed here; name, version and MD5 are kept as the caller gives
	 * them.
	 */
	public FileInfo(String fileName, String version, String md5) {
		this.fileName = fileName;
		this.version = version;
		this.md5 = md5;
	}

	public String getFileName() {
		return fileName;
	}

	public String getVersion() {
		return version;
	}

	public String getMd5() {
		return md5;
	}
}
