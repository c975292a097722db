package com.syrorio.re.core;

import com.syrorio.fw.exception.EboException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.re.action.Action;
import com.syrorio.re.api.EbiAction;
import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.exception.EboActionHandled;
import com.syrorio.re.exception.EboConditionException;
import com.syrorio.re.exception.EboValidateException;
import com.syrorio.re.exception.EboValidateHandled;
import com.syrorio.re.factory.EboFactory;
import com.syrorio.re.manager.EboPersistHelper;
import com.syrorio.re.xml.EboExportException;
import com.syrorio.re.xml.EboXMLExporter;

import java.util.Enumeration;
import java.util.Vector;

/**
 <p>The EboRule class represents an encapsulated unit of logic implemented as an 'if...then...else' statement
 with any number of nested 'if...then...else' statements implemented as EboDecisionNode objects contained
 within the definition of the first, or parent, EboDecisionNode object. Additionally, the terminal 'else'
 statement is implemented as a list of action nodes. The semantics of the 'else' decision
 node is that if no 'if...then' condition evaluates to true, the 'otherwise' actions will be
 executed.</p>
*/
/*-----------------------------------*/
public class EboRule extends EboProtectedObject implements EbiValidate, Cloneable {

  /*-----------------------------------------------*/
  private static final String ACTION_NODE = "com.syrorio.re.core.EboActionNode";
  private static final String FALSE_ACTION = "com.syrorio.re.action.ReturnFalse";
  /*------------------------------*/
  String ID;
  String description;
  Vector appliesTo;
  Vector decisionNodes;
  Vector actions;
  private EbiElementMemento m_memento;
  /*------------------------------*/
  private static Class actionExceptionClass;
  private static Class actionHandledClass;
  /*-----------------------------------------------*/


  /*-----------------------------------------------*/
  /*
  * Optimization feature which preserves the memento.
  */
  public void initialize(EbiElementMemento memento)
  /*-----------------------------------------------*/
  {
    m_memento = memento;
  }

  
  /*-----------------------------------------------*/
  /*
  * Optimization feature access method.
  */
  public EbiElementMemento getMemento()
  /*-----------------------------------------------*/
  {
    return m_memento;
  }


  /*-----------------------------------------------*/
  public static String getOwnerID(String ruleID)
  /*-----------------------------------------------*/
  {
    // Splits at the last '.', falling back to the last '/', so "a.b.c" gives owner "a.b"; an ID
    // with neither separator is its own owner. A null ID throws NullPointerException.
    String ownerID = null;
    int i = ruleID.lastIndexOf(".");

    if (i == -1)
      i = ruleID.lastIndexOf("/");

  if (i == -1)
      ownerID = ruleID;
    else
      ownerID = ruleID.substring(0, i);

    return ownerID;
  }


  /*-----------------------------------------------*/
  public static String getRuleID(String ruleID)
  /*-----------------------------------------------*/
  {
    String ret = null;

    String ownerID = EboRule.getOwnerID(ruleID);

    if (ownerID != null) {
      // The owner is always a prefix of the ID here, so the rule name starts one character past
      // it, the separator. For "a.b.c" the owner "a.b" sits at 0 and the name starts at 4, giving
      // "c".
      int i = ruleID.indexOf(ownerID);

      // When the ID has no separator, the owner equals the whole ID; the whole ID is then also
      // returned as the rule name.
      if (i == -1 || ownerID.length() == ruleID.length())
        i = 0;
      else
        i += ownerID.length() + 1;

      ret = ruleID.substring(i);
    }
    else
      ret = ruleID;

    return ret;
  }


  /*-----------------------------------------------*/
  /**
   * Determines if this rule has a When dependency.
   *
   * @param elementID
   * @return boolean indicating whether the decision nodes of this rule reference the parameter ID.
   */
  public boolean hasWhen(String elementID) {
    boolean flag = false;
    try {
      // Any failure during the scan, such as a node with a null class name, reports no dependency
      // rather than throwing.
      if (references(elementID, getDecisionNodes()))
        flag = true;
    }
    catch (Exception e) {}
    return flag;
  }


