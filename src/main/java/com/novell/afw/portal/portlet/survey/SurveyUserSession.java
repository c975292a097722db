/*
 * Holds one user's survey portlet state: the current screen and mode, a question string, and a
 * flat list of SurveyData rows. The constructor stores the session and the initial screen, then
 * calls loadSurveyProperties. That method turns the preferences into a DOM through
 * SurveyPortlet.getPrefsAsDom and adds rows for every question element and its child nodes.
 * Callers then read and replace the state through the getters and setters.
 */
package com.novell.afw.portal.portlet.survey;

import java.io.Serializable;
import java.util.ArrayList;

import javax.portlet.PortletPreferences;
import javax.portlet.PortletSession;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SurveyUserSession implements Serializable
{

	private boolean								m_debug							= false;
	private ArrayList							m_SurveyData 				= new ArrayList();
	private int										m_CurrentScreen 		= SurveyPortletConstants.SCREEN_SURVEY_LIST;
	private int										m_CurrentScreenMode = SurveyPortletConstants.DEFAULT_MODE;
	private PortletSession				m_PortletSession 		= null;
	private String 								m_Question;
	
	/* ****************************************************************
  *  conversion methods  
  * ****************************************************************/

	 private void loadSurveyProperties(PortletPreferences portletPreferences) throws Exception
	 {
	   //Get all the preferences and stick them into a DOM document
	   Document allPreferences = SurveyPortlet.getPrefsAsDom(portletPreferences);
		  
	   //Get the list of qusetions.
	   NodeList qList = allPreferences.getElementsByTagName("question");
	   
	   //Add the questions and answer to the sessionData ArrayList
	   if(qList != null){
		  int qCount = qList.getLength();
		  for(int i = 0; i < qCount; i++){
			 Node question = qList.item(i);
			
			 // The attribute names are literals that match XML_ATTRIBUTE_PREF_TEXT,
			 // XML_ATTRIBUTE_PREF_TYPE and XML_ATTRIBUTE_PREF_REQUIRED; DOM getAttribute returns
			 // an empty string for an absent attribute.
			 String qText = ((Element)question).getAttribute("text");
			 String qType = ((Element)question).getAttribute("qtype");
			 String qRequired = ((Element)question).getAttribute("required");
			
			 //Add each question to the sessionData ArrayList
			 Node answer = question.getFirstChild();
			 int answerIndex = 1;
			
			 //If the question does not have any answers
			 if(answer == null){
				// A question with no child nodes gets an extra row with answer index 1 and empty
				// text, added before its header row. For the third question this gives (3, 1, "")
				// and then (3, 0, "0").
				SurveyData sd = new SurveyData((i+1), qText, qType, qRequired, answerIndex, "");
				m_SurveyData.add(sd);
			 }
		
			 // Every question gets a header row with answer index 0 and text "0". Question numbers
			 // are i+1, so they start at 1. For a first question with the answers Yes and No, the
			 // loop below then adds (1, 1, Yes) and (1, 2, No).
			 SurveyData sd = new SurveyData((i+1), qText, qType, qRequired, 0, "0" );
			 m_SurveyData.add(sd);
			
			 //For Each Answer
			 while(answer != null){
			
				// The answer text is the value of the first child of each child node, so each
				// answer child is expected to wrap a single text node.
				String answerData = answer.getFirstChild().getNodeValue();
				sd = new SurveyData((i+1), qText, qType, qRequired, answerIndex, answerData );
				m_SurveyData.add(sd);
			
				//I don't think we care about the id for answers
				answer = answer.getNextSibling();
				answerIndex++;
				
			 }
			
		  }
	   }

	 }
	 
 /* ****************************************************************
  *   get/set methods 
  ****************************************************************
  */	 
	public int getCurrentScreen()
	{
		return this.m_CurrentScreen;
	}
	
	public int getCurrentScreenMode()
	{
		return this.m_CurrentScreenMode;
	}

	
	public ArrayList getSurveyDatas(){
		// Returns the live list, so changes the caller makes alter this session's data.
		return this.m_SurveyData;
	}
	
	public void setCurrentScreen(int screen)
	{
		m_CurrentScreen = screen;
	}
	
	public void setCurrentScreenMode(int screenMode)
	{
		m_CurrentScreenMode = screenMode;
	}

	public void setSession(PortletSession portletsession)
	{
		m_PortletSession = portletsession;
	}
	
	public void setSurveyDatas(ArrayList sd){
		m_SurveyData = sd;
	}
	
	public void setQuestion(String q){
		m_Question = q;
	}
	
	public String getQuestion(){
		return m_Question;
	}

	 private Document createPrefDom() throws Exception
	 {
		  Document prefDom = DocumentBuilderFactory.newInstance().
		  							newDocumentBuilder().newDocument();
		  prefDom.appendChild(prefDom.createElement(SurveyPortletConstants.XML_ELEMENT_PREF_SURVEY));
		  return prefDom;
	 }

 	 /* ****************************************************************
 	  *   constructor
 	  ****************************************************************
 	  */
	public SurveyUserSession(PortletSession session, PortletPreferences prefs, boolean isDebug) throws Exception
	{
		//Set Debug information
		m_debug									= isDebug;
		m_PortletSession 				= session;
		m_CurrentScreen							= SurveyPortletConstants.SCREEN_SURVEY_LIST;

		//Convert the preferences to SurveyData info
		loadSurveyProperties(prefs);

	}
}
