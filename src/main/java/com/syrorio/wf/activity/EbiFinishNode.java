package com.syrorio.wf.activity;

/**
 * The interface for a finish node.  Common interface for all finish node 
 * activities.  This interface provides loose typing for process completion
 * activity nodes.
 *
 */
public interface EbiFinishNode extends EbiProcessNode
{
   /**
    * Notify the node of completion.  This method is called when the process 
    * in which this node is a part completes.
    */
   public void notifyComplete();
}
