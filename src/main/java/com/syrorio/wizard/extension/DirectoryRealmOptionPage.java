/*
 * Builds a wizard page whose realm combo box is filled from the bundled config/realms.xml,
 * preselecting the option whose default attribute is "true". onActivate records in s_wasLDAP
 * whether the project's DirectoryService config file exists and has the jndi AUTHORITY property.
 * onWizardNext looks the chosen name up again in the loaded document and stores that option's name
 * and LDAP flag. The three static fields are shared by all instances and read by later pages
 * through the static getters, so they hold what the most recent page recorded.
 */
package com.syrorio.wizard.extension;

import java.io.File;
import java.io.InputStream;
import java.util.Iterator;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdom.Document;
import org.jdom.Element;

import com.syrorio.extensions.xwb.fw.util.EboConfigUtil;
import com.syrorio.extensions.xwb.fw.util.EboJDOMUtil;
import com.syrorio.extensions.xwb.fw.wizards.common.EboSimpleWizardPage;
import com.syrorio.extensions.xwb.fw.wizards.director.EboWizardHelper;

/**
 * The "Directory Realm" page: the user picks the project's realm from the options of
 * config/realms.xml (&lt;realms&gt;&lt;option name= ldap= default=/&gt;). The other pages read the
 * choice statically: its name, whether it is an LDAP realm, and whether the project's
 * DirectoryService configuration already held an LDAP realm.
 */
public class DirectoryRealmOptionPage extends EboSimpleWizardPage implements Constants {
    /**
     * These stay null and false until onWizardNext or onActivate has run.
     */
    private static String s_realm = null;
    private static boolean s_ldap = false;
    private static boolean s_wasLDAP = false;

    private final JComboBox jcbRealm = new JComboBox();
    private Document m_realms = null;

    public static String getRealm() { return s_realm; }
    public static boolean isLDAP() { return s_ldap; }
    public static boolean wasLDAP() { return s_wasLDAP; }

    /** A document bundled with the extensions, by its class-path name. */
    public Document getDocument(String resource) throws Exception {
        // The resource is found through the class loader, so the name is relative to the
        // class-path root, not to this class's package.
        InputStream in = getClass().getClassLoader().getResourceAsStream(resource);
        if (in == null) throw new Exception("Missing resource " + resource);
        return EboJDOMUtil.loadDom(in);
    }

    private Element getOption(String name) {
        for (Iterator i = m_realms.getRootElement().getChildren(OPTION).iterator(); i.hasNext();) {
            Element option = (Element) i.next();
            // The first option with a matching name wins, so an option with a duplicate name is
            // never returned.
            if (option.getAttributeValue(NAME).equals(name)) return option;
        }
        return null;
    }

    public void onActivate() {
        try {
            File config = EboWizardHelper.getServiceConfigFileFromProject("DirectoryService");
            // When the file is missing it is not parsed and s_wasLDAP becomes false; when the
            // lookup throws, the earlier value is kept.
            s_wasLDAP = config.exists()
                && new EboConfigUtil(config).propertyExists("DirectoryService/realms/jndi/params/AUTHORITY");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean onWizardNext() {
        Element option = getOption((String) jcbRealm.getSelectedItem());
        s_realm = option.getAttributeValue(NAME);
        // Only the exact text "true" marks an LDAP realm; a missing attribute or "TRUE" gives
        // false.
        s_ldap = "true".equals(option.getAttributeValue(LDAP));
        return true;
    }

    public JPanel getContentPanel() { return this; }

    public DirectoryRealmOptionPage() {
        try {
            m_realms = getDocument("config/realms.xml");
            for (Iterator i = m_realms.getRootElement().getChildren(OPTION).iterator(); i.hasNext();) {
                Element option = (Element) i.next();
                jcbRealm.addItem(option.getAttributeValue(NAME));
                // If several options are marked default, the last one wins; with none marked, the
                // combo keeps the first item it was given as selected.
                if ("true".equals(option.getAttributeValue(DEFAULT))) jcbRealm.setSelectedItem(option.getAttributeValue(NAME));
            }
        } catch (Exception e) {
            // A missing or unreadable realms.xml leaves the combo empty and m_realms null, but the
            // page is still built.
            e.printStackTrace();
        }
        setPageTitle("Directory Realm");
        setHeader("Select the directory realm of the application");
        add(new JLabel("Realm:"));
        add(jcbRealm);
    }
}
