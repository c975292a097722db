package com.novell.afw.portlet.core;

import com.netiq.common.i18n.client.GwtBundleId;
import com.netiq.common.i18n.client.GwtMsgKey0Arg;
import com.netiq.common.i18n.client.GwtMsgKey1Arg;
import com.netiq.common.i18n.client.GwtMsgKey2Arg;

/**
 * Message keys for portlet core exceptions; the numeric keys are the ids looked up in the bundle,
 * so changing one breaks its existing translations.
 */
public interface IEboPortletCoreExcRsrc {

  static final GwtBundleId GWT_BUNDLE_ID =
      new GwtBundleId("com_novell_afw_portlet_core_EboPortletCoreExcRsrc");

  /**
   * Key name under which the bundle's locale entry is stored.
   */
  static final String BUNDLE_LOCALE = new String("BUNDLE_LOCALE");

//ignore
static final GwtMsgKey0Arg MALFORMED_URL = new GwtMsgKey0Arg("MALFORMED_URL");
//ignore
static final GwtMsgKey0Arg STORE_PARAM_EXCEPTION = new GwtMsgKey0Arg("STORE_PARAM_EXCEPTION");
//ignore
static final GwtMsgKey0Arg READONLY_EXCEPTION = new GwtMsgKey0Arg("READONLY_EXCEPTION");
//ignore
static final GwtMsgKey1Arg INIT_ERROR = new GwtMsgKey1Arg("INIT_ERROR");

/**
   * Failure to retrieve the preference from the portation request. first argument is the
   * name/xpath.
   * 
   * <p>
   * <b>Category: </b>Generic Runtime <br />
   * <b>Parameters&nbsp;as&nbsp;emailText:</b> {0} preference name/xpath
   * <b>Parameters&nbsp;as&nbsp;subjectLine:</b> Preference Not Found <br />
   * <b>Description:</b> Failed to access or locate preference. <br />
   * <b>Cause:</b> This typically occurs because the configuraiton is corrupt or faulty. <br />
   * <b>Action:</b> Fix the configuration or contact support. <br />
   * 
   */
  static final GwtMsgKey1Arg ERR_SCOPEDPATH_PORTLET_PREFERENCE = new GwtMsgKey1Arg("500");

  /**
   * Failure to retrieve the html from the known model. first argument is the model, second is the
   * exception message.
   * 
   * <p>
   * <b>Category: </b>Portlet Factory Runtime <br />
   * <b>Parameters&nbsp;as&nbsp;emailText:</b> {0} preference name/xpath, {1} exception message
   * <b>Parameters&nbsp;as&nbsp;subjectLine:</b> Resource Not Found <br />
   * <b>Description:</b> Failed to access resource. <br />
   * <b>Cause:</b> This typically occurs because the configuraion is corrupt or faulty. <br />
   * <b>Action:</b> Fix the configuration or contact support. <br />
   * 
   */
  static final GwtMsgKey2Arg ERR_RESOURCE_NOT_FOUND = new GwtMsgKey2Arg("501");

  /**
   * The portlet with the given handle could not be found in the current running portlet instances
   * tree.
   * <p>
   * <b>Category: </b>Generic Runtime <br />
   * <b>Parameters&nbsp;as&nbsp;emailText:</b> {0} portlet handle <b>Parameters&nbsp;as&nbsp;
   * subjectLine:</b> Runtime Portlet Error <br />
   * <b>Description:</b> Generic error for runtime portlets operations. <br />
   * <b>Cause:</b> This is typically produced by an invalid runtime portlet requrest. <br />
   * <b>Action:</b> Correct the application preferences and restart. <br />
   * 
   */
  static final GwtMsgKey1Arg ERR_INVALID_RUNTIME_PORTLET = new GwtMsgKey1Arg("1");

