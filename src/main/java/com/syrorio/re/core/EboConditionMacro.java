package com.syrorio.re.core;

import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.api.EbiConditionMacroInfo;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.condition.Condition;
import com.syrorio.re.exception.EboConditionException;
import com.syrorio.re.manager.EboPersistHelper;
import com.syrorio.re.xml.EboExportException;
import com.syrorio.re.xml.EboXMLExporter;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Condition macro class that holds a sequence of condition nodes and evaluates them as one
 * condition, the way a decision node evaluates its conditions.
 */
public class EboConditionMacro extends EboProtectedObject implements EbiCondition, Cloneable {

	/**
	 * Condition added by the no-argument constructor, so a new macro starts with one condition.
	 */
	private static final String DEF_CONDITION = "com.syrorio.re.condition.SetActionOn";

	public String ID;
	private String description;

	/**
	 * doCondition and getConditionNode cast every element to EboConditionNode, so every entry in
	 * the list must be a node.
	 */
	private Vector conditions;

	private EbiElementMemento memento;

	public void initialize(EbiElementMemento memento) {
		this.memento = memento;
	}
	public EbiElementMemento getMemento() {
		return memento;
	}

	/**
	 * Evaluates the active conditions from left to right: the first one gives the start value,
	 * each later one is joined with OR or AND by its own flag. An empty list is false.
	 * @param em The context object.
	 * @exception EboConditionException Failed to evaluate a condition.
	 */
	public boolean doCondition(EbiContext em) throws EboConditionException {

		Vector v = getConditions();
		if (v.isEmpty())
			return false;

		// flag starts as true, so a list whose conditions are all inactive gives true, while an
		// empty list gives false.
		boolean flag = true;
		boolean first = true;

		for (int i = 0, ii = v.size(); i < ii; i++) {

			EboConditionNode node = (EboConditionNode)v.elementAt(i);
			if (!node.isActive())
				continue;

			if (em.isLog()) {
				EboEnv.log().println(getDescription() + "...checking condition : " + node.toString());
			}

			if (first) {
				flag = node.doCondition(em);
				first = false;
			}
			else if (node.isOR()) {
				// There is no precedence: conditions A, OR B, AND C evaluate as (A || B) && C.
				// Both operators short-circuit, so a node is not run once the result is fixed, for
				// example true OR x skips x.
				flag = flag || node.doCondition(em);
			}
			else {
				flag = flag && node.doCondition(em);
			}
		}
		return flag;
	}

	public void setDefaults() {
		addConditionClass(DEF_CONDITION);
	}

	public Vector getConditions() {
		if (conditions == null) {
			conditions = new Vector();
		}
		return conditions;
	}

	public void setConditions(Vector v) {
		this.conditions = v;
	}

	public String getConditionClass() {
		// On an empty list this throws ArrayIndexOutOfBoundsException, which is the state after
		// the two-argument constructor. getCondition() has the same behaviour.
		return getCondition(0).getClass().getName();
	}

	public void addConditionClass(String conditionClassName) {
		addCondition(Condition.instantiate(conditionClassName));
	}

	public EbiCondition getCondition() {
		return getCondition(0);
	}

	public EboConditionNode getConditionNode(int index) {
		return (EboConditionNode)getConditions().elementAt(index);
	}

	public EbiCondition getCondition(int index) {
		return getConditionNode(index).getCondition();
	}

	public void addCondition(EbiCondition ebiCondition) {
		this.getConditions().addElement(ebiCondition);
	}

	public void removeCondition(EbiCondition ebiCondition) {
		this.getConditions().removeElement(ebiCondition);
	}

	public static Enumeration IDs() {
		return EboPersistHelper.getObjectList(getElementManager()).elements();
	}

	public EboConditionMacro getMacro() {
		return this;
	}

	/**
	 * The single-argument form always refreshes from the store.
	 */
	public static EboConditionMacro isValid(String s) {
		return isValid(s, true);
	}

	public static EboConditionMacro isValid(String s, boolean refresh) {
		try {
			// Any failure, including a stored object of another type, gives null rather than an
			// exception.
			return (EboConditionMacro)EboPersistHelper.getObject(getElementManager(), s, refresh);
		} catch (Exception e) {
			return null;
		}
	}

	public String getString() {
		// A null or blank description falls back to the ID, which may itself be null.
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
		return EboXMLExporter.produceMacro(this, true);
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
		return "com.syrorio.re.object.condition.macro";
	}

	private static String getElementManager() {
		return EbiConditionMacroInfo.EL_MANAGER;
	}

	public EboConditionMacro() {
		setDefaults();
	}

	/**
	 * This constructor skips setDefaults, so the condition list starts empty.
	 */
	public EboConditionMacro(String ID, String description) {
		setID(ID);
		setDescription(description);
	}

}
