/*
 * Drives the portal's admin console end to end through the test harness. The web apps are started
 * once; an admin session in cookie reads pages for the list checks, and a second admin session in
 * acting carries every form post. page and post are thin wrappers that fail on any status but 200
 * and return the body, and options cuts one select's markup out of a body so assertions look only
 * at that list. Most edit tests chain posts whose earlier steps leave a selection in the acting
 * session that later steps depend on, so the order of calls within a test matters.
 */
package com.syrorio.portal.pac;

import static org.junit.Assert.*;

import com.novell.afw.portal.aggregation.PortalHarness;
import com.novell.afw.portal.aggregation.PortalHarness.Reply;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The admin console (023): web.xml's pac servlet redirects to its home page; its pages (PIDs
 * Pac*.html of the resource set) show the tabs, the navigator and each tab's list or form for
 * the logged-in Locksmith; the portal's components of 004 and 023 on their own.
 */
public class AdminConsoleTest
{
    /**
     * One-element holders, one session each: login fills them and every call passes them back, so
     * cookie is the admin session for reading pages and acting the one for posts; both are filled
     * once in start and shared by all tests.
     */
    static String[] cookie = new String[1];
    static String[] acting = new String[1];

    @BeforeClass
    public static void start() throws Exception
    {
        // Runs once before any test; every test depends on these apps being up and on the two
        // logins that follow.
        PortalHarness.start("resource", "portal", "portalResource", "pac", "portlet-dispatcher");
        // The body check makes a failed admin login stop the class here, instead of showing up as
        // page errors in every test.
        assertTrue(PortalHarness.login("admin", "Admin1", cookie).body.contains("Logged in as admin"));
        // the console's actions run in a session of their own, so their selections don't show in the lists above
        PortalHarness.login("admin", "Admin1", acting);
    }

    static String page(String pid) throws Exception
    {
        // Reads a page by its PID in the reading session with no form body; the status assert uses
        // the PID as its message, so a failure shows which page broke.
        Reply r = PortalHarness.call("/portal/pages/" + pid, null, cookie);
        assertEquals(pid, 200, r.status);
        return r.body;
    }

    @Test
    public void consoleHomeTabsAndNavigation() throws Exception
    {
        // /pac gives no page of its own: the check is on the redirect's location, which must end
        // at the console's redirect PID.
        Reply r = PortalHarness.call("/pac", null, cookie);
        assertTrue(r.location, r.location.endsWith("/portal/pages/PacAdminRedirect.html"));
        // Each tab page carries script lines that switch its tab image on and the others off, so
        // the users page has the profiles image On and the config image Off, while the portal info
        // page below has config On.
        String users = page("PacUsers.html");
        // the tabs: the active one is "on", the others "off"; the navigator's script
        assertTrue(users, users.contains("document.img_profiles.src=imgProfilesOn.src") && users.contains("document.img_config.src=imgConfigOff.src"));
        assertTrue(users, users.contains("href=\"PacAcl.html?C=PacPrincipalMap\"") && users.contains("javascript/navigator.js"));
        assertTrue(page("PacPortalInfo.html").contains("document.img_config.src=imgConfigOn.src"));
    }

    @Test
    public void usersRealmsGroupsAndAcl() throws Exception
    {
        // the users of the database realm
        assertTrue(page("PacUsers.html").contains("<option value=\"jdoe\">jdoe</option>"));
        // The lstadd=true links are the add-new entry points that realmUserAndGroupEdited later
        // posts to.
        assertTrue(page("PacAuthUsers.html").contains("href=\"PacAuthUsers.html?C=AuthUserList&lstadd=true\""));
        assertTrue(page("PacDirectory.html").contains("href=\"PacDirectory.html?C=DirectoryList&lstadd=true\""));
        // the portal's default group page, from the seed data
        assertTrue(page("PacGroups.html").contains("<option value=\"Group\">Group</option>"));
        assertTrue(page("PacAcl.html").contains("name=\"sysgroup\""));
        assertTrue(page("PacUserProfiles.html").contains("User Profile Attributes"));
    }

