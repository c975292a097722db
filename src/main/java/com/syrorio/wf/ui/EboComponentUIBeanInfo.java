/*
 * Base BeanInfo for component UIs: it describes the name and description properties, builds
 * optional scope descriptors that open a custom scope editor, joins descriptor arrays for
 * subclasses, and turns icon resource strings into images. Subclasses supply getBeanClass and
 * override the icon-string hooks, and append their own descriptors through the array-joining
 * overloads.
 */
package com.syrorio.wf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.ide.base.util.ImageUtils;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

public abstract class EboComponentUIBeanInfo extends SimpleBeanInfo {
	  
	/**
	 * Supplies the class handed to every PropertyDescriptor built here, so it must be the UI class
	 * whose getters and setters match the property names.
	 */
	public abstract Class getBeanClass ();

	public PropertyDescriptor[] getPropertyDescriptors () {
		try {
			// The name and description properties resolve to getName/setName and
			// getDescription/setDescription, which EboComponentUI forwards to its definition.
			PropertyDescriptor name = new PropertyDescriptor("name", getBeanClass()); //NON-NLS-1
			name.setDisplayName(extResource.getString("pd-component-name-display-name"));
			name.setShortDescription(extResource.getString("pd-component-name-description"));
			PropertyDescriptor description = new PropertyDescriptor("description", getBeanClass()); //NON-NLS-1
			description.setDisplayName(extResource.getString("pd-component-description-display-name"));
			description.setShortDescription(extResource.getString("pd-component-description-description"));
			return new PropertyDescriptor[] {name, description};
		}
		catch (IntrospectionException e) {
			e.printStackTrace ();
		}
		
		// Only reached after an IntrospectionException; SimpleBeanInfo's version returns null.
		return super.getPropertyDescriptors ();
	}

	public PropertyDescriptor[] getScopedPathDescriptors () {
		try {

			//********************************
			// BEFORE
			//********************************
			PropertyDescriptor preScopes = new PropertyDescriptor("PreScopes", getBeanClass()); //NON-NLS-1
			preScopes.setDisplayName(extResource.getString("pd-component-copy-scoped-xpaths-before-display-name"));
			preScopes.setShortDescription(extResource.getString("pd-component-copy-scoped-xpaths-before-description"));
			// PreScopes resolves to getPreScopes/setPreScopes on the bean class; the editor class
			// is resolved once and cached in a static field shared by all three scope methods.
			preScopes.setPropertyEditorClass(customScopeEditorClass != null ? customScopeEditorClass : (customScopeEditorClass = classForName ("com.syrorio.wf.xf.ui.xeditor.EboCustomScopeEditor"))); //NON-NLS-1
			//********************************
			// AFTER
			//********************************
			PropertyDescriptor postScopes = new PropertyDescriptor("PostScopes", getBeanClass()); //NON-NLS-1
			postScopes.setDisplayName(extResource.getString("pd-component-copy-scoped-xpaths-after-display-name"));
			postScopes.setShortDescription(extResource.getString("pd-component-copy-scoped-xpaths-before-description"));
			postScopes.setPropertyEditorClass(customScopeEditorClass != null ? customScopeEditorClass : (customScopeEditorClass = classForName ("com.syrorio.wf.xf.ui.xeditor.EboCustomScopeEditor"))); //NON-NLS-1
			return new PropertyDescriptor[] {preScopes, postScopes};
		}
		catch (IntrospectionException e) {
			e.printStackTrace ();
		}
		
		// Same null fallback; the scope methods are not called from the no-argument
		// getPropertyDescriptors, so subclasses pick them up explicitly.
		return super.getPropertyDescriptors ();
	}	

    public PropertyDescriptor[] getCopyScopeDescriptors () {
		try {
			PropertyDescriptor scopes = new PropertyDescriptor("CopyScopes", getBeanClass()); //NON-NLS-1
			scopes.setDisplayName(extResource.getString("pd-component-copy-scoped-xpaths-display-name"));
			scopes.setShortDescription(extResource.getString(
					"pd-component-copy-scoped-xpaths-description"));
			scopes.setPropertyEditorClass(customScopeEditorClass != null ? customScopeEditorClass : (customScopeEditorClass = classForName ("com.syrorio.wf.xf.ui.xeditor.EboCustomScopeEditor"))); //NON-NLS-1
			return new PropertyDescriptor[] {scopes};
		}
		catch (IntrospectionException ie) {
			ie.printStackTrace ();
		}	
		
		return super.getPropertyDescriptors ();
	}	

