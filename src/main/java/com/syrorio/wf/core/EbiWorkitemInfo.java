package com.syrorio.wf.core;

import com.syrorio.fw.api.EbiFrameworkElement;

public interface EbiWorkitemInfo extends EbiFrameworkElement {
   
    /**
     * Element type name passed to the persistence framework to identify this kind of element.
     */
    String EL_TYPE = "com.syrorio.wf.core.EbiWorkitemInfo";
    
    /** 
     * @param id The id to set.
     */
    public void setId(String id);

    /** 
     * @return Returns the id.
     */
    public String getId();

    /** 
     * @param name The name to set.
     */
    public void setName(String name);

    /** 
     * @return Returns the name.
     */
    public String getName();
    
    /**
     * Set the workitem
     */
    public void setWork(String work);
    
    public String getWork();
}