  /**
   * There is an error in the configuration definitation of a runtime portlet. Argument 0 is the
   * portlet name.
   * <p>
   * <b>Category: </b>Generic Runtime <br />
   * <b>Parameters&nbsp;as&nbsp;emailText:</b> {0} portlet handle <b>Parameters&nbsp;as&nbsp;
   * subjectLine:</b> Runtime Portlet Error <br />
   * <b>Description:</b> Generic error for runtime portlets operations. <br />
   * <b>Cause:</b> This is typically produced by an invalid runtime portlet requrest. <br />
   * <b>Action:</b> Correct the application preferences and restart. <br />
   * 
   */
  static final GwtMsgKey1Arg ERR_RUNTIME_PORTLET = new GwtMsgKey1Arg("2");

  /**
   * The parent portlet with the given handle could not be found in the current running portlet
   * instances tree.
   * <p>
   * <b>Category: </b>Generic Runtime <br />
   * <b>Parameters&nbsp;as&nbsp;emailText:</b> {0} parent portlet handle <b>Parameters&nbsp;as&nbsp;
   * subjectLine:</b> Runtime Portlet Error <br />
   * <b>Description:</b> Generic error for runtime portlets operations. <br />
   * <b>Cause:</b> This is typically produced by an invalid runtime portlet requrest. <br />
   * <b>Action:</b> Correct the application preferences or configuration and restart. <br />
   * 
   */
  static final GwtMsgKey1Arg ERR_INVALID_PARENT_PORTLET_HANDLE = new GwtMsgKey1Arg("50");

  /**
   * The portlet with the given handle could not be found in the current running portlet instances
   * tree.
   * <p>
   * <b>Category: </b>Generic Runtime <br />
   * <b>Parameters&nbsp;as&nbsp;emailText:</b> {0} portlet handle <b>Parameters&nbsp;as&nbsp;
   * subjectLine:</b> Runtime Portlet Error <br />
   * <b>Description:</b> Generic error for runtime portlets operations. <br />
   * <b>Cause:</b> This is typically produced by an invalid runtime portlet requrest. <br />
   * <b>Action:</b> Correct the application preferences or configuration and restart. <br />
   * 
   */
  static final GwtMsgKey1Arg ERR_INVALID_PORTLET_HANDLE = new GwtMsgKey1Arg("51");

  /**
   * The system is missing a required setting. The first argument is corresponding setting name.
   * <p>
   * <b>Category: </b>Portletfactory Configuration <br />
   * <b>Parameters&nbsp;as&nbsp;emailText:</b> {0} property <b>Parameters&nbsp;as&nbsp;
   * subjectLine:</b> Missing Setting <br />
   * <b>Description:</b> The system is missing a required setting. <br />
   * <b>Cause:</b> The setting may have been deleted or corrupted, or it never existed. <br />
   * <b>Action:</b> Contact Support to resolve this issue. <br />
   * 
   */
  static final GwtMsgKey1Arg ERR_PORTLET_MODEL_NOT_FOUND = new GwtMsgKey1Arg("301");

  /**
   * Could not find class for portlet by fully qualified classname. First argument is the portlet
   * name.
   * <p>
   * <b>Category: </b>Portletfactory Configuration <br />
   * <b>Parameters&nbsp;as&nbsp;emailText:</b> {0} portlet <b>Parameters&nbsp;as&nbsp;subjectLine:
   * </b> Missing Setting <br />
   * <b>Description:</b> The system is missing a required setting. <br />
   * <b>Cause:</b> The setting may have been deleted or corrupted, or it never existed. <br />
   * <b>Action:</b> Contact Support to resolve this issue. <br />
   * 
   */
  static final GwtMsgKey1Arg ERR_PORTLET_CLASSNAME_NOT_FOUND = new GwtMsgKey1Arg("300");

  /**
   * Could not initialize a new portlet. First argument is the portlet name.
   * <p>
   * <b>Category: </b>Generic Runtime <br />
   * <b>Parameters&nbsp;as&nbsp;emailText:</b> {0} portlet name <b>Parameters&nbsp;as&nbsp;
   * subjectLine:</b> Can't Initialize Portlet <br />
   * <b>Description:</b> Failed to initialize portlet with given handle. <br />
   * <b>Cause:</b> This is typically caused because the runtime portlet does not exits. <br />
   * <b>Action:</b> Correct the application preferences or configuration && restart. <br />
   * 
   */
  static final GwtMsgKey1Arg ERR_PORTLET_INIT = new GwtMsgKey1Arg("302");

