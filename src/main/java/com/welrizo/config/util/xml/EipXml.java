/*
 * Parses the EIP settings file once, in the constructor, and keeps only its root element; a read
 * or parse failure reaches the caller as IOException or JDOMException.
 */
package com.welrizo.config.util.xml;

import java.io.File;
import java.io.IOException;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * The EIP settings file (eipsettings.xml), parsed.
 */
public class EipXml {

	private final Element eipRootElement;

	public EipXml(String path) throws JDOMException, IOException {
		eipRootElement = new SAXBuilder().build(new File(path)).getRootElement();
	}

	public Element getEipRootElement() {
		return eipRootElement;
	}
}
