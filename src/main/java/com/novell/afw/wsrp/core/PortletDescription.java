package com.novell.afw.wsrp.core;

/**
 * This class is a bean for a portlet's description. portletHandle must be non-null and markupTypes
 * must be non-null with at least one entry; all other properties may be null. Arrays are stored
 * and returned by reference, so changes made by a caller to an array are seen by this object.
 */
public class PortletDescription implements java.io.Serializable

{
	//property portletHandle.
	
	private java.lang.String _portletHandle;
	
	/**
	* checked for set may not be null
	*/
	public java.lang.String getPortletHandle()
	{
		return _portletHandle;
	}
	
	/**
	* checked for set may not be null
	*/
	public void setPortletHandle(java.lang.String value) 
	{
		// The handle is the only String property that refuses null. An empty string passes this
		// check.
		if(value == null){
			throw new java.lang.IllegalArgumentException("value can not be null for portletHandle");
		}
		this._portletHandle = value;
	}
    
	
	
	//property markupTypes.
	
	private com.novell.afw.wsrp.core.MarkupType[] _markupTypes;
	
	/**
	* checked for set may not be null
	* minCardinality is 1
	*/
	public com.novell.afw.wsrp.core.MarkupType[] getMarkupTypes()
	{
		return _markupTypes;
	}
	
	/**
	* checked for set may not be null
	* minCardinality is 1
	*/
	public void setMarkupTypes(com.novell.afw.wsrp.core.MarkupType[] value) 
	{
		// Both null and a zero-length array are rejected with the same message. Any length of 1 or
		// more is accepted, and the array is stored as given.
		if(value == null){
			throw new java.lang.IllegalArgumentException("length of the argument should be 1");
		}
		// The null test here is always true because null was already rejected above. Only the
		// length check has effect.
		if((value != null) && (value.length < 1)) {
			throw new java.lang.IllegalArgumentException("length of the argument should be 1");
		}
		this._markupTypes = value;
	}
    
	
	
	//property groupID.
	
	private java.lang.String _groupID;
	
	/**
	* checked for set may be null
	*/
	public java.lang.String getGroupID()
	{
		return _groupID;
	}
	
	/**
	* checked for set may be null
	*/
	public void setGroupID(java.lang.String value) 
	{
		this._groupID = value;
	}
    
	
	
	//property description.
	
	private com.novell.afw.wsrp.core.LocalizedString _description;
	
	/**
	* checked for set may be null
	*/
	public com.novell.afw.wsrp.core.LocalizedString getDescription()
	{
		return _description;
	}
	
	/**
	* checked for set may be null
	*/
	public void setDescription(com.novell.afw.wsrp.core.LocalizedString value) 
	{
		this._description = value;
	}
    
	
	
	//property shortTitle.
	
	private com.novell.afw.wsrp.core.LocalizedString _shortTitle;
	
	/**
	* checked for set may be null
	*/
	public com.novell.afw.wsrp.core.LocalizedString getShortTitle()
	{
		return _shortTitle;
	}
	
	/**
	* checked for set may be null
	*/
	public void setShortTitle(com.novell.afw.wsrp.core.LocalizedString value) 
	{
		this._shortTitle = value;
	}
    
	
	
	//property title.
	
	private com.novell.afw.wsrp.core.LocalizedString _title;
	
	/**
	* checked for set may be null
	*/
	public com.novell.afw.wsrp.core.LocalizedString getTitle()
	{
		return _title;
	}
	
	/**
	* checked for set may be null
	*/
	public void setTitle(com.novell.afw.wsrp.core.LocalizedString value) 
	{
		this._title = value;
	}
    
	
	
	//property displayName.
	
	private com.novell.afw.wsrp.core.LocalizedString _displayName;
	
	/**
	* checked for set may be null
	*/
	public com.novell.afw.wsrp.core.LocalizedString getDisplayName()
	{
		return _displayName;
	}
	
	/**
	* checked for set may be null
	*/
	public void setDisplayName(com.novell.afw.wsrp.core.LocalizedString value) 
	{
		this._displayName = value;
	}
    
	
	
