/*
 * Keeps one user's settings for one portal component as a map of per-instance objects, and keeps
 * that map in step with an XML descriptor whose root is a portal-user-component element.
 * initialize derives the component name, parses the stored descriptor into a DOM Document, builds
 * one instance object per instance child, and then marks the object loaded. After loading, changes
 * made through the setters, addComponentInstance or removeComponentInstance raise m_update. The
 * next getUserComponentDescriptor call then rewrites the DOM from the map and serializes it. The
 * descriptor text goes to the associated user preference element when the memento carries one, and
 * otherwise to the Descriptor property.
 */
package com.syrorio.portal.persist.userservice.impl;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.userservice.impl.EboUsvcElement;
import com.syrorio.fw.usermgr.api.EbiUserPreferenceInfo;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiUserCompInstanceInfo;
import com.syrorio.portal.api.EbiUserComponentInfo;

import java.io.IOException;
import java.io.StringReader;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class EboUserComponentInfo extends EboUsvcElement implements EbiUserComponentInfo {

	/**
	 * Instances keyed by component instance ID. The map is filled from the parsed descriptor, or
	 * on the first lookup of an unknown ID.
	 */
	protected HashMap m_instances;
	/**
	 * Set when the instances change after loading. Cleared by getUserComponentDescriptor once
	 * updateDescriptor has rewritten the DOM.
	 */
	protected boolean m_update;
	/**
	 * False while initialize runs, so instances built from the descriptor do not count as pending
	 * changes.
	 */
	protected boolean m_loaded;
	
	/**
	 * The portal-user-component element found while parsing. It stays null when that element has
	 * no children, and updateDescriptor then falls back to the document's first child.
	 */
	protected Node m_root;

	private static final String g_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;

	private static final boolean DEBUG = false;

	/**
	 * Like the other key getters, this reads a memento property and returns null when no memento
	 * is attached. The key setters below treat a non-null value as already set.
	 */
	public String getUserUUID() {
		if( m_memento != null )
			return (String)m_memento.getProperty( "UserIID" );
		return null;
	}

	public String getPortalID() {
		if( m_memento != null )
			return (String)m_memento.getProperty( "PortalID" );
		return null;
	}

	/**
	 * @see com.syrorio.portal.api.EbiUserComponentInfo#getComponentName()
	 */
	public String getComponentName() {
		if( m_memento != null )
			return (String)m_memento.getProperty( "ComponentName" );
		return null;
	}

	/**
	 * @see com.syrorio.portal.api.EbiUserComponentInfo#getComponentInstanceIDs()
	 */
	public String[] getComponentInstanceIDs() {
		// The order follows the HashMap and is unspecified. Returns null, not an empty array, when
		// there are no instances, and the callers in this class check for that.
		Set s = m_instances.keySet();
		if( s != null && s.size() > 0 ){
			String[] sa = new String[s.size()];
			s.toArray(sa);
			return sa;
		}
		return null;
	}

	/**
	 * @see com.syrorio.portal.api.EbiUserComponentInfo#getUserComponentInstanceInfoList()
	 */
	public Collection getUserComponentInstanceInfoList() {
		// Returns the map's live values view, so later adds and removes show through it.
		return m_instances.values();
	}

	/**
	 * @see com.syrorio.portal.api.EbiUserComponentInfo#getComponentInstance(String)
	 */
	public EbiUserCompInstanceInfo getComponentInstance( String compInstID ) {
		// An unknown ID is not an error: it creates and registers a new instance through
		// addComponentInstance, which throws on a read-only object. The getters below all go
		// through here, so reading the state or a parameter of a missing instance adds that
		// instance and, once loaded, flags a rewrite.
		EbiUserCompInstanceInfo ui = (EbiUserCompInstanceInfo)m_instances.get( compInstID );
		if( ui == null )
			ui = addComponentInstance( compInstID );
		return ui;
	}

	/**
	 * @see com.syrorio.portal.api.EbiUserComponentInfo#containsComponentInstance(String)
	 */
	public boolean containsComponentInstance( String compInstID ) {
		return m_instances.containsKey( compInstID );
	}

	/**
	 * @see com.syrorio.portal.api.EbiUserComponentInfo#getState(java.lang.String)
	 */
	public String getState( String compInstID ) {
		EbiUserCompInstanceInfo ui = getComponentInstance( compInstID );
		if( ui != null )
			return ui.getState();
		return null;
	}

	/**
	 * @see com.syrorio.portal.api.EbiUserComponentInfo#getStyleID(java.lang.String)
	 */
	public String getStyleID( String compInstID ) {
		EbiUserCompInstanceInfo ui = getComponentInstance( compInstID );
		if( ui != null )
			return ui.getStyleID();
		return null;
	}

	/**
	 * @see com.syrorio.portal.api.EbiUserComponentInfo#getParameter(java.lang.String, java.lang.String)
	 */
	public String getParameter( String compInstID, String parameterName ) {
		EbiUserCompInstanceInfo ui = getComponentInstance( compInstID );
		if( ui != null )
			return ui.getParameter( parameterName );
		return null;
	}

	/**
	 * @see com.syrorio.portal.api.EbiUserComponentInfo#getParameterNames(java.lang.String)
	 */
	public Enumeration getParameterNames( String compInstID ) {
		EbiUserCompInstanceInfo ui = getComponentInstance( compInstID );
		if( ui != null )
			return ui.getParameterNames();
		return null;
	}

	/**
	 * @see com.syrorio.portal.api.EbiUserComponentInfo#getParameterValues(java.lang.String, java.lang.String)
	 */
	public String[] getParameterValues( String compInstID, String parameterName ) {
		EbiUserCompInstanceInfo ui = getComponentInstance( compInstID );
		if( ui != null )
			return ui.getParameterValues( parameterName );
		return null;
	}

	/**
	 * @see com.syrorio.portal.api.EbiUserComponentInfo#getUserComponentDescriptor()
	 */
	public String getUserComponentDescriptor() {
		// Pending instance changes are written into the DOM first so the preference data or the
		// stored Descriptor is current; without a user service element the stored Descriptor is
		// used, and one is built from the instances only if none exists.
		String s = null;
		if( m_memento != null ){
			EbiUserPreferenceInfo ui = (EbiUserPreferenceInfo)m_memento.getProperty( "USERSERVICE_ELEMENT" );
			// The flag is cleared only after a successful rewrite. If updateDescriptor throws, the
			// change stays pending.
			if( m_update ) {
				updateDescriptor();
				m_update = false;
			}
			if( ui != null ) {
				s = ui.getPreferenceData();
			}
			else {
				s = (String)m_memento.getProperty( "Descriptor" );
				if( s == null )
					s = constructDescriptor();
			}
		}
		return s;
	}

	/**
	 * Rebuilds the descriptor after the instances have changed.
	 * It checks whether persistent elements need to be added, removed or updated and 
	 * constructs a new descriptor.
	 * 
	 * @return the new descriptor
	 */
	protected String updateDescriptor() {
		String s = null;
		// Works on the Document cached under UserComponent, which after initialize is the parsed
		// tree whose instance elements were handed to the instance objects.
		Document d = getUserComponentDoc();
		if( d == null )
			return null;
		// make sure the root node is acquired
		Node root = m_root;
		if( root == null ) {
			root = d.getFirstChild();
			if( root == null )
				return null;
		}
		// Any other root name means the document is not a descriptor, and it is rejected with
		// message 42.
		if( !root.getNodeName().equals( "portal-user-component" ) )
			throw new EboApplicationException( null, getRsrcBundleMgr(), g_bdlid, "42" );
		// walk the existing instances
		HashMap existing = new HashMap();
		// Indexes the current instance children by their id attribute. A later node with the same
		// id replaces the earlier one in this index.
		NodeList nl = root.getChildNodes();
		if( nl != null && nl.getLength() > 0 ){
			for( int i = 0; i < nl.getLength(); i++ ){
				Node n = nl.item( i );
				if( n.getNodeName().equalsIgnoreCase( "instance" ) ){
					// add the instance node
					existing.put( ((Element)n).getAttributeNode( "id" ).getNodeValue(), n );
				}
			}
		}
		// iterate through the list of existing nodes and see which are not in the m_instances collection
		// anymore, and remove them
		if( existing.size() > 0 ){
			// The keys are copied to an array first because entries are removed from existing
			// inside the loop, which would break iteration over the key set itself.
			Set set = existing.keySet();
			String[] ss = new String[set.size()];
			set.toArray( ss );
			for( int i = 0; i < ss.length; i++ ){
				String inst_id = ss[i];
				if( !m_instances.containsKey( inst_id ) ) {
					root.removeChild( (Node)existing.get( inst_id ) );
					existing.remove( inst_id );
				}
			}
		}
		// iterate through the instances and update any that are new or 
		// just replace them
		if( m_instances.size() != 0 ) {
			Set set = m_instances.keySet();
			for( Iterator iter = set.iterator(); iter.hasNext(); ){
				String inst_id = (String)iter.next();
				Element elm = ((EbiUserCompInstanceInfo)m_instances.get( inst_id )).getUserComponentInstance(); 
				// An instance without an element cannot be written, and aborts the rewrite with
				// message 11 after the removals above have already been applied.
				if( elm != null ){
					Node existed = ((Node)existing.get( inst_id ));
					if( existed != null ){
						// replace the node 
						if (!existed.equals(elm)) {
							root.appendChild(elm);
							// Guards removeChild, which throws for a node that is no longer a
							// child of root.
							if (root.equals( existed.getParentNode()) ) {
								root.removeChild(existed);
							}
						}
					}
					else {
						root.appendChild( elm );
					}
				}
				else throw new EboApplicationException( null, getRsrcBundleMgr(), g_bdlid, "11" );
			}
		}
		// Serializes the whole document and stores it where getUserComponentDescriptor reads it
		// back: the preference data of the user service element, or the Descriptor property when
		// there is none.
		s = EboXmlHelper.getXMLStringFromDocument( d );
		EbiUserPreferenceInfo ui = (EbiUserPreferenceInfo)getMemento().
										getProperty("USERSERVICE_ELEMENT");
		if( ui != null )
			ui.setPreferenceData( s );
		else getMemento().setProperty( "Descriptor", s );
		return s;
	}

	/**
	 * @see com.syrorio.portal.api.EbiUserComponentInfo#getUserComponentDoc()
	 */
	public Document getUserComponentDoc() {
		// Returns the Document cached under UserComponent, creating and caching an empty one when
		// none is stored.
		Document d = null;
		if( m_memento != null )
			d = (Document)m_memento.getProperty( "UserComponent" );
		if( d == null ){
			d = EboXmlHelper.getNewDocument();
			m_memento.setProperty( "UserComponent", d );
		}
		return d;
	}
	
	/**
	 * @see com.syrorio.portal.api.EbiUserComponentInfo#setUserUUID(String)
	 */
	public void setUserUUID( String userUUID ){
		// The key properties are write-once. A second set throws message 7, and any set on a
		// read-only object throws message 4.
		if( !isReadOnly() ){
			if( getUserUUID() != null )
				throw new EboApplicationException( null, getRsrcBundleMgr(), g_bdlid, "7" );
			getMemento().setProperty( "UserIID", userUUID );
		}
		else throw new EboApplicationException( null, getRsrcBundleMgr(), g_bdlid, "4" );
	}

	/**
	 * @see com.syrorio.portal.api.EbiUserComponentInfo#setPortalID(String)
	 */
	public void setPortalID( String portalUUID ){
		if( !isReadOnly() ){
			if( getPortalID() != null )
				throw new EboApplicationException( null, getRsrcBundleMgr(), g_bdlid, "7" );
			getMemento().setProperty( "PortalID", portalUUID );
		}
		else throw new EboApplicationException( null, getRsrcBundleMgr(), g_bdlid, "4" );
	}

	/**
	 * @see com.syrorio.portal.api.EbiUserComponentInfo#setComponentName(String)
	 */
	public void setComponentName( String compName ) {
		if( !isReadOnly() ){
			if( getComponentName() != null )
				throw new EboApplicationException( null, getRsrcBundleMgr(), g_bdlid, "7" );
			getMemento().setProperty( "ComponentName", compName );
		}
		else throw new EboApplicationException( null, getRsrcBundleMgr(), g_bdlid, "4" );
	}

	/**
	 * create a new component instance and register it under the given id
	 * @param compInstID
	 */
	protected EbiUserCompInstanceInfo addComponentInstance( String compInstID ) {
		EbiUserCompInstanceInfo iui = null;
		if( !isReadOnly() ){
			// create the component
			try {
	            // Instances come from the framework factory by interface name. A factory failure
	            // surfaces as an unchecked EboRuntimeException.
	            iui = (EbiUserCompInstanceInfo)EboFactory.getElement( "com.syrorio.portal.api.EbiUserCompInstanceInfo" );
            }
            catch( EboFactoryException e ) {
	            throw new EboRuntimeException( (Exception)e, "" );
            }
            if( iui != null ){
            	iui.setAssociatedUserComponentInfo( this );
            	iui.setComponentInstanceID( compInstID );
            }
			m_instances.put( iui.getComponentInstanceID(), iui );
			// Only flags a pending descriptor rewrite once loading has finished.
			if(m_loaded)
				m_update = true;
		} else throw new EboApplicationException( null, getRsrcBundleMgr(), g_bdlid, "4" );
		return iui;
	}
	/**
	 * @see com.syrorio.portal.api.EbiUserComponentInfo#setStyleID( String, String )
	 */
	public void setStyleID( String compInstID, String styleID ) {
		if( !isReadOnly() ){
			// Goes through getComponentInstance, so setting a value on an unknown ID first creates
			// that instance.
			EbiUserCompInstanceInfo iui = getComponentInstance( compInstID );
			iui.setStyleID( styleID );
			if(m_loaded)
				m_update = true;
		} else throw new EboApplicationException( null, getRsrcBundleMgr(), g_bdlid, "4" );
	}
	/**
	 * @see com.syrorio.portal.api.EbiUserComponentInfo#setState( String, String )
	 */
	public void setState( String compInstID, String state ) {
		if( !isReadOnly() ){
			EbiUserCompInstanceInfo iui = getComponentInstance( compInstID );
			iui.setState( state );
			if(m_loaded)
				m_update = true;
		} else throw new EboApplicationException( null, getRsrcBundleMgr(), g_bdlid, "4" );
	}
	/**
	 * @see com.syrorio.portal.api.EbiUserComponentInfo#setParameter( String, String, String )
	 */
	public void setParameter( String compInstID, String parameterName, String parameterValue ) {
		if( !isReadOnly() ){
			EbiUserCompInstanceInfo iui = getComponentInstance( compInstID );
			iui.setParameter( parameterName, parameterValue );
			if(m_loaded)
				m_update = true;
		} else throw new EboApplicationException( null, getRsrcBundleMgr(), g_bdlid, "4" );
	}
	/**
	 * @see com.syrorio.portal.api.EbiUserComponentInfo#removeParameter(String, String)
	 */
	public void removeParameter( String compInstID, String parameterName ) {
		if( !isReadOnly() ){
			EbiUserCompInstanceInfo iui = getComponentInstance( compInstID );
			iui.removeParameter( parameterName );
			if(m_loaded)
				m_update = true;
		} else throw new EboApplicationException( null, getRsrcBundleMgr(), g_bdlid, "4" );
	}
	/**
	 * @see com.syrorio.portal.api.EbiUserComponentInfo#removeComponentInstance(String)
	 */
	public void removeComponentInstance(String compInstID) {
		if( !isReadOnly() ){
			// Removing an unknown ID does nothing and flags no rewrite. The matching DOM node is
			// dropped later, by updateDescriptor.
			if( m_instances.containsKey( compInstID ) ) {
				m_instances.remove( compInstID );
				if(m_loaded)
					m_update = true;
			}
		} else throw new EboApplicationException( null, getRsrcBundleMgr(), g_bdlid, "4" );
	}
	/**
	 * @see com.syrorio.portal.api.EbiUserComponentInfo#setUserComponentDescriptor(String)
	 */
	public void setUserComponentDescriptor( String descriptor ){
		// Replaces the stored descriptor text directly, leaving the instance map and the parsed
		// document as they are.
		if( !isReadOnly() )
			getMemento().setProperty( "Descriptor", descriptor );
		else throw new EboApplicationException( null, getRsrcBundleMgr(), g_bdlid, "4" );
	}

	/**
	 * @see com.syrorio.fw.persist.userservice.impl.EboUsvcElement#initialize(EbiElementMemento)
	 */
	public void initialize( EbiElementMemento memento ) {
		super.initialize( memento );
		// The name is derived only when the memento lacks one, from the ID of the user service
		// element.
		if( getComponentName() == null ) {
			EbiUserPreferenceInfo ui = (EbiUserPreferenceInfo)getUserServiceElement();
			if( ui != null ) {
				// the element id has the form "<portalID>.<componentName>"
				String id = ui.getElementID();
				// Takes everything after the first dot: an ID of X.tasks gives tasks, and X.a.b
				// gives a.b. With no dot, the name stays null.
				int dx = id.indexOf( "." );
				if( dx > -1 )
					setComponentName( id.substring( dx+1, id.length() ) );
			}
		}
		// Runs before m_loaded is set, so building instances here raises no pending update.
		initializeDescriptor( memento );
		m_loaded = true;
	}

	/**
	 * @see com.syrorio.portal.api.EbiUserComponentInfo#getMemento()
	 */
	public EbiElementMemento getMemento(){
		return super.getMemento();
	}

	/**
	 * @see java.lang.Object#clone()
	 */
	public Object clone() {
		EboUserComponentInfo c = (EboUserComponentInfo)super.clone();
		c.m_memento = (EbiElementMemento)((EboElementMemento)m_memento).clone();
		// The clone gets its own instance map, so adding or removing instances on either object
		// does not affect the other; the instance objects themselves are shared.
		c.m_instances = (HashMap)m_instances.clone();
		c.resetReadOnly();
		return c;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString(){
		String s = "User Component Info {user IID=" + getUserUUID() + 
					", portalID=" + getPortalID() +
					", componentName=" + getComponentName();
		// The IDs come from the map, so the getComponentInstance calls below find existing
		// instances and create none.
		String[] si = getComponentInstanceIDs();
		if( si != null && si.length > 0 ){
			String cis = s + ", componentInstances=";
			for( int i = 0; i < si.length; i++ ) {
				cis += getComponentInstance( si[i] ).toString() + ", ";
			}
			s = cis + "isReadOnly=" + isReadOnly();
		}
		else s += ", isReadOnly=" + isReadOnly();
		return s;
	}
	
	/**
	 * build a new descriptor document from the current component instances
	 * 
	 * @return the new descriptor
	 */
	protected String constructDescriptor(){
		// Does not set m_root, so a later updateDescriptor finds the root through the document's
		// first child. With no instances, the result is an empty portal-user-component element.
		Document d = getUserComponentDoc();
		Node root = d.createElement( "portal-user-component" );
		d.appendChild( root );
		String s = null;
		String[] ss = getComponentInstanceIDs();
		if( ss != null && ss.length > 0 ) {
			for( int i = 0; i < ss.length; i++ )
				root.appendChild( getComponentInstance(ss[i]).getUserComponentInstance() );
		}
		getMemento().setProperty( "UserComponent", d );

		s = EboXmlHelper.getXMLStringFromDocument( d );
		EbiUserPreferenceInfo ui = (EbiUserPreferenceInfo)getMemento().
										getProperty("USERSERVICE_ELEMENT");
		if( ui != null )
			ui.setPreferenceData( s );
		else getMemento().setProperty( "Descriptor", s );
	return s;
	}

	/**
	 * initialize the descriptor into Document and iterate the "instance" nodes and 
	 * build the component instance objects, each holding a reference to this NEW
	 * document.
	 * 
	 * @param memento
	 */
	protected void initializeDescriptor( EbiElementMemento memento ) {
		// Reads the text through getUserComponentDescriptor, which during initialize may build one
		// through constructDescriptor. With no text, no instances are loaded and UserComponent is
		// left as it is.
		String s = getUserComponentDescriptor();
		if( s == null ) return;
		Document d = null;
		// All three parse failures are wrapped in the same runtime exception, with message 41.
		try {
	        d = EboXmlHelper.getDocumentFromString( new StringReader( s ) );
        }
        catch (ParserConfigurationException e) {
	        e.printStackTrace();
	        throw new EboRuntimeException( e, getRsrcBundleMgr(), g_bdlid, "41", null, null );
        }
        catch (SAXException e) {
	        e.printStackTrace();
	        throw new EboRuntimeException( e, getRsrcBundleMgr(), g_bdlid, "41", null, null );
        }
        catch (IOException e) {
	        e.printStackTrace();
	        throw new EboRuntimeException( e, getRsrcBundleMgr(), g_bdlid, "41", null, null );
        }
        if( d == null )
        	throw new EboApplicationException( null, getRsrcBundleMgr(), g_bdlid, "42" );
		// Only the first portal-user-component element is used. If there is none, message 42 is
		// thrown.
		NodeList nl = d.getElementsByTagName( "portal-user-component" );
		if( nl == null || nl.getLength() <= 0 )
			throw new EboApplicationException( null, getRsrcBundleMgr(), g_bdlid, "42" );
		findCompInstanceNodes( nl.item(0) );

		// Stored after the instances are built, replacing any document that constructDescriptor
		// cached, so updateDescriptor later edits this parsed tree.
		getMemento().setProperty( "UserComponent", d );
	}

	/**
	 * find ALL "instance" child nodes
	 * @param parent
	 */
	protected void findCompInstanceNodes( Node parent ) {
		// Returns early when the root has no children, leaving m_root unset.
		NodeList nl = parent.getChildNodes();
		if( nl == null || nl.getLength() == 0 ) return;
		m_root = parent;
		for( int i = 0; i < nl.getLength(); i++ ){
			Node n = nl.item( i );
			// Name matching is case-insensitive, and only Element nodes become instances.
			if( n.getNodeName().equalsIgnoreCase( "instance" ) ){
				if( n instanceof Element )
					setComponentInstance( (Element)n );
			}
		}
	}

	/**
	 * set the node a component instance and construct the instance object
	 * @param n
	 */
	protected void setComponentInstance( Element n ){
		EbiUserCompInstanceInfo inst = null;
		try {
			inst = (EbiUserCompInstanceInfo)EboFactory.getElement( "com.syrorio.portal.api.EbiUserCompInstanceInfo" );
		}
		catch( EboFactoryException e ) {
			throw new EboRuntimeException( (Exception)e, "" );
		}
		inst.setUserComponentInstance( n );
		inst.setAssociatedUserComponentInfo( this );
		// Unlike addComponentInstance, this skips the read-only check and the update flag. The key
		// is whatever ID the instance reports after receiving the element, and an entry with the
		// same ID is replaced.
		m_instances.put( inst.getComponentInstanceID(), inst );
	}

	/**
	 * @param st
	 */
	protected void dp( String st ) {
		// Prints the text to standard output, prefixed with the class name.
		System.out.println( "-----EboUserComponentInfo" + st );
	}
	
	/**
	 * Constructor for EboUserComponentInfo.
	 */
	public EboUserComponentInfo() {
		// Registers the interface name with the base class. The map starts empty and is filled by
		// initialize or by lookups.
		super( "com.syrorio.portal.api.EbiUserComponentInfo" );
		m_instances = new HashMap();
	}

}
