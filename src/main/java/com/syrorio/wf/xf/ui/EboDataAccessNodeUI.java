/*
 * Exposes a data access node's settings as bean properties for the designer. Every accessor reads
 * or writes through m_component cast to EbiDataAccessNodeDefinition, so no value is kept here and
 * the definition must be in place before any call; a different type there makes the cast throw
 * ClassCastException. Simple values pass straight through. Sort order, column record info and the
 * advanced settings instead travel inside property objects that are built fresh on each get and
 * unpacked on each set.
 */
package com.syrorio.wf.xf.ui;

import com.novell.afw.ds.dataaccess.sql.EboTableName;
import com.syrorio.wf.ui.EboProcessNodeUI;
import com.syrorio.wf.ui.api.EbiPageflowActivity;
import com.syrorio.wf.xf.api.EbiConstants;
import com.syrorio.wf.xf.ui.api.EbiDataAccessNodeDefinition;
import com.syrorio.wf.xf.ui.rpleditors.EboAdvancedSettingsProperty;
import com.syrorio.wf.xf.ui.rpleditors.EboSortOrderProperty;
import com.syrorio.wf.xf.ui.rpleditors.EboSqlRecordInfoProperty;

public class EboDataAccessNodeUI extends EboProcessNodeUI
   implements EbiPageflowActivity, EbiConstants
{
  private static final String     DEFINITION_CLASS =
    "com.syrorio.wf.xf.ui.definition.EboDataAccessNodeDefinition";

  public EboDataAccessNodeUI()
  {
    super();
  }

  public String getType()
  {
    return "Data Set";
  }

  public String getDefinitionClassName()
  {
    return DEFINITION_CLASS;
  }


  public void setJNDIDataSourceName(String val)
  {
    ((EbiDataAccessNodeDefinition)m_component).setJNDIDataSourceName(val);
  }

  public String getJNDIDataSourceName()
  {
    String name = ((EbiDataAccessNodeDefinition)m_component).getJNDIDataSourceName();

    // A missing data source name is reported as an empty string, so callers never receive null
    // from this getter.
    if (name == null)
    {
      name = "";
    }
    return (name);
  }

  public void setEnableChangelog(boolean val)
  {
    ((EbiDataAccessNodeDefinition)m_component).setEnableChangelog(val);
  }

  public boolean getEnableChangelog()
  {
    return (((EbiDataAccessNodeDefinition)m_component).getEnableChangelog());
  }

  public void setPrimaryTable(EboTableName val)
  {
    ((EbiDataAccessNodeDefinition)m_component).setPrimaryTable(val);
  }

  public EboTableName getPrimaryTable()
  {
    return (((EbiDataAccessNodeDefinition)m_component).getPrimaryTable());
  }

  public void setSortOrder(EboSortOrderProperty val)
  {
    // A null property is ignored and leaves the stored sort order unchanged rather than clearing
    // it; setRecordInfo and setAdvancedSettings follow the same rule.
    if (val == null)
    {
      return;
    }
    ((EbiDataAccessNodeDefinition)m_component).setSortOrder(val.getSortOrder());
  }

  public EboSortOrderProperty getSortOrder()
  {
    // Each call builds a new property object, given this node, and copies the definition's current
    // sort order into it.
    EboSortOrderProperty property = new EboSortOrderProperty(this);

    property.setSortOrder(((EbiDataAccessNodeDefinition)m_component).getSortOrder());
    return (property);
  }

  public void setRecordInfo(EboSqlRecordInfoProperty val)
  {
    if (val == null)
    {
      return;
    }
    ((EbiDataAccessNodeDefinition)m_component).setRecordInfo(val.getRecordInfo());
  }

  public EboSqlRecordInfoProperty getRecordInfo()
  {
    EboSqlRecordInfoProperty property = new EboSqlRecordInfoProperty(this);

    property.setRecordInfo(((EbiDataAccessNodeDefinition)m_component).getRecordInfo());
    return (property);
  }

  public void setRowLimit(int val)
  {
    ((EbiDataAccessNodeDefinition)m_component).setRowLimit(val);
  }

  public int getRowLimit()
  {
    return (((EbiDataAccessNodeDefinition)m_component).getRowLimit());
  }

  public void setRowsPerPage(int val)
  {
    ((EbiDataAccessNodeDefinition)m_component).setRowsPerPage(val);
  }

  public int getRowsPerPage()
  {
    return (((EbiDataAccessNodeDefinition)m_component).getRowsPerPage());
  }

  public void setAdvancedSettings(EboAdvancedSettingsProperty val)
  {
    if (val == null)
    {
      return;
    }
    // The property bundles four definition settings: caching strategy, non-concurrency fields, SQL
    // handler class and identifier quoting. All four are copied across on each set.
    EbiDataAccessNodeDefinition dp = (EbiDataAccessNodeDefinition)m_component;

    dp.setCachingStrategy(val.getCachingStrategy());
    dp.setNonConcurrencyFields(val.getNonConcurrencyFields());
    dp.setSqlHandlerClass(val.getSqlHandlerClass());
    dp.setQuoteIdentifiers(val.getQuoteIdentifiers());
  }

  public EboAdvancedSettingsProperty getAdvancedSettings()
  {
    // Mirror of setAdvancedSettings: a new property is filled with the same four values read back
    // from the definition.
    EboAdvancedSettingsProperty property = new EboAdvancedSettingsProperty(this);
    EbiDataAccessNodeDefinition dp = (EbiDataAccessNodeDefinition)m_component;

    property.setCachingStrategy(dp.getCachingStrategy());
    property.setNonConcurrencyFields(dp.getNonConcurrencyFields());
    property.setQuoteIdentifiers(dp.getQuoteIdentifiers());
    property.setSqlHandlerClass(dp.getSqlHandlerClass());
    return (property);
  }
}
