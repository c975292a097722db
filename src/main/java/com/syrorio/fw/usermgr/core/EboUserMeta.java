/*
 * Keeps a set of named user attributes in three tables (base, extended and blob) and round-trips
 * them as an XML string held in the backing memento's PROFILEUSERMETA.USERMETA property.
 * initialize(memento) parses that XML into the maps once. The mutators check the read-only state,
 * edit the String[] property arrays in place and set m_updated; getMemento then serializes the
 * maps back into the memento before handing it out. A base attribute takes one of five fixed field
 * IDs, PROFILEUSERS.KEY1 to KEY5, while extended and blob attributes get generated UUID field IDs.
 * Once the meta is marked used, removing a base attribute keeps its field ID in a deleted list, so
 * that ID is never handed out again.
 */
package com.syrorio.fw.usermgr.core;

import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.fw.usermgr.api.EbiUserMeta;
import com.syrorio.fw.util.EboEditBuffer;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboUUID;
import com.syrorio.fw.util.EboXmlHelper;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class EboUserMeta extends EboFrameworkElement implements EbiUserMeta {


	/**
	 * Slots in each attribute's String[] of properties. Every array built here has NUM_ATTR_PROPS
	 * slots, so blob entries also carry a displayable slot and an unused deleted slot.
	 */
	private static final int ATTR_PROP_ISDISPLAYABLE = 0;
	private static final int ATTR_PROP_DESCRIPTION = 1;
	private static final int ATTR_PROP_FIELDID = 2;
	private static final int ATTR_PROP_DELETED = 3;

	/**
	 * MAX_BASE_COUNT caps base attributes at five, which matches the five KEYn field IDs that
	 * getBaseFieldID can hand out.
	 */
	private static final int NUM_ATTR_PROPS = 4;
	private static final int MAX_BASE_COUNT = 5;

	/**
	 * Element names written by getUserAttributeMetaXML and matched case-insensitively by
	 * parseUserAttributeMeta, so the two methods must agree on these strings.
	 */
	public static final String ENTITY_USER_ATTRS = "user-attributes"; // Root element
	public static final String PROP_IS_USED = "is-used";
	public static final String ENTITY_BASE_ATTR = "base-attr";
	public static final String ENTITY_EXTENDED_ATTR = "extended-attr";
	public static final String ENTITY_BLOB_ATTR = "blob-attr";

	public static final String PROP_USER_ATTR_NAME = "attr-name";
	public static final String PROP_USER_ATTR_DESCR = "attr-descr";
	public static final String PROP_USER_ATTR_DISPLAYABLE = "attr-displayable";
	public static final String PROP_USER_ATTR_FIELDID = "attr-fieldid";
	public static final String PROP_USER_ATTR_DELETED = "attr-deleted";

	/**
	 * Prepended by parseUserAttributeMeta when the stored XML lacks it; getUserAttributeMetaXML
	 * never writes this declaration.
	 */
	private static final String g_xml_header = "<?xml version=\"1.0\"?>";

	private static final boolean DEBUG = false;

	private static final String LBRACKET = "<";
	private static final String RBRACKET = ">";
	private static final String LBRACKET_SLASH = "</";

	private HashMap m_baseAttributes;		// keyed by attrname, value is String[]
											// of attr properties: isDisplayable, description,
											// field ID, deleted flag
	private HashMap m_extendedAttributes;	// keyed by attrname, value is String[]
											// of attr properties: isDisplayable, description,
											// field ID
	private HashMap m_blobAttributes;	// keyed by blob attrname, value is String[]
											// of attr properties: description, field ID
	private int m_baseCount;
	/**
	 * Set by setUserMetaUsed or by an is-used element of value true; it decides whether removing a
	 * base attribute frees its field ID or reserves it.
	 */
	private boolean m_used;
	/**
	 * Guards initialize(memento) so that the XML is parsed only once; a second parse would add
	 * every entry again and push m_baseCount past the real number of used slots.
	 */
	private boolean m_initialized;
	/**
	 * Marks that the maps differ from the memento's XML; getMemento re-serializes only while this
	 * is set, and no method here clears it.
	 */
	private boolean m_updated;
	/**
	 * Field IDs of base attributes removed after the meta was used. They are written as deleted
	 * base-attr entries and treated as taken by getBaseFieldID.
	 */
	private ArrayList m_deletedAttributes;
	/**
	 * Transient, so getResourceManager re-creates it on demand when it is null.
	 */
	private transient EboRsrcBundleMgr      m_rsrcMgr;
	/**
	 * Bundle ID passed along with the message key in every exception thrown here.
	 */
	private String m_bdlid;
	/**
	 * Becomes true only through initialize(memento); the no-argument initialize leaves it false.
	 */
	private boolean m_defined;


	public boolean isUserMetaDefined(){
		return m_defined;
	}

	/**
	 * The base initialize runs before the parse, which reads super.m_memento and returns without
	 * loading anything if that is null or has no USERMETA property. Later calls do nothing, even
	 * with a different memento.
	 */
	public void initialize(EbiElementMemento memento) {
		if(!m_initialized) {
			super.initialize(memento);
			parseUserAttributeMeta();
			m_defined = true;
			m_initialized = true;
		}
	}


	/**
	 * Does not parse any XML. Since m_updated is still false here, getMemento returns the base
	 * memento unchanged, and the key property is set to a fixed string.
	 */
	public void initialize() {
		super.initialize();
		getMemento().setProperty("PROFILEUSERMETA.USERMETAKEY", "_EB_USERATTR_META_KEY_");
	}

	/**
	* Get the EbiElementMemento instance backing this EbiElement.
	*
	* @return EbiElementMemento
	*/
	public EbiElementMemento getMemento() {
		// Only after an edit is the XML rebuilt from the maps and stored before the memento is
		// returned, so whoever persists the memento sees the edits. When every table is empty the
		// stored value is null.
		if(super.m_memento != null && m_updated) {
			String userAttributeMetaXML = getUserAttributeMetaXML();
			super.m_memento.setProperty("PROFILEUSERMETA.USERMETA", userAttributeMetaXML);
			return super.m_memento;
		}
		else
			return super.getMemento();
	}

  	/**
	 * Get the UUID of the element.
	 *
	 * @return String
	 */
	public String getElementUUID(){
		// The UUID comes from the USERMETAKEY property, which the no-argument initialize sets to a
		// fixed string; nothing is generated here.
		if(super.m_memento != null)
			return (String)super.m_memento.getProperty("PROFILEUSERMETA.USERMETAKEY");
		else
			return null;
	}

	/**
	 * Get the names of all base and extended user attributes, or null if none.
	 *
	 */
	public String[] getUserAttributes(){
		// The names are merged by copying the extended map and laying the base map over it. The
		// order follows HashMap iteration, not insertion or alphabetical order. Returns null
		// rather than an empty array.
		if (m_baseAttributes.size()==0 && m_extendedAttributes.size()==0) {
			return null;
		}
		else {
			String[] attrNames = new String[m_baseAttributes.size()+m_extendedAttributes.size()];
			HashMap tempAttrMap = (HashMap) m_extendedAttributes.clone();
			tempAttrMap.putAll(m_baseAttributes);
			tempAttrMap.keySet().toArray(attrNames);
			return attrNames;
		}
	}
	/**
	 * Query whether a user property with given name exists (either as a base or
	 * an extended attr).  A user property with given name can be defined only
	 * as a base or an extended attr not both.
	 *
	 */
	public boolean validateUserAttribute(String attrName){
  		// Looks in the base map, then the extended map; blob names are not checked, so a blob
  		// attribute may share a name with a base or extended one.
  		if (m_baseAttributes != null && m_baseAttributes.size() > 0 &&
  			m_baseAttributes.containsKey(attrName))
  			return true;
  		else if (m_extendedAttributes !=null && m_extendedAttributes.size() > 0 &&
  			m_extendedAttributes.containsKey(attrName))
  			return true;
  		else
  			return false;

	}
	/**
	 * get a list of base user attributes of the FW User.
	 *
	 */
	public String[] getBaseUserAttributes(){
		// Returns null rather than an empty array when there are no base attributes.
		if (m_baseAttributes != null && m_baseAttributes.size() > 0) {
			String[] baseAttrNames = new String[m_baseAttributes.size()];
			m_baseAttributes.keySet().toArray(baseAttrNames);
			return baseAttrNames;
		}
		else
  			return null;
	}
	/**
	 * get a list of extended user attributes of the FW User.
	 *
	 */
	public String[] getExtendedUserAttributes(){
		if (m_extendedAttributes != null && m_extendedAttributes.size() > 0) {
			String[] extAttrNames = new String[m_extendedAttributes.size()];
			m_extendedAttributes.keySet().toArray(extAttrNames);
			return extAttrNames;
		}
		else
  			return null;
	}

	/**
	 * @return a list of displayable user attributes of the FW User.
	 */
	public String[] getDisplayableUserAttributes(){
		// Filters the merged names through isUserAttributeDisplayable and returns null both when
		// no attributes exist and when none is displayable, never an empty array.
		ArrayList displayables = null;
  		String[] attrs = getUserAttributes();
  		if (attrs == null) {
  			return attrs;
  		}
  		else {
  			for (int i=0; i < attrs.length; i++) {
  				if (isUserAttributeDisplayable(attrs[i])) {
  					if (displayables == null) {
  						displayables = new ArrayList();
  					}
  					displayables.add(attrs[i]);
  				}
  			}
  			String[] displayableAttrs = null;
  			if (displayables != null && displayables.size() > 0) {
  				displayableAttrs = new String[displayables.size()];
  				displayables.toArray(displayableAttrs);
  			}
  			return displayableAttrs;

  		}
	}
	/**
	 * @return flag indicating whether the user attribute is displayable or not
	 */
	public boolean isUserAttributeDisplayable(String attrName){
  		// Base map first, then extended; blob attributes are not searched, so their names give
  		// false. The flag is stored as text, and Boolean.valueOf gives false for null or anything
  		// other than "true" in any case, for example an entry parsed without an attr-displayable
  		// element.
  		String[] attrProps = (String[])m_baseAttributes.get(attrName);
  		if (attrProps == null || attrProps.length == 0) {
  			attrProps = (String[])m_extendedAttributes.get(attrName);
  			if (attrProps == null || attrProps.length == 0) {
  				return false;
  			}
  		}
		return (Boolean.valueOf(attrProps[ATTR_PROP_ISDISPLAYABLE])).booleanValue();
	}
	/**
	 * @return flag indicating whether the user attribute is single-valued or not.
	 *		  Always returns true.
	 */
	public boolean isUserAttributeSingleValued(String attrName){
		return true;
	}
	/**
	 * @return the user attribute description
	 */
	public String getUserAttributeDescription(String attrName){
  		// Base map first, then extended. The description can be null for a known attribute when
  		// none was set, because constructAttrEntry writes no attr-descr element for a null or
  		// empty description.
  		String[] attrProps = (String[])m_baseAttributes.get(attrName);
  		if (attrProps == null || attrProps.length == 0) {
  			attrProps = (String[])m_extendedAttributes.get(attrName);
  			if (attrProps == null || attrProps.length == 0) {
	  			return null;
  			}
  		}
		return attrProps[ATTR_PROP_DESCRIPTION];
	}
	/**
	 * Gets fieldID for a base attribute
	 *
	 */
	public String getSearchableFieldID(String attrName){
  		// A base attribute yields one of PROFILEUSERS.KEY1 to KEY5, and an extended attribute
  		// yields a UUID string. Blob attributes need getBlobFieldID.
  		String[] attrProps = (String[])m_baseAttributes.get(attrName);
  		if (attrProps != null && attrProps.length > 0) {
  			return attrProps[ATTR_PROP_FIELDID];
  		} else {
  			attrProps = (String[])m_extendedAttributes.get(attrName);
  			if (attrProps != null && attrProps.length > 0 ) {
  				return attrProps[ATTR_PROP_FIELDID];
  			}
  		}
		return null;
	}
	/**
	 * @return flag indicating whether the attribute is among the base user
	 *			properties.
	 */
	public boolean isBaseUserAttribute(String attrName){
  		if (m_baseAttributes != null && m_baseAttributes.size() > 0
  			&& m_baseAttributes.containsKey(attrName))
  			return true;
  		else
  			return false;
	}
	/**
	 * Sets whether the user attribute is displayable
	 *
	 * @return flag indicating whether the attribute was updated
	 */
	public boolean setUserAttributeDisplayable(String attrName, boolean isDsplyble){
		// Checks run in order: read-only, empty name, unknown name; each failure throws an
		// application exception with its own message key. The array is changed in place, and
		// because the map holds that same array no put is needed.
		boolean	updated = false;
		if (isReadOnly())
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "4");

		if (attrName == null || attrName.length() == 0)
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "5");

  		if (!validateUserAttribute(attrName))
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "41",attrName,null);

  		String[] attrProps = (String[])m_baseAttributes.get(attrName);
  		if (attrProps == null || attrProps.length == 0) {
  			attrProps = (String[])m_extendedAttributes.get(attrName);
  			if (attrProps == null || attrProps.length == 0) {
  				return false;
  			} else {
  				updated = true;
  			}
  		} else {
  			updated = true;
  		}
  		// Stored as the text "true" or "false", the same form that the XML writes and that
  		// isUserAttributeDisplayable reads back.
  		attrProps[ATTR_PROP_ISDISPLAYABLE] = (new Boolean(isDsplyble)).toString();
  		this.m_updated = true;
  		return updated;
	}
	/**
	 * Sets user attribute description
	 *
	 */
	public void setUserAttributeDescription(String attrName, String descript){
		// The same three checks as setUserAttributeDisplayable. A null or empty description clears
		// it, and the XML then leaves out attr-descr for this attribute.
		if (isReadOnly())
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "4");

		if (attrName == null || attrName.length() == 0)
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "5");

  		if (!validateUserAttribute(attrName))
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "41",attrName,null);

  		String[] attrProps = (String[])m_baseAttributes.get(attrName);
  		if (attrProps == null || attrProps.length == 0) {
  			attrProps = (String[])m_extendedAttributes.get(attrName);
  			if (attrProps == null || attrProps.length == 0) {
  				throw new EboApplicationException(null, getResourceManager(), m_bdlid, "33",attrName,null);
  			}
  		}
  		attrProps[ATTR_PROP_DESCRIPTION] = descript;
  		this.m_updated = true;
	}
	/**
	 * Adds a new user attribute to the existing properties
	 *
	 */
	public boolean addUserAttribute(String attrName, String descr, boolean isDsplyble){
		// Returns false without any change when the name already exists as a base or extended
		// attribute; blob names do not block it.
		String uuid = null;
		if (isReadOnly())
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "4");

		if (attrName == null || attrName.length() == 0)
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "5");

		if (!validateUserAttribute(attrName)) {
			boolean useBase = true;
			// New attributes go to the base map until m_baseCount reaches five, then to the
			// extended map. Example: with KEY1 to KEY4 taken and the count at 4, the next add gets
			// KEY5 and the count becomes 5; the add after that gets a UUID in the extended map.
			if (m_baseCount==MAX_BASE_COUNT) {
				useBase=false;
  			}
			// The deleted slot stays null, so constructAttrEntry writes no attr-deleted element
			// for a new attribute.
			String[] attrProps = new String[NUM_ATTR_PROPS];
			attrProps[ATTR_PROP_ISDISPLAYABLE] = (new Boolean(isDsplyble)).toString();
			attrProps[ATTR_PROP_DESCRIPTION] = descr;
			if (useBase) {
				// getBaseFieldID picks the lowest KEYn not held by a live or deleted base
				// attribute, so a slot freed before the meta was used is reused.
				String fieldID = getBaseFieldID();
				attrProps[ATTR_PROP_FIELDID] = fieldID;
				m_baseAttributes.put(attrName, attrProps);
				m_baseCount++;
			} else {
	  			// A failure to generate the UUID is wrapped in a runtime exception with an empty
	  			// message, so the method declares no checked exception.
	  			try{
					uuid = generateFieldID();
	  			} catch (EboUnrecoverableSystemException e){
					throw new EboRuntimeException(e, "");
	  			}
				attrProps[ATTR_PROP_FIELDID] = uuid;
				m_extendedAttributes.put(attrName, attrProps);
			}
			this.m_updated = true;
			return true;
		}
		return false;
	}
	/**
	 * Removes a user attribute from the existing set of user attributes
	 *
	 */
	public void removeUserAttribute(String attrName){
		// The name is not validated: an unknown name falls into the extended branch, where the
		// remove does nothing, and m_updated is still set.
		if (isReadOnly())
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "4");

		// Before the meta is used, the entry is dropped and the count decremented, so its KEYn is
		// free for the next add. After that, the field ID moves to the deleted list and the count
		// stays the same, so the slot still counts toward the five.
		if (isBaseUserAttribute(attrName)) {
			if (!this.m_used) {
				m_baseAttributes.remove(attrName);
				m_baseCount--;
			} else {
				String[] attrProps = (String[])m_baseAttributes.get(attrName);
				if (attrProps != null) {
					// The deleted flag is set on an array that is then dropped from the map; only
					// the field ID survives, through m_deletedAttributes.
					attrProps[ATTR_PROP_DELETED] = "true";
				}
				m_baseAttributes.remove(attrName);
				m_deletedAttributes.add(attrProps[ATTR_PROP_FIELDID]);
			}
		} else {
			// Extended removals leave no record, so their UUID field IDs are not reserved.
			m_extendedAttributes.remove(attrName);
		}
		this.m_updated = true;
	}
	/**
	 * Renames an existing user attribute
	 *
	 */
	public void renameUserAttribute(String oldAttrName, String newAttrName){
		String[] newAttr = null;
		String[] oldAttr = null;

  		// Both names must be non-empty or an application exception is thrown. On a read-only meta
  		// the map checks and the rename are skipped.
  		if (oldAttrName !=null && oldAttrName.length() != 0 &&
  			newAttrName != null && newAttrName.length() != 0) {
  			if (!isReadOnly()) {

  				// The new name must be free in both the base and the extended map; otherwise the
  				// rename throws before anything changes.
  				newAttr = (String[])m_baseAttributes.get(newAttrName);
  				if (newAttr == null) {
  					newAttr = (String[])m_extendedAttributes.get(newAttrName);
  				}
  				if (newAttr != null) {
					throw new EboApplicationException(null, getResourceManager(), m_bdlid, "32");
  				}

  				// The attribute stays in its own map and keeps its String[], so its field ID and
  				// flags carry over; only the key changes.
  				oldAttr = (String[])m_baseAttributes.get(oldAttrName);
  				if (oldAttr == null || oldAttr.length == 0) {
  					oldAttr = (String[])m_extendedAttributes.get(oldAttrName);
  					if (oldAttr == null || oldAttr.length == 0) {
  						throw new EboApplicationException(null, getResourceManager(), m_bdlid, "33",oldAttrName,null);
  					} else {
  						m_extendedAttributes.remove(oldAttrName);
  						m_extendedAttributes.put(newAttrName, oldAttr);
  					}
  				} else {
  					m_baseAttributes.remove(oldAttrName);
  					m_baseAttributes.put(newAttrName, oldAttr);
  				}
  			}
  		} else {
  			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "5");
  		}
  		this.m_updated = true;
	}
	/**
	 * Gets a list of all defined user blob attributes
	 * @return a list of named blob attributes or null if none
	 */
	public String[] getUserBlobAttributes(){
		// Returns null rather than an empty array when there are no blob attributes.
		if (m_blobAttributes != null && m_blobAttributes.size() > 0) {
			String[] blobAttrNames = new String[m_blobAttributes.size()];
			m_blobAttributes.keySet().toArray(blobAttrNames);
			return blobAttrNames;
		}
		else
  			return null;
	}
	/**
	 * Sees if a blob attribute name is defined
	 *
	 */
	public boolean validateUserBlobAttribute(String blobName){
  		// Checks only the blob map; base and extended names of the same spelling do not count.
  		if (m_blobAttributes != null && m_blobAttributes.size() > 0 &&
  			m_blobAttributes.containsKey(blobName))
  			return true;
  		else
  			return false;
	}
	/**
	 * Gets the search field key for the blob attribute
	 *
	 */
	public String getBlobFieldID(String blobName){
  		// Blob field IDs are always UUID strings, set by addUserBlobAttribute or read back from
  		// the XML.
  		String[] attrProps = (String[])m_blobAttributes.get(blobName);
  		if (attrProps != null && attrProps.length > 0) {
  			return attrProps[ATTR_PROP_FIELDID];
  		}
		return null;
	}
	/**
	 * Gets the description of the blob attribute
	 *
	 */
	public String getUserBlobAttributeDescription(String attrName){
  		String[] attrProps = (String[])m_blobAttributes.get(attrName);
  		if (attrProps != null && attrProps.length != 0) {
  			return attrProps[ATTR_PROP_DESCRIPTION];
  		}
		return null;
	}
	/**
	 * Adds a new user blob attribute to the current set of attributes
	 *
	 */
	public boolean addUserBlobAttribute(String attrName, String descr){
		// Blob attributes have no count limit and always get a UUID field ID. Returns false
		// without change when the blob name already exists.
		String uuid = null;
		if (isReadOnly())
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "4");

		if (attrName == null || attrName.length() == 0) {
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "5");
		}

		if (!validateUserBlobAttribute(attrName)) {

			String[] attrProps = new String[NUM_ATTR_PROPS];
			// The displayable slot is fixed at "false", and that value is written into each blob
			// entry's XML.
			attrProps[ATTR_PROP_ISDISPLAYABLE] = "false";
			attrProps[ATTR_PROP_DESCRIPTION] = descr;
  			try{
				uuid = generateFieldID();
  			} catch (EboUnrecoverableSystemException e){
				throw new EboRuntimeException(e, "");
  			}
			attrProps[ATTR_PROP_FIELDID] = uuid;
			m_blobAttributes.put(attrName, attrProps);
			this.m_updated = true;
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Renames a user blob attribute
	 *
	 */
	public void renameUserBlobAttribute(String oldAttrName, String newAttrName){
		String[] newAttr = null;
		String[] oldAttr = null;

  		// The name check throws before the read-only test. Renaming to the same name is rejected,
  		// because that name is found as already taken.
  		if (oldAttrName == null || oldAttrName.length() == 0 ||
  			newAttrName == null || newAttrName.length() == 0) {
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "5");
  		}
		if (!isReadOnly()) {

  			newAttr = (String[])m_blobAttributes.get(newAttrName);
  			if (newAttr != null) {
				throw new EboApplicationException(null, getResourceManager(), m_bdlid, "32");
  			}

  			oldAttr = (String[])m_blobAttributes.get(oldAttrName);
  			if (oldAttr == null || oldAttr.length == 0) {
  				throw new EboApplicationException(null, getResourceManager(), m_bdlid, "33",oldAttrName,null);
  			} else {
  				// Putting before removing is safe, because the existing-name check has already
  				// ruled out newAttrName equal to oldAttrName.
  				m_blobAttributes.put(newAttrName, oldAttr);
  				m_blobAttributes.remove(oldAttrName);
  			}
  		}
  		this.m_updated = true;
	}
	/**
	 * Sets the description of a blob attribute
	 *
	 */
	public void setUserBlobAttributeDescription(String attrName, String descript){
		// Unknown blob names fail with their own message key before the array lookup, so the later
		// lookup check only guards an entry stored without properties.
		if (isReadOnly())
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "4");

		if (attrName == null || attrName.length() == 0)
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "5");

  		if (!validateUserBlobAttribute(attrName))
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "34",attrName,null);

  		String[] attrProps = (String[])m_blobAttributes.get(attrName);
  		if (attrProps == null || attrProps.length == 0) {
  			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "33",attrName,null);
  		}
  		attrProps[ATTR_PROP_DESCRIPTION] = descript;
  		this.m_updated = true;
	}
	/**
	 * Removes a blob attribute from the set
	 *
	 */
	public void removeUserBlobAttribute(String attrName){
		// No name check: an unknown name removes nothing, but m_updated is still set, so the XML
		// is rewritten on the next getMemento.
		if (isReadOnly())
			throw new EboApplicationException(null, getResourceManager(), m_bdlid, "4");

		m_blobAttributes.remove(attrName);
		this.m_updated = true;
	}
	/**
	 * Marks this user meta as used. Once used, removing a base attr keeps
	 * its field ID reserved as deleted; extended attrs can still be removed.
	 *
	 */
	public void setUserMetaUsed(){
		// No method here clears this flag; a meta parsed with is-used true also starts out used.
		this.m_used = true;
	}
	/**
	 * @return whether this user meta has been marked as used
	 */
	public boolean isUserMetaUsed(){
		return m_used;
	}
	/**
	 * Return lastUpdated property.
	 * @return Timestamp
	 */
	public Timestamp getLastModified() {
		// Read straight from the memento; returns null when there is no memento.
		if(super.m_memento != null)
			return (Timestamp) super.m_memento.getProperty("PROFILEUSERMETA.UPDATETIME");
		else
			return null;
	}
	/**
	 * Set lastUpdated property; does nothing when read-only.
	 */
	public void setLastModified() {
		// Stamps the current time through getMemento, so any pending attribute edits are
		// serialized into the memento in the same call.
		if(isReadOnly()) return;
		Date aDate = new Date();
		long stamp = aDate.getTime();
		this.getMemento().setProperty("PROFILEUSERMETA.UPDATETIME", new Timestamp(stamp));
	}
	/**
	 * Return lastUpdatedBy property.
	 * @return String
	 */
	public String getLastModifiedBy() {
		// Read straight from the memento; returns null when there is no memento.
		if(super.m_memento != null)
			return (String) super.m_memento.getProperty("PROFILEUSERMETA.UPDATEUSER");
		else
			return null;
	}
	/**
	 * Set lastUpdatedBy property; does nothing when read-only.
	 */
	public void setLastModifiedBy(String aName) {
		// Also goes through getMemento, so pending attribute edits are written to the memento here
		// too.
		if(isReadOnly()) return;
		this.getMemento().setProperty("PROFILEUSERMETA.UPDATEUSER", aName);
	}
	/**
	 * Make it possible to clone
	 */
	public Object clone() {
		// The maps, their String[] values and the deleted field IDs are copied, so edits on the
		// copy leave the original as it was.
		EboUserMeta ret = (EboUserMeta) super.clone();
		// The memento must be an EboElementMemento, or the cast throws ClassCastException.
		ret.m_memento = (EbiElementMemento) ((EboElementMemento)super.m_memento).clone();
		ret.m_baseAttributes = (HashMap) m_baseAttributes.clone();
		ret.m_extendedAttributes = (HashMap) m_extendedAttributes.clone();
		ret.m_blobAttributes= (HashMap) m_blobAttributes.clone();
		// HashMap.clone copies only the table, so the copied entries still point at the same
		// arrays; setValue replaces each one in the copy's own entries and leaves the original's
		// entries as they were.
		HashMap[] maps = { ret.m_baseAttributes, ret.m_extendedAttributes, ret.m_blobAttributes };
		for (int m = 0; m < maps.length; m++) {
			for (Iterator i = maps[m].entrySet().iterator(); i.hasNext();) {
				Map.Entry entry = (Map.Entry) i.next();
				entry.setValue(((String[]) entry.getValue()).clone());
			}
		}
		ret.m_deletedAttributes = (ArrayList) m_deletedAttributes.clone();
		ret.m_baseCount = m_baseCount;
		ret.resetReadOnly();
		return ret;
	}
	/**
	 * Get a pretty-print version.
	 *
	 * @return java.lang.String
	 */
	public String toString(){
		// Builds the full XML on each call; Meta=null is shown when every table is empty.
		return "FW USER META { " + "elementIID=" + this.getElementUUID()+", isUsed=" +
				this.m_used +
				", "
				+ "Meta="+getUserAttributeMetaXML() +", "
				+ "isReadOnly=" + isReadOnly() + " }";
	}
	/**
	 * This returns null when all three maps and the deleted field IDs are empty. The root element
	 * still opens with two spaces of indent, and names and descriptions are written XML escaped.
	 */
	public String getUserAttributeMetaXML(){
		// Sections come in a fixed order: is-used, base, deleted base, extended, blob; within a
		// section the order is HashMap iteration. Field IDs and displayable flags are written as
		// they are, and the closing root tag has no indent.
		EboEditBuffer xmlBuff = new EboEditBuffer();
		if ( (m_baseAttributes == null || m_baseAttributes.size() == 0) &&
			 (m_extendedAttributes == null || m_extendedAttributes.size() == 0) &&
			 (m_blobAttributes == null || m_blobAttributes.size() == 0) &&
			 m_deletedAttributes.size() == 0 ) {
			return null;
  		}
		xmlBuff.append("  ");
		xmlBuff.append(LBRACKET);
		xmlBuff.append(ENTITY_USER_ATTRS);
		xmlBuff.append(RBRACKET);
		xmlBuff.append("\n");

		// The is-used element is written only when the flag is true; when it is absent, parsing
		// leaves the flag false.
		if (m_used) {
			xmlBuff.append("  ");
			xmlBuff.append(LBRACKET);
			xmlBuff.append(PROP_IS_USED);
			xmlBuff.append(RBRACKET);
			xmlBuff.append("true");
			xmlBuff.append(LBRACKET_SLASH);
			xmlBuff.append(PROP_IS_USED);
			xmlBuff.append(RBRACKET);
			xmlBuff.append("\n");
		}
		// Each base attribute becomes one base-attr element, with its properties written by
		// constructAttrEntry.
		if (m_baseAttributes != null && m_baseAttributes.size() > 0) {
			Object[] baseAttrKeys = m_baseAttributes.keySet().toArray();
			for (int t=0; t <baseAttrKeys.length; t++) {
   	  			String attrKey = (String)baseAttrKeys[t];
  	  			String[] pairVal = (String[])m_baseAttributes.get(attrKey);
				xmlBuff.append("  ");
				xmlBuff.append(LBRACKET);
				xmlBuff.append(ENTITY_BASE_ATTR);
				xmlBuff.append(RBRACKET);
  				xmlBuff.append("\n");
  				xmlBuff = constructAttrEntry(xmlBuff, attrKey, pairVal);
				xmlBuff.append("  ");
				xmlBuff.append(LBRACKET_SLASH);
				xmlBuff.append(ENTITY_BASE_ATTR);
				xmlBuff.append(RBRACKET);
  				xmlBuff.append("\n");
	  		}
  		}
		// A deleted base attribute is written with its field ID and deleted flag only, so that
		// parseUserAttributeMeta keeps its KEYn column reserved.
		for (int t=0; t < m_deletedAttributes.size(); t++) {
			// Each deleted entry also increments m_baseCount when parsed back, so reserved slots
			// keep counting toward the five-base limit after a reload.
			xmlBuff.append("  ");
			xmlBuff.append(LBRACKET);
			xmlBuff.append(ENTITY_BASE_ATTR);
			xmlBuff.append(RBRACKET);
			xmlBuff.append("\n");
			xmlBuff.append("    ");xmlBuff.append(LBRACKET);xmlBuff.append(PROP_USER_ATTR_FIELDID);xmlBuff.append(RBRACKET);xmlBuff.append((String)m_deletedAttributes.get(t));xmlBuff.append(LBRACKET_SLASH);xmlBuff.append(PROP_USER_ATTR_FIELDID);xmlBuff.append(RBRACKET);xmlBuff.append("\n");
			xmlBuff.append("    ");xmlBuff.append(LBRACKET);xmlBuff.append(PROP_USER_ATTR_DELETED);xmlBuff.append(RBRACKET);xmlBuff.append("true");xmlBuff.append(LBRACKET_SLASH);xmlBuff.append(PROP_USER_ATTR_DELETED);xmlBuff.append(RBRACKET);xmlBuff.append("\n");
			xmlBuff.append("  ");
			xmlBuff.append(LBRACKET_SLASH);
			xmlBuff.append(ENTITY_BASE_ATTR);
			xmlBuff.append(RBRACKET);
			xmlBuff.append("\n");
		}
		// Extended entries are written in the same form as base ones; a null deleted slot leaves
		// out attr-deleted.
		if (m_extendedAttributes != null && m_extendedAttributes.size() > 0) {
			Object[] attrKeys = m_extendedAttributes.keySet().toArray();
			for (int t=0; t <attrKeys.length; t++) {
   	  			String attrKey = (String)attrKeys[t];
  	  			String[] pairVal = (String[])m_extendedAttributes.get(attrKey);
				xmlBuff.append("  ");
				xmlBuff.append(LBRACKET);
				xmlBuff.append(ENTITY_EXTENDED_ATTR);
				xmlBuff.append(RBRACKET);
  				xmlBuff.append("\n");
  				xmlBuff = constructAttrEntry(xmlBuff, attrKey, pairVal);
				xmlBuff.append("  ");
				xmlBuff.append(LBRACKET_SLASH);
				xmlBuff.append(ENTITY_EXTENDED_ATTR);
				xmlBuff.append(RBRACKET);
  				xmlBuff.append("\n");
	  		}
  		}
		// Blob entries carry the fixed "false" displayable flag and, when present, their UUID
		// field ID.
		if (m_blobAttributes != null && m_blobAttributes.size() > 0) {
			Object[] attrKeys = m_blobAttributes.keySet().toArray();
			for (int t=0; t <attrKeys.length; t++) {
   	  			String attrKey = (String)attrKeys[t];
  	  			String[] pairVal = (String[])m_blobAttributes.get(attrKey);
				xmlBuff.append("  ");
				xmlBuff.append(LBRACKET);
				xmlBuff.append(ENTITY_BLOB_ATTR);
				xmlBuff.append(RBRACKET);
  				xmlBuff.append("\n");
  				xmlBuff = constructAttrEntry(xmlBuff, attrKey, pairVal);
				xmlBuff.append("  ");
				xmlBuff.append(LBRACKET_SLASH);
				xmlBuff.append(ENTITY_BLOB_ATTR);
				xmlBuff.append(RBRACKET);
  				xmlBuff.append("\n");
	  		}
  		}
		xmlBuff.append(LBRACKET_SLASH);
		xmlBuff.append(ENTITY_USER_ATTRS);
		xmlBuff.append(RBRACKET);
  		xmlBuff.append("\n");
		return xmlBuff.toString();
	}
	/**
	 * Gathers the field IDs of live and deleted base attributes, then returns the first of KEY1 to
	 * KEY5 that is absent. Example: live attributes at KEY1 and KEY3 and a deleted KEY2 give KEY4.
	 * Returns null when all five are taken.
	 */
	private String getBaseFieldID(){
		// With no live or deleted base attributes, KEY1 is free, so the scan is skipped.
		if (m_baseAttributes.size() == 0 && m_deletedAttributes.size() ==0) {
			return "PROFILEUSERS.KEY1";
		} else {
			HashMap attrNameTable = new HashMap(5);
  			String id = null;
  			if (m_baseAttributes.size() > 0) {
  				Set baseAttrNames = m_baseAttributes.keySet();
  				Object keys[] = baseAttrNames.toArray();
				for (int n=0; n < keys.length; n++) {
  					String[] props = (String[])m_baseAttributes.get(keys[n]);
  					id = props[ATTR_PROP_FIELDID];
  					attrNameTable.put(id, id);
  				}
  			}
  			if (m_deletedAttributes.size() > 0) {
  				for (int i=0; i < m_deletedAttributes.size(); i++) {
  					attrNameTable.put(m_deletedAttributes.get(i), m_deletedAttributes.get(i));
  				}
  			}
  			if (attrNameTable.get("PROFILEUSERS.KEY1")==null) {
  				return "PROFILEUSERS.KEY1";
  			} else if (attrNameTable.get("PROFILEUSERS.KEY2")==null) {
  				return "PROFILEUSERS.KEY2";
  			} else if (attrNameTable.get("PROFILEUSERS.KEY3")==null) {
  				return "PROFILEUSERS.KEY3";
  			} else if (attrNameTable.get("PROFILEUSERS.KEY4")==null) {
  				return "PROFILEUSERS.KEY4";
  			} else if (attrNameTable.get("PROFILEUSERS.KEY5")==null) {
  				return "PROFILEUSERS.KEY5";
  			} else {
  				return null;
  			}
  		}

	}
	/**
	 * @return Returns a unique fieldID generated from an EboUUID
	 */
	private String generateFieldID()
		throws EboUnrecoverableSystemException {
		// The field ID is the UUID's string form; generation failures propagate as
		// EboUnrecoverableSystemException.
		EboUUID uuid = EboUUID.generate();
 		return uuid.toString();
	}
	/**
	 * Name and displayable are always written, the description only when non-empty, and the field
	 * ID and deleted flag only when non-null. Only the name and description pass through
	 * escapeXml. Returns the same buffer it was given.
	 */
	private EboEditBuffer constructAttrEntry(EboEditBuffer xmlBuff, String attrKey, String[] pairVal){
		xmlBuff.append("    ");xmlBuff.append(LBRACKET);xmlBuff.append(PROP_USER_ATTR_NAME);xmlBuff.append(RBRACKET); xmlBuff.append(escapeXml(attrKey));xmlBuff.append(LBRACKET_SLASH);xmlBuff.append(PROP_USER_ATTR_NAME);xmlBuff.append(RBRACKET);xmlBuff.append("\n");
		xmlBuff.append("    ");xmlBuff.append(LBRACKET);xmlBuff.append(PROP_USER_ATTR_DISPLAYABLE); xmlBuff.append(RBRACKET);xmlBuff.append(pairVal[ATTR_PROP_ISDISPLAYABLE]);xmlBuff.append(LBRACKET_SLASH);xmlBuff.append(PROP_USER_ATTR_DISPLAYABLE);xmlBuff.append(RBRACKET);xmlBuff.append("\n");
		// description is optional
		if (pairVal[ATTR_PROP_DESCRIPTION] != null &&
			pairVal[ATTR_PROP_DESCRIPTION].length() > 0) {
			xmlBuff.append("    ");xmlBuff.append(LBRACKET);xmlBuff.append(PROP_USER_ATTR_DESCR);xmlBuff.append(RBRACKET);xmlBuff.append(escapeXml(pairVal[ATTR_PROP_DESCRIPTION]));xmlBuff.append(LBRACKET_SLASH);xmlBuff.append(PROP_USER_ATTR_DESCR);xmlBuff.append(RBRACKET);xmlBuff.append("\n");
		}
		if (pairVal[ATTR_PROP_FIELDID] != null) {
			xmlBuff.append("    ");xmlBuff.append(LBRACKET);xmlBuff.append(PROP_USER_ATTR_FIELDID);xmlBuff.append(RBRACKET);xmlBuff.append(pairVal[ATTR_PROP_FIELDID]);xmlBuff.append(LBRACKET_SLASH);xmlBuff.append(PROP_USER_ATTR_FIELDID);xmlBuff.append(RBRACKET);xmlBuff.append("\n");
		}
		if (pairVal[ATTR_PROP_DELETED] != null) {
			xmlBuff.append("    ");xmlBuff.append(LBRACKET);xmlBuff.append(PROP_USER_ATTR_DELETED);xmlBuff.append(RBRACKET);xmlBuff.append(pairVal[ATTR_PROP_DELETED]);xmlBuff.append(LBRACKET_SLASH);xmlBuff.append(PROP_USER_ATTR_DELETED);xmlBuff.append(RBRACKET);xmlBuff.append("\n");
		}
		return xmlBuff;
	}
	// Escapes the text of an element, so that the parser reads back the text that was written.
	private static String escapeXml(String text){
		// The ampersand is replaced first, so the ampersands added by the later entities are not
		// escaped again. Example: a<b&c becomes a&lt;b&amp;c, and the parser decodes it back to
		// a<b&c. Null is returned unchanged.
		return (text == null) ? null : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	/**
	 * Loads nothing when there is no memento or no USERMETA property. Parser and configuration
	 * failures map to one message key and I/O failures to another, both as runtime exceptions. The
	 * root must be user-attributes, in any case, or nothing is loaded.
	 */
	private void parseUserAttributeMeta(){
		if (super.m_memento == null) {
			return;
		}
		String meta = (String) super.m_memento.getProperty("PROFILEUSERMETA.USERMETA");
		if (meta == null) {
			return;
		}
		Node baseElem = null;
		Document metaDoc = null;
		try {
			// The header is added only when missing, since getUserAttributeMetaXML writes the XML
			// without one.
			if (meta.startsWith(g_xml_header)) {
				metaDoc = EboXmlHelper.getDocumentFromString(meta);
	  		} else {
	  			StringBuffer fullMeta = new StringBuffer(g_xml_header);
	  			fullMeta = fullMeta.append(meta);
				metaDoc = EboXmlHelper.getDocumentFromString(fullMeta.toString());
	  		}
		} catch(SAXException e){
			throw new EboRuntimeException(e,getResourceManager(),m_bdlid,"30",null,null);
		} catch(ParserConfigurationException e1){
			throw new EboRuntimeException(e1,getResourceManager(),m_bdlid,"30",null,null);
		} catch(IOException e2){
			e2.printStackTrace();
			throw new EboRuntimeException(e2,getResourceManager(),m_bdlid,"31",null,null);
		}
		baseElem = metaDoc.getDocumentElement();
		NodeList userAttrsL = null;
		if (baseElem==null || !(baseElem.getNodeName().equalsIgnoreCase(ENTITY_USER_ATTRS))) {
	  		return;
		} else {
			userAttrsL= baseElem.getChildNodes();
			if(userAttrsL == null || userAttrsL.getLength()<=0) {
  	  			return;
  	  		}
  		}
  		// Children that match none of the four element names, such as whitespace text between
  		// elements, are skipped.
  		for (int i = 0; i < userAttrsL.getLength(); i++) {
  			boolean deleted= false;
			Node rowNode = userAttrsL.item(i);
			// A base-attr entry with an attr-deleted element goes to the deleted list by its field
			// ID, and any other entry is stored by name. Both cases increment m_baseCount, so
			// reserved slots still count toward MAX_BASE_COUNT.
			if (rowNode.getNodeName().equalsIgnoreCase(ENTITY_BASE_ATTR)) {
	  			String propName = null;
	  			String[] pairVal = new String[NUM_ATTR_PROPS];
	  			NodeList propsL= rowNode.getChildNodes();
	  			if (propsL != null && propsL.getLength() > 0) {
  	  					for (int j= 0; j < propsL.getLength(); j++) {
  	  						Node propNode= propsL.item(j);
  	  						if (propNode.getNodeName().equalsIgnoreCase(PROP_USER_ATTR_NAME)) {
  	  							// The parser hands back decoded text, so names and descriptions
  	  							// escaped by escapeXml return in the form they were written.
  	  							propName = propNode.getFirstChild().getNodeValue();
  	  						} else if (propNode.getNodeName().equalsIgnoreCase(PROP_USER_ATTR_DISPLAYABLE)) {
  	  							pairVal[ATTR_PROP_ISDISPLAYABLE] = propNode.getFirstChild().getNodeValue();
  	  						} else if (propNode.getNodeName().equalsIgnoreCase(PROP_USER_ATTR_DESCR)) {
  	  							pairVal[ATTR_PROP_DESCRIPTION] = propNode.getFirstChild().getNodeValue();
  	  						} else if (propNode.getNodeName().equalsIgnoreCase(PROP_USER_ATTR_FIELDID)) {
  	  							pairVal[ATTR_PROP_FIELDID]= propNode.getFirstChild().getNodeValue();
  	  						} else if (propNode.getNodeName().equalsIgnoreCase(PROP_USER_ATTR_DELETED)) {
  	  							pairVal[ATTR_PROP_DELETED]= propNode.getFirstChild().getNodeValue();
  	  							// The entry counts as deleted whenever the element is present,
  	  							// whatever text it holds.
  	  							deleted = true;
  	  						}
  	  					}
	  			}
	  			if (!deleted) {
	  				m_baseAttributes.put(propName, pairVal);
	  			} else {
	  				m_deletedAttributes.add(pairVal[ATTR_PROP_FIELDID]);
	  			}
				m_baseCount++;
			} else if(rowNode.getNodeName().equalsIgnoreCase(ENTITY_EXTENDED_ATTR)) {
		  		String propName = null;
					String[] pairVal = new String[NUM_ATTR_PROPS];
	  				NodeList propsL= rowNode.getChildNodes();
	  				if (propsL != null && propsL.getLength() > 0) {
	  					for (int j= 0; j < propsL.getLength(); j++) {
	  						Node propNode= propsL.item(j);
  	  						if (propNode.getNodeName().equalsIgnoreCase(PROP_USER_ATTR_NAME)) {
  	  							propName = propNode.getFirstChild().getNodeValue();
  	  						} else if (propNode.getNodeName().equalsIgnoreCase(PROP_USER_ATTR_DISPLAYABLE)) {
  	  							pairVal[ATTR_PROP_ISDISPLAYABLE] = propNode.getFirstChild().getNodeValue();
  	  						} else if (propNode.getNodeName().equalsIgnoreCase(PROP_USER_ATTR_DESCR)) {
  	  							pairVal[ATTR_PROP_DESCRIPTION] = propNode.getFirstChild().getNodeValue();
  	  						} else if (propNode.getNodeName().equalsIgnoreCase(PROP_USER_ATTR_FIELDID)) {
  	  							pairVal[ATTR_PROP_FIELDID]= propNode.getFirstChild().getNodeValue();
  	  						}
	  					}
	  				}
	  				m_extendedAttributes.put(propName, pairVal);
			} else if(rowNode.getNodeName().equalsIgnoreCase(ENTITY_BLOB_ATTR)) {
		  		String propName = null;
					String[] pairVal = new String[NUM_ATTR_PROPS];
	  				NodeList propsL= rowNode.getChildNodes();
	  				if (propsL != null && propsL.getLength() > 0) {
	  					for (int j= 0; j < propsL.getLength(); j++) {
	  						Node propNode= propsL.item(j);
  	  						if (propNode.getNodeName().equalsIgnoreCase(PROP_USER_ATTR_NAME)) {
  	  							propName = propNode.getFirstChild().getNodeValue();
  	  						} else if (propNode.getNodeName().equalsIgnoreCase(PROP_USER_ATTR_DISPLAYABLE)) {
  	  							pairVal[ATTR_PROP_ISDISPLAYABLE] = propNode.getFirstChild().getNodeValue();
  	  						} else if (propNode.getNodeName().equalsIgnoreCase(PROP_USER_ATTR_DESCR)) {
  	  							pairVal[ATTR_PROP_DESCRIPTION] = propNode.getFirstChild().getNodeValue();
  	  						} else if (propNode.getNodeName().equalsIgnoreCase(PROP_USER_ATTR_FIELDID)) {
  	  							pairVal[ATTR_PROP_FIELDID]= propNode.getFirstChild().getNodeValue();
  	  						}
	  					}
	  				}
	  				m_blobAttributes.put(propName, pairVal);
	  		} else if (rowNode.getNodeName().equalsIgnoreCase(PROP_IS_USED)) {
				String used = rowNode.getFirstChild().getNodeValue();
				if (used != null && used.equalsIgnoreCase("true")) {
					this.m_used = true;
				}
			}
  		}
	}
	private void dp(String msg) {
		System.out.println("**EboUserMeta.parseUserMeta: " + msg);
	}
	//inst factory for exceptions
	protected EboRsrcBundleMgr getResourceManager(){
		// Re-created when null, because the field is transient and can be empty after
		// deserialization.
		if (m_rsrcMgr == null) m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		return m_rsrcMgr;
	}

	/**
	 * Constructor.
	 */
	public EboUserMeta() {
		// The object starts with empty tables and a zero base count; attributes appear only after
		// initialize(memento) parses stored XML or after the add methods are called.
		super("com.syrorio.fw.api.EbiUserMeta");
		m_baseAttributes = new HashMap();
		m_extendedAttributes = new HashMap();
		m_blobAttributes = new HashMap();
		m_baseCount = 0;
		m_deletedAttributes = new ArrayList();
		m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		m_bdlid = EboUserMgrExceptionRsrc.BUNDLE_ID;
	}
}
