/*
 * A wizard page that collects framework service settings and writes them into the project's config
 * files. The settings are the datasource name, the locksmith user, a user transaction flag,
 * optional cluster host and port, a generated application identifier and a server-writable
 * directory. The constructor loads the resource bundle and builds the components. Each onActivate
 * call lays them out through getContentPanel, and the first one also seeds the fields from the
 * FrameworkService template. onWizardNext checks the input before the user may leave the page.
 * onWizardFinish hands off to modifyConfig, which saves FrameworkService and, for the compatible
 * realm string, DirectoryService. clusterToggle keeps useClustering, the radio buttons and the
 * enabled state of the cluster and UID fields in step.
 */
package com.syrorio.wizard.extension;

import com.syrorio.extensions.xwb.fw.util.EboConfigUtil;
import com.syrorio.extensions.xwb.fw.util.EboEnvUtil;
import com.syrorio.extensions.xwb.fw.wizards.common.EboSimpleWizardPage;
import com.syrorio.extensions.xwb.fw.wizards.director.EboEarProjectWizard;
import com.syrorio.extensions.xwb.fw.wizards.director.EboWizardHelper;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboUUID;
import com.syrorio.ide.api.AgiHelpContextProvider;
import com.syrorio.ide.api.AgoApi;
import com.syrorio.ide.framework.ui.DirectoryChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class FrameworkOptionPage extends EboSimpleWizardPage implements AgiHelpContextProvider {

    /**
     * Keys into the FrameworkService config, read in onActivate through EboConfigUtil and written
     * back in modifyConfig.
     */
    private static String DATABASE_PROPERTY = "com.syrorio.fw.datasource.jndi-name";
    private static String LOCKSMITH_PROPERTY = "com.syrorio.fw.security.Locksmith";
    private static String CLUSTERHOST_PROPERTY = "com.syrorio.fw.coordinator.Host";
    private static String CLUSTERPORT_PROPERTY = "com.syrorio.fw.coordinator.Port";
    private static String APPLICATIONIDENT_PROPERTY = "com.syrorio.fw.coordinator.ApplicationIdentifier";
    private static String DIRECTORY_PROPERTY = "com.syrorio.fw.filesystem.directory";
    /**
     * Only written, never read here: modifyConfig derives it from the writable directory plus
     * "/PortalCache".
     */
    private static String CONTENT_CACHE_PROPERTY = "ContentCache.Disk.directory";
    /**
     * Key in the DirectoryService config holding the realm datasource. It is read during the first
     * activation and written on finish only for the compatible realm string.
     */
    private static String DIRECTORY_DS_PROPERTY = "DirectoryService/realms/silverusers/datasource";
    private static String USER_TRANSACTION_PROPERTY = "com.syrorio.fw.userTransaction.enable";
    
    /**
     * Copied from DirectoryRealmOptionPage on every activation. getContentPanel and modifyConfig
     * compare it with the compatible realm string to decide whether the realm datasource row is
     * shown and whether DirectoryService is written.
     */
    private String m_realm = null;

    private static final String BUNDLE = "com.syrorio.wizard.extension.EboResourceBundle";

    private final static String JNDI_DATASOURCE_NAME =
        "JDBC/%CONNECTION_POOL_NAME%";
    /**
     * Initial text of jtfSilverDatasource, kept unless a template or project config supplies
     * another value.
     */
    private final static String SILVER_DATASOURCE_NAME =
        "Databases/SilverMaster/DataSource";

    /**
     * Initial locksmith text, restored by a double click on the locksmith label.
     */
    private final static String LOCKSMITH_USER = "anonymous";

    static final String THIS = "FrameworkOptionPage";
    static final boolean TRACE_ON = false;

    static final boolean DEBUG_ON = false;

    // Data fields.
    private boolean useClustering = false;

    private JLabel jlTop = null;
    private JLabel jlBottom = null;
    private JLabel jlClusterHost = null;
    private JLabel jlClusterPort = null;
    private JLabel jlLocksmith = null;
    private JLabel jlDatasource = null;
    private JLabel jlSilverDatasource = null;
    private JLabel jlClustering = null;
    private JLabel jlUserTransaction = null;
    private JTextField jtfClusterHost = null;
    private JTextField jtfClusterPort = null;
    private JTextField jtfDatabaseName = null;
    private JTextField jtfSilverDatasource = null;
    private JTextField jtfLocksmith = null;
    private JTextField jtfServerWritableLocation = null;
    private JTextField jtfGeneratedUID = null; // application identifier
    private JRadioButton jrbYes = null;
    private JRadioButton jrbNo = null;
    private JCheckBox jcbYes = null;
    private JButton jbPickLocation = null;

    private JPanel jpBottom = new JPanel(
        new FlowLayout(FlowLayout.CENTER, 3, 1));
    private JPanel jpTop = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 1));
    private JPanel jpServerWritableLocation = new JPanel(new FlowLayout(
        FlowLayout.LEFT, 0, 0));
    private JPanel jpMain = new JPanel(new BorderLayout());
    private JPanel jpOptions = new JPanel(new BorderLayout());
    /**
     * Replaced by a new panel in every getContentPanel call, so this initial instance only matters
     * until the first layout.
     */
    private JPanel jpFrameworkOptions = new JPanel(new GridLayout(6, 1));
    private JPanel jpClusterOptions = new JPanel(new GridLayout(6, 1));
    private JPanel jpYesNo = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    private JPanel jpSouth = new JPanel(new BorderLayout());
    private JPanel jpGeneratedUID = new JPanel(new BorderLayout());

    private TitledBorder tbFrameworkOptions = null;
    private TitledBorder tbClusterOptions = null;
    private TitledBorder tbGeneratedUID = null;
    private TitledBorder tbServerWritableLocation = null;
    /**
     * Installed on jpServerWritableLocation in getContentPanel, replacing its FlowLayout so the
     * field takes CENTER and the button sits EAST.
     */
    BorderLayout blServerWritableLocation = new BorderLayout();
    /**
     * Once false, onActivate stops re-reading the templates, so edits survive moving back and
     * forth through the wizard. getContentPanel also uses it to restore the cluster state.
     */
    boolean firstTime = true; // used to initialize pg on first call only

    /**
     * Filled lazily by getResourceBundle and stays null if loading fails.
     */
    private ResourceBundle m_extResource = null;

    // Cached listener classes, looked up lazily by name.
    private static Class mouseListenerClass;
    /**
     * Shared by all instances. The first getContentPanel call fills it through classForName, and
     * getListeners uses it to check whether a listener is already attached.
     */
    private static Class actionListenerClass;

    private void jbInit() {
        add(jpMain);
    }

    /**
     * The OnNext method to decide if user can move forward or not by answering
     * the Cluster Environment question
     * If No answer, they can then move forward
     * If Yes answer, two Cluster environment fields need to be compeleted, if
     * empty user can not move forward.
     * Then will return true - moving user to next page
     * @return          return a boolean as you may not be able to move forward
     */
    public boolean onWizardNext() {

        // Get the Resource Bundle.
        m_extResource = getResourceBundle();

        // A '%' means a placeholder token, in the form of JNDI_DATASOURCE_NAME, is still in the
        // name. Returning false keeps the wizard on this page.
        if (jtfDatabaseName.getText().trim().indexOf("%") >= 0) {
            JOptionPane.showMessageDialog(
                this,
                m_extResource.getString("replace-datasource-parameter"),
                m_extResource.getString("invalid-datasource"),
                JOptionPane.ERROR_MESSAGE);

            return false;
        }
        // The text is trimmed first, so a locksmith of only spaces also counts as empty.
        if (jtfLocksmith.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(
                this,
                m_extResource.getString("enter-valid-locksmith-user"),
                m_extResource.getString("required-field-empty"),
                JOptionPane.WARNING_MESSAGE);

            return false;
        }
        // Host and port are checked only when Yes is selected. With No, modifyConfig ignores both
        // fields and writes defaults.
        if (jrbYes.isSelected()) // if cluster yes ans is check for clust info
            // completion 
            {
            if (jtfClusterPort.getText().trim().equals("") || jtfClusterHost.getText().trim().equals("")) {
                JOptionPane.showMessageDialog(
                    this,
                    m_extResource.getString("cluster-host-required"),
                    m_extResource.getString("required-field-empty"),
                    JOptionPane.INFORMATION_MESSAGE);
                return false; // if either field wasn't completed, return false
            }

            // The comparison ignores case, so "LocalHost" is rejected too. onActivate uses the
            // same test to decide whether a template host turns clustering on.
            if (jtfClusterHost.getText().trim().equalsIgnoreCase("localhost")) {
                JOptionPane.showMessageDialog(
                    this,
                    m_extResource.getString("cluster-host-machine-name-needed"),
                    m_extResource.getString("cluster-host-invalid"),
                    JOptionPane.WARNING_MESSAGE);
                return false; // can't use localhost as host when use cluster
            }

            return true; // if they complete that field and answer yes moved on.
        }

        return true; // else has to be false, so move on

    }

    /**
     * setRealm method to set the realm
     */
    public void setRealm(String realm) {
        m_realm = realm;
    }

    /**
     * getRealm method to retrieve the realm
     */
    public String getRealm() {
        return m_realm;
    }

    /**
     * onActivate method to populate the fields.
     */
    public void onActivate() {
        // Each value stays null unless the config has it. A null leaves the matching field with
        // whatever text it already holds.
        String clusterPort = null;
        String clusterHost = null;
        String databaseName = null;
        String locksmith = null;
        String silverDatasource = null;
        String writableLocation = null;
        String userTransaction = null;

        // set realm values
        setRealm(DirectoryRealmOptionPage.getRealm());

        // Set up the content panel
        getContentPanel();

        // Later activations end here, so the template values do not overwrite what the user typed.
        if (!firstTime)
            return;

        // Initial values come from the FrameworkService template, while modifyConfig writes to the
        // project's own copy.
        File frameworkTempFile =
            EboWizardHelper.getServiceConfigFileFromTemplate("FrameworkService");
        EboConfigUtil frameworkConfigUtil =
            new EboConfigUtil(frameworkTempFile);

        clusterPort = frameworkConfigUtil.getPropertyValue(CLUSTERPORT_PROPERTY);
        clusterHost = frameworkConfigUtil.getPropertyValue(CLUSTERHOST_PROPERTY);
        databaseName = frameworkConfigUtil.getPropertyValue(DATABASE_PROPERTY);
        locksmith = frameworkConfigUtil.getPropertyValue(LOCKSMITH_PROPERTY);
        writableLocation = frameworkConfigUtil.getPropertyValue(DIRECTORY_PROPERTY);
        userTransaction = frameworkConfigUtil.getPropertyValue(USER_TRANSACTION_PROPERTY);

        // This check ignores case, while getContentPanel and modifyConfig use exact equals, so a
        // realm differing only in case is read here but never shown or written.
        if ((DirectoryRealmOptionPage.getRealm() != null) &&
            (DirectoryRealmOptionPage.getRealm().equalsIgnoreCase(
                "exteNd Server (compatible)"))) {
            File directoryTempFile =
                EboWizardHelper.getServiceConfigFileFromTemplate("DirectoryService");
            EboConfigUtil directoryConfigUtil = new EboConfigUtil(directoryTempFile);
            silverDatasource =
                directoryConfigUtil.getPropertyValue(DIRECTORY_DS_PROPERTY);
        }
        // Moving the caret to 0 shows the start of values longer than the field.
        if (clusterPort != null) {
            jtfClusterPort.setText(clusterPort.trim());
            jtfClusterPort.setCaretPosition(0);
        }
        // A template host other than localhost switches clustering on: Yes is selected and the
        // host, port and UID fields are enabled.
        if (clusterHost != null) {
            if (!clusterHost.trim().equalsIgnoreCase("localhost")) {
                clusterToggle(true);
            }
            jtfClusterHost.setText(clusterHost.trim());
            jtfClusterHost.setCaretPosition(0);
        }
        if (locksmith != null) {
            jtfLocksmith.setText(locksmith.trim());
            jtfLocksmith.setCaretPosition(0);
        }
        if (databaseName != null) {
            jtfDatabaseName.setText(databaseName.trim());
            jtfDatabaseName.setCaretPosition(0);
        }

        // Fallback when the template gave no realm datasource. If the project already has
        // library/DirectoryService/DirectoryService-conf/config.xml, its value is used; otherwise
        // the default from buildTheUI stays.
        if (silverDatasource != null) {
            jtfSilverDatasource.setText(silverDatasource.trim());
            jtfSilverDatasource.setCaretPosition(0);
        } else if (
            new File(
                new StringBuffer()
                    .append(EboWizardHelper
                        .getRegistry()
                        .getEarProjectStruct()
                        .getProjectLocation())
                    .append("/library/DirectoryService/DirectoryService-conf/config.xml")
                    .toString())
                .exists()) {
            File frameworkServiceFile =
                EboWizardHelper.getServiceConfigFileFromProject("DirectoryService");

            EboConfigUtil framworkConfigUtil =
                new EboConfigUtil(frameworkServiceFile);

            String compatibleDatasource =
                framworkConfigUtil.getPropertyValue(DIRECTORY_DS_PROPERTY);

            if (compatibleDatasource != null) {
                jtfSilverDatasource.setText(compatibleDatasource.trim());
                jtfSilverDatasource.setCaretPosition(0);
            }
        }

        // Only the text "false", in any case, clears the checkbox; every other value checks it.
        if (userTransaction.equalsIgnoreCase("false"))
            jcbYes.setSelected(false);
        else
            jcbYes.setSelected(true);

        // For the EAR project wizard the template directory is replaced. TEMP is tried first, then
        // TMP, and "C:\\temp" is kept when the chosen path does not exist. For example, with TEMP
        // unset and TMP pointing at an existing folder, that folder is used.
        if (getWizard() instanceof EboEarProjectWizard) {
            writableLocation = "C:\\temp";
            String tempDir = EboEnvUtil.getEnv("TEMP");
            if (tempDir == null)
                tempDir = EboEnvUtil.getEnv("TMP");
            if (tempDir != null && new File(tempDir).exists())
                writableLocation = new File(tempDir).toString();
        }

        // For other wizards the template's directory value is shown unchanged.
        jtfServerWritableLocation.setText(writableLocation);
        jtfServerWritableLocation.setCaretPosition(0);
        // A fresh UUID is generated on the first activation only. The field stays read-only, so
        // the user cannot edit it.
        jtfGeneratedUID.setText(EboUUID.generate().toString());

        jtfGeneratedUID.setCaretPosition(0);
        firstTime = false;
    }

    /**
     * getContentPanel method to populate all of the components
     */
    public JPanel getContentPanel() {

        // The grid has one column. The six framework rows are the datasource, locksmith and
        // transaction labels and inputs, and the compatible realm adds a label and field for
        // eight. Creating a new panel discards the previous layout.
        if (getRealm() != null && getRealm().equals("exteNd Server (compatible)")) {
            jpFrameworkOptions = new JPanel(new GridLayout(8, 1));
        } else {
            jpFrameworkOptions = new JPanel(new GridLayout(6, 1));
        }
        // Double and triple clicks on this label end up in jlDatasource_mouseClicked, which fills
        // in default names.
        jlDatasource.addMouseListener(new FrameworkOptionPageDatasourceListener(this));

        // These empty-bordered titles replace the etched borders created in buildTheUI.
        tbFrameworkOptions =
            new TitledBorder(
                BorderFactory.createEmptyBorder(),
                m_extResource.getString("framework-options"));

        tbClusterOptions =
            new TitledBorder(
                BorderFactory.createEmptyBorder(),
                m_extResource.getString("cluster-options"));

        tbGeneratedUID =
            new TitledBorder(
                BorderFactory.createEmptyBorder(),
                m_extResource.getString("generated-uid"));

        tbServerWritableLocation =
            new TitledBorder(
                BorderFactory.createEmptyBorder(),
                m_extResource.getString("server-accessible-temp-directory"));

        // A listener is attached only when none of that type is present, so repeated
        // getContentPanel calls do not stack handlers. The ternary caches the looked-up Class in
        // the static field.
        if (jlLocksmith.getListeners(mouseListenerClass != null ? mouseListenerClass : (mouseListenerClass =
            classForName("java.awt.event.MouseListener"))).length == 0)
            jlLocksmith.addMouseListener(new FrameworkOptionPageLocksmithListener(this));
        if (jbPickLocation.getListeners(actionListenerClass != null ? actionListenerClass : (actionListenerClass =
            classForName("java.awt.event.ActionListener"))).length == 0)
            jbPickLocation.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {

                    // The chooser starts at the directory currently typed in the field.
                    File selectedDirectory =
                        DirectoryChooser.chooseDirectory(
                            (Frame) AgoApi
                                .getFramework()
                                .getActiveFrame(),
                            m_extResource.getString("server-writable-file-system-directory"),
                            new File(jtfServerWritableLocation.getText()));

                    // A null result leaves the field unchanged.
                    if (selectedDirectory != null) {
                        // Update the jtfServerWriteableLocation.
                        jtfServerWritableLocation.setText(
                            selectedDirectory.toString());
                        jtfServerWritableLocation.setCaretPosition(0);
                    }
                }

            });

        jbPickLocation.setMargin(new Insets(0, 2, 0, 2));
        jtfServerWritableLocation.setPreferredSize(new Dimension(220, 21));
        jtfServerWritableLocation.setMargin(new Insets(0, 2, 0, 2));

        // Initially disable the Cluster host and port text fields
        jtfClusterPort.setEnabled(false);
        jtfClusterPort.setBackground(Color.lightGray);
        jlClusterPort.setEnabled(false);
        jtfClusterHost.setEnabled(false);
        jtfClusterHost.setBackground(Color.lightGray);
        jlClusterHost.setEnabled(false);

        // Initially disable the GenerateUID text field
        tbGeneratedUID.setTitleColor(Color.gray);
        jtfGeneratedUID.setBackground(Color.lightGray);
        jtfGeneratedUID.setEnabled(false);

        jtfGeneratedUID.setMargin(new Insets(0, 2, 0, 2));
        jtfGeneratedUID.setEditable(false);

        // Format the text field margins
        jtfDatabaseName.setMargin(new Insets(0, 2, 0, 2));
        jtfLocksmith.setMargin(new Insets(0, 2, 0, 2));
        jtfClusterHost.setMargin(new Insets(0, 2, 0, 2));
        jtfClusterPort.setMargin(new Insets(0, 2, 0, 2));

        // Code for the RadioButton
        jrbYes.setOpaque(false);
        // Each radio button calls clusterToggle, which clears the other button, keeping Yes and No
        // exclusive.
        if (jrbYes.getListeners(actionListenerClass != null ? actionListenerClass : (actionListenerClass =
            classForName("java.awt.event.ActionListener"))).length == 0)
            jrbYes.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    if (jrbYes.isSelected())
                        clusterToggle(true);
                    else
                        clusterToggle(false);
                }
            });

        jrbNo.setOpaque(false);
        if (jrbNo.getListeners(actionListenerClass != null ? actionListenerClass : (actionListenerClass =
            classForName("java.awt.event.ActionListener"))).length == 0)
            jrbNo.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    if (jrbNo.isSelected())
                        clusterToggle(false);
                    else
                        clusterToggle(true);
                }
            });

        jcbYes.setOpaque(false);

        // Format the primary and radio button panels.
        jpSouth.setOpaque(false);
        jpServerWritableLocation.setOpaque(false);
        jpServerWritableLocation.setLayout(blServerWritableLocation);
        jpOptions.setOpaque(false);
        jpMain.setOpaque(false);
        jpFrameworkOptions.setOpaque(false);
        jpClusterOptions.setOpaque(false);
        jpGeneratedUID.setOpaque(false);
        jpYesNo.setOpaque(false);

        jpFrameworkOptions.setBorder(tbFrameworkOptions);
        jpClusterOptions.setBorder(tbClusterOptions);
        jpGeneratedUID.setBorder(tbGeneratedUID);
        jpServerWritableLocation.setBorder(tbServerWritableLocation);

        jpFrameworkOptions.add(jlDatasource);
        jpFrameworkOptions.add(jtfDatabaseName);
        // The realm datasource pair is added only for the exact compatible realm string, matching
        // the 8-row grid chosen above.
        if (getRealm() != null && getRealm().equals("exteNd Server (compatible)")) {
            jtfSilverDatasource.setMargin(new Insets(0, 2, 0, 2));
            jpFrameworkOptions.add(jlSilverDatasource);
            jpFrameworkOptions.add(jtfSilverDatasource);
            jlSilverDatasource.show(true);
            jtfSilverDatasource.show(true);

        } else {
            jlSilverDatasource.show(false);
            jtfSilverDatasource.show(false);
        }
        jpFrameworkOptions.add(jlLocksmith);
        jpFrameworkOptions.add(jtfLocksmith);
        jpFrameworkOptions.add(jlUserTransaction);
        jpFrameworkOptions.add(jcbYes);

        jpYesNo.add(jrbYes);
        jpYesNo.add(jrbNo);

        jpClusterOptions.add(jlClustering);
        jpClusterOptions.add(jpYesNo);
        jpClusterOptions.add(jlClusterHost);
        jpClusterOptions.add(jtfClusterHost);
        jpClusterOptions.add(jlClusterPort);
        jpClusterOptions.add(jtfClusterPort);

        jpGeneratedUID.add(jtfGeneratedUID);

        // After the first activation the fields were just disabled above, so a remembered Yes is
        // applied again here. On the first activation onActivate handles this from the template
        // host instead.
        if ((!firstTime) && jrbYes.isSelected())
            clusterToggle(true);

        // Resulting layout: framework options at the top of jpOptions, cluster options in the
        // middle, and at the bottom the UID above the writable directory.
        jpServerWritableLocation.add(jtfServerWritableLocation, BorderLayout.CENTER);
        jpServerWritableLocation.add(jbPickLocation, BorderLayout.EAST);
        jpSouth.add(jpGeneratedUID, BorderLayout.NORTH);
        jpSouth.add(jpServerWritableLocation, BorderLayout.SOUTH);
        jpOptions.add(jpFrameworkOptions, BorderLayout.NORTH);
        jpOptions.add(jpClusterOptions, BorderLayout.CENTER);
        jpOptions.add(jpSouth, BorderLayout.SOUTH);

        // Top label.
        jlTop.setOpaque(true);
        jlTop.setBackground(Color.lightGray);
        jlTop.setFont(new Font("Dialog", Font.PLAIN, 14));
        jlTop.setForeground(Color.black);

        // Top panel.
        jpTop.setOpaque(true);
        jpTop.setBackground(Color.lightGray);
        jpTop.add(jlTop);

        // Bottom panel.
        jpBottom.setOpaque(true);
        jpBottom.setBackground(Color.lightGray);
        jpBottom.add(jlBottom);

        // Bottom label.
        jlBottom.setOpaque(true);
        jlBottom.setBackground(Color.lightGray);
        jlBottom.setFont(new Font("Dialog", Font.BOLD, 12));
        jlBottom.setForeground(Color.black);

        // Main panel.
        jpMain.add(jpOptions, BorderLayout.CENTER);

        return jpMain;
    }

    /**
     * Toggle to run the clusterHost off / on 
     */
    private void clusterToggle(boolean useCluster) {

        // Turning clustering off clears Yes but does not select No. When called from the No
        // listener, No is already selected.
        if (!useCluster) {
            useClustering = false;
            jrbYes.setSelected(false);
            jtfClusterPort.setEnabled(false);
            jtfClusterPort.setBackground(Color.lightGray);
            jlClusterPort.setEnabled(false);
            jtfClusterHost.setEnabled(false);
            jtfClusterHost.setBackground(Color.lightGray);
            jlClusterHost.setEnabled(false);
            jtfGeneratedUID.setEnabled(false);
            jtfGeneratedUID.setBackground(Color.lightGray);
            tbGeneratedUID.setTitleColor(Color.gray);
            // updateUI refreshes the panel so the changed title colour of its border is shown.
            jpGeneratedUID.updateUI();
        } else {
            useClustering = true;
            jrbNo.setSelected(false);
            jrbYes.setSelected(true);
            jtfClusterPort.setEnabled(true);
            jtfClusterPort.setBackground(Color.white);
            jlClusterPort.setEnabled(true);
            jtfClusterHost.setEnabled(true);
            jtfClusterHost.setBackground(Color.white);
            jlClusterHost.setEnabled(true);
            jtfGeneratedUID.setEnabled(true);
            jtfGeneratedUID.setBackground(Color.white);
            tbGeneratedUID.setTitleColor(Color.black);
            jpGeneratedUID.updateUI();
        }
    }

    /**
     * onWizardFinish method for writing user input to config file.
     */
    public void onWizardFinish() {
        modifyConfig();
    }

    /**
     * modifyConfig method to populate fields that will be written to the config file.
     */
    private void modifyConfig() {
        // All text values are trimmed before being written.
        String databaseName = jtfDatabaseName.getText().trim();
        String locksmith = jtfLocksmith.getText().trim();
        String clusterHost = jtfClusterHost.getText().trim();
        String clusterPort = jtfClusterPort.getText().trim();
        String applicationIdent = jtfGeneratedUID.getText().trim();
        boolean userTransaction = jcbYes.isSelected();

        // Writes go to the project's FrameworkService config, not to the template read in
        // onActivate.
        File frameworkServiceFile =
            EboWizardHelper.getServiceConfigFileFromProject("FrameworkService");

        EboConfigUtil framworkConfigUtil =
            new EboConfigUtil(frameworkServiceFile);

        String writableLocation = jtfServerWritableLocation.getText().trim();

        //--- convert backslashes to forward slashes
        writableLocation = writableLocation.replace('\\', '/');
        if (writableLocation.indexOf(":/") != -1)
            writableLocation = new File(writableLocation).toString();

        // The content cache directory is derived from the writable directory, so "/tmp" gives
        // "/tmp/PortalCache".
        framworkConfigUtil.updateProperty(DIRECTORY_PROPERTY, writableLocation); // update 
        // in-memory 
        // object 
        // first
        framworkConfigUtil.updateProperty(
            CONTENT_CACHE_PROPERTY,
            new File(writableLocation + "/PortalCache").toString()); // set value of 
        // ContentCache

        framworkConfigUtil.updateProperty(DATABASE_PROPERTY, databaseName);

        // An empty locksmith leaves the existing config value in place instead of writing a blank.
        if (!locksmith.equals(""))
            framworkConfigUtil.updateProperty(LOCKSMITH_PROPERTY, locksmith);

        // Without clustering, the disabled fields' text is ignored and host and port are forced to
        // "localhost" and "5449".
        if (!useClustering) {
            clusterHost = "localhost";
            clusterPort = "5449";
        }
        framworkConfigUtil.updateProperty(CLUSTERHOST_PROPERTY, clusterHost);
        framworkConfigUtil.updateProperty(CLUSTERPORT_PROPERTY, clusterPort);
        // The application identifier is written whether or not clustering is on.
        framworkConfigUtil.updateProperty(APPLICATIONIDENT_PROPERTY, applicationIdent);

        if (!userTransaction)
            framworkConfigUtil.updateProperty(USER_TRANSACTION_PROPERTY, "false");
        else
            framworkConfigUtil.updateProperty(USER_TRANSACTION_PROPERTY, "true");

        // FrameworkService is saved before DirectoryService is opened, so a failure in the second
        // step leaves the first already saved.
        framworkConfigUtil.save();

        // The DirectoryService config is touched only for the exact compatible realm string.
        if (getRealm() != null && getRealm().equals("exteNd Server (compatible)")) {
            String silverDirectoryDS = jtfSilverDatasource.getText().trim();

            File directoryServiceFile =
                EboWizardHelper.getServiceConfigFileFromProject("DirectoryService");

            EboConfigUtil directoryConfigUtil =
                new EboConfigUtil(directoryServiceFile);

            // An existing key is updated and a missing one is added, so the value is written in
            // either case.
            if (directoryConfigUtil.propertyExists(DIRECTORY_DS_PROPERTY)) {
                directoryConfigUtil.updateProperty(
                    DIRECTORY_DS_PROPERTY,
                    silverDirectoryDS);
            } else {
                directoryConfigUtil.addProperty(
                    DIRECTORY_DS_PROPERTY,
                    silverDirectoryDS);
            }
            directoryConfigUtil.save();
        }

    }

    /**
     * jlLocksmith_mouseClicked method to reset the locksmith name to the default user on a double click.
     */
    void jlLocksmith_mouseClicked(MouseEvent e) {
        // Only a click count of exactly 2 resets the name. A third click of the same sequence does
        // nothing more.
        if (e.getClickCount() == 2) {
            jtfLocksmith.setText(LOCKSMITH_USER);
        }
    }

    /**
     * buildTheUI method to instantiate all of the components with i8n info
     */
    private void buildTheUI() {
        // Instantiate all components with i18n strings.
        jlTop = new JLabel(
            m_extResource.getString("specify-configuration-options"));
        // A blank label that only reserves space.
        jlBottom = new JLabel("               ");
        jlClusterHost = new JLabel(m_extResource.getString("host"));
        jlClusterPort = new JLabel(m_extResource.getString("port"));
        jlLocksmith = new JLabel(m_extResource.getString("locksmith"));
        jlDatasource =
            new JLabel(m_extResource.getString("director-framework-datasource"));
        jlSilverDatasource =
            new JLabel(m_extResource.getString("directory-realms-datasource"));
        jlClustering =
            new JLabel(m_extResource.getString("use-clustering"));
        jlUserTransaction =
            new JLabel(m_extResource.getString("enable-user-transaction-support"));

        jtfClusterHost = new JTextField();
        jtfClusterPort = new JTextField();
        jtfDatabaseName = new JTextField();
        jtfSilverDatasource =
            new JTextField(SILVER_DATASOURCE_NAME);
        jtfLocksmith = new JTextField(LOCKSMITH_USER);
        jtfServerWritableLocation = new JTextField();
        jtfGeneratedUID = new JTextField();
        jrbYes = new JRadioButton(m_extResource.getString("yes"));
        // No starts selected, so clustering is off until the template host or the user turns it
        // on.
        jrbNo = new JRadioButton(m_extResource.getString("no"), true);
        jcbYes =
            new JCheckBox(m_extResource.getString("yes-user-transaction"));
        jbPickLocation = new JButton("...");

        // These etched borders are only placeholders: getContentPanel replaces all four with
        // empty-bordered ones.
        tbFrameworkOptions =
            new TitledBorder(
                BorderFactory.createEtchedBorder(),
                m_extResource.getString("framework-options"));

        tbClusterOptions =
            new TitledBorder(
                BorderFactory.createEtchedBorder(),
                m_extResource.getString("cluster-options"));

        tbGeneratedUID =
            new TitledBorder(
                BorderFactory.createEtchedBorder(),
                m_extResource.getString("generated-uid"));

        tbServerWritableLocation =
            new TitledBorder(
                BorderFactory.createEtchedBorder(),
                m_extResource.getString("server-writable-file-system-directory"));
    }

    /**
     * getResourceBundle method uses the ResourceBundleManager
     * to get the bundle. The bundle is used for i18n.
     * 
     * @return the ResourceBundle
     */
    private ResourceBundle getResourceBundle() {
        // Once loaded, the cached bundle is returned. After a failed load the field stays null, so
        // the next call tries again.
        if (m_extResource != null)
            return m_extResource;

        // A loading failure is printed and null is returned, which makes any later getString call
        // on the result fail.
        try {
            m_extResource =
                EboRsrcBundleMgr.getResourceBundle(
                    BUNDLE,
                    EboRsrcBundleMgr.getResourceBundleManager().getLocale(),
                    this.getClass().getClassLoader());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return m_extResource;
    }

    /**
     * jlDatasource_mouseClicked method fills in a default datasource name on a
     * double or triple left click.
     */
    void jlDatasource_mouseClicked(MouseEvent e) {
        // getModifiers must equal BUTTON1_MASK exactly, so a click with Shift or Ctrl held does
        // nothing. A triple click first delivers a count-2 event and then a count-3 one, so the
        // field ends with the second default name.
        int leftButton = MouseEvent.BUTTON1_MASK;
        if (e.getClickCount() == 2 && e.getModifiers() == leftButton) {
            jtfDatabaseName.setText("JDBC/ExpressPortal");
        } else if (e.getClickCount() == 3 && e.getModifiers() == leftButton) {
            jtfDatabaseName.setText("Databases/Director/DataSource");
        }

    }


    /**
     * Identifier passed to the help system for this page.
     */
    public String getHelpContext() {
        return "ear.wizard.help.FrameworkConfig";
    }

    /**
     * FrameworkOptionPage constructor
     */
    public FrameworkOptionPage() {
        // Instantiate ResourceBundle and get resources.
        m_extResource = this.getResourceBundle();
        buildTheUI();
        setPageTitle(m_extResource.getString("framework-configuration"));
        setHeader(m_extResource.getString("specify-configuration-options"));
    }

    static Class classForName(String className)
    {
        try {
            // ClassNotFoundException is rethrown as NoClassDefFoundError, so the lookups inside
            // getContentPanel's conditions need no checked exception handling.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
