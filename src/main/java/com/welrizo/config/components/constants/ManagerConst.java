package com.welrizo.config.components.constants;

import java.io.File;

/**
 * Web archives and backed-up files of the management console (Apache and Tomcat under the install
 * root), laid out like the other component interfaces.
 */
public interface ManagerConst
{
	static final String[] SHARED_WEB_LIST = {"Shared/Manager/Manager.zip"};

	static final String[] OS_WEB_LIST = {"Manager/Manager.zip"};

	/**
	 * These paths are relative to the install root and use File.separator for the running
	 * platform, unlike the web lists, which always use "/".
	 */
	static final String[] BACKUP_LIST =
		{
		 "apache"+File.separator+"conf",
		 "tomcat"+File.separator+"conf"
		};
}