    @Test
    public void portalElementLists() throws Exception
    {
        // Each element page lists its elements in a select named after the page; where the seed
        // data fixes an entry the check names that option, otherwise only the select's presence is
        // checked.
        assertTrue(page("PacComponentsMain.html").contains("<option value=\"ChangePassword\">ChangePassword</option>"));
        assertTrue(page("PacTheme.html").contains("<option value=\"Default\">Default</option>"));
        assertTrue(page("PacLayout.html").contains("name=\"layoutlist\""));
        assertTrue(page("PacStyleDetails.html").contains("name=\"stylelist\""));
        assertTrue(page("PacOption.html").contains("name=\"optionlist\""));
        assertTrue(page("PacCategories.html").contains("<option value=\"SP\">SharedPage</option>"));
        assertTrue(page("PacPortalDetails.html").contains("name=\"pagelist\""));
    }

    @Test
    public void portalInfoConfigurationAndLogSettings() throws Exception
    {
        String info = page("PacPortalInfo.html");
        // The info page shows the JDBC data source name and the framework service version.
        assertTrue(info, info.contains("jdbc/syrorio") && info.contains("FrameworkService 5.0"));
        assertTrue(page("PacConfiguration.html").contains("<h1>Configuration</h1>"));
        assertTrue(page("PacLogSettings.html").contains("<option selected value=\"5\">5</option>"));
    }

    /** Posts the form to the page's component (C) as the console's forms do. */
    static String post(String pidAndQuery, String form) throws Exception
    {
        // Unlike page, this goes through the acting session; the query string carries the
        // component (C) and any tab or list flags, and a non-null form is sent as the request
        // body.
        Reply r = PortalHarness.call("/portal/pages/" + pidAndQuery, form, acting);
        assertEquals(pidAndQuery, 200, r.status);
        return r.body;
    }

    /** The options of the page's select of this name. */
    static String options(String body, String select)
    {
        // Finds the first name attribute with that value and returns everything from it up to the
        // next closing select tag, or an empty string when the name is absent; for <select
        // name="user"><option>x</option></select> it returns name="user"><option>x</option>, so
        // contains checks see only that list's options.
        int i = body.indexOf("name=\"" + select + "\"");
        return i < 0 ? "" : body.substring(i, body.indexOf("</select>", i));
    }

    // the picked principals as principal.js posts them: "||PersistMgrRealm\jdoe"
    static final String JDOE = "%7C%7CPersistMgrRealm%5Cjdoe";

    @Test
    public void logAndCacheSettingsSaved() throws Exception
    {
        // logaction=true marks the post as a save; the reply is the page rendered again, so the
        // selected option of EboPacLog shows the stored level.
        String log = post("PacLogSettings.html?C=LogSettings", "logaction=true&EboPacLog=4");
        assertTrue(log, log.contains("Save successful") && options(log, "EboPacLog").contains("<option selected value=\"4\">"));
        // This bare call opens the configuration page at conftab 5 in the acting session before
        // the save below posts its fields.
        post("PacConfiguration.html?C=Configuration&conftab=5", null);
        // The reply to the save renders the stored values, which the check reads back through the
        // maxobjects field.
        String conf = post("PacConfiguration.html?C=Configuration", "caenable=ON&maxobjects=2000&camsize=4194304&camfsize=65536&cadsize=16777216&cadfsize=1048576&caloc=target/contentcache");
        assertTrue(conf, conf.contains("Save successful") && conf.contains("name=\"maxobjects\" value=\"2000\""));
    }

