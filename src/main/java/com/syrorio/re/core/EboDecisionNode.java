package com.syrorio.re.core;

import com.syrorio.re.action.Action;
import com.syrorio.re.api.EbiAction;
import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.condition.Condition;
import com.syrorio.re.xml.EboXMLExporter;
import com.syrorio.re.xml.EboXMLImporter;

import java.util.Vector;

/**
 * <b>EboDecisionNode</b> is the main node within each rule. It contains the condition and action classes to decide.
 * Action and Condition classes are extensible to perform custom tasks.
 * 
 * @see com.syrorio.re.core.EboRule  EboRule
 */


public class EboDecisionNode extends EboNode implements Cloneable
{
	/**
	 * The localized inactive label is read once, when the class loads, with a trailing space so it
	 * can be followed directly by other text.
	 */
	private static String INACTIVE 	= com.syrorio.re.util.EboResourceBundle.getBundleString(EboResourceBundle.class, EboResourceBundle.INACTIVE) + " ";
	private static final String DEF_COND="com.syrorio.re.condition.SetActionOn";
	private static final String DEF_ACTION="com.syrorio.re.action.ReturnTrue";

	public EboDecisionNode copy(){
		EboDecisionNode newNode=null;
		try {
			// The copy is a deep copy made by exporting this node to XML and importing it again.
			// Any failure is logged and null is returned, so callers must check for null.
			newNode=EboXMLImporter.produceDecisionNode(EboXMLExporter.produceXML(this));
		}
		catch (Exception e) {
			EboEnv.log().println(e.toString());
		}
		return newNode;
	}
	
	private static final String YELLOW   = "<body bgcolor=yellow>";
	/**
	 * These default classes give a new node one condition and one action, so getCondition() and
	 * getAction() at position 0 have an element to return.
	 */
	public void setDefaults(){
		addConditionClass(DEF_COND);
		addActionClass(DEF_ACTION);
	}
	/**
	 * <b>description</b> holds the description of this node.
	 */
	String description;
	/**
	 * <b>conditions</b> holds the condition vector
	 * <br> it is EboConditionNode [ec1]
	 */
	Vector conditions;

	/**
	 * <b>actions</b> holds the action vector.
	 * <br> it is EboActionNode [ea1]
	 */
	Vector actions;

	/**
	 * New nodes break on completion unless this is cleared.
	 */
	boolean breakOnCompletion = true;
	
	/**
	 * <b>EboDecisionNode</b> constructor
	 */
	public EboDecisionNode()
	{
		super();
	}
	public EboDecisionNode(boolean useDefaults){
		// Only this constructor can apply the defaults. The no-argument constructor leaves both
		// vectors empty until something is added.
		if (useDefaults) setDefaults();
	}
	/**
	 * <b>getConditions</b> returns the condition vector
	 */
	public Vector getConditions()
	{
		// The vector is created on first access, so this getter never returns null, even after
		// setConditions(null).
		if (conditions==null) conditions=new Vector();
		return conditions;
	}


	/**
	 * <b>setConditions</b> sets the condition vector
	 */
	public void setConditions(Vector cv)
	{
		this.conditions = cv;
	}



	/**
	 * getActions returns the action vector
	 *
	 *@return Vector
	 */
	public Vector getActions()
	{
		// Created on first access as with conditions, so callers can add actions without a null
		// check.
		if ((actions==null)) actions=new Vector();
		return actions;
	}

	/**
	 * setActions sets the action vector
	 *
	 *@param av action vector to be set
	 */
	public void setActions(Vector av)
	{
		this.actions = av;
	}

	/**
	* <b>getConditionClass</b> returns the condition class
	*
	*@return String condition class
	*/
	public String getConditionClass()
	{
		// Needs at least one condition; an empty vector throws ArrayIndexOutOfBoundsException.
		return getCondition(0).getClass().getName();
	}



	/**
	 * <b>addConditionClass</b> method adds a condition instantiated from the given class name
	 * to the Vector named conditions.
	 */
	public void addConditionClass(String condclass)
	{
		// The class name is turned into an instance by Condition.instantiate before it is
		// appended, so conditions keep the order they were added in.
		addCondition(Condition.instantiate(condclass));

	}


	/**
	 *<b>getCondition</b> return the condition part of the EboConditionNode class
	*
	*@return EbiCondition getCondition
	 */
	public EbiCondition getCondition()
	{
		return getCondition(0);
	}

	/**
	* <b>getConditionNode</b> returns the conditionnode object which is contained in the
	* specified position in conditions vector.
	*
	* @param position the position where to get the node
	* @return EboConditionNode returns the found node
	*/
	public EboConditionNode getConditionNode(int position)
	{
		return (EboConditionNode) getConditions().elementAt(position);
	}

