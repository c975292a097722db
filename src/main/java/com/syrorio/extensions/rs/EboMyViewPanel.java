/*
 * Shows one view element from the "my-views" directory of a resource set as a tree, with a combo
 * box listing every element found there and a toolbar for import, export, switching resource set,
 * opening a copy in a new tab, refresh and close. The constructor records the set and element,
 * registers the panel as a state-change listener under the set's name, fills the tree from
 * EboMyViewXml.getXml, then builds the controls and the list, in that order. Picking a combo entry
 * swaps the shown element, resource events add list entries or refresh the tree, and buttons are
 * routed by action command through actionPerformed. The listIsChanging flag marks combo edits made
 * by code so that selection handling ignores them.
 */
package com.syrorio.extensions.rs;

import com.syrorio.extensions.xwb.fw.api.EboApi;
import com.syrorio.extensions.xwb.fw.resource.EboResourceSetDomUtil;
import com.syrorio.extensions.xwb.fw.resource.EboResourceSetPanel;
import com.syrorio.extensions.xwb.fw.resource.EboResourceSetRegistry;
import com.syrorio.extensions.xwb.fw.resource.ui.EboResourceSetSelectionDialog;
import com.syrorio.extensions.xwb.fw.resource.ui.EboTree;
import com.syrorio.extensions.xwb.fw.util.EboProjectHelper;
import com.syrorio.extensions.xwb.fw.util.EboProjectUtil;
import com.syrorio.fw.resource.EboResource;
import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.fw.resource.EboResourceEvent;
import com.syrorio.fw.resource.api.EbiResourceSearch;
import com.syrorio.fw.resource.factory.EboFactory;
import com.syrorio.fw.util.EbiStateChangeListener;
import com.syrorio.fw.util.EboEvent;
import com.syrorio.fw.util.EboQSort;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboState;
import com.syrorio.ide.api.AgoApi;
import com.syrorio.ide.api.AgoFileDialogUtil;
import com.syrorio.ide.api.project.AgiProject;
import com.syrorio.ide.api.project.AgoFileEntry;
import com.syrorio.ide.base.util.ImageUtils;
import com.syrorio.ide.framework.ui.AgoUICenter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.w3c.dom.Document;

public class EboMyViewPanel extends JPanel implements EbiStateChangeListener, ItemListener, ActionListener {
	/**
	 * Supplies the locale used to load extResource.
	 */
	EboRsrcBundleMgr mgr = EboRsrcBundleMgr.getResourceBundleManager();

	/**
	 * Localized strings for tooltips, dialog texts and the tab title, loaded through this class's
	 * own class loader.
	 */
	ResourceBundle extResource = EboRsrcBundleMgr.getResourceBundle( EboConstants.EXT_BUNDLE, mgr.getLocale(), this.getClass().getClassLoader() );
	
	/**
	 * Shows the XML returned by myViewXml.getXml; closeView flushes it and sets it to null.
	 */
	EboTree tree = new EboTree();
	
	JPanel jpButtons = new JPanel( new FlowLayout(FlowLayout.CENTER, 3, 3 ) );
	
	JButton jbImport = new JButton();
	JButton jbExport = new JButton();
	JButton jbNewTab = new JButton();
	JPanel jpNorth = new JPanel();
	JPanel jpNorthNorth = new JPanel();
	JPanel jpNorthNorthWest = new JPanel();
	BorderLayout blNorth = new BorderLayout();
	/**
	 * Entries are names relative to "my-views", such as "reports/sales.xml";
	 * getResourceElement(String) turns an entry back into an element.
	 */
	JComboBox jcbViews = new JComboBox();
	

	/**
	 * The set's name is the key for listener registration, so it is only changed through
	 * setResourceSet, which keeps m_resourceSetName in step.
	 */
	EboResource m_resourceSet = null;
	String m_resourceSetName = null;
	
	/**
	 * The element shown in the tree; selection and resource events are compared against it with
	 * equals.
	 */
	EboResourceElement m_element = null;
	
	/**
	 * Builds the tree XML and keeps the search results that exportViewJar packs into the jar.
	 */
	EboMyViewXml myViewXml = new EboMyViewXml();

