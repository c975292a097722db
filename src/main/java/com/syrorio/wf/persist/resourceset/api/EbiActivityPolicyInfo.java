/*
 * Declares the workflow activity policy element. Its policy comes back as a parsed XML DOM
 * document, and I/O, parser-setup and parse failures pass to the caller.
 */
package com.syrorio.wf.persist.resourceset.api;

import com.syrorio.fw.api.EbiFrameworkElement;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public interface EbiActivityPolicyInfo extends EbiFrameworkElement
{
	/**
	 * Full name of this interface. EboActivityPolicyInfo's constructor passes it as its element
	 * type.
	 */
	String EL_TYPE = "com.syrorio.wf.persist.resourceset.api.EbiActivityPolicyInfo";
	Document getActivityPolicy() throws IOException, SAXException, ParserConfigurationException;
}
