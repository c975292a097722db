/*
 * Drives the running portal over HTTP through a shared harness: one class-wide start brings up the
 * web applications, each test logs in with a one-element cookie holder, then renders portlets or
 * posts their actions and checks the returned markup for fragments. Action tests chain calls so
 * that state saved by one portlet (a new page, a tree selection, a preference) shows up in another
 * portlet's render, so the order of steps inside a test matters. All tests share the one started
 * portal, so changes such as portlets added to Welcome or Header settings persist across tests.
 * Other tests call the WSRP markup SOAP port directly, or start an in-memory LDAP directory, plain
 * or over LDAPS, that answers the effective-privileges extended operation, so the
 * admin-credentials portlet can check and store a directory administrator; they restore the
 * changed configuration properties afterwards.
 */
package com.novell.afw.portal.portlet.core;

import static org.junit.Assert.*;

import com.novell.afw.portal.aggregation.PortalHarness;
import com.novell.afw.portal.aggregation.PortalHarness.Reply;
import com.novell.afw.portlet.persist.jdbc.impl.EboRegistryPersistManager;
import com.novell.afw.portlet.util.EboMarkupParams;
import com.novell.afw.portlet.util.EboRuntimeContext;
import com.novell.afw.wsrp.core.GetMarkup;
import com.novell.afw.wsrp.core.MarkupResponse;
import com.novell.afw.wsrp.core.PortletContext;
import com.novell.afw.wsrp.core.RuntimeContext;
import com.novell.afw.wsrp.core.WSRPV1MarkupBindingSOAP_Stub;
import com.novell.afw.wsrp.util.EboWsrpObjectUtil;
import com.novell.ldap.extensions.GetEffectivePrivilegesRequest;
import com.novell.ldap.extensions.GetEffectivePrivilegesResponse;
import com.syrorio.fw.directory.core.EboPropsManager;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.util.crypto.MasterKeyManager;
import com.unboundid.asn1.ASN1Element;
import com.unboundid.asn1.ASN1Integer;
import com.unboundid.asn1.ASN1OctetString;
import com.unboundid.asn1.ASN1Sequence;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryExtendedOperationHandler;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.InMemoryRequestHandler;
import com.unboundid.ldap.sdk.ExtendedRequest;
import com.unboundid.ldap.sdk.ExtendedResult;
import com.unboundid.ldap.sdk.ResultCode;
import com.unboundid.util.ssl.KeyStoreKeyManager;
import com.unboundid.util.ssl.SSLUtil;
import com.unboundid.util.ssl.TrustStoreTrustManager;
import com.unboundid.util.ssl.cert.ManageCertificates;
import java.io.File;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import javax.net.ssl.SSLContext;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 004's portlets (portlet.xml, registered under their names by novell-portlet.xml) each rendered
 * on its single-portlet page for the logged-in Locksmith, with the title the portal decorates it
 * with and a piece of its own markup (the preference and setting sheets for the Header portlet);
 * the page admin, personalize, portlet selector, preference sheet and registration portlets doing
 * their main action; the theme selector's action and the page admin's rename.
 */
public class PortalPortletsTest
{
    /**
     * Query prefix for a render URL in view mode and normal window state; callers append the
     * portlet name directly after it, completing the novl-inst value, and may add further
     * parameters after that.
     */
    static final String RENDER = "urlType=Render&wsrp-mode=view&wsrp-windowstate=normal&novl-inst=syrorio.";
    /**
     * Same prefix for an action URL; posting a form body to it runs the portlet's action.
     */
    static final String ACTION = "urlType=Action&wsrp-mode=view&wsrp-windowstate=normal&novl-inst=syrorio.";

    /**
     * Runs once for the class, so every test shares one server and whatever state earlier tests
     * left in it.
     */
    @BeforeClass
    public static void start() throws Exception
    {
        // The names passed are the web applications the harness brings up; the portal, WSRP markup
        // and dispatcher parts are all needed by the tests below.
        PortalHarness.start("resource", "portal", "portalResource", "pac", "portlet-dispatcher", "wsrp-markup");
    }

