/*
 * Holds a message number and source and destination file names, each copied from its constructor
 * argument.
 */
package com.novell.afw.portal.portlet.webmail.util;

public class FileInfo
{
  public String msgNum;
  public String srcFile;
  public String dstFile;
  
  public FileInfo(String aMsgNum, String aSrcFile, String aDstFile)
  {  
    msgNum = new String(aMsgNum);
    srcFile = new String(aSrcFile);
    dstFile = new String(aDstFile);
  }
}
