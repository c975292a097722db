package com.novell.afw.portal.portlet.survey;

import java.io.Serializable;
import java.net.UnknownHostException;

/**
 *
 * This class represents the survey data.  It will have
 * the question id, question, type, required flag,
 * answer id, and answer text for a single line
 *
 */

public class SurveyData implements Serializable
{

	// private members
	private String m_Question;
	private String m_Answer;
	private String m_Type;
	private String m_Required;
	private int m_AnswerId;
	private int m_QuestionId;

	/**
	 * Key is question + ":" + type + "/" + answer, e.g. "Age:radio/30-39". Null fields append as
	 * "null", so a null answer never throws here.
	 */
	public String getGroupLongID(){
		// Question or answer text that itself holds ":" or "/" can make different lines build the
		// same key.
		return new StringBuffer().append(m_Question)
		   .append(":").append(m_Type).append("/")
		   .append(m_Answer).toString();
	}
	public String getAnswer(){return m_Answer;}
	public String getQuestion(){return m_Question;}
	public String getType(){return m_Type;}
        public String getRequired(){return m_Required;}
	public int getQuestionID(){return m_QuestionId;}
	public int getAnswerID(){return m_AnswerId;}

	public String toString(){
		return new StringBuffer("{ GroupLongID=").append(getGroupLongID()).append("}").toString();
	}

	/**
	 * Equality and hashCode both rest only on the group long ID, so two lines that differ only in
	 * question id, answer id or required flag count as equal.
	 */
	public boolean equals(Object obj){
		if( obj instanceof SurveyData ){
			if( ((SurveyData)obj).getGroupLongID().equals(getGroupLongID()) )
				return true;
			else
				return false;
		}else {
			return false;
		}
	}

	public int hashCode(){
		return getGroupLongID().hashCode();
	}
 	// Constructor
	public SurveyData(int qid,  String q,  String t, String r, int aid, String a) throws UnknownHostException {
		m_QuestionId = qid;
		m_Question = q;
		m_Type = t;
		m_Required = r;
		m_AnswerId = aid;
		m_Answer = a;
	}

} // SurveyData class
