package com.welrizo.config.util.data;

/**
 * The sections of the components' settings (the SECTION_NAME of each components.constants
 * interface), upper-cased.
 */
public enum ComponentSectionsEnum {
	/**
	 * Each constant's name must stay the upper-cased section name it stands for.
	 */
	BROKERSERVICE, LOGSERVER, STATESERVER, MUXSERVICE, RTM, WSICAP, EIMSERVER, NETWORKAGENT;
}
