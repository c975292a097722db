/*
 * Component definition contract that adds a data access name property and one identifying constant
 * string.
 */
package com.syrorio.wf.xf.ui.api;

import com.syrorio.wf.ui.api.EbiComponentDefinition;

public interface EbiApplyChangeLogNodeDefinition extends EbiComponentDefinition
{
    static final String INITIALQUERY_PROPERTY = "ApplyChangeLog"; 

    public void setDataAccessName(String name);
    public String getDataAccessName();
}
