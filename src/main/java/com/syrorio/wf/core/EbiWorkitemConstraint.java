/*
 * Holds trust, priority, retry and duration settings. Only setTrust declares EboWorkitemException,
 * and the numeric values use boxed types that can hold null.
 */
package com.syrorio.wf.core;

import com.syrorio.wf.exception.EboWorkitemException;

public interface EbiWorkitemConstraint {
    
    public boolean isTrusted();
    
    public void setTrust(boolean trust) throws EboWorkitemException;
    
    public Integer getPriority();
    
    public void setPriority(Integer priority);

    public Integer getRetries();
    
    public void setRetries(Integer retries);

    public Long getDuration();
    
    public void setDuration(Long timeout);
}
