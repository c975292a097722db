/*
 * Runs the workbench's EAR-project wizard headless over temporary project folders, then reads back
 * the files its pages and performers wrote. EboWizardHelper's registry holds the EarProjectStruct
 * that each test fills with a project name and location before building the wizard. The first test
 * also points the helper at a temporary templates folder for the pages to start from. The last
 * test calls DirectoryMetaDataProcessor directly, without the wizard.
 */
package com.syrorio.wizard.extension;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import org.jdom.Document;
import org.junit.Test;

import com.syrorio.extensions.xwb.fw.util.EboConfigUtil;
import com.syrorio.extensions.xwb.fw.util.EboEarDDUtil;
import com.syrorio.extensions.xwb.fw.util.EboJDOMUtil;
import com.syrorio.extensions.xwb.fw.util.EboServicesUtil;
import com.syrorio.extensions.xwb.fw.wizards.director.EboEarProjectStruct;
import com.syrorio.extensions.xwb.fw.wizards.director.EboEarProjectWizard;
import com.syrorio.extensions.xwb.fw.wizards.director.EboWizardHelper;
import com.syrorio.extensions.xwb.fw.wizards.webapp.EboWebAppProjectPage;

/**
 * Plays the workbench's EAR-project wizard: the installer pages and performers run over a new
 * project folder, and each writes its settings into the project.
 */
public class InstallerWizardTest {

