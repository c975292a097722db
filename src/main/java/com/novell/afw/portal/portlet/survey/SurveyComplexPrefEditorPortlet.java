package com.novell.afw.portal.portlet.survey;

import com.novell.afw.portal.portlet.util.ComplexPrefEditorPortlet;
import com.novell.afw.portal.portlet.util.ComplexPrefUtil;
import com.novell.afw.portal.portlet.util.ValidatorUtil;

import java.io.IOException;
import java.io.StringWriter;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletException;
import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.xml.transform.TransformerException;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * SurveyComplexPrefEditorPortlet. This portlet is an edit mode portlet to create/edit the
 * user preferences associated with another portlet -- SurveyPortlet.
 */

public class SurveyComplexPrefEditorPortlet extends ComplexPrefEditorPortlet
{
   private static final String MODE_ADD_QUESTION = "ADD-QUESTION";
   private static final String MODE_INSERT_QUESTION = "INSERT-QUESTION";
   private static final String MODE_DELETE_QUESTION = "DELETE-QUESTION";
   private static final String MODE_ADD_ANSWER = "ADD-ANSWER";
   private static final String MODE_DELETE_ANSWER = "DELETE-ANSWER";
   private static final String MODE_INSERT_ANSWER = "INSERT-ANSWER";

   boolean m_debug = false;

  /*
   * Render mode.
   */
  public void doView(RenderRequest req, RenderResponse res)
    throws PortletException {

    PortletSession session = req.getPortletSession();

    // Look for indication that preference settings have been changed
    // and that the main portal session map needs to be cleared of any
    // working data (for example, the base doc with the preference data
    // already stored in a prior version -- it should be refreshed from PR.

    String clearSessionValuesAttrName = ComplexPrefUtil.getCleanPortletInstanceId(session) + "com.novell.afw.portal.portlet.survey.SurveyPortletConstants.CLEAR_EDITOR_SESSION";
    // The clear flag is keyed by the cleaned portlet instance id, so one instance's save only
    // resets that instance's cached locale and base doc; the flag is removed once consumed.
    if (session.getAttribute(clearSessionValuesAttrName, PortletSession.APPLICATION_SCOPE) != null) {
       clearMainSessionValues(session);
       session.removeAttribute(clearSessionValuesAttrName, PortletSession.APPLICATION_SCOPE);
       if (m_debug)
          System.out.println("doView! CLEAR_EDITOR_SESSION FOUND! session values cleared");
    }

    super.doView(req, res);
  }

