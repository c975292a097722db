package com.novell.afw.portal.portlet.core.changeadmincredentials;

import com.netiq.common.i18n.LocalizationHelper;
import com.netiq.common.i18n.MsgKey3Arg;
import com.netiq.ism.config.ConfigurationFactory;
import com.netiq.ism.config.IConfiguration;
import com.netiq.logging.ILogger;
import com.netiq.logging.LogManager;
import com.novell.afw.portal.portlet.core.PortalAdminComHelper;
import com.novell.afw.util.EboXmlUtil;
import com.novell.ldap.LDAPConnection;
import com.novell.ldap.LDAPException;
import com.novell.ldap.LDAPExtendedOperation;
import com.novell.ldap.LDAPExtendedResponse;
import com.novell.ldap.LDAPJSSESecureSocketFactory;
import com.novell.ldap.extensions.GetEffectivePrivilegesRequest;
import com.novell.ldap.extensions.GetEffectivePrivilegesResponse;
import com.novell.soa.portlet.XSLTCPortlet;
import com.novell.srvprv.spi.security.ISecurityContext;
import com.novell.srvprv.spi.security.SecurityHelper;
import com.novell.srvprv.spi.vdata.exception.VirtualDataException;
import com.novell.srvprv.spi.vdata.factory.VirtualDataModelFactory;
import com.novell.srvprv.spi.vdata.model.IVirtualDataModel;
import com.novell.srvprv.spi.vdata.model.IVirtualEntity;
import com.novell.srvprv.spi.vdata.model.IVirtualEntityAttribute;
import com.novell.srvprv.spi.vdata.model.IVirtualEntityDefinition;
import com.syrorio.fw.api.EbiConfig;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.core.EboConfig;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.directory.client.EboDirectoryHelper;
import com.syrorio.fw.directory.core.EboPropsManager;
import com.syrorio.fw.directory.persist.EboAuthPropInfo;
import com.syrorio.fw.exception.EboDataException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.security.core.EboSecurityManager;
import com.syrorio.fw.util.crypto.KeyManagerException;
import com.syrorio.fw.util.crypto.MasterKeyManager;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletModeException;
import javax.portlet.PortletSession;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * User admin credentials management Portlet
 *
 * Portlet lets the user change the LDAP admin and guest accounts, together with
 * their passwords, and shows the directory related configuration settings.
 */
public final class ChangeAdminCredentialsPortlet extends XSLTCPortlet {

	private static final IVirtualDataModel VDM = VirtualDataModelFactory.getInstance();

	private static final String XML_ROOT = "root";

	private static final String XML_GUEST_ACCESS = "guest_access";

	private static final String XML_ADMIN_USER = "admin_user";
	private static final String XML_GUEST_USER = "guest_user";

	private static final String XML_MESSAGES = "messages";
	private static final String XML_ERRORS = "errors";

	private static final String XML_MESSAGE = "message";
	private static final String XML_ERROR = "error";

	private static final String XML_ACTION_URL = "action-url";


	private static final String XML_UTILITY = "utility";

	private static final String XML_PROPERTIES = "properties";
	private static final String XML_PROPERTY = "property";
	private static final String XML_KEY = "key";
	private static final String XML_VALUE = "value";



	private static final String XML_SORT_KEY = "sort_key";
	private static final String XML_CATEGORY = "category";
	private static final String XML_CATEGORY_IVS = "ivs";
	private static final String XML_CATEGORY_IVDN = "ivdn";
	private static final String XML_CATEGORY_IVUI = "ivui";
	private static final String XML_CATEGORY_IVUG = "ivug";
	private static final String XML_CATEGORY_IVC = "ivc";

	private static final String XML_CATEGORY_ESC = "esc";
	private static final String XML_CATEGORY_PM = "pm";

	private static final String XML_CATEGORY_MISC = "misc";



	private final static String SESSION_KEY_MESSAGE = "message";
	private final static String SESSION_KEY_ERROR = "error";



	private static final String ADMIN_ID = "admin_id";
	private static final String ADMIN_NEW_PWD = "admin_newpwd";
	private static final String ADMIN_CONFIRM_NEW_PWD = "admin_confirmpwd";

	private static final String GUEST_ID = "guest_id";
	private static final String GUEST_NEW_PWD = "guest_newpwd";
	private static final String GUEST_CONFIRM_NEW_PWD = "guest_confirmpwd";

	private static final String CONFIG_KEY_STARTS_WITH = "DirectoryService/realms/jndi/params/";
	private static final String EMAIL_KEY_STARTS_WITH = "com.novell.srvprv.spi.email.notify.";
	private static final String ICS_KEY_STARTS_WITH = "com.syrorio.fw.directory.";

	private static final String LDAP_ADMIN_USER_KEY = "ldap.admin.user";
	private static final String LDAP_ADMIN_PASSWORD_KEY = "ldap.admin.pwd";
	private static final String ADMIN_USER_PROP = "com.novell.idm.ldap.admin.user";
	private static final String ADMIN_PWD_PROP = "com.novell.idm.ldap.admin.pass";
	private static final String LDAP_GUEST_USER_KEY = "ldap.guest.user";
	private static final String LDAP_GUEST_PASSWORD_KEY = "ldap.guest.pwd";
	private static final String GUEST_USER_PROP = "com.novell.idm.ldap.guest.user";
	private static final String GUEST_PWD_PROP = "com.novell.idm.ldap.guest.pass";

	private static final String UTF_8 = "UTF-8";

	private static final int ADMIN_USER_TYPE = 0;
	private static final int GUEST_USER_TYPE = 1;


