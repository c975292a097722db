/*
 * Ends a process run. The node is automatic, accepts every workitem and never forwards. Its
 * processing step tells the parent process that the work is completed, and turns a process failure
 * into an activity exception. Completion notice only writes an audit entry.
 */
package com.syrorio.wf.activity;

import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiWorkitem;
import com.syrorio.wf.core.EbiProcess;
import com.syrorio.wf.core.EboComponent;
import com.syrorio.wf.exception.EboActivityException;
import com.syrorio.wf.exception.EboProcessException;
import com.syrorio.wf.factory.EboFactory;

import org.w3c.dom.Element;

public class EboFinishActivity extends EboProcessNode implements EbiFinishNode
{

   public EboFinishActivity()
   {
   }

   public EboFinishActivity(Element def, com.syrorio.wf.base.EbiProcess process)
   {
      super(def, process);
   }

   public boolean isAutomatic()
   {
      return true;
   }

   protected boolean canProcess(EbiWorkitem wi) 
   {
      return true;
   }

   protected boolean canForward(EbiWorkitem wi) 
   {
      // the terminate has no outbound links
      // so we return false here in all cases
      // the process is signaled to complete 
      // when the workitem is processed.
      return false;
   }

   /**
    * Casts the parent to the core EbiProcess and reports completion with the same context; only
    * EboProcessException is caught here, so a parent of another type fails with an unwrapped
    * ClassCastException.
    */
   protected void process(EbiContext context) throws EboActivityException
   {
      // Terminate the process

      try
      {
         ((EbiProcess)super.parent).workCompleted(context);
      } 
      catch (EboProcessException e)
      {
         String msg = 
            new StringBuffer("Unable to process terminate process.  Process - ").
               append(super.parent.getName()).toString();
         EboFactory.getWorkflowLog().error(msg);
         // The thrown exception carries code E_PN002 with this node's name and the parent's id;
         // the logged text is built separately.
         throw new EboActivityException(e, "E_PN002", 
            new String [] {getName(), super.parent.getId()});
      }
   }

   /**
    * Has no effect beyond an audit line naming this node and the parent process.
    */
   public void notifyComplete()
   {
      EboFactory.getWorkflowLog().audit(
         new StringBuffer().append(toString()).
            append(" - notifying completion of process:  [").
            append(super.parent.getName()).append("]").toString());
   }
}
