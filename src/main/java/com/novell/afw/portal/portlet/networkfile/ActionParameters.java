/*
 * Turns the parameters of one portlet action request into a read-only set of values. The
 * constructor reads the plain form fields once, then picks a single action code, which callers
 * read back through the getters. An explicit "action" parameter wins; only when it is absent does
 * the constructor check which image submit button was pressed, testing button names in a fixed
 * order and taking the first one present. When neither source matches, the action stays
 * ACTION_NONE, the default value 0 of an int field. With debug logging on, every parameter is
 * logged, with the session password masked.
 */
package com.novell.afw.portal.portlet.networkfile;

import com.novell.afw.portal.portlet.networkfile.logging.Log;
import com.novell.afw.portal.portlet.networkfile.logging.LogFactory;

import java.util.Enumeration;

import javax.portlet.ActionRequest;
import javax.portlet.PortletRequest;

/**
 * An action requires state information everytime a new action takes place. Action state can be obtained from form parameters that are submitted to the portlet.
 * The ActionParameters class encapsulates processing of the raw parameters passed to portlet from the form.
 * 
 */

public class ActionParameters
{
  /**
   * Action codes returned by getAction; each value is distinct, and 0 is also the value an unset
   * int field holds, so a request naming no known action reads as ACTION_NONE.
   */
  public static final int ACTION_NONE = 0;

  public static final int ACTION_SHOW_FILE = 1;

  public static final int ACTION_SHOW_DIRECTORY = 2;

  public static final int ACTION_SHOW_VOLUME = 3;

  public static final int ACTION_UP_DIRECTORY = 4;

  public static final int ACTION_CHANGE_DIRECTORY = 5;

  public static final int ACTION_ADD_SHORTCUT = 6;

  public static final int ACTION_REMOVE_SHORTCUT = 7;

  public static final int ACTION_DELETE_FILES = 8;

  public static final int ACTION_UPLOAD_FILE = 9;

  public static final int ACTION_CREATE_DIRECTORY = 10;

  public static final int ACTION_CREATE_DIRECTORY_CREATE = 11;

  public static final int ACTION_LOAD_FILE = 12;

  public static final int ACTION_DELETE_FILES_CONFIRM = 13;
  
  public static final int ACTION_CHANGE_DESTINATION = 14;
  public static final int ACTION_HIDE_CHANGE_DESTINATION = 15;
  public static final int ACTION_SHOW_CHANGE_DESTINATION = 16;
  public static final int ACTION_CANCEL = 17;
  
  /**
   * Request parameter names for the plain form fields read by the constructor; each is read with
   * getParameter, except fileList, which collects every submitted value.
   */
  private static final String NAME_PARAMETER = "name";

  private static final String PATH_PARAMETER = "path";

  private static final String DIRECTORY_NAME_PARAMETER = "directoryName";

  private static final String NEW_PATH_PARAMETER = "newPath";

  private static final String FILE_LIST_PARAMETER = "fileList";

  private static final String ACTION_PARAMETER = "action";
  
  private static final String SESSION_USER_PARAMETER = "sessionUser";
  
  private static final String SESSION_PASSWORD_PARAMETER = "sessionPassword";
  
  private static final String SESSION_DESTINATION_PARAMETER = "sessionDestination";
 
  /**
   * Image submit buttons send their click position as name.x and name.y, so the constructor tests
   * for the .x name to learn which button was pressed; the parameter's value is never used, only
   * whether it is present.
   */
  private static final String BUTTON_CHANGE_DIRECTORY = "btnChangeDirectory.x";

  private static final String BUTTON_ADD_SHORTCUT = "btnAddShortcut.x";

  private static final String BUTTON_REMOVE_SHORTCUT = "btnRemoveShortcut.x";

  private static final String BUTTON_DELETE_FILES = "btnDeleteFiles.x";
  
  private static final String BUTTON_DELETE_FILES_CONFIRM = "btnDeleteFilesConfirm.x";
  
  private static final String BUTTON_UPLOAD_FILE = "btnUploadFile.x";