	public void doView(RenderRequest request, RenderResponse response)
			throws PortletException, IOException
	{
		try
		{
			Document baseDoc = EboXmlUtil.createDocument();
			Element root = baseDoc.createElement(XML_ROOT);
			baseDoc.appendChild(root);

			boolean usePubAnonymous = EboConfig.getInstance().getBooleanProperty(
                CONFIG_KEY_STARTS_WITH + "USE_PUB_ANON", true);
			if (usePubAnonymous)
				root.setAttribute(XML_GUEST_ACCESS, "no");
			else
				root.setAttribute(XML_GUEST_ACCESS, "yes");
			createReturnDoc(request, response, baseDoc, root);

            if (this.getLogger().isDebugEnabled()) {
            	this.getLogger().debug("Final baseDoc in doView is " + EboXmlUtil.serialize(baseDoc));
            }

            renderPortletContent(request, response, baseDoc);
		}

        catch (TransformerException e)
        {
            throw new PortletException(e);
        }
        catch (EboUnrecoverableSystemException e)
        {
        	throw new PortletException(e);
        }
        catch (KeyManagerException e)
        {
        	throw new PortletException(e);
        }
        catch (UnsupportedEncodingException e)
        {
        	throw new PortletException(e);
        }
        catch (EboDataException e)
        {
         	throw new PortletException(e);
        }
        catch (ParserConfigurationException e)
        {
         	throw new PortletException(e);
        }
	}


	/**
	 * Create the return document
	 * @param req PortletRequest
	 * @param res PortletResponse
	 * @param newDoc Document which holds the message/error elements to be returned
	 * @param root Element root element of the document
	 * @throws PortletModeException
	 * @throws EboDataException
	 * @throws EboUnrecoverableSystemException
	 * @throws KeyManagerException
	 * @throws UnsupportedEncodingException
	 */
	@SuppressWarnings("unchecked")
    private void createReturnDoc(RenderRequest req, RenderResponse res,
                                 Document newDoc, Element root)
    throws PortletModeException, EboDataException, EboUnrecoverableSystemException, KeyManagerException, UnsupportedEncodingException
    {
        PortletSession session = req.getPortletSession();
        List<String> errors = null;
        List<String> messages = null;
        Element f;

        Element utility = newDoc.createElement(XML_UTILITY);
        root.appendChild(utility);

        synchronized (session)
        {
            errors = (List<String>)session.getAttribute(SESSION_KEY_ERROR);
            messages = (List<String>)session.getAttribute(SESSION_KEY_MESSAGE);
            session.removeAttribute(SESSION_KEY_ERROR);
            session.removeAttribute(SESSION_KEY_MESSAGE);

        }

        PortletURL actionURL = res.createActionURL();
        actionURL.setPortletMode(PortletMode.VIEW);
        f = newDoc.createElement(XML_ACTION_URL);
        f.appendChild(newDoc.createTextNode(actionURL.toString()));
        utility.appendChild(f);

        //Create the return DOM

        //If messages are present, then they will be displayed.

        if((messages != null) && (!messages.isEmpty()))
        {
            f = newDoc.createElement(XML_MESSAGES);
            for (int i = 0; i < messages.size(); i++)
            {
            	String message = messages.get(i);
            	Element g = newDoc.createElement(XML_MESSAGE);
            	g.appendChild(newDoc.createCDATASection(message));
                f.appendChild(g);
            }
            root.appendChild(f);
        }


        if ((errors != null) && (!errors.isEmpty()))
        {
        	f = newDoc.createElement(XML_ERRORS);
            for (int i = 0; i < errors.size(); i++)
            {
            	String error = errors.get(i);
            	Element g = newDoc.createElement(XML_ERROR);
            	g.appendChild(newDoc.createCDATASection(error));
                f.appendChild(g);
            }
            root.appendChild(f);
        }

        //Get the user name we logged into the portal with.
        EbiPortalContext context = (EbiPortalContext)req.getAttribute("com.syrorio.portal.api.EbiPortalContext");
        String curUser = EboDirectoryHelper.getEbiRealmUser(context).getName();
        String adminUser = getDecryptedUser(LDAP_ADMIN_USER_KEY);
        String guestUser = getDecryptedUser(LDAP_GUEST_USER_KEY);
        f = newDoc.createElement(XML_ADMIN_USER);
        if(adminUser != null && adminUser.length() > 0)
            f.appendChild(newDoc.createTextNode(adminUser));
        else
            f.appendChild(newDoc.createTextNode(curUser));
        utility.appendChild(f);

        f = newDoc.createElement(XML_GUEST_USER);

        if(guestUser != null && guestUser.length() > 0)
            f.appendChild(newDoc.createTextNode(guestUser));
        else
            f.appendChild(newDoc.createTextNode(""));
        utility.appendChild(f);


        // Form the URL to the Resource Servlet by replacing the resource URL keyword.
        EboXmlUtil.createTextNode(newDoc, utility, "resource-url",
                EboPortalUrlHelper.replaceAllKeywordStrings(
                        context, "$RESOURCE_URL$", false));

        EbiConfig config = EboConfig.getInstance();

        Element propertiesElem = newDoc.createElement(XML_PROPERTIES);

        //Add the directory service settings, keyed without their common prefix.

        Map<String, String> values = config.getStartsWith(CONFIG_KEY_STARTS_WITH);
        int chopLength = CONFIG_KEY_STARTS_WITH.length();
        for (Iterator<String> iterator = values.keySet().iterator(); iterator.hasNext();)
        {
            String key = iterator.next();
            String value = config.getProperty(key);
            key = key.substring(chopLength);

            // Container object settings are not displayed.
            if(key.startsWith("CONTAINER_OBJECT"))
                continue;

            if (key.equals("com.novell.pwdmgmt.login.PREF_FORGOT_PSWD_LINK_KEY"))
            {
		        Element propElem13 = newDoc.createElement(XML_PROPERTY);
		        EboXmlUtil.createTextNode(newDoc, propElem13, XML_KEY, "USE_EXTERNAL_PWD_WAR");
                if (value.indexOf("http") != -1)
	                EboXmlUtil.createTextNode(newDoc, propElem13, XML_VALUE, LocalizationHelper.getFormattedString(
	                		ChangeAdminCredentialsResource.BUNDLE_ID, ChangeAdminCredentialsResource.YES, req.getLocale()));
                else
	                EboXmlUtil.createTextNode(newDoc, propElem13, XML_VALUE, LocalizationHelper.getFormattedString(
	                		ChangeAdminCredentialsResource.BUNDLE_ID, ChangeAdminCredentialsResource.NO, req.getLocale()));
	
	            propElem13.setAttribute(XML_SORT_KEY, "190");
	            propElem13.setAttribute(XML_CATEGORY, XML_CATEGORY_PM);
	            propertiesElem.appendChild(propElem13);
            }
            Element propElem = createElement(newDoc, key, value);
            propertiesElem.appendChild(propElem);
        }

        // Add the email notification entries to the page.

        Map<String, String> emailValues = config.getStartsWith( EMAIL_KEY_STARTS_WITH );
        for (Iterator<String> iterator = emailValues.keySet().iterator(); iterator.hasNext();)
        {
            String key = iterator.next();
            String value = config.getProperty(key);
            Element propElem = createElement(newDoc, key, value);
            propertiesElem.appendChild(propElem);
        }

        Map<String, String> icsValues = config.getStartsWith( ICS_KEY_STARTS_WITH );
        for (Iterator<String> iterator = icsValues.keySet().iterator(); iterator.hasNext();)
        {
            String key = iterator.next();
            String value = config.getProperty(key);
            Element propElem = createElement(newDoc, key, value);
            propertiesElem.appendChild(propElem);
        }

        String userAppAdminValue = config.getProperty( "com.syrorio.fw.security.Locksmith" );

	    Element propElem2 = newDoc.createElement(XML_PROPERTY);
	    EboXmlUtil.createTextNode(newDoc, propElem2, XML_KEY, "com.syrorio.fw.security.Locksmith");
	    EboXmlUtil.createTextNode(newDoc, propElem2, XML_VALUE, userAppAdminValue);
	    propElem2.setAttribute(XML_SORT_KEY, "50");
	    propElem2.setAttribute(XML_CATEGORY, XML_CATEGORY_IVDN);
	    propertiesElem.appendChild(propElem2);

	    //Guest userID will be displayed in the text box
	    Element propElem12 = newDoc.createElement(XML_PROPERTY);
	    EboXmlUtil.createTextNode(newDoc, propElem12, XML_KEY, "com.novell.idm.ldap.guest.user");
	    if (guestUser != null)
	        EboXmlUtil.createTextNode(newDoc, propElem12, XML_VALUE, guestUser);
	    else
	        EboXmlUtil.createTextNode(newDoc, propElem12, XML_VALUE, ""); // this will put empty guestUser in the textbox
	    propertiesElem.appendChild(propElem12);

        //Finished with everything, add the properties to the ui tag.
        utility.appendChild(propertiesElem);
    }

