/*
 * Wizard page where the user chooses whether the application gets a namespace context, and which
 * one. The choice is then written to the project file and to the EAR deployment descriptor.
 * onActivate seeds the text field and checkbox once, from the wizard registry in the EAR project
 * wizard or otherwise from the namespace attribute of the ear element in the project file. The
 * checkbox and namespaceToggle keep m_selected, the field's enabled state and the border colours
 * in step, while a document listener refreshes the example URL as the user types. onWizardNext
 * validates the value and stores it in the registry's EAR project struct. onWizardFinish stores it
 * again, then setNamespaceContext and updateDeploymentDescriptor apply it.
 */
package com.syrorio.wizard.extension;

import com.syrorio.extensions.xwb.fw.resource.EboConstants;
import com.syrorio.extensions.xwb.fw.util.EboEarDDUtil;
import com.syrorio.extensions.xwb.fw.util.EboJDOMUtil;
import com.syrorio.extensions.xwb.fw.util.EboProjectHelper;
import com.syrorio.extensions.xwb.fw.wizards.common.EboSimpleWizardPage;
import com.syrorio.extensions.xwb.fw.wizards.director.EboEarProjectWizard;
import com.syrorio.extensions.xwb.fw.wizards.director.EboWizardHelper;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.ide.api.AgiApplicationFrame;
import com.syrorio.ide.api.AgiHelpContextProvider;
import com.syrorio.ide.api.AgoApi;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jdom.Document;
import org.jdom.Element;

public class NamespaceOptionPage extends EboSimpleWizardPage implements AgiHelpContextProvider
{
	EboRsrcBundleMgr	mgr = EboRsrcBundleMgr.getResourceBundleManager();
	ResourceBundle		extResource = EboRsrcBundleMgr.getResourceBundle(EboConstants.EXT_BUNDLE, mgr.getLocale());
	private AgiApplicationFrame	m_frame = AgoApi.getFramework().getActiveFrame();
	/**
	 * Guards onActivate so the fields are seeded only on the first activation; later visits keep
	 * what the user typed.
	 */
	boolean firstTime = true;
	/**
	 * Mirrors the checkbox; only namespaceToggle changes it, and isSelected, namespacing and
	 * onWizardNext read it.
	 */
	boolean m_selected = true;
	String question = "";
	JTextField jtfNamespaceContext = new JTextField();
	JTextArea jtaDescription = new JTextArea();
	JPanel jpMain = new JPanel(new BorderLayout(5,5));
	JPanel jpDescription = new JPanel(new BorderLayout());
	JPanel jpNamespaceContext = new JPanel(new GridLayout(3,1));
	JPanel jpNamespaceContextInput = new JPanel(new BorderLayout());
	JPanel jpNamespaceCheckBox = new JPanel(new BorderLayout());
	JCheckBox jcbInclude = new JCheckBox("Include", true);
	/**
	 * Created in getContentPanel, and namespaceToggle dereferences it, so getContentPanel must run
	 * before any toggle, including the toggles made by onActivate.
	 */
	TitledBorder tbNamespaceContext = null;

	/**
	 * If the trimmed context contains any one of these substrings, onWizardNext rejects it. The
	 * list includes the space, so "my app" is refused while "shop" passes.
	 */
	private String[] m_invalidChars = {"?", "/", "\\", "^", "%", "!", "@", "#", "$", "&", "*", "(", ")", "~", "`", ",", "<", ">", "[", "]", "{", "}", "|", "+", "=", " "};

	public void onActivate()
	{
		if (!firstTime)
            return;

        String namespaceContext = null;
        // In the EAR project wizard the registry value is used, with the project name as fallback.
        // Otherwise the project file decides both the text and whether namespacing is on.
        if (getWizard() instanceof EboEarProjectWizard)
        {
			namespaceContext = EboWizardHelper.getNamespaceContext();
            if (namespaceContext == null)
                namespaceContext = EboWizardHelper.getProjectName(); // In case we're on update mode and there was no namespace
        }
        else
        {
            namespaceContext = EboWizardHelper.getProjectName();
            EboProjectHelper ph = getProjectHelper();
            Document document = ph.getDocument();
            Element element = document.getRootElement();
            Element deConfig = element.getChild("directorEarConfig");
            // A missing directorEarConfig element, ear element or namespace attribute all mean no
            // namespace: the checkbox is cleared and the field disabled, though the field still
            // shows the project name.
            if (deConfig == null)
            {
                namespaceToggle(false);
            }
            else
            {
                Element ear = deConfig.getChild("ear");
                if (ear == null)
                {
                    namespaceToggle(false);
                }
                else
                {
                    String namespaceAtt = ear.getAttributeValue("namespace");
                    if (namespaceAtt == null)
                    {
                        namespaceToggle(false);
                    }
                    else
                    {
                        namespaceContext = namespaceAtt;
                        namespaceToggle(true);
                    }
                }
            }
        }

        // Once getContentPanel has registered the document listener, setText also triggers
        // updateDescription, which builds the same description.
        jtfNamespaceContext.setText(namespaceContext);
        String description = "This will create a namespace context like:\n\nhttp://localhost/" +
                                     namespaceContext + "/";
        jtaDescription.setText(description);
		firstTime =  false;
	}