  public void processAction(ActionRequest req,
                            ActionResponse res)
    throws PortletException, IOException {

    String logPrefix = "processAction:";                        

    if (m_debug) System.out.println("*** processAction!! **");

    PortletSession session = req.getPortletSession();

    // If we're in the midst of closing out the portlet editor, we
    // don't want to be intercepting any action requests to save
    // the data. After the press of the "Submit" button that causes the
    // session information to be flushed, an action request might
    // already be enroute -- we'll catch it here.

    String clearSessionValuesAttrName = ComplexPrefUtil.getCleanPortletInstanceId(session) + "com.novell.afw.portal.portlet.survey.SurveyPortletConstants.CLEAR_EDITOR_SESSION";
    // Once a save has set the clear flag, further actions are ignored until the next render
    // consumes it, so a late action cannot write into a discarded base doc.
    if (session.getAttribute(clearSessionValuesAttrName, PortletSession.APPLICATION_SCOPE) != null)
       return;

    String mode = req.getParameter("mode");
    String target = req.getParameter("target");

    Map map = req.getParameterMap();
    // All request parameters are echoed back as render parameters, so the next render still sees
    // mode and target.
    res.setRenderParameters(map);

    if (m_debug){
      System.out.println("processAction param map = " + map);
      System.out.println("mode = " + mode);
      System.out.println("target = " + target);
    }

    String instanceLocale = getSessionInstanceLocale(session);
    // An absent locale becomes the empty string before it is passed to savePrefs.
    if (instanceLocale == null) instanceLocale = "";

    Document baseDoc = getSessionBaseDoc(session);

    try{

      // mode is dereferenced without a null check; a request with no mode parameter throws a
      // NullPointerException here, which the catch below wraps in a PortletException.
      if (mode.equals("SELECT-LOCALE")){
        selectLocale(session, target);
      }
      else if (mode.equals("CHANGE-LOCALE")){
        changeLocale(session);
      }
      else{

        // Prior to performing the action, get the text for each question and the
        // answers for that question and replace them in the base doc.

        updateBaseDocWithReqParams(req, baseDoc);

        // Now check to see what action if any needs to be performed

        if (mode.equals(MODE_ADD_QUESTION)){  
          addQuestionNode(baseDoc);
        }
        else if (mode.equals(MODE_INSERT_QUESTION)){
          if (m_debug) System.out.println("Surveyportlet MODE_INSERT_QUESTION ");
          insertQuestionNode(baseDoc, target);
        }
        else if (mode.equals(MODE_DELETE_QUESTION)){
          deleteQuestionNode(baseDoc, target);
        }
        else if (mode.equals(MODE_ADD_ANSWER)){
          addAnswerNode(baseDoc, target);
        }
        else if (mode.equals(MODE_DELETE_ANSWER)){
          deleteAnswerNode(baseDoc, target);
        }
        else if (mode.equals(MODE_INSERT_ANSWER)){
          insertAnswerNode(baseDoc, target);
        }
        else if (mode.equals("TOGGLE-DESCRIPTIONS")){
          toggleShowDescriptions(baseDoc);
        }
        else{
          // Validate the edited preferences and save them if they are valid.

          if (validate(baseDoc, session, instanceLocale)) {
             // Utility nodes are stripped only after validation succeeds, since validate may write
             // an error summary into the doc.
             removeUtilityNodes(baseDoc);
             ComplexPrefUtil.savePrefs(req, res, baseDoc, instanceLocale);

             // Set session attribute to trigger the "clearing" of the
             // portlet render session data next time these portlets
             // render

             String clearPortletValuesAttrName = ComplexPrefUtil.getCleanPortletInstanceId(session) + "com.novell.afw.portal.portlet.survey.SurveyPortletConstants.CLEAR_PORTLET_SESSION";
             session.setAttribute(clearPortletValuesAttrName,
                                  "true",
                                  PortletSession.APPLICATION_SCOPE);                           
             if (m_debug) System.out.println("set the CLEAR_portlet_SESSION into APPLICATION_SCOPE: " + session.getAttribute(clearPortletValuesAttrName, PortletSession.APPLICATION_SCOPE));
             if (m_debug) System.out.println("key is = " + clearPortletValuesAttrName);

             // Reset session values that should be computed fresh next time
             // edit mode is invoked.

             baseDoc.setUserData("isFirstTime", null, null);
          }
        }
      }
    }
    catch (Exception e){
      // Every failure, including DOM and database errors, reaches the portal as a
      // PortletException.
      throw new PortletException(e);
    }
  }

  /*
   * Update base doc with req params - pull out question text and answers and store in
   * base doc.
   */
  private void updateBaseDocWithReqParams(
    ActionRequest req,
    Document baseDoc)
       throws javax.xml.transform.TransformerException,
              java.io.IOException {

    String logPrefix = "updateBaseDocWithReqParams:";                        
    // The list index i matches question position i+1 in the doc; form fields with no matching
    // question node are skipped silently.
    ArrayList qList = getSurveyComplexPrefQuestions(req);
    int sz = qList.size();
    Element root = baseDoc.getDocumentElement();

    for (int i = 0; i < sz; i++){
      SurveyComplexPrefQuestions qObj = (SurveyComplexPrefQuestions)qList.get(i);
      String question = qObj.getText();
      String qtype = qObj.getType();

      // XPath positions are 1-based, so list index 0 targets question[position()=1].
      String xpath = "/survey-data/question[position()=" + (i+1) + "]";
      if (m_debug) System.out.println(logPrefix + "xpath=" + xpath);
      Node questionNode = XPathAPI.selectSingleNode(root, xpath);
      if (questionNode != null) {

        Element thisQuestion = (Element) questionNode;
        thisQuestion.setAttribute("text", question);
        thisQuestion.setAttribute("qtype", qtype);

        // Set each of the answers with the text from the edit
        // mode form

        ArrayList ansList = qObj.getAnswers();
        int aSize = ansList.size();
        for (int j = 0; j < aSize; j++){
          String answer = (String)ansList.get(j);

          String ngXpath = "answer[position()=" + (j+1) + "]";
          Node ansNode = XPathAPI.selectSingleNode(questionNode, ngXpath);
          if (ansNode != null) {
            // Each answer is assumed to have a first child; an answer element with no children
            // would throw here. Only a text-node first child is updated, and only when its value
            // differs.
            Node theValue = ansNode.getFirstChild();
            if (theValue.getNodeType() == Node.TEXT_NODE){
              if (!theValue.getNodeValue().equals(answer)) theValue.setNodeValue(answer);
            }
          }
          else if (m_debug) System.out.println(logPrefix + "AnswerNode was null ngXpath=" + ngXpath);
        }
      }
      else if (m_debug) System.out.println(logPrefix + " QuestionNode was null ");
    }
  }

