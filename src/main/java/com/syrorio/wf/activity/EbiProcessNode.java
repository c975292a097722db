package com.syrorio.wf.activity;

import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.core.EbiComponent;
import com.syrorio.wf.exception.EboActivityException;
import com.syrorio.wf.exception.EboMessageException;

/**
 * Base contract for every node in a process graph; arrival, departure and forwarding are all
 * driven by the owning process against a task context.
 */
public interface EbiProcessNode extends EbiComponent
{
   /**
    * Activity arrived notification.  This method is called by the process when
    * arrived notification has been received at the node's parent link.  The 
    * method is invoked on all of the node's target links.
    *
    * @param    task The Task causing the arrived notification.
    * @exception EboActivityException Thrown by an activity node when it has 
    * established that processing should halt due to some state condition such as
    * a conflict in arrived notifications due to concurrency faults on dependent
    * nodes.
    */
   public void notifyArrive(EbiContext task) throws EboActivityException;

   /**
    * Activity departure notification.  This method is called by the process when
    * departure notification has been received at the node's parent link.  The 
    * method is invoked on all of the node's source links. 
    *
    * @param  task The Task causing the departure notification.
    * @exception EboActivityException Thrown by an activity node when it has 
    * established that processing should halt.
    */
   public void notifyDepart(EbiContext task) throws EboActivityException;

   /**
    * Forward the parent process to the next step in the process.
    * @exception EboActivityException
    */
   public void forward(EbiContext task) throws
      EboActivityException, EboMessageException;
       
   /**
    * Is this node automatically executed (non-interactive)
    */
   public boolean isAutomatic();

   /** 
    * Is this node suspendable
    */
   public boolean isSuspendable();

   /** Is this node resumable
    */
   public boolean isResumeable();

}