    @Test
    public void portletsRenderForTheAdministrator() throws Exception
    {
        // One-element holder passed to login and to every later request, so those requests share
        // one session.
        String[] cookie = new String[1];
        Reply login = PortalHarness.login("admin", "Admin1", cookie);
        // The whole reply is the assertion message, so a failed login shows what the portal
        // returned.
        assertTrue(login.toString(), login.body.contains("Logged in as admin"));
        // Each pair is a path under /portal/portlet/ and a fragment its markup must contain;
        // entries with a query string supply the page (layout picker) or the portletID (preference
        // and setting sheets) the portlet needs.
        String[][] expect = {
            { "LoginPortlet", "Logged in as admin" },
            { "SessionHandler", "novl-calling-page=REPLACE-ME" },
            { "AdminPortletTree", "Admin Portlet Tree" },
            { "PortalPortletTree", "Portal Portlet Tree" },
            { "PortalPagePermissions", "<div class=\"permission\">" },
            { "PortalPortletPermissions", "<div class=\"portlets\">" },
            { "PortalSharedPagePicker", "Shared Page Picker" },
            { "PortalUserPagePortlet", "User Pages" },
            { "RegistrationCategoryPortlet", "Registration Categories" },
            { "LayoutSelectorPortlet", "Layout Selector" },
            { "LayoutPickerDialog?" + RENDER + "LayoutPickerDialog&portal-page=Welcome&portal-page-type=com.syrorio.portal.api.EbiSharedPageInfo",
              "<span class=\"name\">One column</span><span class=\"selectedLayout\">true</span>" },
            { "ThemeSelector", "<div class=\"theme-selector\">" },
            { "ThemeTesterPortlet", "<option selected value='Default'>Default</option>" },
            { "WirelessLayoutManager", "Wireless Layout" },
            { "DreamWeaverPortletList", "Portlet List" },
            { "PortalUrlHelperPortlet", "URL Helper" },
            { "Header", "<a href=\"/syrorio/portal/cn/Main/Welcome\" class=\"page\">Welcome</a>" },
            { "Navigation", "<a href=\"/syrorio/portal/cn/Main/Welcome\" class=\"page\">Main</a>" },
            { "PortalAdminHeader", "<div class=\"page\"></div>" },
            { "PortalPageAdmin", "<div class=\"page-admin\">true</div>" },
            { "PortalPersonalize", "portal-theme/Default/preview.gif</div>" },
            { "PortalPortletSelector", "--No Portlets Selected--" },
            { "RegistrationPortlet", "<div class=\"current-tab\">general</div>" },
            { "PortletPreferenceSheet?" + RENDER + "PortletPreferenceSheet&portletID=Header", "<div class=\"display-name\">HTML Layout</div>" },
            { "PortletSettingSheet?" + RENDER + "PortletSettingSheet&portletID=Header", "<div class=\"value\">Page Header</div>" },
        };
        // Each portlet is fetched with no form body, that is, as a plain render.
        for (String[] e : expect)
        {
            Reply r = PortalHarness.follow("/portal/portlet/" + e[0], null, cookie);
            // Status is checked before the body and labelled with the portlet name, so a failing
            // portlet is identified even when its body is an error page.
            assertEquals(e[0], 200, r.status);
            assertTrue(e[0] + ": " + r.body, r.body.contains(e[1]));
        }
    }

