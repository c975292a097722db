package com.syrorio.re.core;

import com.syrorio.fw.core.EboRequestContext;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.exception.EboDataException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.server.EboAppServer;
import com.syrorio.fw.util.EboCookieUtil;
import com.syrorio.fw.util.EboRequestHelper;
import com.syrorio.re.api.EbiAdapter;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.exception.EboValidateException;
import com.syrorio.re.manager.EboPersistHelper;
import com.syrorio.re.util.EboHttpMessage;
import com.syrorio.re.validate.EboValidationPipeline;
import com.syrorio.re.xml.EboImportException;
import com.syrorio.re.xml.EboXMLImporter;

import java.io.Writer;
import java.security.Principal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * <b>EboContext</b> is a special RE class that interracts between the Adapter and the RuleFramework.
 * It keeps the adapter information and other loaded data that can be used from RE Interface. 
 * 
 */

public class EboContext extends EboRequestContext implements EbiContext, Cloneable {

	private EbiAdapter adapter;
	private String adapterID;
	private String pipelineID;
	private String ruleID;
	private String password;
	private String userID;
	private String m_urlString;
	// Used to check if need to process the whole pipeline
	private boolean trial = false;
	private int processCounter = 0;
	// HTTP 412 Precondition Failed
	private int FALSE = 412;
	
	/**
	 * Set the user ID of the request
	 * 
	 */
	public void setUserID(String userid)
	{
		userID=userid;
	}
	
	/*
	 * @see com.syrorio.re.api.EbiContext#getUserID()
	 */
	public final String getUserID() {
	  // The user ID is looked up lazily from the directory only when none was set and an Ebi
	  // session exists. A failed lookup is logged and null is returned. The lookup is tried again
	  // on the next call because the field stays null.
	  if(userID==null && hasEbiSession()){
			try {
			  setUserID(EboDirectoryHelper.getUserID(this));
			} 
			catch (EboUnrecoverableSystemException e) {
				EboEnv.log(e.toString());
			}
	  }
	  return userID;
	}

	/*
	 * @see com.syrorio.re.api.EbiContext#fireRule( java.lang.String)
	 */
	public EbiContext fireRule(String ruleName)
	{
		try {
			EboRule aRule=EboRule.isValid(ruleName);
			if (aRule!=null) aRule.validate(this);
		}
		catch (EboValidateException VE){
			// A failed validation sets the response status to 412 (Precondition Failed). Any other
			// failure also sets 412, and the caller still gets this context back.
			setResponseStatus(FALSE);
		}
		catch (Throwable t)	{ setResponseStatus(FALSE); }
		return this;
	}

	/*
	 * Fires a rule built from the given rule definition
	 */
	public EbiContext fireTemporaryRule(String ruleDefinition)
	{
		try {
			EboRule aRule=EboXMLImporter.processRule(ruleDefinition);
			if (aRule!=null) aRule.validate(this);
		}
		catch (EboValidateException VE){
			setResponseStatus(FALSE);
		}
		catch (EboImportException IE){
			// A rule definition that cannot be imported is reported the same way as a failed
			// validation, with status 412.
			setResponseStatus(FALSE);
		}
		catch (Throwable t)	{ setResponseStatus(FALSE); }
		return this;
	}

	/*
	 * @see com.syrorio.re.api.EbiContext#releaseConnection(java.sql.Connection)
	 */
	public void releaseConnection(Connection connection) throws SQLException {
		connection.close();
	}
	
	/**
	 * Obtain the browser information of the request
	 * 
	 */
	public Map getBrowserInfo()
	{
		// Browser information needs an Ebi session to reach the servlet request; without one the
		// result is null.
		return hasEbiSession()?EboRequestHelper.getBrowserInfo(getEbiRequest().getHttpServletRequest()):null;
	}
	
	/**
	 * The principal is not stored by this context
	 * 
	 */
	public void setPrincipal(Principal principal)
	{
	}
	/*
	 * @see com.syrorio.re.api.EbiContext#getConnection()
	 */
	public Connection getConnection() throws SQLException {
		Object dbname=null;
		EboAppServer appserver = EboFactory.getAppServer();
		try	{
			// The dbname local is not used; the connection comes from the application server.
			return appserver.getDbConnection();
		}
		catch (EboDataException de){
			// Data errors are rethrown as SQLException with the same message, so callers only
			// handle SQL failures.
			throw new SQLException(de.getMessage());
		}
	}

	/**
	 * EboContext default constructor
	 */
	public EboContext() {
		super();
	}

