/*
 * Holds a run's current activity name and its workitem, each through a getter and setter pair.
 */
package com.syrorio.wf.core;

import com.syrorio.wf.api.EbiWorkitem;

public interface EbiProcessRun {
    
    public String getCurrentActivity();
    
    public void setCurrentActivity(String activity);
    
    public EbiWorkitem getWorkitem();
    
    public void setWorkitem(EbiWorkitem workitem);
    
}
