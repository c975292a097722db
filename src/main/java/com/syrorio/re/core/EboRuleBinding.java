package com.syrorio.re.core;

import com.syrorio.re.manager.EboPersistHelper;

/**
 * A rule binding is an instantiation of a rule identifier in the context of a ghost class.
 * A ghost class can be a Realm user or any other Serializable object.
 * 
 */
public class EboRuleBinding extends EboProtectedObject
{
  /*-----------------------------------------------*/
  private String className;
  private String ID;
  private EboRule ruleDef;


  /*-----------------------------------------------*/
  /*
   * @return the icon
   */
  public String getIconString()
  /*-----------------------------------------------*/
  {
    return EboConstant.ICONSTRING;
  }


  /*-----------------------------------------------*/
  public String getClassName()
  /*-----------------------------------------------*/
  {
    return className;
  }


  /*-----------------------------------------------*/
  public void setClassName(String className)
  /*-----------------------------------------------*/
  {
    this.className = className;
  }


  /*-----------------------------------------------*/
  public String getID()
  /*-----------------------------------------------*/
  {
    return ID;
  }


  /*-----------------------------------------------*/
  public void setID(String ruleID)
  /*-----------------------------------------------*/
  {
    this.ID = ruleID;
  }


  /*-----------------------------------------------*/
  public EboRule resolve()
  /*-----------------------------------------------*/
  {
    return ruleDef;
  }


  /*-----------------------------------------------*/
  /**
   * Return the source object for this rule binding. Currently only supporting EboRealmUser objects
   * as the lookup mechanism is not generalized.
   *
   * @return the source object.
   */
  public Object resolveSource()
  /*-----------------------------------------------*/
  {
    // Only realm-user bindings look up a source object; any other class name returns the binding
    // itself. A null class name throws NullPointerException.
    if (getClassName().equals("com.syrorio.fw.directory.realm.EboRealmUser"))
      return EboPersistHelper.isValidUser(getID());
    else
      return this;
  }


  /*-----------------------------------------------*/
  public void setRuleDef(EboRule ruleDef)
  /*-----------------------------------------------*/
  {
    this.ruleDef = ruleDef;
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
  /* Return object representation.
   */
  public String getString()
  /*-----------------------------------------------*/
  {
    // If the rule ID was not valid when the binding was built, resolve() is null and this throws
    // NullPointerException.
    return "EboRuleBinding:" + getClassName() + ":" + getID() + ":" + resolve().getString();
  }


  /*-----------------------------------------------*/
  public EboRuleBinding(String className, String userID, String ruleID)
  /*-----------------------------------------------*/
  {
    setClassName(className);
    setID(userID);
    // The rule is resolved once, at construction, through the cached lookup; later changes to the
    // stored rule are not seen.
    setRuleDef(EboRule.isValid(ruleID));
  }
}