  private static final String BUTTON_CREATE_DIRECTORY = "btnCreateDirectory.x";

  private static final String BUTTON_CREATE_DIRECTORY_CREATE = "btnCreateDirectoryCreate.x";

  private static final String BUTTON_CANCEL = "btnCancel.x";
  
  //Destination selection
  private static final String BUTTON_CHANGE_DESTINATION = "btnChangeDestination.x";
  private static final String BUTTON_HIDE_CHANGE_DESTINATION = "btnChangeDestinationHide.x";
  private static final String BUTTON_SHOW_CHANGE_DESTINATION = "btnChangeDestinationShow.x";
  
  private String[] fileList;
  
  private String name;
  
  private int action;
  
  private String directoryName;
  
  private String newPath;
  
  private String path;
  
  private Log log = LogFactory.getLog(getClass());
  
  /**
   * Session credentials and destination taken directly from the request; toString leaves them out,
   * and the password value never appears in the debug dump.
   */
  private String sessionUser;
  private String sessionPassword;
  private String sessionDestination;

  public String getDirectoryName()
  {
    return directoryName;
  }

  public String getNewPath()
  {
    return newPath;
  }

  public String getPath()
  {
    return path;
  }

  public String[] getFileList()
  {
    return fileList;
  }

  public String getName()
  {
    return name;
  }

  public int getAction()
  {
    return action;
  }
  
  /**
   * Builds a multi-line dump of the parsed values for logging, one file name per line; the session
   * fields are not included.
   */
  public String toString()
  {
    StringBuffer retVal = new StringBuffer();
    retVal.append("ActionParameters - \n");
    retVal.append("  name:  " + name + "\n");
    retVal.append("  action:  " + action + "\n");
    retVal.append("  path:  " + path + "\n");
    retVal.append("  directoryName:  " + directoryName + "\n");
    retVal.append("  newPath:  " + newPath + "\n");
    retVal.append("  fileList:  \n");
    if (fileList != null)
    {
    	for (int i = 0; i < fileList.length; i++)
      {
        retVal.append("    " + fileList[i] + "\n");
      }
    }
    return retVal.toString();  
  }
  
  public String getSessionUser()
  {
		return sessionUser;
  }
  
  public String getSessionPassword()
  {
		return sessionPassword;
  }
  
  public String getSessionDestination()
  {
		return sessionDestination;
  }
  
  /**
   * The constructor simply processes the raw request of the portlet and initializes properties associated with action.
   *
   * @param	actionRequest  the request that needs to be processed
   */

