package com.novell.pwdmgt.core.pwdsync;

import com.netiq.common.i18n.client.GwtBundleId;
import com.netiq.common.i18n.client.GwtMsgKey0Arg;
import com.netiq.common.i18n.client.GwtMsgKey1Arg;

/**
 * Message keys for the password sync status admin portlet; each key string must match the bundle
 * entry it looks up.
 */
public interface IPasswordSyncStatusAdminRsrc {

  /**
   * The id names the bundle backing these keys, so renaming it breaks every lookup.
   */
  static final GwtBundleId GWT_BUNDLE_ID =
      new GwtBundleId("com_novell_pwdmgt_core_pwdsync_PasswordSyncStatusAdminRsrc");

  /**
   * Key name under which the bundle's locale entry is stored.
   */
  static final String BUNDLE_LOCALE = new String("BUNDLE_LOCALE");

  //ignore
  public static final GwtMsgKey0Arg ERROR_CONSTRUCT_BEAN = new GwtMsgKey0Arg(
      "ERROR_CONSTRUCT_BEAN");

  //ignore
  public static final GwtMsgKey0Arg INVALID_DEPENDENT_DRIVER = new GwtMsgKey0Arg(
      "INVALID_DEPENDENT_DRIVER");

  //ignore
  public static final GwtMsgKey0Arg INVALID_GUID = new GwtMsgKey0Arg("INVALID_GUID");

  //Portlet specific resources access
  //ignore
  public static final GwtMsgKey0Arg JAVAX_PORTLET_DESCRIPTION = new GwtMsgKey0Arg(
      "javax.portlet.description");

  //ignore
  public static final GwtMsgKey0Arg JAVAX_PORTLET_DISPLAY_NAME = new GwtMsgKey0Arg(
      "javax.portlet.display-name");

  //ignore
  public static final GwtMsgKey0Arg JAVAX_PORTLET_KEYWORDS = new GwtMsgKey0Arg(
      "javax.portlet.keywords");

  //ignore
  public static final GwtMsgKey0Arg JAVAX_PORTLET_SHORT_TITLE = new GwtMsgKey0Arg(
      "javax.portlet.short-title");

  //ignore
  public static final GwtMsgKey0Arg JAVAX_PORTLET_TITLE = new GwtMsgKey0Arg("javax.portlet.title");

  //AppData specific resources access
  //ignore
  public static final GwtMsgKey0Arg CONFIRM_DELETION = new GwtMsgKey0Arg("CONFIRM_DELETION");

  //ignore
  public static final GwtMsgKey0Arg ERROR_APP_EXISTS = new GwtMsgKey0Arg("ERROR_APP_EXISTS");

  /**
   * Error when adding a new syncApp.
   * <p>
   * <b>Category: </b>Password Sync Excepton <br />
   * <b>UA Message: </b>Failed to add syncApp<br />
   * <b>Description:</b> The exception returned by the underlying system. <br />
   * <b>Cause:</b> The exception returned by the underlying system. <br />
   * <b>Action:</b> Verify that the application server and all servers hosting the desktop is
   * running and connected, and the operation is supported. <br />
   * 
   */
  public static final GwtMsgKey0Arg ERROR_ADD_APP = new GwtMsgKey0Arg("ERROR_ADD_APP");

  /**
   * Error getting syncApp count.
   * <p>
   * <b>Category: </b>Password Sync Excepton <br />
   * <b>UA Message: </b>Failed to get app count<br />
   * <b>Description:</b> The exception returned by the underlying system. <br />
   * <b>Cause:</b> The exception returned by the underlying system. <br />
   * <b>Action:</b> Verify that the application server and all servers hosting the desktop is
   * running and connected, and the operation is supported. <br />
   * 
   */
  public static final GwtMsgKey0Arg ERROR_GETTING_APP_COUNT = new GwtMsgKey0Arg(
      "ERROR_GETTING_APP_COUNT");

  //ignore
  public static final GwtMsgKey0Arg ERROR_IMAGE_SIZE = new GwtMsgKey0Arg("ERROR_IMAGE_SIZE");

  //ignore
  public static final GwtMsgKey0Arg ERROR_IMAGE_TYPE = new GwtMsgKey0Arg("ERROR_IMAGE_TYPE");

  //ignore
  public static final GwtMsgKey0Arg ERROR_IMAGE_UPLOAD = new GwtMsgKey0Arg("ERROR_IMAGE_UPLOAD");

  //ignore
  public static final GwtMsgKey0Arg ERROR_IN_PROCESSACTION = new GwtMsgKey0Arg(
      "ERROR_IN_PROCESSACTION");

  //ignore
  public static final GwtMsgKey0Arg ERROR_IN_DOVIEW = new GwtMsgKey0Arg("ERROR_IN_DOVIEW");

