/*
 * Represents one security role whose properties are read from a memento. initialize stores the
 * memento through the parent class and then parses the role's XML descriptor property. The
 * descriptor's first group-map fills a group array, and its first user-map fills a user set.
 * isUserInRole answers from that set. Until initialize has run, the group list, the user list and
 * the membership checks have no data to work with.
 */
package com.syrorio.fw.security.persist.resourceset.impl;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.fw.persist.resourceset.impl.EboRsElement;
import com.syrorio.fw.security.api.EbiRoleInfo;
import com.syrorio.fw.util.EboXmlHelper;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class EboRoleInfo extends EboRsElement implements EbiRoleInfo {

	private static final String g_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;
	/**
	 * Set to null when there is no group-map or when none of its principals has text.
	 */
	private java.lang.String[] m_groups;
	/**
	 * The keys are user names and each value is the same name. The key "*" matches every user.
	 */
	private HashMap m_users;

	public void initialize(EbiElementMemento memento) {
		// initializeDescriptor ignores its argument and reads the descriptor through m_memento, so
		// it has to run after super.initialize.
		super.initialize(memento);
		initializeDescriptor(memento);
	}

	@Override
	public EbiElementMemento getMemento() {
		return super.getMemento();
	}

	public Object clone() {
		EboRoleInfo t_result = (EboRoleInfo) super.clone();
		// The copy gets a cloned memento of its own instead of this object's memento reference.
		t_result.m_memento = (EbiElementMemento) ((EboElementMemento) this.m_memento)
				.clone();
		t_result.resetReadOnly();
		return t_result;
	}

	public String toString() {
		StringBuffer t_sb = new StringBuffer();
		t_sb.append("Role Info {");
		t_sb.append("Role ID=").append(getRoleName());
		t_sb.append(", displayname=").append(getRoleDisplayName());
		t_sb.append(", description=").append(getRoleDescription());
		t_sb.append(", isReadOnly=").append(isReadOnly());
		t_sb.append(" }");
		return t_sb.toString();
	}

	/**
	 * Role method implementation.
	 */
	public java.lang.String getRoleName() {
		// This getter and the ones that follow return null when no memento is set.
		if (m_memento != null) {
			return (String) m_memento
					.getProperty(EboRoleInfoMeta.ROLEID);
		}
		return null;
	}

	/**
	 * Role method implementation.
	 */
	public java.lang.String getRoleDescription() {
		if (m_memento != null) {
			return (String) m_memento
					.getProperty(EboRoleInfoMeta.DESCRIPTION);
		}
		return null;
	}
	
	protected java.lang.String getRoleDescriptor() {
		if (m_memento != null) {
			return (String) m_memento
					.getProperty(EboRoleInfoMeta.DESCRIPTOR);
		}
		return null;
	}

	/**
	 * Role method implementation.
	 */
	public java.lang.String getRoleDisplayName() {
		if (m_memento != null) {
			return (String) m_memento
					.getProperty(EboRoleInfoMeta.DISPLAY_NAME);
		}
		return null;
	}
	
	/**
	 * Role method implementation.
	 */
    public java.lang.String[] getRoleGroupList() {
    	return m_groups;
    }

	/**
	 * Role method implementation.
	 */
    public java.lang.String[] getRoleUserList() {
       // Returns null if no user-map was parsed, and an empty array if a user-map held no usable
       // principals. Names come out in HashMap order.
       String t_result[] = null;
       if (m_users != null) {
       	t_result = new String[m_users.keySet().size()];
       	m_users.keySet().toArray(t_result);
       }
       return t_result;
    }

    /**
     * Role method implementation.
     */
    public boolean isUserInRole(String username) {
    	// For example, a user-map whose principals are "*" and "u1" makes isUserInRole("u2")
    	// return true. With only "u1", the call returns false.
    	if (m_users == null) {
    		return false;
    	}
    	else if (m_users.containsKey("*")) {
    		return true;
    	}
    	return m_users.containsKey(username);
    }
    
    private void initializeDescriptor(EbiElementMemento memento)
    {
    	// With no descriptor, the groups and users keep their current values.
    	String t_descriptor = getRoleDescriptor();
    	if (t_descriptor == null) {
    		return;
    	}
    	
    	Document t_doc = null;
    	StringReader t_reader = new StringReader(t_descriptor);
		try {
			// Each of the three parse failures below is wrapped in a runtime exception with the
			// ERR_PARSE_ROLE_DESC message.
			t_doc = EboXmlHelper.getDocumentFromString(t_reader);
		}
		catch (ParserConfigurationException ex) {
			ex.printStackTrace();
			throw new EboRuntimeException(ex, getRsrcBundleMgr(), EboRoleInfo.g_bdlid,
					EboPersistExceptionRsrc.ERR_PARSE_ROLE_DESC, null, null);
		}
		catch (SAXException ex) {
			ex.printStackTrace();
			throw new EboRuntimeException(ex, getRsrcBundleMgr(), EboRoleInfo.g_bdlid,
					EboPersistExceptionRsrc.ERR_PARSE_ROLE_DESC, null, null);
		}
		catch (IOException ex) {
			ex.printStackTrace();
			throw new EboRuntimeException(ex, getRsrcBundleMgr(), EboRoleInfo.g_bdlid,
					EboPersistExceptionRsrc.ERR_PARSE_ROLE_DESC, null, null);
		}

		if (t_doc != null) {
			// Only the first group-map element in the document is read, at any depth.
			NodeList t_nodelist = t_doc.getElementsByTagName(EboRoleInfoMeta.GROUP_MAP);
			if ((t_nodelist != null) && (t_nodelist.getLength() > 0)) {
				setGroups(t_nodelist.item(0));
			}
			
			t_nodelist = t_doc.getElementsByTagName(EboRoleInfoMeta.USER_MAP);
			if ((t_nodelist != null) && (t_nodelist.getLength() > 0)) {
				setUsers(t_nodelist.item(0));
			}
		}
		else {
			// A null document is reported with the ERR_FIND_ROLEINFO message.
			throw new EboApplicationException(null, getRsrcBundleMgr(), 
					EboRoleInfo.g_bdlid, EboPersistExceptionRsrc.ERR_FIND_ROLEINFO);
		}
    }

    private void setGroups(Node node)
    {
    	// Only direct children named "principal" are read, and the name is matched without regard
    	// to case. Principals whose value is null or empty are skipped.
    	NodeList t_nodes = node.getChildNodes();
		ArrayList t_list = new ArrayList();

    	for (int ii = 0; ii < t_nodes.getLength(); ii++) {
    		Node t_node = t_nodes.item(ii);
    		if (t_node.getNodeName().equalsIgnoreCase(EboRoleInfoMeta.PRINCIPAL)) {
    			String t_val = EboXmlHelper.getElementValue(t_node);
    			
    			if ((t_val != null) && (t_val.length() > 0)) {
    				t_list.add(t_val);
    			}
    		}
    	}
    	
		// m_groups is replaced as a whole, so a second parse discards the earlier groups.
		if (t_list.size() > 0) {
			m_groups = new String[t_list.size()];
			t_list.toArray(m_groups);
		}
		else {
			m_groups = null;
		}
    }
    
    private void setUsers(Node node)
    {
    	// The map is created once and never cleared, so a later parse adds users to the earlier
    	// ones rather than replacing them.
    	if (m_users == null) {
    		m_users = new HashMap(5);
    	}
    	NodeList t_nodes = node.getChildNodes();
		ArrayList t_list = new ArrayList();

    	for (int ii = 0; ii < t_nodes.getLength(); ii++) {
    		Node t_node = t_nodes.item(ii);
    		if (t_node.getNodeName().equalsIgnoreCase(EboRoleInfoMeta.PRINCIPAL)) {
    			String t_val = EboXmlHelper.getElementValue(t_node);
    			
    			if ((t_val != null) && (t_val.length() > 0)) {
    				// Because the key and the value are the same name, a repeated principal is
    				// kept only once.
    				m_users.put(t_val, t_val);
    			}
    		}
    	}
    }
    
	/**
	 * Constructor
	 */
	public EboRoleInfo() {
		super("com.syrorio.fw.security.api.EbiRoleInfo");
	}
}
