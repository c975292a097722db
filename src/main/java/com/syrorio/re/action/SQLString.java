package com.syrorio.re.action;

import com.syrorio.re.api.EbiAction;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboStringTemplateMulti;
import com.syrorio.re.exception.EboActionException;

/**
  * An {@link EbiAction EbiAction} that runs the SQL held in the SQLString 
  * property through {@link SQLCheckForRow SQLCheckForRow} and closes the 
  * connection afterwards.
  * <p> 
  * @see com.syrorio.re.condition.SQLStringBeanInfo
  */
public class SQLString extends SQLCheckForRow implements EbiAction
{
  /* <PROPERTIES> */
  public EboStringTemplateMulti template = new EboStringTemplateMulti();
  /* </PROPERTIES> */

  /**
   * Perform the Action using the data from the context.
   * Values on the whiteboard may be used as input to the Action.
   * Add values to the context, or manipulate them for output from 
   * the Action.  
   * @param context data used by the action
   * @throws EboActionException Application specific Exception
   * @see EbiContext
   * @see EbiAction#doAction
   */
  public void doAction(EbiContext context) throws EboActionException
  {
    try {
      // The finally block releases the connection whether or not the inherited action throws.
      // SQLHierarchy overrides doAction and closes the connection itself.
      super.doAction(context);
    } finally {
      // close the connection once the action is done
      closeConnection();
    }
  }

  /**
   * Property Get/Set: DO NOT MODIFY<br>
   * This method (the get) may be used by the bean builder.
   * Default = <code>new EboStringTemplateMulti()</code>
   * @return the SQL string template
   * @see com.syrorio.re.action.SQLStringBeanInfo
   */
  public EboStringTemplateMulti getSQLString() {
    // SQL.doAction reads the query through this getter, so this field is the SQL that runs.
    return template;
    }

  /**
   * Property Get/Set: DO NOT MODIFY<br>
   * This method (the set) may be used by the bean builder.
   * Takes <code>Object</code> of Type: EboStringTemplateMulti
   * @see com.syrorio.re.action.SQLStringBeanInfo
   */
  public void setSQLString(EboStringTemplateMulti template) { 
    this.template = template; 
    }
  }
