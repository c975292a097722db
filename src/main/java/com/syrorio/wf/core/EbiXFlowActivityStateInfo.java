/*
 * Framework element carrying three string properties (activity, component and process run), each
 * with a getter and setter; EL_TYPE gives its type name.
 */
package com.syrorio.wf.core;

import com.syrorio.fw.api.EbiFrameworkElement;

public interface EbiXFlowActivityStateInfo extends EbiFrameworkElement {
   
    String EL_TYPE = "com.syrorio.wf.core.EbiXFlowActivityStateInfo";
	
    public String getActivity();

    public void setActivity(String id);

    public void setComponent(String component);

    public String getComponent();
    
    public String getProcessRun();

    public void setProcessRun(String id);
}
