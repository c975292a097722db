package com.syrorio.wf.xf.rpl.datamanager;

import java.util.List;

/**
 * This is a basic object to hold a result page. It holds the list of entries
 * for the page as well as information for what records within the overall 
 * result set the current page is between.
 */
public class EboResultPage {
   
   // the list of entries for the records in the given page
   private List m_keyList;
   
   // the first row number for the current page
   private int m_firstRowNumber;
   
   // the last row number in the current page
   private int m_lastRowNumber;
   
   /**
    * Accessor to get the first row number shown in this result page
    */
   public int getFirstRowNumber() {
      // This is 1-based when the page has rows, and 0 for an empty result.
      return m_firstRowNumber;
   }
   
   /**
    * Accessor to get the last row number on the result page
    */
   public int getLastRowNumber() {
      // This matches the 1-based number of the last row on the page, and is 0 for an empty result.
      return m_lastRowNumber;
   }
   
   /**
    * Accessor to get the list of keys viewable in the current result page
    */
   public List getKeyList() {
      // This returns the list held by the page, with no copy made.
      return m_keyList;
   }
   
   /**
    * Set the first row number shown on this result page
    */
   public void setFirstRowNumber(int rowNumber) {
      m_firstRowNumber = rowNumber;
   }
   
   /**
    * Set the last row number on this result page
    */
   public void setLastRowNumber(int rowNumber) {
      m_lastRowNumber = rowNumber;
   }
   
   /**
    * Set the key list for the result page
    */
   public void setKeyList(List keyList) {
      m_keyList = keyList;
   }
   
   /**
    * Constructor defining the keylist as well as the first and last rownumber
    * in the list
    */
   EboResultPage (List keyList, int firstRowNumber, int lastRowNumber) {
      // The constructor is package-private, so pages are built inside this package, such as by
      // getKeysForPage. The list is stored as passed, without copying.
      m_keyList = keyList;
      m_firstRowNumber = firstRowNumber;
      m_lastRowNumber = lastRowNumber;
   }
   
}
