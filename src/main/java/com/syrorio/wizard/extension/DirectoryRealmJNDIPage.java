/*
 * Provides a wizard page that edits the LDAP (JNDI) realm settings of the DirectoryService
 * configuration and writes them back when the wizard finishes. getContentPanel builds the form
 * through jbInit. onActivate then loads a configuration document and fills the fields and the
 * container-object table through setUIValues and setTableData. onWizardNext checks the password
 * pair and the table, and onWizardFinish writes the controls into the project's DirectoryService
 * config file and stores the administrator credentials encrypted. The table rows live in the
 * shared rowData vector, which the Add button handler and setTableData both clear and refill in
 * place, and the firstTime flag keeps loaded values from being reloaded on later activations.
 */
package com.syrorio.wizard.extension;

import com.syrorio.extensions.xwb.fw.util.EboConfigUtil;
import com.syrorio.extensions.xwb.fw.util.EboJDOMUtil;
import com.syrorio.extensions.xwb.fw.wizards.common.EboSimpleWizardPage;
import com.syrorio.extensions.xwb.fw.wizards.director.EboWizardHelper;
import com.syrorio.extensions.xwb.fw.wizards.director.config.EboEarConfigDialog;
import com.syrorio.extensions.xwb.fw.wizards.director.ui.EboTextCellRenderer;
import com.syrorio.fw.directory.api.EbiDirectoryConstants;
import com.syrorio.fw.util.crypto.EboAesCrypto;
import com.syrorio.ide.api.AgiHelpContextProvider;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import org.jdom.DocType;
import org.jdom.Document;

/**
 * A page that also works without a hosting wizard: onActivate and setUIValues check getWizard()
 * and, when it is null, take their realm state from the static methods of DirectoryRealmOptionPage
 * instead of from a sibling wizard page. It listens to its own table model and to the Add button,
 * and supplies a help context for the page.
 */