  /*-----------------------------------------------*/
  /** Determines if this rule has a Do dependency.
   *
   * @param elementID
   * @return boolean indicating whether the decision nodes of this rule reference the parameter ID.
   */
  public boolean hasDo(String elementID) {
    boolean flag = false;
    try {
      // This scans the decision nodes, the same as hasWhen, so both answer the same question.
      if (references(elementID, getDecisionNodes()))
        flag = true;
    }
    catch (Exception e) {}
    return flag;
  }


  /*-----------------------------------------------*/
  /**
   * Determines if this rule has an Except dependency.
   *
   * @param elementID
   * @return boolean indicating whether the 'otherwise' actions of this rule reference the parameter ID.
   */
  public boolean hasExcept(String elementID) {
    boolean flag = false;
    try {
      if (references(elementID, getActions()))
        flag = true;
    }
    catch (Exception e) {}
    return flag;
  }


  /*-----------------------------------------------*/
  /* Returns true if the macro is referenced by a target rule.
   * */
  public boolean references(String elementID) {
    boolean flag = false;
    try {
      if (references(elementID, getDecisionNodes()))
        flag = true;
      else if (references(elementID, getActions()))
        flag = true;
    }
    catch (Exception e) {}
    return flag;
  }


  /*-----------------------------------------------*/
  /* Localized version of reference code combining both macro types. */
  public boolean references(String ID, Vector nodes) {
    String refID = null;
    // Decision nodes are searched recursively through both their conditions and their actions. Any
    // other node type keeps the refID found for the previous node.
    Enumeration nodesEnum = nodes.elements();
    while (nodesEnum.hasMoreElements()) {
      Object node = nodesEnum.nextElement();

      if (node instanceof EboDecisionNode) {
        EboDecisionNode dnode = (EboDecisionNode)node;
        boolean refFound = references(ID, dnode.getConditions());
        if (!refFound)
          refFound = references(ID, dnode.getActions());
        if (refFound)
          return true;
        continue;
      }
      else if (node instanceof EboConditionNode) {
        EboConditionNode cnode = (EboConditionNode)node;
        EbiCondition condition = cnode.getCondition();
        if (condition instanceof EboConditionMacro)
          refID = ((EboConditionMacro)condition).getID();
        else {
          refID = cnode.getClassName();
        }
      }
      else if (node instanceof EboActionNode) {
        EboActionNode anode = (EboActionNode)node;
        EbiAction action = anode.getAction();
        if (action instanceof EboActionMacro)
          refID = ((EboActionMacro)action).getID();
        else {
          refID = anode.getClassName();
        }
      }

      // If the first node is neither a condition nor an action node, refID is null here and equals
      // throws NullPointerException. The public callers catch that and return false.
      if (refID.equals(ID))
        return true;
    }

    return false;
  }


  /*-----------------------------------------------*/
  /* Localized version of code for java equals optimization. */
  private boolean isEqual(Vector vec1, Vector vec2) {
    // This compares element by element in order, so the same nodes in a different order count as
    // unequal.
    if (vec1.size() != vec2.size())
      return false;
    else if (vec1.size() == 0 && vec2.size() == 0)
      return true;

    for (int i=0; i < vec1.size(); i++) {
      EbiProtectedObject obj1 = (EbiProtectedObject)vec1.elementAt(i);
      EbiProtectedObject obj2 = (EbiProtectedObject)vec2.elementAt(i);
      if (!obj1.equals(obj2))
        return false;
    }

    return true;
  }


  /*-----------------------------------------------*/
  /* Initializes member attributes with the attributes from the stored rule.
   * Only the attribute values are set, not the memento. */
  public boolean refreshFrom(EbiProtectedObject obj)
  /*-----------------------------------------------*/
  {
    try {
      // A non-rule argument fails this cast; the error is logged and false is returned.
      EboRule rule = (EboRule)obj;
      setID(rule.getID());
      setDescription(rule.getDescription());
      // The vectors are shared with the source rule, not copied, so later edits to either rule
      // affect both.
      setDecisionNodes(rule.getDecisionNodes());
      setActions(rule.getActions());

      return true;
    }
    catch (Exception e) { EboEnv.log().println(e); }

    return false;
  }