  /**
   * Error when trying to remove an app.
   * <p>
   * <b>Category: </b>Password Sync Excepton <br />
   * <b>UA Message: </b>Failed to remove syncApp<br />
   * <b>Description:</b> The exception returned by the underlying system. <br />
   * <b>Cause:</b> The exception returned by the underlying system. <br />
   * <b>Action:</b> Verify that the application server and all servers hosting the desktop is
   * running and connected, and the operation is supported. <br />
   * 
   */
  public static final GwtMsgKey0Arg ERROR_REMOVE_APP = new GwtMsgKey0Arg("ERROR_REMOVE_APP");

  //ignore
  public static final GwtMsgKey0Arg ERROR_UPDATE_SETTINGS = new GwtMsgKey0Arg(
      "ERROR_UPDATE_SETTINGS");

  //User input validation resources access
  /**
   * Error when an uploaded app image file name is rejected because of its extension.
   */
  public static final GwtMsgKey0Arg ERR_DOUBLE_EXTN_TYPE = new GwtMsgKey0Arg("ERR_DOUBLE_EXTN_TYPE");

  //ignore
  public static final GwtMsgKey0Arg ERR_INVALID_PARM = new GwtMsgKey0Arg("ERR_INVALID_PARM");

  /**
   * The configuration properties could not be loaded.
   * <p>
   * <b>Category: </b>Passwordsync Error <br />
   * <b>UA Message: </b>Cannot load from properties file.<br />
   * <b>Description:</b> Properties file cannot load.<br />
   * <b>Action:</b> Verify that the properties file exists, is not corrupted, and
   * is on the java classpath.<br />
   * 
   */
  public static final GwtMsgKey0Arg ERR_LOAD_CONFIG_PROP = new GwtMsgKey0Arg("ERR_LOAD_CONFIG_PROP");

  /**
   * Non-valid argument for a method. The first argument is the argument that was rejected.<br />
   * <p>
   * <b>Category: </b>Validator <br />
   * <b>Description:</b> A non-accepted argument has been passed to method.<br />
   * <b>Cause:</b> The method is not accepting the argument.<br />
   * <b>Action:</b> Verify that the arguments are correct.<br />
   * 
   */
  public static final GwtMsgKey1Arg ERR_METHOD_ARG_NOT_VALID = new GwtMsgKey1Arg(
      "ERR_METHOD_ARG_NOT_VALID");

  /**
   * Non-valid variable(s)to be initialized with some values. The first argument is the
   * variable.<br />
   * <p>
   * <b>Category: </b>Validator <br />
   * <b>UA Message: </b>Invalid Argument: an invalid variable {0}<br />
   * <b>ApI Message: </b>Invalid Argument: {0} is not a valid variable.<br />
   * <b>Description:</b> A non-accepted variable.<br />
   * <b>Cause:</b> The method is not accepting the argument.<br />
   * <b>Action:</b> Verify that the variables are correct.<br />
   * 
   */
  public static final GwtMsgKey1Arg ERR_METHOD_VAR_NOT_VALID = new GwtMsgKey1Arg(
      "ERR_METHOD_VAR_NOT_VALID");

  //ignore
  public static final GwtMsgKey0Arg ERR_UPDATE_CONFIG_PROP = new GwtMsgKey0Arg(
      "ERR_UPDATE_CONFIG_PROP");

  //ignore
  public static final GwtMsgKey0Arg EMPTY_IMAGE_UPLOAD = new GwtMsgKey0Arg("EMPTY_IMAGE_UPLOAD");

  /**
   * Confirmation message string when an app is added.<br />
   * <p>
   * <b>Category: </b>SyncApp <br />
   * 
   */
  public static final GwtMsgKey0Arg SUCCESSFULLY_ADDED_APP = new GwtMsgKey0Arg(
      "SUCCESSFULLY_ADDED_APP");

  /**
   * Confirmation message string when an app is removed.<br />
   * <p>
   * <b>Category: </b>SyncApp <br />
   * <b>UA Message: </b>Confirm an app removal.<br />
   * <b>Description:</b> SyncApp for an application.<br />
   * <b>Cause:</b> An application will be removed.<br />
   * <b>Action:</b> Confirm an app removal.<br />
   * 
   */
  public static final GwtMsgKey0Arg SUCCESSFULLY_REMOVED_APP = new GwtMsgKey0Arg(
      "SUCCESSFULLY_REMOVED_APP");

  /**
   * Confirmation message string when settings is updated.<br />
   * <p>
   * <b>Category: </b>SyncApp <br />
   * <b>UA Message: </b>Confirm an app update.<br />
   * <b>Description:</b> SyncApp for an application.<br />
   * <b>Cause:</b> An application will be updated.<br />
   * <b>Action:</b> Confirm an app update.<br />
   * 
   */
  public static final GwtMsgKey0Arg SUCCESSFULLY_UPDATED_SETTINGS = new GwtMsgKey0Arg(
      "SUCCESSFULLY_UPDATED_SETTINGS");

}