public class DirectoryRealmJNDIPage extends EboSimpleWizardPage implements Constants,
																		   EbiDirectoryConstants,
																		   TableModelListener,
																		   ActionListener,
																		   AgiHelpContextProvider {

	/**
	 * Config key for the root container distinguished name; setUIValues reads it and
	 * onWizardFinish writes it through this one constant, so both sides always use the same key.
	 */
	private static String ROOT_CONTAINER_NAME = "DirectoryService/realms/jndi/params/ROOT_NAME";
	/**
	 * Base key of a numbered series: the first container object is stored under this key itself
	 * and later ones under the key with 2, 3 and so on appended directly, each paired with an
	 * _ATTRIB key, for example CONTAINER_OBJECT2 and CONTAINER_OBJECT2_ATTRIB.
	 */
	private static String CONTAINER_OBJECT = "DirectoryService/realms/jndi/params/CONTAINER_OBJECT";
	/**
	 * Property access for the document being edited; setUIValues builds it from the loaded
	 * document, and onWizardFinish replaces it with an instance read from the project's config
	 * file.
	 */
	EboConfigUtil configUtil = null;
	JScrollPane jspScrollPane = new JScrollPane();
	/**
	 * Outer panel returned by getContentPanel; onActivate swaps its single child between the
	 * scrolling form and the no-properties notice.
	 */
	JPanel jpScrollPanel = new JPanel(new BorderLayout());
	JPanel jpMain = new JPanel();
	/**
	 * Cleared after the first successful fill, so later activations keep what the user has typed
	 * instead of reloading the document over it.
	 */
	boolean firstTime = true;
	BorderLayout borderLayout1 = new BorderLayout();
  	GridBagLayout gblMain = new GridBagLayout();
	JLabel jlRealm = new JLabel();
	JTextField jtfRealm = new JTextField();
	JLabel jlRealmName = new JLabel();
	JTextField jtfRealmName = new JTextField();
	JLabel jlAnonymousUser = new JLabel();
	JTextField jtfAnonymousUser = new JTextField();
	JLabel jlAdministrator = new JLabel();
	JTextField jtfAdministrator = new JTextField();
	JLabel jlPassword = new JLabel();
	JPasswordField jpfPassword = new JPasswordField();
	JLabel jlConfirmPassword = new JLabel();
	JPasswordField jpfConfirmPassword = new JPasswordField();
	JLabel jlAdministratorConnections = new JLabel();
	JTextField jtfAdministratorConnections = new JTextField();
	JLabel jlLDAPHost = new JLabel();
	JTextField jtfLDAPHost = new JTextField();
	JCheckBox jcbUseSSL = new JCheckBox();
	JCheckBox jcbUseDynamicGroups = new JCheckBox();
	JLabel jlUserContainerDN = new JLabel();
	JTextField jtfUserContainerDN = new JTextField();
	JLabel jlUserContainerScope = new JLabel();
	/**
	 * The scope choices are lower-case, so setUIValues lowercases the stored scope before
	 * selecting it and onWizardFinish writes the lower-case choice back.
	 */
	JComboBox jcbUserContainerScope = new JComboBox(new Object[]{"OBJECT".toLowerCase(), "ONELEVEL".toLowerCase(), "SUBTREE".toLowerCase()});
	JLabel jlUserObjectAttribute = new JLabel();
	JTextField jtfUserObjectAttribute = new JTextField();
	JLabel jlLoginAttribute = new JLabel();
	JTextField jtfLoginAttribute = new JTextField();
	JLabel jlUserMembershipAttribute = new JLabel();
	JTextField jtfUserMembershipAttribute = new JTextField();
	JLabel jlGroupContainerDN = new JLabel();
	JTextField jtfGroupContainerDN = new JTextField();
	JLabel jlGroupContainerScope = new JLabel();
	JComboBox jcbGroupContainerScope = new JComboBox(new Object[]{"OBJECT".toLowerCase(), "ONELEVEL".toLowerCase(), "SUBTREE".toLowerCase()});
	JLabel jlGroupObjectAttribute = new JLabel();
	JTextField jtfGroupObjectAttribute = new JTextField();
	JLabel jlGroupMembershipAttribute = new JLabel();
	JTextField jtfGroupMembershipAttribute = new JTextField();
	JLabel jlObjectAttribute = new JLabel();
	JTextField jtfObjectAttribute = new JTextField();
	JLabel jlUUIDAuxiliaryClass = new JLabel();
	JTextField jtfUUIDAuxiliaryClass = new JTextField();
	JLabel jlUUIDAttribute = new JLabel();
	JTextField jtfUUIDAttribute = new JTextField();
	JLabel jlConnectionTimeout = new JLabel();
	JTextField jtfConnectionTimeout = new JTextField();
	Border border1;
	/**
	 * Shown in place of the form when the selected realm is not LDAP.
	 */
	JLabel jlNoProps = new JLabel("No LDAP properties to configure for your selected realm.");
	private JLabel jlAdministratorConnectionPoolWait = new JLabel();
	private JTextField jtfAdministratorPoolWait = new JTextField();
	private JLabel jlNewUserContainer = new JLabel();
	private JTextField jtfNewUserContainer = new JTextField();
	private JLabel jlUseSSL = new JLabel();
	private JLabel jlDynamicGroupObjectClass = new JLabel();
	private JTextField jtfDynamicGroupObjectClass = new JTextField();
	private JLabel jlDynamicGroupAuxObjectClass = new JLabel();
	private JTextField jtfDynamicGroupAuxObjectClass = new JTextField();
	private JLabel jlRootContainerName = new JLabel();
	private JTextField jtfRootContainerName = new JTextField();
	private JLabel jlUseDynamicGroups = new JLabel();
	TitledBorder tbContainerType = new TitledBorder(BorderFactory.createEmptyBorder(), " Container Object Type");
	private JTextField jtfContainerType = new JTextField();
	TitledBorder tbContainerAttribName = new TitledBorder(BorderFactory.createEmptyBorder(), " Container Attribute Name");
	private JTextField jtfContainerAttribName = new JTextField();
	private JButton jbContainerAdd = new JButton("Add");
	private JPanel jpContainerType = new JPanel();
	private JPanel jpContainerAttribName = new JPanel();
	TitledBorder tbContainerAdd = new TitledBorder(BorderFactory.createEtchedBorder(), "  Add a new Container Object:");
	private JPanel jpContainerAdd = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
	/**
	 * Created in jbInit, so it stays null until getContentPanel has run; onWizardNext,
	 * onWizardFinish, actionPerformed and setTableData all read it and rely on that order.
	 */
	JTable jtContainerObjects = null;
	JScrollPane jspContainer = new JScrollPane();
	/**
	 * Row vectors of [Boolean selected, String container object type, String container attribute
	 * name]; given to the table model in jbInit and cleared and refilled in place by
	 * actionPerformed and setTableData.
	 */
	Vector rowData = new Vector();
	/**
	 * When true, actionPerformed and setTableData print row and property tracing to standard
	 * output.
	 */
	private boolean debug = false;

	/**
	 * Picks the configuration document for this page and fills the form from it. Without a wizard,
	 * the realm option page's static state decides: a non-LDAP realm shows only the notice and
	 * returns, and an LDAP realm restores the form and loads either the JNDI-settings template
	 * from the classpath or the project's DirectoryService config file. Inside a wizard the
	 * document comes from the page titled Directory Realm.
	 */
	public void onActivate() {
		Document doc = null;
		if (getWizard() == null) {
			if (!DirectoryRealmOptionPage.isLDAP()) {
				// Both children are removed before one is added back, so the panel never holds the
				// notice and the scroll pane at once, whichever was shown on the previous
				// activation.
				jpScrollPanel.remove(jspScrollPane);
				jpScrollPanel.remove(jlNoProps);
				jpScrollPanel.add(jlNoProps, BorderLayout.NORTH);
				return;
			}
			jpScrollPanel.remove(jspScrollPane);
			jpScrollPanel.remove(jlNoProps);
			jpScrollPanel.add(jspScrollPane, BorderLayout.CENTER);
			// wasLDAP false reads the packaged JNDI-settings.xml resource; true reads the
			// DirectoryService file already in the project.
			if (!DirectoryRealmOptionPage.wasLDAP()) {
				try {
					doc = EboJDOMUtil.loadDom(this.getClass().getClassLoader().getResourceAsStream("config/JNDI-settings.xml"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					doc = EboJDOMUtil.loadDomFromFile(EboWizardHelper.getServiceConfigFileFromProject("DirectoryService"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			// getPageIndex gives -1 when no page has that title, which leaves doc null and the
			// form unchanged.
			int pageIndex = getWizard().getPageIndex("Directory Realm");
			if (pageIndex != -1) {
				// The cast requires the page titled Directory Realm to be a
				// DirectoryRealmOptionPage.
				DirectoryRealmOptionPage realmPage = (DirectoryRealmOptionPage)getWizard().getPage(pageIndex);
				try {
					doc = realmPage.getDocument("config/JNDI-settings.xml");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// With no document the form keeps its contents and firstTime stays true, so the next
		// activation tries to load again.
		if (doc == null) {
			return;
		}
		// Tested after the panel swap, so the choice between notice and form follows the realm on
		// every activation while field values are loaded only once.
		if (!firstTime) {
			return;
		}
		boolean isSettings = false;
		// A root element named settings marks the metadata format, which setUIValues converts
		// before reading; any other root is read directly as a config document.
		if (doc.getRootElement().getName().equals("settings")) {
			isSettings = true;
		}
		setUIValues(doc, isSettings);
		// Cleared only after setUIValues returns, so an exception thrown out of it leaves the next
		// activation free to retry the fill.
		firstTime = false;
	}

	/**
	 * Sets texts, tooltips, sizes and margins of the controls, builds the container table and its
	 * Add strip, and lays the form out on a GridBagLayout with labels in column 0 and inputs in
	 * column 1. The form goes into jspScrollPane inside jpScrollPanel, and jpScrollPanel is also
	 * added to this page's BorderLayout centre.
	 */
	public void jbInit() {
		jtfRealm.setPreferredSize(new Dimension(110, 21));
		// The realm is chosen on the realm option page; this field only displays the value
		// setUIValues puts into it.
		jtfRealm.setEditable(false);
		jtfRealm.setMargin(new Insets(0, 2, 0, 2));
		// A non-opaque viewport, together with the non-opaque panels set further down, lets the
		// page background show behind the scrolled form.
		jspScrollPane.getViewport().setOpaque(false);
		border1 = BorderFactory.createEmptyBorder(5, 5, 5, 5);

		this.setLayout(borderLayout1);
		jpMain.setLayout(gblMain);
		jlRealm.setText("Realm:");
		jlRealmName.setText("Realm Name:");
		jtfRealmName.setPreferredSize(new Dimension(110, 21));
		jtfRealmName.setMargin(new Insets(0, 2, 0, 2));
		jlAnonymousUser.setText("Anonymous User:");
		jlAnonymousUser.setToolTipText("(WebSphere and WebLogic Only)");
		jtfAnonymousUser.setPreferredSize(new Dimension(110, 21));
		jtfAnonymousUser.setToolTipText("(WebSphere and WebLogic Only)");
		jtfAnonymousUser.setMargin(new Insets(0, 2, 0, 2));
		jlAdministrator.setText("Administrator:");
		jlPassword.setText("Password:");
		jlConfirmPassword.setText("Confirm Password:");
		jtfAdministrator.setPreferredSize(new Dimension(110, 21));
		jtfAdministrator.setMargin(new Insets(0, 2, 0, 2));
		jpfPassword.setPreferredSize(new Dimension(110, 21));
		jpfPassword.setMargin(new Insets(0, 2, 0, 2));
		jpfConfirmPassword.setMinimumSize(new Dimension(100, 21));
		jpfConfirmPassword.setPreferredSize(new Dimension(110, 21));
		jpfConfirmPassword.setMargin(new Insets(0, 2, 0, 2));
		jlAdministratorConnections.setToolTipText("(max pooled connections)");
		jlAdministratorConnections.setText("Administrator Connections:");
		jtfAdministratorConnections.setPreferredSize(new Dimension(50, 21));
		jtfAdministratorConnections.setMargin(new Insets(0, 2, 0, 2));

		jlLDAPHost.setText("LDAP Host:");
		jtfLDAPHost.setPreferredSize(new Dimension(110, 21));
		jtfLDAPHost.setMargin(new Insets(0, 2, 0, 2));
		jcbUseSSL.setOpaque(false);
		// LEADING places any checkbox text before the box; the visible caption comes from the
		// separate jlUseSSL label in column 0.
		jcbUseSSL.setHorizontalTextPosition(SwingConstants.LEADING);
		jlUserContainerDN.setText("User Container DN:");
		jtfUserContainerDN.setPreferredSize(new Dimension(110, 21));
		jtfUserContainerDN.setMargin(new Insets(0, 2, 0, 2));
		jlUserContainerScope.setText("User Container Scope:");
		jlUserObjectAttribute.setText("User Object Class:");
		jtfUserObjectAttribute.setPreferredSize(new Dimension(110, 21));
		jtfUserObjectAttribute.setToolTipText("");
		jtfUserObjectAttribute.setMargin(new Insets(0, 2, 0, 2));
		jlLoginAttribute.setText("Login Attribute:");
		jtfLoginAttribute.setPreferredSize(new Dimension(110, 21));
		jtfLoginAttribute.setMargin(new Insets(0, 2, 0, 2));
		jlUserMembershipAttribute.setText("User Membership Attribute:");
		jtfUserMembershipAttribute.setPreferredSize(new Dimension(110, 21));
		jtfUserMembershipAttribute.setMargin(new Insets(0, 2, 0, 2));
		jlGroupContainerDN.setText("Group Container DN:");
		jtfGroupContainerDN.setPreferredSize(new Dimension(110, 21));
		jlGroupContainerScope.setText("Group Container Scope:");
		jlGroupObjectAttribute.setText("Group Object Class:");
		jtfGroupObjectAttribute.setPreferredSize(new Dimension(110, 21));
		jtfGroupObjectAttribute.setMargin(new Insets(0, 2, 0, 2));
		jlGroupMembershipAttribute.setText("Group Membership Attribute:");
		jtfGroupMembershipAttribute.setPreferredSize(new Dimension(110, 21));
		jtfGroupMembershipAttribute.setMargin(new Insets(0, 2, 0, 2));
		jlObjectAttribute.setText("Object Attribute:");
		jtfObjectAttribute.setPreferredSize(new Dimension(110, 21));
		jtfObjectAttribute.setMargin(new Insets(0, 2, 0, 2));
		jlUUIDAuxiliaryClass.setText("UUID Auxiliary Class:");
		jtfUUIDAuxiliaryClass.setPreferredSize(new Dimension(110, 21));
		jtfUUIDAuxiliaryClass.setMargin(new Insets(0, 2, 0, 2));
		jlUUIDAttribute.setText("UUID Attribute:");
		jtfUUIDAttribute.setPreferredSize(new Dimension(110, 21));
		jtfUUIDAttribute.setToolTipText("");
		jtfUUIDAttribute.setMargin(new Insets(0, 2, 0, 2));
		jlDynamicGroupObjectClass.setText("Dynamic Group Object Class:");
		jtfDynamicGroupObjectClass.setPreferredSize(new Dimension(110, 21));
		jtfDynamicGroupObjectClass.setMargin(new Insets(0, 2, 0, 2));
		jlDynamicGroupAuxObjectClass.setText("Dynamic Group Aux Object Class:");
		jtfDynamicGroupAuxObjectClass.setPreferredSize(new Dimension(110, 21));
		jtfDynamicGroupAuxObjectClass.setMargin(new Insets(0, 2, 0, 2));
		jcbUseDynamicGroups.setOpaque(false);
		jcbUseDynamicGroups.setHorizontalTextPosition(SwingConstants.LEADING);
		jlUseDynamicGroups.setText("Use Dynamic Groups");
		jlConnectionTimeout.setText("Connection Timeout (millis):");
		jtfConnectionTimeout.setPreferredSize(new Dimension(50, 21));
		jtfConnectionTimeout.setMargin(new Insets(0, 2, 0, 2));
		jlRootContainerName.setText("Root Container distinguished Name:");
		jtfRootContainerName.setPreferredSize(new Dimension(110, 21));
		jtfRootContainerName.setMargin(new Insets(0, 2, 0, 2));

		// Header order must match the row vectors: column 0 holds the Boolean that onWizardNext
		// and onWizardFinish cast, columns 1 and 2 hold the strings that onWizardFinish writes.
		Vector containerHeaderData = new Vector();
		containerHeaderData.add("Selected");
		containerHeaderData.add("Container Object Type");
		containerHeaderData.add("Container Attribute Name");
        AbstractTableModel containerModel = new ContainerTableModel(rowData, containerHeaderData);
        containerModel.addTableModelListener(this);
		jtContainerObjects = new JTable(containerModel);
        // Setting minimum, maximum and width together pins the tick column at 60 pixels, so
        // resizing the table only widens the two text columns.
        TableColumn column = jtContainerObjects.getColumnModel().getColumn(0);
        column.setMinWidth(60);
        column.setMaxWidth(60);
        column.setWidth(60);
		jtContainerObjects.getColumnModel().getColumn(1).setCellRenderer(new EboTextCellRenderer(2));
		jtContainerObjects.getColumnModel().getColumn(2).setCellRenderer(new EboTextCellRenderer(0));
		// Single selection allows at most one highlighted row; the mouse listener added below is
		// given this page so it can act on the table.
		jtContainerObjects.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jtContainerObjects.setIntercellSpacing(new Dimension(0, 1));
		jtContainerObjects.setShowVerticalLines(false);
		jtContainerObjects.getTableHeader().setReorderingAllowed(false);
		jtContainerObjects.addMouseListener(new DirectoryRealmJNDIPageContainerListener(this));
		jspContainer.getViewport().add(jtContainerObjects, null);
		jspContainer.getViewport().setBackground(Color.white);
		// Fixes the visible list area at 400 by 80 pixels; rows beyond that scroll inside
		// jspContainer.
		jspContainer.getViewport().setPreferredSize(new Dimension(400, 80));
		jspContainer.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));

		jpContainerType.setBorder(tbContainerType);
		jpContainerType.setOpaque(false);
		jtfContainerType.setPreferredSize(new Dimension(130, 21));
		jtfContainerType.setMargin(new Insets(0, 2, 0, 2));
		jpContainerType.add(jtfContainerType);

		jpContainerAttribName.setBorder(tbContainerAttribName);
		jpContainerAttribName.setOpaque(false);
		jtfContainerAttribName.setPreferredSize(new Dimension(130, 21));
		jtfContainerAttribName.setMargin(new Insets(0, 2, 0, 2));
		jpContainerAttribName.add(jtfContainerAttribName);

		jbContainerAdd.setMargin(new Insets(1, 1, 1, 1));
		jbContainerAdd.addActionListener(this);
		jpContainerAdd.setBorder(tbContainerAdd);
		jpContainerAdd.setOpaque(false);
		jpContainerAdd.add(jpContainerType, null);
		jpContainerAdd.add(jpContainerAttribName, null);
		// The Add strip holds the two input boxes and the button; pressing the button runs
		// actionPerformed, which reads and then clears both boxes.
		jpContainerAdd.add(jbContainerAdd, null);

		jpScrollPanel.setBorder(border1);
		jpScrollPanel.setOpaque(false);
		jspScrollPane.setOpaque(false);
		jpMain.setOpaque(false);
		jlAdministratorConnectionPoolWait.setText("Administrator Conn Wait:");
		jtfAdministratorPoolWait.setPreferredSize(new Dimension(50, 21));
		jtfAdministratorPoolWait.setMargin(new Insets(0, 2, 0, 2));
		jlNewUserContainer.setText("New User Container:");
		jtfNewUserContainer.setPreferredSize(new Dimension(110, 21));
		jtfNewUserContainer.setMargin(new Insets(0, 2, 0, 2));
		jlUseSSL.setText("Use SSL");

		// Grid rows run from 0 for the realm to 33 for the Add strip. Some components span two
		// rows (gridheight 2), for example the anonymous user field at row 2 covers row 3 while
		// the administrator label spans rows 3 and 4, so label and field pairs are staggered;
		// changing a gridy or gridheight can make neighbours overlap.
		jpMain.add(jlRealm,                  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
		jpMain.add(jtfRealm,                  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		jpMain.add(jlRealmName,                  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
		jpMain.add(jtfRealmName,                  new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		jpMain.add(jlAnonymousUser,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
		jpMain.add(jtfAnonymousUser,            new GridBagConstraints(1, 2, 1, 2, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		jpMain.add(jlAdministrator,          new GridBagConstraints(0, 3, 1, 2, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
		jpMain.add(jtfAdministrator,         new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		jpMain.add(jlPassword,               new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
		jpMain.add(jpfPassword,              new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		jpMain.add(jlConfirmPassword,        new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
		jpMain.add(jpfConfirmPassword,       new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		// Only the label is placed at row 7 here; its text field is added later with the same
		// gridy.
		jpMain.add(jlAdministratorConnections,         new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
		jpMain.add(jlLDAPHost,               new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
		jpMain.add(jtfLDAPHost,              new GridBagConstraints(1, 10, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		jpMain.add(jlUserContainerDN,        new GridBagConstraints(0, 13, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
		jpMain.add(jtfUserContainerDN,       new GridBagConstraints(1, 13, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		jpMain.add(jlUserContainerScope,     new GridBagConstraints(0, 14, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
		jpMain.add(jcbUserContainerScope,    new GridBagConstraints(1, 14, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		jpMain.add(jlUserObjectAttribute,    new GridBagConstraints(0, 15, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
		jpMain.add(jtfUserObjectAttribute,   new GridBagConstraints(1, 15, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		jpMain.add(jlLoginAttribute,         new GridBagConstraints(0, 16, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
		jpMain.add(jtfLoginAttribute,        new GridBagConstraints(1, 16, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		jpMain.add(jlUserMembershipAttribute,         new GridBagConstraints(0, 17, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
		jpMain.add(jtfUserMembershipAttribute,        new GridBagConstraints(1, 17, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		jpMain.add(jlGroupContainerDN,       new GridBagConstraints(0, 18, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
		jpMain.add(jtfGroupContainerDN,      new GridBagConstraints(1, 18, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		jpMain.add(jlGroupContainerScope,    new GridBagConstraints(0, 19, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
		jpMain.add(jcbGroupContainerScope,   new GridBagConstraints(1, 19, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		jpMain.add(jlGroupObjectAttribute,   new GridBagConstraints(0, 20, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
		jpMain.add(jtfGroupObjectAttribute,  new GridBagConstraints(1, 20, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		jpMain.add(jlGroupMembershipAttribute, new GridBagConstraints(0, 21, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
		jpMain.add(jtfGroupMembershipAttribute, new GridBagConstraints(1, 21, 1, 2, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		jpMain.add(jlObjectAttribute,        new GridBagConstraints(0, 23, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
		jpMain.add(jtfObjectAttribute,       new GridBagConstraints(1, 23, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		jpMain.add(jlUUIDAuxiliaryClass,     new GridBagConstraints(0, 24, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
		jpMain.add(jtfUUIDAuxiliaryClass,    new GridBagConstraints(1, 24, 1, 2, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		jpMain.add(jlUUIDAttribute,          new GridBagConstraints(0, 25, 1, 2, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
		jpMain.add(jtfUUIDAttribute,         new GridBagConstraints(1, 26, 1, 1, 0.0, 0.0
							,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		// These controls are added out of order but take gridy values 7 to 12, filling the rows
		// around the LDAP host row at 10: pool wait at 8 and 9, SSL at 11, new user container at
		// 12.
		jpMain.add(jtfAdministratorConnections,  new GridBagConstraints(1, 7, 1, 2, 0.0, 0.0
							  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		jpMain.add(jlAdministratorConnectionPoolWait, new GridBagConstraints(0, 8, 1, 2, 0.0, 0.0
							  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
		jpMain.add(jtfAdministratorPoolWait,  new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0
							  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		jpMain.add(jlNewUserContainer,  new GridBagConstraints(0, 12, 1, 1, 0.0, 0.0
							  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
		jpMain.add(jtfNewUserContainer,  new GridBagConstraints(1, 12, 1, 1, 0.0, 0.0
							  ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		jpMain.add(jcbUseSSL,  new GridBagConstraints(1, 11, 1, 1, 0.0, 0.0
						  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		jpMain.add(jlUseSSL,  new GridBagConstraints(0, 11, 1, 1, 0.0, 0.0
						  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
		jpMain.add(jcbUseDynamicGroups,  new GridBagConstraints(1, 27, 1, 1, 0.0, 0.0
						  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		jpMain.add(jlUseDynamicGroups,  new GridBagConstraints(0, 27, 1, 1, 0.0, 0.0
						  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
		jpMain.add(jlDynamicGroupObjectClass,  new GridBagConstraints(0, 28, 1, 1, 0.0, 0.0
							  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
		jpMain.add(jtfDynamicGroupObjectClass,  new GridBagConstraints(1, 28, 1, 1, 0.0, 0.0
							  ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		jpMain.add(jlDynamicGroupAuxObjectClass,  new GridBagConstraints(0, 29, 1, 1, 0.0, 0.0
							  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
		jpMain.add(jtfDynamicGroupAuxObjectClass,  new GridBagConstraints(1, 29, 1, 1, 0.0, 0.0
							  ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		jpMain.add(jlConnectionTimeout, new GridBagConstraints(0, 30, 1, 1, 0.0, 0.0
							  ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		// The only non-zero weights in the grid: when the viewport is larger than the form, column
		// 1 and row 30 take all spare space, and the NORTHWEST anchor keeps the timeout field at
		// the top left of its enlarged cell.
		jpMain.add(jtfConnectionTimeout,  new GridBagConstraints(1, 30, 1, 1, 1.0, 1.0
							  ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		jpMain.add(jlRootContainerName, new GridBagConstraints(0, 31, 1, 1, 0.0, 0.0
							  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
		jpMain.add(jtfRootContainerName,  new GridBagConstraints(1, 31, 1, 1, 0.0, 0.0
							  ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		// The table spans three grid columns and the Add strip four, so their widths are not
		// limited to the label column.
		jpMain.add(jspContainer,  new GridBagConstraints(0, 32, 3, 1, 0.0, 0.0
							  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
		jpMain.add(jpContainerAdd,  new GridBagConstraints(0, 33, 4, 1, 0.0, 0.0
							  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
		// jpMain is the viewport view, so a form taller than the page scrolls instead of being
		// clipped.
		jspScrollPane.getViewport().add(jpMain, null);
		jpScrollPanel.add(jspScrollPane, BorderLayout.CENTER);

		this.add(jpScrollPanel, BorderLayout.CENTER);
	}

	public void tableChanged(TableModelEvent e) {
	}

	/**
	 * Adds a container row from the two Add boxes. It first copies every current table row,
	 * appends a new ticked row when both boxes are filled or shows an error otherwise, then clears
	 * rowData and refills it from the copy, so the row count goes from n to n+1 on success and
	 * stays n on error. Both boxes are emptied in either case.
	 */
	public void actionPerformed(ActionEvent e) {
		int rowCount = jtContainerObjects.getRowCount();
		Vector vectorData = new Vector();
		for (int i=0; i<rowCount; i++) {
			if (debug) {
				System.out.println(new StringBuffer().append("Row Count: ").append(i).toString());
			}
			// Each copied row holds the cell values read from the table, so rowData can be cleared
			// below without losing them.
			Boolean sel = (Boolean)jtContainerObjects.getValueAt(i, 0);
			String containerObject = (String)jtContainerObjects.getValueAt(i, 1);
			String containerObjectAttrib = (String)jtContainerObjects.getValueAt(i, 2);
			Vector vector = new Vector();
			vector.add(sel);
			vector.add(containerObject);
			vector.add(containerObjectAttrib);
			vectorData.add(vector);
		}
		// The texts are compared untrimmed, so a box holding only spaces passes this test and
		// becomes a row.
		if (jtfContainerType.getText().equals("") || jtfContainerAttribName.getText().equals("")) {
			JOptionPane.showMessageDialog(this
						,"Container Object Type and Container ObjectName are both required fields."
						,"Conatiner Object Add Error "
							,JOptionPane.ERROR_MESSAGE);
		} else {
			Vector vLast = new Vector();
			// New rows start ticked, so they are written on finish unless the user clears the
			// tick.
			vLast.add(new Boolean(true));
			vLast.add(jtfContainerType.getText());
			vLast.add(jtfContainerAttribName.getText());
			vectorData.add(vLast);
		}
		// Cleared only after the loop above has read every row out of the table; the rebuilt rows
		// keep their original order with the new row last.
		rowData.clear();
		for (int outerCurCol=0; outerCurCol<vectorData.size(); outerCurCol++) {
			Vector currentVector = (Vector)vectorData.get(outerCurCol);
			Vector colVector = new Vector();
			colVector.add(currentVector.get(0));
			colVector.add(currentVector.get(1));
			colVector.add(currentVector.get(2));
			rowData.add(colVector);
		}
		// revalidate lays the table out again so the changed row count is shown; no model event is
		// fired here.
		jtContainerObjects.revalidate();
		jtfContainerType.setText("");
		jtfContainerAttribName.setText("");
	}

	/**
	 * Builds configUtil from the document and copies the realm properties into their controls. The
	 * settings format is first run through DirectoryMetaDataProcessor; a failure in process() is
	 * only printed, and whatever target document the processor then returns is used. Text fields
	 * take values through setTextFieldValue, while the two flags, the two scopes and the table
	 * have their own guarded steps.
	 */
	private void setUIValues(Document doc, boolean isSettingsFormat) {
		if (isSettingsFormat) {
			DirectoryMetaDataProcessor dirProcessor = new DirectoryMetaDataProcessor(doc);
			try {
				dirProcessor.process();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The converted target document, not the settings document, is what every later read
			// through configUtil sees.
			Document config = dirProcessor.getTargetConfigDocument();
			configUtil = new EboConfigUtil(config);
		} else {
			configUtil = new EboConfigUtil(doc);
		}
		// The realm field is filled from DirectoryRealmOptionPage.getRealm() in both branches,
		// whether or not a wizard hosts this page.
		if (getWizard() == null) {
			DirectoryRealmOptionPage realmPage = (DirectoryRealmOptionPage)EboEarConfigDialog.getPage("Directory Realm");
			setTextFieldValue(jtfRealm, DirectoryRealmOptionPage.getRealm());
		} else {
			DirectoryRealmOptionPage realmPage = (DirectoryRealmOptionPage)getWizard().getPage("Directory Realm");
			setTextFieldValue(jtfRealm, DirectoryRealmOptionPage.getRealm());
		}
		setTextFieldValue(jtfRealmName, configUtil.getPropertyValue("DirectoryService/realms/jndi/params/NAME"));
		setTextFieldValue(jtfAnonymousUser, configUtil.getPropertyValue("DirectoryService/realms/jndi/params/ANONYMOUS_USER"));
		setTextFieldValue(jtfAdministratorConnections, configUtil.getPropertyValue("DirectoryService/realms/jndi/params/ADMIN_CONNECTION_POOL"));
		setTextFieldValue(jtfAdministratorPoolWait, configUtil.getPropertyValue("DirectoryService/realms/jndi/params/ADMIN_CONNECTION_POOL_WAIT"));
		setTextFieldValue(jtfLDAPHost, configUtil.getPropertyValue("DirectoryService/realms/jndi/params/AUTHORITY"));
		// A plain property name rather than a DirectoryService path; onWizardFinish writes it back
		// under the same name.
		setTextFieldValue(jtfNewUserContainer, configUtil.getPropertyValue("com.syrorio.fw.directory.NEW_USERS_CONTAINER"));
		setTextFieldValue(jtfUserContainerDN, configUtil.getPropertyValue("DirectoryService/realms/jndi/params/USER_ROOT_CONTAINER"));
		setTextFieldValue(jtfUserObjectAttribute, configUtil.getPropertyValue("DirectoryService/realms/jndi/params/USER_OBJECT"));
		setTextFieldValue(jtfLoginAttribute, configUtil.getPropertyValue("DirectoryService/realms/jndi/params/LOGIN_ATTRIBUTE"));
		setTextFieldValue(jtfUserMembershipAttribute, configUtil.getPropertyValue("DirectoryService/realms/jndi/params/USER_GROUP_MEMBER_ATTRIB"));
		setTextFieldValue(jtfGroupContainerDN, configUtil.getPropertyValue("DirectoryService/realms/jndi/params/GROUP_ROOT_CONTAINER"));
		setTextFieldValue(jtfGroupObjectAttribute, configUtil.getPropertyValue("DirectoryService/realms/jndi/params/GROUP_OBJECT"));
		setTextFieldValue(jtfGroupMembershipAttribute, configUtil.getPropertyValue("DirectoryService/realms/jndi/params/GROUP_USER_MEMBER_ATTRIB"));
		setTextFieldValue(jtfObjectAttribute, configUtil.getPropertyValue("DirectoryService/realms/jndi/params/OBJECT_ATTRIB"));
		setTextFieldValue(jtfUUIDAuxiliaryClass, configUtil.getPropertyValue("DirectoryService/realms/jndi/params/UUID_AUX_CLASS"));
		setTextFieldValue(jtfUUIDAttribute, configUtil.getPropertyValue("DirectoryService/realms/jndi/params/UUID_ATTRIB"));
		setTextFieldValue(jtfConnectionTimeout, configUtil.getPropertyValue("DirectoryService/realms/jndi/params/CONNECTION_TIMEOUT"));
		setTextFieldValue(jtfDynamicGroupObjectClass, configUtil.getPropertyValue("DirectoryService/realms/jndi/params/DYNAMIC_GROUP_OBJECT"));
		setTextFieldValue(jtfDynamicGroupAuxObjectClass, configUtil.getPropertyValue("DirectoryService/realms/jndi/params/DYNAMIC_GROUP_AUX_OBJECT"));
		setTextFieldValue(jtfRootContainerName, configUtil.getPropertyValue(ROOT_CONTAINER_NAME));
		try {
			// new Boolean(String) is true only for the text true in any letter case, so a missing
			// or other value leaves the box unticked.
			jcbUseSSL.setSelected(new Boolean(configUtil.getPropertyValue("DirectoryService/realms/jndi/params/USE_SSL")).booleanValue());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			jcbUseDynamicGroups.setSelected(new Boolean(configUtil.getPropertyValue("DirectoryService/realms/jndi/params/USE_DYNAMIC_GROUPS")).booleanValue());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// The stored scope is lowercased to match the combo items. A null value throws and is
			// ignored here, and a value not in the list is ignored by the non-editable combo, so
			// in both cases the current selection stays.
			jcbUserContainerScope.setSelectedItem(configUtil.getPropertyValue("DirectoryService/realms/jndi/params/USER_SEARCH_SCOPE").toLowerCase());
		} catch (Exception e) {
		}
		try {
			jcbGroupContainerScope.setSelectedItem(configUtil.getPropertyValue("DirectoryService/realms/jndi/params/GROUP_SEARCH_SCOPE").toLowerCase());
		} catch (Exception e) {
		}
		try {
			// Runs last, so the table reflects the same configUtil as the fields; a failure leaves
			// the fields filled and is only printed.
			setTableData(configUtil);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the container table from the numbered CONTAINER_OBJECT series. The loop collects
	 * values while consecutive keys exist: with CONTAINER_OBJECT, CONTAINER_OBJECT2 and
	 * CONTAINER_OBJECT3 present and CONTAINER_OBJECT4 absent, inc runs 1, 2, 3, 4 and three values
	 * are kept. The first missing key ends the scan, so a CONTAINER_OBJECT5 after a missing 4 is
	 * not read.
	 */
	private void setTableData(EboConfigUtil configUtil) {
		if (debug) {
			System.out.println(">>> Inside Set Table Data!!!");
		}
		Vector propertiesVector = new Vector();
		int inc = 1;
		String objectName = CONTAINER_OBJECT;
		boolean bProceed = true;
		while (bProceed) {
			if (debug) {
				System.out.println(new StringBuffer().append(">>> Property[").append(inc).append("]: ").append(objectName).toString());
			}
			if (configUtil.propertyExists(objectName)) {
				if (debug) {
					System.out.println(new StringBuffer().append(">>> Property Value[").append(inc).append("]: ").append(configUtil.getPropertyValue(objectName)).toString());
				}
				propertiesVector.add(configUtil.getPropertyValue(objectName));
				inc += 1;
				// Key for the next probe: inc 2 gives CONTAINER_OBJECT2, so the series has no
				// CONTAINER_OBJECT1.
				objectName = new StringBuffer().append(CONTAINER_OBJECT).append(Integer.toString(inc)).toString();
			} else {
				if (debug) {
					System.out.println(new StringBuffer().append(">>> Property [").append(inc).append("]: does not exist!!!").toString());
				}
				bProceed = false;
			}
		}
		rowData.clear();
		for (int i=0; i<propertiesVector.size(); i++) {
			String objectValue = (String)propertiesVector.get(i);
			String objectAttrib = null;
			String objectAttribName = new StringBuffer().append(CONTAINER_OBJECT).append("_ATTRIB").toString();
			// Index 0 pairs with CONTAINER_OBJECT_ATTRIB and index i with the key numbered i+1,
			// for example i 1 reads CONTAINER_OBJECT2_ATTRIB, matching how the values were
			// gathered above.
			if (i == 0) {
				objectAttrib = configUtil.getPropertyValue(objectAttribName);
			} else if (i > 0){
				objectAttrib = configUtil.getPropertyValue(new StringBuffer().append(CONTAINER_OBJECT).append(Integer.toString(i+1)).append("_ATTRIB").toString());
			}
			if (debug) {
				System.out.println(new StringBuffer().append(">>> CONTAINER_OBJECT[").append(i).append("]: ").append(objectValue).toString());
			}
			if (debug) {
				System.out.println(new StringBuffer().append(">>> CONTAINER_OBJECT_ATTRIB[").append(i).append("]: ").append(objectAttrib).toString());
			}
			Vector myvector = new Vector();
			// Loaded rows start ticked, so reopening and finishing without changes writes back the
			// same set of container objects.
			myvector.add(new Boolean(true));
			myvector.add(objectValue);
			myvector.add(objectAttrib);
			rowData.add(myvector);
		}
		// revalidate lays the table out again for the new row count after rowData has been
		// refilled.
		jtContainerObjects.revalidate();
	}

	private String getRealmName(EboConfigUtil configUtil) {
		try {
			String readableValue = configUtil.getPropertyValue("DirectoryService/realms/readable");
			if (readableValue != null) {
				return configUtil.getPropertyValue(readableValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sets the text and moves the caret to 0 so a long value shows from its start; a null value
	 * empties the field. Failures go to standard output with the component name, which stays null
	 * unless setName was called on that field.
	 */
	private void setTextFieldValue(JTextField jtf, String value) {
		try {
			jtf.setText(value);
			jtf.setCaretPosition(0);
		} catch (Exception e) {
			System.out.println(new StringBuffer().append(">>> Error setting text on ").append(jtf.getName()).append(": ").append(e.getMessage()).toString());
		}
	}

	/**
	 * Builds the whole form on each call and returns the outer panel; the host must call this
	 * before onActivate, onWizardNext or onWizardFinish, which use the table created here.
	 */
	public JPanel getContentPanel() {
		jbInit();
		return jpScrollPanel;
	}

	/**
	 * Writes the form into the project's DirectoryService config file, then stores the
	 * administrator credentials; a non-LDAP realm returns at once. Text values are trimmed, the
	 * two checkboxes are written as true or false and the scopes as the selected lower-case item.
	 */
	public void onWizardFinish() {
		if (!DirectoryRealmOptionPage.isLDAP()) {
			return;
		}
		File configPropsFile = EboWizardHelper.getServiceConfigFileFromProject("DirectoryService");
		// The file is read afresh, so the values saved are those in the controls, not the document
		// that was loaded at activation.
		configUtil = new EboConfigUtil(configPropsFile);
		configUtil.updateProperty("DirectoryService/realms/jndi/params/NAME", jtfRealmName.getText().trim());
		configUtil.updateProperty("DirectoryService/realms/jndi/params/ANONYMOUS_USER", jtfAnonymousUser.getText().trim());
		configUtil.updateProperty("DirectoryService/realms/jndi/params/ADMIN_CONNECTION_POOL", jtfAdministratorConnections.getText().trim());
		configUtil.updateProperty("DirectoryService/realms/jndi/params/ADMIN_CONNECTION_POOL_WAIT", jtfAdministratorPoolWait.getText().trim());
		configUtil.updateProperty("DirectoryService/realms/jndi/params/AUTHORITY", jtfLDAPHost.getText().trim());
		// Appending the boolean to an empty buffer yields the text true or false, which
		// setUIValues parses back with new Boolean.
		configUtil.updateProperty("DirectoryService/realms/jndi/params/USE_SSL", new StringBuffer().append("").append(jcbUseSSL.isSelected()).toString());
		configUtil.updateProperty("com.syrorio.fw.directory.NEW_USERS_CONTAINER", jtfNewUserContainer.getText().trim());
		configUtil.updateProperty("DirectoryService/realms/jndi/params/USER_ROOT_CONTAINER", jtfUserContainerDN.getText().trim());
		configUtil.updateProperty("DirectoryService/realms/jndi/params/USER_SEARCH_SCOPE", (String)jcbUserContainerScope.getSelectedItem());
		configUtil.updateProperty("DirectoryService/realms/jndi/params/USER_OBJECT", jtfUserObjectAttribute.getText().trim());
		configUtil.updateProperty("DirectoryService/realms/jndi/params/LOGIN_ATTRIBUTE", jtfLoginAttribute.getText().trim());
		configUtil.updateProperty("DirectoryService/realms/jndi/params/USER_GROUP_MEMBER_ATTRIB", jtfUserMembershipAttribute.getText().trim());
		configUtil.updateProperty("DirectoryService/realms/jndi/params/GROUP_ROOT_CONTAINER", jtfGroupContainerDN.getText().trim());
		configUtil.updateProperty("DirectoryService/realms/jndi/params/GROUP_SEARCH_SCOPE", (String)jcbGroupContainerScope.getSelectedItem());
		configUtil.updateProperty("DirectoryService/realms/jndi/params/GROUP_OBJECT", jtfGroupObjectAttribute.getText().trim());
		configUtil.updateProperty("DirectoryService/realms/jndi/params/GROUP_USER_MEMBER_ATTRIB", jtfGroupMembershipAttribute.getText().trim());
		configUtil.updateProperty("DirectoryService/realms/jndi/params/OBJECT_ATTRIB", jtfObjectAttribute.getText().trim());
		configUtil.updateProperty("DirectoryService/realms/jndi/params/UUID_AUX_CLASS", jtfUUIDAuxiliaryClass.getText().trim());
		configUtil.updateProperty("DirectoryService/realms/jndi/params/UUID_ATTRIB", jtfUUIDAttribute.getText().trim());
		configUtil.updateProperty("DirectoryService/realms/jndi/params/DYNAMIC_GROUP_OBJECT", jtfDynamicGroupObjectClass.getText().trim());
		configUtil.updateProperty("DirectoryService/realms/jndi/params/DYNAMIC_GROUP_AUX_OBJECT", jtfDynamicGroupAuxObjectClass.getText().trim());
		configUtil.updateProperty("DirectoryService/realms/jndi/params/USE_DYNAMIC_GROUPS", new StringBuffer().append("").append(jcbUseDynamicGroups.isSelected()).toString());
		configUtil.updateProperty("DirectoryService/realms/jndi/params/CONNECTION_TIMEOUT", jtfConnectionTimeout.getText().trim());
		configUtil.updateProperty(ROOT_CONTAINER_NAME, jtfRootContainerName.getText().trim());
		String objectName = CONTAINER_OBJECT;
		// Container objects are stored as CONTAINER_OBJECT, CONTAINER_OBJECT2, CONTAINER_OBJECT3, ...
		for (int i=0; i<jtContainerObjects.getRowCount(); i++) {
			// For each table row index i, the key at that position (unsuffixed for i 0, numbered
			// i+1 otherwise) and its _ATTRIB key are removed when present, clearing as many
			// positions as the table has rows before the ticked rows are written below.
			if (i == 0) {
				if (configUtil.propertyExists(objectName)) {
					configUtil.removeProperty(objectName);
					configUtil.removeProperty(new StringBuffer().append(objectName).append("_ATTRIB").toString());
				}
			} else {
				if (configUtil.propertyExists(new StringBuffer().append(objectName).append(new Integer(i+1).toString()).toString())) {
					configUtil.removeProperty(new StringBuffer().append(objectName).append(new Integer(i+1).toString()).toString());
					configUtil.removeProperty(new StringBuffer().append(objectName).append(new Integer(i+1).toString()).append("_ATTRIB").toString());
				}
			}
		}
		// incCount counts written rows, not table rows, so unticked rows leave no gap: rows
		// ticked, unticked, ticked become CONTAINER_OBJECT and CONTAINER_OBJECT2.
		int incCount = 0;
		for (int i=0; i<jtContainerObjects.getRowCount(); i++) {
			Boolean sel = (Boolean)jtContainerObjects.getValueAt(i, 0);
			if (sel.booleanValue()) {
				if (incCount == 0) {
					configUtil.updateProperty(objectName, (String)jtContainerObjects.getValueAt(i, 1));
					configUtil.updateProperty(new StringBuffer().append(objectName).append("_ATTRIB").toString(), (String)jtContainerObjects.getValueAt(i, 2));
				} else {
					configUtil.updateProperty(new StringBuffer().append(objectName).append(new Integer(incCount+1).toString()).toString(), (String)jtContainerObjects.getValueAt(i, 1));
					configUtil.updateProperty(new StringBuffer().append(objectName).append(new Integer(incCount+1).toString()).append("_ATTRIB").toString(), (String)jtContainerObjects.getValueAt(i, 2));
				}
				incCount += 1;
			}
		}
		// A DocType is added only when the document has none, so an existing declaration is kept
		// on save.
		if (configUtil.getDocument().getDocType() == null) {
			configUtil.getDocument().setDocType(new DocType("config", "-//SilverStream Software, LLC//DTD Framework Config XML 3.0//EN", "framework-config_3_0.dtd"));
		}
		// A save failure is reported in a dialog but does not stop the credential step below.
		try {
			configUtil.save();
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this
						,"The directory configuration could not be saved: " + e.getMessage()
						,"Save Error"
							,JOptionPane.ERROR_MESSAGE);
		}
		String adminName = jtfAdministrator.getText().trim();
		String adminPassword = new String(jpfPassword.getPassword()).trim();
		// Credentials are written only when a password was entered; with an empty password
		// encryptPassword is not called and no credential file is written.
		if (!adminPassword.equals("")) {
			encryptPassword(adminName, adminPassword);
		}
	}

	/**
	 * Lets the user leave the page only when the two password boxes match after trimming and at
	 * least one container row is ticked; each failure shows a dialog and returns false. Two empty
	 * password boxes count as matching, and a non-LDAP realm returns true at once.
	 */
	public boolean onWizardNext() {
		if (!DirectoryRealmOptionPage.isLDAP()) {
			return true;
		}
		jtfAdministrator.getText().trim();
		String adminPassword   = new String(jpfPassword.getPassword()).trim();
		String confirmPassword = new String(jpfConfirmPassword.getPassword()).trim();
		if (!adminPassword.equals(confirmPassword)) {
			JOptionPane.showMessageDialog(this
						,"Administrator passwords do not match."
						,"Password Error"
							,JOptionPane.ERROR_MESSAGE);
			return false;
		}
		boolean bSelected = false;
		// An empty table leaves bSelected false, so a table with no rows also blocks the step.
		for (int i=0; i<jtContainerObjects.getRowCount(); i++) {
			Boolean sel = (Boolean)jtContainerObjects.getValueAt(i, 0);
			if (sel.booleanValue()) {
				bSelected = true;
			}
		}
		if (!bSelected) {
			JOptionPane.showMessageDialog(this
						,"You must select at least one Container Object."
						,"Container Object Error"
							,JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	/**
	 * Encrypts the text adminuser=name, a newline, then adminpwd=password with EboAesCrypto,
	 * writes the cipher bytes to data.prop, and writes the IV taken from the same EboAesCrypto
	 * instance after encrypt to data.iv in the same folder. For a non-WAR project at /p the files
	 * are /p/library/ConfigService/DirectoryService-conf/data.prop and data.iv beside it.
	 */
	private void encryptPassword(String username, String password) {
		File projectDir = EboWizardHelper.getRegistry().getEarProjectStruct().getProjectLocation();
		String filename = "data.prop";
		String ivFilename = "data.iv";
		// These paths are placed under the project folder. For a WAR project the folder is
		// WEB-INF/lib; otherwise it is library.
		String ivFolder   = "/ConfigService/DirectoryService-conf/";
		String libFolder = new StringBuffer().append(projectDir.toString()).append("/library").toString();
		if (EboWizardHelper.getRegistry().getEarProjectStruct().isWar()) {
			libFolder = new StringBuffer().append(projectDir.toString()).append("/WEB-INF/lib").toString();
		}
		// folderPath ends with a slash because ivFolder does, so the file names are appended
		// directly.
		String folderPath = new StringBuffer().append(libFolder).append(ivFolder).toString();
		String fullPath = new StringBuffer().append(folderPath).append(filename).toString();
		String ivPath = new StringBuffer().append(folderPath).append(ivFilename).toString();
		String clearText = new StringBuffer().append("adminuser=").append(username)
											 .append("\n")
										.append("adminpwd=").append(password)
										.toString();
		FileOutputStream fileOut = null;
		try {
			EboAesCrypto aesCrypto = new EboAesCrypto();
			byte[] ba = aesCrypto.encrypt(clearText.getBytes());
			// mkdirs creates the folder chain first, since FileOutputStream fails when the parent
			// folders are missing.
			new File(folderPath).mkdirs();
			fileOut = new FileOutputStream(fullPath);
			fileOut.write(ba);
			fileOut.flush();
			fileOut.close();
			fileOut = new FileOutputStream(ivPath);
			fileOut.write(aesCrypto.getIv());
			fileOut.flush();
			fileOut.close();
		} catch (Exception e) {
			e.printStackTrace();
			// A failure here is shown in a dialog; the config file saved earlier in onWizardFinish
			// is not affected.
			JOptionPane.showMessageDialog(this
						,"The administrator credentials could not be stored: " + e.getMessage()
						,"Credential Error"
							,JOptionPane.ERROR_MESSAGE);
		} finally {
			// Closes whichever stream is still open after a failure; closing a FileOutputStream
			// that is already closed has no effect, so the normal path passes through unchanged.
			try {
				if (fileOut != null) {
					fileOut.close();
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
	}

	/**
	 * Only sets the page title and header; the controls are laid out later, when getContentPanel
	 * runs.
	 */
	public DirectoryRealmJNDIPage() {
		super();
		setPageTitle("Directory LDAP Configuration");
		setHeader("Specify your LDAP configuration options");
	}

	/**
	 * Returns the help context for this page.
	 *
	 * @return String - The context.
	 */
	public String getHelpContext() {
		return "ear.wizard.help.LDAPConig";
	}

}
