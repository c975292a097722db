package com.syrorio.wizard.extension;

import com.syrorio.extensions.xwb.fw.resource.EboResourceSetUtil;
import com.syrorio.extensions.xwb.fw.util.EboConfigUtil;
import com.syrorio.extensions.xwb.fw.wizards.common.EboSimpleWizardPage;
import com.syrorio.extensions.xwb.fw.wizards.director.EboWizardHelper;
import com.syrorio.ide.api.AgiHelpContextProvider;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * This page allows you to choose which resource set you want to bind
 * to when you deploy.
 *
 */
public class PageflowOptionPage extends EboSimpleWizardPage implements AgiHelpContextProvider
{

    // This PageflowService property specifies the resource set to use when deploying
    private static String RESOURCESET_PROPERTY = "PageflowService/resourceset";

    JPanel jpMain = new JPanel(new BorderLayout());
    boolean firstTime = true;

    JPanel jpResourceSets = new JPanel();
    Border border1;
    TitledBorder titledBorder1;
    JComboBox jcbResourceSets = new JComboBox();


    FlowLayout flResourceSets = new FlowLayout();

	private void jbInit() {
        border1 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
        titledBorder1 = new TitledBorder(border1," Resource Set ");
        jpMain.setOpaque(false);
        
        jpResourceSets.setLayout(flResourceSets);
        jpResourceSets.setBorder(titledBorder1);
        jpResourceSets.setOpaque(false);
        flResourceSets.setAlignment(FlowLayout.LEFT);
        flResourceSets.setHgap(2);
        flResourceSets.setVgap(2);
        
        // A fixed preferred size keeps the combo box from shrinking to fit short names or an empty
        // list.
        jcbResourceSets.setPreferredSize(new Dimension(150,21));
        
        
        // jpMain is added here and also returned by getContentPanel, so both uses share the same
        // panel.
        this.add(jpMain);
        jpMain.add(jpResourceSets, BorderLayout.NORTH);
        jpResourceSets.add(jcbResourceSets, null);
    }

    /**
     * On the first activation of the page we collect the projects' resource
     * set names and add them to the combo box.  Then, when the wizard
     * finishes, we use this combo box to update the
     * resourceset property of the PageflowService service.
     */
    public void onActivate()
    {
        // Runs only once, so going back to this page and returning does not add the resource set
        // names to the combo box a second time.
        if (!firstTime) {
            return;
        }

        // Retrieve the PageflowService service configuration
        File serviceConfigFile = EboWizardHelper.getServiceConfigFileFromTemplate("PageflowService");
        // The initial selection is read from the template's config, while the finish step writes
        // to the project's copy of the same service config.
        EboConfigUtil config = new EboConfigUtil(serviceConfigFile);

        // Collect the resource set names from the projects and add them to our local combobox
        String[] resourcesets = EboResourceSetUtil.getResourceSetNamesFromProjects();
        if (resourcesets != null)
        {
            for (int i=0; i<resourcesets.length; i++) {
                jcbResourceSets.addItem(resourcesets[i]);
            }
        }

        // Select the resource set specified in the config file.  This could be null if it's not set.
        String resourceset = config.getPropertyValue(RESOURCESET_PROPERTY);
        if (resourceset != null)
        {
            // The value is trimmed to match the listed names; if it matches none of them, the
            // combo box keeps its current selection.
            jcbResourceSets.setSelectedItem(resourceset.trim());
        }

        // Cleared only after the combo box has been filled and its selection set.
        firstTime = false;
    }

    /**
     * Returns our content panel
     */
    public JPanel getContentPanel()
    {
        return jpMain;
    }

    /**
     * This method is called when the wizard finishes.
     * We use this method to update the resourceset property of the PageflowService service.
     */
    public void onWizardFinish()
    {
        modifyConfig();
    }

	private void modifyConfig() {
        // With no resource sets there is nothing to bind, so the project config file is left
        // untouched.
        if (jcbResourceSets.getItemCount() == 0) return;

        // Retrieve the resource set selected
        String resourceset = (String)jcbResourceSets.getSelectedItem();
        // A blank selection leaves the existing resourceset property unchanged instead of writing
        // an empty value.
        if (resourceset == null || resourceset.trim().equals(""))
            return;

        // Open the PageflowService service configuration in our project
        File serviceConfigFile = EboWizardHelper.getServiceConfigFileFromProject("PageflowService");
        EboConfigUtil config = new EboConfigUtil(serviceConfigFile);

        // Updates its resourceset property
        config.updateProperty(RESOURCESET_PROPERTY, resourceset);
        config.save();
    }

    public String getHelpContext() {
        return "ear.wizard.help.ResourceSetBinding";
    }

    public PageflowOptionPage()
    {
        super();

        // Set the page text and header
        this.setPageTitle("Pageflow Configuration");
        this.setHeader("Specify your configuration options");

        jbInit();
    }
}
