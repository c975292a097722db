/*
 * Wraps a stored workflow process definition as a framework element. initialize supplies the
 * memento holding the element's properties. getProcessDefinition later reads the DEFINITION
 * property's XML text from that memento and parses it into a new DOM document on each call, with
 * no caching. clone copies the memento as well, and the last-modified and UUID accessors return
 * null or ignore their input.
 */
package com.syrorio.wf.persist.resourceset.impl;

import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.wf.core.EbiProcessDefinitionInfo;
import com.syrorio.wf.persist.resourceset.api.EbiProcessDefinitionInfoMeta;

import java.io.IOException;
import java.sql.Timestamp;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Type: EboProcessDefinitionInfo <br>
 * <br>
 * Description: See interface EbiProcessDefinitionInfo <br>
 */
public class EboProcessDefinitionInfo extends EboFrameworkElement implements EbiProcessDefinitionInfo
{
	/**
	 * Constructor.  Registers this element under the process definition element type.
	 */
	public EboProcessDefinitionInfo()
	{
		// A literal equal to the full name of EbiProcessDefinitionInfo, so it does not follow that
		// interface if it is renamed or moved.
		super("com.syrorio.wf.core.EbiProcessDefinitionInfo");
	}

	public void initialize(EbiElementMemento in_memento)
	{
		super.initialize(in_memento);
	}
	/**
	 * Return the process definition parsed from the stored definition XML.
	 * @return process definition document
	 */
	public Document getProcessDefinition() throws IOException, SAXException, ParserConfigurationException
	{
		// The cast throws ClassCastException if the DEFINITION property holds anything other than
		// a String.
		String processDefinitionXml = (String) getMemento().getProperty(EbiProcessDefinitionInfoMeta.DEFINITION);
		return EboXmlHelper.getDocumentFromString(processDefinitionXml);
	}
	public EbiElementMemento getMemento() {
		return super.getMemento();
	}

	public Object clone()
	{
		EboProcessDefinitionInfo result = (EboProcessDefinitionInfo) super.clone();
		// Gives the copy its own clone of the memento, so edits to one element's properties do not
		// reach the other; the cast fails for any other memento class.
		result.m_memento = (EbiElementMemento) ((EboElementMemento) m_memento).clone();
		result.resetReadOnly();
		return result;
	}
	public String toString ()
	{
		return "ProcessDefinition";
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