	// This is the view listed by default when the resourceset is viewed in Director.
	boolean m_isDefault = false;
	
	JButton jbClose = new JButton();
	/**
	 * True while code adds, removes or reselects combo entries, so itemStateChanged does not treat
	 * those events as user choices.
	 */
	boolean listIsChanging = false;
	/**
	 * Holds the combo entry of the shown element as recorded by buildViewList.
	 */
	String myItem = "";
	FlowLayout flNorthNorthWest = new FlowLayout();
	JButton jbResourceSet = new JButton();

	Border etchedBorder;
	Border northBorder;
	EboComboBoxEditor cellEditor = new EboComboBoxEditor();
	EboComboBoxCellRenderer cellRenderer = new EboComboBoxCellRenderer();

	JButton jbRefresh = new JButton();

	public EboTree getTree() {
		return tree;
	}

	private void setDefault(boolean value) {
		m_isDefault = value;
	}
	
	public boolean isDefault() {
		return m_isDefault;
	}
	
	/**
	 * Searches the resource set with a template whose directory is "my-views" and adds each hit as
	 * prefix plus file name, selecting the entry equal to the shown element. The flag is reset
	 * after the catch, so a failed search still leaves selection handling on.
	 */
	private void buildViewList() {
		listIsChanging = true;
		try {
			EbiResourceSearch search = EboFactory.createResourceSearch();
			EboResourceElement template = (EboResourceElement) search.getTemplate();
			template.setDirectoryName("my-views");
			Vector v = search.search(getResourceSet());
			for ( int ii = 0, mm = v.size(); ii < mm; ii++) {
				EboResourceElement resel = (EboResourceElement) v.elementAt(ii);
				String dirName = getViewDirPrefix(resel.getDirectoryName());
				String fileName = resel.getFileName();
				jcbViews.addItem(dirName+fileName);
				if (resel.equals(getResourceElement())) {
					myItem = dirName+fileName;
					jcbViews.setSelectedItem(dirName+fileName);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		listIsChanging = false;
	}

	/**
	 * For "my-views/reports" the prefix is cut to "/reports", the slash dropped and a slash
	 * appended, giving "reports/"; "my-views" alone gives "" so the entry is just the file name. A
	 * name without "my-views" is returned unchanged.
	 */
	private static String getViewDirPrefix(String dirName) {
		if (dirName.indexOf("my-views") != -1) {
			dirName = dirName.substring("my-views".length());
			if (dirName.startsWith("/")) {
				dirName = dirName.substring(1);
			}
			if (!dirName.equals("")) {
				dirName = dirName + "/";	
			}
		}
		return dirName;
	}

	public void stateChanged(EboEvent ev) {
		// Events from the resource set are resource events, so the cast exposes the state and
		// element.
		EboResourceEvent resourceEvent = (EboResourceEvent) ev;
		int state = resourceEvent.getState();
		EboResourceElement resel = resourceEvent.getResourceElement();
		if (resel == null) {
			return;
		}
		// CREATE adds an entry to the list, and UPDATE refreshes the tree and the title when the
		// changed element is the one shown.
		if (state == EboState.CREATE) {
			if (resel.getDirectoryName().indexOf("my-views") != -1) {
				listIsChanging = true;
				// The selection is saved and restored because sortList empties and refills the
				// combo; the flag keeps those changes from switching the view.
				Object item = jcbViews.getSelectedItem();
				// The entry is named relative to "my-views", as buildViewList names it.
				jcbViews.addItem(getViewDirPrefix(resel.getDirectoryName())+resel.getFileName());
				
				// Keep the list sorted
				sortList(jcbViews);
				
				jcbViews.setSelectedItem(item);
				listIsChanging = false;
			}
		} else if (state == EboState.UPDATE) {
			// Only an update to the shown element changes this panel; updates to other views are
			// ignored.
			if (resel.equals(getResourceElement())) {
				updateTabTitle(getResourceElement());
				// Rebuild the XML View
				getTree().refresh(myViewXml.getXml(getResourceElement(), this));
			}
		}
	}
	
	public EboResource getResourceSet() {
		return m_resourceSet;
	}
	
	public String getResourceSetName() {
		return m_resourceSetName;
	}

	private void setResourceSetName(String name) {
		m_resourceSetName = name;
	}

	/**
	 * A null set also clears the name, which closeView relies on after unregistering.
	 */
	private void setResourceSet(EboResource resourceSet) {
		m_resourceSet = resourceSet;
		if (resourceSet == null) {
			setResourceSetName(null);
		} else {
			setResourceSetName(resourceSet.getName());
		}
	}

	private EboResourceElement  getResourceElement() {
		return m_element;
	}

	private void setResourceElement(EboResourceElement resourceElement) {
		m_element = resourceElement;
	}
	
	/**
	 * Returns null for an empty list or index -1; the resource-set switch uses index 0 to show the
	 * first view, or none.
	 */
	private EboResourceElement  getResourceElement(int index) {
		if (jcbViews.getItemCount() == 0) {
			return null;
		}

		if (index == -1) {
			return null;
		}
		Object item = jcbViews.getItemAt(index);
		if (item == null) {
			return null;
		}
		return getResourceElement((String)item);
	}
	
	/**
	 * Unlike getResourceElement(), this reads the combo's current entry rather than the element
	 * being shown.
	 */
	private EboResourceElement  getSelectedResourceElement() {
		if (jcbViews.getItemCount() == 0) {
			return null;
		}

		Object item = jcbViews.getSelectedItem();
		if (item == null) {
			return null;
		}
		return getResourceElement((String)item);
	}

	/**
	 * Splits at the last slash: "reports/sales.xml" becomes directory "my-views/reports" and name
	 * "sales.xml", while "a.xml" becomes directory "my-views" and name "a.xml". A resource set
	 * must be set.
	 */
	private EboResourceElement getResourceElement(String name) {
		String intName = "";
		String extName = "";
		if (name.indexOf("/") != -1) {
		 	intName = "/"+name.substring(0, name.lastIndexOf("/"));
		 	extName = name.substring(name.lastIndexOf("/")+1, name.length());
		} else {
			extName = name;
		}
		return getResourceSet().getResourceElement("my-views"+intName, extName);
	}
    
	/**
	 * A JComboBox change fires a deselect and a select event; the equals check makes the repeat a
	 * no-op, so the tree is rebuilt once per real change.
	 */
	public void itemStateChanged(ItemEvent ije) {
		if (listIsChanging) {
			return;
		} 
		// If the item listed is not the one selected then change the tree.
		EboResourceElement resel = getSelectedResourceElement();
		if (resel != null) {
			if (!resel.equals(getResourceElement())) {
				setResourceElement(resel);
				updateTabTitle(getResourceElement());
				// Rebuild the XML View
				getTree().refresh(myViewXml.getXml(getResourceElement(), this));
			}
		}
	}
	
	/**
	 * The command strings are the ones set on the buttons in jbInit.
	 */
	public void actionPerformed(ActionEvent ae) {
		String cmd = ae.getActionCommand();
		if (cmd.equals("exportJar")) {
			exportViewJar();
		} else if (cmd.equals("importJar")) {
			importViewJar();
		} else if (cmd.equals("closeView")) {
			closeView();
		} else if (cmd.equals("newTab")) {
			EboResourceElement resel = getSelectedResourceElement();
			if (resel != null) {
				openView(resel);
			}
		} else if (cmd.equals("chooseResourceSet")) {
			EboResourceSetSelectionDialog dialog = new EboResourceSetSelectionDialog( (Frame)AgoApi.getFramework().getActiveFrame(), "Select Resource Set", true );
			if (dialog.shouldDisplay()) {
				dialog.display();
				EboResource rs = dialog.getResourceSet();
				// Picking the set already shown, or cancelling, leaves the panel untouched.
				if (rs == getResourceSet()) {
					return;
				}
				if (dialog.cancelPressed()) {
					return;
				}

				// Remove the old listener
				if (getResourceSet() != null) {
					// The listener is moved from the old set's name to the new one, so only the
					// current set's events reach stateChanged.
					EboResource.removeStateChangeListener(getResourceSetName(), this);
				}
				
				// Add the new listeners
				setResourceSet(rs);
				EboResource.addStateChangeListener(getResourceSetName(), this);
				
				// The tree and list are cleared and rebuilt for the new set, and its first view,
				// if any, becomes the shown element.
				tree.flushTree();
				jcbViews.removeAllItems();
				buildViewList();
				EboResourceElement resel = getResourceElement(0);
				setResourceElement(resel);
				tree.refresh(myViewXml.getXml(resel, this));
				updateTabTitle(resel);
			}
		} else if (cmd.equals("refreshView")) {
			// Rebuilds from the stored element, so changes on disk that raised no update event
			// become visible.
			getTree().refresh(myViewXml.getXml(getResourceElement(), this));
		}
	}

	// --------------- UI helpers
	private String getTitle(EboResourceElement resel) {
		// Gives the localized "view" string, " : " and the root element's description attribute,
		// for example "View : Sales". A null element gives "[None]"; an element without a document
		// gives an empty description.
		String description = "";
		if (resel != null) {
			Document doc = resel.getDocument();
			if (doc != null) {
				description = doc.getDocumentElement().getAttribute("description");
			}
		} else {
			description = "[None]";
		}
		return extResource.getString("view")+" : "+description;
	}
	
	/**
	 * Looks up this panel's own tab in the registry's panel and retitles it; a null element leaves
	 * the title as it is.
	 */
	private void updateTabTitle(EboResourceElement resourceElement) {
		if (resourceElement == null) {
			return;
		}
		EboResourceSetPanel panel = EboResourceSetRegistry.getResourceSetPanel();
		int idx = panel.getTabIndex(this);
		panel.setTitleAt(idx, getTitle(resourceElement));
	}
	
	/**
	 * Removes the tab, then unregisters from the resource set before setResourceSet(null) clears
	 * the name the removal needs. Afterwards tree and myViewXml are null, so no method that uses
	 * them may run on this panel again.
	 */
	public void closeView() {
		EboResourceSetPanel panel = EboResourceSetRegistry.getResourceSetPanel();
		int idx = panel.getTabIndex(this);
		if (idx != -1) {
			panel.removeTab(idx);
		}
		
		EboResource.removeStateChangeListener(getResourceSetName(), this);

		jcbViews.removeItemListener(this);
		
		jbExport.removeActionListener(this);
		jbImport.removeActionListener(this);
		jbResourceSet.removeActionListener(this);
		jbClose.removeActionListener(this);
		jbNewTab.removeActionListener(this);
		
		cellEditor = null;
		cellRenderer = null;
		tree.flushTree();
		tree = null;
		myViewXml = null;
		
		this.removeNotify();
		this.removeAll();

		setResourceSet(null);
		setResourceElement(null);
	}
	
	/**
	 * Opens a separate, closable panel for the element in a new tab keyed by the current time; if
	 * the icon cannot be loaded the error is printed and the tab is still activated.
	 */
	private void openView(EboResourceElement resel) {
		EboResourceSetPanel panel = EboResourceSetRegistry.getResourceSetPanel();
		int result = panel.addTab( new EboMyViewPanel(resel.getResourceSet(), resel, false), getTitle(resel), ""+System.currentTimeMillis());
		try {
			Image image = ImageUtils.createImageFromResource(EboConstants.VIEW_IMAGE,  this.getClass().getClassLoader());
			panel.setIconAt(result, new ImageIcon(image));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		panel.setActiveTab(result);
	}
	
	private void importViewJar() {
		
		File jar = AgoFileDialogUtil.showFileDialog(
			extResource.getString("choose-a-jar-to-import"), new String[] { "*.jar" },
			(Frame)AgoApi.getFramework().getActiveFrame(), false, null, -1);
					
		// Only an existing file whose name ends in ".jar" is accepted; cancel returns null.
		if (jar == null || jar.isDirectory() || !jar.getName().endsWith(".jar")) {
			return;
		}

		// The same relative path is used for the copy target, the resourceset.xml entries and the
		// project entry.
		String toFileStr = "WEB-INF/lib/"+jar.getName();
		
		
		EboResource rs = getResourceSet();
		
		File rootDirectory = new File(rs.getResourceSetRootDirectory());
		
		AgiProject project = null;
		// Each ".spf" file in the set's root is opened as a project, and the last one that is a
		// resource-set project is used.
		if (rootDirectory.exists() && rootDirectory.isDirectory()) {
			File[] list = rootDirectory.listFiles();
			for ( int ii=0; ii<list.length; ii++) {
				File file = list[ii];
				if (file.getName().endsWith(".spf")) {
					AgiProject proj = EboProjectUtil.getProject(file);
					if (proj != null) {
						if (EboProjectUtil.isResourceSetProject(proj)) {
							project = proj;
						}
					}
				}
			}
		}
		
		// Without a project nothing is copied or registered; the message goes only to standard
		// output.
		if (project == null) {
			System.out.println(">>> Error: Could not import: "+jar.toString()+" to Project: "+project);
			return;
		}
		
		File toFile = new File(rs.getResourceSetRootDirectory()+"/"+toFileStr);

		// If the file exists it must be writable
		if (toFile.exists()) {
			// Make sure the file is writable
			if (!toFile.canWrite()) {
				JOptionPane.showMessageDialog(EboApi.getApplicationFrame(), toFile+" "+extResource.getString("is-read-only")+".", extResource.getString("error-importing-jar"), JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			int result = JOptionPane.showConfirmDialog(EboApi.getApplicationFrame(), extResource.getString("view-jar")+" "+toFile+" "+extResource.getString("exists-do-you-want-to-overwrite-it")+"?", extResource.getString("file-exists"), JOptionPane.YES_NO_OPTION);
			if (result == JOptionPane.NO_OPTION) {
				return;
			}
		}
		
		// Importing the jar already in WEB-INF/lib skips copying a file onto itself.
		if (!jar.equals(toFile)) {
			copyJar(toFile, jar);
		}
		
		// Checked before the project is changed, so the content entry is added only once.
		boolean jarInProject = false;
		File prjFile = project.getProjectFileLocation();
		EboProjectHelper helper = new EboProjectHelper(prjFile);
		if (helper.isJarInProject(toFileStr)) {
			jarInProject = true;
		}

		// Add config entries to resourceset.xml
		File rsXml = new File(rs.getResourceSetRootDirectory()+"/"+"WEB-INF/conf/resourceset.xml");
		// The jar is added to both libPath and resourcePath in resourceset.xml, when that file
		// exists.
		if (rsXml.exists()) {
			EboResourceSetDomUtil updater = new EboResourceSetDomUtil( rsXml );
			updater.addPathEntry("libPath", toFileStr, "true", null, null, true);
			updater.addPathEntry("resourcePath", toFileStr, "true", null, null, true);
			updater.save();
		}
		
		// Add jar entry to the project
		if (!jarInProject) {
			try {
				AgoFileEntry entry = new AgoFileEntry();
				entry.setFileset(toFileStr);
				project.addContentEntry(entry);
				project.documentChanged();
				project.save();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		// Load the jar in the resource set
		try {
			// After loading, the manifest attributes written by exportViewJar name the view to
			// open, so importing an exported jar reopens its view.
			rs.loadJar(toFile.getAbsolutePath());
			
			// Find view in jar, if one was specified
			JarFile jf = new JarFile(toFile.getAbsolutePath());
			Manifest man = jf.getManifest();
			if (man != null) {
				String viewDir = man.getMainAttributes().getValue("Director-View-Directory");
				String viewFileName = man.getMainAttributes().getValue("Director-View-Name");
				EboResourceElement resel = getResourceSet().getResourceElement(viewDir, viewFileName);
				if (resel != null) {
					openView(resel);
				}
			}
			jf.close();
			
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// Shown once the steps end, even if loading the jar printed an exception.
		JOptionPane.showMessageDialog(EboApi.getApplicationFrame(), extResource.getString("view-successfully-imported-to-resource-set")+" '"+rs.getName()+"'.", extResource.getString("view-imported"), JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Copies in 4096-byte blocks and closes both streams in finally. Errors are printed, not
	 * thrown, so importViewJar carries on after a failed copy.
	 */
	private void copyJar(File target, File src) {
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			fis = new FileInputStream(src);
			fos = new FileOutputStream(target);
			int in = -1;
			byte[] buffer = new byte[4096];
			while ( (in = fis.read(buffer)) != -1 ) {
				fos.write(buffer, 0, in);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Needs a shown element: its file name without extension plus ".jar" is the suggested name,
	 * for example "sales.jar".
	 */
	private void exportViewJar() {

		String defName = getResourceElement().getFileNameOnly()+".jar";
						
		// Dialog box
		File jar = AgoFileDialogUtil.showFileDialog(
			extResource.getString("export-view-contents-to-jar"), new String[] { "*.jar" },
			(Frame)AgoApi.getFramework().getActiveFrame(), true, defName, 1);
					
		if (jar == null) {
			return;
		}
		
		try {
			// Only XML views are exported; the jar holds the results of the last getXml search
			// plus the view itself, and the manifest attributes record where the view lives.
			if (getResourceElement().isXML()) {
				Vector resources = new Vector();
				resources.addAll(myViewXml.getSearchResults());
				resources.add(getResourceElement());
				HashMap attributes = new HashMap();
				attributes.put("Director-View-Directory", getResourceElement().getDirectoryName());
				attributes.put("Director-View-Name", getResourceElement().getFileName());
				EbiResourceSearch search = EboFactory.createResourceSearch();
				search.writeJar(attributes, jar.toString(), resources.iterator());
				JOptionPane.showMessageDialog(EboApi.getApplicationFrame(), extResource.getString("view-successfully-exported-to")+" "+jar.toString()+".", extResource.getString("view-exported"), JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	///////////////////////////
	// UI Initialization method
	public void jbInit() {
		setBackground( AgoUICenter.getDialogBackground() );
		
		EboResource rs = getResourceSet();
		
		Image importViewJarImage = ImageUtils.createImageFromResource(EboConstants.IMPORTVIEWJAR_IMAGE,  this.getClass().getClassLoader());
		Image exportViewJarImage = ImageUtils.createImageFromResource(EboConstants.EXPORTVIEWJAR_IMAGE,  this.getClass().getClassLoader());
		Image resourceSetImage = ImageUtils.createImageFromResource(EboConstants.RESOURCESET_IMAGE,  this.getClass().getClassLoader());
		Image newTabImage = ImageUtils.createImageFromResource(EboConstants.NEWTAB_IMAGE,  this.getClass().getClassLoader());
		Image refreshImage = ImageUtils.createImageFromResource(EboConstants.REFRESH_IMAGE,  this.getClass().getClassLoader());
		Image closeImage = ImageUtils.createImageFromResource(EboConstants.CLOSEVIEW_IMAGE,  this.getClass().getClassLoader());
		
		jbNewTab.setIcon(new ImageIcon(newTabImage));
		jbResourceSet.setIcon(new ImageIcon(resourceSetImage));
		jbClose.setIcon(new ImageIcon(closeImage));
		jbImport.setIcon(new ImageIcon(importViewJarImage));
		jbExport.setIcon(new ImageIcon(exportViewJarImage));
		jbRefresh.setIcon(new ImageIcon(refreshImage));
		
		etchedBorder = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		northBorder = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		jbImport.addActionListener(this);
		jbImport.setActionCommand("importJar");
		jbImport.setMnemonic('I');
		jbImport.setToolTipText(extResource.getString("import-view-jar"));
		jbImport.setOpaque(false);
		jbImport.setMargin(new Insets(2, 2, 2, 2));
		
		jbExport.setMargin(new Insets(2,2,2,2));
		jbExport.setToolTipText(extResource.getString("export-view-to-jar"));
		jbExport.setOpaque(false);
		jbExport.addActionListener(this);
		jbExport.setActionCommand("exportJar");
		jbExport.setFocusPainted(false);
		jbExport.setMnemonic('E');
		
		jbClose.setFont(new java.awt.Font("Dialog", 1, 14));
		jbClose.setOpaque(false);
		jbClose.setBorder(null);
		jbClose.setPreferredSize(new Dimension(21, 17));
		jbClose.setToolTipText(extResource.getString("close-view"));
		jbClose.setActionCommand("closeView");
		jbClose.addActionListener(this);
		
		// The default view cannot be closed; its close button is disabled and its tooltip says
		// why.
		if (isDefault()) {
			jbClose.setEnabled(false);
			jbClose.setToolTipText(extResource.getString("this-is-the-default-view")+".");
		}
		
		jbResourceSet.setToolTipText(extResource.getString("select-resource-set"));
		jbResourceSet.setFont(new java.awt.Font("Dialog", 1, 14));
		jbResourceSet.setOpaque(false);
		jbResourceSet.setMargin(new Insets(2, 2, 2, 2));
		jbResourceSet.setActionCommand("chooseResourceSet");
		jbResourceSet.addActionListener(this);

		jbNewTab.setToolTipText(extResource.getString("open-view-in-a-new-tab"));
		jbNewTab.setFont(new java.awt.Font("Dialog", 1, 14));
		jbNewTab.addActionListener(this);
		jbNewTab.setActionCommand("newTab");
		jbNewTab.setOpaque(false);
		jbNewTab.setMargin(new Insets(2, 2, 2, 2));

		// This listener is in place before buildViewList runs from the constructor, which is why
		// that method sets listIsChanging.
		jcbViews.addItemListener(this);
		jcbViews.setRenderer( cellRenderer );
		jcbViews.setEditor( cellEditor );
		
		jbRefresh.setOpaque(false);
		jbRefresh.setMargin(new Insets(2,2,2,2));
		jbRefresh.addActionListener(this);
		jbRefresh.setActionCommand("refreshView");
		jbRefresh.setToolTipText(extResource.getString("refresh-contents-of-view"));
		
		// SUBPANEL NORTH
		jpNorth.setLayout( blNorth );
		
		// SUBPANEL NORTH NORTH
		jpNorthNorth.setBorder(northBorder);
		
		jpNorthNorth.setOpaque(false);
		jpNorth.setOpaque(false);
		jpNorth.setBorder( BorderFactory.createEmptyBorder(2, 2, 2, 2) );
		
		jpNorthNorthWest.setOpaque(false);
		
		jpNorth.add(jcbViews, BorderLayout.CENTER);		
		jpNorth.add(jpNorthNorth, BorderLayout.NORTH);
		
		jpNorthNorthWest.setLayout(flNorthNorthWest);
		flNorthNorthWest.setAlignment(FlowLayout.LEFT);
		flNorthNorthWest.setHgap(2);
		flNorthNorthWest.setVgap(2);
		jpNorthNorthWest.add( jbImport, null);		
		jpNorthNorthWest.add( jbExport, null);		
		jpNorthNorthWest.add( jbResourceSet, null);		
		jpNorthNorthWest.add( jbNewTab, null);
		jpNorthNorthWest.add( jbRefresh, null);		
		
		// Allows the close button on the far right.
		jpNorthNorth.setLayout(new BorderLayout());
		jpNorthNorth.add(jpNorthNorthWest, BorderLayout.WEST);
		jpNorthNorth.add(jbClose, BorderLayout.EAST);		
		
		// TREE
		tree.setBorder( BorderFactory.createEmptyBorder(0, 2, 2, 2) );
		
		// OVERALL
		this.setLayout( new BorderLayout() );
		
		this.add(jpNorth, BorderLayout.NORTH);
		
		this.add(  tree, BorderLayout.CENTER );
		
	}
	
	// ----------------- Sorter
	// Sort 
	private void sortList(JComboBox list) {
		Vector v = new Vector();
		for ( int ii = 0, mm = list.getItemCount(); ii < mm; ii++) {
			v.add(list.getItemAt(ii));
		}
		
		// Sort list
		EboQSort.SORT( v );
		
		list.removeAllItems();
		for ( int ii = 0, mm = v.size(); ii < mm; ii++) {
			list.addItem(v.get(ii));
		}
	}

	///////////////////////////
	public EboMyViewPanel(EboResource resourceSet, EboResourceElement resel, boolean isDefault) {
		setDefault(isDefault);
		setResourceSet(resourceSet);
		setResourceElement(resel);
		EboResource.addStateChangeListener(getResourceSetName(), this);
		getTree().refresh(myViewXml.getXml(resel, this));
		updateTabTitle(resel);
		jbInit();
		buildViewList();
	}
}