    @Test
    public void adminPortletsActOnPagesAndRegistrations() throws Exception
    {
        String[] cookie = new String[1];
        PortalHarness.login("admin", "Admin1", cookie);
        // Page-type class name that the page admin and portlet selector actions take to mean a
        // shared page.
        String shared = "com.syrorio.portal.api.EbiSharedPageInfo";
        // the page admin makes a new shared page; the admin header shows the page it works on
        PortalHarness.follow("/portal/portlet/PortalPageAdmin?" + ACTION + "PortalPageAdmin", "page_mode=NEW_PAGE&page_type=" + shared + "&redirect_location=", cookie);
        // The admin header shows the session's current page, so it must be read after the NEW_PAGE
        // post in the same session; the new page is named Untitled.
        Reply r = PortalHarness.follow("/portal/portlet/PortalAdminHeader", null, cookie);
        assertTrue(r.body, r.body.contains("<div class=\"page\">Untitled</div>"));
        // the personalize portlet makes the user a page of their own
        r = PortalHarness.follow("/portal/portlet/PortalPersonalize?" + ACTION + "PortalPersonalize", "page_mode=NEW_PAGE", cookie);
        // (?s) lets .* span newlines; the pattern requires a page div directly inside the
        // user-pages container, that is, at least one user page.
        assertTrue(r.body, r.body.matches("(?s).*<div class=\"user-pages\">\\s*<div class=\"page\">.*"));
        // the portlet selector puts a portlet on the shared page Welcome
        r = PortalHarness.follow("/portal/portlet/PortalPortletSelector?" + ACTION + "PortalPortletSelector",
                   "actionmode=save&portal-page=Welcome&portal-page-type=" + shared + "&hiddenAddedEntries=ThemeTesterPortlet", cookie);
        // Index order requires the portlet id to appear after the start of the selected block, not
        // merely somewhere in the page.
        assertTrue(r.body, r.body.indexOf("<div class=\"id\">ThemeTesterPortlet</div>") > r.body.indexOf("<div class=\"selected\">"));
        // the preference sheet sets the Header's layout for its registration
        PortalHarness.follow("/portal/portlet/PortletPreferenceSheet?" + ACTION + "PortletPreferenceSheet&portletID=Header",
               "actionmode=save&Pref-layout=" + java.net.URLEncoder.encode("Pages: ${Portal/Keyword/Navigation/SharedPages}", "UTF-8"), cookie);
        // The Header is re-rendered so the new layout is applied; the keyword expands to links to
        // the shared pages.
        r = PortalHarness.follow("/portal/portlet/Header", null, cookie);
        // Untitled comes first after "Pages: " only because the page admin created it earlier in
        // this test, so this check depends on that earlier step.
        assertTrue(r.body, r.body.contains("<div class=\"portal-navigation\">Pages: <a href=\"/syrorio/portal/cn/Main/Untitled\" class=\"page\">Untitled</a>"));
        // the setting sheet saves the Header's English title (a localized preference) and shows it again
        r = PortalHarness.follow("/portal/portlet/PortletSettingSheet?" + ACTION + "PortletSettingSheet&portletID=Header",
                   "actionmode=save&title=Page+Header&title-en=Top", cookie);
        // title-en is the English value of a localized preference; the check wants the saved value
        // shown and no errors block rendered.
        assertTrue(r.body, r.body.contains("<div class=\"value\">Top</div>") && !r.body.contains("<div class=\"errors\">"));
        // a portlet model picked in the portlet tree is shown by the registration portlet and registered anew
        PortalHarness.follow("/portal/portlet/PortalPortletTree?" + ACTION + "PortalPortletTree",
               "selected-element-type=com.novell.afw.portlet.api.EbiPortletModel&selected-portlet-name=ThemeTesterPortlet&selected-producer-id=syrorio", cookie);
        // The tree selection posted just before is kept for this session, and the registration
        // portlet reads it to show the model's class.
        r = PortalHarness.follow("/portal/portlet/RegistrationPortlet", null, cookie);
        assertTrue(r.body, r.body.contains("<div class=\"portlet-class-name\">com.novell.afw.portal.portlet.core.ThemeTesterPortlet</div>"));
        // Registers the selected model under the new portlet id ThemeTester2.
        PortalHarness.follow("/portal/portlet/RegistrationPortlet?" + ACTION + "RegistrationPortlet", "model-name=ThemeTesterPortlet&portlet-id=ThemeTester2", cookie);
        r = PortalHarness.follow("/portal/portlet/ThemeTester2", null, cookie);
        // Rendering under the new id with the theme tester's markup proves the registration took
        // effect.
        assertTrue(r.body, r.body.contains("<option selected value='Default'>Default</option>"));
    }

