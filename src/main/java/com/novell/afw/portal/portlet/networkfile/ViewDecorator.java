/*
 * Builds the XML document that the file-browser view renders, from the provider's current
 * directory and listing, the request's view parameters, the user's preferences and the session
 * values. The constructor stores these inputs and works out the action and image URL bases once.
 * toXmlString then adds elements in a fixed order: error, mode, directory and URL bases, then the
 * optional destination, shortcut and file-list elements, and finally a Listings element with one
 * entry per listed object. The tree is returned as a string serialized by JDOM.
 */
package com.novell.afw.portal.portlet.networkfile;

import com.novell.afw.portal.portlet.networkfile.logging.Log;
import com.novell.afw.portal.portlet.networkfile.logging.LogFactory;
import com.novell.afw.portal.portlet.networkfile.provider.NFPException;
import com.novell.afw.portal.portlet.networkfile.provider.NFPObject;
import com.novell.afw.portal.portlet.networkfile.provider.NetworkFileProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.util.Date;

import javax.portlet.RenderResponse;

import org.jdom.Element;
import org.jdom.output.XMLOutputter;

public class ViewDecorator {

	/**
	 * Queried for the current directory and its listing; toXmlString reads the current directory
	 * several times, once for each link that carries a path.
	 */
	NetworkFileProvider provider = null;
	
	private Log log = LogFactory.getLog(this.getClass());
	
	/**
	 * Optional; when set before toXmlString runs, it is written as the first child, ErrorMessage.
	 */
	private String errorMessage;
	
	private Preferences preferences;

	private ViewParameters parameters;
	private RenderResponse response;
	private String imageBase;
	/**
	 * Portlet action URL string; each portlet-side link is formed by appending "&action=..." and
	 * further query parameters to it.
	 */
	private String actionBase;
	/**
	 * Base for links handled by the servlet (upload and file display) rather than by the portlet
	 * action.
	 */
	private String servletBase;
	private SessionValues sessionValues;
	
