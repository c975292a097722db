package com.novell.afw.portal.portlet.nntp;

/**
 * English translation strings
 */
public class NNTPRsrc_en extends NNTPRsrc
{
}
