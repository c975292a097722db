package com.novell.afw.portal.portlet.topics;

/**
 * TopicsPortlet English bundle resources
 */
public class TopicsRsrc_en extends TopicsRsrc { }
