/*
 * Supplies the default English text for the shortcut portlet through Java's ListResourceBundle
 * lookup. It covers the portlet title and description, display names and help text for each link
 * preference, edit wizard labels, validation error messages and credential window text. All of it
 * sits in one static array that getContents hands to the ListResourceBundle base class, which
 * builds its key lookup from that array on first access. The public constants give the bundle's
 * base name and the key prefixes, so callers can build a key such as the display name for "layout"
 * instead of spelling it out. Locale variants found by ResourceBundle.getBundle fall back to this
 * base bundle for any key they lack.
 */
package com.novell.afw.portal.portlet.shortcut;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be supplied; getString, getObject,
 * key enumeration and parent fallback all come from the base class.
 */
public class ShortcutRsrc extends ListResourceBundle
{

  /**
   * Equals this class's fully qualified name, which is the base name ResourceBundle.getBundle
   * needs to find the class. If the class is moved or renamed, this must change too, or lookups by
   * this id fail with MissingResourceException.
   */
  public static final String BUNDLE_ID = "com.novell.afw.portal.portlet.shortcut.ShortcutRsrc";
  /**
   * Prefix for a preference's display name key. Appending a preference name such as "url" gives
   * "javax.portlet.preference.name.url", which maps to "URL" in the table below. The prefix must
   * match the table keys exactly, including the trailing dot.
   */
  public static final String PREF_NAME_TAG = "javax.portlet.preference.name.";
  /**
   * Prefix for a preference's help text key, built the same way: this prefix plus "layout" finds
   * the sentence about horizontal or vertical arrangement.
   */
  public static final String PREF_DESC_TAG = "javax.portlet.preference.description.";
  /**
   * Prefix for preference value keys. Joining this prefix, a preference name and PREF_VAL_DEFAULT
   * gives a key such as "javax.portlet.preference.value.layout.default". The table below defines
   * no keys under this prefix.
   */
  public static final String PREF_VAL_TAG  = "javax.portlet.preference.value.";
  /**
   * Suffix that follows the preference name when a default value key is formed with PREF_VAL_TAG,
   * as in the layout example.
   */
  public static final String PREF_VAL_DEFAULT = ".default";

