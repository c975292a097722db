/*
 * Maps string ids to string values for a destination, with an index name that is set separately.
 */
package com.syrorio.portal.core;

import com.syrorio.portal.api.EbiDestination;
import com.syrorio.portal.exception.EboNotFoundException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

public class EboDestination implements EbiDestination, Serializable {
	HashMap m_map = null;
	String m_index_name = null;

	public String getIndexName() {
		return m_index_name;
	}

	public void setIndexName( String in_name ) {
		m_index_name = in_name;
	}

	public EboDestination() {
		m_map = new HashMap();
	}

	public String get( String in_id )
		throws EboNotFoundException {
			// Membership is tested with containsKey, so an id stored with a null value returns
			// null instead of throwing.
			if( !m_map.containsKey( in_id ) ) throw new EboNotFoundException();
			return (String) m_map.get( in_id );
	}
	public void add( String in_id, String in_val ) {
		m_map.put( in_id, in_val );
	}

	/**
	 * Ids come back in HashMap order, which is unspecified.
	 */
	public Iterator iterator() {
		return m_map.keySet().iterator();
	}

}