	 // format the XML output below
	public String toXmlString() throws NFPException {
		
		Element rootEl = null;
		Element errorEl = null;
		Element modeEl = null;
		Element currentDirectoryEl = null;
		Element listingsEl = null;
		Element listingEl = null;
		Element nameEl = null;
		Element sizeEl = null;
		Element lastModifiedEl = null;
		Element imageEl = null;
		Element actionEl = null;
		
		// Serializes using JDOM's raw format with a two-space indent set on it.
		XMLOutputter outputter = new XMLOutputter(org.jdom.output.Format.getRawFormat().setIndent("  "));
		rootEl = new Element("FileGadgetData");
		
		if (this.errorMessage != null) {
			errorEl = new Element("ErrorMessage");
			errorEl.setText(this.errorMessage);
			rootEl.addContent(errorEl);
		}
		modeEl = new Element("Mode");
		modeEl.setText(parameters.getMode());
		rootEl.addContent(modeEl);
		currentDirectoryEl = new Element("CurrentDirectory");
		currentDirectoryEl.setText(provider.getCurrentDirectory());
		rootEl.addContent(currentDirectoryEl);
		
		
		Element imageBaseEl = new Element("imageBase");
		imageBaseEl.setText(this.imageBase);
		rootEl.addContent(imageBaseEl);
		
		Element ajaxActionBase = new Element("actionBase");
		ajaxActionBase.setText(this.actionBase);
		rootEl.addContent(ajaxActionBase);
		
		Element ajaxServletBase = new Element("uploadBase");
		// The upload URL carries the current directory as a URL-encoded path parameter, appended
		// to the servlet base.
		ajaxServletBase.setText(this.servletBase + "&action=UploadFiles&path=" + encodeParam(provider.getCurrentDirectory()));
		rootEl.addContent(ajaxServletBase);
		
		
		// Destination elements are written only when navigation is allowed and the configured
		// provider is not the local one.
		if (preferences.isAllowNavigation() && (preferences.getNetworkFileProvider() != Preferences.LOCAL_PROVIDER)) {
			log.debug("Add session destination");
			Element destinationEl = new Element("sessionDestination");
			destinationEl.setText(sessionValues.getInitialDestination());	
			Element hideDestinationEl;
			// Exactly one of sessionDestinationHide or sessionDestinationShow is written, so the
			// element name itself carries the choice; it is added before sessionDestination.
			if (sessionValues.getHideChangeDestination()) {
				hideDestinationEl = new Element("sessionDestinationHide");
				hideDestinationEl.setText("Hidden");
			
			} else {
				hideDestinationEl = new Element("sessionDestinationShow");
				hideDestinationEl.setText("Show");			
			}
			rootEl.addContent(hideDestinationEl);
			rootEl.addContent(destinationEl);
		}
		
		Shortcut []  shortcuts = preferences.getShortcuts();
		// A null or empty shortcut array writes no Shortcuts element at all, rather than an empty
		// one.
		if (shortcuts != null && shortcuts.length != 0) {
			Element shortcutsEl = new Element("Shortcuts");
			for (int i = 0; i < shortcuts.length; i++) {
				Element shortcutEl = new Element("Shortcut");
				Element shortcutNameEl = new Element("ShortcutName");
				Element shortcutPathEl = new Element("ShortcutPath");
				shortcutNameEl.setText(shortcuts[i].getName());
				shortcutPathEl.setText(shortcuts[i].getPath());
				shortcutEl.addContent(shortcutNameEl);
				shortcutEl.addContent(shortcutPathEl);
				shortcutsEl.addContent(shortcutEl);
			}
			rootEl.addContent(shortcutsEl);
		}
		
		
		String []  fileList = parameters.getFileList();
		// Echoes the FileList request values back as one FileItem each; when the parameter is
		// absent, no FileList element is written.
		if(fileList != null) {
			Element fileListEl = new Element("FileList");
			for(int i = 0; i<fileList.length; i++) {
				Element fileEl = new Element("FileItem");
				fileEl.setText(fileList[i]);
				fileListEl.addContent(fileEl);
			}
			rootEl.addContent(fileListEl);
		}
		
		// Listings is always present, even when the provider returns no objects.
		listingsEl = new Element("Listings");
		rootEl.addContent(listingsEl);
		log.debug("Current Directory: " + provider.getCurrentDirectory() + "  " + provider.isParentDirectory());
		// The up-arrow entry with the UpDirectory action is added only when the provider reports
		// false for isParentDirectory, and it is added before the loop.
		if (!provider.isParentDirectory()) {
			// The parent directory listing is selected by the "up arrow"
			listingEl = new Element("Listing");
			imageEl = new Element("Image");
			actionEl = new Element("Action");
			// ensure that the parent Directory is first
			listingEl.setAttribute("type", "parentDirectory");
			listingsEl.addContent(listingEl);
			imageEl.setText(imageBase + "/up_arrow_small.gif");
			listingEl.addContent(imageEl);
			actionEl.setText(actionBase + "&action=UpDirectory");
			listingEl.addContent(actionEl);
		}
		NFPObject [] objects = provider.list();
		NFPObject object;
		// The array from provider.list() is iterated directly, so it must not be null.
		for (int i = 0; i < objects.length; i++) {
			object = objects[i];
			// Objects of type 0 are not listed
			if (object.getType() == 0) {
				continue;
			}	
			listingEl = new Element("Listing");
			// The numeric type becomes the type attribute as text; for example, 1 becomes "1".
			listingEl.setAttribute("type", (object.getType()) + "");
			listingsEl.addContent(listingEl);
			if (object.getName() != null) {
				nameEl = new Element("Name");
				nameEl.setText(object.getName());
				listingEl.addContent(nameEl);
			}
			// Negative sizes are left out, but a size of 0 still writes Size "0".
			if (object.getSize() >= 0) {
				sizeEl = new Element("Size");
				sizeEl.setText(object.getSize()  + "");
				listingEl.addContent(sizeEl);
			}		
			if (object.getModifiedDate() != null) {
				Date date = object.getModifiedDate();
				// DateFormat.getInstance uses the default locale with short date and time styles,
				// so the text follows the server's locale and time zone.
				DateFormat dateFormat = DateFormat.getInstance();
				lastModifiedEl = new Element("LastModified");
				lastModifiedEl.setText(dateFormat.format(date));
				listingEl.addContent(lastModifiedEl);
			}
			// Type 3 gets the file icon and a ShowFile link on the servlet base. Types 1 and 2 get
			// the folder icon and ShowDirectory or ShowVolume links on the action base. Any other
			// non-zero type keeps only Name, Size and LastModified, with no Image or Action.
			if(object.getType() == 3) {
				imageEl = new Element("Image");
				actionEl = new Element("Action");
				imageEl.setText(imageBase + "/file_small.gif");
				listingEl.addContent(imageEl);
				// For example, the name "a b.txt" in "/docs" yields
				// "...&action=ShowFile&name=a+b.txt&path=%2Fdocs".
				actionEl.setText(this.servletBase + "&action=ShowFile&name=" + encodeParam(object.getName()) + "&path=" +  encodeParam(provider.getCurrentDirectory()) ); 
				listingEl.addContent(actionEl);

			} else if (object.getType() == 1) {
				imageEl = new Element("Image");
				actionEl = new Element("Action");
				imageEl.setText(imageBase + "/folder_small.gif");
				listingEl.addContent(imageEl);
				actionEl.setText(this.actionBase + "&action=ShowDirectory&name=" + encodeParam(object.getName()) + "&path=" +  encodeParam(provider.getCurrentDirectory()) ); 
				listingEl.addContent(actionEl);
			} else if (object.getType() == 2) {
				imageEl = new Element("Image");
				actionEl = new Element("Action");
				imageEl.setText(imageBase + "/folder_small.gif");
				listingEl.addContent(imageEl);
				actionEl.setText(actionBase + "&action=ShowVolume&name=" + encodeParam(object.getName()) + "&path=" +  encodeParam(provider.getCurrentDirectory()) ); 
				listingEl.addContent(actionEl);
			}
			
		}
	
		return outputter.outputString(rootEl);	
	}
	
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	
	/**
	 * URL-encodes a query value as UTF-8, so a space becomes '+', '/' becomes %2F and '&' becomes
	 * %26; a null value is returned as null. The catch returns the raw value, but UTF-8 is a
	 * charset every Java runtime must support.
	 */
	private static String encodeParam(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	
	/**
	 * Needs a render response, because actionBase is taken once from createActionURL here and
	 * reused for every link; imageBase comes from the parameters' request context path.
	 */
	public ViewDecorator(NetworkFileProvider  provider, ViewParameters parameters, Preferences preferences, String servletBase, RenderResponse response, SessionValues sessionValues) {
		this.provider = provider;
		this.parameters = parameters;
		this.preferences = preferences;
		this.response = response;
		this.actionBase = response.createActionURL().toString();
		this.imageBase = parameters.getImageBase();
		this.servletBase = servletBase;
		this.sessionValues = sessionValues;
	}
}