    @Test
    public void registrationPortletShowsEachSessionItsOwnTreeSelection() throws Exception
    {
        // Two separate holders give two independent sessions for the same user.
        String[] one = new String[1], two = new String[1];
        PortalHarness.login("admin", "Admin1", one);
        PortalHarness.login("admin", "Admin1", two);
        // The tree selection is made only in the first session.
        PortalHarness.follow("/portal/portlet/PortalPortletTree?" + ACTION + "PortalPortletTree",
               "selected-element-type=com.novell.afw.portlet.api.EbiPortletModel&selected-portlet-name=ThemeTesterPortlet&selected-producer-id=syrorio", one);
        Reply r = PortalHarness.follow("/portal/portlet/RegistrationPortlet", null, one);
        assertTrue(r.body, r.body.contains("<div class=\"portlet-class-name\">com.novell.afw.portal.portlet.core.ThemeTesterPortlet</div>"));
        // the other session has selected nothing in the tree
        r = PortalHarness.follow("/portal/portlet/RegistrationPortlet", null, two);
        // The second session shows the default general tab and no trace of the first session's
        // selection.
        assertTrue(r.body, r.body.contains("<div class=\"current-tab\">general</div>") && !r.body.contains("ThemeTesterPortlet"));
    }

    @Test
    public void themeSelectorAndPageAdminActions() throws Exception
    {
        String[] cookie = new String[1];
        PortalHarness.login("admin", "Admin1", cookie);
        // the theme picked is saved, and the next view closes the selector's popup
        Reply r = PortalHarness.call("/portal/portlet/ThemeSelector?" + ACTION + "ThemeSelector", "theme_radio=Default", cookie);
        assertEquals(r.toString(), 302, r.status);
        r = PortalHarness.call(r.location, null, cookie);
        // The view reached through the redirect tells the page to close the popup.
        assertTrue(r.body, r.body.contains("<div class=\"close-popup\">true</div>"));
        // a new shared page renamed without a parent page posted (a top-level page)
        String shared = "com.syrorio.portal.api.EbiSharedPageInfo";
        PortalHarness.follow("/portal/portlet/PortalPageAdmin?" + ACTION + "PortalPageAdmin", "page_mode=NEW_PAGE&page_type=" + shared + "&redirect_location=", cookie);
        String header = PortalHarness.follow("/portal/portlet/PortalAdminHeader", null, cookie).body;
        // Captures the current page's name from the header div, e.g. <div
        // class="page">Untitled</div> gives Untitled; with no match replaceFirst returns the whole
        // header.
        String page = header.replaceFirst("(?s).*<div class=\"page\">([^<]+)</div>.*", "$1");
        // pagesList decodes to "s||" plus the page name; no parent page field is posted, so the
        // page is saved at top level with display name Renamed and priority 0.
        r = PortalHarness.follow("/portal/portlet/PortalPageAdmin?" + ACTION + "PortalPageAdmin", "page_mode=SAVE_PAGE&page_type=" + shared
                   + "&pagesList=s%7C%7C" + page + "&displayName=Renamed&priority=0&redirect_location=", cookie);
        // The save answers with a page rather than an error.
        assertEquals(200, r.status);
        // The admin header now carries the new display name for the same session's page.
        assertTrue(PortalHarness.follow("/portal/portlet/PortalAdminHeader", null, cookie).body.contains("<div class=\"page\">Renamed</div>"));
    }

