/*
 * Shared string and int constants for the NNTP portlet classes. They cover the application-scope
 * flag keys, element and attribute names for the preference XML and the view XML, text label keys,
 * and screen numbers. Several pairs hold equal values: PORTLET_PREF_URI and XML_ATTRIBUTE_PREF_URI
 * are both "uri", and PORTLET_PREF_NEWSGROUP and XML_ELEMENT_PREF_NEWSGROUP are both "newsgroup".
 * The editor uses the PORTLET_PREF_ names for XML it reads and writes, so such pairs must change
 * together.
 */
package com.novell.afw.portal.portlet.nntp;

public class NNTPConstants
{
  /**
   * Each key is a long, fully qualified string, and the editor prefixes it with a per-instance id
   * before storing it in application scope. The editor sets the CLEAR_PORTLET_SESSION flag after a
   * save; it checks the CLEAR_EDITOR_SESSION flag in both doView and processAction.
   */
  public static final String CLEAR_PORTLET_SESSION = "com.novell.afw.portal.portlet.nntp.NNTPConstants.CLEAR_PORTLET_SESSION";
  public static final String CLEAR_EDITOR_SESSION = "com.novell.afw.portal.portlet.nntp.NNTPConstants.CLEAR_EDITOR_SESSION";

  public static final String INIT_PREF_PARM = "debug";

	// Portlet Preference Element Tags
	public static final String PORTLET_PREF_URI                = "uri";
	/**
	 * The editor's XPath expressions spell "/server-newsgroup/server" literally, so renaming this
	 * constant alone would not change what they match.
	 */
	public static final String PORTLET_PREF_SERVER_NEWSGROUP  = "server-newsgroup";
	/**
	 * The editor uses this value in several places: as the element name it creates and collects
	 * with getElementsByTagName, and, prefixed with "_", to find the newsgroup part of targets
	 * such as "server_2_newsgroup_1". Form targets and field names must therefore keep this
	 * spelling.
	 */
	public static final String PORTLET_PREF_NEWSGROUP          = "newsgroup";

	public static final String PORTLET_PREF_HEADER             = "header";
	public static final String PORTLET_PREF_SHOW_HEADER        = "show_header";
	public static final String PORTLET_PREF_HEADER_STYLE       = "header_style";
	public static final String PORTLET_PREF_HEADER_SHADING     = "header_shading";

	// LANGUAGE LABELS
	public static final String PORTLET_TEXT_HEADER               = "MyFavoriteNewsGroupsText";
  	public static final String PORTLET_TEXT_ADD                  = "AddText";
  	public static final String PORTLET_TEXT_REMOVE               = "RemoveText";
  	public static final String PORTLET_TEXT_READ                 = "ReadText";
  	public static final String PORTLET_TEXT_NEWS_SERVER          = "NewsServerText";
  	public static final String PORTLET_TEXT_NEWS_GROUP_ID        = "NewsGroupIDText";
  	public static final String PORTLET_TEXT_BROWSE               = "BrowseText";
  	public static final String PORTLET_TEXT_SAVE                 = "SaveText";
  	public static final String PORTLET_TEXT_CANCEL               = "CancelText";
  	public static final String PORTLET_TEXT_AVAILABLE_NEWS_GROUPS= "AvailableText";
  	public static final String PORTLET_TEXT_SEARCH_FOR           = "SearchForText";
  	public static final String PORTLET_TEXT_APPLY                = "ApplyFilterText";
  	public static final String PORTLET_TEXT_CLEAR                = "ClearText";
  	public static final String PORTLET_TEXT_SELECT               = "SelectText";
  	public static final String PORTLET_TEXT_SHOW_PREVIOUS        = "ShowPrevText";
  	public static final String PORTLET_TEXT_SHOW_NEXT            = "ShowNextText";
  	public static final String PORTLET_TEXT_MULTIPLE_SELECT      = "UseCSText";
  	public static final String PORTLET_TEXT_ADD_GROUP            = "AddGroupText";
  	public static final String PORTLET_TEXT_DATE                 = "DateText";
  	public static final String PORTLET_TEXT_FROM                 = "FromText";
  	public static final String PORTLET_TEXT_NO_POSTING_ALLOWED   = "NoPostingAllowedText";
  	public static final String PORTLET_TEXT_REPLY_TO_GROUP       = "ReplyToGroupText";
  	public static final String PORTLET_TEXT_SUBJECT              = "SubjectText";
  	public static final String PORTLET_TEXT_SUBJECT_LIST         = "SubjectListText";
  	public static final String PORTLET_TEXT_UNKNOWN              = "";
  	public static final String PORTLET_TEXT_TRY_USING_FILTER     = "Try_using_a_filter";
  	public static final String PORTLET_TEXT_PORT                 = "PortText";

