/*
 * Holds the portlet state of the password sync status page and does its directory work. The
 * constructor reads the LDAP URL, the container and the decrypted admin credentials once, then
 * loads the application list. Each later change opens a new connection with connect, writes,
 * closes it and reloads the list with loadSyncApps, so m_syncApps follows the directory. An
 * application is stored as an XML document built by toXml and read back by toAppData, plus an
 * optional binary image. The action methods set m_mode and m_message, and the page reads them
 * through the getters.
 */
package com.novell.pwdmgt.core.pwdsync;

import com.netiq.ism.config.ConfigurationFactory;
import com.syrorio.fw.core.SystemConfig;
import com.syrorio.fw.directory.persist.EboAuthPropInfo;
import com.syrorio.fw.directory.core.EboPropsManager;
import com.syrorio.fw.exception.EboDataException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.util.crypto.KeyManagerException;
import com.syrorio.fw.util.crypto.MasterKeyManager;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.portlet.ActionRequest;
import javax.portlet.RenderResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.codec.binary.Base64;
import org.w3c.dom.Document;

/**
 * The state of the password sync status configuration page, kept in the portlet session: the
 * password synchronization applications configured in the directory (one entry
 * cn=&lt;guid&gt; under ou=PasswordSync of the realm's root, its settings as an XML document in
 * passwordSyncConfig and its image in passwordSyncImage), the application being shown or edited,
 * and the message of the last operation. The directory is reached as the admin user whose
 * credentials are kept encrypted in the database auth props (else in the system configuration).
 */