  /*
   * getSurveyComplexPrefQuestions. This is a customized getter for the
   * surveyportlet.
   */
   private ArrayList getSurveyComplexPrefQuestions(ActionRequest req){

     String logPrefix = "getSurveyComplexPrefQuestions:";

     Map map = req.getParameterMap();

     if (m_debug) System.out.println(logPrefix + " param map " + map);

     Set keyset = map.keySet();

     if (m_debug) System.out.println(logPrefix + " keyset " + keyset);

     ArrayList surveyPrefs = new ArrayList();
     // Questions are read as question_1_text, question_2_text and so on until the first missing
     // number; a gap such as 1, 2, 4 stops the scan after 2.
     int questionNum = 1;
     String questionBasekey = "question_" + questionNum + "_";
     String questionText = questionBasekey + "text";

     if (m_debug) System.out.println(logPrefix + " questionText " + questionText);

     while(keyset.contains(questionText)){

        if (m_debug) System.out.println(logPrefix + " in while loop");

        String question = req.getParameter(questionText);
        String qtypeKey = questionBasekey + "qtype";

        if (m_debug) System.out.println(logPrefix + " qtypeKey " + qtypeKey);

        String qtype = req.getParameter(qtypeKey);
        // A question without a qtype field defaults to "radiobutton", whereas new question nodes
        // are created with qtype "0".
        if (qtype == null){
          // defaulted -- no question type in the edit form
          qtype = "radiobutton";
        }
        if (m_debug) System.out.println(logPrefix + " question " + question + " qtype " + qtype);

        SurveyComplexPrefQuestions sPrefs =
           new SurveyComplexPrefQuestions(question, qtype);

        String answerbasekey = questionBasekey + "answer_";
        int answerNum = 1;

        if (m_debug) System.out.println(logPrefix + " answerbasekey " + answerbasekey + answerNum);

        // Answers use keys like question_2_answer_1, question_2_answer_2, and stop at the first
        // missing number; blank answers are still added so positions stay aligned with the doc.
        while(keyset.contains(answerbasekey + answerNum)){
          if (m_debug) System.out.println(logPrefix + " in answer loop");
          String answer = req.getParameter(answerbasekey + answerNum);
          if (answer.trim().length() > 0){
            if (m_debug) System.out.println(logPrefix + " answer found");
          }
          sPrefs.addAnswer(answer);
          answerNum++;
        }

        surveyPrefs.add(sPrefs);
        if (m_debug) System.out.println(logPrefix + " just add question=" + sPrefs);
        questionNum++;
        questionBasekey = "question_" + questionNum + "_";
        questionText = questionBasekey + "text";
     }

    if (m_debug){
        for (Iterator iter = keyset.iterator(); iter.hasNext();){

          String key = (String)iter.next();
          String[] values = (String[])map.get(key);
          int vSize = values.length;
          for (int i = 0; i < vSize; i++){
            if (m_debug) System.out.println(logPrefix + key + ": " + values[i]);
          }
        }
    }
    return surveyPrefs;
   }

