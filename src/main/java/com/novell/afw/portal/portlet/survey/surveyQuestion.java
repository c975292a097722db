/*
 * Holds a survey ID string, a question number, text and type, all set by its package-private
 * constructor.
 */
package com.novell.afw.portal.portlet.survey;

class surveyQuestion{
   
   public String surveyIID;
   public int questionID;
   public String text;
   public String type;
   
   surveyQuestion(String newID, int newQID, String newText, String newType){
      surveyIID = newID;
      questionID = newQID;
      text = newText;
      type = newType;
   }
   
   
}
