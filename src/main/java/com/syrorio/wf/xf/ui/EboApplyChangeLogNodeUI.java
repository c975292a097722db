/*
 * Process node UI for an apply change log activity. It reports a fixed type name and definition
 * class name, and forwards the data access name to the EbiApplyChangeLogNodeDefinition held in
 * m_component.
 */
package com.syrorio.wf.xf.ui;

import com.syrorio.wf.ui.EboProcessNodeUI;
import com.syrorio.wf.ui.api.EbiPageflowActivity;
import com.syrorio.wf.xf.api.EbiConstants;
import com.syrorio.wf.xf.ui.api.EbiApplyChangeLogNodeDefinition;

public class EboApplyChangeLogNodeUI extends EboProcessNodeUI
    implements EbiPageflowActivity, EbiConstants
{
    private final static String DEFINITION_CLASS =
        "com.syrorio.wf.xf.ui.definition.EboApplyChangeLogNodeDefinition";


    public String getType()
    {
        return "Apply Change Log Activity";
    }

    public String getDefinitionClassName(){
        return DEFINITION_CLASS;
    }

   /**
    * Sets the data access name.
    */
    public void setDataAccessName(String name) {
        ((EbiApplyChangeLogNodeDefinition)m_component).setDataAccessName(name);
    }

   /**
    * Gets the data access name.
    * If the data access name is undefined returns empty String.
    */
    public String getDataAccessName() {
        // The cast expects m_component to be an EbiApplyChangeLogNodeDefinition; any other
        // component type throws ClassCastException.
        String name = ((EbiApplyChangeLogNodeDefinition)m_component).getDataAccessName();
        if(name == null) {
            name = "";
        }
        return name;
    }
}
