package com.novell.afw.portal.portlet.survey;

import com.syrorio.fw.factory.EboFactory;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

/*
 * Create a new JDBC Connection for the SurveyPortlet's use.
 */

public class SurveyConnection {
    
    public String dbURL = null;
    public String dbDriver = null;
    public String dbUsername = null;
    public String dbPassword = null;
    public String autoConnect = null;

    //boolean for whether to display the System.out messages
    private boolean m_debug = false;
    private Connection con = null;
    private Statement stmt = null;
    private ResultSet result = null;
    private ArrayList columnNames = new ArrayList();//the values of a row
    private ArrayList SurveyResults = new ArrayList();//the rows of values

    
    /*
     * Gets the jdbc connection that we will use for this particular
     * survey.
     */
    public Connection getDBConnection() {

       try {
           // A driver load failure is only logged; the connection attempt below still runs and
           // then fails.
           Class.forName(dbDriver);
       } catch (Exception e){
           System.out.println("error caught in getDBConnection..."+e);
       }

       // autoConnect must be non-null here; when it is "true" the portal's shared connection is
       // used and the URL and credentials are ignored.
       if (autoConnect.equals("true")){
          try {
            con = EboFactory.getServiceLocator().getDbConnection();
          } catch (Exception e){
            System.out.println("error caught in getDbConnection..."+e);
          }
       } else {
          try {
              con = DriverManager.getConnection(dbURL,
                                    dbUsername, dbPassword);
              // Direct connections run with auto-commit off; the queries in this class only read
              // data.
              con.setAutoCommit(false);
          } catch (Exception e){
              System.out.println("error caught in getDBConnection..."+e);
          }
       }
       // Returns null when either way of connecting fails, which callers must check.
       return con;

    }//getDBConnection()

    /*
     * Closes the jdbc connection associated with this Survey portlet.
     */
    public void closeSurvey() throws Exception {
        if (result != null)
            result.close();
        if (stmt != null)
            stmt.close();
        if (con != null)
            con.close();
        
    }//closeSurvey()

    /*
     * Returns the IID in the surveymaster table so we define
     * what the responses are related to.
     */
    public String getSurveyIID(String surveyName){
    	String surveyIID = null;
    	try {
            String query = "select * from surveymaster where SurveyName = ?";
            PreparedStatement pstmt = con.prepareStatement(query);
            // stmt and result are stored in fields so closeSurvey can also release them.
            stmt = pstmt;
            pstmt.setString(1, surveyName);
            result = pstmt.executeQuery();
            // If several rows match the name, the last row's IID wins; no match leaves null.
            while (result.next()){ 
                surveyIID = result.getString("IID"); 
            }               
        } catch (Exception ex){
            System.err.println(ex.getMessage());
            ex.printStackTrace();
        } finally {
            try {
                // If prepareStatement failed, stmt may be null or left over from an earlier call;
                // any close error is swallowed.
                stmt.close();
                result.close();
            } catch (Exception e){
                if (m_debug) System.out.println(e);
            }
        }
        return surveyIID;
    }

    /*
     * Returns the number of responses to the survey.
     */
    public int getResponses(String surveyIID){
    	int votes = 0;
    	try {
    		String query = "select response from surveyresponses where surveyIID = ?";
    		PreparedStatement pstmt = con.prepareStatement(query);
    		stmt = pstmt;
    		pstmt.setString(1, surveyIID);
    		result = pstmt.executeQuery();
    		while (result.next()) votes++; //each response is a single row        		
    		result.close(); 
    	} catch (Exception ex){
    		System.err.println(ex.getMessage());
    		ex.printStackTrace();
    		votes = 0;
    	} 
    	return votes;
    } 

    /*
     * Now comes in the parameters from our portlet preferences.
     */ 
    public SurveyConnection(String dbDriver, String dbURL, String dbUsername, String dbPassword, String autoConnect){
        this.dbURL = dbURL;
        this.dbDriver = dbDriver;
        this.dbUsername = dbUsername;
        this.dbPassword = dbPassword;
        this.autoConnect = autoConnect;       
    }
    
}//SurveyConnection
