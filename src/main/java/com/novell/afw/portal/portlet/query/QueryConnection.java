/*
 * Runs one SQL query and keeps its column labels and every row as strings in memory. executeQuery
 * opens a connection, either from EboFactory's service locator when autoConnect is true or through
 * DriverManager with the driver class, URL, user and password. It then copies the labels and rows
 * into two lists, which callers read with getColumnNames and getRows before releasing the
 * connection, statement and result set with closeQuery. The lists are never cleared, so a second
 * executeQuery on the same object appends to them.
 */
package com.novell.afw.portal.portlet.query;

import com.syrorio.fw.factory.EboFactory;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;

public class QueryConnection 
{
		public String dbClass = null;    
		public String dbConnect = null;	    
		public String dbUsername = null;       
		public String dbPassword = null;       
		public String dbQuery = null;   
		public boolean autoConnect = true;   
		
		private boolean m_debug = false;
		private Connection con = null;
		private Statement stmt = null;
		private ResultSet rs = null;
		private ArrayList columnNames = new ArrayList(); // columns names from query
		private ArrayList queryResults = new ArrayList();  //result set from query, each element contains arrayList of columns
		
		
		public void executeQuery() throws Exception
		{
			if(autoConnect)
				con = EboFactory.getServiceLocator().getDbConnection();
			else
			{
				// Loading and instantiating the driver class lets it register with DriverManager
				// before getConnection looks for a driver that accepts dbConnect.
				Class.forName(dbClass).newInstance();
				con = DriverManager.getConnection (dbConnect, dbUsername, dbPassword);
			}
			
			// The else pairs with the inner null check, so either message prints only in debug
			// mode.
			if (m_debug) if (con != null) System.out.println("QueryConnection :: gotConnection");
			else System.out.println("QueryConnection :: null Connection");
			stmt = con.createStatement();
			rs = stmt.executeQuery(dbQuery);
			if (m_debug) if (rs != null) System.out.println("QueryConnection :: resultset not null");
			else System.out.println("QueryConnection :: null resultset");
			
			storeColumnNames(rs);
			storeResultSet(rs);
		}
		
		public void closeQuery() throws Exception
		{
			// Each close has a null check, so this can run after executeQuery stopped partway;
			// resources close in the reverse order of opening.
			if(rs != null)
				rs.close();
			if(stmt != null)
				stmt.close();
			if(con != null)
				con.close();
		}
		
		private void storeColumnNames(ResultSet rs) throws Exception
		{
			String name = null;
			
			ResultSetMetaData meta = rs.getMetaData();
			int numberOfColumns = meta.getColumnCount();
			// JDBC columns are numbered from 1, and getColumnLabel returns the AS alias when the
			// query gives one.
			for(int i=1; i<=numberOfColumns; i++)
			{
				name = meta.getColumnLabel(i);
				columnNames.add(name);
			}
		}
		
		public ArrayList getColumnNames()
		{
			return columnNames;
		}
		
		private void storeResultSet(ResultSet rs) throws Exception
		{
			String value = null;
			ArrayList row = null;
			
			int numberOfColumns = rs.getMetaData().getColumnCount();
			
			// Each row becomes a list of getString values, one per column, with SQL NULL kept as
			// null; e.g. 3 rows of 2 columns give 3 lists of size 2.
			while(rs.next())
			{
				row = new ArrayList();
				
				for(int i=1; i<= numberOfColumns; i++)
				{
					value = rs.getString(i);
					row.add(value);
				}
				
				queryResults.add(row);
			}
		}
		
		public ArrayList getRows()
		{
			return queryResults;
		}
		
		public QueryConnection(String class1, String connect, String user, String password, String query, Boolean auto)
		{
			dbClass = class1;
			dbConnect = connect;
			dbUsername = user;
			dbPassword = password;
			dbQuery = query;
			// Unboxing means auto must not be null.
			autoConnect = auto;
		}
}