 /*
  * Validate preference information.
  */
 private boolean validate(Document baseDoc, PortletSession session, String instanceLocale)
             throws TransformerException {        

  ResourceBundle bundle = ResourceBundle.getBundle(SurveyPortletRsrc.BUNDLE_ID);
  StringBuffer message = new StringBuffer();
  Element root = baseDoc.getDocumentElement();
  NodeList children = root.getChildNodes();
  int sz = children.getLength();
  // idx counts all child nodes, including whitespace text nodes, so the number in an error message
  // can differ from the question's ordinal.
  for (int i = 0; i < sz; i++){
     if (m_debug) System.out.println("[validate] parameter " + i);
     int idx = i+1;
     Node child = children.item(i);
     if (child.getNodeName().equals("question")) {
       Element question = (Element) child;

       // Verify Question has valid text
       String questionAttr = question.getAttribute("text");
       if (ValidatorUtil.isEmpty(questionAttr)) {
          message.append(ValidatorUtil.formatMessage(bundle,
                                                     "preference.validator.error.2",
                                                     idx));
       }

       // Verify first answer has valid text 
       Node answer = XPathAPI.selectSingleNode(child, "answer");
       String answerValue = ValidatorUtil.getChildTextNodeValue(answer);
       if (m_debug) System.out.println("[validate] answer " + answerValue);
       if (ValidatorUtil.isEmpty(answerValue)) {
          message.append(ValidatorUtil.formatMessage(bundle,
                                                     "preference.validator.error.3",
                                                idx));
       }
     }
  }

 boolean status = true;
 // Check if there are any errors
 if (message.length() > 0) {
     setErrorsSummary(baseDoc, message.toString());
     status = false;
 } else {
    
    // The connection settings are those of the preferences this session edits.
    String dbURL = ComplexPrefUtil.getSimplePrefForEditor(session, instanceLocale, "jdbcconnect");
    String dbDriver = ComplexPrefUtil.getSimplePrefForEditor(session, instanceLocale, "jdbcclass");
    String dbUserName = ComplexPrefUtil.getSimplePrefForEditor(session, instanceLocale, "username");
    String dbPassword = ComplexPrefUtil.getSimplePrefForEditor(session, instanceLocale, "pwd");
    String surveyName = ComplexPrefUtil.getSimplePrefForEditor(session, instanceLocale, "survey-name");
    String autoConnect = ComplexPrefUtil.getSimplePrefForEditor(session, instanceLocale, "autoconnect");
    if (m_debug){
       System.out.println("*** Surveyname ** " + surveyName);
    }
    // The vote count is read only after a structural change to this session's document;
    // otherwise it is 0.
    int votes = 0;
    if (baseDoc.getUserData("isModified") != null){
       SurveyConnection sc = new SurveyConnection(dbDriver, dbURL, dbUserName, dbPassword, autoConnect);
       Connection con = sc.getDBConnection();
       if (con != null) {
          try {
             votes = sc.getResponses(sc.getSurveyIID(surveyName));
          } finally {
             try {
                sc.closeSurvey();
             } catch (Exception e) {
                if (m_debug) System.out.println("[validate] close failed " + e);
             }
          }
       } else {
          // A failed connection is reported as a TransformerException only to fit this method's
          // throws clause.
          throw new TransformerException(
             "SurveyComplexPrefEditorPortlet Error: Couldn't establish a DB Connection");
       }
    }

    // When the survey already has votes, the first save attempt is rejected once with a warning;
    // resubmitting then succeeds because the document is marked as warned.
    if (votes > 0 && baseDoc.getUserData("isFirstTime") == null){
       message.append(ValidatorUtil.formatMessage(bundle,
          "preference.validator.error.1", 0));
       baseDoc.setUserData("isFirstTime", Boolean.FALSE, null);
       setErrorsSummary(baseDoc, message.toString());             
       status = false;
    }
 }
 return status;
 }

 /*
  * Get ID of the edited portlet.
  */
  protected String getEditedPortletID(){

    return "Survey";
  }

  /*
   * Add the question node to the base doc.
   */
  private void addQuestionNode(
    Document baseDoc){

    Node root = baseDoc.getDocumentElement();
    Element newQuestion = baseDoc.createElement("question");
    newQuestion.setAttribute("text", "");
    newQuestion.setAttribute("qtype", "0");
    root.appendChild(newQuestion);
    baseDoc.setUserData("isModified", Boolean.TRUE, null);
  }