    @Test
    public void portletSelectorRemovesThePortletMarkedForDeletion() throws Exception
    {
        String[] cookie = new String[1];
        PortalHarness.login("admin", "Admin1", cookie);
        // Action URL of the portlet selector, posted twice below with the same save form.
        String selector = "/portal/portlet/PortalPortletSelector?" + ACTION + "PortalPortletSelector";
        // Shared form fields naming the Welcome shared page; each post adds or deletes entries.
        String save = "actionmode=save&portal-page=Welcome&portal-page-type=com.syrorio.portal.api.EbiSharedPageInfo";
        // Adding the URL helper creates a new instance on Welcome, listed in the reply.
        Reply r = PortalHarness.follow(selector, save + "&hiddenAddedEntries=PortalUrlHelperPortlet", cookie);
        // The lazy .*? stops at the first URL helper id after the selected marker, and the group
        // captures the text of the instance div that follows it.
        String instance = r.body.replaceFirst("(?s).*<div class=\"selected\">.*?<div class=\"id\">PortalUrlHelperPortlet</div>\\s*<div class=\"instance\">([^<]+)</div>.*", "$1");
        // replaceFirst returns the body unchanged when nothing matches, so a shorter result shows
        // an instance was captured.
        assertTrue(r.body, instance.length() < r.body.length());
        // Deleted entries are posted as name|instance, with %7C encoding the bar.
        r = PortalHarness.follow(selector, save + "&hiddenDeletedEntries=PortalUrlHelperPortlet%7C" + instance, cookie);
        // Wrapping the instance in > and < matches only the whole text of an element, not a
        // substring of some other value.
        assertFalse(r.body, r.body.contains(">" + instance + "<"));
    }

    @Test
    public void urlHelperShowsItsTextAsText() throws Exception
    {
        String[] cookie = new String[1];
        // No login here; the holder still ties the action and the following render to one session.
        // The posted text decodes to "a < b & $CONTEXT_URL$".
        PortalHarness.follow("/portal/portlet/PortalUrlHelperPortlet?" + ACTION + "PortalUrlHelperPortlet", "SUBST_STRING=a+%3C+b+%26+%24CONTEXT_URL%24", cookie);
        Reply r = PortalHarness.follow("/portal/portlet/PortalUrlHelperPortlet", null, cookie);
        // The render must escape < and & as entities and replace the $CONTEXT_URL$ token with the
        // harness base URL.
        assertTrue(r.body, r.body.contains("a &lt; b &amp; " + PortalHarness.base));
    }

    @Test
    public void preferenceSheetTakesNoErrorsFromTheRenderUrl() throws Exception
    {
        String[] cookie = new String[1];
        PortalHarness.login("admin", "Admin1", cookie);
        // The errorXML parameter on a render URL carries an error summary; the sheet must ignore
        // it and render the usual fields.
        Reply r = PortalHarness.follow("/portal/portlet/PortletPreferenceSheet?" + RENDER + "PortletPreferenceSheet&portletID=Header&errorXML="
                  + java.net.URLEncoder.encode("<errors><summary>Not saved</summary></errors>", "UTF-8"), null, cookie);
        assertTrue(r.body, r.body.contains("<div class=\"display-name\">HTML Layout</div>") && !r.body.contains("Not saved"));
    }

    @Test
    public void settingSheetTakesNoErrorsFromTheRenderUrl() throws Exception
    {
        String[] cookie = new String[1];
        PortalHarness.login("admin", "Admin1", cookie);
        // Saves the setting sheet and keeps the redirect without following it, so its location can
        // be extended.
        Reply r = PortalHarness.call("/portal/portlet/PortletSettingSheet?" + ACTION + "PortletSettingSheet&portletID=Header", "actionmode=save&title=Page+Header", cookie);
        // Appends errorXML to the redirect target the save produced; the render must still show
        // the saved title and not the injected summary.
        r = PortalHarness.follow(r.location + "&errorXML=" + java.net.URLEncoder.encode("<errors><summary>Not saved</summary></errors>", "UTF-8"), null, cookie);
        assertTrue(r.body, r.body.contains("<div class=\"value\">Page Header</div>") && !r.body.contains("Not saved"));
    }

