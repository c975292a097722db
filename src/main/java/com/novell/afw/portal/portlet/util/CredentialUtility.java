package com.novell.afw.portal.portlet.util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

/**
 * Keeps the credentials a portlet logs in with in the user's portlet preferences.
 * The map each portlet hands in names the preferences ("UsernamePreference", "PasswordPreference",
 * optionally "GenericPreference") and their labels ("UsernameDisplay", "PasswordDisplay",
 * "GenericDisplay"). The edit mode renders a form for them; its action stores them.
 */
public class CredentialUtility
{
	/** Request parameter that marks an action as the credential form's. */
	public static final String PARAM_ACTION = "credential-action";
	/**
	 * Request parameter carrying the repeated password; it is compared only when both it and the
	 * password were posted.
	 */
	public static final String PARAM_CONFIRM = "credential-confirm-password";
	/**
	 * Render parameter carrying the message key of a refused form; the edit form echoes it back.
	 */
	public static final String PARAM_MESSAGE = "credential-message";

	/**
	 * These give the order of fields in the rendered documents and the key prefixes looked up in
	 * the credentials map.
	 */
	private static final String[] FIELDS = { "Username", "Password", "Generic" };

	/**
	 * Returns null when the preference has no value.
	 */
	public static String getCredentialValue(PortletRequest request, String prefName)
	{
		return request.getPreferences().getValue(prefName, null);
	}

	/** Percent-encodes a credential for the user info part of a URL; null stays null. */
	public static String encodeUserInfo(String value) throws UnsupportedEncodingException
	{
		if (value == null)
		{
			return null;
		}
		// URLEncoder encodes spaces as "+" in form style, and "+" means a literal plus in user
		// info. A real plus is already "%2B", so only spaces change, for example "a b+c" becomes
		// "a%20b%2Bc".
		return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
	}

	public static boolean doViewCredentials(RenderRequest request, RenderResponse response, Map credentials)
		throws PortletException
	{
		// Credentials count as required by default.
		return doViewCredentials(request, response, credentials, true);
	}

	/**
	 * Returns true, after rendering a prompt with a link to the edit mode, when the
	 * credentials are required and one of them has no value; false when the view may go on.
	 */
	public static boolean doViewCredentials(RenderRequest request, RenderResponse response, Map credentials,
		boolean authRequired) throws PortletException
	{
		if (!authRequired)
			return false;
		StringBuffer missing = new StringBuffer();
		for (int i = 0; i < FIELDS.length; i++) {
			String pref = (String) credentials.get(FIELDS[i] + "Preference");
			// Only fields named in the map are checked; a map without "GenericPreference" skips
			// that field.
			if (pref != null && ValidatorUtil.isEmpty(getCredentialValue(request, pref)))
				missing.append("<credential>").append(ErrorUtility.escape(display(credentials, FIELDS[i])))
					.append("</credential>");
		}
		if (missing.length() == 0)
			return false;

		StringBuffer xml = new StringBuffer("<credentials-required>").append(missing);
		try {
			// If building the edit link throws, the prompt is still written without it and true is
			// still returned.
			PortletURL edit = response.createRenderURL();
			edit.setPortletMode(PortletMode.EDIT);
			xml.append("<edit-url>").append(ErrorUtility.escape(edit.toString())).append("</edit-url>");
		} catch (Exception e) {
			// no edit link when the container refuses the mode
		}
		xml.append("</credentials-required>");
		ErrorUtility.write(response, xml);
		return true;
	}

	public static void doEditCredentials(RenderRequest request, RenderResponse response, Map credentials)
	{
		doEditCredentials(request, response, credentials, true);
	}

	/** Renders the credential form; with authRequired false it tells the user none is needed. */
	public static void doEditCredentials(RenderRequest request, RenderResponse response, Map credentials,
		boolean authRequired)
	{
		StringBuffer xml = new StringBuffer("<credentials-form required=\"").append(authRequired).append("\">");
		if (authRequired) {
			PortletURL action = response.createActionURL();
			xml.append("<action-url>").append(ErrorUtility.escape(action.toString())).append("</action-url>");
			xml.append("<action-param>").append(PARAM_ACTION).append("</action-param>");
			xml.append("<confirm-param>").append(PARAM_CONFIRM).append("</confirm-param>");
			for (int i = 0; i < FIELDS.length; i++) {
				String pref = (String) credentials.get(FIELDS[i] + "Preference");
				if (pref == null)
					continue;
				xml.append("<field type=\"").append(FIELDS[i].toLowerCase()).append("\" name=\"")
					.append(ErrorUtility.escape(pref)).append("\"><label>")
					.append(ErrorUtility.escape(display(credentials, FIELDS[i]))).append("</label>");
				// The stored password is never written back into the form.
				if (!"Password".equals(FIELDS[i]))
					xml.append("<value>").append(ErrorUtility.escape(getCredentialValue(request, pref))).append("</value>");
				xml.append("</field>");
			}
			String message = request.getParameter(PARAM_MESSAGE);
			if (message != null)
				xml.append("<message>").append(ErrorUtility.escape(message)).append("</message>");
		}
		xml.append("</credentials-form>");
		ErrorUtility.write(response, xml);
	}

	/**
	 * Stores the credentials posted by the form. Returns true when it stored them; false when the
	 * action is not the credential form's, so the portlet handles it itself, or when the form's
	 * fields are refused and the portlet stays in edit mode with the message.
	 */
	public static boolean processActionCredentials(ActionRequest request, ActionResponse response, Map credentials)
		throws PortletException, IOException
	{
		// Only the credential form posts this parameter; any other action is left to the portlet.
		if (request.getParameter(PARAM_ACTION) == null)
			return false;

		String pwdPref = (String) credentials.get("PasswordPreference");
		String password = pwdPref == null ? null : request.getParameter(pwdPref);
		for (int i = 0; i < FIELDS.length; i++) {
			String pref = (String) credentials.get(FIELDS[i] + "Preference");
			// Every named field must be non-empty before any value is set, so a refused form
			// stores nothing.
			if (pref != null && ValidatorUtil.isEmpty(request.getParameter(pref))) {
				stayInEdit(response, "credential.input.validation.all.fields.required");
				return false;
			}
		}
		String confirm = request.getParameter(PARAM_CONFIRM);
		// The confirmation is only checked when the form sent one.
		if (password != null && confirm != null && !password.equals(confirm)) {
			stayInEdit(response, "credential.input.validation.password.mismatch");
			return false;
		}

		PortletPreferences prefs = request.getPreferences();
		for (int i = 0; i < FIELDS.length; i++) {
			String pref = (String) credentials.get(FIELDS[i] + "Preference");
			if (pref != null)
				prefs.setValue(pref, request.getParameter(pref));
		}
		// store() persists the values and may throw ValidatorException, which is a
		// PortletException.
		prefs.store();
		return true;
	}

	private static void stayInEdit(ActionResponse response, String message) throws PortletException
	{
		response.setRenderParameter(PARAM_MESSAGE, message);
		response.setPortletMode(PortletMode.EDIT);
	}

	private static String display(Map credentials, String field)
	{
		Object label = credentials.get(field + "Display");
		// Falls back to the field name, for example "Username".
		return label != null ? label.toString() : field;
	}
}
