package com.novell.afw.portal.portlet.survey;

import com.novell.afw.portal.portlet.util.ComplexPrefUtil;
import com.novell.afw.portal.portlet.util.HelpUtility;
import com.novell.afw.portal.portlet.util.ValidationUtility;
import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.portal.api.EbiPortalContext;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletSession;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xml.serialize.BaseMarkupSerializer;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class SurveyPortlet extends GenericPortlet
{
  public final static String RADIO = "radiobutton";
  public final static String CHECKBOX = "checkbox";
  public final static String TEXT = "text";
  public final static String TEXTAREA = "textarea";
  
  private static final String KEY_SURVEY_USER_SESSION           = "KEY:com.novell.afw.portal.portlet.survey.SurveyUserSession";
  private static final String KEY_PORTLET_INSTANCE_ID           = "KEY:com.novell.afw.portal.portlet.survey.PORTLET-INSTANCE-ID";
  private static final String KEY_CURRENT_MODE                  = "KEY:com.novell.afw.portal.portlet.survey.CURRENT-MODE";
  String status = "";
  private boolean m_debug = false;
  int surveyID = 0;
  int maxHashTableSize = 50;

  String principalName = null;
  
  Hashtable questionHashtable = new Hashtable();
  
  public void init() throws PortletException
  {
    super.init();
  
    // m_debug is still false at this point, so this message is never printed.
    debug("Debug: SurveyPortlet : init()" );
    String debugProp = getInitParameter("debug");
    if (debugProp != null)
    {
      // Boolean parsing gives true only for "true", ignoring case. Any other value gives false.
      m_debug = new Boolean(debugProp).booleanValue();
    }
    debug("Debug: SurveyPortlet : debugProp()" );
  }
  
  public void processAction(ActionRequest request, ActionResponse response) throws PortletException,
      IOException
  {
    Connection con = null;
    try {
        if (m_debug) System.out.println("Debug: SurveyPortlet: processAction method");
	      
	    // check to see what button was pressed - if any
	  	request.getParameter("SurveyAction");
	  	String voteValue = request.getParameter("SurveyVote");
	  	if (voteValue != null) {
	  		// Only this exact button label switches this session's view to results. Any other
	  		// posted vote value returns to vote mode.
	  		if (new String("Cast Your Vote").equals(voteValue)) {
	  		  request.getPortletSession().setAttribute(KEY_CURRENT_MODE, "results");
	  		} else {
		      request.getPortletSession().setAttribute(KEY_CURRENT_MODE, "vote"); 
	  		}
	  	}
		  javax.portlet.PortletPreferences prefs = request.getPreferences();  
		  // With no survey id preference, doView used the instance id kept in the session. That id is
		  // stored here because preferences can be stored during an action request.
		  String surveyIID = (String) request.getPortletSession().getAttribute(KEY_PORTLET_INSTANCE_ID);
		  if(prefs.getValue("surveyid", null) == null && surveyIID != null) {
		    // new surveyiid  - store it and start all over
		    prefs.setValue("surveyid", surveyIID);
		    prefs.store();
		  }
		  if (new String("Cast Your Vote").equals(voteValue)) {
		    debug("Debug: SurveyPortlet : A submit has taken place)"  );
		      
		    // Copies the posted parameters to the following render.
		    response.setRenderParameters(request.getParameterMap());
		
		    // Use below to get authid
		    String remoteUser = EboDirectoryHelper.getUserID((EbiPortalContext)request.getAttribute("com.syrorio.portal.api.EbiPortalContext"));
		      
		    // Connect to DB, with the preferences doView reads
		    String autoConnect = prefs.getValue("autoconnect", "true");
		    SurveyConnection surveyConn = new SurveyConnection(prefs.getValue("jdbcclass", "com.mysql.jdbc.Driver"), prefs.getValue("jdbcconnect", "jdbc:mysql://localhost:63306/director"),
		        prefs.getValue("username", "root"), prefs.getValue("pwd", "CHANGE_ME"), autoConnect);
		    con = surveyConn.getDBConnection();
		    if (con == null) {
		      throw new PortletException("SurveyPortlet Error: Couldn't establish a DB Connection");
		    }
		     
		    // Now that we are connected we can do the submit vote 
		    submitVote(request, con, remoteUser, autoConnect);   
		  } // A Submit took place
    } catch (Exception e) {
        e.printStackTrace();
    } finally {
      // Runs on every path, including failures.
      closeSurveyDBConnections(con);
    }  
  }
  
  
  public void doView(RenderRequest request, RenderResponse response) throws PortletException
  {
	  	debug("Debug: SurveyPortlet: In DoView..."  );
	  	Connection con = null;

	    try {
	    	
	  	  // Stops rendering until the portlet configuration is complete.
	  	  if (!ValidationUtility.doViewConfigurationComplete(request, response)) { return;
	    	}
	  	//access to the prefs
	    PortletPreferences prefs = request.getPreferences();
	    if(m_debug) System.out.println("Prefs "+prefs);
	    
        PortletSession session = request.getPortletSession();
	    
  	    //get user state
        SurveyUserSession surveyUserSession = (SurveyUserSession)
          session.getAttribute(KEY_SURVEY_USER_SESSION );
        
  	    // The instance id is parsed once per session from an action URL and cached in it.
  	    String instanceId = (String) session.getAttribute(KEY_PORTLET_INSTANCE_ID);
  	    
  	    if( instanceId == null ) {
            
  		  instanceId = getInstanceId(response);
	      session.setAttribute(KEY_PORTLET_INSTANCE_ID,instanceId);
  	    }
        
  		/*
        a clear flag for this instance in application scope means the
        user state has to be thrown away and rebuilt
  	    */
  		String clearsession = instanceId + "com.novell.afw.portal.portlet.survey.SurveyPortletConstants.CLEAR_PORTLET_SESSION";
  		
   		Object clear = session.getAttribute(clearsession, PortletSession.APPLICATION_SCOPE );

    	if (m_debug) { 
    		System.out.println("clear = "+clear); }
        
       	if(m_debug) {
  	     java.util.Enumeration keys = session.getAttributeNames(PortletSession.PORTLET_SCOPE);
  	     while(keys.hasMoreElements()) {
  	     	String tkey = (String)keys.nextElement();
	     	Object tvalue = session.getAttribute(tkey);
	     	System.out.println("SuveyPortlet: portlet scope--key = "+tkey+" : value = "+tvalue);
 	     }
  	    } 
        
        // The user state is rebuilt when it is missing or the clear flag is set. Removing the flag
        // afterwards makes the rebuild happen only once.
        if( surveyUserSession == null || (clear != null) ) {

            surveyUserSession = new SurveyUserSession( session, request.getPreferences(), m_debug );
            session.setAttribute( KEY_SURVEY_USER_SESSION, surveyUserSession );

            session.removeAttribute(clearsession, PortletSession.APPLICATION_SCOPE );

            if( m_debug ) {
                System.out.println("SurveyPortlet: created new " +
                    "SurveyUserSession");
            }  
         }
         
	    String dbURL =  prefs.getValue("jdbcconnect", "jdbc:mysql://localhost:63306/director");
	    String dbDriver = prefs.getValue("jdbcclass", "com.mysql.jdbc.Driver");
	    String dbUserName = prefs.getValue("username", "root");
	    String dbPassword = prefs.getValue("pwd", "CHANGE_ME");
	    String surveyName = prefs.getValue("survey-name", null); 
	    String surveyComment = prefs.getValue("survey-comment", null);
	    String autoConnect = prefs.getValue("autoconnect", "true");
	    // A missing survey id means this instance has no stored survey yet.
	    String surveyIID = prefs.getValue("surveyid", null);
	  
	    SurveyConnection surveyConn = new SurveyConnection( dbDriver,  dbURL,  dbUserName,  dbPassword,  autoConnect);
	    con = surveyConn.getDBConnection();   
	    if (con == null) {
	      throw new PortletException("SurveyPortlet Error: Couldn't establish a DB Connection");
	    }
	   
	    boolean isNewSurvey = false;
	    if(surveyIID == null) {
	      // not defined previously, so we'll assume the surveyIID is the same as the default instanceId
	      surveyIID = instanceId;
	      isNewSurvey = true;
	      insertSurvey(con, surveyIID, surveyName, surveyComment);
	    }
	    
        con.close();
        // A fresh connection is opened after the insert branch and used for the rest of the
        // render.
        surveyConn = new SurveyConnection( dbDriver,  dbURL,  dbUserName,  dbPassword,  autoConnect);
        con = surveyConn.getDBConnection();   
        if (con == null) {
          throw new PortletException("SurveyPortlet Error: Couldn't establish a DB Connection");
        }

        // Now that we are connected we can do building our results
        // Now we need to build the return document
        Document doc = createBaseDocument();
        Element root = doc.getDocumentElement();
        // The portlet namespace lets the output tell several instances on one page apart.
        root.setAttribute("ID", response.getNamespace());
        String currentMode = (String) session.getAttribute(KEY_CURRENT_MODE);
        root.setAttribute("mode", (currentMode == null) ? "vote" : currentMode);

        // Created in all modes, but attached only in debug mode.
        Element e = doc.createElement("Preference");
        // in debug mode the preferences are added to the output
        if (m_debug) {
        	root.appendChild(e);
        	e.setAttribute("Name", "jdbcclass");
        	e.setAttribute("Value", dbDriver);
        	
            e = doc.createElement("Preference");
            root.appendChild(e);
            e.setAttribute("Name", "jdbcconnect");
            e.setAttribute("Value", dbURL);
            
            e = doc.createElement("Preference");
            root.appendChild(e);
            e.setAttribute("Name", "username");
            e.setAttribute("Value", dbUserName);
            
            e = doc.createElement("Preference");
            root.appendChild(e);
            e.setAttribute("Name", "pwd");
            // The password preference is masked in the debug output.
            e.setAttribute("Value", "****");
            
          
            e = doc.createElement("Preference");
            root.appendChild(e);
             
            e.setAttribute("Name", "survey-name");
            e.setAttribute("Value", surveyName);
          
            e = doc.createElement("Preference");
            root.appendChild(e);
             
            e.setAttribute("Name", "survey-comment");
            e.setAttribute("Value", surveyComment);
          
            Element message = doc.createElement("Message");
            message.appendChild(doc.createTextNode(status));
            root.appendChild(message);
        }
        
        
        // configure URL to come back
        PortletURL portletURL = response.createActionURL();
          
        portletURL.setPortletMode(PortletMode.VIEW);
        Element actionURL = doc.createElement("action-view-url");
        actionURL.appendChild(doc.createTextNode(portletURL.toString()));
        root.appendChild(actionURL);

        //do the work
        getSurveyData(request, response, doc, root, surveyUserSession, con, surveyIID, isNewSurvey);

        // Only prints the document, and only in debug mode. The response itself is written below.
        outputXmlDocument(doc);
	        
        String contentType = "text/xml";
        response.setContentType(contentType);
        PrintWriter writer = response.getWriter();
        writer.write(EboXmlUtil.serialize(doc));
        writer.flush();
        
	} catch (Exception e) {
	  System.err.println("Survey  ERROR - " + e);
	  e.printStackTrace(); 
	} finally {
        closeSurveyDBConnections(con);
    }
  }

  public void doHelp(RenderRequest request, RenderResponse response) throws PortletException
  {
    try {
      HelpUtility.doHelp(request, response);
    }catch ( Exception pe ) {
        pe.printStackTrace();
        throw new PortletException("Error rendering portet in doHelp");
    }
  }
  
  /***************************** Private Methods ********************************/
  private Document createBaseDocument() throws Exception {
		DocumentBuilder builder = null;
		Document doc;
		//variables used to display our results
		Element e;

		// The returned document has a single empty "survey" root that callers fill.
		builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		doc = builder.newDocument();

		//create <survey> element
		e = doc.createElement("survey");
		doc.appendChild(e);
		return doc;
	}
  /**
   * Builds one question element per run of rows with the same question ID, each holding its
   * answers with vote counts and percentages. Rows are expected to be grouped by question; a
   * question whose rows are split up would appear twice.
   */
  private void getSurveyData(RenderRequest request, RenderResponse response, Document doc, Element root, SurveyUserSession surveyUserSession,
      Connection con, String surveyIID, boolean isNewSurvey)  {

		ResourceBundle rb = getResourceBundle(request.getLocale());
		if(m_debug) System.out.println("rb = "+rb+"; locale = "+request.getLocale());
		Element e = null;
    // this method displays the returned results
    
  	ArrayList datas = surveyUserSession.getSurveyDatas();
    int size = datas.size();
    if(m_debug) System.out.println("SurveyDatas Size "+size);
    // Sentinel that no real question ID is expected to equal, so the first row always opens a
    // question. A question element is appended only when the ID changes, and the last one is
    // appended after the loop.
    int qID = 999999; // dummy - but enough unique to not loop wrong
    
    Element qElem = doc.createElement("question");
    for(int i = 0; i < size; i++) {
      SurveyData surveyData = (SurveyData)datas.get(i);
      // first time only - we add the question and answer names
      if(qID != surveyData.getQuestionID() ) {
        // Skipped on the first row only, so the empty element created before the loop is filled
        // rather than appended blank.
        if(qID != 999999) {
          root.appendChild(qElem);
          qElem = doc.createElement("question");
        }  

      	// qID
        e = doc.createElement("ID");
        e.appendChild(doc.createTextNode(String.valueOf(surveyData.getQuestionID())));
        qElem.appendChild(e);
      	// ques text
        e = doc.createElement("text");
        e.appendChild(doc.createTextNode(surveyData.getQuestion()));
        qElem.appendChild(e);
        if(m_debug) System.out.println("Question text "+surveyData.getQuestion());
        
        //question type
        e = doc.createElement("qtype");
        e.appendChild(doc.createTextNode(String.valueOf(surveyData.getType())));
        qElem.appendChild(e);
        
          qID = surveyData.getQuestionID();
          // Records the question under the key "SurveyPortlet" plus its survey id and ID, for
          // example "SurveyPortlet" + survey id + "12". Repeated renders overwrite the same keys.
          // submitVote later walks these entries to read the posted answers.
          surveyQuestion reference = new surveyQuestion(surveyIID, qID,surveyData.getQuestion(), surveyData.getType());
          String hashKey = "SurveyPortlet"+ surveyIID + String.valueOf(qID);
          questionHashtable.put(hashKey, reference);
          
          if(m_debug) System.out.println("Question hashKey "+hashKey);
          // For a survey first seen in this render, its questions and answers are written to the
          // database while the output is built.
          if (isNewSurvey) {
            insertQuestion(con, surveyIID, surveyData); 
          }
      }// end of if
	  int aID = surveyData.getAnswerID();

	  Element aElem = doc.createElement("answer");
	  // answer id
	  e = doc.createElement("ID");
	  e.appendChild(doc.createTextNode(String.valueOf(aID)));
	  aElem.appendChild(e);
	  
	  // text answer
	  e = doc.createElement("value");
	  // Answer ID 0 is the value submitVote stores when a choice question is left blank, so it is
	  // shown as "No Answer".
	  if(aID == 0) {
	    e.appendChild(doc.createTextNode("No Answer"));
	  }
	  else {
	    e.appendChild(doc.createTextNode(surveyData.getAnswer()));
	  }    
	  aElem.appendChild(e);
	  if(m_debug) System.out.println("Answer text "+surveyData.getAnswer());
	  qElem.appendChild(aElem);
	  if (isNewSurvey) {
	    insertAnswer(con, surveyIID, surveyData);
	  }
      // do we have any responses for this answer? If so do the math
	  int[] totalVotes = new int[1];
	  int responses = getNumberOfResponses(con, surveyIID,qID, aID, totalVotes);
	  
        Element rElem = doc.createElement("response");
        
		// votes
		e = doc.createElement("votes");
		e.appendChild(doc.createTextNode(String.valueOf(responses)));
		rElem.appendChild(e);
	  
		e = doc.createElement("percentage");
	    String percent = "0%";
	    if(totalVotes[0] > 0) {
	      // Integer division truncates. For example, 3 matches out of 8 votes gives 300 / 8 = 37,
	      // so "37%".
	      percent = String.valueOf(((responses * 100) / totalVotes[0]))+"%";
	    }
	    e.appendChild(doc.createTextNode(String.valueOf(percent)));
	    rElem.appendChild(e);  
	      
        aElem.appendChild(rElem);   
      
  
    } // end of for i

    // Appends the last open question. With no rows at all, this appends the empty element created
    // before the loop.
    root.appendChild(qElem);
  }
  
	/**
	 * Closes the request's connection, which also releases its statements; a close error is
	 * ignored.
	 */
	public void closeSurveyDBConnections(Connection con) {
		if (con != null) {
			try {
				con.close();
			} catch (SQLException sqle2) {
			}
		}
	}
 
  //method to find out how many responses we have for the particular answer
  private int getNumberOfResponses(Connection con, String surveyIID, int qID, int aID, int[] totalVotes)
  {
	try {  
	  
	  PreparedStatement query;
	  int match = 0;
	  // A question ID above zero limits the count to that question; otherwise every response of
	  // the survey is read.
	  if(qID > 0) {
	    query = con.prepareStatement("select response from surveyresponses where SurveyIID = ? and QuestionID = ?");
	    query.setString(1, surveyIID);
	    query.setInt(2, qID);
	  } else {
	    query = con.prepareStatement("select response from surveyresponses where SurveyIID = ?");
	    query.setString(1, surveyIID);
	  }
	  // Closing the connection releases them if the loop throws.
	  ResultSet result = query.executeQuery();
	  
	  // Counts every response row read, matching or not, into totalVotes[0].
	  totalVotes[0] = 0;
	  while (result.next()) {
		if(aID == result.getInt(1)) {
		  ++match;
		}  
	    ++totalVotes[0];
	  }
	  result.close();
	  return(match);
	} catch (Exception e) {
	  System.err.println(e.getMessage());
	  e.printStackTrace();
	}
	// Any failure reports zero matches. totalVotes[0] then keeps whatever value it had reached.
	return(0);
  }
  
  private PreparedStatement getVoteInsertStatement(Connection con, surveyQuestion aQuestion, String response, String remoteUser) throws SQLException
  {
  	debug("In getVoteInsertString ");
	String updateString =  "INSERT INTO surveyresponses (SurveyIID,QuestionID,Response,UpdateUser) VALUES(?,?,?,?)";
	PreparedStatement update = con.prepareStatement(updateString);
	update.setString(1, String.valueOf(aQuestion.surveyIID));
	update.setInt(2, aQuestion.questionID);
	update.setString(3, String.valueOf(response));
	// String.valueOf turns a null user ID into the text "null" rather than a SQL NULL.
	update.setString(4, String.valueOf(remoteUser));
	debug("In getVoteInsertString sql " + updateString);
	return(update);
  }
  
  private void insertSurvey(Connection con, String surveyIID, String surveyName, String surveyComment) 
  {
    PreparedStatement insertStmt = null;
    try {  
      String iqry = "INSERT INTO surveymaster (IID,SURVEYNAME,SURVEYCOMMENT) VALUES(?,?,?)";
	  debug("InsertSurvey Stmt " + iqry);
		
	  insertStmt = con.prepareStatement(iqry);
	  insertStmt.setString(1, String.valueOf(surveyIID));
	  insertStmt.setString(2, String.valueOf(surveyName));
	  insertStmt.setString(3, String.valueOf(surveyComment));
	  insertStmt.executeUpdate();
		  
    } catch (Exception e) {
	  System.err.println(e.getMessage());
	  e.printStackTrace();
    } finally {
	   try { insertStmt.close(); } catch (Exception e) { if(m_debug) System.out.println(e); }
    }	
  }

  private void insertQuestion(Connection con, String surveyIID, SurveyData surveyData) 
  {
  	debug("In insertQuestion " + surveyData.getQuestionID());
    PreparedStatement insertStmt = null;
    try {  
      String iqry = "INSERT INTO surveyquestions (SurveyIID,QuestionID,Question,QuestionType,IsRequired) VALUES(?,?,?,?,?)";
	  debug("InsertQuestion Stmt " + iqry);
		
	  insertStmt = con.prepareStatement(iqry);
	  insertStmt.setString(1, String.valueOf(surveyIID));
	  insertStmt.setInt(2, surveyData.getQuestionID());
	  insertStmt.setString(3, String.valueOf(surveyData.getQuestion()));
	  insertStmt.setString(4, String.valueOf(surveyData.getType()));
	  insertStmt.setString(5, String.valueOf(surveyData.getRequired()));
	  insertStmt.executeUpdate();
		  
    } catch (Exception e) {
	  System.err.println(e.getMessage());
	  e.printStackTrace();
    } finally {
	   try { insertStmt.close(); } catch (Exception e) { if(m_debug) System.out.println(e); }
    }	
  }
  
  private void insertAnswer(Connection con, String surveyIID, SurveyData surveyData) 
  {
  	debug("In insertAnswer questionid" + surveyData.getQuestionID() + " answer id" + surveyData.getAnswerID());
    PreparedStatement insertStmt = null;
    try {  
      String iqry = "INSERT INTO surveyanswers (SurveyIID,QuestionID,AnswerID,Answer) VALUES(?,?,?,?)";
	  debug("InsertAnswer Stmt " + iqry);
		
	  insertStmt = con.prepareStatement(iqry);
	  insertStmt.setString(1, String.valueOf(surveyIID));
	  insertStmt.setInt(2, surveyData.getQuestionID());
	  insertStmt.setInt(3, surveyData.getAnswerID());
	  insertStmt.setString(4, String.valueOf(surveyData.getAnswer()));
	  insertStmt.executeUpdate();		  
    } catch (Exception e) {
	  System.err.println(e.getMessage());
	  e.printStackTrace();
    } finally {
	   try { insertStmt.close(); } catch (Exception e) { if(m_debug) System.out.println(e); }
    }	
  }
  
  
  // stores the submitted answers of the choice questions as votes
  private void submitVote(ActionRequest request, Connection con, String remoteUser, String autoConnect) throws SQLException
  {   
  	Vector nonAnswers = new Vector();
    
  	for (java.util.Enumeration e = questionHashtable.elements(); e
				.hasMoreElements();) {

		surveyQuestion question = (surveyQuestion) e.nextElement();
		if (!String.valueOf(question.surveyIID).equals(request.getPreferences().getValue("surveyid", null))) {
			continue;
		}
		int qID = question.questionID;
		String type = question.type;
		
		debug("Debug: SurveyPortlet : submitVote questionID " + qID + " type " + question.type);  
		// Only radio and checkbox questions are stored as votes. Text and textarea answers are
		// ignored here.
		if( ( (type.equals(RADIO)) || (type.equals(CHECKBOX)) )) {
		    // Now get the value of this critieria
		    String[] value = request.getParameterValues(String.valueOf(qID));
			if (value == null) {
				// No answer placeHolder
				nonAnswers.add(question);
				// A blank question still gets a row with response "0", so it counts toward the
				// total and shows as "No Answer".
				PreparedStatement addStmt = getVoteInsertStatement(con, question, "0", remoteUser);
				addStmt.executeUpdate();
				
			} 
			else {
			    for (int i = 0; i < value.length; i++) {
					debug("Debug: SurveyPortlet : submitVote "  + "Value " + value[i]);
					PreparedStatement statement = getVoteInsertStatement(con, question, value[i], remoteUser);
					statement.executeUpdate();
				}
			}
		} // end of if    
   } // end of for
  	 
   // The commit runs only when autoConnect is "false" and every choice question had an answer.
   if( (nonAnswers.isEmpty()) && ((con != null) && (autoConnect.equals("false")) )) {
		con.commit();
	}
    	
  }

    public static Document getPrefsAsDom(PortletPreferences pref)
        throws SAXException, IOException, ParserConfigurationException
    {
        return ComplexPrefUtil.getPrefsAsDom(pref, "survey-data", 
                "<survey-data/>");
    }


    private String getInstanceId(RenderResponse response) 
    {
      // Takes the text between "novl-inst=" and the next "&" in an action URL. For example,
      // "...novl-inst=p7&mode=view" yields "p7". The "&" search starts one character past the
      // token.
      String url = response.createActionURL().toString();

      String token = "novl-inst=";
      int idx = url.indexOf( token ) + token.length();

      String instanceId = url.substring(idx,url.indexOf("&",idx+1) );
      debug("instanceId = "+instanceId);

      return instanceId;
    }


    private void debug(String msg)
    {
	  if (m_debug) System.out.println("SurveyPortlet:"+ msg);
    }
	/**
	 * This method serializes the internal XML document for inspection.
	 * First the internal XML is placed into a string buffer using
	 * the XMLSerializer class. Then, in debug mode, the result is written to System.out
	 */
	private void outputXmlDocument(Document doc)
	{
		//The StringWriter will be used to place the internal XML to
		//XMLSerializer will format the XML text in the buffer and then we
		//will write the buffer to standard out.
		StringWriter out = new StringWriter();

		try {
			OutputFormat format = new OutputFormat(doc);

			BaseMarkupSerializer markupSerializer =
				new XMLSerializer(out, format);

			//Serialize the contents of the document to the buffer
			markupSerializer.serialize(doc);

			//Write the contents of the string buffer to standard out
			if (m_debug) System.out.println("XMLWriter =" + out.toString());

		}
		catch (Exception e) {
			System.err.println("I/O Exception with XMLSerializer" + e);
			e.printStackTrace(System.err);
		}
	}

}