  /*-----------------------------------------------*/
  /**
   * Sets defaults for a blank or new rule: one default decision node and a ReturnFalse
   * 'otherwise' action.
   * <p>Subclasses can re-define this method to apply their own defaults.
   *
   */
  public void setDefaults()
  /*-----------------------------------------------*/
  {
    EboDecisionNode decision = new EboDecisionNode();
    decision.setDefaults();
    // getDecisionNodes creates the vector if it is missing, so this is safe on a freshly built
    // rule.
    getDecisionNodes().addElement(decision);
    addActionClass(FALSE_ACTION);
  }


  /*-----------------------------------------------*/
  /** This method has been left unimplemented.
   * @return false */
  public boolean hasRules()
  /*-----------------------------------------------*/
  {
    return false;
  }


  /*-----------------------------------------------*/
  /** Returns a vector containing only this rule.
   * @return vector holding this rule */
  public Vector getRules()
  /*-----------------------------------------------*/
  {
    Vector vec = new Vector();
    vec.add(this);
    return vec;
  }


  /*-----------------------------------------------*/
  /**
   * Returns the class name of the first action that will be executed if all of the decision
   * nodes evaluate to false.
   *
   * @return fully qualified class name of action.
   */
  public String getActionClass()
  /*-----------------------------------------------*/
  {
    // This throws if the rule has no 'otherwise' actions.
    return getAction(0).getClass().getName();
  }


  /*-----------------------------------------------*/
  /**
   * Adds an action class that will be executed in the 'otherwise' case of the rule
   * evaluating to false.
   * <p>The parameter contains the fully qualified class name of the action that will be
   * instantiated and added to the 'otherwise' actions.
   *
   * @param className the fully qualified class name of the action class.
   */
  public void addActionClass(String className)
  /*-----------------------------------------------*/
  {
    addAction(Action.instantiate(className));
  }


  /*-----------------------------------------------*/
  /**
   * Returns the first action for this rule.
   */
  public EbiAction getAction()
  /*-----------------------------------------------*/
  {
    return getAction(0);
  }


  /*-----------------------------------------------*/
  /** Returns the actionNode at vector position. */
  public EboActionNode getActionNode(int i)
  /*-----------------------------------------------*/
  {
    return (EboActionNode)getActions().elementAt(i);
  }


  /*-----------------------------------------------*/
  /**
   * Adds an action object to the list of actions in the 'otherwise' case of a rule.
   *
   * @param action EbiAction interface parameter to add to the list of 'otherwise' actions. The otherwise
   * case occurs when all conditions in the rule are false.
   */
  public void addAction(EbiAction action)
  /*-----------------------------------------------*/
  {
    // This stores the action itself, but getActionNode casts each element to EboActionNode.
    // Elements added here must be action nodes, or later lookups fail with ClassCastException.
    getActions().addElement(action);
  }


  /*-----------------------------------------------*/
  /**
   * Returns the action class object at the Action vector position i.
   *
   * @param i the action vector position is an integer parameter that represents the action vector position
   * to retrieve.
   *
   * @return An EbiAction interface
   */
  public EbiAction getAction(int i)
  /*-----------------------------------------------*/
  {
    return getActionNode(i).getAction();
  }


  /*-----------------------------------------------*/
  /**
   * Removes the action passed in from the list of 'otherwise' actions that will be executed
   * if the decision node expression evaluates to false.
   *
   * @param action the action object parameter interface is an EbiAction that was previously added to the
   * original list of 'otherwise' actions.
   */
  public void Action(EbiAction action)
  /*-----------------------------------------------*/
  {
    getActions().removeElement(action);
  }


  /*-----------------------------------------------*/
  /**
   * Validates this rule with a new logging context. Any exception is ignored.
   *
   */
  public void validate()
  /*-----------------------------------------------*/
  {
    try {
      EbiContext context = EboFactory.createEbiContext();
      context.setLog(true);
      // Failures are swallowed, so this overload never reports whether validation failed.
      validate(context);
    }
    catch (Exception e) {}
  }


