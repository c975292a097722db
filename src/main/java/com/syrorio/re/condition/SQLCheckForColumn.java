/*
 * Condition that extends SQLCheckForRow, running the inherited doCondition and then closing the
 * statement and connection. getSQLString builds the query text from the table, field list, column,
 * value and a Compare operator whose SQLFormat supplies the operator.
 */
package com.syrorio.re.condition;

import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboStringTemplateMulti;
import com.syrorio.re.exception.EboConditionException;

/**
 * SQLCheckForColumn.
 * 
 * 
 */

public class SQLCheckForColumn extends SQLCheckForRow implements EbiCondition
{
	public String table;
	public String fields;
	public String column;
	public String value;
	public Compare comparable;

	public boolean doCondition(EbiContext context) throws EboConditionException
	{
    // execute select fields from table where column <op> 'search value'

    boolean ret = super.doCondition(context);

		// Close the statement and connection
		closeConnection();

		return ret;
	}


	/**
	 * Method setCondition
	 */

    public void setCondition(Compare value)
	{
        comparable = value;
	}

    public Compare getCondition()
	{
		return comparable;
	}

	/**
	 * Table
	 */

	public String getTable()
	{
		return table;
	}
	public void setTable(String table)
	{
		this.table = table;
	}


	/**
	 * Fields
	 */

	public String getFields()
	{
	    // The field list defaults to "*" and that default is stored, so an unset field list
	    // selects every column.
	    if (fields == null) setFields("*");
		return fields;
	}
	public void setFields(String values)
	{
		fields = values;
	}


	/**
	 * Column
	 */

	public String getColumn()
	{
		return column;
	}
	public void setColumn(String column)
	{
		this.column = column;
	}


	/**
	 * Value
	 */

	public String getValue()
	{
		return value;
	}
	public void setValue(String value)
	{
		this.value = value;
	}


	/**
	 * Method getSQLString
	 */

	public EboStringTemplateMulti getSQLString()
	{
    // With fields unset, table users, column age, condition CompareGT and value 30, this gives
    // select * from users where age > '30'. A CompareBeginsWith adds % after the value. The
    // condition must be set first, since it is dereferenced here.
    return new EboStringTemplateMulti("select "+getFields()+" from "+getTable()+" where "+getColumn()+getCondition().SQLFormat()+"'"+getValue()+(getCondition() instanceof CompareBeginsWith ? "%" : "")+"'");
	}


	/**
	 * Method setSQLString
	 */

	public void setSQLString(EboStringTemplateMulti value)
	{
	}

 }
