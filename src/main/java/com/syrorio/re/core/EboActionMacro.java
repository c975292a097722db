/*
 * Holds an ordered Vector of actions and runs them in turn as one action, logging each step when
 * the context's log flag is set. The no-argument constructor seeds the list with one default
 * action class, while the ID and description constructor leaves it empty. Stored macros are looked
 * up through the persistence helper under the macro manager name, and display text falls back from
 * description to ID.
 */
package com.syrorio.re.core;

import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.re.action.Action;
import com.syrorio.re.api.EbiAction;
import com.syrorio.re.api.EbiActionMacroInfo;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.exception.EboActionException;
import com.syrorio.re.manager.EboPersistHelper;
import com.syrorio.re.xml.EboExportException;
import com.syrorio.re.xml.EboXMLExporter;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Action macro class that can hold a sequence of actions.
 */
public class EboActionMacro extends EboProtectedObject implements EbiAction, Cloneable {
	
	/**
	 * Class name added by setDefaults, so a macro built with no arguments starts with one action.
	 */
	private static final String DEF_ACTION = "com.syrorio.re.action.ReturnTrue";

	public String ID;
	private String description;

	private Vector actions;

	/**
	 * Stored by initialize and handed back unchanged by getMemento.
	 */
	private EbiElementMemento memento;

	public void initialize(EbiElementMemento memento) {
		this.memento = memento;
	}
	public EbiElementMemento getMemento() {
		return memento;
	}

	/**
	 * Performs all actions in the action list.
	 * @param em The context object.
	 * @exception EboActionException Failed to perform the action.
	 */
	public void doAction(EbiContext em) throws EboActionException {

		// Uses the lazily created list, so a macro with no actions does nothing.
		doActions(em, getActions());
		
	}

	/**
	 * Appends rather than replaces, so each call adds another default action.
	 */
	public void setDefaults() {
		addActionClass(DEF_ACTION);
	}

	public Vector getActions() {
		// Also covers a prior setActions(null): the next call makes a fresh empty Vector, so this
		// never returns null.
		if (actions == null) {
			actions = new Vector();
		}
		return actions;
	}

	public void setActions(Vector v) {
		// Keeps the caller's Vector itself, so later changes to it show up in this macro.
		this.actions = v;
	}

	public String getActionClass() {
		// Reads element 0 through getActionNode, so an empty list throws
		// ArrayIndexOutOfBoundsException.
		return getAction(0).getClass().getName();
	}

	public void addActionClass(String actionClassName) {
		// Instantiates the action by class name and appends it to the end of the list.
		EbiAction action = Action.instantiate(actionClassName);
		this.addAction(action);
	}

	public EbiAction getAction() {
		return getAction(0);
	}

	public EboActionNode getActionNode(int index) {
		return (EboActionNode)getActions().elementAt(index);
	}

	public EbiAction getAction(int index) {
		return getActionNode(index).getAction();
	}

	public void addAction(EbiAction ebiAction) {
		this.getActions().addElement(ebiAction);
	}

	public void removeAction(EbiAction ebiAction) {
		// Vector.removeElement drops only the first element equal to the argument.
		this.getActions().removeElement(ebiAction);
	}

	private void doActions(EbiContext em, Vector v) throws EboActionException {

		// The size is read once, so elements appended while actions run are not performed.
		for (int i = 0, ii = v.size(); i < ii; i++) {

			if (em.isLog()) {
				// Example: description "Audit" and an element printing as "Log" gives
				// "Audit...performing action : Log".
				String buf = getDescription() + "...performing action : " + v.elementAt(i).toString();
				EboEnv.log().println(buf);
			}

			((EbiAction)v.elementAt(i)).doAction(em);

		}

	}

	public static Enumeration IDs() {
		// Lists IDs of stored macros from the manager named by EbiActionMacroInfo.EL_MANAGER.
		return EboPersistHelper.getObjectList(getElementManager()).elements();
	}

	public EboActionMacro getMacro() {
		return this;
	}

	public static EboActionMacro isValid(String s) {
		return isValid(s, true);
	}

	public static EboActionMacro isValid(String s, boolean refresh) {

		// Any lookup exception is swallowed, so null means the macro is missing or could not be
		// read.
		try {
			return (EboActionMacro)EboPersistHelper.getObject(getElementManager(), s, refresh);
		} catch (Exception e) {
			return null;
		}

	}

	public String getString() {
		// A null, empty or blank description falls back to the ID; description "  " with ID "M1"
		// gives "M1".
		if (this.getDescription() != null && !this.getDescription().trim().equals("")) {
			return this.getDescription();
		} else {
			return this.getID();
		}
	}
	public Object getKey() {
		return getID();
	}
	public Object getValue() {
		return this;
	}

	public String toString() {
		return getString();
	}

	public String toXMLString() throws EboExportException {

		try {
			return EboXMLExporter.produceMacro(this, true);
		} catch (EboExportException e) {
			throw e;
		}

	}

	public String getID() {
		return ID;
	}

	public void setID(String newID) {
		ID = newID;
	}

	public String getDescription() {
		return description;
   	}

	public void setDescription(String newDescription) {
		description = newDescription;
	}

	public String getIconString() {
		return "com.syrorio.re.object.action.macro";
	}

	private static String getElementManager() {
		return EbiActionMacroInfo.EL_MANAGER;
	}

	public EboActionMacro() {
		setDefaults();
	}

	public EboActionMacro(String ID, String description) {
    	// Unlike the no-argument constructor, setDefaults is not called, so the list starts empty.
    	setID(ID);
        setDescription(description);
	}

}
