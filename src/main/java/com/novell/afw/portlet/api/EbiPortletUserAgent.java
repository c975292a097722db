/*
 * Per-device style entry naming its file, its DP file and its localization file.
 */
package com.novell.afw.portlet.api;

public interface EbiPortletUserAgent
{
  String getDeviceName();
  String getFileName();
  String getDPFileName();
  String getLocalizationFile();

}