    /**
     * Creates missing parent folders first so that deep paths like library/.../config.xml can be
     * written; an existing file is overwritten.
     */
    private static void write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes("UTF-8"));
    }

    /**
     * Arguments alternate between key and value, and nothing is escaped, so values must not
     * contain XML special characters. config("a","b") yields
     * "<config><property><key>a</key><value>b</value></property></config>", and no arguments yield
     * "<config></config>". An odd argument count throws ArrayIndexOutOfBoundsException at
     * keyValues[i + 1].
     */
    private static String config(String... keyValues) {
        StringBuilder b = new StringBuilder("<config>");
        for (int i = 0; i < keyValues.length; i += 2)
            b.append("<property><key>").append(keyValues[i]).append("</key><value>").append(keyValues[i + 1]).append("</value></property>");
        return b.append("</config>").toString();
    }

    /**
     * Depth-first search in component order that returns the first JCheckBox found, including
     * those inside nested containers, or null if there is none. The JCheckBox test comes first
     * because a JCheckBox is itself a Container.
     */
    private static JCheckBox checkBox(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JCheckBox) return (JCheckBox) child;
            if (child instanceof Container) {
                JCheckBox found = checkBox((Container) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void newProjectGetsEachPagesSettings() throws Exception {
        // This only takes effect if AWT has not yet checked for headlessness in this JVM.
        System.setProperty("java.awt.headless", "true");
        File project = Files.createTempDirectory("ear").toFile();
        File templates = new File(project, "templates");
        // The templates supply the values asserted later, while the library copies start empty, so
        // those values can only reach the library through the wizard.
        write(new File(templates, "FrameworkService-conf/config.xml"), config(
            "com.syrorio.fw.datasource.jndi-name", "jdbc/syrorio", "com.syrorio.fw.security.Locksmith", "admin",
            "com.syrorio.fw.coordinator.Host", "localhost", "com.syrorio.fw.coordinator.Port", "5449",
            "com.syrorio.fw.userTransaction.enable", "false"));
        write(new File(templates, "PageflowService-conf/config.xml"), config("PageflowService/resourceset", "pageflow"));
        write(new File(project, "library/FrameworkService/FrameworkService-conf/config.xml"), config());
        write(new File(project, "library/PageflowService/PageflowService-conf/config.xml"), config());
        // The $CONTEXT_NAME$ placeholder is expected to become the web app's context name, which
        // is asserted below as "portal.admins".
        write(new File(project, "library/UserService/UserService-conf/database/DataLoad.xml"),
            "<DATALOAD><ACTION><Insert><ROW><VALUE>$CONTEXT_NAME$.admins</VALUE></ROW></Insert></ACTION></DATALOAD>");
        new File(project, "resourcesets/pageflow").mkdirs();
        write(new File(project, "shop.xml"), "<project/>");
        write(new File(project, "META-INF/application.xml"),
            "<application><module><web><web-uri>portal.war</web-uri><context-root>portal</context-root></web></module></application>");

        // The template folder must be set before the pages are built and run, since they start
        // from these files.
        EboWizardHelper.setTemplateDirectory(templates);
        // The struct is shared through the registry, so its name and location must be set before
        // run; the name "shop" reappears as the namespace and the context prefix.
        EboEarProjectStruct ear = EboWizardHelper.getRegistry().getEarProjectStruct();
        ear.setProjectName("shop");
        ear.setProjectLocation(project);

        EboEarProjectWizard wizard = new EboEarProjectWizard();
        wizard.addPage("Directory Realm", new DirectoryRealmOptionPage());
        // The web app page's "portal" is the context name that ends up in DataLoad.xml and in the
        // PortalService config.
        wizard.addPage(EboEarProjectWizard.WEBAPP_PAGE, new EboWebAppProjectPage("portal"));
        wizard.addPage("Framework", new FrameworkOptionPage());
        AESEncryptionKeyPage aes = new AESEncryptionKeyPage();
        wizard.addPage("AES", aes);
        wizard.addPage("Namespace", new NamespaceOptionPage());
        wizard.addPage("Pageflow", new PageflowOptionPage());
        wizard.addPerformer(new UserDBPerformer());
        wizard.addPerformer(new PortalDBPerformer());
        // Ticks the AES page's first checkbox; after the run, fw.key and fw.iv must be non-empty.
        checkBox(aes).setSelected(true);
        assertTrue(wizard.run());

        EboConfigUtil fw = new EboConfigUtil(new File(project, "library/FrameworkService/FrameworkService-conf/config.xml"));
        assertEquals("jdbc/syrorio", fw.getPropertyValue("com.syrorio.fw.datasource.jndi-name"));
        assertEquals("admin", fw.getPropertyValue("com.syrorio.fw.security.Locksmith"));
        assertEquals("false", fw.getPropertyValue("com.syrorio.fw.userTransaction.enable"));
        // This key is in no template, so only its presence is checked.
        assertNotNull(fw.getPropertyValue("com.syrorio.fw.coordinator.ApplicationIdentifier"));
        assertTrue(new File(project, "library/FrameworkService/FrameworkService-conf/fw.key").length() > 0);
        assertTrue(new File(project, "library/FrameworkService/FrameworkService-conf/fw.iv").length() > 0);
        // The module's context root "portal" is prefixed with the project name: "/shop/portal".
        assertEquals("/shop/portal", new EboEarDDUtil(new File(project, "META-INF/application.xml")).getWebModuleContext("portal.war"));
        assertTrue(new String(Files.readAllBytes(new File(project, "shop.xml").toPath())).contains("namespace=\"shop\""));
        assertEquals("pageflow", new EboConfigUtil(new File(project, "library/PageflowService/PageflowService-conf/config.xml"))
            .getPropertyValue("PageflowService/resourceset"));
        assertTrue(new String(Files.readAllBytes(new File(project, "library/UserService/UserService-conf/database/DataLoad.xml").toPath()))
            .contains("portal.admins"));
        // The test never wrote this file, so it must have been created during run.
        assertEquals("portal", new EboConfigUtil(new File(project, "library/PortalService/PortalService-conf/config.xml"))
            .getPropertyValue("portal.context"));
    }
    @Test
    public void ldapRealmPageWritesTheRealmAndTheAdministrator() throws Exception {
        System.setProperty("java.awt.headless", "true");
        File project = Files.createTempDirectory("ear").toFile();
        File directory = new File(project, "library/DirectoryService/DirectoryService-conf/config.xml");
        write(directory, config("DirectoryService/realms/readable", "com.syrorio.fw.directory.api.EbiDatabaseRealm"));
        new File(project, "library/ConfigService/DirectoryService-conf").mkdirs();
        EboEarProjectStruct ear = EboWizardHelper.getRegistry().getEarProjectStruct();
        ear.setProjectName("crm");
        ear.setProjectLocation(project);

        EboEarProjectWizard wizard = new EboEarProjectWizard();
        DirectoryRealmOptionPage realm = new DirectoryRealmOptionPage();
        // Only the page's direct children are searched; every combo box found there is set to
        // "LDAP".
        for (Component child : realm.getComponents())
            if (child instanceof JComboBox) ((JComboBox) child).setSelectedItem("LDAP");
        wizard.addPage("Directory Realm", realm);
        DirectoryRealmJNDIPage ldap = new DirectoryRealmJNDIPage();
        wizard.addPage("LDAP", ldap);
        ldap.jtfAdministrator.setText("cn=admin,o=syrorio");
        ldap.jpfPassword.setText("secret");
        ldap.jpfConfirmPassword.setText("secret");
        assertTrue(wizard.run());

        // the page starts from the LDAP settings (config/JNDI-settings.xml) and writes them to the project
        EboConfigUtil dir = new EboConfigUtil(directory);
        // None of these four keys was in the config the test wrote.
        assertEquals("localhost:389", dir.getPropertyValue("DirectoryService/realms/jndi/params/AUTHORITY"));
        assertEquals("organizationalUnit", dir.getPropertyValue("DirectoryService/realms/jndi/params/CONTAINER_OBJECT"));
        assertEquals("ou", dir.getPropertyValue("DirectoryService/realms/jndi/params/CONTAINER_OBJECT_ATTRIB"));
        assertEquals("subtree", dir.getPropertyValue("DirectoryService/realms/jndi/params/USER_SEARCH_SCOPE"));
        // the administrator goes encrypted into its own file, with the IV beside it
        byte[] data = Files.readAllBytes(new File(project, "library/ConfigService/DirectoryService-conf/data.prop").toPath());
        // Decoding as ISO-8859-1 maps each byte to one character, so the plain password would be
        // found if it had been stored unencrypted.
        assertTrue(data.length > 0 && !new String(data, "ISO-8859-1").contains("secret"));
        // 16 bytes is the AES block size.
        assertEquals(16, new File(project, "library/ConfigService/DirectoryService-conf/data.iv").length());
    }

    @Test
    public void directoryMetaDataWithOnlyAConfigSectionLeavesTheServicesFileAlone() throws Exception {
        File project = Files.createTempDirectory("meta").toFile();
        File configFile = new File(project, "DirectoryService-conf/config.xml");
        File servicesFile = new File(project, "DirectoryService-conf/services.xml");
        write(configFile, config("DirectoryService/realms/readable", "com.syrorio.fw.directory.api.EbiDatabaseRealm"));
        write(servicesFile, "<services><service><interface>com.syrorio.fw.directory.api.EbiDirectory</interface>"
            + "<impl-class>com.syrorio.fw.directory.EboDirectory</impl-class><description>Directory</description>"
            + "<max-instances>1</max-instances><startup>A</startup></service></services>");
        // the directory metadata (as in config/JNDI-settings.xml) with a config section and no services section
        Document meta = EboJDOMUtil.stringToDom(
            "<settings><config><modify><property><key>DirectoryService/realms/jndi/params/AUTHORITY</key>"
            + "<value>ldap.example.com:389</value></property></modify></config></settings>");
        // The metadata has a config section and no services section; afterwards the config
        // property is updated and the existing service entry is still present.
        new DirectoryMetaDataProcessor(configFile, servicesFile, meta).process();

        assertEquals("ldap.example.com:389", new EboConfigUtil(configFile).getPropertyValue("DirectoryService/realms/jndi/params/AUTHORITY"));
        assertTrue(new EboServicesUtil(servicesFile).serviceExists("com.syrorio.fw.directory.api.EbiDirectory"));
    }
}
