/*
 * Keeps an ordered list of change entries and merges each new entry with any entry already held
 * for the same record. add goes through addEntry, which finds a match with
 * getEntry(EbiChangeLogEntry) and then drops, replaces, keeps or rejects. Callers read the result
 * by position with getEntry(int) from 0 to size()-1.
 */
package com.novell.afw.ds.dataaccess;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EboChangeLog implements EbiChangeLog {
	private List m_entries = new ArrayList();

	public EboChangeLog() {
	}

	public int size() {
		return m_entries.size();
	}

	public void add(EbiChangeLogEntry entry) {
		addEntry(entry);
	}

	private void addEntry(EbiChangeLogEntry entry) {
		// The lookup is a linear scan that returns the first entry whose sameRecord accepts the
		// new one.
		EbiChangeLogEntry existingEntry = getEntry(entry);
		if( existingEntry != null ) {
			// An insert followed by a delete cancels out: the insert is removed and the delete is
			// never stored.
			if( (existingEntry.getType() == INSERT) && (entry.getType() == DELETE) ) {
				m_entries.remove(existingEntry);
			} else if( (existingEntry.getType() == UPDATE) && (entry.getType() == DELETE) ) {
	  		// The delete takes the update's position, so the order of the other entries is kept.
	  		int index = m_entries.indexOf(existingEntry);
	  		m_entries.remove(existingEntry);
	  		m_entries.add(index, entry);
			} else if( entry.getType() == UPDATE ) {
				//Do nothing.
			}else {
	  		// An UPDATE on any existing entry is ignored and the earlier entry stands; every other
	  		// pair, such as INSERT after INSERT, throws.
	  		throw new RuntimeException(
					"A record already exists with the primary key "+entry.toString()+".");
			}
		} else {
			m_entries.add(entry);
		}
	}

	public void remove(EbiChangeLogEntry entry) {
		// The match is by sameRecord, not by identity.
		EbiChangeLogEntry existingEntry = getEntry(entry);
		m_entries.remove(existingEntry);
	}

	public EbiChangeLogEntry getEntry(EbiChangeLogEntry compEntry) {
		EbiChangeLogEntry entry;
		for( Iterator iter=m_entries.iterator(); iter.hasNext();) {
			entry = (EbiChangeLogEntry)iter.next();
			if( entry.sameRecord(compEntry) ) return entry;
		}
		return null;
	}

	public void clear() {
		m_entries.clear();
	}

	public EbiChangeLogEntry getEntry(int i) {
		return (EbiChangeLogEntry)m_entries.get(i);
	}
}