    @Test
    public void aclAndGroupPageAccessEdited() throws Exception
    {
        // the admin type picked (its select submits the form), then a user added to its PROTECT list and removed
        post("PacAcl.html?C=PacPrincipalMap", "admin_function=UserAdmin");
        // save_acl=true with add_users stores the change; the reply's user select lists the
        // principal by realm and name.
        String acl = post("PacAcl.html?C=PacPrincipalMap", "admin_function=UserAdmin&perm=PROTECT&save_acl=true&add_users=" + JDOE);
        // The Java literal's double backslash is a single backslash, so this matches the
        // realm-qualified principal as the page prints it.
        assertTrue(acl, acl.contains("Save successful") && options(acl, "user").contains("PersistMgrRealm\\jdoe"));
        acl = post("PacAcl.html?C=PacPrincipalMap", "admin_function=UserAdmin&perm=PROTECT&save_acl=true&remove_users=" + JDOE);
        assertFalse(acl, options(acl, "user").contains("PersistMgrRealm\\jdoe"));
        // the group page's readers (its security tab)
        post("PacGroups.html?C=GroupList", "grouplist=Group");
        // grppage_details=2 opens the group's details on the tab that holds its readers; which
        // group is edited comes from the grouplist post just before.
        String group = post("PacGroups.html?C=GroupDetails&grppage_details=2", "save_acl=true&add_users=" + JDOE);
        assertTrue(group, group.contains("Save successful") && options(group, "user").contains("PersistMgrRealm\\jdoe"));
        // The tab parameter is not sent again; the remove relies on the acting session still being
        // on the details tab opened above.
        group = post("PacGroups.html?C=GroupDetails", "save_acl=true&remove_users=" + JDOE);
        assertFalse(group, options(group, "user").contains("PersistMgrRealm\\jdoe"));
    }

    @Test
    public void realmUserAndGroupEdited() throws Exception
    {
        // The bare lstadd post opens an empty details form, so the next save creates a user rather
        // than updating one.
        post("PacAuthUsers.html?C=AuthUserList&lstadd=true", null);
        String users = post("PacAuthUsers.html?C=AuthUserDetails", "action=save&uid=jsmith&p=Secret2&confirmp=Secret2");
        assertTrue(users, users.contains("User was successfully created") && options(users, "authlist").contains(">jsmith<"));
        // the picked user's new password, which logs in
        users = post("PacAuthUsers.html?C=AuthUserDetails", "action=save&newpwd=Secret3&confirmpwd=Secret3");
        assertTrue(users, users.contains("Save successful"));
        String[] other = new String[1];
        // The old password must no longer log in; other is then passed to the Login.html post,
        // which must log in with the new one.
        assertFalse(PortalHarness.login("jsmith", "Secret2", other).body.contains("Logged in as jsmith"));
        Reply login = PortalHarness.call("/portal/pages/Login.html", "uid=jsmith&pwd=Secret3", other);
        assertTrue(login.body, login.body.contains("Logged in as jsmith"));
        // the list's search
        users = post("PacAuthUsers.html?C=AuthUserList", "lstaction=lstsearch&searchauthuserid=js");
        // The search term js keeps the new user in the list and drops the seeded one, whose id
        // does not match it.
        assertTrue(users, options(users, "authlist").contains(">jsmith<") && !options(users, "authlist").contains(">jdoe<"));
        // The search term is sent again with the remove so the reply's list stays filtered; the
        // removed user must be gone from it.
        users = post("PacAuthUsers.html?C=AuthUserList", "authlist=jsmith&lstaction=lstrmv&searchauthuserid=js");
        assertFalse(users, options(users, "authlist").contains(">jsmith<"));
        // a new group of the realm, and a member added to it
        post("PacDirectory.html?C=DirectoryList&lstadd=true", null);
        // grpsave=true saves the new group; parent_groups is sent percent-encoded and decodes to
        // $PACNONE$.
        String dir = post("PacDirectory.html?C=DirectoryDetails", "grpid=Editors&parent_groups=%24PACNONE%24&grpsave=true");
        assertTrue(dir, dir.contains("Group created successfully") && options(dir, "dirlist").contains(">Editors<"));
        // A second save on the group just created, still picked in the session, adds the principal
        // as a member; parent_groups goes along with every save.
        dir = post("PacDirectory.html?C=DirectoryDetails", "parent_groups=%24PACNONE%24&grpsave=true&add_users=" + JDOE);
        assertTrue(dir, dir.contains("Save successful") && options(dir, "user").contains("PersistMgrRealm\\jdoe"));
    }

    @Test
    public void portalElementPickedShowsItsDetails() throws Exception
    {
        // Picking the web context and the category type first narrows the category list that the
        // next post picks from.
        post("PacCategories.html?C=CategoryList", "warctxt=syrorio&catcat=P");
        assertTrue(post("PacCategories.html?C=CategoryList", "catlist=General").contains("Pages, components and portlets of general use."));
        // Picking a layout renders its details, which name the layout's HTML file.
        assertTrue(post("PacLayout.html?C=LayoutList", "layoutlist=OneColumn").contains("OneColumn.html"));
    }

