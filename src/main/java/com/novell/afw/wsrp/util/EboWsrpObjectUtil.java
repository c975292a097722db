/*
 * Builds WSRP core request and response objects filled with fixed default values and wraps them in
 * the portlet API adapters. The markup context, markup and interaction params, markup response and
 * runtime context are built from constants; the user context takes only the user name from the
 * request principal. createBlockingInteractionResponse carries mode, window state and navigational
 * state from existing markup params into an update response. The clone helpers copy registration
 * data and context field by field and build new Extension and Property objects for the nested
 * arrays.
 */
package com.novell.afw.wsrp.util;

import com.novell.afw.portlet.api.EbiBlockingInteractionResponse;
import com.novell.afw.portlet.api.EbiInteractionParams;
import com.novell.afw.portlet.api.EbiMarkupParams;
import com.novell.afw.portlet.api.EbiMarkupResponse;
import com.novell.afw.portlet.api.EbiRuntimeContext;
import com.novell.afw.portlet.util.EboBlockingInteractionResponse;
import com.novell.afw.portlet.util.EboInteractionParams;
import com.novell.afw.portlet.util.EboMarkupParams;
import com.novell.afw.portlet.util.EboMarkupResponse;
import com.novell.afw.portlet.util.EboRuntimeContext;
import com.novell.afw.wsrp.core.BlockingInteractionResponse;
import com.novell.afw.wsrp.core.ClientData;
import com.novell.afw.wsrp.core.Contact;
import com.novell.afw.wsrp.core.EmployerInfo;
import com.novell.afw.wsrp.core.Extension;
import com.novell.afw.wsrp.core.InteractionParams;
import com.novell.afw.wsrp.core.MarkupContext;
import com.novell.afw.wsrp.core.MarkupParams;
import com.novell.afw.wsrp.core.MarkupResponse;
import com.novell.afw.wsrp.core.PersonName;
import com.novell.afw.wsrp.core.Property;
import com.novell.afw.wsrp.core.RegistrationContext;
import com.novell.afw.wsrp.core.RegistrationData;
import com.novell.afw.wsrp.core.RuntimeContext;
import com.novell.afw.wsrp.core.UpdateResponse;
import com.novell.afw.wsrp.core.UserContext;
import com.novell.afw.wsrp.core.UserProfile;

