/*
 * Evaluates a condition by running one SQL query over a JDBC connection whose driver class, URL,
 * user and password come from string templates resolved against the request context. doCondition
 * calls initialize, which registers a new driver instance and opens a connection and a plain
 * statement. It then replaces that statement with a prepared one from the subclass's SQL template
 * and keeps the ResultSet for captureData and captureDataFromCurrentRow, which copy columns into
 * the context. Failures set response status 412, return false and deregister the driver through
 * releaseDriver. closeConnection releases everything, including the driver registration.
 */
package com.syrorio.re.condition;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboEnv;
import com.syrorio.re.core.EboStringTemplate;
import com.syrorio.re.core.EboStringTemplateMulti;
import com.syrorio.re.core.EboStringTemplateSingle;
import com.syrorio.re.exception.EboConditionException;
import com.syrorio.re.util.EboResourceBundle;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;

/**
 * SQL.
 * 
 * 
 */

public abstract class SQL extends Condition implements EbiCondition
{
	/**
	 * Messages are looked up with their English text as the key, so logging and toString rely on
	 * those keys in EboConstant.CA_BUNDLE.
	 */
	EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, this.getClass().getClassLoader());

	/**
	 * Per-cycle JDBC handles, set by initialize and doCondition and cleared by closeConnection;
	 * releaseDriver clears only the driver.
	 */
	protected transient Driver driver;
	protected transient Connection connection;
  protected transient Statement statement;
  /**
   * Public so callers can read rows after doCondition; the capture methods and getData use it
   * directly.
   */
  public transient ResultSet resultSet;

	public EboStringTemplateSingle jdbcDriver;
	public EboStringTemplateSingle dbName;
	public EboStringTemplateSingle userID;
	public EboStringTemplateSingle password;

	/**
	 * Returns true only when the query ran and a ResultSet is stored. A true result does not mean
	 * the query returned rows; captureData reports that.
	 */
	public boolean doCondition(EbiContext context) throws EboConditionException
	{
		try
		{
			if (initialize(context))
			{
				// The template and its resolved value are used only for logging; the executed SQL
				// comes from prepareStatement.
				String template = ((EboStringTemplate)getSQLString()).getTemplate();
				String s = ((EboStringTemplate)getSQLString()).getValue(context);

				if ( context.isLog() ) {
					EboEnv.log().println(MessageFormat.format(bundle.getString("SQL : {0} ==> {1}"), new String[] {new StringBuffer("").append(template).toString(), new StringBuffer("").append(s).toString()}));
				}

				// the template's values go to the query as parameters, not as SQL text
				statement.close();
				statement = getSQLString().prepareStatement(connection, context);
				resultSet = ((PreparedStatement)statement).executeQuery();

				return true;
			}
			else
			{
				((EbiRequestContext)context).setResponseStatus(412);
				return false;
			}

		}
		catch (SQLException e)
		{
			((EbiRequestContext)context).setResponseStatus(412);

			// Removes this driver registration on failure, then returns the result of error, which
			// is always false.
			releaseDriver();
			return error(e);

		}
		catch (Exception e)
		{
			((EbiRequestContext)context).setResponseStatus(412);

			releaseDriver();
			EboEnv.log().println(e);
		}
		// Reached only after a non-SQL exception.
		return false;
	}


	/**
	 * Close resultSet, statement, connection and driver.
	 *
	 */
	public void closeConnection() {
		// Each resource is closed in its own try, from result set to driver, so one failure does
		// not skip the rest. Deregistering the driver undoes the registration done by initialize.
		try { if ( resultSet != null ) {resultSet.close(); resultSet = null;}} catch ( Exception ignore ) { EboEnv.log().println( ignore ); System.out.println(ignore);ignore.printStackTrace();}
		try { if ( statement != null ) {statement.close(); statement = null;}} catch ( Exception ignore ) { EboEnv.log().println( ignore ); System.out.println(ignore);ignore.printStackTrace();}
		try { if ( connection != null ) {connection.close(); connection = null;}} catch ( Exception ignore ) { EboEnv.log().println( ignore ); System.out.println(ignore);ignore.printStackTrace();}
		try { if ( driver != null ) { DriverManager.deregisterDriver(driver); driver = null;}} catch ( Exception ignore ) { EboEnv.log().println( ignore ); System.out.println(ignore);ignore.printStackTrace();}
	}

	/**
	 * Deregisters the driver if one is held and always clears the field, even when deregistration
	 * throws.
	 */
	private void releaseDriver() {
		try { if ( driver != null ) { DriverManager.deregisterDriver(driver); }} catch ( SQLException ignore ) { EboEnv.log().println( ignore ); }
		driver = null;
	}


	/**
	 *
	 * Method getJDBCDriver
	 *
	 * @return EboStringTemplateSingle
	 *
	 */
	public EboStringTemplateSingle getJDBCDriver()
	{
		// Lazy default: the first call with no template wraps EboEnv.getJDBCDriver(), and later
		// calls reuse it.
		if (jdbcDriver == null)
		{
			setJDBCDriver(new EboStringTemplateSingle(EboEnv.getJDBCDriver()));
		}
		return jdbcDriver;
	}
	/**
	 *
	 * Method setJDBCDriver
	 *
	 * @param value
	 *
	 */
	public void setJDBCDriver(EboStringTemplateSingle value)
	{
		jdbcDriver = value;
	}

	/**
	 *
	 * Method getDBName
	 *
	 * @return EboStringTemplateSingle
	 *
	 */
	public EboStringTemplateSingle getDBName()
	{
		if (dbName == null)
		{
			setDBName(new EboStringTemplateSingle(EboEnv.getDBName()));
		}
		return dbName;
	}
	/**
	 *
	 * Method setDBName
	 *
	 * @param value
	 *
	 */
	public void setDBName(EboStringTemplateSingle value)
	{
		dbName = value;
	}

	/**
	 *
	 * Method getUserID
	 *
	 * @return EboStringTemplateSingle
	 *
	 */
	public EboStringTemplateSingle getUserID()
	{
		if (userID == null)
		{
			// Falls back to EboConstant.ADMINISTRATOR when no user template is set; getPassword
			// does the same with EboConstant.PASSWORD.
			setUserID(new EboStringTemplateSingle(EboConstant.ADMINISTRATOR));
		}
		return userID;
	}
	/**
	 *
	 * Method setUserID
	 *
	 * @param value
	 *
	 */
	public void setUserID(EboStringTemplateSingle value)
	{
		userID = value;
	}

	/**
	 *
	 * Method getPassword
	 *
	 * @return EboStringTemplateSingle
	 *
	 */
	public EboStringTemplateSingle getPassword()
	{
		if (password == null)
		{
			setPassword(new EboStringTemplateSingle(EboConstant.PASSWORD));
		}
		return password;
	}
	/**
	 *
	 * Method setPassword
	 *
	 * @param value
	 *
	 */
	public void setPassword(EboStringTemplateSingle value)
	{
		password = value;
	}

	/**
	 *
	 * Method getSQLString
	 *
	 * @return EboStringTemplateMulti
	 *
	 */
	public abstract EboStringTemplateMulti getSQLString();

	/**
	 *
	 * Method setSQLString
	 *
	 * @param value
	 *
	 */
	public abstract void setSQLString(EboStringTemplateMulti value);

	/**
	 *
	 * Method toString
	 *
	 */
	public String toString()
	{
		// Describes the condition by its SQL template, with a label taken from the bundle.
		return new StringBuffer().append(bundle.getString("information is found from : ")).append(getSQLString()).toString();
	}


	/**
	 * Method initialize
	 */

	public boolean initialize(EbiContext context)
	{
		try
		{
			// Instantiates the driver class named by the resolved template.
			driver = (Driver) Class.forName(((EboStringTemplate)getJDBCDriver()).getValue(context)).newInstance();
			// Registers a new instance on every call, without checking for an existing one;
			// releaseDriver or closeConnection removes it.
			DriverManager.registerDriver(driver);
			connection = DriverManager.getConnection(((EboStringTemplate)getDBName()).getValue(context),
				((EboStringTemplate)getUserID()).getValue(context),
				((EboStringTemplate)getPassword()).getValue(context));

			// This statement is a placeholder that doCondition replaces with the prepared query.
			statement = connection.createStatement();
			return true;
		}
		catch (SQLException e)
		{
			((EbiRequestContext)context).setResponseStatus(412);

			// On either failure the response becomes 412 and the driver is deregistered before
			// false is returned.
			releaseDriver();
			error(e);

		}
		catch (Exception e)
		{
			((EbiRequestContext)context).setResponseStatus(412);

			releaseDriver();
			System.out.println(e);
		}
		return false;
	}


	/**
	 * Method error
	 */

	protected boolean error(SQLException e)
	{
		// Logs the exception and its stack trace, then each chained SQLException's state, message
		// and vendor code. It always returns false.
		EboEnv.log().println(bundle.getString("SQL EXCEPTION"));
		EboEnv.log().printStackTrace(e);
		while (e != null)
		{
			EboEnv.log().println(e);
			EboEnv.log().println(MessageFormat.format(bundle.getString("SQLState: {0}"), new String[]{new StringBuffer("").append(e.getSQLState()).toString()}));
			EboEnv.log().println(MessageFormat.format(bundle.getString("Message:  {0}"), new String[]{new StringBuffer("").append(e.getMessage()).toString()}));
			EboEnv.log().println(MessageFormat.format(bundle.getString("Vendor:   {0}"), new String[]{new StringBuffer("").append(e.getErrorCode()).toString()}));
			e = e.getNextException();
		}
		return false;
	}

	/* *************
	 * get next row
	 */
	public boolean captureData(EbiContext context)
	{
		// Moves to the next row. If there is one, every column is stored in the context under its
		// column name; if not, the context stays unchanged.
		try
		{
			ResultSetMetaData rsmd = resultSet.getMetaData();

			boolean b = resultSet.next();

			if (b)
			{
				// Columns are 1-based, so the loop runs from 1 through getColumnCount inclusive.
				for (int i = 1; i <= rsmd.getColumnCount(); ++i)
				{
					((com.syrorio.fw.api.EbiContext)context).setValue(rsmd.getColumnName(i), getData(rsmd.getColumnName(i), rsmd.getColumnTypeName(i)));
				}
			}
			// False means the rows are used up, or an error occurred, which also sets 412.
			return b;
		}
		catch (Exception e)
		{
			((EbiRequestContext)context).setResponseStatus(412);

			EboEnv.log().println(e);
			return false;
		}
	}

	/* ******************
	 * get current row
	 */
	public boolean captureDataFromCurrentRow(EbiContext context)
	{
		// Copies the row the cursor is already on without advancing it; the cursor must already be
		// on a row, or the read fails with 412.
		try
		{
			ResultSetMetaData rsmd = resultSet.getMetaData();

			for (int i = 1; i <= rsmd.getColumnCount(); ++i)
			{
				((com.syrorio.fw.api.EbiContext)context).setValue(rsmd.getColumnName(i), getData(rsmd.getColumnName(i), rsmd.getColumnTypeName(i)));
			}
			return true;
		}
		catch (Exception e)
		{
			((EbiRequestContext)context).setResponseStatus(412);

			EboEnv.log().println(e);
			return false;
		}
	}
	/**
	 * Reads the value by column name with getObject; on error it logs and returns null, the same
	 * as an SQL NULL.
	 */
	public Object getData(String columnName, String columnType)
	{
		try
		{
			return resultSet.getObject(columnName);
		}
		catch (Exception e)
		{
			EboEnv.log().println(e);
			return null;
		}
	}
 }