    @Test
    public void userProfileAndProfileAttributesEdited() throws Exception
    {
        // a user found by the profile list's search, picked, and the last name saved
        post("PacUsers.html?C=UserList", "lstaction=lstsearch&searchuserid=jd");
        // The search narrows the list, the pick selects the user whose details the next post
        // saves, and fnm and eml are sent along with the changed last name.
        post("PacUsers.html?C=UserList", "userlist=jdoe");
        String user = post("PacUsers.html?C=UserDetails&userdetails=1", "action=save&fnm=jdoe&lnm=Doe&eml=jdoe%40localhost");
        assertTrue(user, user.contains("Save successful") && user.contains("name=\"lnm\" value=\"Doe\""));
        // an attribute added and removed
        String prof = post("PacUserProfiles.html?C=UserProfiles", "profile_state=addst&attrnm=title&attrdesc=Job+title&attrdisp=ON&attrtype=non-blob");
        // The added attribute's description appears as the text of its entry.
        assertTrue(prof, prof.contains(">Job title<"));
        prof = post("PacUserProfiles.html?C=UserProfiles", "action=rmvact&attrnm=title&attrtype=non-blob");
        // After the remove the page shows its empty-list message, so this passes only if no other
        // displayable attribute exists.
        assertTrue(prof, prof.contains("No displayable user profile attributes are set"));
    }

    @Test
    public void profileAttributeDescriptionShownAsText() throws Exception
    {
        // attrdesc decodes to R&D <north>, a description holding both an ampersand and angle
        // brackets.
        String prof = post("PacUserProfiles.html?C=UserProfiles", "profile_state=addst&attrnm=unit&attrdesc=R%26D+%3Cnorth%3E&attrdisp=ON&attrtype=non-blob");
        // The remove runs before the assertion, so the attribute is gone again even when the check
        // fails.
        post("PacUserProfiles.html?C=UserProfiles", "action=rmvact&attrnm=unit&attrtype=non-blob");
        // The description must come back HTML-escaped as text between tags, not as markup.
        assertTrue(prof, prof.contains(">R&amp;D &lt;north&gt;<"));
    }

    @Test
    public void componentsOnTheirOwn() throws Exception
    {
        // Components answer directly under /portal/component/ by name: the password one renders
        // its form, and MyPages answers XML that includes the user's theme.
        Reply r = PortalHarness.call("/portal/component/ChangePassword", null, cookie);
        assertTrue(r.body, r.body.contains("<input type=\"password\" name=\"p1\""));
        r = PortalHarness.call("/portal/component/MyPages", null, cookie);
        assertTrue(r.body, r.body.contains("<MyPagesData>") && r.body.contains("<theme-id>Default</theme-id>"));
    }

    @Test
    public void userPageComponents() throws Exception
    {
        // the personalizer makes the user's first page, which the layout and component pickers work on
        Reply r = PortalHarness.call("/portal/component/PortalPersonalize?page_mode=NEW_PAGE", null, cookie);
        assertTrue(r.body, r.body.contains("isDefault=\"true\" isPageNew=\"true\"") && r.body.contains("<page-title>Personalize</page-title>"));
        r = PortalHarness.call("/portal/component/LayoutSelector", null, cookie);
        assertTrue(r.body, r.body.contains("<layout currentPage=\"Untitled\"") && r.body.contains("<s3-section id=\"1\""));
        r = PortalHarness.call("/portal/component/LayoutPickerDialog", null, cookie);
        assertTrue(r.body, r.body.contains("layoutID=\"OneColumn\" name=\"One column\" selectedLayout=\"true\""));
        // s3-page names the page whose component choices are listed.
        r = PortalHarness.call("/portal/component/PortalComponentSelector?s3-page=Untitled", null, cookie);
        assertTrue(r.body, r.body.contains("<currentPortalPage>Untitled</currentPortalPage>") && r.body.contains("<name>ThemeTester</name>"));
        // the user page PID shows the new page in its layout
        assertTrue(page("MyPage.html").contains("<h1>My page</h1>\n<table class=\"portal-layout\""));
        r = PortalHarness.call("/portal/component/ThemeSelector", null, cookie);
        assertTrue(r.body, r.body.contains("<theme description=\"The portal's plain theme.\" displayName=\"Default\""));
    }