    /**
     * This is a helper method for getting the a user value and having it Decrypted.
     *
     * @param userKey The value is the exact key to the value we want to decrypt.
     * @return The decrypted value
     * @throws KeyManagerException
     * @throws UnsupportedEncodingException
     * @throws EboDataException
     * @throws EboUnrecoverableSystemException
     */
    private String getDecryptedUser(String userKey)
        throws KeyManagerException, UnsupportedEncodingException, EboDataException, EboUnrecoverableSystemException
    {
        String decUser = null;
        EboAuthPropInfo userPropsInfo = EboPropsManager.getAuthPropInfo(userKey);
        if (userPropsInfo!=null)
        {
            String encUser = userPropsInfo.getPropertyValue();
            decUser = getDecryptValue(encUser);
        }
        else
        {
        	if (userKey.equals(LDAP_ADMIN_USER_KEY))
        		decUser = getSysconfigProp(ADMIN_USER_PROP);
        	else
        		decUser = getSysconfigProp(GUEST_USER_PROP);
        }
        return decUser;
    }

    /**
     * This is a helper method for getting a get value from sysconfig file
     *
     * @param key The value is the exact key we want to get value for.
     * @return The value
     */
    private String getSysconfigProp(String key)
    {
        IConfiguration config = ConfigurationFactory.getInstance();
        return config.getString(key);
    }

    /**
     * This is a helper method for decrypting an already encrypted value which was
     * saved earlier
     *
     * @param encValue The encrypted value
     *
     * @return The decrypted value
     * @throws KeyManagerException
     * @throws UnsupportedEncodingException
     */
    private String getDecryptValue(String encValue)
        	throws KeyManagerException, UnsupportedEncodingException
        	{
     	       MasterKeyManager masterKeyManager = MasterKeyManager.getInstance();
     	       byte[] decryptedValue = masterKeyManager.decrypt(encValue);
     	       return new String(decryptedValue, UTF_8);
     	    }

