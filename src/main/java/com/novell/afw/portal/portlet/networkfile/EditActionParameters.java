package com.novell.afw.portal.portlet.networkfile;

import com.novell.afw.portal.portlet.networkfile.logging.Log;
import com.novell.afw.portal.portlet.networkfile.logging.LogFactory;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import javax.portlet.ActionRequest;
import javax.portlet.PortletRequest;

/**
 * An action requires state information everytime a new action takes place. Action state from the edit form portion of the portlet can be obtained from form
 * parameters that are submitted to the portlet.  The EditActionParameters class encapsulates processing of the raw parameters passed to portlet from the form.
 * 
 */

public class EditActionParameters
{
	public static final int ACTION_NONE = 0;

	public static final int ACTION_GO = 1;

	public static final int ACTION_CANCEL = 2;
	
	private static final String BUTTON_GO = "btnGo.x";
	
	private static final String BUTTON_CANCEL = "btnCancel.x";

	private static final String USER_NAME_PARAMETER = "UserName";

	private static final String PASSWORD_PARAMETER = "Password";
	
	private static final String SHORTCUT_DELETE_PARAMETER = "ShortcutDelete";
	
	private static final String SHORTCUT_NAME_PARAMETER = "ShortcutName";
	
	private static final String SHORTCUT_PATH_PARAMETER = "ShortcutPath";
	
	private String password;
	
	private Shortcut[] shortcuts;
	
	private int action;
	
	private String userName;
	
	private Log log = LogFactory.getLog(getClass());

	public String toString()
	{
		StringBuffer retVal = new StringBuffer();
		retVal.append("Edit Action Parameters\n");
		retVal.append("  UserName: " + userName + "\n");
		retVal.append("  Password: " + password + "\n");
		retVal.append("  Shortcuts\n");
		if (shortcuts != null)
		{
			for (int i = 0; i < shortcuts.length; i++)
			{
				retVal.append("    Name:  " + shortcuts[i].getName() + "  Path:  " + shortcuts[i].getPath() + "\n");
			}
		}
		return retVal.toString();  
	}
	
	public String getPassword()
	{
		return password;
	}

	public Shortcut[] getShortcuts()
	{
		return shortcuts;
	}

	public int getAction()
	{
		return action;
	}
	
	public String getUserName()
	{
		return userName;
	}

	/**
	 * The constructor simply processes the raw request of the portlet and initializes properties associated with the action event.
	 *
	 * @param	actionRequest  the request that needs to be processed
	 */

	public EditActionParameters(ActionRequest actionRequest)
	{
		String[] shortcutNames = ((PortletRequest)actionRequest).getParameterValues(SHORTCUT_NAME_PARAMETER);
		String[] shortcutPaths = ((PortletRequest)actionRequest).getParameterValues(SHORTCUT_PATH_PARAMETER);
		String[] shortcutDeletes = ((PortletRequest)actionRequest).getParameterValues(SHORTCUT_DELETE_PARAMETER);
		
		HashMap deletes = new HashMap();
		
		// Every value of every parameter is logged, and the Password value is masked.
		if (log.isDebugEnabled())
		{
			//Dump out all of the request parameters, masking the password
			Enumeration params = ((PortletRequest)actionRequest).getParameterNames();
			while(params.hasMoreElements())
			{
				String parameterName = (String)params.nextElement();
				String[] values = ((PortletRequest)actionRequest).getParameterValues(parameterName);
				if (values != null)
				{
					for (int i = 0; i < values.length; i++)
					{
						log.debug("Parameter:  " + parameterName + "  Value:  " + (PASSWORD_PARAMETER.equals(parameterName) ? "********" : values[i]));
					}
				}
			}
		}
		
		userName = ((PortletRequest)actionRequest).getParameter(USER_NAME_PARAMETER);
		
		password = ((PortletRequest)actionRequest).getParameter(PASSWORD_PARAMETER);
		
		//Load up our deletes hash map
		if (shortcutDeletes != null)
		{
			for (int i = 0; i < shortcutDeletes.length; i++)
			{
				deletes.put(shortcutDeletes[i], shortcutDeletes[i]);
			}
		}
		
		// Names and paths are paired by position, so if either array is missing or their lengths
		// differ no shortcuts are built and shortcuts stays null rather than becoming empty.
		if (shortcutNames != null && shortcutPaths != null && shortcutNames.length == shortcutPaths.length)
		{
			ArrayList temp = new ArrayList();
			for (int i = 0; i < shortcutNames.length; i++)
			{
				String shortcutName = shortcutNames[i];
				String shortcutPath = shortcutPaths[i];
				// Rows whose name or path is blank after trimming are skipped, but a row that is
				// kept stores the untrimmed value.
				if (shortcutName != null && shortcutPath != null && !shortcutName.trim().equals("") &&
						!shortcutPath.trim().equals(""))
				{
					//See if it is on our list
					if (!deletes.containsKey(shortcutName))
					{
						Shortcut shortcut = new Shortcut();
						shortcut.setName(shortcutName);
						shortcut.setPath(shortcutPath);
						temp.add(shortcut);
					}
				}
			}
			// When every row is filtered out this array is empty rather than null.
			shortcuts = new Shortcut[temp.size()];
			for (int i = 0; i < temp.size(); i++)
			{
				shortcuts[i] = (Shortcut)temp.get(i);
			}
		}
		
		// If both buttons are present, Go wins over Cancel.
		if (((PortletRequest)actionRequest).getParameter(BUTTON_GO) != null)
		{
			action = ACTION_GO;
		}
		else if (((PortletRequest)actionRequest).getParameter(BUTTON_CANCEL) != null)
		{
			action = ACTION_CANCEL;
		}
		else
		{
			action = ACTION_NONE;
		}
	}
}