	/**
	 * EboContext constructor 
	 * 
	 * @param aRequest The request object
	 * @param aResponse The responce object
	 */
	public EboContext(HttpServletRequest aRequest, HttpServletResponse aResponse) {
		super();
		// Request and response are bound at construction, so request-based getters work straight
		// away.
		setRequestResponse(aRequest, aResponse);
	}
		
	/**
	 * EboContext constructor 
	 * 
	 * @param anURI The URI of the request
	 * @param aUserID The user ID of the requester
	 */
	public EboContext(String anURI, String aUserID) {
		super();
		// The user ID is set explicitly here, so getUserID() will not consult the directory.
		setUserID(aUserID);
		setURI(anURI);
	}
	/**
	 * EboContext constructor 
	 * 
	 * @param anAdapter The adapter of the request
	 */
	public EboContext(EbiAdapter anAdapter) {
		super();
		setAdapter(anAdapter);
	}
	/* 
	 * @see com.syrorio.re.api.EbiContext#getAdapter()
	 */
	public EbiAdapter getAdapter() {
		return adapter;
	}

	/* 
	 * @see com.syrorio.re.api.EbiContext#setAdapter(com.syrorio.re.api.EbiAdapter)
	 */
	public void setAdapter(EbiAdapter value) {
		this.adapter = value;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.re.api.EbiContext#getAdapterType()
	 */
	public int getAdapterType() {
		// With no adapter the type is 2, the same value isServerAdapter tests, so a context
		// without an adapter is treated as a server adapter.
		return (getAdapter()==null) ? 2 : getAdapter().getAdapterType();
	}
	/* 
	 * @see com.syrorio.re.api.EbiContext#isHTTPAdapter()
	 */
	public boolean isHTTPAdapter() {
		// Type codes tested here and below: 0 browser, 1 filter, 2 server, 3 HTTP, 4 EJB.
		return (getAdapterType() == 3);
	}	
	
	/* (non-Javadoc)
	 * @see com.syrorio.re.api.EbiContext#isEJBAdapter()
	 */
	public boolean isEJBAdapter() {
		return (getAdapterType() == 4);
	}
	
	/**
	 * Check if the context is loaded from a BROWSER_ADAPTER
	 *
	 * @return boolean true if conotext type is BROWSER_ADAPTER
	 */
	public boolean isBrowserAdapter() {
		return (getAdapterType() == 0);
	}
	/* (non-Javadoc)
	 * @see com.syrorio.re.api.EbiContext#isFilterAdapter()
	 */
	public boolean isFilterAdapter() {
			return (getAdapterType() == 1);
	}
	
	/* (non-Javadoc)
	 * @see com.syrorio.re.api.EbiContext#isServerAdapter()
	 */
	public boolean isServerAdapter() {
		return (getAdapterType()==2);
	}
	
	/* (non-Javadoc)
	 * @see com.syrorio.re.api.EbiContext#hasWriter()
	 */
	public boolean hasWriter() {
		return (getAdapter() != null && getWriter() != null);
	}
	
	/* (non-Javadoc)
	 * @see com.syrorio.re.api.EbiContext#getWriter()
	 */
	public Writer getWriter() {
		// This requires an adapter; hasWriter() checks that one is set.
		return getAdapter().getWriter();
	}
	/* (non-Javadoc)
	 * @see com.syrorio.re.api.EbiContext#getProcessedCounter()
	 */
	public int getProcessedCounter() {
		return processCounter;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.re.api.EbiContext#setProcessedCounter(int)
	 */
	public void setProcessedCounter(int processCounter) {
		this.processCounter = processCounter;
	}

	/* (non-Javadoc)
	 * @see com.syrorio.re.api.EbiContext#incrementProcessedCounter()
	 */
	public void incrementProcessedCounter() {
		setProcessedCounter(getProcessedCounter()+1);
	}
	/**
	 * Validate the pipeline 
	 *
	 * @throws com.syrorio.re.exception.EboValidateException if failed to validate
	 */
	public void validate() throws EboValidateException {	
		EboValidationPipeline aPipe = getPipeline();
		if (aPipe != null) {
			aPipe.validateSteps(this);
		}
	}

	/**
	 * <b>validate</b> validates the pipeline with the given name
	 *
	 * @param pipeName String the name of the pipeline
	 * @exception com.syrorio.re.exception.EboValidateException
	 */
	public void validate(String pipeName) throws EboValidateException {
		EboValidationPipeline aPipe = EboValidationPipeline.isValid(pipeName);
		if (aPipe != null) {
			// The pipeline ID is recorded before the steps run, so steps that call getPipeline()
			// or getPipelineID() see the pipeline actually being validated.
			setPipelineID(aPipe.getID());
			aPipe.validateSteps(this);
		}
	}
	
	/**
	 * Set the pipeline id
	 * 
	 * @param pipeID 
	 * 
	 */
	public void setPipelineID(String pipeID){
		this.pipelineID=pipeID;
	}
	
	/**
	 * Get the pipeline id
	 * 
	 * @return pipeID
	 * 
	 */
	public String getPipelineID(){
		// With no explicit pipeline ID, the active validater's ID is taken and remembered. After
		// the first call this getter never returns to the default on its own.
		if(pipelineID == null) {
			setPipelineID(EboValidationPipeline.getActiveValidater().getID());
		}
		return pipelineID;
	}
	
	/**
	 * <b>getPipeline </b> returns the validation pipeline for the pipeline id of
	 * this context, or null if there is none.
	 * 
	 * @return EboValidationPipeline it can be any validation pipeline installed by jsp/html pages 
	 *         or one of the suppied sample pipelines 
	 */
	public EboValidationPipeline getPipeline()
	{
		// getPipelineID() fills in the active validater's ID when none is set, so the null branch
		// is only reached if that ID is itself null.
		return getPipelineID()!=null?EboValidationPipeline.isValid(getPipelineID()):null;
	}
	/**
	 * <b>isTrial</b>
	 *
	 *<p>
	 * TRUE if validation process only needs to process the trial flaged step within
	 * the pipeline.
	 *
	 * @return the trial flag
	 */
	public boolean isTrial()
	{
		return getTrial();
	}

	/**
	 * <b>getTrial</b>
	 * 
	 * <p>
	 * TRUE if validation process only needs to process the trial flaged step within
	 * the pipeline.
	 * 
	 * @return the trial flag
	 */
	public boolean getTrial()
	{
		return trial;
	}

	/**
	 * <b>setTrial</b> sets the condition if the validation process is only to 
	 * process the trial flaged step within the pipeline.  
	 * @param newTrial the trial flag
	 */
	public void setTrial(boolean newTrial)
	{
		trial = newTrial;
	}

	/**
	 * Get the ContentType string. ContentType is the type of the response object's 
	 * contents. This should be in a format that is acceptable for use in a MIME type 
	 * specifier in an HTTP header 
	 * 
	 * @return contenttype String
	 */
	public String getContentType(){
		return getEbiResponse().getContentType();
	}
	
	public String getURLString()
	{
		return m_urlString;
	}
	/**
	 * Set the ContentType string. Set the content type before calling other routines which 
	 * require browser decoration. THis ensures that the setting is part of the header or otherwise
	 * part of the MIME.
	 * 
	 * @param contentType String
	 */
	public void setContentType(String contentType){
		getEbiResponse().setContentType(contentType);
	} 
	
	public void setURLString(String strURL)
	{
		m_urlString = strURL;
	}
	/**
	 * <b>getValue </b> getValue returns the value for the given key, or null if
	 * the key is null.
	 *  
	 * @param key String which is either from the browser url or from the browser's cookie object.
	 * @return Object value
	 */	
	public Object getValue(String key){
		// A null key is answered with null rather than being passed to the whiteboard.
		if (key == null) return null;
		return getEbiWhiteboard().getScopedValue(key);
	}	

	/**
	 * <b>getValue </b> returns the value for the given key. If no value is
	 * found, then it returns the defval
	 *  
	 * @param key String which is either from the browser url or from the browser's cookie object.
	 * @return value
	 */	
	public Object getValue(String name, Object defval)	{
		Object value = getValue(name);
		// A stored value always wins; defval is returned only when the key is null or nothing is
		// stored.
		return (value == null ? defval : value);
	}	

	/**
	 * <b>setValue</b> setValue stores the value in the whiteboard associated with the given 
	 * key. A scoped value is created which means that the scope of the control
	 * is determined where all other validation steps can share this value if
	 * the user does not navigate away from current URL.
	 * 
	 * @param key, name of the parameter
	 * @param value, Object, of the parameter
	 */
	public void setValue(String key, Object value)
	{
		// Null keys and null values are ignored, so a value can never be set to null through here;
		// use removeValue to clear it.
		if (key == null || value == null) return;
		getEbiWhiteboard().setScopedValue(key, value);	
	}
	
	/**
	 * <b>removeAllValues</b> removes all whiteboard values associated with this context.
	 */
	public void removeAllValues()	{
		this.getEbiWhiteboard().removeAllValues();
	}
	
	/**
	 * <b>removeValue</b> removes the specified whiteboard value associated with this context.
	 * @param key A String key to the specified entry
	 */	
	public void removeValue(String key)	{
		this.getEbiWhiteboard().removeValue(key);
	}	
	
	/**
	 * <b>getValueNames</b>
	 * 
	 * <p>
	 * Collects the names of all previously set whiteboard values associated with this context.
	 * 
	 * @returns An array of keys to all previously set whiteboard values.
	 */
	public String[] getValueNames(){
		return getEbiWhiteboard().getValueNames();
	}
	
	/**
	 * getAttributeNames returns the names of the attributes in the context.
	 * the attributes are defined as those entities which are not wrapped by the Scoped
	 * wrapper or non scoped parameters
	 * 
	 * @returns Enumeration of Strings names of attributes
	 *
	 */
	public Enumeration getAttributeNames(){	
		return getEbiWhiteboard().getAttributeNames();
	}

	/*
	 * @see com.syrorio.re.api.EbiContext#setCookieValue(java.lang.String, java.lang.String, int)
	 */
	public void setCookieValue(String name, String value, int setting) {
		// The integer setting is mapped to a cookie max age by EboCookieUtil before the cookie is
		// written.
		EboCookieUtil.setCookieValue(name,value,EboCookieUtil.getMaxAge(setting),this);
	}
	
	/*
	 * @see com.syrorio.re.api.EbiContext#getCookieValue(java.lang.String)
	 */
	public String getCookieValue(String name) {
		return (String) EboCookieUtil.getCookieValue(name,this);
	}
	
	/*
	 * @see com.syrorio.re.api.EbiContext#initializeSession()
	 */
	public void initializeSession(){
		// Asking for the session is enough to initialize it; the result is not needed.
		getSession();
	}
	

	/*
	 * @see com.syrorio.re.api.EbiContext#getSession()
	 */
	public HttpSession getSession() {
		// A session is returned only for requests whose type is "http". A missing request or any
		// other type gives null, which hasSession() reports as false.
		return getEbiRequest()!=null?getEbiRequest().getType().equals("http")?getEbiRequest().getSession():null:null;
	}
	
	/*
	 * @see com.syrorio.re.api.EbiContext#isNewSession()
	 */
	public boolean isNewSession() {
		return getEbiRequest().isNewSession();
	}

	/*
	 * @see com.syrorio.re.api.EbiContext#hasSession()
	 */
	public boolean hasSession() {
		return getSession() == null ? false : true;
	}
	
	/*
	 * @see com.syrorio.re.api.EbiContext#hasValue(java.lang.String)
	 */
	public boolean hasValue(String name) {
		return getEbiWhiteboard().hasValue(name);
	}
	
	/* 
	 * @see com.syrorio.re.api.EbiContext#getCookies()
	 */
	public Cookie[] getCookies() {
		// Cookies are only available for HTTP requests; null is returned otherwise.
		return getEbiRequest().isHttpRequest()?getEbiRequest().getCookies():null;
	}

	/*
	 * @see com.syrorio.re.api.EbiContext#getRequestHeader(java.lang.String)
	 */
	public String getRequestHeader(String key) {
		return getEbiRequest().getHeader(key);
	}
	/*
	 * @see com.syrorio.re.api.EbiContext#getRequestParameter(java.lang.String)
	 */
	public String getRequestParameter(String key) {
		return getEbiRequest().getParameter(key);
	}
	
	/* (non-Javadoc)
	 * @see com.syrorio.re.api.EbiContext#setResponseType(int)
	 */
	public void setResponseType(int responseType) {
		getEbiResponse().setResponseType(responseType);	
	}
	
	/* (non-Javadoc)
	 * @see com.syrorio.re.api.EbiContext#getResponseType()
	 */
	public int getResponseType(){
		return getEbiResponse().getResponseType();	
	}
	/**
	 * <b>hasRules</b>
	 * 
	 * <p>
	 * TRUE 	If there are one or more sets of rules currently registered for this context.
	 * 
	 * @return always false
	 * DISABLED
	 */							 
	public final boolean hasRules()
	{
		// Always false regardless of registered rules.
		return false;
	}
	
	/**
	 * mergeEncoded replaces any context variables values within the given input text
	 * inputOriginal with associated values and HTML encodes the result
	 * 
	 * @param inputOriginal String to be replaced with context values
	 * @return String The newly merged and HTML encoded text
	 */
	public final String mergeEncoded(String inputOriginal){
		// Without the VALUEOF marker the whole input is HTML encoded as is. With it, the replacer
		// is created with true, which requests encoding of the merged result. A null input throws
		// NullPointerException.
		return (inputOriginal.indexOf(EboConstant.VALUEOF)!=-1?new EboTagReplacerString(true,this, inputOriginal).merge():EboHttpMessage.encode(inputOriginal));
	}
	
	/**
	 * merge replaces any context variables values within the given input text
	 * inputOriginal with associated values
	 * 
	 * @param inputOriginal String to be replaced with context values
	 * @return String The newly merged text
	 */
	public final String merge(String inputOriginal)
	{
		// Text without the VALUEOF marker is returned unchanged, with no replacer created.
		return inputOriginal.indexOf(EboConstant.VALUEOF)!=-1?new EboTagReplacerString(false,this, inputOriginal).merge():inputOriginal;
	}
	
	/* (non-Javadoc)
	 * @see com.syrorio.re.api.EbiContext#getAmount()
	 */
	public int getAmount() {
		return getEbiRequest().getAmount();
	}

	/* (non-Javadoc)
	 * @see com.syrorio.re.api.EbiContext#getPassword()
	 */
	public String getPassword() {

		// The password is resolved once and cached. The whiteboard value under
		// EboConstant.PASSWORD is tried first, then the request's own password. Whichever is found
		// is written back through setPassword, so later calls and other steps reading the
		// whiteboard see the same value.
		if (password == null) {
			password = (String)getValue(EboConstant.PASSWORD);

			if (password == null) {
				password = getEbiRequest().getPassword();
			}			
			// setPassword also stores the value in the whiteboard. setValue ignores null, so a
			// missing password leaves the whiteboard untouched and is looked up again on the next
			// call.
			setPassword(password);
		}
		return password;
	}
	
	/**
	 * Set the password field to the value of the <code>String</code> passed into the method.
	 * @param password <code>String</code>
	 */
	public void setPassword(String password) {
		this.password = password;
		// Both copies are kept in step: the field and the scoped whiteboard entry. A null password
		// clears the field but, because setValue skips null values, leaves any earlier whiteboard
		// entry in place.
		setValue(EboConstant.PASSWORD, password);
	}

	/**
	 * hasUser returns if the data back object has a userID.
	 *
	 * @return boolean value whether or not a user ID is set
	 */
	public final boolean hasUser()
	{
		return (getUserID() != null);
	}

	/**
	 * getUser returns the EbiRealmUser instance for loaded user unless 
	 * there is no valid user found in repositary in which case, it returns null.
	 * @return EbiRealmUser user
	 */
	public final EbiRealmUser getUser()	{
		// A user ID that is not found in the repository gives null, so hasUser() can be true while
		// getUser() is null.
		return getUserID() != null ? EboPersistHelper.isValidUser(getUserID()) : null;
												   	
	}

	/**
	 * resolve reads the Boolean value stored in the given context under the given key.
	 * 
	 * @param aContext, the context to read from
	 * @param expression, the key of the value
	 * @return boolean the stored value, or true if there is none or it is not a Boolean
	 */
	private boolean resolve(EbiContext aContext, String expression)
	{
		Object restrictResult = aContext.getValue(expression);
		// The default is true: a missing value or a value that is not a Boolean both resolve to
		// true, because the ClassCastException is caught below.
		boolean restrict = true;
		try {
			if (restrictResult!=null) restrict = ((Boolean) restrictResult).booleanValue();
		}
		catch (Exception e)	{
		}
		return restrict;
	}
	
	/**
	 * Get the rule which is loaded in the work memory
	 * 
	 * @return rule
	 * 
	 */
	public final EboRule getRule() {
		// Null when no rule ID is set; otherwise whatever EboRule.isValid returns for that ID.
		return getRuleID()!=null? EboRule.isValid(getRuleID()):null;
	}
	/**
	 * Set the rule ID to work memory
	 * 
	 * @param ruleID 
	 * 
	 */
	public final void setRuleID(String ruleID) {
		this.ruleID=ruleID;
	}
	
	/**
	 * Get the rule ID from work memory
	 * 
	 * @return ruleID
	 * 
	 */
	public final String getRuleID(){
		return ruleID;
	}
	
}
