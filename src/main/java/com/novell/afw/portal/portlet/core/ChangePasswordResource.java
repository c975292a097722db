/*
 * English default bundle for the change-password portlet: portlet title metadata under
 * javax.portlet.* keys, plus the RB_* prompts, button captions, outcome messages and help text
 * that the portlet's view, help and action code read by key. ListResourceBundle builds its key
 * lookup from getContents.
 */
package com.novell.afw.portal.portlet.core;

import java.util.ListResourceBundle;

public class ChangePasswordResource extends ListResourceBundle
{

    /**
     * Each row is a key and its string. A key listed twice, such as RB_NEW_PWD_KEY, resolves to
     * its last row, which holds the same text here.
     */
    static final Object[][]   contents = new Object[][]
    {
        { "javax.portlet.title", "Change Password" },
        { "javax.portlet.short-title", "Change Password" },
        { "javax.portlet.description", "Allows a user to modify their password" },
        { "javax.portlet.keywords", "Change, Password, Modify" },

        { "RB_CURR_PWD_KEY", "Current Password" },
        { "RB_ENTER_PWD_KEY", "Enter your new password information" },
        { "RB_NEW_PWD_KEY", "New Password" },
        { "RB_CONFIRM_PWD_KEY", "New Password confirm" },
		  { "RB_CHANGE_KEY", "Change" },
        { "RB_CANCEL_KEY", "Cancel" },
        { "RB_NEW_PWD_KEY", "New Password" },
        { "RB_INFO_CHANGED_KEY", "Your information has been changed" },
        { "RB_INVALID_PWD_KEY", "Invalid current password" },
        { "RB_NO_MATCH_KEY", "Values do not match" },
		  { "RB_HELP_TITLE_KEY", "Change Password Portlet Help" },
		  { "RB_HELP_KEY", "This sample portlet allows a user to change their portal user password." }
    };
    

    /**
     * Returns the shared static array itself.
     */
    protected Object[][] getContents()
    {
        return contents;
    }

}