    /**
     *
     * @param request ActionRequest
     * @param response ActionResponse
     */
    protected void processAction2(ActionRequest request, ActionResponse response)
    {
		if (this.getLogger().isDebugEnabled()) {
			this.getLogger().debug("ChangeAdminCredentialsPortlet in processAction method");
		}

        EbiConfig config = EboConfig.getInstance();
		final String ldapHost = config.getProperty(CONFIG_KEY_STARTS_WITH + "AUTHORITY");

        ResourceBundle resourcebundle = getResourceBundle(request);
    	PortletSession session = request.getPortletSession();
    	List<String> errors = new ArrayList<String>();
    	List<String> messages = new ArrayList<String>();
        EbiPortalContext pContext = (EbiPortalContext)request.getAttribute("com.syrorio.portal.api.EbiPortalContext");


		//Get admin values
        String adminId = request.getParameter(ADMIN_ID);
        String adminNewPwd = request.getParameter(ADMIN_NEW_PWD);
        String adminConfirmNewPwd = request.getParameter(ADMIN_CONFIRM_NEW_PWD);

        adminId = (adminId == null) ? "" : adminId.trim();
        adminNewPwd = (adminNewPwd == null) ? "" : adminNewPwd;
        adminConfirmNewPwd = (adminConfirmNewPwd == null) ? "" : adminConfirmNewPwd;


		//Get guest values.
        String guestId = request.getParameter(GUEST_ID);
        String guestNewPwd = request.getParameter(GUEST_NEW_PWD);
        String guestConfirmNewPwd = request.getParameter(GUEST_CONFIRM_NEW_PWD);

        guestId = (guestId == null) ? "" : guestId.trim();
        guestNewPwd = (guestNewPwd == null) ? "" : guestNewPwd;
        guestConfirmNewPwd = (guestConfirmNewPwd == null) ? "" : guestConfirmNewPwd;

		//Verify that we have at least admin or guest password setup.
        if (adminNewPwd.length() <= 0 && adminConfirmNewPwd.length() <= 0
                && guestNewPwd.length() <= 0 && guestConfirmNewPwd.length() <= 0)
        {
        	messages.add(LocalizationHelper.getString(
                resourcebundle,
                ChangeAdminCredentialsResource.MESSAGE_NO_PASSWORD_DATA_ENTERED
                ));

        	//Add the created messages to the session.
			synchronized (session)
			{
				session.setAttribute(SESSION_KEY_MESSAGE, messages);
			}

			return;
        }

	    //Setup admin account.
		//Check for password/confirm password before bothering to authenticate userid.
		if (adminNewPwd.length() > 0)
		{
			if(adminNewPwd.equals(adminConfirmNewPwd))
			{

	            if( hasAdminRights(request, adminId, adminNewPwd, ldapHost, ADMIN_USER_TYPE, errors, true) )
	            {
	            	setCredentials(pContext, request, adminId,
	            			adminNewPwd, LDAP_ADMIN_USER_KEY,
	            			LDAP_ADMIN_PASSWORD_KEY, errors);
	            	messages.add(LocalizationHelper.getString(
                        resourcebundle,
                        ChangeAdminCredentialsResource.MESSAGE_SAVED_ADMIN
                        ));

	            }
	        	else
	        	{
	        		//Not an admin so report this
		        	messages.add(LocalizationHelper.getFormattedString(
                        resourcebundle,
                        ChangeAdminCredentialsResource.MESSAGE_NOT_ADMIN, adminId
                        ));

	        	}
			}
			//Tell user that password is required and the passwords need to match
			else
			{
	        	errors.add(LocalizationHelper.getString(
                    resourcebundle,
                    ChangeAdminCredentialsResource.MESSAGE_PASSWORD_REQUIRED_ADMIN
                    ));
			}
		}
		else
		{
        	messages.add(LocalizationHelper.getString(
                resourcebundle,
                ChangeAdminCredentialsResource.ADMIN_NOT_MODIFIED
                ));
		}


        //Setup guest account.

		//Check for password/confirm password before bothering to authenticate userid.
        if (guestNewPwd.length() > 0)
        {
            if (guestNewPwd.equals(guestConfirmNewPwd))
            {
                if(canConnectToDirectory(request, guestId, guestNewPwd, ldapHost, errors))
                {
		            if( hasAdminRights(request, guestId, guestNewPwd, ldapHost, GUEST_USER_TYPE, errors, false))
		            {
		        		//Cannot setup admin accounts for guest.
		        		//This is reported on this page in
		        		//the errors section for the user to see.
                        String warningMessage = LocalizationHelper.getFormattedString(ChangeAdminCredentialsResource.BUNDLE_ID,
                        		ChangeAdminCredentialsResource.GUEST_CAN_NOT_BE_ADMIN, request.getLocale(), guestId);
                        errors.add(warningMessage);
		        		
		            }
		            else if ( hasProvOrAppAdminRights(request, guestId, errors) || isUserInGroup(request, guestId, errors))
		            {
		        		//Cannot setup admin accounts for guest.
		        		//This is reported on this page in
		        		//the errors section for the user to see.
                        String warningMessage = LocalizationHelper.getFormattedString(ChangeAdminCredentialsResource.BUNDLE_ID,
                        		ChangeAdminCredentialsResource.GUEST_CAN_NOT_BE_ADMIN, request.getLocale(), guestId);
                        errors.add(warningMessage);
		                
		            }
		            else
		            {
	                	setCredentials(pContext, request, guestId, guestNewPwd, LDAP_GUEST_USER_KEY, LDAP_GUEST_PASSWORD_KEY, errors);

	                	messages.add(LocalizationHelper.getString(resourcebundle,
	                           ChangeAdminCredentialsResource.MESSAGE_SAVED_GUEST));
		            }
                }
			}
			//Tell user that password is required and the passwords need to match
			else
			{
	        	errors.add(LocalizationHelper.getString(resourcebundle,
	        			ChangeAdminCredentialsResource.MESSAGE_PASSWORD_REQUIRED_ADMIN));
			}
        }
		else
		{
        	messages.add(LocalizationHelper.getString(resourcebundle,
        			ChangeAdminCredentialsResource.GUEST_NOT_MODIFIED));
		}

        //Add the created error messages to the session.
        if (!errors.isEmpty())
        {
        	synchronized (session)
            {
                session.setAttribute(SESSION_KEY_ERROR, errors);
            }
        }

        //Add the informational messages to the session.
        if (!messages.isEmpty())
        {
        	synchronized (session)
            {
                session.setAttribute(SESSION_KEY_MESSAGE, messages);
            }
        }
    }

