/*
 * Wraps a stored workflow activity policy as a framework element. initialize supplies the memento
 * that holds the element's properties. getActivityPolicy later reads the policy XML text from that
 * memento and parses it into a new DOM document on every call. clone copies the memento too, so a
 * copy can be changed apart from the original, and the last-modified and UUID accessors carry no
 * data.
 */
package com.syrorio.wf.persist.resourceset.impl;

import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.wf.persist.resourceset.api.EbiActivityPolicyInfo;
import com.syrorio.wf.persist.resourceset.api.EbiActivityPolicyInfoMeta;

import java.io.IOException;
import java.sql.Timestamp;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class EboActivityPolicyInfo extends EboFrameworkElement implements EbiActivityPolicyInfo
{
	/**
	 * Constructor.  Registers this element under the activity policy element type.
	 */
	public EboActivityPolicyInfo()
	{
		// Uses the interface's EL_TYPE constant, so the element type always equals that
		// interface's full name.
		super(EbiActivityPolicyInfo.EL_TYPE);
	}

	/**
	 * Initialization.
	 * @param in_memento - the element read or created
	 */
	public void initialize(EbiElementMemento in_memento)
	{
		super.initialize(in_memento);
	}
	/**
	 * Return the activity policy parsed from the stored policy XML.
	 * @return activity policy document
	 */
	public Document getActivityPolicy() throws IOException, SAXException, ParserConfigurationException
	{
		// The cast throws ClassCastException if the POLICY property holds anything other than a
		// String.
		String activityPolicyXml = (String) getMemento().getProperty(EbiActivityPolicyInfoMeta.POLICY);
		return EboXmlHelper.getDocumentFromString(activityPolicyXml);
	}
	public EbiElementMemento getMemento() {
		return super.getMemento();
	}
	
	public Object clone()
	{
		EboActivityPolicyInfo result = (EboActivityPolicyInfo) super.clone();
		// Gives the copy its own clone of the memento, so the two elements do not share one
		// memento; the cast fails unless the memento is an EboElementMemento.
		result.m_memento = (EbiElementMemento) ((EboElementMemento) m_memento).clone();
		result.resetReadOnly();
		return result;
	}
	public String toString ()
	{
		return "ActivityPolicy";
	}
	//resourcesetelement
	public void setLastModifiedBy(String by) {
		// Do nothing
	}
	public void setLastModified() {
		// Do nothing
	}
	public String getLastModifiedBy() 
	{
		return null;
	}
	public Timestamp getLastModified() {
		return null;
	}
	public String getElementUUID() {
		return null;
	}
}