    /** A WSRP consumer's getMarkup on web.xml's markup port: the portal's portlets render with the portal's context. */
    @Test
    public void markupPortAnswersWithThePortletsMarkup() throws Exception
    {
        // A plain HTTP render of the Header with a fresh, empty cookie holder, done before any
        // SOAP call.
        PortalHarness.follow("/portal/portlet/Header", null, new String[1]);
        WSRPV1MarkupBindingSOAP_Stub port = new WSRPV1MarkupBindingSOAP_Stub();
        // Points the generated SOAP stub at the portal's markup port under the harness base URL.
        port._setProperty(javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY, PortalHarness.base + "/wsrp/markup");
        EboMarkupParams mp = (EboMarkupParams)EboWsrpObjectUtil.createMarkupParams();
        // Empty navigational state, so each portlet renders its initial view.
        mp.setNavigationalState("");
        RuntimeContext rc = ((EboRuntimeContext)EboWsrpObjectUtil.createRuntimeContext()).getRuntimeContext();
        // "wsrp:none" tells the producer that the consumer authenticated no user.
        rc.setUserAuthentication("wsrp:none");
        // Over this port the Header is expected to emit a portal-navigation element, unlike the
        // div seen in HTTP renders.
        String[][] expect = { { "ThemeTesterPortlet", "<option selected value='Default'>Default</option>" }, { "Header", "<portal-navigation>" } };
        for (String[] e : expect)
        {
            // The producer addresses portlets by handle, so each handle is looked up in the
            // registry by portlet name.
            String handle = new EboRegistryPersistManager().getPortletRegistrationInfo(e[0]).getPortletHandle();
            // Following the WSRP getMarkup order: no registration context, the portlet context
            // holding only the handle, the runtime context, no user context, then the markup
            // params.
            MarkupResponse r = port.getMarkup(new GetMarkup(null, new PortletContext(handle, null, null), rc, null, mp.getMarkupParams()));
            assertNotNull(e[0], r);
            // The message includes the full markup string, so a mismatch shows what the port
            // returned.
            assertTrue(e[0] + ": " + r.getMarkupContext().getMarkupString(), r.getMarkupContext().getMarkupString().contains(e[1]));
        }
    }

    /**
     * The directory host's answer to the effective-privileges extended operation: the in-memory
     * directory enforces no access control, so a trustee that is an entry has every right on an
     * entry there (entry rights: browse, add, delete, rename, supervisor; attribute rights: compare,
     * read, write, self, supervisor); an entry or trustee that isn't there has none.
     */
    static class EffectivePrivileges extends InMemoryExtendedOperationHandler
    {
        /**
         * Name the in-memory directory uses for this handler.
         */
        public String getExtendedOperationHandlerName() { return "effective privileges"; }

        /**
         * The handler is registered for only the effective-privileges request OID.
         */
        public List<String> getSupportedExtendedRequestOIDs() { return Arrays.asList(GetEffectivePrivilegesRequest.OID); }