  /*-----------------------------------------------*/
  /**
   * Validate all of the rules in the rule list.
   *
   * The context parameter allows you to supply a pointer to a class which implement the EbiContext interface.
   * When the validate loop executes, this class will be passed into the EbiCondition and EbiAction objects during
   * the <i>doCondition</i> and <i>doAction</i> method calls.
   *
   * @param rules is an enumeration parameter containing the list of rules.
   * @param ctx the context parameter allows you to supply a pointer to a class which implements the EbiContext
   * interface.
   *
   * @exception EboValidateException the exception is thrown when validating a rule fails.
   */
  public static void validate(Enumeration rules, EbiContext ctx)
  throws EboValidateException
  /*-----------------------------------------------*/
  {
    while (rules.hasMoreElements()) {
      EboRule rule = (EboRule)rules.nextElement();
      rule.validate(ctx);
    }
  }


  /*-----------------------------------------------*/
  public Vector getDecisionNodes()
  /*-----------------------------------------------*/
  {
    if (decisionNodes == null)
      decisionNodes = new Vector();
    return decisionNodes;
  }


  /*-----------------------------------------------*/
  public void setDecisionNodes(Vector nodes)
  /*-----------------------------------------------*/
  {
    decisionNodes = nodes;
  }


  /*-----------------------------------------------*/
  public Vector getActions()
  /*-----------------------------------------------*/
  {
    if (actions == null)
      actions = new Vector();
    return actions;
  }


  /*-----------------------------------------------*/
  public void setActions(Vector _actions)
  /*-----------------------------------------------*/
  {
    actions = _actions;
  }


  /*-----------------------------------------------*/
  public void validate(EbiContext ctx)
  /*-----------------------------------------------*/
  throws EboValidateException
  {
    try {
      // The rule ID is stored in the context before any condition runs, so conditions and actions
      // can see which rule is evaluating.
      ctx.setRuleID(getID());
      if (ctx.isLog()) {
        EboEnv.log().println("\t\tRule : " + getID());
        EboEnv.log().println("\t\tDescription : " + getDescription());
        EboEnv.log().println("\t\tAnalyzing rule...");
      }

      // The 'otherwise' actions run only when no active decision node qualified; ifFlag false is
      // the starting state.
      boolean flag = doDecisions(ctx, getDecisionNodes(), false);

      if (!flag) {
        if (ctx.isLog()) {
          EboEnv.log().println("\t\t\tPerfoming otherwise action... " + getActions().toString());
        }

        doActions(ctx, getActions());
      }

    }
    catch (EboActionHandled e) {
      // A handled action is rewrapped as EboValidateHandled so callers can tell it apart from a
      // real failure. Every other exception becomes EboValidateException, with a message built
      // from the ID plus the exception.
      throw new EboValidateHandled(e);
    }
    catch (Exception e) {
      throw new EboValidateException(getID()+e);
    }
  }


  /*-----------------------------------------------*/
  /**
   * Called from validate to process a vector of decision conditions. These conditions are processed
   * from left to right; active conditions are combined with OR or AND.
   *
   * @param ctx context to be passed to conditions being processed.
   * @param conditions vector of conditions in the decision list represented by a decision node.
   *
   * @return combined result of the active conditions, or false if the vector is empty.
   */
  public boolean doConditions(EbiContext ctx, Vector conditions)
  throws EboConditionException
  /*-----------------------------------------------*/
  {
    // An empty condition list never qualifies its decision node.
    if (conditions.isEmpty())
      return false;

    boolean flag = true;
    boolean firstCondition = true;

    int size = conditions.size();

    for (int i=0; i < size; ++i) {
      EboConditionNode s = (EboConditionNode)conditions.elementAt(i);

      if (!s.isActive())
        continue;

      // The first active condition's AND/OR flag is ignored. Later ones combine strictly left to
      // right with no precedence, and || / && short-circuit, so some conditions may not run.
      if (firstCondition) {
        flag = s.doCondition(ctx);
        firstCondition = false;
      }
      else {
        if (s.isOR()) {
          flag = flag || s.doCondition(ctx);
        }
        else {
          flag = flag && s.doCondition(ctx);
        }
      }
    }
    return flag;
  }