    /**
     * This method is used to get a LDAPConnection
     *
     * @param id the user id to authenticate the ldap connection.
     * @param password the user password to authenticate the ldap connection.
     * @param ldapHost the host, in host:port format, to connect to for the ldap connection.
     * @return The LDAPConnection connected to the provided ldap host
     * @throws LDAPException
     * @throws UnsupportedEncodingException
     */
    private LDAPConnection getLdapConnection(String id, String password, String ldapHost) throws LDAPException, UnsupportedEncodingException
    {
		boolean useSsl = EboConfig.getInstance().getBooleanProperty(CONFIG_KEY_STARTS_WITH + "USE_SSL", false);
		LDAPConnection lc = null;

		//Create the connection.
		lc = useSsl ? new LDAPConnection(new LDAPJSSESecureSocketFactory()) : new LDAPConnection();

		//If there is no port number, then we need to define one.
		if (ldapHost.indexOf(':') == -1)
		{
			if (useSsl)
			{
				lc.connect(ldapHost, LDAPConnection.DEFAULT_SSL_PORT);
			}
			else
			{
				lc.connect(ldapHost, LDAPConnection.DEFAULT_PORT);
			}
		}
		else
		//We have a port specified, so do not default it.
		{
			int idxHost = ldapHost.indexOf(':');
			lc.connect(ldapHost.substring(0, idxHost), Integer.parseInt(ldapHost.substring(idxHost+1)));
		}

		lc.bind(LDAPConnection.LDAP_V3, id, password.getBytes(UTF_8));

		return lc;
	}

	/**
	 * This method is used to test whether we can connect successfully to the Directory
	 * with the given user ID and password.
	 *
	 * @param request PortletRequest
	 * @param id the user id to authenticate the ldap connection.
	 * @param pwd the user password to authenticate the ldap connection.
	 * @param ldapHost the host, in host:port format, to connect to for the ldap connection.
	 * @param errors A Collection where errors can be added.
	 * @return True if we can connect successfully, or false if not.
	 */
    private boolean canConnectToDirectory(ActionRequest request, String id, String pwd, String ldapHost, List<String> errors)
    {
		LDAPConnection lc = null;
        ResourceBundle resourcebundle = getResourceBundle(request);

		try
		{
			lc = getLdapConnection(id, pwd, ldapHost);
			if (lc.isConnected())
			{
				lc.disconnect();
			}
			return true;
		}
		catch (LDAPException e)
		{
            getLogger().error(ChangeAdminCredentialsResource.BUNDLE_ID,
            		ChangeAdminCredentialsResource.LDAP_EXCEPTION, e);
			errors.add(LocalizationHelper.getFormattedString(
					resourcebundle, ChangeAdminCredentialsResource.MESSAGE_GUEST_AUTHENTICATION_ERROR,
					ldapHost, id, e.toString()));
		}
		catch (UnsupportedEncodingException e)
		{
			//This should never be the case.
			throw new RuntimeException(e);
		}
		return false;
	}

	/**
	 * Return true if the given user ID has supervisor rights on its own entry.
	 *
	 * @param request PortletRequest
	 * @param id
	 * 	the user id to authenticate the ldap connection.
	 * @param pwd
	 * 	the user password to authenticate the ldap connection.
	 * @param ldapHost
	 * 	the host, in host:port format, to connect to for the ldap connection.
	 * @param userType the kind of account being checked, admin or guest.
	 * @param errors A Collection where errors can be added.
	 * @param reportErrors a value indicating if the caller wants error messages.
	 * @return true if the given user id has supervisor rights, otherwise false.
	 */
    private boolean hasAdminRights(
    	ActionRequest request,
    	String id,
    	String pwd,
    	String ldapHost,
    	int userType,
    	List<String> errors,
    	boolean reportErrors)
    {
        ResourceBundle resourcebundle = getResourceBundle(request);
		LDAPConnection lc = null;
		try
		{
		    //Get connection.
			lc = getLdapConnection(id, pwd, ldapHost);

			//Build the request.
            LDAPExtendedOperation ldapRequest = new GetEffectivePrivilegesRequest(id, id, "[Entry Rights]");

            //Talk to the server.
            LDAPExtendedResponse ldapResponse = lc.extendedOperation(ldapRequest);

            //Read and process the response based on its type.
            boolean isAdmin = false;
            if (ldapResponse.getResultCode() == 0 &&
                ldapResponse instanceof GetEffectivePrivilegesResponse)
            {
            	int iRight = ((GetEffectivePrivilegesResponse)ldapResponse).getPrivileges();
		        isAdmin = ((iRight & 0x10) != 0); //"Supervisor" permission constant value
            }
            return isAdmin;
		}
		catch (LDAPException e)
		{
            getLogger().error(ChangeAdminCredentialsResource.BUNDLE_ID,
            		ChangeAdminCredentialsResource.LDAP_EXCEPTION, e);

            MsgKey3Arg messageKey = ChangeAdminCredentialsResource.MESSAGE_ADMIN_AUTHENTICATION_ERROR;
            if (userType == GUEST_USER_TYPE)
            {
            	messageKey = ChangeAdminCredentialsResource.MESSAGE_GUEST_AUTHENTICATION_ERROR;
            }
            if (reportErrors)
            {
				errors.add(LocalizationHelper.getFormattedString(
					resourcebundle, messageKey, ldapHost, id, e.toString()));
            }
		}
		catch (UnsupportedEncodingException e)
		{
			//This should never be the case.
			throw new RuntimeException(e);
		}
		finally
		{
			if (lc != null && lc.isConnected())
			{
				try
				{
					lc.disconnect();
				}
				catch (LDAPException e)
				{
					//Nothing more can be done if the connection cannot be closed.
				}
			}
		}

		return false;
	}