    @Test
    public void layoutSelectorShowsTheDefaultLayoutForAPageNotYetMade() throws Exception
    {
        String[] other = new String[1];
        PortalHarness.login("jdoe", "Secret1", other);
        // A page name with no page behind it still gets a layout with section 1, the default
        // layout the test name refers to.
        Reply r = PortalHarness.call("/portal/component/LayoutSelector?s3-page=NoSuchPage", null, other);
        assertTrue(r.body, r.body.contains("<layout currentPage=\"NoSuchPage\"") && r.body.contains("<s3-section id=\"1\""));
    }

    @Test
    public void userPageRemovedByItsUserPageName() throws Exception
    {
        // a new page of jdoe's, removed under its user page name ("up_" and the page's name)
        String[] other = new String[1];
        // A separate login, so the page made here belongs to the second user and the admin
        // sessions are left untouched.
        PortalHarness.login("jdoe", "Secret1", other);
        Reply r = PortalHarness.call("/portal/component/PortalPersonalize?page_mode=NEW_PAGE", null, other);
        // Pulls the new page's name out of the reply: (?s) lets .* span lines, [^>]* keeps the
        // match inside the tag carrying isPageNew="true", and $1 replaces the whole body with the
        // pageName value; for <page isPageNew="true" pageName="P2"> it yields P2, while a body the
        // pattern does not match is returned unchanged.
        String name = r.body.replaceFirst("(?s).*isPageNew=\"true\"[^>]*pageName=\"([^\"]+)\".*", "$1");
        // The page is addressed as up_ plus its name, with page_type naming the user page class.
        r = PortalHarness.call("/portal/component/PortalPersonalize?page_mode=DELETE_PAGE&page_type=com.syrorio.portal.api.EbiUserPageInfo&pagesList=up_" + name, null, other);
        assertEquals(r.body, 200, r.status);
        // After the delete the reply must no longer list a page of that name.
        assertFalse(r.body, r.body.contains("pageName=\"" + name + "\""));
    }

    @Test
    public void userPageSavedUnderItsOwnNameStays() throws Exception
    {
        // a new page of jdoe's, saved with its name kept and only its description changed
        String[] other = new String[1];
        PortalHarness.login("jdoe", "Secret1", other);
        Reply r = PortalHarness.call("/portal/component/PortalPersonalize?page_mode=NEW_PAGE", null, other);
        String name = r.body.replaceFirst("(?s).*isPageNew=\"true\"[^>]*pageName=\"([^\"]+)\".*", "$1");
        // displayName repeats the page's own name, so the save keeps the page under that name and
        // changes only its description.
        r = PortalHarness.call("/portal/component/PortalPersonalize?page_mode=SAVE_PAGE&page_type=com.syrorio.portal.api.EbiUserPageInfo&pagesList=up_"
            + name + "&displayName=" + name + "&description=Kept", null, other);
        assertTrue(r.body, r.body.contains("pageName=\"" + name + "\"") && r.body.contains("description=\"Kept\""));
    }

    @Test
    public void newUserAndPidComponents() throws Exception
    {
        String[] other = new String[1];
        // NewUser.html creates the account without logging in; other starts empty, so the
        // Login.html post below is the first login of that session.
        Reply r = PortalHarness.call("/portal/pages/NewUser.html", "mode=ok&uid=newbie&pwd=Secret2&pwd2=Secret2&firstName=New&lastName=User&email=newbie@localhost", other);
        assertTrue(r.body, r.body.contains("User 'newbie' has been created."));
        assertTrue(PortalHarness.call("/portal/pages/Login.html", "uid=newbie&pwd=Secret2", other).body.contains("Logged in as newbie"));
        // the PID component shows the page of its PID
        r = PortalHarness.call("/portal/component/PIDComponent", null, other);
        // The PID component renders a PID's page inside a portal-page div; here it must begin with
        // the Log in page's heading.
        assertTrue(r.body, r.body.startsWith("<div class=\"portal-page\">\n<h1>Log in</h1>"));
    }
}