  /*-----------------------------------------------*/
  /**
   * Called by validate to process a vector of decision nodes.
   *  <p>For each active decision node whose conditions evaluate to true, its actions are
   * performed; nested decision nodes among the actions are processed by doActions.
   *
   * @param ctx context to be passed to all conditions and actions being processed.
   * @param decisions Vector of EboDecisionNode items to process.
   * @param ifFlag initial status returned when no decision node qualifies.
   *
   * @return boolean status of processing the list of decision nodes.
   */
  public boolean doDecisions(EbiContext ctx, Vector decisions, boolean ifFlag)
  throws EboException
  /*-----------------------------------------------*/
  {
    boolean dofunction = ifFlag;

    for (Enumeration d = decisions.elements(); d.hasMoreElements();) {

      boolean qualify = true;

      EboDecisionNode s = (EboDecisionNode)d.nextElement();
      if (!s.isActive())
        continue;

      if (ctx.isLog()) {
        String desc = s.getDescription();
        if ((desc != null) && !desc.equals(""))
          EboEnv.log().println("\t\t\tProcessing decision... " + desc);
        EboEnv.log().println("\t\t\tChecking condition... " + s.getConditions().toString());
      }

      qualify = doConditions(ctx, s.getConditions());

      if (!qualify)
        continue;

      // Once any node qualifies, the rule counts as matched even if its actions fail in a
      // tolerated way below.
      dofunction = true; // sets to true indicating if-then

      if (ctx.isLog()) {
        EboEnv.log().println("\t\t\tPerfoming action... " + s.getActions().toString());
      }

      try {
        doActions(ctx, s.getActions());
      }
      catch (Exception e) {
        // EboActionException and EboActionHandled are matched by exact class, not subclass, and
        // are swallowed so later decision nodes still run. Any other exception aborts with
        // EboException. The classes are looked up once and cached in static fields.
        if (e.getClass().equals(actionExceptionClass != null
                ? actionExceptionClass
                : (actionExceptionClass = classForName("com.syrorio.re.exception.EboActionException")))) {
        }
        else if (e.getClass().equals(actionHandledClass != null
                  ? actionHandledClass
                  : (actionHandledClass = classForName("com.syrorio.re.exception.EboActionHandled")))) {
        }
        else {
          throw new EboException(e);
        }
      }
      // Break-on-completion stops the remaining sibling decision nodes only after this node's
      // actions have run.
      if (s.isBreakOnCompletion())
        break;
    }
    return dofunction;
  }


  /*-----------------------------------------------*/
  /**
   * Called to process the set of action vectors within a decision node
   * or nested action nodes which require their own vector processing.
   *  <P>Exceptions generated by the executing actions or conditions are passed on.
   *
   * @param ctx context to be passed to all conditions and actions being processed.
   * @param actions Vector of EboActionNode and EboDecisionNode items to process.
   *
   * @exception EboException
   */
  public void doActions(EbiContext ctx, Vector actions)
  throws EboException
  /*-----------------------------------------------*/
  {
    int size = actions.size();
    EboActionNode anode = null;
    EboDecisionNode dnode = null;

    for (int i=0; i < size; ++i) {
      // Elements are matched by exact class name, so a subclass of EboActionNode takes the
      // decision-node branch and fails the cast.
      if (actions.elementAt(i).getClass().getName().equals(ACTION_NODE)) {
        anode = (EboActionNode)actions.elementAt(i);

        if (!anode.isActive())
          continue;

        if (ctx.isLog()) {
          String desc = new StringBuffer("\t\t\tperforming action : ").append(anode.toString()).toString();
          EboEnv.log().println(desc);
        }

        anode.doAction(ctx);
      }
      else {
        dnode = (EboDecisionNode)actions.elementAt(i);

        if (!dnode.isActive())
          continue;

        if (ctx.isLog()) {
          String desc = dnode.getDescription();
          if ((desc != null) && !desc.equals(""))
            EboEnv.log().println("\t\t\t\tProcessing decision... " + desc);
          EboEnv.log().println("\t\t\t\tChecking condition... " + dnode.getConditions().toString());
        }

        // A nested decision node that does not qualify is simply skipped; there is no 'otherwise'
        // at nested levels.
        if (doConditions(ctx, dnode.getConditions())) {
          if (ctx.isLog()) {
            EboEnv.log().println("\t\t\t\tPerfoming action... " + dnode.getActions().toString());
          }

          doActions(ctx, dnode.getActions());
          if (dnode.isBreakOnCompletion())
            break;
        }
      }

    } // end for
  }


