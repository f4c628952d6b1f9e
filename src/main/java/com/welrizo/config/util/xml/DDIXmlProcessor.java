package com.welrizo.config.util.xml;

import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.properties.PropertiesUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Turns the silent installer's DDI input (.xml) into the flat .properties input it reads: each
 * element without child elements gives the key of its path below the root element, joined with
 * dots, and its text as the value. For example
 * <code>&lt;ddi&gt;&lt;main&gt;&lt;installpath&gt;/opt/x&lt;/installpath&gt;&lt;/main&gt;&lt;/ddi&gt;</code>
 * gives <code>main.installpath=/opt/x</code>.
 */
public class DDIXmlProcessor {

    /**
     * An input that cannot be read writes no output, so the runner reports it as not found.
     */
    public static void processDDIData(String xmlIn, String propertiesOut) {
        Properties flat = new Properties();
        try {
            // The root element's own name is never part of a key. Keys start at its children.
            flatten(new SAXBuilder().build(new File(xmlIn)).getRootElement(), "", flat);
        } catch (JDOMException | IOException e) {
            LoggingUtil.getDdiLogger().log(Level.WARNING, "Cannot read the DDI input " + xmlIn, e);
            // Returns before saving, so no output file is written for this input, not even an
            // empty one.
            return;
        }
        PropertiesUtils.savePropertiesToFile(flat, propertiesOut);
    }

    private static void flatten(Element element, String prefix, Properties flat) {
        // The cast is needed because this JDOM's getChildren returns a raw List.
        for (Element child : (List<Element>) element.getChildren()) {
            String key = prefix + child.getName();
            // An element with child elements gives no entry itself, and its attributes are never
            // read. An empty leaf gives an empty value. When a path repeats, the last element of
            // that path wins.
            if (child.getChildren().isEmpty()) {
                flat.setProperty(key, child.getTextTrim());
            } else {
                flatten(child, key + ".", flat);
            }
        }
    }
}
