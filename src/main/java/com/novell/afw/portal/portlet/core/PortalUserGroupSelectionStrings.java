package com.novell.afw.portal.portlet.core;

import java.util.ListResourceBundle;

/**
 * A collection of resources (strings, tooltips, etc) localized for
 * 'standard' users and groups selection.
 *
 */

public class PortalUserGroupSelectionStrings
    extends ListResourceBundle
{
    /**
     * The resource bundle id.
     */
    public static final  String BUNDLE_ID =
        "com.syrorio.portal.component.core.PortalUserGroupSelectionStrings";

    /**
     * The Key for the getText method.  The value identified
     * is the 'Please select the users and groups that can access this Page'.
     */
    public static final String MAIN_TITLE_MESSAGE = "main-title-message";

    /**
     * The Key for the getText method.  The value identified is
     * 'Enter search criteria to locate users, groups or containers'.
     */
    public static final String ENTER_SEARCH_CRITERIA = "enter-search-criteria";

    /**
     * The Key for the getText method.  The value identified is
     * 'Enter search criteria to locate users or groups'.
     */
    public static final String ENTER_SEARCH_CRITERIA_NO_CONTAINERS = "enter-search-criteria-no-containers";

    /**
     * The Key for the getText method.  The value identified is
     * 'Current Assignments'.
     */
    public static final String CURRENT_ASSIGMENTS = "current-assignments";

    /**
     * The Key for the getText method.  The value identified is
     * 'Users selected'.
     */
    public static final String USERS_SELECTED = "users-selected";

    /**
     * The Key for the getText method.  The value identified is
     * 'Users available'.
     */
    public static final String USERS_AVAILABLE = "users-available";

    /**
     * The Key for the getText method.  The value identified is
     * 'no users selected'.
     */
    public static final String NO_USERS_SELECTED = "no-users-selected";

    /**
     * The Key for the getText method.  The value identified is
     * 'no users found'.
     */
    public static final String NO_USERS_FOUND = "no-users-found";

    /**
     * The Key for the getText method.  The value identified is
     * 'Groups selected'.
     */
    public static final String GROUPS_SELECTED = "groups-selected";

    /**
     * The Key for the getText method.  The value identified is
     * 'Groups available'.
     */
    public static final String GROUPS_AVAILABLE = "groups-available";

    /**
     * The Key for the getText method.  The value identified is
     * 'Containers selected'.
     */
    public static final String CONTAINERS_SELECTED = "containers-selected";

    /**
     * The Key for the getText method.  The value identified is
     * 'Containers available'.
     */
    public static final String CONTAINERS_AVAILABLE = "containers-available";

    /**
     * The Key for the getText method.  The value identified is
     * 'no groups selected'.
     */
    public static final String NO_GROUPS_SELECTED = "no-groups-selected";

    /**
     * The Key for the getText method.  The value identified is
     * 'no groups found'.
     */
    public static final String NO_GROUPS_FOUND = "no-groups-found";

    /**
     * The Key for the getText method.  The value identified is
     * 'no containers selected'.
     */
    public static final String NO_CONTAINERS_SELECTED = "no-containers-selected";

    /**
     * The Key for the getText method.  The value identified is
     * 'no containers found'.
     */
    public static final String NO_CONTAINERS_FOUND = "no-containers-found";

    /**
     * The Key for the getText method.  The value identified is
     * 'Search for: '.
     */
    public static final String SEARCH_FOR_USER = "search-for-user";

    /**
     * The Key for the getText method.  The value identified is
     * '(e.g. 'smi')'.
     */
    public static final String SEARCH_EXAMPLE = "search-example";

    /**
     * The Key for the getText method.  The value identified is
     * 'Starts with'.
     */
    public static final String SEARCH_TITLE = "search-title";

    /**
     * The Key for the getText method.  The value identified is
     * 'Displaying x to y of z users/groups/containers'.
     */
    public static final String FOUND_MESSAGE = "found-message";

    /**
     * The Key for the getText method.  The value identified is
     * 'Without a 'Starts with:' value you will search for all x users/groups/containers.
     * Click on OK to do the search.'.
     */
    public static final String CONFIRM_SEARCH = "confirm-search";

    /**
     * The Key for the getText method.  The value identified is
     * 'Show the Previous Set of Results'.
     */
    public static final String SHOW_PREV_USERS = "show-prev-users";

    /**
     * The Key for the getText method.  The value identified is
     * 'Show the Next Set of Results'.
     */
    public static final String SHOW_NEXT_USERS = "show-next-users";

    /**
     * The Key for the getText method.  The value identified is
     * 'Users'.
     */
    public static final String OPTION_USERS = "option-users";

    /**
     * The Key for the getText method.  The value identified is
     * 'Groups'.
     */
    public static final String OPTION_GROUPS = "option-groups";

    /**
     * The Key for the getText method.  The value identified is
     * 'Containers'.
     */
    public static final String OPTION_CONTAINERS = "option-containers";

    /**
     * The Key for the getText method.  The value identified is
     * 'Modify the List of Users and Groups that can View this Page.'.
     */
    public static final String VIEW_TITLE = "view-title";

    /**
     * The Key for the getText method.  The value identified is
     * 'Modify the List of Users and Groups that can Change the Page itself.'.
     */
    public static final String OWNERSHIP_TITLE = "ownership-title";

    /**
     * The Key for the getText method.  The value identified is
     * 'Save the changes you've made to the permissions of this page.'.
     */
    public static final String SAVE_TITLE = "save-title";

    /**
     * The Key for the getText method.  The value identified is
     * 'Discard the changes you've made to the permissions of this page.'.
     */
    public static final String CANCEL_TITLE = "cancel-title";

    /**
     * The Key for the getText method.  The value identified is
     * 'Begin the search.'.
     */
    public static final String GO_TITLE = "go-title";

    /**
     * The Key for the getText method.  The value identified is
     * 'You have made changes.  If you want to save them, click on 'OK', otherwise click 'Cancel''.
     */
    public static final String CONFIRM_SAVE = "confirm-save";

    /**
     * The Key for the getText method.  The value identified is the following message:
     * 'Your query has returned more than the maximum of xx results. Try different search criteria.'.
     */
    public static final String MAXIMUM_RESULTS_EXCEEDED = "max-results";

    /**
     * The Key for the getText method.  The value identified is 'Save'.
     */
    public static final String SAVE_TEXT = "save-text";

    /**
     * The Key for the getText method.  The value identified is 'Cancel'.
     */
    public static final String CANCEL_TEXT = "cancel-text";

    /**
     * The Key for the getText method.  The value identified is 'Next >'.
     */
    public static final String NEXT_TEXT = "next-text";

    /**
     * The Key for the getText method.  The value identified is '< Previous'.
     */
    public static final String PREVIOUS_TEXT = "prev-text";

    /**
     * The Key for the getText method.  The value identified is 'Page is Locked Down'.
     */
    public static final String LOCK_DOWN_TEXT = "lock-down-text";

    /**
    * Our contents. Each entry is a key, value pair.
    */
    static final Object[][] contents = {
       { "javax.portlet.title",               "User and Group Selection" },
       { "javax.portlet.short-title",         "User and Group Selection" },
       { "javax.portlet.description",         "Allows to select users and groups for assignment" },
       { "javax.portlet.keywords",            "User, Group, Selection"},
       { MAIN_TITLE_MESSAGE,                  "Please select the users and groups that can access this Page " },
       { ENTER_SEARCH_CRITERIA,               "Enter search criteria to locate users, groups or containers" },
       { ENTER_SEARCH_CRITERIA_NO_CONTAINERS, "Enter search criteria to locate users or groups" },
       { CURRENT_ASSIGMENTS,                  "Current Assignments" },
       { USERS_SELECTED,                      "Users selected" },
       { USERS_AVAILABLE,                     "Users available" },
       { NO_USERS_SELECTED,                   "no users selected" },
       { NO_USERS_FOUND,                      "no users found" },
       { GROUPS_SELECTED,                     "Groups selected" },
       { GROUPS_AVAILABLE,                    "Groups available" },
       { CONTAINERS_SELECTED,                 "Containers selected" },
       { CONTAINERS_AVAILABLE,                "Containers available" },
       { NO_GROUPS_SELECTED,                  "no groups selected" },
       { NO_GROUPS_FOUND,                     "no groups found" },
       { NO_CONTAINERS_SELECTED,              "no containers selected" },
       { NO_CONTAINERS_FOUND,                 "no containers found" },
       { SEARCH_FOR_USER,                     "Search for: "},
       { SEARCH_EXAMPLE,                      "(e.g. 'smi')" },
       { SEARCH_TITLE,                        "Starts with: "},
       { FOUND_MESSAGE,                       "Displaying {0} to {1} of {2} {3}"},
       { CONFIRM_SEARCH,                      "Without a 'Starts with:' value you will search for all {0}. Click on OK to do the search." },
       { SHOW_PREV_USERS,                     "Show the Previous Set of Results" },
       { SHOW_NEXT_USERS,                     "Show the Next Set of Results" },
       { OPTION_USERS,                        "Users" },
       { OPTION_GROUPS,                       "Groups" },
       { OPTION_CONTAINERS,                   "Containers" },
       { VIEW_TITLE,                          "Modify the List of Users and Groups that can View this Page." },
       { OWNERSHIP_TITLE,                     "Modify the List of Users and Groups that can Change the Page itself." },
       { SAVE_TITLE,                          "Save the changes you've made to the permissions of this page." },
       { CANCEL_TITLE,                        "Discard the changes you've made to the permissions of this page." },
       { GO_TITLE,                            "Begin the search." },
       { CONFIRM_SAVE,                        "You have made changes.  If you want to save them, click on 'OK', otherwise click 'Cancel'." },
       { MAXIMUM_RESULTS_EXCEEDED,            "Your query has returned more than the maximum of {0} results. Try different search criteria." },
       { SAVE_TEXT,                           "Save" },
       { CANCEL_TEXT,                         "Cancel" },
       { NEXT_TEXT,                           "Next >" },
       { PREVIOUS_TEXT,                       "< Previous"},
       { LOCK_DOWN_TEXT,                      "Page is Locked Down"}
    };


    /**
     * Retrieve the contents.  These are the localized text.
     *
     * @return  This method returns an array (of keys and values).
     */
    protected Object[][] getContents() {
        // The keys here are the public constants above, so renaming a constant's value without
        // updating this table makes getText report a missing resource. FOUND_MESSAGE takes four
        // arguments ({0} to {3}: first, last, total and the kind of entry), CONFIRM_SEARCH and
        // MAXIMUM_RESULTS_EXCEEDED take one; callers must pass them in that order, e.g. 1, 20, 57,
        // "users" gives "Displaying 1 to 20 of 57 users". The "javax.portlet.*" entries are the
        // standard portlet resource keys for title, short title, description and keywords. Because
        // these strings go through MessageFormat when arguments are given, a single quote in a
        // pattern starts a quoted section; the quotes in CONFIRM_SEARCH therefore do not appear
        // literally when it is formatted with arguments, while plain getText without arguments
        // returns them unchanged. The returned array is the shared static table, so callers must
        // not modify it.
        return contents;
    }
}