import java.security.Principal;
import java.util.Calendar;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EboWsrpObjectUtil
{
	public static final boolean DEBUG = true;

	/**
	 * The response argument is not read; each call returns a new context with URL rewriting and
	 * cached markup both off and one default extension.
	 */
	public static MarkupContext createMarkupContext(HttpServletResponse response)
	{
		MarkupContext mc = new MarkupContext();
		mc.setRequiresUrlRewriting (new Boolean(false));
		mc.setUseCachedMarkup	(new Boolean(false));
		mc.setExtensions(createExtensions());
		return mc;
	}

    public static EbiMarkupParams createMarkupParams()
	{
		// Every argument is a constant, so each call yields equal params; the two trailing string
		// arrays list the view, help and edit modes and the normal, minimized and maximized
		// states.
		MarkupParams mp = new MarkupParams(
					false,
					new String [] { "en" },
					new String [] { "HTML" },
					"view",
					"normal",
					new ClientData("user-agent", createExtensions()),
					"nav",
					new String [] { "UTF-8" },
					"this is a test",
					new String [] { "view", "help", "edit" },
					new String [] { "normal", "minimized", "maximized" },
					createExtensions());

		return new EboMarkupParams(mp);
	}


	/**
	 * Wraps an InteractionParams with no fields set.
	 */
	public static EbiInteractionParams createInteractionParams()
	{
		InteractionParams ip = new InteractionParams();
		return new EboInteractionParams(ip);
	}

	public static EbiMarkupResponse createMarkupResponse(
								HttpServletResponse response)
	{
		MarkupResponse mr = new MarkupResponse();
		// The response is only passed on to createMarkupContext, which does not read it.
		mr.setMarkupContext(createMarkupContext(response));
		return new EboMarkupResponse(mr);
	}

	public static EbiBlockingInteractionResponse createBlockingInteractionResponse(
								HttpServletResponse response,
								EbiMarkupParams emp)
	{
		// The cast requires emp to be an EboMarkupParams; any other EbiMarkupParams implementation
		// fails with ClassCastException.
		MarkupParams mp = ((EboMarkupParams)emp).getMarkupParams();
		BlockingInteractionResponse bir = new BlockingInteractionResponse();
		UpdateResponse ur = new UpdateResponse();
		// The update repeats the current mode, window state and navigational state, so the
		// interaction leaves all three as they were.
		ur.setNewMode(mp.getMode());
		ur.setNewWindowState(mp.getWindowState());
		ur.setNavigationalState(mp.getNavigationalState());
		bir.setUpdateResponse(ur);
		return new EboBlockingInteractionResponse(bir);
	}

	/**
	 * Plain fields are passed from getter to setter, while properties and extensions go through
	 * the clone helpers; a null argument throws NullPointerException.
	 */
	public static RegistrationData cloneRegistrationData(RegistrationData clientRegData)
	{
		RegistrationData rd = new RegistrationData();
		rd.setConsumerAgent(clientRegData.getConsumerAgent());
		rd.setConsumerName(clientRegData.getConsumerName());
		rd.setConsumerModes(clientRegData.getConsumerModes());
		rd.setConsumerWindowStates(clientRegData.getConsumerWindowStates());
		rd.setCustomUserProfileData(clientRegData.getCustomUserProfileData());
		rd.setMethodGetSupported(clientRegData.getMethodGetSupported());
		rd.setRegistrationProperties(
			cloneProperties(clientRegData.getRegistrationProperties()));
		rd.setExtensions(cloneExtensions(clientRegData.getExtensions()));
		return rd;
	}

	public static RegistrationContext cloneRegistrationContext(RegistrationContext clientRegContext)
	{
		RegistrationContext rc = new RegistrationContext();
		rc.setRegistrationHandle(clientRegContext.getRegistrationHandle());
		rc.setRegistrationState(clientRegContext.getRegistrationState());
		rc.setExtensions(cloneExtensions(clientRegContext.getExtensions()));
		return rc;
	}

	/**
	 * Returns a new one-element array on each call, so no two callers share the same array.
	 */
	public static Extension[] createExtensions()
	{
		Extension extension = new Extension(new Boolean("true"));
		Extension[] extensions = {extension};
		return extensions;
	}

	/**
	 * Null or empty input gives null rather than an empty array; otherwise the result has the same
	 * length, each slot holding a new extension from cloneExtension.
	 */
	public static Extension[] cloneExtensions(Extension[] refExtensions)
	{
		if (refExtensions == null || refExtensions.length == 0)
			return null;
		Extension[] extensions = new Extension[refExtensions.length];
		for (int i = 0; i < refExtensions.length; i++)
			extensions[i] = cloneExtension(refExtensions[0]);
		return extensions;
	}

	/**
	 * Builds a fresh extension holding Boolean true; the argument's content is not read.
	 */
	public static Extension cloneExtension(Extension refExtension)
	{
		return new Extension(new Boolean(true));
	}

	public static Property[] cloneProperties(Property[] refProperties)
	{
		// Null or empty gives null; for example two properties give a new two-element array of new
		// Property objects.
		if (refProperties == null || refProperties.length == 0)
			return null;
		Property[] properties = new Property[refProperties.length];
		for (int i = 0; i < refProperties.length; i++)
			properties[i] = cloneProperty(refProperties[i]);
		return properties;
	}

	public static Property cloneProperty(Property refProperty)
	{
		// Name, language and string value are carried over; the last argument is always a new
		// array holding Boolean true.
		return new Property(
			refProperty.getName(),
			refProperty.getLang(),
			refProperty.getStringValue(),
			new Object[]{new Boolean(true)});
	}

	/**
	 * Only the user name depends on the request: the principal's name, or "anonymous" when there
	 * is none. Roles, birthday (the current time from Calendar.getInstance), gender, employer,
	 * name and contact details are fixed values.
	 */
	public static UserContext createUserContext(HttpServletRequest request)
	{
		Principal p = request.getUserPrincipal();
		String user = (p != null) ? p.getName() : "anonymous";
		String [] userRoles = new String[1];
		userRoles[0] = "test";
		Calendar bday = Calendar.getInstance();
		EmployerInfo employerInfo = new EmployerInfo("xx","xx","xx",createExtensions());
		PersonName	pname = new PersonName(" "," "," "," "," "," ",createExtensions());
		Contact workAddress = new Contact();
		Contact homeAddress = new Contact();
		UserProfile up = new UserProfile( pname,
										  bday,
										  "male",
										  employerInfo,
										  workAddress,
										  homeAddress,
										  createExtensions());
		return new UserContext(user, 
										 userRoles,
										 up,
										 createExtensions());
	}

	/**
	 * Returns the adapter around a new RuntimeContext whose only field set here is the default
	 * extension array.
	 */
	public static EbiRuntimeContext createRuntimeContext()
	{
		RuntimeContext rc = new RuntimeContext();
		rc.setExtensions(createExtensions());
		return new EboRuntimeContext(rc);
	}
}
