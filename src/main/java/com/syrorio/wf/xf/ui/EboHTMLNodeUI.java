package com.syrorio.wf.xf.ui;

import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.wf.ui.EboProcessNodeUI;
import com.syrorio.wf.ui.api.EbiPageflowActivity;
import com.syrorio.wf.xf.ui.api.EbiHTMLNodeDefinition;

/**
 * UI wrapper for an HTML page activity; the component must implement EbiHTMLNodeDefinition.
 */
public class EboHTMLNodeUI
    extends EboProcessNodeUI
    implements EbiPageflowActivity
{
    //~ Static fields/initializers .............................................................................

	// The String to display on the HTML page if none has been set.
    private static final String _DEFAULT_HTML_MESSAGE_ ="";

    private static final String DEFINITION_CLASS=
        "com.syrorio.wf.xf.ui.definition.EboHTMLNodeDefinition";

    //~ Methods ..................................................................................................

    public String getType()
    {
        return "HTML";
    }

    public String getDefinitionClassName()
    {
        return DEFINITION_CLASS;
    }

	/**
	 * Sets the HTML attribute of the EboHTMLNodeUI object
	 *
	 * @param html The HTML source code to be displayed
	 */
	public void setHTML(String html)
	{
		((EbiHTMLNodeDefinition) m_component).setHTMLProperty(html);
	}

    /**
     * Returns HTML code as a String.  If html is null or "", a default message is returned.
     *
     * @return String The HTML Page code.
     */
	public String getHTML()
	{
		// Null and empty values are both normalized below, so callers never see null.
		String html = ((EbiHTMLNodeDefinition) m_component).getHTMLProperty();

        // If html is empty, set it to the default message before returning it.
        if(EboStringMisc.isEmpty(html))
        {
        	html = _DEFAULT_HTML_MESSAGE_;
        }

      	return html;
	}
}
