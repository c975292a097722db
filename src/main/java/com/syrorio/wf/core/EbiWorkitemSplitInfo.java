/*
 * Framework element holding two string properties, workitem and original, each readable and
 * writable; EL_TYPE gives its type name.
 */
package com.syrorio.wf.core;

import com.syrorio.fw.api.EbiFrameworkElement;

public interface EbiWorkitemSplitInfo extends EbiFrameworkElement {
   
    String EL_TYPE = "com.syrorio.wf.core.EbiWorkitemSplitInfo";
    
    public String getWorkitem();

    public void setWorkitem(String workitem);
    
    public String getOriginal();

    public void setOriginal(String original);

}
