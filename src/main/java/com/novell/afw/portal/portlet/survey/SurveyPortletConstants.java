/*
 * Central constants for the survey portlet, referenced by class name from the other classes. The
 * preference keys here are what SurveyPortletValidator passes to PortletPreferences.getValue. The
 * PORTLET_TEXT_* values are key suffixes that SurveyPortletRsrc joins to its own prefix. The
 * SCREEN_* and DEFAULT_MODE numbers are what SurveyUserSession stores as its current screen and
 * mode. Some of these strings are also written as bare literals in other classes, so changing a
 * value here does not reach those places.
 */
package com.novell.afw.portal.portlet.survey;

/**
 * Holds only static final fields, and the private constructor below keeps it from being
 * instantiated. Some groups carry identical strings: PORTLET_PREF_SURVEY, PORTLET_PREF_QUESTION
 * and PORTLET_PREF_ANSWER equal XML_ELEMENT_PREF_SURVEY, XML_ELEMENT_PREF_QUESTION and
 * XML_ELEMENT_PREF_ANSWER. SurveyUserSession reads the element and attribute names "question",
 * "text", "qtype" and "required" as literals, so renaming one of these means searching for the
 * literal as well. The CLEAR_* values are prefixed with the fully qualified class name, which
 * keeps them distinct from shorter keys of the same shape.
 */
public class SurveyPortletConstants
{
	// -------------------------------------------------------------------------
  private SurveyPortletConstants() {}

  // -------------------------------------------------------------------------
  // *** Render Parameters
  // -------------------------------------------------------------------------
	
	public static final String
	  	INIT_PREF_PARM                  = "debug"
      ;

  
  // -------------------------------------------------------------------------
  // *** Portlet Resource Constants
  // -------------------------------------------------------------------------

  public static final String
      PORTLET_RESOURCE_PATH       	= "/resource/"
  ;

  // -------------------------------------------------------------------------
  // *** Portlet Deployment Descriptor Preferences Constants
  // -------------------------------------------------------------------------

  public static final String
      PORTLET_PREF_AUTOCONNECT    	= "autoconnect",	
      PORTLET_PREF_DB_DRIVER      	= "jdbcclass",
      PORTLET_PREF_DB_URL       		= "jdbcconnect",
      PORTLET_PREF_DB_USER_ID     	= "username",
      PORTLET_PREF_DB_USER_PWD    	= "pwd",
      
      PORTLET_PREF_SURVEY_NAME			= "survey-name",
      PORTLET_PREF_SURVEY_COMMENT		= "survey-comment",
      
      PORTLET_PREF_SURVEYID				= "surveyid",
      PORTLET_PREF_PORTLET_ID			= "portletid",
      
      PORTLET_PREF_SURVEY         	= "survey-data",
      PORTLET_PREF_QUESTION 			= "question",
      PORTLET_PREF_ANSWER 				= "answer", 
      PORTLET_PREF_IMAGE_PATH			= "image-path"
  			

  ;

  // -------------------------------------------------------------------------
  // *** Default Database Constants
  // -------------------------------------------------------------------------

  public static final String
      DEFAULT_DB_DRIVER           = "com.mysql.jdbc.Driver",
      DEFAULT_DB_URL              = "jdbc:mysql://localhost:63306/director",
      DEFAULT_USER_ID             = "root",
      DEFAULT_USER_PWD            = "CHANGE_ME"
  ;

  // -------------------------------------------------------------------------
  public static final String
      CLEAR_PORTLET_SESSION     	= "com.novell.afw.portal.portlet.survey.SurveyPortletConstants.CLEAR_PORTLET_SESSION",
      CLEAR_EDITOR_SESSION    		= "com.novell.afw.portal.portlet.survey.SurveyPortletConstants.CLEAR_EDITOR_SESSION"
  ;
  // -------------------------------------------------------------------------
  // *** Screen Constants
  // -------------------------------------------------------------------------
  public static final int
      SCREEN_SURVEY_LIST			= 1,
      SCREEN_EDIT_SURVEY 			= 2,
      SCREEN_BROWSE_SERVER		= 3,
      SCREEN_ADD_SURVEY				= 4,
	  SCREEN_ERROR 						= 5


  ;
  
  /**
   * Initial screen mode of a new SurveyUserSession. The SCREEN_* numbers run from 1 to 5, so 0
   * does not collide with any of them; SCREEN_SURVEY_LIST (1) is the screen a new session starts
   * on.
   */
  public static final int 
  	  DEFAULT_MODE = 0
  ;
  