	//property keywords.
	
	private com.novell.afw.wsrp.core.LocalizedString[] _keywords;
	
	/**
	* checked for set may be null
	*/
	public com.novell.afw.wsrp.core.LocalizedString[] getKeywords()
	{
		return _keywords;
	}
	
	/**
	* checked for set may be null
	*/
	public void setKeywords(com.novell.afw.wsrp.core.LocalizedString[] value) 
	{
		this._keywords = value;
	}
    
	
	
	//property userCategories.
	
	private java.lang.String[] _userCategories;
	
	/**
	* checked for set may be null
	*/
	public java.lang.String[] getUserCategories()
	{
		return _userCategories;
	}
	
	/**
	* checked for set may be null
	*/
	public void setUserCategories(java.lang.String[] value) 
	{
		this._userCategories = value;
	}
    
	
	
	//property userProfileItems.
	
	private java.lang.String[] _userProfileItems;
	
	/**
	* checked for set may be null
	*/
	public java.lang.String[] getUserProfileItems()
	{
		return _userProfileItems;
	}
	
	/**
	* checked for set may be null
	*/
	public void setUserProfileItems(java.lang.String[] value) 
	{
		this._userProfileItems = value;
	}
    
	
	
	//property usesMethodGet.
	
	private java.lang.Boolean _usesMethodGet = new java.lang.Boolean("false");
	
	/**
	* checked for set may be null
	*/
	public java.lang.Boolean getUsesMethodGet()
	{
		return _usesMethodGet;
	}
	
	/**
	* checked for set may be null
	*/
	public void setUsesMethodGet(java.lang.Boolean value) 
	{
		// No null check is made, so callers must not unbox the getter result without testing it
		// first.
		this._usesMethodGet = value;
	}
    
	
	
	//property defaultMarkupSecure.
	
	private java.lang.Boolean _defaultMarkupSecure = new java.lang.Boolean("false");
	
	/**
	* checked for set may be null
	*/
	public java.lang.Boolean getDefaultMarkupSecure()
	{
		return _defaultMarkupSecure;
	}
	
	/**
	* checked for set may be null
	*/
	public void setDefaultMarkupSecure(java.lang.Boolean value) 
	{
		this._defaultMarkupSecure = value;
	}
    
	
	
	//property onlySecure.
	
	private java.lang.Boolean _onlySecure = new java.lang.Boolean("false");
	
	/**
	* checked for set may be null
	*/
	public java.lang.Boolean getOnlySecure()
	{
		return _onlySecure;
	}
	
	/**
	* checked for set may be null
	*/
	public void setOnlySecure(java.lang.Boolean value) 
	{
		this._onlySecure = value;
	}
    
	
	
	//property userContextStoredInSession.
	
	private java.lang.Boolean _userContextStoredInSession = new java.lang.Boolean("false");
	
	/**
	* checked for set may be null
	*/
	public java.lang.Boolean getUserContextStoredInSession()
	{
		return _userContextStoredInSession;
	}
	
	/**
	* checked for set may be null
	*/
	public void setUserContextStoredInSession(java.lang.Boolean value) 
	{
		this._userContextStoredInSession = value;
	}
    
	
	
	//property templatesStoredInSession.
	
	private java.lang.Boolean _templatesStoredInSession = new java.lang.Boolean("false");
	
	/**
	* checked for set may be null
	*/
	public java.lang.Boolean getTemplatesStoredInSession()
	{
		return _templatesStoredInSession;
	}
	
	/**
	* checked for set may be null
	*/
	public void setTemplatesStoredInSession(java.lang.Boolean value) 
	{
		this._templatesStoredInSession = value;
	}
    
	
	
	//property hasUserSpecificState.
	
	private java.lang.Boolean _hasUserSpecificState = new java.lang.Boolean("false");
	
	/**
	* checked for set may be null
	*/
	public java.lang.Boolean getHasUserSpecificState()
	{
		return _hasUserSpecificState;
	}
	
	/**
	* checked for set may be null
	*/
	public void setHasUserSpecificState(java.lang.Boolean value) 
	{
		this._hasUserSpecificState = value;
	}
    
	
	
