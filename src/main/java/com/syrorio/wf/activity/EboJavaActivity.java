/*
 * Runs a Java class named by the node's custom tag. process copies constraints and properties into
 * the context, derives a class name from the tag's path attribute and loads that class from the
 * resource set. An EbiJavaActivity is invoked in the current thread and the node forwards at once;
 * a class that is only an EbiActivity is handed to the dispatcher instead, so forwarding is not
 * done here. Any other class, and any failure, surfaces as an EboActivityException.
 */
package com.syrorio.wf.activity;

import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiJavaActivity;
import com.syrorio.wf.api.EbiWorkitem;
import com.syrorio.wf.base.EbiProcess;
import com.syrorio.wf.core.EbiWorkitemConstraint;
import com.syrorio.wf.core.EboComponent;
import com.syrorio.wf.exception.EboActivityException;
import com.syrorio.wf.exception.EboFactoryException;
import com.syrorio.wf.exception.EboWorkitemException;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.message.EbiDispatch;
import com.syrorio.wf.message.EboDispatch;
import com.syrorio.wf.resources.EboResourceUtil;

import org.w3c.dom.Element;

/**
 * An activity class that either invokes a class implementing
 * <code>EbiJavaActivity</code> directly, or dispatches a class implementing
 * <code>EbiActivity</code> through the workflow dispatcher.
 * @see com.syrorio.wf.api.EbiJavaActivity
 */
public class EboJavaActivity extends EboProcessNode implements EbiProcessNode
{
    private static final String _RESOURCE_SET_ = "ResourceSet.";
    private static final String _ROOT_ = "_root";
    private static final String _CLASS_EXT_ = ".class";

    /**
     * Holds the most recently invoked instance; each direct invocation replaces it, and transient
     * keeps it out of serialized state.
     */
    private transient EbiJavaActivity javaActivity = null;

    protected void process(EbiContext task)
       throws EboActivityException
    {
      try
      {
         // populate the context with constraints
         setConstraints(task);
         // set the properties in the context
         setProperties(task);

         // Example: "ResourceSet/_root/pkg/Foo.class" becomes "ResourceSet._root.pkg.Foo.class",
         // then "ResourceSet._root.pkg.Foo", then "_root.pkg.Foo", and finally "pkg.Foo".
         String path = this.getCustomTag().getAttribute("path");
         // Replace / with .
         path = path.replace('/', '.');
         // Remove .class if present
         int i = path.indexOf(_CLASS_EXT_);
         if (i > 0)
         {
            path = path.substring(0, i);
         }
         // get class name
         int x = path.indexOf(_RESOURCE_SET_);
         // If "ResourceSet." is absent, x is -1, so the name starts at index 11 and the first
         // eleven characters are dropped.
         String className = path.substring(x + _RESOURCE_SET_.length());
         // The check looks anywhere in the name, but the cut always removes the first six
         // characters, the length of "_root" plus the following dot.
         if (className.indexOf(_ROOT_) != -1)
         {
            className = className.substring(_ROOT_.length() + 1);
         }

         Class clazz = EboFactory.createClassFromResourceSet(className);
         Class eijavaclazz = Class.forName("com.syrorio.wf.api.EbiJavaActivity", false, Thread.currentThread().getContextClassLoader());
         Class eiclazz = Class.forName("com.syrorio.wf.api.EbiActivity", false, Thread.currentThread().getContextClassLoader());

         // EbiJavaActivity is tested first, so a class implementing both interfaces runs directly
         // rather than being dispatched.
         if (eijavaclazz.isAssignableFrom(clazz))
         {
           javaActivity = (EbiJavaActivity) EboFactory.createObjectFromResourceSet(className);

           // Directly invoke the class and forward
           javaActivity.invoke(task);
           forward(task);
         }
         else
         {
           if (eiclazz.isAssignableFrom(clazz))
           {
              // dispatch the activity class to its queue
              sendToQueue(task, className);
           }
           else
           {   
              throw new EboActivityException("E_PN023", new String [] {className, 
                 eijavaclazz.getName(), eiclazz.getName()});
           }   
         }
      }  
      catch (RuntimeException re)
      {
         throw new EboActivityException(re, "E_PN002", 
            new String [] {getName(), super.parent.getId()});
      }
      catch (Exception e)
      {
         // Every failure is rewrapped as E_PN002 with this node's name and the parent's id,
         // including the E_PN023 type mismatch thrown above.
         throw new EboActivityException(e, "E_PN002", 
            new String [] {getName(), super.parent.getId()});
      }

    }

     /**
      * Addresses the context to the named class, records this activity on the workitem and marks
      * it trusted. It then stores a dispatch holding the context under the "context" header back
      * in the context before dispatching.
      */
     private void sendToQueue(EbiContext task, String addressee) 
         throws EboActivityException
     {
         EbiDispatch msg = null;
         EbiWorkitem wi = task.getWorkitem();
         try
         {
            if (EboFactory.getWorkflowLog().isTrace())
            {
               EboFactory.getWorkflowLog().trace(
                  new StringBuffer().append(this.toString()).
                     append(" dispatching workitem:  [").
                     append(wi.getId()).append("]").toString());
            }
            // Set target of the dispatch
            task.setAddressee(addressee);
            task.setAddresseeType("class");
   
            wi.setActivityName(getName());
   
            // We trust the queue man on continuing execution
            // without any task verification
            ((EbiWorkitemConstraint)wi).setTrust(true);
   
            // add activity state to dispatch
            msg = new EboDispatch(task.getProcessRun());
   
            msg.addHeader("context", task);
             // Set the dispatch in the context.
            task.setDispatch(msg);
            EboFactory.createDispatcher().dispatch(task);
         }
         catch(EboWorkitemException ewe)
         {
            // Logged with E_SM_001 and rethrown as E_PN002, carrying the workitem id rather than
            // the parent id.
            String emsg = 
               EboResourceUtil.getString("E_SM_001", getName(),wi.getId());
            EboFactory.getWorkflowLog().error(emsg);
            throw new EboActivityException(ewe, "E_PN002", 
               new String [] {getName(), wi.getId()});
         }
         catch(EboFactoryException efe)
         {
            String emsg = EboResourceUtil.getString("E_SM_001", getName(),wi.getId());
            EboFactory.getWorkflowLog().error(emsg);
            throw new EboActivityException(efe, "E_PN002", 
               new String [] {getName(), wi.getId()});
         }
     }

    /**
     * The superclass's no-argument constructor runs implicitly first; the definition and parent
     * are then assigned directly.
     */
    public EboJavaActivity(Element def, EbiProcess pro) 
    {
       definition = def;
       super.parent = pro;
    }
   }
