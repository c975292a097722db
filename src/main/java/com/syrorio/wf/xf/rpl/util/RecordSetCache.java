package com.syrorio.wf.xf.rpl.util;

import com.novell.afw.ds.dataaccess.EboDataRecord;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import gnu.trove.TObjectIntHashMap;
import gnu.trove.TObjectIntIterator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

/**
 * A class that tracks and caches data record objects.  Capable of mapping record keys
 * to corresponding record objects.
 */
public class RecordSetCache {
    
	private final String BUNDLE = "com.syrorio.wf.xf.resources.EboResourceBundle";
	EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();	
	private final ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle(BUNDLE,mgr.getLocale(),this.getClass().getClassLoader());
	
    private String m_primaryTable;
    private List m_records;
    private TObjectIntHashMap m_keyToIndexMap;
    
    public String getPrimaryTable() {
        return m_primaryTable;   
    }
    
    public void add(Object key, EboDataRecord record) {
        // A duplicate key would leave two map entries pointing at one slot, so it is rejected
        // before the list grows.
        if (m_keyToIndexMap.containsKey(key)) {
            throw new RuntimeException(extResource.getString("E_RPL_003")); // a record with this key is already in this collection
        } else {
            // The new record's index is the list size taken before the add, so the map and the
            // list stay in step.
            int index = m_records.size();
            m_records.add(record);
            m_keyToIndexMap.put(key, index);
        }
    }
    
    
    public EboDataRecord get(Object key) {
        
       // 0 is the default value if key is not in map.  that's why I do the contains logic
        int index = m_keyToIndexMap.get(key);
        if (index == 0 && !m_keyToIndexMap.containsKey(key)) {
            return null;
        } else {
            // A key that maps to index 0 is still a hit here, because the containsKey check above
            // ruled out a missing key.
            return (EboDataRecord)m_records.get(index);
        }
    }
    
    public int getIndex(Object key) {
        
       // returns -1 if the key is not in the map
        int index = m_keyToIndexMap.get(key);
        if (index == 0 && !m_keyToIndexMap.containsKey(key)) {
            return -1;
        } else {
            return index;
        }
    }
    
    /**
     * The index is a list position that can change after a remove; out-of-range values throw from
     * the list.
     */
    public EboDataRecord get(int index) {
       return (EboDataRecord)m_records.get(index);
    }
    
    public void clear() {
        m_records.clear();
        m_keyToIndexMap.clear();
    }
    
    public int size() {
        return m_records.size();
    }
    
    public void remove(Object key) {
        
        // The map returns 0 for a missing key, so a zero needs the containsKey check to tell it
        // from a real first-slot entry.
        int index = m_keyToIndexMap.get(key);
        if (index == 0 && !m_keyToIndexMap.containsKey(key)) {
            throw new RuntimeException(extResource.getString("E_RPL_002") + key + "."); // cannot remove record
        }
        
        // drop record from the list
        m_records.remove(index);
        
        // shift the indexes of the records that followed it
        m_keyToIndexMap.remove(key); 
        // Removing from the list moves every later record down one slot, so each stored index
        // above the removed one is lowered to match. Removing index 2 from five records turns
        // indexes 3 and 4 into 2 and 3.
        TObjectIntIterator i = m_keyToIndexMap.iterator();
        while (i.hasNext()) {
            i.advance();
            int value = i.value();
            if (value>index) {
               i.setValue(value-1);
            }
        }
    }
    
    public void changeLogApplied() {
        // flush every cached record
        Iterator i = m_records.iterator();
        EboDataRecord currentRecord;
        while (i.hasNext()) {
            currentRecord = (EboDataRecord)i.next();
            currentRecord.flush();
        }
    }
    
    public RecordSetCache(String primaryTable) {
        m_records = new ArrayList();
        m_keyToIndexMap = new TObjectIntHashMap();
        m_primaryTable = primaryTable;
    }
}