	/**
	 * Find out whether this user has provisioning or application administrator rights.
	 *
	 * @param request The ActionRequest instance for this request.
	 * @param id The ID of the user to check.
	 * @param errors A Collection where errors can be added.
	 * @return true if the user is a provisioning or application administrator.
	 */
	private boolean hasProvOrAppAdminRights(ActionRequest request, String id, List<String> errors)
	{

		EbiPortalContext portalContext = (EbiPortalContext)request.getAttribute("com.syrorio.portal.api.EbiPortalContext");
		try
		{
			ISecurityContext securityContext = SecurityHelper.getSecurityContext(request);
			assert (securityContext != null) : "There should always be a SecurityContext returned by SecurityHelper.";

	        boolean isProvOrAppAdmin = false;

	        Collection<EbiRealmPrincipal> principals = PortalAdminComHelper.getAssignedPrincipals(portalContext,
	                                                                      securityContext, "userappadmin");
	        for (EbiRealmPrincipal principal : principals)
	        {
	            String userId = principal.getName();

	            if (id.equalsIgnoreCase(userId))
	            {
	            	isProvOrAppAdmin = true;
	            	break;
	            }
	        }
	        if (!isProvOrAppAdmin)
	        {
		        principals = PortalAdminComHelper.getAssignedPrincipals(portalContext, securityContext,
		                                                                "provadmin");
		        for (EbiRealmPrincipal principal : principals)
		        {
		            String userId = principal.getName();

		            if (id.equalsIgnoreCase(userId))
		            {
		            	isProvOrAppAdmin = true;
		            	break;
		            }
		        }
	        }
	        return isProvOrAppAdmin;
	    }
	    catch (EboSecurityException ese)
	    {
            getLogger().error(ChangeAdminCredentialsResource.BUNDLE_ID,
           		 ChangeAdminCredentialsResource.UNEXP_EXCEPTION, ese);
            errors.add(LocalizationHelper.getFormattedString(ChangeAdminCredentialsResource.BUNDLE_ID,
           		 ChangeAdminCredentialsResource.UNEXP_EXCEPTION, request.getLocale()));
	        return false;
	    }
	    catch (EboUnrecoverableSystemException euse)
	    {
            getLogger().error(ChangeAdminCredentialsResource.BUNDLE_ID,
           		 ChangeAdminCredentialsResource.UNEXP_EXCEPTION, euse);
            errors.add(LocalizationHelper.getFormattedString(ChangeAdminCredentialsResource.BUNDLE_ID,
           		 ChangeAdminCredentialsResource.UNEXP_EXCEPTION, request.getLocale()));
	        return false;
	    }
	}

	/**
	 * This will return a value either indicating that the user is contained in a group, or there was an error in checking.
	 * If an error does occur, the presumption is that the user is in a group, just for security prevention of promoting as adm.
	 *
	 * @param request The ActionRequest instance for this request.
	 * @param id The user ID
	 * @param errors A Collection where errors can be added.
	 * @return Return false if the user is in no group, or true if the user is in a group or an error occurred.
	 */
	private boolean isUserInGroup(ActionRequest request, String id, List<String> errors)
	{
		try
		{
			ISecurityContext securityContext = SecurityHelper.getSecurityContext(request);
			assert (securityContext != null) : "There should always be a SecurityContext returned by SecurityHelper.";

			boolean userIsInGroup = false;
			IVirtualEntityDefinition ved = VDM.getEntityDefinition("user",request.getLocale());
			IVirtualEntity ve = VDM.getEntity(securityContext, ved, id,
            	false, false, false, request.getLocale());

			/*
			 * Retrieve the 'group' attribute of the entity.
			 */
			if (ve != null)
			{
				IVirtualEntityAttribute vea = ve.getAttribute("group");
				if (vea != null && !vea.isEmpty())
				{
					userIsInGroup = true;
				}
			}
			return userIsInGroup;
		}
		catch (EboSecurityException ese)
		{
            getLogger().error(ChangeAdminCredentialsResource.BUNDLE_ID,
           		 ChangeAdminCredentialsResource.UNEXP_EXCEPTION, ese);
            errors.add(LocalizationHelper.getFormattedString(ChangeAdminCredentialsResource.BUNDLE_ID,
           		 ChangeAdminCredentialsResource.UNEXP_EXCEPTION, request.getLocale()));
			return true;
		}
		catch (VirtualDataException vde)
		{
            getLogger().error(ChangeAdminCredentialsResource.BUNDLE_ID,
           		 ChangeAdminCredentialsResource.UNEXP_EXCEPTION, vde);
            errors.add(LocalizationHelper.getFormattedString(ChangeAdminCredentialsResource.BUNDLE_ID,
           		 ChangeAdminCredentialsResource.UNEXP_EXCEPTION, request.getLocale()));
			return true;
		}
	}

