package com.syrorio.wf.xf.ui;

import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.wf.ui.EboLinkUI;
import com.syrorio.wf.ui.api.EbiLinkDefinition;
import com.syrorio.wf.ui.api.EbiPageflowLink;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Pageflow UI class for button link components.
 */
public class EboButtonLinkUI extends EboLinkUI
    implements  EbiPageflowLink
{

    //Constants
    private final static String DEFINITION_CLASS        = "com.syrorio.wf.xf.ui.definition.EboButtonLinkDefinition";
    private final static String LINK_TYPE               = "Button Link";
    private final static String FORM_ACTIVITY_TYPE      = "Form activity";
    private final static String getTypeMethod           = "getType";

    private final static String BUNDLE  = "com.syrorio.wf.xf.ui.resources.EboResourceBundle";
    EboRsrcBundleMgr mgr                = EboRsrcBundleMgr.getResourceBundleManager();
    ResourceBundle extResource		    = EboRsrcBundleMgr.getResourceBundle(BUNDLE, mgr.getLocale(), getClass().getClassLoader());

    /*
     * This returns the link definition class name.
     */
    public String getDefinitionClassName()
    {
        return DEFINITION_CLASS;
    }
    /*
     * This method returns null.
     */
    public String  getDestinationUIClassName()
    {
        return null;
    }

  /**
   * This method returns the link type.
   */
   public String getType()
   {
       return LINK_TYPE;
   }

    /*
     * This method sets the name of the link.
     */
    public void    setName(String name)
    {
        // While no precedence is set, renaming also resets the expression to match the new name.
        if (getPrecedence().trim().equals("")) //$NON-NLS-1$
        {
            setDefaultExpression(name);
        }
        super.setName(name);
    }

    /*
     * This method sets a flag that indicates whether the button
     * link is the default link for the source activity.
     */
    public void setDefault(boolean isDefault)
    {
        ((EbiLinkDefinition)getComponent()).setDefault(isDefault);
    }

    /*
     * This method returns true if the button link is the default
     * link for the source activity and false otherwise.
     */
    public boolean isDefault()
    {
        return (((EbiLinkDefinition)getComponent()).isDefault());
    }

    /*
     * This method sets the expression conditional that determines
     * the evaluation to true when running a button link.
     */
    public void setExpression(Map[] expression)
    {
        ((EbiLinkDefinition)getComponent()).setExpression(expression);
    }

    /*
     * This method gets the expression conditional that determines
     * the evaluation to true when running a button link.
     */
    public Map[] getExpression()
    {
        return ((EbiLinkDefinition)getComponent()).getExpression();
    }

    /*
     * This method returns the default line style of the link.
     */
    public int defaultLineStyle()
    {
        // Fixed line style code used for every button link.
        return 3;
    }

    /*
     * This method verifies that the source activity of the link
     * is a form activity.
     */
    public String isCompatibleWith(Object source)
    {
        // Null means compatible; any source other than EboXPageNodeUI gets the localized message.
        String msg = null;
        try
        {
            String className = source.getClass().getName();
            // Compared by class name, so subclasses of EboXPageNodeUI are rejected too.
            if(!className.equals("com.syrorio.wf.xf.ui.EboXPageNodeUI"))
            {
                msg = extResource.getString("pd-button-link-form-activity-source-node-message");

            }
        }
        catch (Exception e)
        {
        }
        return msg;
    }

    /*
     * This method sets the default expression for the link using the name of the link
     * as the expression name.
     */
    public void setDefaultExpression(String name)
    {
        try
        {
            // One condition: request parameter novell_link_key equals the link name as a string,
            // for example name "Next" matches novell_link_key=Next.
            Map[] activityExp   = new Map[1];
            Map expNo2          = new HashMap();
            expNo2.put("scope","Request/param/" + "novell_link_key");
            expNo2.put("operator","eq");
            expNo2.put("value",name);
            expNo2.put("type","string");
            activityExp[0]=expNo2;
            setExpression(activityExp);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