  /*-----------------------------------------------*/
  /**
   * Returns the enumeration of strings representing the ID of all of rule objects stored in this realm.
   *
   * @return Enumeration of strings containing all of the ids
   */
  public static Enumeration IDs()
  /*-----------------------------------------------*/
  {
    return EboPersistHelper.getObjectList(getElementManager()).elements();
  }


  /*-----------------------------------------------*/
  /**
   * Return rule associated with this element.
   * @return this rule
   */
  public EboRule getRule()
  /*-----------------------------------------------*/
  {
    return this;
  }


  /*-----------------------------------------------*/
  /**
   * Tests to see if the parameter ID represents a valid rule object.
   * <p>Checks the IDs and if it is member, will populate the rule and return it. If not a valid ruleID
   * will return null.
   *
   * @param id the fully-qualified id of the rule to retrieve and validate.
   *
   * @return EboRule object represented by the id
   */
  public static EboRule isValid(String id)
  /*-----------------------------------------------*/
  {
    return isValid(id, true);
  }


  /*-----------------------------------------------*/
  /**
   * Tests to see if the parameter ID represents a valid rule object.
   * <p>Checks the IDs and if it is member, will populate the rule and return it. If not a valid ruleID
   * will return null.
   *
   * @param id the fully-qualified id of the rule to retrieve and validate.
   * @param cached boolean to indicate if a cached copy may be used.
   *
   * @return EboRule object represented by the id
   */
  public static EboRule isValid(String id, boolean cached)
  /*-----------------------------------------------*/
  {
    try {
      // Any lookup failure, including a wrong type, yields null instead of an exception.
      return (EboRule)EboPersistHelper.getObject(getElementManager(), id, cached);
    }
    catch (Exception e) { }

    return null;
  }


  /*-----------------------------------------------*/
  /**
   * Returns a Vector of all rules with the specified ownerID.
   *
   * @return vector of matching rules, empty if ownerID is null.
   */
  public static Vector getRulesForOwner(String ownerID)
  /*-----------------------------------------------*/
  {
    Vector vec = new Vector();

    if (ownerID != null) {
      // This loads every stored rule and filters by the owner part of its ID, so the cost grows
      // with the total rule count.
      for (Enumeration e=EboPersistHelper.getObjects(getElementManager()).elements(); e.hasMoreElements();) {
        EboRule r = (EboRule)e.nextElement();
        String oid = EboRule.getOwnerID(r.getID());
        if (oid != null) {
          if (ownerID.equals(oid))
            vec.add(r);
        }
      }
    }

    return vec;
  }


  /*-----------------------------------------------*/
  /**
   * Called to create a new named rule with the default decision node and 'otherwise' action.
   *
   * @param id the name of the rule within this realm key used to uniquely identify it.
   * @param desc the description of the rule (not required).
   *
   * @return EboRule object with the defaults applied.
   */
  public static EboRule create(String id, String desc)
  /*-----------------------------------------------*/
  {
    EboRule rule = new EboRule(id, desc);
    rule.setDefaults();
    return rule;
  }


  /*-----------------------------------------------*/
  /**
   * Called to create a named rule without any initial values (defaults). This method is typically
   * used when editing existing rules.
   *
   * @param id the name of the rule within this realm key used to uniquely identify it.
   * @param desc the description of the rule (not required).
   *
   * @return EboRule object with no conditions or actions.
   */
  public static EboRule createWithoutDefaults(String id, String desc)
  /*-----------------------------------------------*/
  {
    return new EboRule(id, desc);
  }


  /*-----------------------------------------------*/
  /**
   * Called to create a new named rule. Other methods such as create(id, desc) will add the standard
   * default decision node. The actions parameter identifies the class that will be performed
   * in the 'otherwise' case.
   *
   * @param id the name of the rule within this realm key used to uniquely identify it.
   * @param desc the description of the rule (not required).
   * @param condClass the name of the first condition class to be included in the new rule. Must be fully qualified.
   * @param condArg the argument used when instantiating the condition class.
   * @param actClass the name of the action class to be included in the new rule.
   *
   * @return EboRule object with one condition class with the specified argument and an Action.
   */
  public static EboRule create(String id, String desc, String condClass, String condArg, String actClass)
  /*-----------------------------------------------*/
  {
    EboRule rule = new EboRule(id, desc);
    rule.getDecisionNodes().addElement(EboDecisionNode.create(condClass, condArg));
    rule.addActionClass(actClass);
    return rule;
  }