  /**
   * Could not find class for portlet by because of an exception. First argument is the portlet
   * name, second is exception message.
   * <p>
   * <b>Category: </b>Portletfactory Configuration <br />
   * <b>Parameters&nbsp;as&nbsp;emailText:</b> {0} portlet, {1} exception name
   * <b>Parameters&nbsp;as&nbsp;subjectLine:</b> Missing Setting <br />
   * <b>Description:</b> The system is missing a required setting. <br />
   * <b>Cause:</b> The setting may have been deleted or corrupted, or it never existed. <br />
   * <b>Action:</b> Contact Support to resolve this issue. <br />
   * 
   */
  static final GwtMsgKey2Arg ERR_PORTLET_CLASS_NOT_FOUND = new GwtMsgKey2Arg("303");

  /**
   * All the portlets will need to call a zero argument constructor, this error is thrown if it is
   * missing. First argument is the portlet name.
   * <p>
   * <b>Category: </b>Portletfactory Configuration <br />
   * <b>Parameters&nbsp;as&nbsp;emailText:</b> {0} portlet <b>Parameters&nbsp;as&nbsp;subjectLine:
   * </b> Missing Setting <br />
   * <b>Description:</b> The system is missing a required setting. <br />
   * <b>Cause:</b> The setting may have been deleted or corrupted, or it never existed. <br />
   * <b>Action:</b> Contact Support to resolve this issue. <br />
   * 
   */
  static final GwtMsgKey1Arg ERR_PORTLET_ILLEGAL_ACCESS = new GwtMsgKey1Arg("304");

  /**
   * All the portlets will need to call a zero argument constructor, this error is thrown if it is
   * missing. First argument is the portlet name, second is exception message.
   * <p>
   * <b>Category: </b>Portletfactory Configuration <br />
   * <b>Parameters&nbsp;as&nbsp;emailText:</b> {0} portlet, {1} exception name
   * <b>Parameters&nbsp;as&nbsp;subjectLine:</b> Missing Setting <br />
   * <b>Description:</b> The system is missing a required setting. <br />
   * <b>Cause:</b> The setting may have been deleted or corrupted, or it never existed. <br />
   * <b>Action:</b> Contact Support to resolve this issue. <br />
   * 
   */
  static final GwtMsgKey2Arg ERR_PORTLET_INSTANTIATION = new GwtMsgKey2Arg("305");

  /**
   * Portal portlet prefs contained a null or empty Preference name attribute (pref.getValue() of
   * each of the Portal Preference elements in the compositeRootValue tree)
   * <p>
   * <b>Category: </b>Portletfactory User <br />
   * <b>Parameters&nbsp;as&nbsp;emailText:</b> {0} Null pref attribute
   * <b>Parameters&nbsp;as&nbsp;subjectLine:</b> XML Format Error <br />
   * <b>Description:</b> The portlet preferences are in error. <br />
   * <b>Cause:</b> A user may have modified the preferences outside of the application. <br />
   * <b>Action:</b> Contact support to resolve this issue. <br />
   * 
   */
  static final GwtMsgKey0Arg ERR_PREF_IS_FINAL = new GwtMsgKey0Arg("110");

  /**
   * Preference value does not match regular expression validation for a Boolean. Suspect message
   * is 'Regular expression did not match, preference value is missing or is not a valid Boolean'.
   * <p>
   * <b>Category: </b>Portletfactory User <br />
   * <b>Parameters&nbsp;as&nbsp;emailText:</b> {0} Null pref attribute
   * <b>Parameters&nbsp;as&nbsp;subjectLine:</b> XML Format Error <br />
   * <b>Description:</b> The portlet preferences are in error. <br />
   * <b>Cause:</b> A user may have modified the preferences outside of the application. <br />
   * <b>Action:</b> Contact support to resolve this issue. <br />
   * 
   */
  static final GwtMsgKey1Arg ERR_PREF_VALIDATION_BOOLEAN = new GwtMsgKey1Arg("100");

