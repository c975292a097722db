/*
 * String constants shared by the portlet's XML merge and its resource bundle. Indentation follows
 * element nesting: topics holds topic with name and priority, and links holds link with its
 * fields.
 */
package com.novell.afw.portal.portlet.topics;

public class TopicsPortletConstants {

	public static final String INIT_PREF_PARM = "debug";
	public static final String PORTLET_ADMIN_ROLE = "LayoutAdmins";
	
	public static final String PORTLET_PREF_PORTLET_ID = "portletid";
				
	public static final String PORTLET_PREF_TOPICS = "topics";
				public static final String PORTLET_PREF_TOPIC
					= "topic";
						public static final String PORTLET_PREF_TOPIC_NAME
							= "name";
						public static final String PORTLET_PREF_TOPIC_PRIORITY
							= "priority";
					
			/**
			 * Used both as the links preference key and as the empty child that each topic gets
			 * during the merge; addLinkToTopic finds that child by this name.
			 */
			public static final String PORTLET_PREF_LINKS
				= "links";
				public static final String PORTLET_PREF_LINK
					= "link";
						public static final String PORTLET_PREF_LINK_DESCRIPTION
							= "desc";
						/**
						 * Same text as PORTLET_PREF_TOPIC, so a link's topic child and a topic
						 * entry share one element name.
						 */
						public static final String PORTLET_PREF_LINK_TOPIC
							= "topic";
						public static final String PORTLET_PREF_LINK_URL
							= "url";
						public static final String PORTLET_PREF_LINK_PRIORITY
							= "priority";
				
	public static final String PORTLET_PREF_STYLESHEET
		= "stylesheet";
	/**
	 * Priority text given to a topic created for a link whose topic is not listed; such topics are
	 * appended after the listed ones.
	 */
	public static final String PORTLET_PREF_PRIORITY_LOWEST
		= "9999";

	public static final String PORTLET_PREF_DEFAULT_URL = "http://";
	public static final String PORTLET_PREF_DEFAULT_PRIORITY = "1";
	
	

}
