/*
 * Component definition contract for the settings a data access node carries: JNDI data source
 * name, primary table, record layout, sort order, rows per page, row limit, caching strategy,
 * fields excluded from concurrency, identifier quoting, a SQL handler class name and a changelog
 * switch. Each setting is exposed as a getter and setter pair, so implementations decide how
 * values are stored.
 */
package com.syrorio.wf.xf.ui.api;

import com.novell.afw.ds.dataaccess.sql.EboSqlRecordInfo;
import com.novell.afw.ds.dataaccess.sql.EboTableName;
import com.novell.afw.ds.dataaccess.sql.finder.EboOrderByClause;
import com.syrorio.wf.ui.api.EbiComponentDefinition;

import java.util.List;

public interface EbiDataAccessNodeDefinition extends EbiComponentDefinition
{
  public void setJNDIDataSourceName(String dataSourceName); 
  public String getJNDIDataSourceName(); 
  public void setEnableChangelog(boolean enable); 
  public boolean getEnableChangelog(); 
  public void setPrimaryTable(EboTableName pPrimaryTable); 
  public EboTableName getPrimaryTable(); 
  public void setRecordInfo(EboSqlRecordInfo pRecordInfo); 
  public EboSqlRecordInfo getRecordInfo(); 
  public void setSortOrder(EboOrderByClause order); 
  public EboOrderByClause getSortOrder(); 
  public void setRowsPerPage(int rowsPerPage); 
  public int getRowsPerPage(); 
  public void setRowLimit(int rowLimit); 
  public int getRowLimit(); 
  public int getCachingStrategy(); 
  public void setCachingStrategy(int strategy); 
  /**
   * Raw List, so this contract does not fix the element type of the non-concurrency fields.
   */
  public List getNonConcurrencyFields(); 
  public void setNonConcurrencyFields(List fields); 
  public boolean getQuoteIdentifiers(); 
  public void setQuoteIdentifiers(boolean quoteIdentifiers); 
  public String getSqlHandlerClass(); 
  public void setSqlHandlerClass(String pSqlHandlerClass); 
}