  /**
   * Preference value does not match regular expression validation for a Boolean. Suspect message
   * is 'Regular expression did not match, preference value is missing or is not a valid Boolean'.
   * <p>
   * <b>Category: </b>Portletfactory User <br />
   * <b>Parameters&nbsp;as&nbsp;emailText:</b> {0} Null pref attribute
   * <b>Parameters&nbsp;as&nbsp;subjectLine:</b> XML Format Error <br />
   * <b>Description:</b> The portlet preferences are in error. <br />
   * <b>Cause:</b> A user may have modified the preferences outside of the application. <br />
   * <b>Action:</b> Contact support to resolve this issue. <br />
   * 
   */
  static final GwtMsgKey2Arg ERR_PREF_VALIDATION_INTEGER = new GwtMsgKey2Arg("101");

  /**
   * The preference has infinite digits but no decimal point
   * 
   * <p>
   * <b>Category: </b>Portletfactory User <br />
   * <b>Parameters&nbsp;as&nbsp;emailText:</b> {0} Null pref attribute
   * <b>Parameters&nbsp;as&nbsp;subjectLine:</b> XML Format Error <br />
   * <b>Description:</b> The portlet preferences are in error. <br />
   * <b>Cause:</b> A user may have modified the preferences outside of the application. <br />
   * <b>Action:</b> Contact support to resolve this issue. <br />
   * 
   */
  static final GwtMsgKey1Arg ERR_PREF_VALIDATION_INTEGER_BAD_NUMBER = new GwtMsgKey1Arg("102");

  /**
   * A selection validation failed due to a 'bad regex' parameter, this first argument is the
   * preference name, the second argument is the 'bad regex' value.
   * 
   * <p>
   * <b>Category: </b>Portletfactory Configuration <br />
   * <b>Parameters&nbsp;as&nbsp;emailText:</b> {0} pref, {1} regex
   * <b>Parameters&nbsp;as&nbsp;subjectLine:</b> Illegal Validator States <br />
   * <b>Description:</b> The checked properties for are illegal. <br />
   * <b>Cause:</b> The validators are either corrupted, or contains illegal characters. <br />
   * <b>Action:</b> Make sure the validators don't contain any illegal commands. <br />
   * 
   */
  static final GwtMsgKey2Arg ERR_PREF_VALIDATION_SELECT = new GwtMsgKey2Arg("103");

  /**
   * Cannot have a multivalue preference using an integer regular expr.
   * 
   * <p>
   * <b>Category: </b>Portletfactory Configuration <br />
   * <b>Parameters&nbsp;as&nbsp;emailText:</b> {0} Preference Name
   * <b>Parameters&nbsp;as&nbsp;subjectLine:</b> Illegal Preference Perty <br />
   * <b>Description:</b> The preference is illegal. <br />
   * <b>Cause:</b> This is a programming error. <br />
   * <b>Action:</b> Correct the application preferences and restart. <br />
   * 
   */
  static final GwtMsgKey1Arg ERR_PREF_VALIDATION_NO_MULTIVALUE = new GwtMsgKey1Arg("105");

  /**
   * The preference name is a duplicate, this preference name is already used in the currenty
   * runtime portlet preferences.
   * 
   * <p>
   * <b>Category: </b>Portletfactory Configuration <br />
   * <b>Parameters&nbsp;as&nbsp;emailText:</b> {0} Null pref attribute
   * <b>Parameters&nbsp;as&nbsp;subjectLine:</b> XML Format Error <br />
   * <b>Description:</b> The portlet preferences are in error. <br />
   * <b>Cause:</b> A user may have modified the preferences outside of the application. <br />
   * <b>Action:</b> Contact support to resolve this issue. <br />
   * 
   */
  static final GwtMsgKey1Arg ERR_PREFS_DUPLICATE = new GwtMsgKey1Arg("120");

