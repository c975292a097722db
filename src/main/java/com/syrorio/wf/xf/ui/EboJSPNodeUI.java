package com.syrorio.wf.xf.ui;

import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.wf.ui.EboProcessNodeUI;
import com.syrorio.wf.ui.api.EbiPageflowActivity;
import com.syrorio.wf.xf.ui.api.EbiJSPNodeDefinition;

/**
 * UI wrapper for a JSP activity; the component must implement EbiJSPNodeDefinition.
 */
public class EboJSPNodeUI
    extends EboProcessNodeUI
    implements EbiPageflowActivity
{
    //~ Static fields/initializers .............................................................................

	// The String to return for the JSP if none has been set.
    private static final String _DEFAULT_HTML_MESSAGE_ ="";

    private static final String DEFINITION_CLASS=
        "com.syrorio.wf.xf.ui.definition.EboJSPNodeDefinition";

    //~ Methods ..................................................................................................

    public String getType()
    {
        return "JSP";
    }

    public String getDefinitionClassName()
    {
        return DEFINITION_CLASS;
    }

	/**
	 * Sets the JSP attribute of the EboJSPNodeUI object
	 *
	 * @param jsp The JSP to be displayed
	 */
	public void setJSP(String jsp)
	{
		((EbiJSPNodeDefinition) m_component).setJSPProperty(jsp);
	}

    /**
     * Returns the JSP as a String.  If it is null or "", a default value is returned.
     *
     * @return String The JSP.
     */
	public String getJSP()
	{
		// Null and empty values are both normalized below, so callers never get null.
		String jsp = ((EbiJSPNodeDefinition) m_component).getJSPProperty();

        // If jsp is empty, set it to the default value before returning it.
        if(EboStringMisc.isEmpty(jsp))
        {
        	jsp = _DEFAULT_HTML_MESSAGE_;
        }

      	return jsp;
	}
}
