/*
 * Forms a tree of named nodes, each holding an optional device and name-sorted children.
 */
package com.syrorio.portal.core;

import com.syrorio.portal.api.EbiDevice;
import com.syrorio.portal.api.EbiDeviceNode;
import com.syrorio.portal.exception.EboDPException;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class EboDeviceNode implements EbiDeviceNode {

	private EbiDevice m_device = null;

	private Map m_children = null;

	private String m_name = null;

	public EboDeviceNode(String in_name,  EbiDevice in_device ) {
		m_device = in_device;
		m_name = in_name;
	}

	/**
	 * Children are keyed by name in a TreeMap, so adding a second child with an existing name
	 * replaces the first.
	 */
	public void addChild( EboDeviceNode in_childnode ) {
		if( m_children == null ) {
			m_children = new TreeMap();
		}
		m_children.put( in_childnode.getName(), in_childnode );
	}

	/**
	 * getName
	 *
	 * @return String
	 */
	public String getName() {
		return m_name;
	}

	/**
	 * hasChildren
	 *
	 * @return boolean
	 */
	public boolean hasChildren() {
		return m_children != null;
	}

	/**
	 * getChildren
	 *
	 * @return Iterator
	 */
	public Iterator getChildren() throws EboDPException {
		if( !hasChildren() ) {
			throw( new EboDPException( "No children" ) );
		}
		// Yields Map.Entry pairs of child name and node, not the nodes themselves.
		return m_children.entrySet().iterator();
	}

	/**
	 * getDevice
	 *
	 * @return EbiDevice
	 */
	public EbiDevice getDevice() {
		return m_device;
	}

	/**
	 * getChildrenCount
	 *
	 * @return int
	 */
	public int getChildrenCount() {
		// With no children added the map is still null, so callers should check hasChildren first.
		return m_children.size();
	}

	/**
	 * getChild
	 *
	 * @param i int
	 * @return EbiDeviceNode
	 */
	public EbiDeviceNode getChild(int i) {
		// Index i follows name order; the value array is rebuilt on each call.
		Object o = m_children.values().toArray()[i];
		return (EboDeviceNode) o;
	}

}
