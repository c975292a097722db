package com.syrorio.wf.activity;

import com.syrorio.wf.exception.EboActivityException;

/**
 * The interface for a workflow process component that processes work and 
 * may be can be in a suspended state;
 */
public interface EbiStatefulProcessNode extends EbiProcessNode 
{
   /*
    * Resume this activity.  
    * @exception EboActivityException
    */
   public void resume() throws EboActivityException; 

   /*
    * Suspend this activity.
    * @exception EboActivityException
    */
   public void suspend() throws EboActivityException; 
}