  /**
   * The preference name is a duplicate, this preference name is second or later occurance of this
   * preference name in currenty runtime portlet preferences.
   * 
   * <p>
   * <b>Category: </b>Portletfactory Configuration <br />
   * <b>Parameters&nbsp;as&nbsp;emailText:</b> {0} Null pref attribute
   * <b>Parameters&nbsp;as&nbsp;subjectLine:</b> XML Format Error <br />
   * <b>Description:</b> The portlet preferences are in error. <br />
   * <b>Cause:</b> A user may have modified the preferences outside of the application. <br />
   * <b>Action:</b> Contact support to resolve this issue. <br />
   * 
   */
  static final GwtMsgKey1Arg ERR_PREFS_BAD_TYPE = new GwtMsgKey1Arg("121");

  /**
   * The preference name is in error, attempt to set a non-existent preference.
   * 
   * <p>
   * <b>Category: </b>Portletfactory Configuration <br />
   * <b>Parameters&nbsp;as&nbsp;emailText:</b> {0} Null pref attribute
   * <b>Parameters&nbsp;as&nbsp;subjectLine:</b> XML Format Error <br />
   * <b>Description:</b> The portlet preferences are in error. <br />
   * <b>Cause:</b> A user may have modified the preferences outside of the application. <br />
   * <b>Action:</b> Contact support to resolve this issue. <br />
   * 
   */
  static final GwtMsgKey1Arg ERR_PREFS_NON_EXISTENT = new GwtMsgKey1Arg("122");

  /**
   * The preference name is in error, attempt to modify a non-modifiable (ie: final) preference.
   * 
   * <p>
   * <b>Category: </b>Portletfactory Configuration <br />
   * <b>Parameters&nbsp;as&nbsp;emailText:</b> {0} Null pref attribute
   * <b>Parameters&nbsp;as&nbsp;subjectLine:</b> XML Format Error <br />
   * <b>Description:</b> The portlet preferences are in error. <br />
   * <b>Cause:</b> A user may have modified the preferences outside of the application. <br />
   * <b>Action:</b> Contact support to resolve this issue. <br />
   * 
   */
  static final GwtMsgKey1Arg ERR_PREFS_NOT_MODIFIABLE = new GwtMsgKey1Arg("123");

  /**
   * The String does not map to the XML that was exepected.
   * 
   * <p>
   * <b>Category: </b>Portletfactory Configuration <br />
   * <b>Parameters&nbsp;as&nbsp;emailText:</b> {0} Null pref attribute
   * <b>Parameters&nbsp;as&nbsp;subjectLine:</b> XML Format Error <br />
   * <b>Description:</b> The portlet preferences are in error. <br />
   * <b>Cause:</b> A user may have modified the preferences outside of the application. <br />
   * <b>Action:</b> Contact support to resolve this issue. <br />
   * 
   */
  static final GwtMsgKey0Arg ERR_XML_MARHSALL = new GwtMsgKey0Arg("124");

  /**
   * A validator was defined using an attribute that contained an illegal class name.
   * 
   * <p>
   * <b>Category: </b>Portletfactory Configuration <br />
   * <b>Parameters&nbsp;as&nbsp;emailText:</b> {0} class name
   * <b>Parameters&nbsp;as&nbsp;subjectLine:</b> Illegal Validator <br />
   * <b>Description:</b> The checked properties for are illegal. <br />
   * <b>Cause:</b> The validators are either corrupted, or contains illegal characters. <br />
   * <b>Action:</b> Make sure the validators don't contain any illegal commands. <br />
   * 
   */
  static final GwtMsgKey1Arg ERR_VALIDATOR_CLASS_NOT_FOUND = new GwtMsgKey1Arg("130");

