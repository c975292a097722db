/*
 * Runs one SQL query per request for an action step, over a JDBC connection whose driver class,
 * URL, user and password come from string templates resolved against the request context. doAction
 * first calls initialize, which loads the driver, opens the connection and a plain statement. It
 * then swaps that statement for a prepared one built from the subclass's SQL template and keeps
 * the query's ResultSet in a field. captureData and captureDataFromCurrentRow copy columns from
 * that ResultSet into the context. Any failure marks the response 412, and closeConnection must be
 * called afterwards to release the result set, statement and connection.
 */
package com.syrorio.re.action;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.re.api.EbiAction;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboEnv;
import com.syrorio.re.core.EboStringTemplateMulti;
import com.syrorio.re.core.EboStringTemplateSingle;
import com.syrorio.re.exception.EboActionException;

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
 * Executes a general SQL statement.
 *
 */


public abstract class SQL extends Action implements EbiAction {
	/**
	 * Messages are looked up with their English text as the key, so log lines and toString depend
	 * on those keys in EboConstant.CA_BUNDLE.
	 */
	com.syrorio.re.util.EboResourceBundle bundle = com.syrorio.re.util.EboResourceBundle.getBundle(
                EboConstant.CA_BUNDLE,
                getClass().getClassLoader());

	/**
	 * These handles live for one query cycle: initialize and doAction set them, and
	 * closeConnection closes and clears them.
	 */
	protected transient Driver driver;
	protected transient Connection connection;
	protected transient Statement statement;
	/**
	 * Public so callers can read rows after doAction; captureData and getData read it and end in
	 * their catch blocks while it is null.
	 */
	public transient ResultSet resultSet;

    /**
     * These templates are resolved against the context on every initialize; each getter fills a
     * null one with a default on first use.
     */
    public EboStringTemplateSingle jdbcDriver;
    public EboStringTemplateSingle dbName;
    public EboStringTemplateSingle userID;
    public EboStringTemplateSingle password;

	public void doAction(EbiContext context) throws EboActionException {
		String log, query;

		try {
			// A false result means no connection was opened, so the request is marked 412 and the
			// action is aborted.
			if (!initialize(context)) {
				((EbiRequestContext)context).setResponseStatus(412);
				throw new EboActionException();
			}

			// The template text and its resolved value are used only for the log line; the
			// executed SQL is built by prepareStatement.
			log = getSQLString().getTemplate();
			query = getSQLString().getValue(context);
			if (context.isLog())
				EboEnv.log().println(MessageFormat.format(bundle.getString("SQL : {0} ==> {1}"), new String[] {"" + log, "" + query}));
			// the template's values go to the query as parameters, not as SQL text
			statement.close();
			statement = getSQLString().prepareStatement(connection, context);
			resultSet = ((PreparedStatement)statement).executeQuery();

		} catch (SQLException e) {
			// Only the driver reference is dropped; connection and statement keep their values, so
			// closeConnection is still how they get released.
			driver = null;
			((EbiRequestContext)context).setResponseStatus(412);
			throw new EboActionException();
		} catch (Exception e) {
			driver = null;
			((EbiRequestContext)context).setResponseStatus(412);
			EboEnv.log().println(e);
			throw new EboActionException();
		}
	}

	/**
	 * Releases resources in reverse order of creation, each in its own try, so a failing close
	 * does not stop the later ones. The driver is only nulled here, not deregistered.
	 */
	public void closeConnection() {
		try {
			if(resultSet != null) {
				resultSet.close();
				resultSet = null;
			}
		} catch(Exception e1) {
                        EboEnv.log().println(e1);
                        System.out.println(e1);
                        e1.printStackTrace();
		}
		try {
			if(statement != null) {
				statement.close();
				statement = null;
			}
		} catch(Exception e1) {
                        EboEnv.log().println(e1);
                        System.out.println(e1);
                        e1.printStackTrace();
		}
		try {
			if(connection != null) {
				connection.close();
				connection = null;
			}
		} catch(Exception e1) {
                        EboEnv.log().println(e1);
                        System.out.println(e1);
                        e1.printStackTrace();
		}
		try {
			if(driver != null)
				driver = null;
		} catch(RuntimeException e1) {
                        EboEnv.log().println(e1);
                        System.out.println(e1);
                        e1.printStackTrace();
		}
	}

    /**
     * Lazy default: on the first call with no template set, this wraps EboEnv.getJDBCDriver() and
     * stores it, so later calls return the same object.
     */
    public EboStringTemplateSingle getJDBCDriver() {
        if (jdbcDriver == null) setJDBCDriver(new EboStringTemplateSingle(EboEnv.getJDBCDriver()));
        return jdbcDriver;
    }

    public void setJDBCDriver(EboStringTemplateSingle driver) {
        jdbcDriver = driver;
    }

    public EboStringTemplateSingle getDBName() {
        if (dbName == null) setDBName(new EboStringTemplateSingle(EboEnv.getDBName()));
        return dbName;
    }

    public void setDBName(EboStringTemplateSingle db) {
        dbName = db;
    }

    /**
     * With no user or password set, the getters fall back to the constants
     * EboConstant.ADMINISTRATOR and EboConstant.PASSWORD.
     */
    public EboStringTemplateSingle getUserID() {
        if (userID == null) setUserID(new EboStringTemplateSingle(EboConstant.ADMINISTRATOR));
        return userID;
	}

