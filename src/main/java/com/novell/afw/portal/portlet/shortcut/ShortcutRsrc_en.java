/*
 * Empty English locale bundle that inherits every entry from ShortcutRsrc unchanged.
 */
package com.novell.afw.portal.portlet.shortcut;

public class ShortcutRsrc_en extends ShortcutRsrc
{
}