  	/**
  	 * Label keys for the editor's add, insert and delete controls, one for each server and
  	 * newsgroup operation.
  	 */
  	public static final String PORTLET_TEXT_ADD_SERVER       = "AddServerText";
    public static final String PORTLET_TEXT_INSERT_SERVER    = "InsertServerText";
    public static final String PORTLET_TEXT_DELETE_SERVER    = "DeleteServerText";
    public static final String PORTLET_TEXT_ADD_NEWSGROUP    = "AddNewsgroupText";
    public static final String PORTLET_TEXT_INSERT_NEWSGROUP = "InsertNewsgroupText";
    public static final String PORTLET_TEXT_DELETE_NEWSGROUP = "DeleteNewsgroupText";

  	// VIEW MODE SCREEN CONSTANTS
  	public static final int    SCREEN_SUBSCRIBED_GROUPS_LIST = 1;
  	public static final int    SCREEN_EDIT_GROUP             = 2;
  	public static final int    SCREEN_BROWSE_SERVER          = 3;
  	public static final int    SCREEN_ADD_GROUP              = 4;
  	public static final int    SCREEN_ERROR                  = 5;  //generic error screen

  	// common to all screens
  	public static final int DEFAULT_MODE = 0;



	public static final String XML_ELEMENT_RENDER_URL        = "render-url";

	// XML INFO FOR PORTLET SETTINGS


	// common elements
	public static final String XML_ELEMENT_ROOT               = "nntpinfo";
	public static final String XML_ELEMENT_UTILITY            = "utility";
	public static final String XML_ELEMENT_ACTION_URL         = "action-url";
	public static final String XML_ELEMENT_LOCALE             = "locale";
	public static final String XML_ELEMENT_PORTLET_INSTANCE_ID= "portlet-instance-id";


	public static final String XML_ELEMENT_LIST_LIST          = "subscribedgroups-list";
		public static final String XML_ELEMENT_LIST_GROUP     = "nntpgroup-list";
		public static final String XML_ELEMENT_LIST_SERVER    = "server-list";
		public static final String XML_ELEMENT_LIST_PORT      = "port-list";

		public static final String XML_ELEMENT_LIST_GROUPID    = "groupid-list";
		public static final String XML_ELEMENT_LIST_LADATE     = "lastaccessdate-list";

	public static final String XML_ELEMENT_SELECTED_GROUP     = "selectedgroup";
		public static final String XML_ELEMENT_THE_GROUP       = "thegroup";
		public static final String XML_ELEMENT_ADD             = "nntpgroup-add";
		public static final String XML_ELEMENT_ADD_SERVER      = "server-add";


    public static final String XML_ELEMENT_BROWSE_START      = "nntpserver-browse";
	  public static final String XML_ELEMENT_BROWSE_SERVER     = "server-browse";
	  public static final String XML_ELEMENT_BROWSE_PORT       = "port-browse";
	  public static final String XML_ELEMENT_BROWSE_LIST       = "grouplist-browse";
		public static final String XML_ELEMENT_BROWSE_GROUP      = "nntpgroup-browse";

    public static final String XML_ELEMENT_BROWSE_GROUP_COUNT     = "group-count";
    public static final String XML_ELEMENT_BROWSE_CURRENT_POSITION= "current-position";
    public static final String XML_ELEMENT_BROWSE_MESSAGE         = "message";
    public static final String XML_ELEMENT_BROWSE_FILTER       = "filter";

	public static final String XML_ELEMENT_PREF_SERVER_NEWSGROUP     = "server-newsgroup";
	/**
	 * The editor creates server elements under this name, but its XPath literals also spell
	 * "server" and "newsgroup[...]" directly, so the constant and those literals must agree.
	 */
	public static final String XML_ELEMENT_PREF_SERVER     = "server";
	public static final String XML_ELEMENT_PREF_NEWSGROUP  = "newsgroup";

	public static final String XML_ATTRIBUTE_PREF_URI        = "uri";
	/**
	 * The editor writes either "119" or the parsed integer port into this attribute.
	 */
	public static final String XML_ATTRIBUTE_PREF_PORT      = "port";
	public static final String XML_ATTRIBUTE_PREF_LAST_ACCESS_DATE = "ladate";

	public static final String XML_ELEMENT_PREF_HEADER             = "header";
	public static final String XML_ELEMENT_PREF_SHOW_HEADER        = "show_header";
	public static final String XML_ELEMENT_PREF_HEADER_STYLE       = "header_style";

  // common defaults
  public static final String URI_DEFAULT             = "";
  public static final String NEWSGROUP_DEFAULT= "";
}
