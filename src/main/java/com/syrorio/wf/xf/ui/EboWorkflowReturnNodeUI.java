/*
 * Designer bean for a workflow return node: it reports a fixed type label and the name of its
 * definition class. Its AutoClose flag is read and written through the definition object in
 * m_component.
 */
package com.syrorio.wf.xf.ui;

import com.syrorio.wf.ui.EboComponentUI;
import com.syrorio.wf.ui.api.EbiPageflowActivity;
import com.syrorio.wf.ui.api.EbiProcessNodeUI;
import com.syrorio.wf.xf.api.EbiConstants;
import com.syrorio.wf.xf.ui.api.EbiWorkflowReturnNodeDefinition;

public class EboWorkflowReturnNodeUI extends EboComponentUI implements EbiProcessNodeUI, EbiPageflowActivity, EbiConstants
{
    public static final String RT_CLASS = "com.syrorio.wf.xf.ui.definition.EboWorkflowReturnNodeDefinition";

    private static final String DEFINITION_CLASS = RT_CLASS;

    public EboWorkflowReturnNodeUI(  )
    {
    }

    public String getType(  )
    {
        return("Workflow Return");
    }

    public String getDefinitionClassName(  )
    {
        return(RT_CLASS);
    }

    public boolean isAutoClose(  )
    {
        // m_component must already hold an EbiWorkflowReturnNodeDefinition, or the cast throws
        // ClassCastException.
        EbiWorkflowReturnNodeDefinition _def = (EbiWorkflowReturnNodeDefinition)m_component;

        return(_def.isAutoClose(  ));
    }

    public String getAutoClose(  )
    {
    	// Gives the same flag as text, "true" or "false".
    	return new Boolean(isAutoClose(  )).toString();
    }

    public void setAutoClose(boolean is)
    {
        EbiWorkflowReturnNodeDefinition _def = (EbiWorkflowReturnNodeDefinition)m_component;

        _def.setAutoClose(is);
    }
}
