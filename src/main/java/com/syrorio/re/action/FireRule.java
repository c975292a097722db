package com.syrorio.re.action;

import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboRule;
import com.syrorio.re.core.EboStringTemplate;
import com.syrorio.re.core.EboStringTemplateSingle;
import com.syrorio.re.exception.EboActionException;

/**
 * Runs another rule, found by its ID, as an action.
 */
public class FireRule extends Action
{
  com.syrorio.re.util.EboResourceBundle bundle =
    com.syrorio.re.util.EboResourceBundle.getBundle(
      EboConstant.CA_BUNDLE,
      getClass().getClassLoader());
  public EboStringTemplateSingle ruleID =
    new EboStringTemplateSingle();

  private EboRule rule;

  /**
   * Get the rule id.
   *
   * @return
   */
  public EboStringTemplateSingle getRuleID()
  {
    return ruleID;
  }

  /**
   * Set the rule id.
   *
   * @param newRuleID
   */
  public void setRuleID(EboStringTemplateSingle newRuleID)
  {
    ruleID = newRuleID;
  }

  /**
   * Set the rule.
   *
   * @param aRule
   */
  private void setRule(EboRule aRule)
  {
    rule = aRule;
  }

  /**
   * Get the rule.
   *
   * @param context
   *
   * @return
   */
  private EboRule getRule(EbiContext context)
  {
    // The rule is resolved from the template's value for each context, so a later context that
    // gives a different ID fires that rule.
    // The template value is read through the EboStringTemplate cast, so ruleID must be that type
    // at runtime.
    EboRule resolved = EboRule.isValid(
      ((EboStringTemplate)getRuleID()).getValue(context));
    setRule(resolved);

    return resolved;
  }

  /*
   * Validate the rule.
   *
   * @param context
   *
   * @throws com.syrorio.re.exception.EboActionException
   */
  public void doAction(EbiContext context)
    throws EboActionException
  {
    try
    {
      // If the rule does not resolve, the resulting NullPointerException is caught below as well.
      getRule(context).validate(context);
    }
    catch (Exception ex)
    {
      // Every failure is wrapped, so callers only ever see EboActionException.
      throw new EboActionException(ex);
    }
  }

  public String toString()
  {
    return new StringBuffer().
      append(bundle.getString("Execute the rule <b>")).
      append(getRuleID()).
      append(bundle.getString("</b>")).
      toString();
  }
}