  // -------------------------------------------------------------------------
  // *** XML Constants
  // -------------------------------------------------------------------------
  public static final String
	  XML_ELEMENT_ROOT								= "survey",
      XML_ELEMENT_UTILITY       			= "utility",
      XML_ELEMENT_RENDER_URL      		= "render-url",
      XML_ELEMENT_ACTION_URL      		= "action-view-url",
      XML_ELEMENT_LOCALE     					= "locale",
      XML_ELEMENT_PORTLET_INSTANCE_ID	= "portlet-instance-id",
      
      XML_ELEMENT_LIST_SURVEY						= "survey-list",
      XML_ELEMENT_PERCENTAGE						= "percentage",
      XML_ELEMENT_VOTES									= "votes",
      XML_ELEMENT_LIST_ID								= "ID",

      XML_ELEMENT_RESPONSE							= "response",
      XML_ELEMENT_SELECTED_SURVEY				= "selectedsurvey",
      XML_ELEMENT_THE_SURVEY							= "thesurvey",
      XML_ELEMENT_ADD										= "answer-add",
      XML_ELEMENT_ADD_QUESTION							= "question-add",
      
      //Preferences XML Elements
      XML_ELEMENT_PREF_SURVEY					= "survey-data",
      XML_ELEMENT_PREF_QUESTION				= "question",
      XML_ELEMENT_PREF_ANSWER					= "answer",
      
      //Preferences XML Attributes
      XML_ATTRIBUTE_PREF_TEXT  				= "text",
      	XML_ATTRIBUTE_PREF_TYPE  				= "qtype",
      	XML_ATTRIBUTE_PREF_REQUIRED				= "required"

  ;

  // ---
  // *** Portlet Text I18N Constants
  // --  ---------------------------
  public static final String
	  PORTLET_TEXT_ADD			= "AddText",
      PORTLET_TEXT_REMOVE			= "RemoveText",
      PORTLET_TEXT_BROWSE			= "BrowseText",
      PORTLET_TEXT_READ				= "ReadText",
      
      PORTLET_TEXT_SURVEY			= "SurveyText",
      PORTLET_TEXT_SURVEY_ID		= "SurveyIDText",
      PORTLET_TEXT_QUESTION			= "QuestionText",
      PORTLET_TEXT_ANSWER			= "AnswerText",
      
      PORTLET_TEXT_QUESTION_ID			= "QuestionIDText",
      PORTLET_TEXT_TYPE					= "QuestionType",

      PORTLET_TEXT_SAVE					= "SaveText",
      PORTLET_TEXT_CANCEL				= "CancelText",
      
      PORTLET_TEXT_AVAILABLE_SURVEYS	= "AvailableText",
      PORTLET_TEXT_SEARCH_FOR 			= "SearchForText",
      PORTLET_TEXT_APPLY				= "ApplyFilterText",
      PORTLET_TEXT_CLEAR 				= "ClearText",
      PORTLET_TEXT_SELECT				= "SelectText",
      
      PORTLET_TEXT_SHOW_PREVIOUS		= "ShowPrevText",
      PORTLET_TEXT_SHOW_NEXT			= "ShowNextText",
      PORTLET_TEXT_MULTIPLE_SELECT		= "UseCSText",
      PORTLET_TEXT_ADD_SURVEY 			= "AddSurveyText",
      
      PORTLET_TEXT_DATE					= "DateText",
      PORTLET_TEXT_FROM					= "FromText",
      
      PORTLET_TEXT_NO_POSTING_ALLOWED	= "NoPostingAllowedText",
      PORTLET_TEXT_REPLY_TO_GROUP		= "ReplyToGroupText",
      PORTLET_TEXT_SUBJECT				= "SubjectText",
      PORTLET_TEXT_SUBJECT_LIST			= "SubjectListText",
      PORTLET_TEXT_UNKNOWN				= "",
      PORTLET_TEXT_ADD_QUESTION 		= "AddQuestionText",
      PORTLET_TEXT_INSERT_QUESTION 		= "InsertQuestionText",
      PORTLET_TEXT_DELETE_QUESTION 		= "DeleteQuestionText",
      
      PORTLET_TEXT_ADD_ANSWER 		= "AddAnswerText",
      PORTLET_TEXT_INSERT_ANSWER 		= "InsertAnswerText",
      PORTLET_TEXT_DELETE_ANSWER 		= "DeleteAnswerText"
      
  ;

}
