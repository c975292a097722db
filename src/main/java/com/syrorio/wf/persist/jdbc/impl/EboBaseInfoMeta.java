/*
 * Abstract base for the workflow table metadata classes. Each subclass supplies its SQL through
 * three protected hooks, and the public getInsertSQLString, getDefaultSelectSQLString and
 * getDefaultSelectAllSQLString just return them. It also provides a workflow log that is created
 * on first use.
 */
package com.syrorio.wf.persist.jdbc.impl;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.persist.jdbc.api.EbiJdbcElementMeta;
import com.syrorio.fw.persist.jdbc.impl.EboElementMeta;

public abstract class EboBaseInfoMeta extends EboElementMeta implements EbiJdbcElementMeta
{

  private EbiLog log = null;

  /**
   * The first call fetches the WF-category log from EboLogFactory and keeps it in log. Later calls
   * reuse that same instance.
   */
  protected EbiLog getLog()
  {
      if (log == null)
          log = EboLogFactory.getLog(EboLogFactory.WF);
        
      return log;
  }

  /**
   * A subclass must implement all three hooks. Each hook's result is what the matching public
   * getter below returns.
   */
  protected abstract String getInsertString();
  protected abstract String getSelectString();
  protected abstract String getSelectAllString();

  public String getInsertSQLString()
  {
    return getInsertString();
  }

  public String getDefaultSelectSQLString()
  {
    return getSelectString();
  }

  public String getDefaultSelectAllSQLString()
  {
    return getSelectAllString();
  }

  public EboBaseInfoMeta()
  {
    super ();
  }

  public EboBaseInfoMeta( String name )
  {
    super (name);
  }

}