	/**
	* <b>getCondition</b> returns the condition object which is contained in the
	* specified position in conditions vector.
	*
	* @return EbiCondition returns the found condition
	*/
	public EbiCondition getCondition(int position)
	{
	    return getConditionNode(position).getCondition();
	}

	/**
	 * <b>addCondition</b> method adds the given condition
	 * to the Vector named conditions
	 *
	 * @param ec EbiCondition object to be added
	 */
	public void addCondition(EbiCondition ec)
	{
		getConditions().addElement(ec);
	}

	/**
	 * <b>removeCondition</b> removes the given EbiCondition from conditions
	 *
	 * @param ec EbiCondition object to be removed
	 */
	public void removeCondition(EbiCondition ec)
	{
		getConditions().removeElement(ec);
	}


	/**
	* <b>getActionClass</b> returns the action class
	*
	*@return String action class
	*/
	public String getActionClass()
	{
		// Needs at least one action; an empty vector throws ArrayIndexOutOfBoundsException.
		return getAction(0).getClass().getName();
	}

	/**
	 * <b>addActionClass</b> method adds an action instantiated from the given class name
	 * to the vector called actions
	 *
	 *@param actionclass String action class name
	 */
	public void addActionClass(String actionclass)
	{
		// The class name is turned into an instance by Action.instantiate before it is appended,
		// so actions keep the order they were added in.
		addAction(Action.instantiate(actionclass));
	}

	/**
	* <b>getAction</b> returns the action part of the ActionNode specified
	*
	* @return EbiAction action is returned
	*/
	public EbiAction getAction()
	{
		return getAction(0);
	}

	/**
	* <b>getActionNode</b> returns the actionnode object which is contained in the
	* specified position in actions vector.
	*
	* @param position the position where to get the node
	* @return EboActionNode returns the found node
	*/
	public EboActionNode getActionNode(int position)
	{
		return (EboActionNode) getActions().elementAt(position);
	}

	/**
	* <b>getAction</b> returns the action object which is contained in the
	* specified position in actions vector.
	*
	* @return EbiAction returns the found action
	*/
	public EbiAction getAction(int position)
	{
	    return getActionNode(position).getAction();
	}

	/**
	 * <b>addAction</b> method adds a EbiAction
	*
	*@param ea EbiAction object to be added
	 */
	public void addAction(EbiAction ea)
	{
		getActions().addElement(ea);
	}

	/**
	 *<b>removeAction</b> removes the given action object
	 *
	 *@param ea EbiAction object to be removed
	 */
	public void removeAction(EbiAction ea)
	{
		getActions().removeElement(ea);
	}


	/**
	 * The create methods create a decision node
	 *
	 * @param newdesc String the node description
	 * @param condclass String condition class to be assosiated
	 * @param actclass String action class to be assosiated
	 *
	 * @return EboDecisionNode
	 */
	public static EboDecisionNode create(String newdesc, String condclass, String actclass)
	{
		EboDecisionNode node = new EboDecisionNode();
		node.setDescription(newdesc);
		// The condition is added before the action, so each lands at position 0 of its own vector.
		node.addConditionClass(condclass);
		node.addActionClass(actclass);
		return node;
	}
	
	/**
	 * The create methods create a decision node
	 *
	 * @param condclass String condition class to be assosiated
	 * @param actclass String action class to be assosiated
	 *
	 * @return EboDecisionNode new node created
	 */
	public static EboDecisionNode create(String condclass, String actclass)
	{
		EboDecisionNode node = new EboDecisionNode();
		node.addConditionClass(condclass);
		node.addActionClass(actclass);
		return node;
	}

	/**
	 *<b>isBreakOnCompletion</b> returns the condition on completion.
	 *
	 *@return boolean true if there is a specified condition
	 * otherwise false
	 */
	public boolean isBreakOnCompletion()
	{
		return breakOnCompletion;
	}

	/**
	 * <b>setBreakOnCompletion</b> method sets the condition
	 *
	 *@param nextbreakOnCompletion
	 */
	public void setBreakOnCompletion(boolean nextbreakOnCompletion)
	{
		this.breakOnCompletion = nextbreakOnCompletion;
	}
	/**
		<b>getDescription</b> returns the description of the node

		@return description String description of the node
	*
	**/
	public String getDescription()
	{
		return description;
	}


	/**
		<b>setDescription</b> sets the description of the node

		@param description description of the node
	*
	**/
	public void setDescription(String description)
	{
		this.description=description;
	}


	public String toString(){
		String returnValue="";
		try	{
			// Inactive nodes render as the yellow body tag followed by the inactive label. Active
			// nodes render as an empty string, and so does a failing isActive check.
			if (!isActive()) returnValue = YELLOW + INACTIVE;
		}
		catch (Exception e) { }

		return returnValue;
	}

}