	/**
	 * Stores the encrypted user id and password under the given keys.
	 *
	 * @param ctx EbiContext
	 * @param request ActionRequest
	 * @param user string userId
	 * @param passwd string userId password
	 * @param userKey string key of the user id property
	 * @param passwdKey string key of the password property
	 * @param errors A Collection where errors can be added.
	 */
	private void setCredentials(EbiContext ctx, ActionRequest request, String user, String passwd, String userKey, String passwdKey, List<String> errors)
	{
        try
        {
    		//Check for locksmith rights to modify the account.
    		if (!EboSecurityManager.getInstance().checkLocksmithAccess(ctx)) return;

    		boolean saveToDB = true;
    		MasterKeyManager masterKeyManager = MasterKeyManager.getInstance();
    		String encUser = masterKeyManager.encrypt(user.getBytes(UTF_8));
    		String encPassword = masterKeyManager.encrypt(passwd.getBytes(UTF_8));
    		EboAuthPropInfo userPropsInfo = EboPropsManager.getAuthPropInfo(userKey);
    		EboAuthPropInfo passPropsInfo = EboPropsManager.getAuthPropInfo(passwdKey);
    		if (userPropsInfo!=null && passPropsInfo!=null)
    		{
    			userPropsInfo.setPropertyValue(encUser);
    			passPropsInfo.setPropertyValue(encPassword);
    			EboAuthPropInfo[] props = new EboAuthPropInfo[2];
    			props[0] = userPropsInfo;
    			props[1] = passPropsInfo;
    			EboPropsManager.updateProps(props);
    		}
    		else
    		{
            	//Case: user entry might exist in sysconfig, but not in auth_props
            	//When sysconfig has already the same userid/password specified
            	//then do not save this one to auth_props. The read method
            	//will read it from sysconfig in this case.
        		if (userKey.equals(LDAP_ADMIN_USER_KEY))
        		{
                	String decUser = getSysconfigProp(ADMIN_USER_PROP);
                	String decPwd = getSysconfigProp(ADMIN_PWD_PROP);
                	if (decUser != null && decPwd != null)
                	{
                		if (decUser.equalsIgnoreCase(user) && decPwd.equals(passwd))
                			saveToDB = false;
                	}
        		}
              	else if (userKey.equals(LDAP_GUEST_USER_KEY))
            	{
                	String decUser = getSysconfigProp(GUEST_USER_PROP);
                	String decPwd = getSysconfigProp(GUEST_PWD_PROP);
                	if (decUser != null && decPwd != null)
                	{
                		if (decUser.equalsIgnoreCase(user) && decPwd.equals(passwd))
                			saveToDB = false;
                	}

            	}

              	if (saveToDB)
              	{
                    userPropsInfo = new EboAuthPropInfo();
                    userPropsInfo.setPropertyName(userKey);
                    userPropsInfo.setPropertyValue(encUser);
                    passPropsInfo = new EboAuthPropInfo();
                    passPropsInfo.setPropertyName(passwdKey);
                    passPropsInfo.setPropertyValue(encPassword);
                    EboAuthPropInfo[] props = new EboAuthPropInfo[2];
                    props[0] = userPropsInfo;
                    props[1] = passPropsInfo;
            		EboPropsManager.addProps(props);
              	}
            }
        }
        catch (UnsupportedEncodingException e)
        {
            //This should never be the case.
            throw new RuntimeException(e);
        }
        catch (KeyManagerException e)
        {
            getLogger().error(ChangeAdminCredentialsResource.BUNDLE_ID,
           		 ChangeAdminCredentialsResource.UNEXP_EXCEPTION, e);
            errors.add(LocalizationHelper.getFormattedString(ChangeAdminCredentialsResource.BUNDLE_ID,
           		 ChangeAdminCredentialsResource.UNEXP_EXCEPTION, request.getLocale()));
        }
        catch (EboUnrecoverableSystemException e)
        {
            getLogger().error(ChangeAdminCredentialsResource.BUNDLE_ID,
           		 ChangeAdminCredentialsResource.UNEXP_EXCEPTION, e);
            errors.add(LocalizationHelper.getFormattedString(ChangeAdminCredentialsResource.BUNDLE_ID,
           		 ChangeAdminCredentialsResource.UNEXP_EXCEPTION, request.getLocale()));
        }

	}