        public ExtendedResult processExtendedOperation(InMemoryRequestHandler handler, int id, ExtendedRequest request)
        {
            try
            {
                // The request value is decoded as a sequence whose first three elements are the
                // target DN, the trustee DN and an attribute name; a missing value, too few
                // elements or a non-sequence throws and reaches the catch.
                ASN1Element[] e = ASN1Sequence.decodeAsSequence(request.getValue().getValue()).elements();
                String dn = ASN1OctetString.decodeAsOctetString(e[0]).stringValue();
                String trustee = ASN1OctetString.decodeAsOctetString(e[1]).stringValue();
                // Only the exact string "[Entry Rights]" asks for entry rights; any other name is
                // treated as an attribute.
                boolean entry = "[Entry Rights]".equals(ASN1OctetString.decodeAsOctetString(e[2]).stringValue());
                // Gives 0 when either DN is not an entry, else 0x1F for entry rights and 0x2F
                // otherwise; e.g. target o=data, trustee cn=admin,o=data with "[Entry Rights]"
                // gives 0x1F.
                int rights = handler.getEntry(dn) == null || handler.getEntry(trustee) == null ? 0 : entry ? 0x1F : 0x2F;
                // The rights go back as an encoded ASN.1 integer wrapped in an octet string,
                // tagged with the response OID.
                return new ExtendedResult(id, ResultCode.SUCCESS, null, null, null, GetEffectivePrivilegesResponse.OID,
                                          new ASN1OctetString(new ASN1Integer(rights).encode()), null);
            }
            catch (Exception x)
            {
                // Any decoding failure becomes a PROTOCOL_ERROR carrying the exception's message,
                // rather than escaping the handler.
                return new ExtendedResult(id, ResultCode.PROTOCOL_ERROR, x.getMessage(), null, null, null, null, null);
            }
        }
    }

    /** The Locksmith saves the directory's admin credentials: the directory tells the admin's rights, the props keep them encrypted. */
    @Test
    public void changeAdminCredentialsSavesAnAdministratorOfTheDirectory() throws Exception
    {
        // Base DN o=data; a null schema turns off schema checking, so the entries added below need
        // not fit one.
        InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig("o=data");
        cfg.setSchema(null);
        // Without this handler the directory would not answer the effective-privileges request the
        // credentials check sends.
        cfg.addExtendedOperationHandler(new EffectivePrivileges());
        InMemoryDirectoryServer ldap = new InMemoryDirectoryServer(cfg);
        // The default listener takes a free port, read back below through getListenPort.
        ldap.startListening();
        String key = "DirectoryService/realms/jndi/params/AUTHORITY";
        // The current authority is kept so the finally block can put it back for later tests.
        String authority = EboFactory.getConfig().getProperty(key);
        try
        {
            // The base entry must exist before the admin entry can be added under it.
            ldap.add("dn: o=data", "objectClass: organization", "o: data");
            ldap.add("dn: cn=admin,o=data", "objectClass: person", "cn: admin", "sn: admin", "userPassword: Dir3ctory");
            // Points the directory realm at the in-memory server on localhost.
            EboFactory.getConfig().setProperty(key, "127.0.0.1:" + ldap.getListenPort());
            String[] cookie = new String[1];
            PortalHarness.login("admin", "Admin1", cookie);
            // admin_id is the URL-encoded DN cn=admin,o=data; the new and confirm passwords match,
            // and the password is the one stored on that entry.
            Reply r = PortalHarness.follow("/portal/dyn?urlType=Action&portletName=ChangeAdminCredentials&novl-inst=syrorio.ChangeAdminCredentials"
                + "&wsrp-mode=view&wsrp-windowstate=normal", "admin_id=cn%3Dadmin%2Co%3Ddata&admin_newpwd=Dir3ctory&admin_confirmpwd=Dir3ctory", cookie);
            assertTrue(r.body, r.body.contains("Changes to admin account have been saved."));
            // The saved admin user and password are stored encrypted; decrypting them with the
            // master key must give back the exact DN and password posted.
            MasterKeyManager mk = MasterKeyManager.getInstance();
            assertEquals("cn=admin,o=data", new String(mk.decrypt(EboPropsManager.getAuthPropInfo("ldap.admin.user").getPropertyValue()), "UTF-8"));
            assertEquals("Dir3ctory", new String(mk.decrypt(EboPropsManager.getAuthPropInfo("ldap.admin.pwd").getPropertyValue()), "UTF-8"));
        }
        finally
        {
            // Runs even when the test fails, so later tests see the original authority;
            // shutDown(true) also closes open connections.
            EboFactory.getConfig().setProperty(key, authority);
            ldap.shutDown(true);
        }
    }

