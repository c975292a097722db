package com.syrorio.re.manager;

import com.syrorio.fw.api.EbiHttpResponse;
import com.syrorio.fw.api.EbiResponse;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.api.EbiRuleManager;
import com.syrorio.re.core.EboActionMacro;
import com.syrorio.re.core.EboConditionMacro;
import com.syrorio.re.core.EboRule;
import com.syrorio.re.exception.EboValidateException;
import com.syrorio.re.xml.EboExportException;
import com.syrorio.re.xml.EboImportException;
import com.syrorio.re.xml.EboXMLExporter;
import com.syrorio.re.xml.EboXMLImporter;

import java.io.Reader;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Vector;

public class EboRuleManager implements EbiRuleManager
{
  protected String ownerID = null;
  /**
   * These status codes match the HTTP values for OK and Precondition Failed; isTrue and isFalse
   * compare the context status against them.
   */
  protected int TRUE       = 200;
  protected int FALSE      = 412;
  protected boolean log    = false;
  
  /**
   * Indicate the rule engine that the managed rules belong to the specified owner. Only those rules which are 
   * assignable to that owner may be managed by this manager. 
   */
  public void setOwnerID(String ownerID)
  {
    this.ownerID = ownerID;
  }
  
  public boolean getLog()
  {
    return log;
  }
  
  public void setLog(boolean log)
  {
    this.log = log;
  }
  
  /**
   * Returns the IDs of managed rules.
   */
  public String[] getRuleIDs()
  {
    if ( getOwnerID() != null )
    {
      // With an owner set, only rules for that owner are listed; otherwise all persisted rules
      // are.
      Vector rules = EboRule.getRulesForOwner(getOwnerID());
      
      // The array is sized before iterating, so the list must not change size meanwhile or the
      // index overruns.
      String array[] = new String[rules.size()];
      int cnt=0;
      Enumeration vEum = rules.elements();
      while(vEum.hasMoreElements())
      {
        EboRule rule = (EboRule) vEum.nextElement();
        array[cnt++] = rule.getID();
      }
      return array;
    }// end if (getOwnerID() != null)
    else
    {
      Vector rules = EboPersistHelper.getObjectList("com.syrorio.re.manager.EbiRulePersistenceManager");

      String array[] = new String[rules.size()];
      int cnt=0;
      Enumeration vEum = rules.elements();
      while(vEum.hasMoreElements())
      {
        EboRule rule = (EboRule) vEum.nextElement();
        array[cnt++] = rule.getID();
      }
      return array;
    }    
  }
  
  public String[] getActionMacroIDs()
  {
    Vector macros = EboPersistHelper.getObjectList("com.syrorio.re.manager.EbiActionMacroPersistenceManager");
    
    String array[] = new String[macros.size()];
    int cnt=0;
    Enumeration vEum = macros.elements();
    while(vEum.hasMoreElements())
    {
      EboActionMacro macro = (EboActionMacro) vEum.nextElement();
      array[cnt++] = macro.getID();
    }
    return array;
  }
  
  public String[] getConditionMacroIDs()
  {
    Vector macros = EboPersistHelper.getObjectList("com.syrorio.re.manager.EbiConditionMacroPersistenceManager");
    
    String array[] = new String[macros.size()];
    int cnt=0;
    Enumeration vEum = macros.elements();
    while(vEum.hasMoreElements())
    {
      EboConditionMacro macro = (EboConditionMacro) vEum.nextElement();
      array[cnt++] = macro.getID();
    }
    return array;
  }
    
  /**
   * Test if a rule exists in this engine.
   *
   * @param ruleID The ruleID of the rule that is to be found.
   *
   * @return True if the rule exists, otherwise false.
   *
   */        
  public boolean ruleExists(String ruleID)
  {
    // True when the composite ID resolves to a rule, so the owner prefix applies here as well.
    return checkRuleID(ruleID) != null ? true : false;
  }