	/**
	 *
	 * @param newDoc Document
	 * @param key string
	 * @param value string
	 * @return new element
	 */
	private Element createElement(Document newDoc, String key, String value)
	{

		Element propElem = newDoc.createElement(XML_PROPERTY);
		EboXmlUtil.createTextNode(newDoc, propElem, XML_KEY, key);
		EboXmlUtil.createTextNode(newDoc, propElem, XML_VALUE, value);
		if (key.equals("AUTHORITY"))
		{
			propElem.setAttribute(XML_SORT_KEY, "10");
			propElem.setAttribute(XML_CATEGORY, XML_CATEGORY_IVS);
		}
		if (key.equals("PLAIN_PORT"))
		{
			propElem.setAttribute(XML_SORT_KEY, "15");
			propElem.setAttribute(XML_CATEGORY, XML_CATEGORY_IVS);
		}
		if (key.equals("SECURE_PORT"))
		{
			propElem.setAttribute(XML_SORT_KEY, "20");
			propElem.setAttribute(XML_CATEGORY, XML_CATEGORY_IVS);
		}
		if (key.equals("USE_PUB_ANON"))
		{
			propElem.setAttribute(XML_SORT_KEY, "25");
			propElem.setAttribute(XML_CATEGORY, XML_CATEGORY_IVS);
		}
		if (key.equals("MANDATORY_SECURE_ADMIN_CONNECTION"))
		{
			propElem.setAttribute(XML_SORT_KEY, "30");
			propElem.setAttribute(XML_CATEGORY, XML_CATEGORY_IVS);
		}
		if (key.equals("MANDATORY_SECURE_USER_CONNECTION"))
		{
			propElem.setAttribute(XML_SORT_KEY, "35");
			propElem.setAttribute(XML_CATEGORY, XML_CATEGORY_IVS);
		}
		if (key.equals("ROOT_NAME"))
		{
			propElem.setAttribute(XML_SORT_KEY, "40");
			propElem.setAttribute(XML_CATEGORY, XML_CATEGORY_IVDN);
		}
		if (key.equals("PROVISION_ROOT"))
		{
			propElem.setAttribute(XML_SORT_KEY, "45");
			propElem.setAttribute(XML_CATEGORY, XML_CATEGORY_IVDN);
		}
		if (key.equals("USER_ROOT_CONTAINER"))
		{
			propElem.setAttribute(XML_SORT_KEY, "75");
			propElem.setAttribute(XML_CATEGORY, XML_CATEGORY_IVUI);
		}
		if (key.equals("USER_SEARCH_SCOPE"))
		{
			propElem.setAttribute(XML_SORT_KEY, "80");
			propElem.setAttribute(XML_CATEGORY, XML_CATEGORY_IVUI);
		}
		if (key.equals("USER_OBJECT"))
		{
			propElem.setAttribute(XML_SORT_KEY, "85");
			propElem.setAttribute(XML_CATEGORY, XML_CATEGORY_IVUI);
		}
		if (key.equals("LOGIN_ATTRIBUTE"))
		{
			propElem.setAttribute(XML_SORT_KEY, "90");
			propElem.setAttribute(XML_CATEGORY, XML_CATEGORY_IVUI);
		}
		if (key.equals("NAMING_ATTRIBUTE"))
		{
			propElem.setAttribute(XML_SORT_KEY, "95");
			propElem.setAttribute(XML_CATEGORY, XML_CATEGORY_IVUI);
		}
		if (key.equals("USER_GROUP_MEMBER_ATTRIB"))
		{
			propElem.setAttribute(XML_SORT_KEY, "100");
			propElem.setAttribute(XML_CATEGORY, XML_CATEGORY_IVUI);
		}
		if (key.equals("GROUP_ROOT_CONTAINER"))
		{
			propElem.setAttribute(XML_SORT_KEY, "105");
			propElem.setAttribute(XML_CATEGORY, XML_CATEGORY_IVUG);
		}
		if (key.equals("GROUP_SEARCH_SCOPE"))
		{
			propElem.setAttribute(XML_SORT_KEY, "110");
			propElem.setAttribute(XML_CATEGORY, XML_CATEGORY_IVUG);
		}
		if (key.equals("GROUP_OBJECT"))
		{
			propElem.setAttribute(XML_SORT_KEY, "115");
			propElem.setAttribute(XML_CATEGORY, XML_CATEGORY_IVUG);
		}
		if (key.equals("GROUP_USER_MEMBER_ATTRIB"))
		{
			propElem.setAttribute(XML_SORT_KEY, "120");
			propElem.setAttribute(XML_CATEGORY, XML_CATEGORY_IVUG);
		}
		if (key.equals("USE_DYNAMIC_GROUPS"))
		{
			propElem.setAttribute(XML_SORT_KEY, "125");
			propElem.setAttribute(XML_CATEGORY, XML_CATEGORY_IVUG);
		}
		if (key.equals("DYNAMIC_GROUP_OBJECT"))
		{
			propElem.setAttribute(XML_SORT_KEY, "130");
			propElem.setAttribute(XML_CATEGORY, XML_CATEGORY_IVUG);
		}
		if (key.equals("KEYSTORE_PATH"))
		{
			propElem.setAttribute(XML_SORT_KEY, "135");
			propElem.setAttribute(XML_CATEGORY, XML_CATEGORY_IVC);
		}
		if (key.equals("com.novell.srvprv.spi.email.notify.HOST"))
		{
			propElem.setAttribute(XML_SORT_KEY, "140");
			propElem.setAttribute(XML_CATEGORY, XML_CATEGORY_ESC);
		}
		if (key.equals("com.novell.srvprv.spi.email.notify.PORT"))
		{
			propElem.setAttribute(XML_SORT_KEY, "145");
			propElem.setAttribute(XML_CATEGORY, XML_CATEGORY_ESC);
		}
		if (key.equals("com.novell.srvprv.spi.email.notify.SECURE_PORT"))
		{
			propElem.setAttribute(XML_SORT_KEY, "150");
			propElem.setAttribute(XML_CATEGORY, XML_CATEGORY_ESC);
		}
		if (key.equals("com.novell.srvprv.spi.email.notify.PROTOCOL"))
		{
			propElem.setAttribute(XML_SORT_KEY, "155");
			propElem.setAttribute(XML_CATEGORY, XML_CATEGORY_ESC);
		}
		if (key.equals("com.novell.srvprv.spi.email.notify.SECURE_PROTOCOL"))
		{
			propElem.setAttribute(XML_SORT_KEY, "160");
			propElem.setAttribute(XML_CATEGORY, XML_CATEGORY_ESC);
		}
		if (key.equals("com.novell.srvprv.spi.email.notify.IMAGE_URL"))
		{
			propElem.setAttribute(XML_SORT_KEY, "165");
			propElem.setAttribute(XML_CATEGORY, XML_CATEGORY_ESC);
		}
		if (key.equals("com.novell.pwdmgmt.login.PREF_FORGOT_PSWD_LINK_KEY"))
		{
			propElem.setAttribute(XML_SORT_KEY, "195");
			propElem.setAttribute(XML_CATEGORY, XML_CATEGORY_PM);
		}
		if (key.equals("com.novell.pwdmgmt.login.PREF_FORGOT_PSWD_RETURN_LINK_KEY"))
		{
			propElem.setAttribute(XML_SORT_KEY, "200");
			propElem.setAttribute(XML_CATEGORY, XML_CATEGORY_PM);
		}
		if (key.equals("com.novell.pwdmgmt.login.PREF_FORGOT_PSWD_WEB_SERVICE_LINK_KEY"))
		{
			propElem.setAttribute(XML_SORT_KEY, "205");
			propElem.setAttribute(XML_CATEGORY, XML_CATEGORY_PM);
		}
		if (key.equals("com.novell.srvprv.security.dss.ocsp.uri"))
		{
			propElem.setAttribute(XML_SORT_KEY, "215");
			propElem.setAttribute(XML_CATEGORY, XML_CATEGORY_MISC);
		}
		if (key.equals("com.novell.srvprv.security.auth.config"))
		{
			propElem.setAttribute(XML_SORT_KEY, "220");
			propElem.setAttribute(XML_CATEGORY, XML_CATEGORY_MISC);
		}
		return propElem;
	}

    private static ILogger getLogger()
    {
        return LogManager.getLoggerFactory().getLogger(ChangeAdminCredentialsPortlet.class);
    }

}