    public void setUserID(EboStringTemplateSingle userid) {
        userID = userid;
    }

    public EboStringTemplateSingle getPassword() {
        if (password == null) setPassword(new EboStringTemplateSingle(EboConstant.PASSWORD));
        return password;
	}

    public void setPassword(EboStringTemplateSingle passwd) {
        password = passwd;
        }

    /**
     * Subclasses supply the SQL template; it feeds the log line, toString and the prepared
     * statement.
     */
    public abstract EboStringTemplateMulti getSQLString();
    public abstract void setSQLString(EboStringTemplateMulti s);


    public String toString() {
        return bundle.getString("information is found from : ") + getSQLString();
    }

	public boolean initialize(EbiContext context) {
	    try {
	    	// Get the driver instance and register it if no registered driver accepts the URL
            driver = (Driver) Class.forName(getJDBCDriver().getValue(context)).newInstance();
	   	    try {
	   	        // getDriver throws SQLException when no registered driver accepts the URL, and
	   	        // only then is the new instance registered; this avoids adding another
	   	        // registration for a URL that is already served.
	   	        DriverManager.getDriver(getDBName().getValue(context));
	   	    } catch (SQLException ex) {
	   	        DriverManager.registerDriver(driver);
	   	    }

		    //Get a connection.
		    connection = DriverManager.getConnection(getDBName().getValue(context), getUserID().getValue(context), getPassword().getValue(context));
		    // This statement is only a placeholder; doAction closes it and replaces it with the
		    // prepared query.
		    statement = connection.createStatement();

		    return true;
	    } catch (SQLException e) {
		    ((EbiRequestContext)context).setResponseStatus(412);
		    // On failure the response is set to 412 and false is returned; SQL errors are logged
		    // in detail through error.
		    driver = null;
		    this.error(e);
	    } catch (Exception e) {
		    ((EbiRequestContext)context).setResponseStatus(412);
		    driver = null;
				System.out.println(e);
	    }

		return false;
	}


	/**
	 * Logs the exception with its stack trace, then walks the getNextException chain, writing each
	 * link's SQL state, message and vendor code. It always returns false.
	 */
	protected boolean error(SQLException e) {
		EboEnv.log().println(bundle.getString("SQL EXCEPTION"));
        EboEnv.log().printStackTrace(e);

	    for ( ;e != null; e=e.getNextException()) {
			EboEnv.log().println(e);
	        EboEnv.log().println(MessageFormat.format(bundle.getString("SQLState: {0}"), new String[] {"" + e.getSQLState()}));
	        EboEnv.log().println(MessageFormat.format(bundle.getString("Message:  {0}"), new String[] {"" + e.getMessage()}));
	        EboEnv.log().println(MessageFormat.format(bundle.getString("Vendor:   {0}"), new String[] {"" + e.getErrorCode()}));
		}

		return false;
	}

	// TODO:  Assumes captureData is called after a "SELECT".  Add code to determine INSERT, DELETE, UPDATE
	public boolean captureData(EbiContext context) {
	    // Advances the cursor by one row. When a row exists, every column is stored in the context
	    // under its column name; for example, a row with columns ID and NAME sets context values
	    // ID and NAME.
	    try {
			ResultSetMetaData metaData  = resultSet.getMetaData();
			boolean b = resultSet.next();
			if (b) {
				// JDBC column indexes start at 1, so the loop runs from 1 through getColumnCount
				// inclusive.
				for (int col = 1; col <=  metaData.getColumnCount() ; col++) {
					context.setValue(metaData.getColumnName(col), getData(metaData.getColumnName(col), metaData.getColumnTypeName(col)));
				}
			}

			// False means no further row, and the context is left unchanged; errors also return
			// false, with status 412.
			return b;
    	} catch (Exception e) {
			((EbiRequestContext)context).setResponseStatus(412);
			EboEnv.log().println(e);
		System.out.println("*****************************");
		System.out.println("SQL.context.responseStatus--> " +  ((EbiRequestContext)context).getResponseStatus());
		System.out.println("*****************************");
			return false;
		}
	}

	// TODO:  Assumes captureDataFromCurrentRow is called after a "SELECT".  Add code to determine INSERT, DELETE, UPDATE
	public boolean captureDataFromCurrentRow(EbiContext context) {
	    // Reads the row the cursor is already on without moving it, so a prior captureData or
	    // next() must have positioned it; otherwise getObject throws and the request gets 412.
	    try {
			ResultSetMetaData metaData  = resultSet.getMetaData();

			for (int col = 1; col <=  metaData.getColumnCount() ; col++) {
				context.setValue(metaData.getColumnName(col), getData(metaData.getColumnName(col), metaData.getColumnTypeName(col)));
			}

			return true;
    	} catch (Exception e) {
			((EbiRequestContext)context).setResponseStatus(412);
			EboEnv.log().println(e);
            return false;
		}
	}


	/**
	 * Reads the value by column name with getObject. Errors are logged and yield null, so a null
	 * in the context can come from an SQL NULL or from a failed read.
	 */
	public Object getData(String columnName, String columnType) {
		try {
			return resultSet.getObject(columnName);
		} catch (Exception e) {
			EboEnv.log().println(e);
		}

		return null;
	}
}
