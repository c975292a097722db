package com.novell.service.session;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * The SessionSearchEnumerator provides an enumerator of Session
 * <p>This enumerator is created from searches made using SessionManager.search(SessionAttrs)</p>
 */
public class SessionSearchEnumerator extends SessionEnumerator implements Serializable
{
  // Debug flags for this class
  private final static boolean DEBUG = false;
  private final static boolean S_DEBUG = false;
  private final static boolean I_DEBUG = false;

  /**
   * Next matching session, found ahead of time. 
   */
  private Session lookAhead=null;
  /**
   * Names taken from here are the only attributes read from each scanned session.
   */
  private SessionAttrs attributesToMatch;
  private boolean matchMode;
  /**
   * Lets the constructor's priming call run while lookAhead is still null.
   */
  private boolean firstScan=true;


  /**
   *
   *@param attributesToMatch Attribute(s) to compare for elements to enumerate
   *@param enumeration <code>SessionEnumerator</code> of sessions to scan 
   *<p>By default scanning attempts to match all attributes in attributesToMatch</p>
   */
  public SessionSearchEnumerator(SessionAttrs attributesToMatch, Enumeration enumeration)
    throws SessionException
  {
    this(attributesToMatch, enumeration, true);
  }
    

  /**
   *
   *@param att Attribute(s) to compare for elements to enumerate
   *@param enumeration <code>SessionEnumerator</code> of sessions to scan
   *@param matchMode Stored match mode flag
   */
  public SessionSearchEnumerator(SessionAttrs att, Enumeration enumeration, boolean matchMode)
    throws SessionException
  {
    super(enumeration);
    attributesToMatch = att;
    this.matchMode = matchMode;
    // Look ahead.
    nextElement();
    firstScan = false;
  }
    
  private Object doScanWork()
    throws NoSuchElementException
  {
    Object retval=null;
    boolean firstAtt = true;

    // After construction, an empty lookAhead means the scan is exhausted.
    if (lookAhead == null && !firstScan) { 
      throw new NoSuchElementException();
    }
    retval = lookAhead;
    lookAhead = null;
    // Stops at the first match, so one matching session is always held ahead.
    while (enum_.hasMoreElements()) {
      Session written = (Session)enum_.nextElement();
      try {
        SessionAttrs read;
        int i=0;
        String[] listOfNames;

        listOfNames = new String[attributesToMatch.count()];
        SessionAttrEnumerator attrEnum = attributesToMatch.getAttributes();
        while (attrEnum.hasMoreElements()) {
          listOfNames[i++] = attrEnum.next().getSessionAttrId();
        }
        read = written.getAttributes(listOfNames);

        // A session whose attributes cannot be read throws into the empty catch and is skipped as
        // a non-match.
        if (read.matchesSubset(attributesToMatch)) {
          lookAhead = written;
          break;
        }

      } catch (Exception x) {
      }
    }
    return retval;
  }

  public boolean hasMoreElements()
  {
    // True exactly when a matching session is held ahead.
    return (lookAhead == null) ? false : true;
  }


  public Object nextElement()
    throws NoSuchElementException
  {
    return doScanWork();
  }

}