	//property doesUrlTemplateProcessing.
	
	private java.lang.Boolean _doesUrlTemplateProcessing = new java.lang.Boolean("false");
	
	/**
	* checked for set may be null
	*/
	public java.lang.Boolean getDoesUrlTemplateProcessing()
	{
		return _doesUrlTemplateProcessing;
	}
	
	/**
	* checked for set may be null
	*/
	public void setDoesUrlTemplateProcessing(java.lang.Boolean value) 
	{
		this._doesUrlTemplateProcessing = value;
	}
    
	
	
	//property extensions.
	
	private com.novell.afw.wsrp.core.Extension[] _extensions;
	
	/**
	* checked for set may be null
	*/
	public com.novell.afw.wsrp.core.Extension[] getExtensions()
	{
		return _extensions;
	}
	
	/**
	* checked for set may be null
	*/
	public void setExtensions(com.novell.afw.wsrp.core.Extension[] value) 
	{
		this._extensions = value;
	}
    
	
	
	
	/**
	 * The format is the class name followed by "={", then name=value pairs joined by commas, then
	 * "}". For example, a handle of "p1" with every other field null gives
	 * "com.novell.afw.wsrp.core.PortletDescription={_portletHandle=p1,_markupTypes=null,...}".
	 * hashCode is computed from the field values and does not depend on this text.
	 */
	public java.lang.String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("com.novell.afw.wsrp.core.PortletDescription");
		sb.append("={");
		sb.append(new StringBuffer("_portletHandle=").append(this._portletHandle).toString());
		sb.append(",");
		// An array field appends its identity form, such as a type tag and hex code, not its
		// elements.
		sb.append(new StringBuffer("_markupTypes=").append(this._markupTypes).toString());
		sb.append(",");
		sb.append(new StringBuffer("_groupID=").append(this._groupID).toString());
		sb.append(",");
		sb.append(new StringBuffer("_description=").append(this._description).toString());
		sb.append(",");
		sb.append(new StringBuffer("_shortTitle=").append(this._shortTitle).toString());
		sb.append(",");
		sb.append(new StringBuffer("_title=").append(this._title).toString());
		sb.append(",");
		sb.append(new StringBuffer("_displayName=").append(this._displayName).toString());
		sb.append(",");
		sb.append(new StringBuffer("_keywords=").append(this._keywords).toString());
		sb.append(",");
		sb.append(new StringBuffer("_userCategories=").append(this._userCategories).toString());
		sb.append(",");
		sb.append(new StringBuffer("_userProfileItems=").append(this._userProfileItems).toString());
		sb.append(",");
		sb.append(new StringBuffer("_usesMethodGet=").append(this._usesMethodGet).toString());
		sb.append(",");
		sb.append(new StringBuffer("_defaultMarkupSecure=").append(this._defaultMarkupSecure).toString());
		sb.append(",");
		sb.append(new StringBuffer("_onlySecure=").append(this._onlySecure).toString());
		sb.append(",");
		sb.append(new StringBuffer("_userContextStoredInSession=").append(this._userContextStoredInSession).toString());
		sb.append(",");
		sb.append(new StringBuffer("_templatesStoredInSession=").append(this._templatesStoredInSession).toString());
		sb.append(",");
		sb.append(new StringBuffer("_hasUserSpecificState=").append(this._hasUserSpecificState).toString());
		sb.append(",");
		sb.append(new StringBuffer("_doesUrlTemplateProcessing=").append(this._doesUrlTemplateProcessing).toString());
		sb.append(",");
		sb.append(new StringBuffer("_extensions=").append(this._extensions).toString());
		sb.append("}");
		return sb.toString();
	}
	
	/**
	 * This cache is shared by all instances and is filled lazily by equals.
	 */
	private static Class portletDescriptionClass;
	
	public boolean equals(Object that)
	{
		// A null argument is never equal. Every field is then compared in turn, with null equal
		// only to null, and the first mismatch returns false.
		if (that == null) {
			return false;
		}
        // The Class is loaded by name on first use and cached in a static field. Concurrent first
        // calls may each load it, but all of them store the same Class. isAssignableFrom also
        // accepts instances of subclasses of this class.
        if(! (portletDescriptionClass !=null ?
            portletDescriptionClass :
                (portletDescriptionClass = loadClass("com.novell.afw.wsrp.core.PortletDescription"))).isAssignableFrom(that.getClass()))
        {
        	 
        	return false;
        }
        com.novell.afw.wsrp.core.PortletDescription tmp = (com.novell.afw.wsrp.core.PortletDescription) that;
        
        if(this._portletHandle == null) {
        	if(tmp._portletHandle != null) {
        		return false;
        	}
        } else {
			if(!this._portletHandle.equals(tmp._portletHandle)) {
				return false;
			}
        }
        if(this._markupTypes == null) {
        	if(tmp._markupTypes != null) {
        		return false;
        	}
        } else {
			// Arrays are compared element by element. Two descriptions holding different array
			// instances with the same elements are equal.
			if(!java.util.Arrays.equals(this._markupTypes, tmp._markupTypes)) {
				return false;
			}
        }
        if(this._groupID == null) {
        	if(tmp._groupID != null) {
        		return false;
        	}
        } else {
			if(!this._groupID.equals(tmp._groupID)) {
				return false;
			}
        }
        if(this._description == null) {
        	if(tmp._description != null) {
        		return false;
        	}
        } else {
			if(!this._description.equals(tmp._description)) {
				return false;
			}
        }
        if(this._shortTitle == null) {
        	if(tmp._shortTitle != null) {
        		return false;
        	}
        } else {
			if(!this._shortTitle.equals(tmp._shortTitle)) {
				return false;
			}
        }
        if(this._title == null) {
        	if(tmp._title != null) {
        		return false;
        	}
        } else {
			if(!this._title.equals(tmp._title)) {
				return false;
			}
        }
        if(this._displayName == null) {
        	if(tmp._displayName != null) {
        		return false;
        	}
        } else {
			if(!this._displayName.equals(tmp._displayName)) {
				return false;
			}
        }
        if(this._keywords == null) {
        	if(tmp._keywords != null) {
        		return false;
        	}
        } else {
			if(!java.util.Arrays.equals(this._keywords, tmp._keywords)) {
				return false;
			}
        }
        if(this._userCategories == null) {
        	if(tmp._userCategories != null) {
        		return false;
        	}
        } else {
			if(!java.util.Arrays.equals(this._userCategories, tmp._userCategories)) {
				return false;
			}
        }
        if(this._userProfileItems == null) {
        	if(tmp._userProfileItems != null) {
        		return false;
        	}
        } else {
			if(!java.util.Arrays.equals(this._userProfileItems, tmp._userProfileItems)) {
				return false;
			}
        }
        if(this._usesMethodGet == null) {
        	if(tmp._usesMethodGet != null) {
        		return false;
        	}
        } else {
			if(!this._usesMethodGet.equals(tmp._usesMethodGet)) {
				return false;
			}
        }
        if(this._defaultMarkupSecure == null) {
        	if(tmp._defaultMarkupSecure != null) {
        		return false;
        	}
        } else {
			if(!this._defaultMarkupSecure.equals(tmp._defaultMarkupSecure)) {
				return false;
			}
        }
        if(this._onlySecure == null) {
        	if(tmp._onlySecure != null) {
        		return false;
        	}
        } else {
			if(!this._onlySecure.equals(tmp._onlySecure)) {
				return false;
			}
        }
        if(this._userContextStoredInSession == null) {
        	if(tmp._userContextStoredInSession != null) {
        		return false;
        	}
        } else {
			if(!this._userContextStoredInSession.equals(tmp._userContextStoredInSession)) {
				return false;
			}
        }
        if(this._templatesStoredInSession == null) {
        	if(tmp._templatesStoredInSession != null) {
        		return false;
        	}
        } else {
			if(!this._templatesStoredInSession.equals(tmp._templatesStoredInSession)) {
				return false;
			}
        }
        if(this._hasUserSpecificState == null) {
        	if(tmp._hasUserSpecificState != null) {
        		return false;
        	}
        } else {
			if(!this._hasUserSpecificState.equals(tmp._hasUserSpecificState)) {
				return false;
			}
        }
        if(this._doesUrlTemplateProcessing == null) {
        	if(tmp._doesUrlTemplateProcessing != null) {
        		return false;
        	}
        } else {
			if(!this._doesUrlTemplateProcessing.equals(tmp._doesUrlTemplateProcessing)) {
				return false;
			}
        }
        if(this._extensions == null) {
        	if(tmp._extensions != null) {
        		return false;
        	}
        } else {
			if(!java.util.Arrays.equals(this._extensions, tmp._extensions)) {
				return false;
			}
        }
        return true;
	}
	
	public int hashCode(){
		// The hash is taken from the field values, with each array hashed by its elements, so
		// objects that are equal under equals produce the same hash.
		return java.util.Arrays.deepHashCode(new Object[] {
			this._portletHandle, this._markupTypes, this._groupID, this._description,
			this._shortTitle, this._title, this._displayName, this._keywords,
			this._userCategories, this._userProfileItems, this._usesMethodGet,
			this._defaultMarkupSecure, this._onlySecure, this._userContextStoredInSession,
			this._templatesStoredInSession, this._hasUserSpecificState,
			this._doesUrlTemplateProcessing, this._extensions });
	}
	
	/**
	 * A missing class surfaces as an Error rather than a checked exception, so equals can call
	 * this without declaring ClassNotFoundException.
	 */
	static java.lang.Class loadClass(java.lang.String name)	{
		try {
			return java.lang.Class.forName(name);
		} catch (java.lang.ClassNotFoundException e) {
			// Only the message of the ClassNotFoundException is carried over; its cause is not
			// attached.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
    
    
    
    /**
     * This leaves portletHandle and markupTypes null, even though their setters reject null.
     * equals, hashCode and toString all tolerate null in those fields.
     */
    public PortletDescription(){}
    
    public PortletDescription(java.lang.String portletHandle,
                              com.novell.afw.wsrp.core.MarkupType[] markupTypes,
                              java.lang.String groupID,
                              com.novell.afw.wsrp.core.LocalizedString description,
                              com.novell.afw.wsrp.core.LocalizedString shortTitle,
                              com.novell.afw.wsrp.core.LocalizedString title,
                              com.novell.afw.wsrp.core.LocalizedString displayName,
                              com.novell.afw.wsrp.core.LocalizedString[] keywords,
                              java.lang.String[] userCategories,
                              java.lang.String[] userProfileItems,
                              java.lang.Boolean usesMethodGet,
                              java.lang.Boolean defaultMarkupSecure,
                              java.lang.Boolean onlySecure,
                              java.lang.Boolean userContextStoredInSession,
                              java.lang.Boolean templatesStoredInSession,
                              java.lang.Boolean hasUserSpecificState,
                              java.lang.Boolean doesUrlTemplateProcessing,
                              com.novell.afw.wsrp.core.Extension[] extensions )
    {
        // Setters run in declaration order. A null portletHandle throws before markupTypes is
        // checked, and a null or empty markupTypes throws before any optional field is assigned.
        this.setPortletHandle(portletHandle);
        this.setMarkupTypes(markupTypes);
        this.setGroupID(groupID);
        this.setDescription(description);
        this.setShortTitle(shortTitle);
        this.setTitle(title);
        this.setDisplayName(displayName);
        this.setKeywords(keywords);
        this.setUserCategories(userCategories);
        this.setUserProfileItems(userProfileItems);
        this.setUsesMethodGet(usesMethodGet);
        this.setDefaultMarkupSecure(defaultMarkupSecure);
        this.setOnlySecure(onlySecure);
        this.setUserContextStoredInSession(userContextStoredInSession);
        this.setTemplatesStoredInSession(templatesStoredInSession);
        this.setHasUserSpecificState(hasUserSpecificState);
        this.setDoesUrlTemplateProcessing(doesUrlTemplateProcessing);
        this.setExtensions(extensions);
    }
    
    
}