	/**
	 * Concatenates in argument order: a parent array of 2 and a user array of 1 give a new array
	 * of 3 with the user descriptor at index 2. Neither argument may be null, since each length is
	 * read.
	 */
	public PropertyDescriptor[] getPropertyDescriptors (PropertyDescriptor[] superProps, PropertyDescriptor[] userProps) {
		PropertyDescriptor[] props = new PropertyDescriptor [superProps.length + userProps.length];
		System.arraycopy (superProps, 0, props, 0, superProps.length);
		System.arraycopy (userProps, 0, props, superProps.length, userProps.length);
		return props;
	}

	/**
	 * Scope descriptors go last: lengths 2, 1 and 2 put them at indexes 3 and 4.
	 */
	public PropertyDescriptor[] getPropertyDescriptors (PropertyDescriptor[] superProps, PropertyDescriptor[] userProps, PropertyDescriptor[] scopeProps) {
		PropertyDescriptor[] props = new PropertyDescriptor [superProps.length + userProps.length + scopeProps.length];
		System.arraycopy (superProps, 0, props, 0, superProps.length);
		System.arraycopy (userProps, 0, props, superProps.length, userProps.length);
		System.arraycopy (scopeProps, 0, props, (superProps.length + userProps.length), scopeProps.length);		
		return props;
	}
	
	/**
	 * Order is parent, user, copy scope, scoped paths; each copy starts at the sum of the lengths
	 * before it.
	 */
	public PropertyDescriptor[] getPropertyDescriptors (PropertyDescriptor[] superProps, PropertyDescriptor[] userProps, PropertyDescriptor[] copyScope, PropertyDescriptor[] scopedPaths) {
		PropertyDescriptor[] props = new PropertyDescriptor [superProps.length + userProps.length + copyScope.length + scopedPaths.length];
		System.arraycopy (superProps, 0, props, 0, superProps.length);
		System.arraycopy (userProps, 0, props, superProps.length, userProps.length);
		System.arraycopy (copyScope, 0, props, (superProps.length + userProps.length), copyScope.length);	
		System.arraycopy (scopedPaths, 0, props, (superProps.length + userProps.length + copyScope.length), scopedPaths.length);		
		return props;
	}
	
	/**
	 * Creates an Image using the resource string.
	 * 
	 * @param strImageName String - the name of the image
	 * @return java.awt.Image - the image
	 */
	public Image loadImage (String strImageName) {
		// Loads through this BeanInfo's own class loader, so the resource must be visible to the
		// loader of the subclass.
		return ImageUtils.createImageFromResource(strImageName, getClass().getClassLoader());
	}

	/**
	 * @see java.beans.SimpleBeanInfo#getIcon(int)
	 */
	public Image getIcon(int iconKind) {
		Image result = null;
		// Each case asks its hook for a resource string and loads it only when non-null; any other
		// iconKind, or a null hook, leaves the result null.
		switch (iconKind) {
			case BeanInfo.ICON_COLOR_32x32 :
				result = 
                    getColor32IconString () != null ? loadImage (getColor32IconString ()) : null;
				break;

			case BeanInfo.ICON_COLOR_16x16 :
				result = 
                    getColor16IconString () != null ? loadImage (getColor16IconString ()) : null;
				break;

			case BeanInfo.ICON_MONO_32x32 :
				result = 
                    getMono32IconString () != null ? loadImage (getMono32IconString ()) : null;
				break;

			case BeanInfo.ICON_MONO_16x16 :
				result = 
                    getMono16IconString () != null ? loadImage (getMono16IconString ()) : null;
				break;

			default :
				break;
		}

		return result;
	}

	/**
	 * The four icon hooks return null by default, which makes getIcon return null for that kind
	 * until a subclass overrides it.
	 */
	protected String getColor16IconString () {
		return null;
	}

	protected String getColor32IconString () {
		return null;
	}

	protected String getMono16IconString () {
		return null;
	}

	protected String getMono32IconString () {
		return null;
	}

	/**
	 * Converts the checked ClassNotFoundException into NoClassDefFoundError, keeping only the
	 * message, so callers can use it inside expressions without a try block.
	 */
	static Class classForName (String name) {
		try {
			return Class.forName (name);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError (e.getMessage());
		}
	}
	
	protected Class beanClass;
	
	private static Class customScopeEditorClass;		
	
	private static final String BUNDLE = 
		"com.syrorio.wf.ui.resources.EboResourceBundle";
	EboRsrcBundleMgr mgr = 
		EboRsrcBundleMgr.getResourceBundleManager();
	/**
	 * Loaded when each instance is built, from the manager's locale and the loader of the runtime
	 * class; getString throws MissingResourceException for an absent key.
	 */
	ResourceBundle extResource = 
		EboRsrcBundleMgr.getResourceBundle(
			BUNDLE,
			mgr.getLocale(),
			getClass().getClassLoader());
	
}