  /**
   * Each row pairs a String key with its text; ListResourceBundle casts row[0] to String and
   * throws NullPointerException if a key or value is null. A repeated key is not rejected, and the
   * later row silently wins. Java escapes halve backslashes, so "\\\\" in a literal shows as two
   * backslash characters, as in the C:\\WINNT example. Validator messages use MessageFormat
   * placeholders, and every {0} in a message takes the same first argument, so error.1 shows one
   * value in both parentheses. Each message starts with <br>, so messages joined together break
   * onto separate HTML lines.
   */
  static final Object[][] contents =
  {

/*  id, value    */
// Portlet display Info
    { "javax.portlet.title", "Shortcut" },
    { "javax.portlet.short-title", "Shortcut" },
    { "javax.portlet.description", "Displays a list of URL links and program shortcuts" },
    { "javax.portlet.keywords", "shortcut, links" },
// public viewable preferences
    { "javax.portlet.preference.name.layout", "layout" },
    { "javax.portlet.preference.description.layout", "This determines if shortcut links are presented in a horizontal or vertical arrangement."},
    { "javax.portlet.preference.name.links", "shortcut link details" },
    { "javax.portlet.preference.description.links", "Click the link to access the preference editor for this complex preference. " },


    { "javax.portlet.preference.name.link", "Link"},

    { "javax.portlet.preference.name.url", "URL" },
    { "javax.portlet.preference.name.url-params", "URL Parameters" },
    { "javax.portlet.preference.name.encode-params", "Encode URL" },
    { "javax.portlet.preference.name.post", "Post" },
    { "javax.portlet.preference.name.image", "Image" },
    { "javax.portlet.preference.name.desc", "Description" },
    { "javax.portlet.preference.name.bigdesc", "Additional Description" },
    { "javax.portlet.preference.name.height", "Height" },
    { "javax.portlet.preference.name.width", "Width" },
    { "javax.portlet.preference.name.hidelink", "Hide Link" },
    { "javax.portlet.preference.name.app-path", "Application Path" },
    { "javax.portlet.preference.name.app-params", "Application Parameters" },
    { "javax.portlet.preference.name.auth-user", "User" },
    { "javax.portlet.preference.name.auth-pwd", "Password" },

    { "javax.portlet.preference.name.basic-auth", "Basic Authentication" },
    { "javax.portlet.preference.name.autoLaunch", "Auto Launch" },
    { "javax.portlet.preference.name.windowname", "Window Name" },
    { "javax.portlet.preference.name.feature-list", "Window Features" },

    { "javax.portlet.preference.description.link", "Shortcut Link" },
    { "javax.portlet.preference.description.url", "The URL for this link.  If you are launching a web application enter a value here. You may use an absolute url, or an application relative url." },
    { "javax.portlet.preference.description.url-params", "URL parameters will be added to the url. Use the format parameter=value. If doing a post, these param value pairs will be passed to the post url. " },
    { "javax.portlet.preference.description.encode-params", "Select true for automatic encoding of url parameters such as spaces, forward slashes, etc.. " },
    { "javax.portlet.preference.description.post","Select true if calling post on a particular url, for example, a form. You cannot post and select basic-auth at the same time." },
    { "javax.portlet.preference.description.image","Use a relative or absolute url to an image to be used as a link icon. The icon will be clickable and launch the link." },
    { "javax.portlet.preference.description.desc","Text used to present the link to the user" },
    { "javax.portlet.preference.description.bigdesc","An additional description, included below the link" },
    { "javax.portlet.preference.description.height", "The height of the window launched by the shortcut in pixels. If left blank, along with width, user defaults will be used when the window is launched. This value must be a valid integer." },
    { "javax.portlet.preference.description.width", "The width of the window launched by the shortcut in pixels. If left blank, along with height, user defaults will be used when the window is launched. This value must be a valid integer." },
    { "javax.portlet.preference.description.hidelink","Hides the url from the user by posting back to the portlet" },
    { "javax.portlet.preference.description.app-path","The application launcher is only designed to be launched in Internet Explorer at this time. Enter the path to the application. Backslashes should be escaped (C:\\\\WINNT\\\\system32\\\\calc.exe). The application will add escapes to single backslashes in the event the user does not escape this character." },
    { "javax.portlet.preference.description.app-params","Parameters passed to the launched application" },
    { "javax.portlet.preference.description.auth-user","User name to be passed when utilizing basic authentication. Scoped-paths may be used, for example: '${User/id}' to pass portal id. " },
    { "javax.portlet.preference.description.auth-pwd","Password to be passed when utilizing basic authentication" },

    { "javax.portlet.preference.description.basic-auth","Select true when the link forwards basic authentication parameters. Scoped-paths can be used to pass portal credentials. " },
    { "javax.portlet.preference.description.autoLaunch","Selecting true will cause the link to be launched when the portal page loads. " },
    { "javax.portlet.preference.description.windowname","By providing a window name, the shortcut can be opened in an existing window with the same name. " },
    { "javax.portlet.preference.description.feature-list","These features are JavaScript window.open() features. For example, selecting scrollbars will result in the launched window containing scrollbars if needed. Titlebar may be ignored in some cases. See documentation." },

// Edit Wizard Labels
    { "javax.portlet.preference.name.add-url-link", "Add Website Link"},
    { "javax.portlet.preference.name.insert-url-link", "Website Link"},
    { "javax.portlet.preference.name.add-app-link", "Add Application Link"},
    { "javax.portlet.preference.name.insert-app-link", "Application Link"},
    { "javax.portlet.preference.name.delete-link", "Delete Link"},
    { "javax.portlet.preference.name.add-url-params", "Add URL Parameter"},
    { "javax.portlet.preference.name.insert-url-params", "Ins"},
    { "javax.portlet.preference.name.delete-url-params", "Del"},
    { "javax.portlet.preference.name.details", "Details"},

// To build window features
    { "javax.portlet.preference.name.resizable", "New Window is Resizable"},
    { "javax.portlet.preference.name.scrollbars", "New Window has Scrollbars"},
    { "javax.portlet.preference.name.location", "Show Address Bar"},
    { "javax.portlet.preference.name.menubar", "Show Menu"},
    { "javax.portlet.preference.name.toolbar", "Show Buttons"},
    { "javax.portlet.preference.name.status", "Show Status"},
    { "javax.portlet.preference.name.titlebar", "Show Title"},
// Edit Wizard Misc
    { "javax.portlet.preference.name.save", "Save"},
    { "javax.portlet.preference.name.hide-descriptions", "Hide Descriptions" },
    { "javax.portlet.preference.name.show-descriptions", "Show Descriptions" },
    { "javax.portlet.preference.name.go", "Go" },

// Edit Wizard Buttons
    { "javax.portlet.preference.name.change-locale", "Change Location" },
    { "javax.portlet.preference.name.use-wizard", "Use Wizard" },
    { "javax.portlet.preference.name.browsing", "Browse to desired page or" },
    { "javax.portlet.preference.name.finish", "Finish" },

// Validation Errors
    { "preference.validator.error.1", "<br>Either Link URL ({0}) or Application Path ({0}) must have a value. "},
    { "preference.validator.error.2", "<br>Description ({0}) is required." },
    { "preference.validator.error.3", "<br>Width ({0}) and Height ({0}) must both contain integer values or both be left blank to pick up default browser settings for pop-up windows." },
    { "preference.validator.error.4", "<br>Width ({0}) and Height ({0}) must be integers or both left blank." },
    { "preference.validator.error.6", "<br>URL Parameters ({0}) must be param=value." },
    { "preference.validator.error.7", "<br>Post ({0}) and Basic Authentication ({0}) cannot both be true." },
    { "preference.validator.error.8", "<br>In Application Path ({0}), please escape backslashes by entering two backslashes for every backslash \\\\." },
    { "preference.validator.error.9", "<br>Window Name ({0}) cannot contain spaces" },

// preference validator wizard messages
    { "preference.validator.error.wizard.invalid.1", "<br>URL ({0}) is not a valid URL for the wizard." },
    { "preference.validator.error.wizard.basic.1", "<br>The wizard cannot be used with this URL ({0}): Basic Required." },
    { "preference.validator.error.wizard.unknown.1", "<br>The wizard cannot be used with this URL ({0}): Unknown Connection Failure." },
    { "preference.validator.error.wizard.service.1", "<br>The wizard cannot be used with this URL ({0}): Service Unavailable." },
    { "preference.validator.error.wizard.frames.1", "<br>The wizard cannot be used with this URL ({0}): It contains frames." },
    { "preference.validator.error.wizard.saxe.1", "<br>The wizard cannot be used with this URL ({0}): It could contain invalid characters." },
    { "preference.validator.error.wizard.general.1", "<br>The wizard cannot be used with this URL ({0})." },
// preference validator wizard messages for default url
    { "preference.validator.error.wizard.basic", "<br>The wizard cannot be used with this URL: Basic Required." },
    { "preference.validator.error.wizard.unknown", "<br>The wizard cannot be used with this URL: Unknown Connection Failure." },
    { "preference.validator.error.wizard.service", "<br>The wizard cannot be used with this URL: Service Unavailable." },
    { "preference.validator.error.wizard.frames", "<br>The wizard cannot be used with this URL: It contains frames." },
    { "preference.validator.error.wizard.saxe", "<br>The wizard cannot be used with this URL: It could contain invalid characters." },
    { "preference.validator.error.wizard.general", "<br>The wizard cannot be used with this URL." },

// Credential input window text
    {"credential.input.validation.all.fields.required", "All text fields are required."},
    {"credential.input.validation.password.mismatch", "Password and confirm password do not match."},
    {"credential.input.store.success", "Your credentials have been successfully updated."},
    {"credential.input.directions", "Enter your credentials for this shortcut below. Select 'store credentials' if you would like to save your username and password for future use."},
    {"credential.input.username", "username"},
    {"credential.input.password", "password"},
    {"credential.input.confirmpassword", "confirm password"},
    {"credential.input.store", "store credentials"},
    {"credential.input.submit", "submit"},
    {"credential.input.cancel", "cancel"},
    {"credential.input.closewindow", "close window"}
  };

  /**
   * ListResourceBundle calls this once, on the first key lookup, to load its table, and the
   * returned rows become the bundle's entries. ShortcutRsrc_en inherits this method unchanged, so
   * both classes serve the same text.
   */
  public Object[][] getContents()
  {
    // Returns the static array itself rather than a copy, so every instance of this class and its
    // subclass hands out the same rows. Changing the array after a bundle has loaded does not
    // change that bundle's lookup, which has already been built.
    return contents;
  }
}