  /*
   * Insert the question node in the base doc.
   */
  private void insertQuestionNode(
    Document baseDoc,
    String target)
       throws javax.xml.transform.TransformerException,
              java.io.IOException {

    Node root = baseDoc.getDocumentElement();

    Element newQuestion = baseDoc.createElement("question");
    newQuestion.setAttribute("text", "");
    newQuestion.setAttribute("qtype", "0");
    Node QuestionNgNode = getQuestionNodeFromTargetString(baseDoc, target, false);
    // insertBefore places the new question ahead of the targeted one; if the target position does
    // not exist the node is null and DOM appends at the end.
    root.insertBefore(newQuestion, QuestionNgNode);
    baseDoc.setUserData("isModified", Boolean.TRUE, null);
  }

  /*
   * Delete the question node from the base doc.
   */
  private void deleteQuestionNode(
    Document baseDoc,
    String target)
       throws javax.xml.transform.TransformerException,
              java.io.IOException {

    String logPrefix = "deleteQuestionNode:";                        

    Node ngNode = getQuestionNodeFromTargetString(baseDoc, target, false);
    Node root = baseDoc.getDocumentElement();
    // A target that resolves to no question makes removeChild fail with a null argument.
    root.removeChild(ngNode);
    if (m_debug) System.out.println(logPrefix + " child removed ");
    baseDoc.setUserData("isModified", Boolean.TRUE, null);
  }

  /*
   * Add an answer node.
   */
  private void addAnswerNode(
    Document baseDoc,
    String target)
       throws javax.xml.transform.TransformerException,
              java.io.IOException {

    Node question;
    question = getQuestionNodeFromTargetString(baseDoc, target, false);

    Element newAnswer = baseDoc.createElement("answer");
    Node textNode = baseDoc.createTextNode("");
    newAnswer.appendChild(textNode);
    question.appendChild(newAnswer);
    baseDoc.setUserData("isModified", Boolean.TRUE, null);
  }

  /*
   * Delete an answer node.
   */
  private void deleteAnswerNode(
    Document baseDoc,
    String target)
       throws javax.xml.transform.TransformerException,
              java.io.IOException {

    String logPrefix = "deleteAnswerNode:";                        

    Node question = getQuestionNodeFromTargetString(baseDoc, target, true);
    // The answer node is looked up relative to the same question, so it is always a child of the
    // node it is removed from when found.
    question.removeChild(getAnswerNodeFromTargetString(baseDoc, target));
    baseDoc.setUserData("isModified", Boolean.TRUE, null);
  }

  /*
   * insert an answer node.
   */
  private void insertAnswerNode(
    Document baseDoc,
    String target)
       throws javax.xml.transform.TransformerException,
              java.io.IOException {

    String logPrefix = "insertAnswerNode:";                        

    Node questionNgNode = getQuestionNodeFromTargetString(baseDoc, target, true); 
    Node answerNgNode = getAnswerNodeFromTargetString(baseDoc, target);

    Element newAnswer = baseDoc.createElement("answer");
    Node textNode = baseDoc.createTextNode("");
    newAnswer.appendChild(textNode);

    questionNgNode.insertBefore(newAnswer, answerNgNode);
    baseDoc.setUserData("isModified", Boolean.TRUE, null);
  }

  /*
   * Get the question node addressed by the target string.
   */
  private Node getQuestionNodeFromTargetString(
    Document baseDoc,
    String target,
    boolean insideAnswerCall)
       throws javax.xml.transform.TransformerException,
              java.io.IOException {

    String logPrefix = "getQuestionNodeFromTargetString:";                        

    int startIdx = 0;
    int endIdx = 0;
    // Targets look like "question_3" for question actions and "question_3_answer_2" for answer
    // actions; the question number is the text after the first underscore, cut before "_answer"
    // when present.
    String suffix = "0";    

    if (!insideAnswerCall){
        startIdx = target.indexOf("_") + 1;
        suffix = target.substring(target.indexOf("_") + 1);
    }
    else{
        startIdx = target.indexOf("_") + 1;
        endIdx = target.indexOf("_answer");
        if (m_debug) System.out.println(logPrefix + " startIdx=" + startIdx + ", endIdx=" + endIdx);
        suffix = target.substring(startIdx, endIdx);
    }

    // A non-numeric suffix throws NumberFormatException, which processAction wraps in a
    // PortletException.
    int qNum = Integer.parseInt(suffix);
    Element root = baseDoc.getDocumentElement();
    String xpath = "/survey-data/question[position()=" + qNum + "]";
    if (m_debug) System.out.println(logPrefix + "xpath=" + xpath);
    Node qNgNode = XPathAPI.selectSingleNode(root, xpath);;
    if (m_debug) System.out.println(logPrefix + " QuestionNode = " + qNgNode);
    return qNgNode;
  }

