/*
 * Runs a SQL template against a request context and walks a hierarchy by re-running it. Each row's
 * columns are written into the context under their column names, and each distinct column value is
 * gathered into a Hashtable. After each row the template is evaluated again, and if its text has
 * changed, the query recurses for that level. Afterwards the collection is stored in the context
 * under the detail key and the connection is closed.
 */
package com.syrorio.re.action;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboEnv;
import com.syrorio.re.exception.EboActionException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;

/**
 * Executes a general SQL statement and returns data in Hierarchy.
 *
 */


public class SQLHierarchy extends SQLString {
	com.syrorio.re.util.EboResourceBundle bundle = com.syrorio.re.util.EboResourceBundle.getBundle(
                EboConstant.CA_BUNDLE,
                getClass().getClassLoader());

    public String detailKey;

    private transient Hashtable collection;


	public void doAction(EbiContext context) throws EboActionException {
		try {
			if (!initialize(context)) {
				((EbiRequestContext)context).setResponseStatus(412);
				throw new EboActionException();
			}

			// A new collection is made on each call, so values from an earlier request do not
			// carry over; every recursion level of runQuery shares it.
			collection = new Hashtable();
			runQuery(context);

			context.setValue(getDetailKey(), collection);

			closeConnection();
		} catch (Exception e) {
			((EbiRequestContext)context).setResponseStatus(412);
			throw new EboActionException(e);
		}
	}

	public boolean runQuery(EbiContext context) throws EboActionException {
                String query = "";
		try {
	        query = getSQLString().getValue(context);
			if (context.isLog())
				EboEnv.log().println(MessageFormat.format(bundle.getString("SQL : {0}"), new String[] {"" + query}));
			// a separate statement per level, so nested queries don't close this result set
			// the template's values go to the query as parameters, not as SQL text
			PreparedStatement statement1 = getSQLString().prepareStatement(connection, context);
			try {
			ResultSet resultSet1 = statement1.executeQuery();

			while (resultSet1.next()) {
				captureDataFromCurrentRow(context, resultSet1);
				// Recursion stops only once the re-evaluated text equals this level's query.
				if (!query.equals(getSQLString().getValue(context)))
					runQuery(context);
			}
			} finally {
				statement1.close();
			}
		} catch (SQLException e) {
			driver = null;
			((EbiRequestContext)context).setResponseStatus(412);
			return error(e);
		} catch (Exception e) {
			driver = null;
			((EbiRequestContext)context).setResponseStatus(412);
			EboEnv.log().println(e);
                        return false;
		}
                return true;
	}


	// TODO:  Assumes captureDataFromCurrentRow is called after a "SELECT".  Add code to determine INSERT, DELETE, UPDATE
	public boolean captureDataFromCurrentRow(EbiContext context, ResultSet resultSet1) {
	    try {
			Object key = null;
			Object value = null;
			ResultSetMetaData metaData  = resultSet1.getMetaData();

			for (int col = 1; col <=  metaData.getColumnCount() ; col++) {
				key = metaData.getColumnName(col);
				// The value is read by column name, so if two columns share a name, both reads
				// return the first column's value.
				value = resultSet1.getObject((String)key);
				context.setValue((String)key, value);
                                // The context keeps the real null; only the collection gets the
                                // substitute, because a Hashtable rejects null keys and values.
                                if(value == null) value = EboConstant.NULL;
				// The value is also the key, so a value repeated across rows or columns collapses
				// into one entry.
				collection.put(value, value);
			}

			return true;
    	} catch (Exception e) {
			EboEnv.log().println(e);

            return false;
		}
	}


    public String getDetailKey() {
        return detailKey;
    }

    public void setDetailKey(String s) {
        detailKey = s;
    }

}