  /*-----------------------------------------------*/
  /**
   * Called to create a new named rule. Other methods such as create(id, desc) will add the standard
   * default decision node. The actions parameter identifies the class that will be performed
   * in the 'otherwise' case.
   *
   * @param id the name of the rule within this realm key used to uniquely identify it.
   * @param desc the description of the rule (not required).
   * @param condClass the name of the first condition class to be included in the new rule. Must be fully qualified.
   * @param condArg the argument used when instantiating the condition class.
   * @param condArg2 the argument used when instantiating the condition class.
   * @param actClass the name of the action class to be included in the new rule.
   *
   * @return EboRule object with one condition class with the specified argument and an Action.
   */
  public static EboRule create(String id, String desc, String condClass, String condArg, String condArg2, String actClass)
  /*-----------------------------------------------*/
  {
    EboRule rule = new EboRule(id, desc);
    rule.getDecisionNodes().addElement(EboDecisionNode.create(condClass, condArg, condArg2));
    rule.addActionClass(actClass);
    return rule;
  }


  /*-----------------------------------------------*/
  /**
   * Return representation of NE object when displayed.
   *
   * @return the description of the rule or if null, the rule name.
   */
  public String getString()
  /*-----------------------------------------------*/
  {
    // A blank or whitespace-only description falls back to the ID.
    if (getDescription() != null && !getDescription().trim().equals(""))
      return getDescription();
    else
      return getID();
  }


  /*-----------------------------------------------*/
  public Object getKey()
  /*-----------------------------------------------*/
  {
    return getID();
  }


  /*-----------------------------------------------*/
  public Object getValue()
  /*-----------------------------------------------*/
  {
    return this;
  }


  /*-----------------------------------------------*/
  /*
  * @return the string
  */
  public String toString()
  /*-----------------------------------------------*/
  {
    return getString();
  }


  /*-----------------------------------------------*/
  public String toXMLString()
  throws EboExportException
  /*-----------------------------------------------*/
  {
    String xml = null;

    try {
      xml = EboXMLExporter.produceRule(this, true);
    }
    catch (EboExportException ee) {
      throw ee;
    }

    return xml;
  }


  /*-----------------------------------------------*/
  public String getID()
  /*-----------------------------------------------*/
  {
    return ID;
  }


  /*-----------------------------------------------*/
  public void setID(String rn)
  /*-----------------------------------------------*/
  {
    ID = rn;
  }


  /*-----------------------------------------------*/
  public String getDescription()
  /*-----------------------------------------------*/
  {
    return description;
  }


  /*-----------------------------------------------*/
  public void setDescription(String desc)
  /*-----------------------------------------------*/
  {
    description = desc;
  }


  /*-----------------------------------------------*/
  public String getIconString()
  /*-----------------------------------------------*/
  {
    return "com.syrorio.re.object.rule";
  }


  /*-----------------------------------------------*/
  private static String getElementManager()
  /*-----------------------------------------------*/
  {
    return "com.syrorio.re.manager.EbiRulePersistenceManager";
  }


  /*-----------------------------------------------*/
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }


  /*-----------------------------------------------*/
  /**
   * Creates an unnamed rule with the default decision node and 'otherwise' action.
   */
  public EboRule()
  /*-----------------------------------------------*/
  {
    // The no-arg constructor applies defaults, but the (id, desc) constructor does not. Callers
    // that need defaults use create.
    setDefaults();
  }


  /*-----------------------------------------------*/
  /**
   * Creates a new named rule without defaults.
   *
   * @param id the name of the rule within this realm key used to uniquely identify it.
   * @param desc the description of the rule.
   */
  public EboRule(String id, String desc)
  /*-----------------------------------------------*/
  {
    setID(id);
    setDescription(desc);
  }
}
