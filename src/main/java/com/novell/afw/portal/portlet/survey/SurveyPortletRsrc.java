/*
 * English text for the survey portlet, served as a ListResourceBundle: the portal title, short
 * title, description and keywords, the display name and description of each preference, the
 * interface labels, and the preference validator's messages. Every key is a prefix from this class
 * followed by a suffix, which is either a literal or a constant from SurveyPortletConstants.
 * SurveyPortletValidator loads the bundle through BUNDLE_ID and looks up its error texts as
 * PREF_VALIDATOR_ERROR plus a digit, for example "preference.validator.error.0".
 */
package com.novell.afw.portal.portlet.survey;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by using its fully qualified name as the base name, so
 * moving or renaming the class must go together with a change to BUNDLE_ID. ListResourceBundle
 * builds its key lookup from getContents and answers getObject and getString itself; this class
 * only supplies the table.
 */
public class SurveyPortletRsrc
  extends ListResourceBundle
{
	/**
	 * Base name handed to ResourceBundle.getBundle. It is the package plus class name of this
	 * class, which is how getBundle locates a bundle that is defined as a class.
	 */
	public static String BUNDLE_ID = "com.novell.afw.portal.portlet.survey.SurveyPortletRsrc";

  // Tag prefixes for preference resource keys ***

  public static final String
      PREF_NAME_TAG               = "javax.portlet.preference.name.",
      PREF_DESC_TAG               = "javax.portlet.preference.description.",
      PREF_VALIDATOR_ERROR				=  "preference.validator.error.",
      PORTLET_TEXT								= "novell.portlet.survey.",
      PREF_VAL_TAG                = "javax.portlet.preference.value.",
      PREF_VAL_DEFAULT 						= ".default"
  ;

  /**
   * Each row is a key and its text, and keys are built by concatenation. PREF_NAME_TAG +
   * "jdbcclass" becomes "javax.portlet.preference.name.jdbcclass", and PORTLET_TEXT +
   * PORTLET_TEXT_ADD becomes "novell.portlet.survey.AddText", which maps to "Add". Entries with
   * literal suffixes such as "jdbcclass", "username", "pwd" and "survey-name" repeat the values of
   * the PORTLET_PREF_* constants, so those literals must follow any change to the constants. The
   * validator messages with suffixes 2 and 3 hold a {0} placeholder in MessageFormat style. Suffix
   * 0 starts with a space and is appended unchanged by the validator.
   */
  static final Object[][] contents =
  {
      // PORTLET TITLE, KEYWORDS & LABELS
      //   (what appears on the add portlet UI and the Iconbar)
      {"javax.portlet.title",       						"Survey"},
      {"javax.portlet.short-title", 						"Renders a survey"},
      {"javax.portlet.description",								"Renders a survey consisting of questions and answers, tabulates and displays the results"},

      {"javax.portlet.keywords",               				"Survey"},

      // DEPLOYMENT DESCRIPTOR PREFERENCES
      //   - default desc  = javax.portlet.preference.description.foo
      //   - default name  = javax.portlet.preference.name.foo  (name of the property to display on the GUI)
      
      // jdbcclass
      {PREF_NAME_TAG+"jdbcclass",       			"Fully Qualified Database Driver"},
      {PREF_DESC_TAG+"jdbcclass",       			"Class of the JDBC driver provided for the database you want to use. Except for the JDBC-ODBC bridge " +
    		  																																"driver (jdbcOdbcDriver), this JDBC class must be provided by the vendor of the database you use. This " +
    		  																																"must also be included in the CLASSPATH. "},

			//autoconnect
      {PREF_NAME_TAG+SurveyPortletConstants.PORTLET_PREF_AUTOCONNECT,   					"Auto Connect"},
      {PREF_DESC_TAG+SurveyPortletConstants.PORTLET_PREF_AUTOCONNECT,   					"Use the current Director database connection, you will not have to supply driver, url, user id or password if true"},
      
      // jdbcconnect
      {PREF_NAME_TAG+"jdbcconnect",               "Database URL"},
      {PREF_DESC_TAG+"jdbcconnect",               "URL"},

      // username
      {PREF_NAME_TAG+"username",                  "Database User ID"},
      {PREF_DESC_TAG+"username",                  "User ID to connect to the db"},

      // password
      {PREF_NAME_TAG+"pwd",                       "Database User Password"},
      {PREF_DESC_TAG+"pwd",                       "Password to connect to the db"},
      
      {PREF_NAME_TAG+"survey-name",								"Survey Name"},
      {PREF_DESC_TAG+"survey-name",								"Name of Survey"},
      
      {PREF_NAME_TAG+"survey-comment",										"Survey Comment"},
      {PREF_DESC_TAG+"survey-comment",										"Additional information you would like to save to identify the survey"},
      
      
      {PREF_NAME_TAG+SurveyPortletConstants.PORTLET_PREF_SURVEY,				"Survey Details"},
      {PREF_DESC_TAG+SurveyPortletConstants.PORTLET_PREF_SURVEY,				"Click the link to access the preference editor for this complex preference. " },
      
      
      {PREF_DESC_TAG+SurveyPortletConstants.PORTLET_PREF_QUESTION,          "Question"},
      {PREF_NAME_TAG+SurveyPortletConstants.PORTLET_PREF_QUESTION,          "Question Text"},
      {PREF_NAME_TAG+SurveyPortletConstants.PORTLET_PREF_ANSWER,          "Answer"},
      {PREF_DESC_TAG+SurveyPortletConstants.PORTLET_PREF_ANSWER,          "Answer Text"},


      // USER INTERFACE LABELS (Begin: "PORTLET_TEXT = novell.portlet.survey.")
      //   - Each must start with {PORTLET_TEXT+<ConstantName>, ...
      //   (starting with the prefix "novell.portlet.survey")
      //   - You must use constant names that do not make reference to their language
      //   (i.e., "PORTLET_TEXT_ADD" vs "PORTLET_TEXT_ENGLISH"). See
      //   SurveyPortletConstants class.
      
      {PORTLET_TEXT+SurveyPortletConstants.PORTLET_TEXT_ADD ,   "Add"},
      {PORTLET_TEXT+SurveyPortletConstants.PORTLET_TEXT_REMOVE ,   "Remove"},
      {PORTLET_TEXT+SurveyPortletConstants.PORTLET_TEXT_READ ,   "Read"},
      {PORTLET_TEXT+SurveyPortletConstants.PORTLET_TEXT_SURVEY ,   "Survey"},
      {PORTLET_TEXT+SurveyPortletConstants.PORTLET_TEXT_SURVEY_ID ,   "Survey ID"},
      {PORTLET_TEXT+SurveyPortletConstants.PORTLET_TEXT_BROWSE ,   "Browse"},
      {PORTLET_TEXT+SurveyPortletConstants.PORTLET_TEXT_SAVE ,   "Save"},
      {PORTLET_TEXT+SurveyPortletConstants.PORTLET_TEXT_CANCEL ,   "Cancel"},

      
      {PORTLET_TEXT+SurveyPortletConstants.PORTLET_TEXT_AVAILABLE_SURVEYS ,   "Available Surveys"},
      {PORTLET_TEXT+SurveyPortletConstants.PORTLET_TEXT_SEARCH_FOR ,   "Search For"},
      {PORTLET_TEXT+SurveyPortletConstants.PORTLET_TEXT_APPLY ,   "Apply"},
      {PORTLET_TEXT+SurveyPortletConstants.PORTLET_TEXT_CLEAR ,   "Clear"},
      {PORTLET_TEXT+SurveyPortletConstants.PORTLET_TEXT_SELECT ,   "Select"},
      
      {PORTLET_TEXT+SurveyPortletConstants.PORTLET_TEXT_SHOW_PREVIOUS ,   "Show Previous 250"},
      {PORTLET_TEXT+SurveyPortletConstants.PORTLET_TEXT_SHOW_NEXT ,   "Show Next 250"},
      {PORTLET_TEXT+SurveyPortletConstants.PORTLET_TEXT_MULTIPLE_SELECT ,   "Use the Ctrl/Shift keys to select more than one"},
      {SurveyPortletConstants.PORTLET_TEXT_UNKNOWN ,   ""},
      {PORTLET_TEXT+SurveyPortletConstants.PORTLET_TEXT_QUESTION ,   "Question:"},
      {PORTLET_TEXT+SurveyPortletConstants.PORTLET_TEXT_ANSWER ,   "Answer:"},
      {PORTLET_TEXT+SurveyPortletConstants.PORTLET_TEXT_TYPE ,   "Question Type:"},
      {PORTLET_TEXT+SurveyPortletConstants.PORTLET_TEXT_ADD_QUESTION ,   "Add Question"},
      {PORTLET_TEXT+SurveyPortletConstants.PORTLET_TEXT_INSERT_QUESTION ,   "Insert Question"},
      {PORTLET_TEXT+SurveyPortletConstants.PORTLET_TEXT_DELETE_QUESTION ,   "Delete Question"},
      
      {PORTLET_TEXT+SurveyPortletConstants.PORTLET_TEXT_ADD_ANSWER ,   "Add Answer"},
      {PORTLET_TEXT+SurveyPortletConstants.PORTLET_TEXT_INSERT_ANSWER ,   "Ins Answer"},
      {PORTLET_TEXT+SurveyPortletConstants.PORTLET_TEXT_DELETE_ANSWER ,   "Del Answer"},
            
      {PORTLET_TEXT+"hide-descriptions",					"Hide Descriptions"},
      {PORTLET_TEXT+"show-descriptions",					"Show Descriptions"},
      {PREF_NAME_TAG+"go",          "Go"},
      {PREF_NAME_TAG+"change-locale",      "Change Location"},
      
      {PORTLET_TEXT+"checkbox",     "Checkbox"},
      {PORTLET_TEXT+"radiobutton",  "Radiobutton"},
      {PORTLET_TEXT+"text",     		"Text"},
      {PORTLET_TEXT+"textarea", 		"Textarea"},
      
      //Preference Verification Errors
      {PREF_VALIDATOR_ERROR + "0", " is empty.  Value is required"},
      {PREF_VALIDATOR_ERROR + "2", "<br>Text for Question ({0}) is missing."},
      {PREF_VALIDATOR_ERROR + "3", "<br>Text for Answer ({0}) is missing."},
      {PREF_VALIDATOR_ERROR + "1", "<br>The survey already has responses.  Altering the survey at this point may negatively impact existing responses. Press save again if you wish to continue with modifications. "},

  };

  // --- getContents() -------------------------------------------------------------
  public Object[][] getContents()
  {
      // Returns the static array itself rather than a copy, so every instance of the bundle reads
      // the same table. The order of the rows does not affect lookups, which is why the validator
      // entries can be listed as 0, 2, 3, 1.
      return contents;
  }


}