  public ActionParameters(ActionRequest actionRequest)
  {
		// The dump walks getParameterNames, so it also lists parameters this class ignores; only
		// the value of sessionPassword is replaced by asterisks.
		if (log.isDebugEnabled())
		{
			//Dump out all of the request parameters, masking the password
			Enumeration params = ((PortletRequest)actionRequest).getParameterNames();
			while(params.hasMoreElements())
			{
				String parameterName = (String)params.nextElement();
				String value = SESSION_PASSWORD_PARAMETER.equals(parameterName) ? "********" : ((PortletRequest)actionRequest).getParameter(parameterName);
				log.debug("Parameter:  " + parameterName + "  Value:  " + value);
			}
		}
		
    // getParameter returns the first value, or null when the parameter is absent, so any of these
    // fields may be null.
    name = ((PortletRequest)actionRequest).getParameter(NAME_PARAMETER);
    path = ((PortletRequest)actionRequest).getParameter(PATH_PARAMETER);
    directoryName = ((PortletRequest)actionRequest).getParameter(DIRECTORY_NAME_PARAMETER);
    newPath = ((PortletRequest)actionRequest).getParameter(NEW_PATH_PARAMETER);
    // getParameterValues keeps every submitted value in order, e.g. three checked files give a
    // three-element array; the result is null when the parameter is absent, which toString
    // tolerates.
    fileList = ((PortletRequest)actionRequest).getParameterValues(FILE_LIST_PARAMETER);
    
    sessionDestination = actionRequest.getParameter(SESSION_DESTINATION_PARAMETER);
    sessionUser = actionRequest.getParameter(SESSION_USER_PARAMETER);
    sessionPassword = actionRequest.getParameter(SESSION_PASSWORD_PARAMETER);
    
    // The text action parameter takes priority: when present, the button parameters are not
    // examined at all, so a request carrying both action=ShowFile and btnCancel.x yields
    // ACTION_SHOW_FILE.
    String temp = ((PortletRequest)actionRequest).getParameter(ACTION_PARAMETER);
    if (temp != null)
    {
      // Matching is exact and case-sensitive; an unrecognised value such as "showfile" leaves the
      // action at ACTION_NONE without falling back to the buttons.
      if (temp.equals("UpDirectory"))
      {
        action = ACTION_UP_DIRECTORY;
      }
      else if (temp.equals("ShowFile"))
      {
        action = ACTION_SHOW_FILE;
      }
      else if (temp.equals("ShowDirectory"))
      {
        action = ACTION_SHOW_DIRECTORY;
      }
      else if (temp.equals("ShowVolue"))
      {
        action = ACTION_SHOW_VOLUME;
      }
      else if (temp.equals("LoadFile"))
      {
        action = ACTION_LOAD_FILE;
      }
      else if (temp.equals("Cancel"))
      {
       action = ACTION_CANCEL;
      }
    }
    else
    {
    	// Buttons are tried in this order and the first present wins; e.g. a request with both
    	// btnDeleteFiles.x and btnDeleteFilesConfirm.x yields ACTION_DELETE_FILES.
    	if (((PortletRequest)actionRequest).getParameter(BUTTON_CHANGE_DIRECTORY) != null)
    	{
    		action = ACTION_CHANGE_DIRECTORY;
    	}
    	else if (((PortletRequest)actionRequest).getParameter(BUTTON_ADD_SHORTCUT) != null)
    	{
    		action = ACTION_ADD_SHORTCUT;
    	}
    	else if (((PortletRequest)actionRequest).getParameter(BUTTON_REMOVE_SHORTCUT) != null)
    	{
    		action = ACTION_REMOVE_SHORTCUT;
    	}
    	else if (((PortletRequest)actionRequest).getParameter(BUTTON_DELETE_FILES) != null)
    	{
    		action = ACTION_DELETE_FILES;
    	}
    	else if (((PortletRequest)actionRequest).getParameter(BUTTON_DELETE_FILES_CONFIRM) != null)
    	{
    		action = ACTION_DELETE_FILES_CONFIRM;
    	}
    	else if (((PortletRequest)actionRequest).getParameter(BUTTON_UPLOAD_FILE) != null)
    	{
    		action = ACTION_UPLOAD_FILE;
    	}
    	else if (((PortletRequest)actionRequest).getParameter(BUTTON_CREATE_DIRECTORY) != null)
    	{
    		action = ACTION_CREATE_DIRECTORY;
    	}
    	else if (((PortletRequest)actionRequest).getParameter(BUTTON_CREATE_DIRECTORY_CREATE) != null)
    	{
    		action = ACTION_CREATE_DIRECTORY_CREATE;
    	}
    	else	if (((PortletRequest)actionRequest).getParameter(BUTTON_CHANGE_DESTINATION) != null)
    	{
    		action = ACTION_CHANGE_DESTINATION;
    	}
    	else	if (((PortletRequest)actionRequest).getParameter(BUTTON_HIDE_CHANGE_DESTINATION) != null)
    	{
    		action = ACTION_HIDE_CHANGE_DESTINATION;
    	}
    	else	if (((PortletRequest)actionRequest).getParameter(BUTTON_SHOW_CHANGE_DESTINATION) != null)
    	{
    		action = ACTION_SHOW_CHANGE_DESTINATION;
    	}
    	else if (((PortletRequest)actionRequest).getParameter(BUTTON_CANCEL) != null)
    	{
    		// No final else follows, so a request with no action parameter and no known button
    		// keeps ACTION_NONE.
    		action = ACTION_CANCEL;
    	}
    }
  }
}
