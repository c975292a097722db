/*
 * Base for diagram component UIs: it keeps a component definition and the diagram it sits in, and
 * forwards id, name, description and the three scope arrays straight to the definition.
 * setComponent must run before any of those accessors, since each dereferences m_component without
 * a null check; subclasses such as the automatic activity UI cast the same field to a narrower
 * definition type.
 */
package com.syrorio.wf.ui;

import com.syrorio.wf.ui.api.EbiComponentDefinition;
import com.syrorio.wf.ui.api.EbiComponentUI;

import java.io.Serializable;
import java.util.Map;

public abstract class EboComponentUI implements EbiComponentUI, Serializable {
	
	private static final String ME = "EboComponentUI"; //NON-NLS-1
	
	/**
	 * Returns the component id - serves as an ID for the UI
	 * 
	 * @return java.lang.String - the id
	 */
	public String getId () {
		return m_component.getId ();
	}
	
	/**
	 * Returns the name of the definition class
	 * 
	 * @return java.lang.String
	 */
	public abstract String getDefinitionClassName ();
	/**
	 * @see com.syrorio.wf.ui.api.EbiComponentUI#initialize()
	 */
	public void initialize() {
		// No-op
	}

	public EboDiagram getDiagram() {
		return m_diagram;
	}

	public void setDiagram(EboDiagram diagram) {
		m_diagram = diagram;
	}

	/**
	 * @see com.syrorio.wf.ui.api.EbiComponentUI#getType()
	 */
	public abstract String getType();

	public void setComponent(EbiComponentDefinition component) {
		m_component = component;
	}	

	public EbiComponentDefinition getComponent() {
		return m_component;
	}

	public void setName(String name) {
		m_component.setName(name);
	}

	public String getName() {
		return m_component.getName();
	}
	
	public void setDescription(String description) {
		m_component.setDescription(description);
	}

	public String getDescription() {
		return m_component.getDescription();
	}

	public java.util.Map[] getCopyScopes() {
		return m_component.getCopyScopes();
	}

	public void setCopyScopes(java.util.Map[] values) {
		m_component.setCopyScopes(values);
	}
	
	public Map[] getPreScopes() {
		return m_component.getPreScopes();
	}
	
	public void setPreScopes(java.util.Map[] values) {
		m_component.setPreScopes(values);
	}
	
	public Map[] getPostScopes() {
		return m_component.getPostScopes();
	}
	
	public void setPostScopes(java.util.Map[] values) {
		m_component.setPostScopes(values);
	}
	
	/**
	 * Appends the name only when a component is set and its name is non-empty, giving for example
	 * EboAutomaticActivityUI@1b6d3586:Approve; otherwise just Object's form.
	 */
	public String toString () {
		if (m_component != null) {
			String name = m_component.getName();
			if ((name != null) && (name.length() > 0))
				return super.toString() + ":" + name;
		}
		return super.toString();
	}
	
	/**
	 * Set through setComponent; subclasses cast it to their own definition interface.
	 */
	protected EbiComponentDefinition m_component;
	
	protected EboDiagram m_diagram;
}
