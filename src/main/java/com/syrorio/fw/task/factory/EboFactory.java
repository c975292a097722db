package com.syrorio.fw.task.factory;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboBaseFactory;
import com.syrorio.fw.task.api.EbiTaskManager;
import com.syrorio.fw.task.api.EbiTaskType;
import com.syrorio.fw.util.EboStringMisc;

import java.io.InputStream;
import java.io.Serializable;

import org.w3c.dom.Node;

/**
 * <p>
 * This class is responsible for creating various task-specific objects.
 * </p>
 * 
 * @see EbiTaskManager
 * @see EbiTaskType
 */
public class EboFactory
    implements Serializable
{

    /**
     * <p>
     * Get a task manager object set with various properties.
     * </p>
     * <p>
     * The following values are set on the new EbiTaskManager object:
     * <ul>
     * <li>Qualifier</li>
     * <li>Task Type List</li>
     * <li>Task List</li>
     * </ul>
     * </p>
     * 
     * @param taskTypePath String - the path to the task type file
     * @param taskPath String - the path to the task file
     * @param mgr String - the task manager class name (default is
     *                     com.syrorio.fw.task.api.EbiTaskManager)
     * @param qualifier String - an information-only string (used in task
     *                           thread names)
     * 
     * @return EbiTaskManager
     * @throws EboFactoryException
     * @throws EboUnrecoverableSystemException
     */
    public static EbiTaskManager getTaskManager( String taskTypePath,
                                                 String taskPath,
                                                 String mgr,
                                                 String qualifier )
        throws EboFactoryException, EboUnrecoverableSystemException
    {
        // Delegates with a null context, so tasks loaded here receive no context.
        return getTaskManager(null, taskTypePath, taskPath, mgr, qualifier);
    }
        
    /**
     * <p>
     * Get a task manager object set with various properties.
     * </p>
     * <p>
     * The following values are set on the new EbiTaskManager object:
     * <ul>
     * <li>Context</li>
     * <li>Qualifier</li>
     * <li>Task Type List</li>
     * <li>Task List</li>
     * </ul>
     * </p>
     * 
     * @param ctx EbiContext - the system context
     * @param taskTypePath String - the path to the task type file
     * @param taskPath String - the path to the task file
     * @param mgr String - the task manager class name (default is
     *                     com.syrorio.fw.task.api.EbiTaskManager)
     * @param qualifier String - an information-only string (used in task
     *                           thread names)
     * 
     * @return EbiTaskManager
     * @throws EboFactoryException
     * @throws EboUnrecoverableSystemException
     */
    public static EbiTaskManager getTaskManager( EbiContext ctx,
    											 String taskTypePath,
												 String taskPath,
												 String mgr,
												 String qualifier )
		throws EboFactoryException, EboUnrecoverableSystemException
	{
		// An empty or null class name falls back to the interface name, so getManager must be able
		// to map that name to an implementation.
		String className = EboStringMisc.isEmpty(mgr)
						   ? "com.syrorio.fw.task.api.EbiTaskManager"
						   : mgr;
		
		EbiTaskManager mgrObj =
			(EbiTaskManager) com.syrorio.fw.factory.EboFactory.getManager(className);
		
		// The qualifier is set before any list is loaded, so tasks read from the lists already see
		// it.
		mgrObj.setQualifier(qualifier);
		
		// A null path skips loading entirely, while a path that does not resolve is an error.
		if ( taskTypePath != null )
		{
			// Paths are resolved as classpath resources through the current thread's context
			// loader, not as file system paths.
			InputStream inStream =
				Thread.currentThread().getContextClassLoader().getResourceAsStream(taskTypePath);
			
			if ( inStream == null )
			{
				// The type list is loaded before the task list, since tasks presumably refer to
				// the types defined there.
				throw new EboApplicationException(null,
												  "Task type list not found.");
			}
			
			// The stream is not closed in this method.
			mgrObj.loadTaskTypeList(inStream);
		}
		
		if ( taskPath != null )
		{
			InputStream inStream =
				Thread.currentThread().getContextClassLoader().getResourceAsStream(taskPath);
			
			if ( inStream == null )
			{
				// A missing task list aborts creation even if the type list has already been
				// loaded into the manager.
				throw new EboApplicationException(null, "Task list not found.");
			}
			
			// The context, possibly null, is handed on to every task built from the list.
			mgrObj.loadTaskList(ctx, inStream);
		}
		
		return mgrObj;
	}
    
    /**
     * <p>
     * Get a task type object set with various properties.
     * </p>
     * <p>
     * The following properties are set on the new EbiTaskType object:
     * <ul>
     * <li>Element-specified properties (only when the element is non-null)</li>
     * <li>Kind</li>
     * </ul>
     * </p>
     * 
     * @param elem Node - the XML element containing the task type data
     * @param kind String - for example, an event may be of kind
     *                      com.syrorio.fw.task.api.EbiEventTask
     * @param clazz String - the task type class name (default is
     *                       com.syrorio.fw.task.api.EbiTaskType)
     * 
     * @return EbiTaskType
     * @throws EboFactoryException
     */
    public static EbiTaskType getTaskType( Node elem, String kind, String clazz )
        throws EboFactoryException
    {
        // An empty or null class name falls back to the EbiTaskType interface name.
        clazz = EboStringMisc.isEmpty(clazz)
        			? "com.syrorio.fw.task.api.EbiTaskType"
        			: clazz;
        			
        EbiTaskType taskType =
        	(EbiTaskType) EboBaseFactory.getSingleton().getServiceProvider(
        		clazz);
        
        // A null element leaves the type at its defaults; only the kind gets set.
        if ( elem != null )
        {
        	taskType.fromXML(elem);
        }
        
        // The kind is set after fromXML, so it overrides any kind read from the element.
        taskType.setKind(kind);
        
        return taskType;
    }

}