  /**
   * Get the answer node addressed by the target string.
   */
  private Node getAnswerNodeFromTargetString(
    Document baseDoc,
    String target)
       throws javax.xml.transform.TransformerException,
              java.io.IOException {

    Node question = getQuestionNodeFromTargetString(baseDoc, target, true);
    // The answer number is the text after the last underscore, e.g. 2 in "question_3_answer_2".
    int answerNum = Integer.parseInt(target.substring(target.lastIndexOf("_")+1));
    String xpath = "answer[position()=" + answerNum + "]";
    Node answer = XPathAPI.selectSingleNode(question, xpath);;
    return answer;
  }

  /*
   * Insert resource url
   */
  private void insertResourceUrl(
    Document baseDoc,
    String resourceUrl){

    Element root = baseDoc.getDocumentElement();
    root.setAttribute("resourceUrl", resourceUrl);
  }


  /**
   * clearMainSessionValues
   * <p>
   * Clear any data objects or values in the portal session
   * These need to be cleared out if the user triggers
   * preference settings updates and thus we get the newly
   * persisted settings from PR next time around.
  **/

  private void clearMainSessionValues(PortletSession session){

    // Use the super's methods to clear out objects setup in the session
    // on a per portlet instance basis.

    String localeAttrName = getSessionInstanceLocaleKey(session);
    // These removals use the default portlet scope, unlike the clear flag, which lives in
    // application scope.
    session.removeAttribute(localeAttrName);
    String docAttrName = getSessionBaseDocKey(session);
    session.removeAttribute(docAttrName);
    if (m_debug) System.out.println("instance locale and base doc removed from session");
    if (m_debug) System.out.println("base doc = " + getSessionBaseDoc(session));
  }

  /*
   * Local helper class for managing portlet preference data
   * for this portlet. This portlet has more than one preference
   * value for each entry.
   */

  private static class SurveyComplexPrefQuestions{

    String m_question;
    String m_type;
    ArrayList m_answers;

    SurveyComplexPrefQuestions(
      String question,
      String type){

      m_answers = new ArrayList();
      m_question = question;
      m_type = type;
    }

    void addAnswer(String answer){
      m_answers.add(answer);
    }
    ArrayList getAnswers(){

      return m_answers;
    }

    String getText(){

      return m_question;
    }
    String getType(){

      return m_type;
    }

    public String toString(){

      StringBuffer answersString = new StringBuffer();

      answersString.append("{").append(m_question).append(":");
      answersString.append(m_type).append(" ");
      answersString.append(m_answers).append("}");

      return answersString.toString();
    }
  }


  /*
   * beforeWrite subclass opportunity.
   * Used to manipulate the XMLWriter document prior
   * to performing render operation.
   */
  protected void beforeWrite(
    javax.portlet.RenderRequest req,
    javax.portlet.RenderResponse res,
    javax.portlet.PortletSession session,
    org.w3c.dom.Document baseDoc)
     throws javax.portlet.PortletException {

    // The context path plus "/resource/" is stored on the root so the render output can reference
    // static resources.
    insertResourceUrl(baseDoc, req.getContextPath() + "/resource/");
  }

  /*
   * Special debug routine for the XML Document
   */
  private void outputXmlDocument(Document document){

    StringWriter writer = new StringWriter();
    try{
      OutputFormat format = new OutputFormat(document);
      XMLSerializer serializer = new XMLSerializer(writer, format);
      serializer.serialize(document);
      if (m_debug) System.out.println("XMLWriter =" + writer.toString());
    }
    catch(Exception e){
      System.err.println("I/O Exception with XMLSerializer" + e);
      e.printStackTrace(System.err);
    }
  }
}
