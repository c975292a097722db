/*
 * Describes a failed portlet descriptor load and also serves as a SAX ErrorHandler. Register an
 * instance on the parser, let it collect warnings and errors during parsing, then inspect or throw
 * it. The handler callbacks only record exceptions and never rethrow, so the parser decides
 * whether parsing continues. Constructors that take a file name or URL record where the descriptor
 * came from, and toString then reports that source along with every collected problem and its line
 * and column.
 */
package com.novell.afw.portlet.exception;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class EboPortletDescriptorException extends EboApplicationException implements ErrorHandler {

  /**
   * Source of the descriptor as text. It stays null for the constructors without a file or URL
   * argument, and toString then prints url=null.
   */
  String file = null;
  /**
   * SAXParseException instances passed to warning(), kept in arrival order and never cleared.
   */
  ArrayList warningExceptions = new ArrayList();
  /**
   * Holds both recoverable and fatal errors, so hasParseErrors cannot tell the two apart.
   */
  ArrayList errorExceptions = new ArrayList();
  
 
  public String getFile(){
    return this.file;
  }
  
  public boolean hasParseErrors(){
    return !this.errorExceptions.isEmpty();
  }
  
  public boolean hasParseWarnings(){
    return !this.warningExceptions.isEmpty();
  }
  
  /**
   * Returns a read-only view, not a copy, so it also shows exceptions added after the call.
   */
  public Collection getParseErrors(){
    return Collections.unmodifiableCollection(this.errorExceptions);
  }
  
  public Collection getParseWarnings(){
    return Collections.unmodifiableCollection(this.warningExceptions);
  }

  public void warning(SAXParseException exception) throws SAXException {
    warningExceptions.add(exception);
  }

  public void error(SAXParseException exception) throws SAXException {
    errorExceptions.add(exception);
  }

  /**
   * Fatal errors share the error list, and nothing else marks them as fatal.
   */
  public void fatalError(SAXParseException exception) throws SAXException {
    errorExceptions.add(exception);
  }
  
  public String toString(){
    
    // Sections are split by the platform line separator, for example \r\n on Windows.
    String sPathSep = System.getProperty("line.separator");
    
    StringBuffer sb = new StringBuffer();
    sb.append(super.toString()).append(sPathSep);
    sb.append(new StringBuffer("url=").append(this.file).toString()).append(sPathSep);
    
    if(hasParseWarnings()){
      sb.append("warnings:").append(sPathSep);
      Iterator i = this.warningExceptions.iterator();
      while(i.hasNext()){
        SAXParseException spe = (SAXParseException) i.next();
        sb.append("line:").append(spe.getLineNumber()).append(' ');
        sb.append("col:").append(spe.getColumnNumber()).append(" -->");
        sb.append(spe.getMessage());
      }
    }
    
    if(hasParseErrors()){
      // The leading separator ends the last warning entry. Error entries use " --> " with a
      // trailing space, unlike warnings.
      sb.append(sPathSep).append("errors:").append(sPathSep);
      Iterator i = this.errorExceptions.iterator();
      while(i.hasNext()){
        SAXParseException spe = (SAXParseException) i.next();
        sb.append("line:").append(spe.getLineNumber()).append(' ');
        sb.append("col:").append(spe.getColumnNumber()).append(" --> ");
        sb.append(spe.getMessage());
      }
    }
    return sb.toString();
  }
  
  public EboPortletDescriptorException(Throwable throwable, EboRsrcBundleMgr oBundle, String sResource, String sMesgHead) {
    super(throwable, oBundle, sResource, sMesgHead);
  }

  public EboPortletDescriptorException(Throwable throwable, EboRsrcBundleMgr oBundle, String sResource, String sMesgHead, String sMesgDetail1, String sMesgDetail2) {
    super(throwable, oBundle, sResource, sMesgHead, sMesgDetail1, sMesgDetail2);
  }

  public EboPortletDescriptorException(Throwable throwable, EboRsrcBundleMgr oBundle, String sResource, String sMesgHead, String saAddMesgDetail[]) {
    super(throwable, oBundle, sResource, sMesgHead, saAddMesgDetail);
  }

  public EboPortletDescriptorException(Throwable throwable, String sLang) {
    super(throwable, sLang);
  }
  
  /**
   * No cause is supplied; only the language argument reaches the superclass.
   */
  public EboPortletDescriptorException(String sLang) {
    super(null, sLang);
  }
  
  public EboPortletDescriptorException(Throwable throwable, URL url, EboRsrcBundleMgr oBundle, String sResource, String sMesgHead) {
    // url must be non-null, since toString is called on it before delegating to the matching
    // file-name constructor.
    this(throwable, url.toString(), oBundle, sResource, sMesgHead);
  }

  public EboPortletDescriptorException(Throwable throwable, URL url, EboRsrcBundleMgr oBundle, String sResource, String sMesgHead, String sMesgDetail1, String sMesgDetail2) {
    this(throwable, url.toString(), oBundle, sResource, sMesgHead, sMesgDetail1, sMesgDetail2);
  }

  public EboPortletDescriptorException(Throwable throwable, URL url, EboRsrcBundleMgr oBundle, String sResource, String sMesgHead, String saAddMesgDetail[]) {
    this(throwable, url.toString(), oBundle, sResource, sMesgHead, saAddMesgDetail);
  }

  public EboPortletDescriptorException(Throwable throwable, URL url, String sLang) {
    this(throwable, url.toString(), sLang);
  }
  
  public EboPortletDescriptorException(URL url, String sLang) {
    this(null, url.toString(), sLang);
  }

  
  /**
   * Makes the same superclass call as the four-argument form without a file, and also records the
   * source.
   */
  public EboPortletDescriptorException(Throwable throwable, String file, EboRsrcBundleMgr oBundle, String sResource, String sMesgHead) {
    super(throwable, oBundle, sResource, sMesgHead);
    this.file = file;
  }

  public EboPortletDescriptorException(Throwable throwable, String file, EboRsrcBundleMgr oBundle, String sResource, String sMesgHead, String sMesgDetail1, String sMesgDetail2) {
    super(throwable, oBundle, sResource, sMesgHead, sMesgDetail1, sMesgDetail2);
    this.file = file;
  }

  public EboPortletDescriptorException(Throwable throwable, String file, EboRsrcBundleMgr oBundle, String sResource, String sMesgHead, String saAddMesgDetail[]) {
    super(throwable, oBundle, sResource, sMesgHead, saAddMesgDetail);
    this.file = file;
  }

  public EboPortletDescriptorException(Throwable throwable, String file, String sLang) {
    super(throwable, sLang);
    this.file = file;
  }
  
  public EboPortletDescriptorException(String file, String sLang) {
    super(null, sLang);
    this.file = file;
  }

}