  /**
   * Return the EboRule specified if it has been defined in this engine, 
   * or return null. 
   *
   * If the ownerID has been defined (for this rule manager), the rule ID
   * is looked up qualified with the ownerID.
   *
   * @param ruleID The ruleID of the rule that is to be found.
   * @return The rule, or null if it is not defined.
   */            
  public EboRule checkRuleID(String ruleID)
  {
    return EboRule.isValid(getCompositeID(ruleID));
  }
  
  
  /**
   * Checks the result of firing a rule against the expected result of SUCCESS.
   *
   * @param ruleID The ruleID of the rule that is to be fired.
   * @param ctx The context to fire the rule against.
   *
   * @return True if the rule fired and completed with SUCCESS. Otherwise 
   * false.
   * 
   */        
  public boolean isTrue(String ruleID,
                        EbiContext ctx)
  {
    return isTrue(fireRule(ruleID, ctx));
  }
  
  /**
   * Checks the result of firing a rule against the expected result of ERROR.
   *
   * @param ruleID The ruleID of the rule that is to be fired.
   * @param ctx The context to fire the rule against.
   *
   * @return True if the rule fired and completed with ERROR. Otherwise 
   * false.
   * 
   */
  public boolean isFalse(String ruleID,
                         EbiContext ctx)
  {
    return isFalse(fireRule(ruleID, ctx));
  }
  
  /**
   * Sets up a temporary rule and then fires it in the given context.
   *
   * @param ruleDef The definition of the temporary rule.
   * @param ctx The execution context to be firing this rule against.
   * @return Rule execution context
   */          
  public EbiContext fireTemporaryRule(String ruleDef,
                                      EbiContext ctx)
  {
    return ctx.fireTemporaryRule(ruleDef);
  }

  /**
   * Fires a rule for the given EbiContext.
   *
   * @param ruleID The ruleID of the rule that is to be fired.
   * @param ctx The execution context to fire the rule against.
   * @return The execution context.
   */          
  public EbiContext fireRule(String ruleID,
                             EbiContext ctx)
  {
    // The context log flag is overwritten with this manager's flag on every fire.
    ctx.setLog(getLog());
    // Disable updating the HttpServletResponse by default
    EbiResponse resp = ctx.getEbiResponse();
    // The instanceof test already rejects null, so the null check adds nothing to the condition.
    if((resp != null) && (resp instanceof EbiHttpResponse))
    {
      ((EbiHttpResponse)resp).setUpdateHttpServletResponse(false);
    }// end if (resp instanceof EbiHttpResponse)
    
    try
    {
      EboRule rule = checkRuleID(ruleID);
      // An unknown rule only prints a message; the context status is left unchanged, so isTrue and
      // isFalse reflect whatever status it already held.
      if(rule != null)
      {
        rule.validate(ctx);      
      }
      else
      {
        msg("ERROR : Unknown RuleID : " + ruleID);
      }
    }
    catch (EboValidateException e)
    {
      // A validation failure marks the context with the FALSE status; every other Throwable
      // does so too.
      ctx.setResponseStatus(FALSE);
      msg(e.toString());
    }
    catch (Throwable ex)
    {
      ctx.setResponseStatus(FALSE);
    }
    return ctx;
  }// end public EbiContext fireRule
  
  /**
   * Returns <code>true</code> if the given response status equals 
   * the expected status of SUCCESS.
   * 
   * @param ctx The EbiContext object which contains the response status.
   */
  protected boolean isTrue(EbiContext ctx)
  {    
    echo(ctx);
    return (ctx.getResponseStatus() == TRUE);
  }


  /**
   * Returns <code>true</code> if the given response status equals 
   * the expected status of ERROR.
   * 
   * @param ctx The EbiContext object which contains the response status.
   */
  protected boolean isFalse(EbiContext ctx)
  {
    echo(ctx);
    return (ctx.getResponseStatus() == FALSE);
  }


  /**
   * Sets a response phrase showing the status if none is set yet.
   * 
   * @param ctx The EbiContext object which contains the response status.
   */
  public void echo(EbiContext ctx)
  {
    // Only the two known statuses get a phrase, and an existing phrase is never replaced.
    if ((ctx.getResponseStatus() == FALSE || ctx.getResponseStatus() == TRUE) &&
       ctx.getResponsePhrase() == null) 
    {
       ctx.setResponsePhrase("Status : " +
                             ctx.getResponseStatus() );
    } 
  }
  