  /**
   * A validator was defined using a class that could not be instanced, from legal class names.
   * 
   * <p>
   * <b>Category: </b>Portletfactory Configuration <br />
   * <b>Parameters&nbsp;as&nbsp;emailText:</b> {0} class name
   * <b>Parameters&nbsp;as&nbsp;subjectLine:</b> Illegal Validator Creation <br />
   * <b>Description:</b> The validator class could not be created. <br />
   * <b>Cause:</b> The validators are either corrupted, or contains illegal characters. <br />
   * <b>Action:</b> Make sure the validators don't contain any illegal commands. <br />
   * 
   */
  static final GwtMsgKey1Arg ERR_VALIDATOR_CREATION_ERROR = new GwtMsgKey1Arg("131");

  /**
   * A validator was defined using an attribute that contained a legal class name which was not the
   * proper format to be a validator.
   * 
   * <p>
   * <b>Category: </b>Portletfactory Configuration <br />
   * 
   */
  static final GwtMsgKey2Arg ERR_VALIDATOR_NOT_PROPER_TYPE = new GwtMsgKey2Arg("132");

  /**
   * The current context does not have write permission, a user with write permission must be
   * logged in. The argument 0 is the context configuration id that denies write permssions.
   * <p>
   * <b>Category: </b>Portal Administration <br />
   * <b>UA Message: </b>A user with write permission must be logged in.<br />
   * <b>ApI Message: </b>The current context does not have Write permission <br />
   * <b>Description:</b> An portal admin API was run with the current user context has no administrator
   * permissions. <br />
   * <b>Cause:</b> This is because either the current user context has 'read only' admin rights or
   * no admin rights at all. <br />
   * <b>Action:</b> Log in with a user that has write permission. <br />
   * 
   */
  static final GwtMsgKey1Arg ERR_WRITE_PERMISSION_REQUIRED = new GwtMsgKey1Arg("202");

  /**
   * All API calls must provide an Entitlement Based Context (EboContext). The context that was
   * supplied was not an EboContext.
   * <p>
   * <b>Category: </b>Serivices and Resources <br />
   * <b>UA Message: </b>An error occurred while attempting to perform an
   * operation.<br />
   * <b>ApI Message: </b>All API calls must provide an EboContext, the context supplied was not an
   * EboContext. <br />
   * <b>Description:</b> All API calls must provide an EboContext. <br />
   * <b>Cause:</b> This is because the provided context was not an EboContext. <br />
   * <b>Action:</b> Contact Support. <br />
   * 
   */
  static final GwtMsgKey0Arg ERR_GET_HTTP_SESSION = new GwtMsgKey0Arg("400");

  /**
   * Low level method to test for authentication. If the user has not authenticated, this message
   * is thrown as a UnauthenticatedException. It is also throw when there is a malformed login, and
   * from other API providers to indicate an unspecified problem occurred during authentication.
   * <p>
   * <b>Category: </b><br />
   * <b>UA Message: </b><br />
   * <b>ApI Message: </b> <br />
   * <b>Description:</b> An authentication problem occurred, see exception message for
   * specifics. <br />
   * <b>Cause:</b> This is because an invalid or not logged in user context is present. <br />
   * <b>Action:</b> Log in with a user that has write permission. <br />
   * 
   */
  static final GwtMsgKey0Arg ERR_AUTHENTICATION_REQUIRED = new GwtMsgKey0Arg("210");

  /**
   * Low level method to test for Admin permissions. If the user has the correct system admin
   * permissions, this message is thrown as a UnauthenticatedException.
   * <p>
   * <b>Category: </b><br />
   * <b>UA Message: </b><br />
   * <b>ApI Message: </b> <br />
   * <b>Description:</b> Admin permission is required to access this resource, the context either
   * does not represent a system admin principal, or does not represent a user account of any
   * type. <br />
   * <b>Cause:</b> This is because a non admin user context is present. <br />
   * <b>Action:</b> Log in with a user that has write permission. <br />
   * 
   */
  static final GwtMsgKey0Arg ERR_ADMIN_PERMISSION_REQUIRED = new GwtMsgKey0Arg("200");

}