	/**
	 * Switches every visual cue of the namespace input together. true enables the field with a
	 * white background and black title; false disables it with grey colours. It also sets the
	 * checkbox, so calls from onActivate leave the box matching m_selected.
	 */
	private void namespaceToggle(boolean bool)
	{
		if(!bool)
		{
			jcbInclude.setSelected(false);
			jtfNamespaceContext.setEnabled(false);
			jtfNamespaceContext.setBackground(Color.lightGray);
			tbNamespaceContext.setTitleColor(Color.gray);
			jpNamespaceContextInput.updateUI();
			m_selected = false;
		}
		else
		{
			jcbInclude.setSelected(true);
			jtfNamespaceContext.setEnabled(true);
			jtfNamespaceContext.setBackground(Color.white);
			tbNamespaceContext.setTitleColor(Color.black);
			jpNamespaceContextInput.updateUI();
			m_selected = true;
		}
	}

	private void jbInit()
	{
		this.add(jpMain);
		getContentPanel();
	}

	/**
	 * Builds and wires the whole component tree: the document listener, the checkbox listener, the
	 * titled borders and the three-row grid of description, checkbox and input. It returns jpMain,
	 * which jbInit also adds to the page.
	 */
	public JPanel getContentPanel()
	{
		jtfNamespaceContext.setMargin(new Insets(0, 3, 0, 3));
		jtfNamespaceContext.getDocument().addDocumentListener(
			new DocumentListener()
			{
				public void insertUpdate(DocumentEvent e)
				{
					updateDescription();
				}
				public void removeUpdate(DocumentEvent e)
				{
					updateDescription();
				}
				// Attribute changes do not alter the text, so only inserts and removals refresh
				// the example URL.
				public void changedUpdate(DocumentEvent e)
				{
            	}
			});
		jtfNamespaceContext.setPreferredSize(new Dimension(200, 21));
		jtaDescription.setLineWrap(true);
		jtaDescription.setWrapStyleWord(true);
		jtaDescription.setEditable(false);
		jtaDescription.setMargin(new Insets(10, 10, 10, 10));
		jtaDescription.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
		jpMain.setOpaque(false);
		jpDescription.setOpaque(false);
		tbNamespaceContext = new TitledBorder(BorderFactory.createEmptyBorder(), "Namespace Context:");
		jpNamespaceContextInput.setOpaque(false);
		jpNamespaceContextInput.setBorder(tbNamespaceContext);
		jpNamespaceCheckBox.setOpaque(false);
		jpNamespaceCheckBox.setBorder(new TitledBorder(BorderFactory.createEmptyBorder(), "Do you want to namespace your application?"));
		jpNamespaceContext.setOpaque(false);

		jpDescription.add(jtaDescription, BorderLayout.NORTH);
		jpNamespaceContextInput.add(jtfNamespaceContext, BorderLayout.NORTH);

		jcbInclude.setFocusPainted(false);
		jcbInclude.setOpaque(false);
		jcbInclude.setForeground(Color.black);
		jcbInclude.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if (jcbInclude.isSelected())
					{
						namespaceToggle(true);
					}
					else
					{
						namespaceToggle(false);
					}
				}
			}
		);
		jpNamespaceCheckBox.add(jcbInclude, BorderLayout.NORTH);
		jpNamespaceContext.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		jpNamespaceContext.add(jpDescription, null);
		jpNamespaceContext.add(jpNamespaceCheckBox, null);
		jpNamespaceContext.add(jpNamespaceContextInput, null);
		jpMain.add(jpNamespaceContext, BorderLayout.NORTH);
		return jpMain;
	}

	public boolean isSelected()
	{
		return(m_selected);
	}

	public String getName()
	{
		return("Namespace");
	}

	public boolean namespacing()
	{
		return(isSelected());
	}

	/**
	 * Trims the field and maps an empty result to null, so callers see a single value meaning "no
	 * context".
	 */
	public String getNamespaceContext()
	{
		String ns = jtfNamespaceContext.getText().trim();
        if (ns.equals(""))
            return null;
        return ns;
	}

	public boolean onWizardNext()
	{
		// When namespacing is off, the registry context is cleared and the page always lets the
		// user continue.
		if(!isSelected())
		{
            EboWizardHelper.getRegistry().getEarProjectStruct().setNamespaceContext(null);
			return(true);
		}
		
		String ns = jtfNamespaceContext.getText().trim();
        
        if (ns.equals("")) // Not a valid value (empty)
        {                            
            JOptionPane.showMessageDialog((Frame)m_frame, "You must specify a valid value for namespace context",
                                          "Required field invalid", JOptionPane.WARNING_MESSAGE);
            return(false);
        }

		// The warning lists every forbidden character, separated by two spaces, with none after
		// the last one.
		String invalidCharsMsg = "Namespace context can't contain any of these characters:\n";
		for(int i = 0; i < m_invalidChars.length; i++)
		{
			invalidCharsMsg += m_invalidChars[i];
			if(m_invalidChars.length - 1 != i) // insert a space only if we're not on the last char
			{
				invalidCharsMsg += "  ";
			}
		}
		
        // The first forbidden character found ends the check. The registry is updated only after
        // the value passes both the empty check and the character check.
        for (int i = 0; i < m_invalidChars.length; i++) // Check for invalid characters
		{
            if (ns.indexOf(m_invalidChars[i]) != -1)
			{
				JOptionPane.showMessageDialog((Frame)m_frame, invalidCharsMsg, "Invalid namespace context",
                                              JOptionPane.WARNING_MESSAGE);
				return(false);
			}
		}

		EboWizardHelper.getRegistry().getEarProjectStruct().setNamespaceContext(ns);
        
        return true;
	}

	/**
	 * The text is trimmed here but not validated again. If the box is ticked with an empty field,
	 * the registry receives "" instead of null; the project file then gets namespace="", while
	 * updateDeploymentDescriptor treats "" as no namespace.
	 */
	public void onWizardFinish()
	{
		if(namespacing())
		{
            String ns = jtfNamespaceContext.getText().trim();
			EboWizardHelper.getRegistry().getEarProjectStruct().setNamespaceContext(ns);
            setNamespaceContext();
            updateDeploymentDescriptor(ns);
		}
        else 
        {
            EboWizardHelper.getRegistry().getEarProjectStruct().setNamespaceContext(null);
            setNamespaceContext(); // It should erase a namespace context from the file if it exists
            updateDeploymentDescriptor(null);
        }
	}

    // It either adds the namespace to the exteNd Director Element or removes it depending on the namespace from the Registry
    public void setNamespaceContext()
    {
        // Missing directorEarConfig and ear elements are created first, so the attribute always
        // has an element to sit on. A null registry context removes the attribute, and the whole
        // document is then saved back to the project file.
        Document document = getProjectHelper().getDocument();
        Element element = document.getRootElement();
        Element deConfig = element.getChild("directorEarConfig");
        if (deConfig == null) {
            deConfig = new Element("directorEarConfig");
            element.addContent(deConfig);
        }
            Element ear = deConfig.getChild("ear");
            if (ear == null) {
                ear = new Element("ear");
                deConfig.addContent(ear);
            }
            
            if(EboWizardHelper.getRegistry().getEarProjectStruct().getNamespaceContext() == null)
            {
                ear.removeAttribute("namespace");
            }
            else
            {
                ear.setAttribute("namespace", EboWizardHelper.getRegistry().getEarProjectStruct().getNamespaceContext());
            }
            EboJDOMUtil.saveDomToFile(EboWizardHelper.getProjectFile(), document);
    }
    
    /**
     * Rewrites each web module's context root to "/<context>/<last segment>", or to "/<last
     * segment>" with no context. Example: an old context "\shop\portal" becomes "/shop/portal",
     * its last segment is "portal", and context "acme" gives "/acme/portal". Because only the last
     * segment is kept, running again with "beta" gives "/beta/portal", so namespaces never stack.
     */
    private void updateDeploymentDescriptor(String context) {
        EboEarDDUtil dd = new EboEarDDUtil(EboWizardHelper.getEarDeploymentDescriptor());
        // A null context is treated like an empty one, so the no-namespace branch below covers
        // both cases.
        if (context == null) context = "";
        for (Iterator e = dd.getWebModuleURIs(); e.hasNext();) {
                String webModuleURI = (String)e.next();
                String oldContext = dd.getWebModuleContext(webModuleURI);
                // Backslashes are normalised first, so lastIndexOf("/") finds the final segment
                // whichever separator was stored.
                oldContext = oldContext.replace('\\','/');
                String webName = oldContext.substring(oldContext.lastIndexOf("/") + 1,oldContext.length());
                String newContext = "";

                if (!context.equals("")) {
                    newContext = "/" + context + "/" + webName;
                }
                else newContext = "/" + webName;
                
                dd.updateWebModule(webModuleURI,newContext);                
        }
        // The descriptor is saved once, after the loop has updated every module.
        dd.save();
    }

    private EboProjectHelper getProjectHelper()
    {
        return new EboProjectHelper(EboWizardHelper.getProjectFile());
    }

	private void updateDescription()
	{
		if(jtfNamespaceContext.getText().equals(""))
		{
			jtaDescription.setText("This will create a namespace context like:\n\nhttp://localhost/");
		}
		else
		{
			String namespaceContext = jtfNamespaceContext.getText();
			String description = "This will create a namespace context like:\n\nhttp://localhost/" + namespaceContext + "/";
			jtaDescription.setText(description);
		}
	}

	public String getHelpContext()
	{
		return "ear.wizard.help.NamespaceApplication";
	}

	/**
	 * Only the titles and the checkbox label are set here; the component tree is built by
	 * getContentPanel.
	 */
	public NamespaceOptionPage()
	{
		this.setHeader("Specify your configuration options");
		this.setPageTitle("Namespace Application");
		jcbInclude.setText("Yes".trim());
		question = "Do you want to namespace your application?";
	}
}