    /** With the realm's USE_SSL set, the Locksmith checks the admin's password over SSL. */
    @Test
    public void changeAdminCredentialsBindsOverSslWhenTheRealmUsesSsl() throws Exception
    {
        // the certificate names 127.0.0.1 itself: the JDK's ldaps checks the host, and a generated one names this machine's outward addresses when it has any
        File ks = File.createTempFile("ldaps", ".jks");
        // The temp file is deleted at once so that the certificate tool creates the keystore
        // itself at that path.
        ks.delete();
        // Removes the keystore when the JVM exits.
        ks.deleteOnExit();
        // The tool's result code is asserted so that a failed key generation stops the test here
        // instead of surfacing later as an SSL error.
        assertEquals(ResultCode.SUCCESS, ManageCertificates.main(null, (OutputStream) null, null, "generate-self-signed-certificate", "--keystore", ks.getPath(),
            "--keystore-password", "changeit", "--keystore-type", "JKS", "--alias", "server-cert", "--subject-dn", "CN=127.0.0.1", "--subject-alternative-name-ip-address", "127.0.0.1"));
        // The same keystore serves as key store for the server and trust store for clients; true
        // makes the trust manager check certificate validity dates.
        SSLUtil ssl = new SSLUtil(new KeyStoreKeyManager(ks, "changeit".toCharArray()), new TrustStoreTrustManager(ks, "changeit".toCharArray(), "JKS", true));
        InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig("o=data");
        cfg.setSchema(null);
        cfg.addExtendedOperationHandler(new EffectivePrivileges());
        // Replaces the default plain listener with one LDAPS listener on a free port.
        cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPSConfig("ldaps", 0, ssl.createSSLServerSocketFactory()));
        InMemoryDirectoryServer ldap = new InMemoryDirectoryServer(cfg);
        ldap.startListening();
        String key = "DirectoryService/realms/jndi/params/AUTHORITY";
        String authority = EboFactory.getConfig().getProperty(key);
        // The JVM-wide default context is saved because the test replaces it and must restore it.
        SSLContext defaultContext = SSLContext.getDefault();
        try
        {
            // The new default trusts the self-signed certificate, so the portal's LDAPS connection
            // accepts the server.
            SSLContext.setDefault(ssl.createSSLContext());
            ldap.add("dn: o=data", "objectClass: organization", "o: data");
            ldap.add("dn: cn=admin,o=data", "objectClass: person", "cn: admin", "sn: admin", "userPassword: Dir3ctory");
            EboFactory.getConfig().setProperty(key, "127.0.0.1:" + ldap.getListenPort());
            // Makes the realm bind over SSL, which is the path this test exercises.
            EboFactory.getConfig().setProperty("DirectoryService/realms/jndi/params/USE_SSL", "true");
            String[] cookie = new String[1];
            PortalHarness.login("admin", "Admin1", cookie);
            Reply r = PortalHarness.follow("/portal/dyn?urlType=Action&portletName=ChangeAdminCredentials&novl-inst=syrorio.ChangeAdminCredentials"
                + "&wsrp-mode=view&wsrp-windowstate=normal", "admin_id=cn%3Dadmin%2Co%3Ddata&admin_newpwd=Dir3ctory&admin_confirmpwd=Dir3ctory", cookie);
            assertTrue(r.body, r.body.contains("Changes to admin account have been saved."));
        }
        finally
        {
            // Restores the JVM default SSL context, the USE_SSL flag and the authority, then stops
            // the directory, so later tests run against the original settings.
            SSLContext.setDefault(defaultContext);
            EboFactory.getConfig().setProperty("DirectoryService/realms/jndi/params/USE_SSL", "false");
            EboFactory.getConfig().setProperty(key, authority);
            ldap.shutDown(true);
        }
    }
}