public class PasswordSyncStatusBean implements Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * Prefix of the configuration keys for the directory host (AUTHORITY) and the realm root
   * (ROOT_NAME).
   */
  private static final String PARAMS = "DirectoryService/realms/jndi/params/";
  /**
   * Written through EboFactory's config in savePasswordSyncStatusClientSettings and read through
   * SystemConfig in getImageSizeLimit.
   */
  private static final String IMAGE_SIZE_LIMIT = "com.novell.pwdmgmt.passwordsync.PREF_IMAGE_SIZE_LIMIT";
  private static final String CONFIG_ATTR = "passwordSyncConfig";
  private static final String IMAGE_ATTR = "passwordSyncImage";
  private static final String UTF_8 = "UTF-8";

  /**
   * These are fixed when the bean is built, so a change to the configuration or to the admin
   * credentials only takes effect in a new bean.
   */
  private final String m_actionUrl;
  private final String m_namespace;
  private final String m_ldapUrl;
  private final String m_container;
  private final String m_adminUser;
  private final String m_adminPassword;

  /**
   * Only loadSyncApps assigns it, and it always replaces the whole list; find searches it by guid.
   */
  private List<PasswordSyncAppData> m_syncApps = new ArrayList<PasswordSyncAppData>();
  /**
   * Null unless the page is showing or editing one application.
   */
  private PasswordSyncAppData m_currentApp;
  /**
   * One of list, display, add or edit.
   */
  private String m_mode = "list";
  /**
   * Resource text of the last action's outcome; null when there is nothing to report.
   */
  private String m_message;

  public PasswordSyncStatusBean(RenderResponse response)
    throws EboDataException, KeyManagerException, UnsupportedEncodingException
  {
    // Taken from the render response that created the bean and reused for every later render.
    m_actionUrl = response.createActionURL().toString();
    m_namespace = response.getNamespace();
    m_ldapUrl = "ldap://" + EboFactory.getConfig().getProperty(PARAMS + "AUTHORITY");
    // With ROOT_NAME o=corp the container is ou=PasswordSync,o=corp, and each application is the
    // entry cn=<guid> under it.
    m_container = "ou=PasswordSync," + EboFactory.getConfig().getProperty(PARAMS + "ROOT_NAME");
    // If reading or decrypting fails, the constructor throws, so no bean exists without
    // credentials.
    m_adminUser = getDecrypted("ldap.admin.user", "com.novell.idm.ldap.admin.user");
    m_adminPassword = getDecrypted("ldap.admin.pwd", "com.novell.idm.ldap.admin.pass");
    try
    {
      // A missing container means no applications, not an error. Any other directory failure
      // becomes an EboDataException with the app-count message.
      loadSyncApps();
    }
    catch (NamingException e)
    {
      throw new EboDataException(e, null, PasswordSyncStatusAdminRsrc.class.getName(),
        PasswordSyncStatusAdminRsrc.ERROR_GETTING_APP_COUNT.toString());
    }
  }

  /**
   * Prefers the database auth prop: its stored value is decrypted with the master key and read as
   * UTF-8. The plain system configuration value under sysconfigKey is used only when no such prop
   * exists (info is null).
   */
  private static String getDecrypted(String authProp, String sysconfigKey)
    throws EboDataException, KeyManagerException, UnsupportedEncodingException
  {
    EboAuthPropInfo info;
    try
    {
      info = EboPropsManager.getAuthPropInfo(authProp);
    }
    catch (EboUnrecoverableSystemException e)
    {
      // An unrecoverable lookup error is rewrapped as EboDataException, which the constructor
      // declares.
      throw new EboDataException(e, null, PasswordSyncStatusAdminRsrc.class.getName(),
          PasswordSyncStatusAdminRsrc.ERR_LOAD_CONFIG_PROP.toString());
    }
    if (info == null)
      return ConfigurationFactory.getInstance().getString(sysconfigKey);
    return new String(MasterKeyManager.getInstance().decrypt(info.getPropertyValue()), UTF_8);
  }

  private DirContext connect() throws NamingException
  {
    Hashtable<String, String> env = new Hashtable<String, String>();
    // Uses the JDK's LDAP provider with a simple bind as the admin user. Each call opens a new
    // connection, and the caller must close it.
    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
    env.put(Context.PROVIDER_URL, m_ldapUrl);
    env.put(Context.SECURITY_AUTHENTICATION, "simple");
    env.put(Context.SECURITY_PRINCIPAL, m_adminUser);
    env.put(Context.SECURITY_CREDENTIALS, m_adminPassword);
    // Declares the image attribute binary, so it comes back as byte[] and not as String;
    // toAppData's cast depends on this.
    env.put("java.naming.ldap.attributes.binary", IMAGE_ATTR);
    return new InitialDirContext(env);
  }

  private void loadSyncApps() throws NamingException
  {
    List<PasswordSyncAppData> apps = new ArrayList<PasswordSyncAppData>();
    DirContext ctx = connect();
    try
    {
      SearchControls sc = new SearchControls();
      // ONELEVEL_SCOPE returns only the direct children of the container, not the container
      // itself, so each result is one application.
      sc.setSearchScope(SearchControls.ONELEVEL_SCOPE);
      NamingEnumeration<SearchResult> results = ctx.search(m_container, "(cn=*)", sc);
      // One entry whose config does not parse ends the whole load with the NamingException from
      // toAppData.
      while (results.hasMore())
        apps.add(toAppData(results.next().getAttributes()));
    }
    catch (javax.naming.NameNotFoundException e)
    {
      // no application configured yet
    }
    finally
    {
      // Closed on every path, including a missing container and a failing toAppData.
      ctx.close();
    }
    // Reached when the search ends or the container is missing; any other failure leaves
    // m_syncApps as it was.
    m_syncApps = apps;
  }

  private static PasswordSyncAppData toAppData(Attributes attrs) throws NamingException
  {
    PasswordSyncAppData app = new PasswordSyncAppData();
    // Every entry matched by (cn=*) has a cn, and its value is the guid.
    app.setGuid((String)attrs.get("cn").get());
    Attribute config = attrs.get(CONFIG_ATTR);
    if (config != null)
    {
      try
      {
        // The config is a String attribute (only the image is declared binary), so it is turned
        // back into UTF-8 bytes for the parser.
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
          .parse(new ByteArrayInputStream(((String)config.get()).getBytes(UTF_8)));
        // These paths match the elements toXml writes; a field that toXml left out because it was
        // empty is absent from the document.
        app.setFdn(PasswordSyncStatusUtil.getNodeValue(doc, "/application/fdn"));
        app.setFilter(PasswordSyncStatusUtil.getNodeValue(doc, "/application/filter"));
        app.setDependDriver(PasswordSyncStatusUtil.getNodeValue(doc, "/application/dependDriver"));
        app.setDependDriverFdn(PasswordSyncStatusUtil.getNodeValue(doc, "/application/dependDriverFdn"));
        app.setDesc(PasswordSyncStatusUtil.getNodeValue(doc, "/application/desc"));
        app.setMimeType(PasswordSyncStatusUtil.getNodeValue(doc, "/application/mimeType"));
        app.setLastModifiedTime(PasswordSyncStatusUtil.getNodeValue(doc, "/application/lastModifiedTime"));
        app.setDisplayLocales(PasswordSyncStatusUtil.getSyncStatusLocales(doc, "/application/displayName"));
      }
      catch (Exception e)
      {
        // Any parse failure becomes a NamingException that names the entry and keeps the cause, so
        // one bad entry fails loadSyncApps.
        throw (NamingException)new NamingException("bad " + CONFIG_ATTR + " of " + app.getGuid()).initCause(e);
      }
    }
    Attribute image = attrs.get(IMAGE_ATTR);
    // The byte[] cast relies on connect declaring this attribute binary.
    if (image != null)
      app.setImage((byte[])image.get());
    return app;
  }

  private static String toXml(PasswordSyncAppData app)
  {
    // For example, fdn cn=a,o=b with every other field empty gives
    // <application><fdn>cn=a,o=b</fdn></application>.
    StringBuilder sb = new StringBuilder("<application>");
    element(sb, "fdn", app.getFdn());
    element(sb, "filter", app.getFilter());
    element(sb, "dependDriver", app.getDependDriver());
    element(sb, "dependDriverFdn", app.getDependDriverFdn());
    element(sb, "desc", app.getDesc());
    element(sb, "mimeType", app.getMimeType());
    element(sb, "lastModifiedTime", app.getLastModifiedTime());
    // Each name is written with its language in the lang attribute, and both values are escaped
    // because they sit inside an attribute and inside text.
    if (app.getDisplayLocales() != null)
      for (PasswordSyncStatusLocale l : app.getDisplayLocales())
        sb.append("<displayName lang=\"").append(escape(l.getValue())).append("\">")
          .append(escape(l.getDisplayName())).append("</displayName>");
    return sb.append("</application>").toString();
  }

  private static void element(StringBuilder sb, String name, String value)
  {
    // Null or empty values produce no element at all.
    if (value != null && value.length() > 0)
      sb.append('<').append(name).append('>').append(escape(value)).append("</").append(name).append('>');
  }

  private static String escape(String s)
  {
    // The & is replaced first, so the entities added by the later replacements are not escaped
    // again: a<b&c becomes a&lt;b&amp;c. Null becomes "".
    return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  /**
   * Linear search by exact guid; returns null when nothing matches, which includes a null guid.
   */
  private PasswordSyncAppData find(String guid)
  {
    for (PasswordSyncAppData app : m_syncApps)
      if (app.getGuid().equals(guid))
        return app;
    return null;
  }

  /** Saves the client settings: the image size limit the upload of an application image obeys. */
  public void savePasswordSyncStatusClientSettings(ActionRequest request, ResourceBundle rb)
  {
    String limit = request.getParameter("imageSizeLimit");
    try
    {
      // A missing, non-numeric or non-positive limit takes the same NumberFormatException path:
      // "0", "-5" and "abc" all give ERROR_IMAGE_SIZE, while " 200 " is stored as "200".
      if (limit == null || Integer.parseInt(limit.trim()) <= 0)
        throw new NumberFormatException(limit);
      EboFactory.getConfig().setProperty(IMAGE_SIZE_LIMIT, limit.trim());
      m_message = rb.getString(PasswordSyncStatusAdminRsrc.SUCCESSFULLY_UPDATED_SETTINGS.toString());
    }
    catch (NumberFormatException e)
    {
      m_message = rb.getString(PasswordSyncStatusAdminRsrc.ERROR_IMAGE_SIZE.toString());
    }
    catch (EboDataException e)
    {
      // The limit is valid, but storing it failed.
      m_message = rb.getString(PasswordSyncStatusAdminRsrc.ERR_UPDATE_CONFIG_PROP.toString());
    }
  }

  /** Shows the application the request's guid names. */
  public void displaySyncApp(ActionRequest request)
  {
    m_currentApp = find(request.getParameter("guid"));
    // An unknown guid falls back to the list view.
    m_mode = m_currentApp == null ? "list" : "display";
    m_message = null;
  }

  /** Opens the form for a new application; after a failed upload it says so. */
  public void addSyncApp(PasswordSyncStatusUtil util, ResourceBundle rb, boolean errorUpload)
  {
    m_currentApp = null;
    m_mode = "add";
    m_message = errorUpload ? rb.getString(PasswordSyncStatusAdminRsrc.ERROR_IMAGE_UPLOAD.toString()) : null;
  }

  /** Opens the form of the application the guid names (a request or an upload form field). */
  public void editSyncApp(ActionRequest request, PasswordSyncStatusUtil util)
  {
    // When util is given, the guid comes from its upload form fields; otherwise it comes from the
    // request parameters.
    String guid = util != null ? util.getFileUploadFieldValue("guid") : request.getParameter("guid");
    m_currentApp = find(guid);
    m_mode = m_currentApp == null ? "list" : "edit";
    m_message = null;
  }

  /** Removes the application the request's guid names from the directory. */
  public void removeSyncApp(ActionRequest request, ResourceBundle rb)
  {
    String guid = request.getParameter("guid");
    // The view goes back to the list whatever the outcome.
    m_mode = "list";
    m_currentApp = null;
    // The guid must be one that was loaded from the directory, which also keeps an arbitrary
    // request value out of the DN below.
    if (find(guid) == null)
    {
      m_message = rb.getString(PasswordSyncStatusAdminRsrc.INVALID_GUID.toString());
      return;
    }
    try
    {
      DirContext ctx = connect();
      try
      {
        ctx.destroySubcontext("cn=" + guid + "," + m_container);
      }
      finally
      {
        ctx.close();
      }
      // The list is reloaded only after a successful delete; if that reload fails,
      // ERROR_REMOVE_APP is still reported.
      loadSyncApps();
      m_message = rb.getString(PasswordSyncStatusAdminRsrc.SUCCESSFULLY_REMOVED_APP.toString());
    }
    catch (NamingException e)
    {
      m_message = rb.getString(PasswordSyncStatusAdminRsrc.ERROR_REMOVE_APP.toString());
    }
  }

  /**
   * Adds ("saveSyncApp") or updates ("updateSyncApp") the application of the upload form: guid,
   * fdn, filter, dependDriver, dependDriverFdn, desc, displayName_&lt;lang&gt; fields and the image.
   * An update with no new image keeps the old one.
   */
  public void saveUpdateSyncApp(String op, PasswordSyncStatusUtil util, ResourceBundle rb,
                                boolean errorUpload, boolean emptyUpload)
  {
    // Any op other than saveSyncApp is handled as an update.
    boolean save = op.equals("saveSyncApp");
    String guid = util.getFileUploadFieldValue("guid");
    // The guid is placed unescaped into the DN cn=<guid>,<container>, so a comma or an equals sign
    // is refused: a guid of a,ou=x would name a different entry. A blank guid is also refused.
    if (guid == null || guid.trim().length() == 0 || guid.indexOf(',') >= 0 || guid.indexOf('=') >= 0)
    {
      m_message = rb.getString(PasswordSyncStatusAdminRsrc.INVALID_GUID.toString());
      return;
    }
    guid = guid.trim();
    PasswordSyncAppData old = find(guid);
    // Adding a guid that already exists is refused; updating a guid that is not in the list goes
    // on to modifyAttributes for that DN.
    if (save && old != null)
    {
      m_message = rb.getString(PasswordSyncStatusAdminRsrc.ERROR_APP_EXISTS.toString());
      return;
    }
    // A new object built only from the form, so any field left empty in the form disappears from
    // the stored XML. The image fields are the exception.
    PasswordSyncAppData app = new PasswordSyncAppData();
    app.setGuid(guid);
    app.setFdn(util.getFileUploadFieldValue("fdn"));
    app.setFilter(util.getFileUploadFieldValue("filter"));
    app.setDependDriver(util.getFileUploadFieldValue("dependDriver"));
    app.setDependDriverFdn(util.getFileUploadFieldValue("dependDriverFdn"));
    // A dependent driver name requires its FDN; an FDN without a name is accepted.
    if (app.getDependDriver() != null && app.getDependDriver().length() > 0
        && (app.getDependDriverFdn() == null || app.getDependDriverFdn().length() == 0))
    {
      m_message = rb.getString(PasswordSyncStatusAdminRsrc.INVALID_DEPENDENT_DRIVER.toString());
      return;
    }
    app.setDesc(util.getFileUploadFieldValue("desc"));
    List<PasswordSyncStatusLocale> names = new ArrayList<PasswordSyncStatusLocale>();
    // Only these thirteen language codes are read, and a displayName field for any other language
    // is ignored.
    for (String lang : new String[] { "en", "da", "de", "es", "fr", "it", "iw", "ja", "nl", "pl", "pt", "ru", "sv" })
    {
      String name = util.getFileUploadFieldValue("displayName_" + lang);
      if (name != null && name.length() > 0)
      {
        PasswordSyncStatusLocale l = new PasswordSyncStatusLocale();
        l.setValue(lang);
        l.setDisplayName(name);
        names.add(l);
      }
    }
    app.setDisplayLocales(names.toArray(new PasswordSyncStatusLocale[names.size()]));
    // A new image replaces the old one and gets a fresh time in milliseconds. A failed upload or a
    // missing image field keeps the old image, type and time on an update and leaves none on an
    // add.
    if (util.getFileUploadFieldValue("image") != null && !errorUpload)
    {
      // The form field holds the image as Base64 text, which is decoded back to bytes here.
      app.setImage(Base64.decodeBase64(util.getFileUploadFieldValue("image")));
      app.setMimeType(util.getFileUploadFieldValue("mimetype"));
      app.setLastModifiedTime(String.valueOf(System.currentTimeMillis()));
    }
    else if (old != null)
    {
      app.setImage(old.getImage());
      app.setMimeType(old.getMimeType());
      app.setLastModifiedTime(old.getLastModifiedTime());
    }
    try
    {
      DirContext ctx = connect();
      try
      {
        String dn = "cn=" + guid + "," + m_container;
        // true makes the attribute ids case-insensitive.
        Attributes attrs = new BasicAttributes(true);
        attrs.put(CONFIG_ATTR, toXml(app));
        // The image is put only when there is one; REPLACE_ATTRIBUTE then leaves a stored image
        // untouched when it is absent here.
        if (app.getImage() != null)
          attrs.put(IMAGE_ATTR, app.getImage());
        if (!save)
          ctx.modifyAttributes(dn, DirContext.REPLACE_ATTRIBUTE, attrs);
        else
        {
          // A new entry needs objectClass top and applicationProcess, with cn set to the guid.
          BasicAttribute oc = new BasicAttribute("objectClass", "top");
          oc.add("applicationProcess");
          attrs.put(oc);
          attrs.put("cn", guid);
          // The context returned for the new entry is closed at once, because only the write is
          // needed.
          ctx.createSubcontext(dn, attrs).close();
        }
      }
      finally
      {
        ctx.close();
      }
      // The list is reloaded and the view returns to the list only after the directory write
      // succeeds.
      loadSyncApps();
      m_mode = "list";
      m_currentApp = null;
      m_message = rb.getString(save ? PasswordSyncStatusAdminRsrc.SUCCESSFULLY_ADDED_APP.toString()
                                    : PasswordSyncStatusAdminRsrc.SUCCESSFULLY_UPDATED_SETTINGS.toString());
      // This overrides the success text whenever the upload was empty and no entry of that guid
      // had been loaded; the entry has still been written.
      if (emptyUpload && old == null)
        m_message = rb.getString(PasswordSyncStatusAdminRsrc.EMPTY_IMAGE_UPLOAD.toString());
    }
    catch (NamingException e)
    {
      // Add and update failures both report ERROR_ADD_APP; the mode and the current app are left
      // as they were.
      m_message = rb.getString(PasswordSyncStatusAdminRsrc.ERROR_ADD_APP.toString());
    }
  }

  /** Leaves the form for the list. */
  public void cancelSyncApp()
  {
    m_mode = "list";
    m_currentApp = null;
    m_message = null;
  }

  public List<PasswordSyncAppData> getSyncApps() { return m_syncApps; }
  public PasswordSyncAppData getCurrentApp() { return m_currentApp; }
  public String getMode() { return m_mode; }
  public String getMessage() { return m_message; }
  public String getActionUrl() { return m_actionUrl; }
  public String getNamespace() { return m_namespace; }

  /** The image size limit the uploads obey, as the settings form shows it. */
  public String getImageSizeLimit() throws EboDataException
  {
    // Read through SystemConfig's global properties, whereas savePasswordSyncStatusClientSettings
    // writes through EboFactory's config.
    return SystemConfig.getInstance().getGlobalProperty(IMAGE_SIZE_LIMIT);
  }

  /** An application's image as a data: URL for the page, or null. */
  public static String getImageUrl(PasswordSyncAppData app)
  {
    // The image is inlined in the page: its mime type, then ;base64, then the encoded bytes.
    return app.getImage() == null ? null : "data:" + app.getMimeType() + ";base64," + Base64.encodeBase64String(app.getImage());
  }
}