  /**
   * Builds up and Rule object based on the given rule defintion XML string.
   * This parses the given string and builds a EboRule object based on the 
   * information in the given XML string.
   *
   * @param ruleXml The XML string used to populate the rule.
   * @return the EboRule object.
   */  
  public EboRule buildRule(String ruleXml) throws EboRuleManagerException
  {
    // A null string fails in the StringReader constructor before any parsing starts.
    return buildRule(new StringReader(ruleXml));
  }
  
    
  /**
   * Builds up and Rule object based on the given rule defintion XML reader.
   * This parses the given java.io.Reader and builds a EboRule object based on 
   * the information in the given java.io.Reader of a valid XML file.
   *
   * @param ruleReader The java.io.Reader used to populate the rule.
   * @return the EboRule object.
   */
  public EboRule buildRule(Reader ruleReader) throws EboRuleManagerException
  {
    EboRule rule = null;
    try
    {
      rule = EboXMLImporter.processRule(ruleReader);
    }
    catch (EboImportException ie)
    {
      throw new EboRuleManagerException(ie);
    }
    return rule;
  }
  
  
  /**
   * Returns the formatted XML definition of the given rule, as a String.
   *
   * @param ruleID The rule identifier
   * @return A String representing the rule.
   * @exception EboRuleManagerException Wrap up the underlying exception
   * @see EboXMLExporter#produceRule(String, boolean)
   */
  public String toXMLString(String ruleID) throws EboRuleManagerException
  {
    return toXMLString(ruleID, true);
  }
  
  /**
   * Returns the XML definition of the given rule, as a String.
   *
   * @param ruleID The rule identifier
   * @param formatted If true, then the returned xml string will be formatted.
   * @return A String representing the rule.
   * @exception EboRuleManagerException Wrap up the underlying exception
   * @see EboXMLExporter#produceRule(String, boolean)
   */
  public String toXMLString(String ruleID, boolean formatted) throws EboRuleManagerException
  {
    String rulesXML = null;
    try
    {
      rulesXML = EboXMLExporter.produceRule(ruleID, formatted);
    }
    catch (EboExportException ex)
    {
      throw new EboRuleManagerException(ex);
    }
    return rulesXML;
  } 
  
  /**
   * Returns the XML definition of the rule, formatted as a String.
   *
   * @param rule The EboRule object
   * @return A String representing the rule.
   * @exception EboRuleManagerException Wrap up the underlying exception
   * @see EboXMLExporter#produceRule(EboRule, boolean)
   */
  public String toXMLString(EboRule rule) throws EboRuleManagerException
  {
    return toXMLString(rule, true);
  }

  /**
   * Returns the XML definition of the rule, formatted as a String.
   *
   * @param rule The EboRule object
   * @param formatted If true, then the returned xml string will be formatted.
   * @return A String representing the rule.
   * @exception EboRuleManagerException Wrap up the underlying exception
   * @see EboXMLExporter#produceRule(EboRule, boolean)
   */
  public String toXMLString(EboRule rule, boolean formatted) throws EboRuleManagerException
  {
    String rulesXML = null;
    try
    {
      rulesXML = EboXMLExporter.produceRule(rule, formatted);
    }
    catch (EboExportException ex)
    {
      throw new EboRuleManagerException(ex);
    }
    return rulesXML;
  } 

  
  protected String getOwnerID()
  {
    return ownerID;
  }
  
  protected boolean hasOwnerID()
  {
    return (getOwnerID() != null);
  }
  
  protected String getCompositeID(String ruleID)
  {
    if ( hasOwnerID() )
    {
      // With an owner, rule IDs are qualified as owner.ruleID; for example owner "x" and rule "r"
      // give "x.r".
      return getOwnerID() + "." + ruleID;
    }
    else
    {
      return ruleID;
    }
  }   
    
  public EboRuleManager()
  {
  }
  
  /**
   * The declared exception is never thrown by this constructor; it only sets the owner.
   */
  public EboRuleManager(String ownerID) throws EboRuleManagerException
  {
    setOwnerID(ownerID);
  }
  
  protected static void msg(String msg)
  {
    System.out.println(msg);
  }
}
