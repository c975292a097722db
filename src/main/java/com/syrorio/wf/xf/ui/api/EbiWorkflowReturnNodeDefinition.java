/*
 * Component definition contract for an auto-close flag, readable as a boolean or a string.
 */
package com.syrorio.wf.xf.ui.api;

import com.syrorio.wf.ui.api.EbiComponentDefinition;

public interface EbiWorkflowReturnNodeDefinition extends EbiComponentDefinition
{
   static final String DEFAULT_PROPERTY  = "AutoClose";

   public boolean isAutoClose();
   public String getAutoClose();
   public void setAutoClose(boolean bAutoClose);
}
