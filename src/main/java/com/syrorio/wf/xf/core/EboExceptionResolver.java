package com.syrorio.wf.xf.core;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.wf.activity.EbiProcessNode;
import com.syrorio.wf.core.EbiComponent;
import com.syrorio.wf.xf.factory.EboFactory;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * Exception Resolution Class
 * used by express flow to help determine which activity should be used when an exception occurs
 */
public class EboExceptionResolver
{
	// property in process xml where exception text is stored for event activities
	private static final String EXCEPTION_PROP = "Exception";
	private static final String DOT = ".";
	private static final String CLASS = "EboExceptionResolver.";

	private com.syrorio.wf.base.EbiProcess process = null;
	private EbiLog m_log = null;

	private TreeMap exceptions = null;
	private boolean recursive = true;

	private void temp2(String className)
	{
		try
		{
			Class exceptionClass = Class.forName(className);
			Exception exception = (Exception)(exceptionClass.newInstance());
			System.out.println(className + " = " + resolve(exception));
		}
		catch (Exception e)
		{
			System.out.println(e);
		}
	}
	private void temp(String className)
	{
		System.out.println(className + " = " + resolve(className));
	}

	/**
	 * Resolve an object (typically an exception) to an activity name.
	 * @param object
	 * @return String
	 */
	public String resolve(Object object)
	{
		String activity = null;

		// A null object throws NullPointerException here; the loop ends with null once the
		// superclass chain runs out past Object.
		Class theClass = object.getClass();

		// walk up the class hierarchy until a mapping is found or the hierarchy is exhausted
		while( (theClass != null) && ((activity = resolve(theClass.getName())) == null) && (isRecursive()) )
		{
			if (getLog().isTrace())
			{
				getLog().trace(CLASS + "resolving superclass for " + theClass);
			}

			theClass = theClass.getSuperclass();
		}

		return activity;
	}

	private String resolve(String name)
	{
		String activity = null;

		if (name == null)
		{
			return activity;
		}

		// Keys are stored lower-cased, so lookup is case-insensitive; a mapping for
		// "java.io.IOException" matches "java.io.ioexception".
		name = name.toLowerCase();

		// look for canonical exception name {ex. net.sourceforge.ebo.wf.xf.domain.SampleException}
		// if found return activity otherwise try the parent. get the exception whatever class it is
		// and get the {ex. net.sourceforge.ebo.wf.xf.domain.}
		if (getLog().isTrace())
		{
			getLog().trace(CLASS + "resolving " + name);
		}

		if (getExceptions().containsKey(name))
		{
			activity = (String) getExceptions().get(name);
			if (getLog().isTrace())
			{
				getLog().trace(CLASS + "resolves to activity " + activity);
			}
		}
		else
		{
			// With no exact match, the last dotted segment is dropped and the shorter name tried,
			// so "a.b.FooException" falls back to "a.b", then "a". A name with no dot ends the
			// search with null.
			int i = name.lastIndexOf(DOT);
			if (recursive && (i != -1))
			{
				return resolve(name.substring(0, i));
			}
		}

		return activity;
	}

	public void setRecursiveOff()
	{
		recursive = false;
	}

	public void setRecursive(boolean recursive)
	{
		this.recursive = recursive;
	}

	public boolean isRecursive()
	{
		return recursive;
	}

	/**
	 * flush the exceptions map
	 */
	public void flush()
	{
		// The next lookup rebuilds the map from the process, so exceptions added through
		// addException are lost.
		setExceptions(null);
	}

	private void dump()
	{
		System.out.println("DUMP");
		Iterator iter = getExceptions().keySet().iterator();
		while (iter.hasNext())
		{
			System.out.println(iter.next());
		}
		System.out.println("");
	}

	private com.syrorio.wf.base.EbiProcess getProcess()
	{
		return process;
	}

	private void setProcess(com.syrorio.wf.base.EbiProcess process)
	{
		this.process = process;
		// Throws NullPointerException if the process is null, even though getExceptions() allows a
		// null process.
		setRecursive(this.process.isExceptionResolvingRecursive());
	}

	private TreeMap getExceptions()
	{
		if (exceptions == null)
		{
			// The empty map is installed before loading, so if reading the process fails partway,
			// the entries already read stay and no reload is tried until flush().
			setExceptions(new TreeMap());

			try
			{
				if (getProcess() != null)
				{
					Iterator iter = getProcess().getExceptionActivities();

					String activityName = null;
					String exceptionValue = null;
					EbiComponent node = null;
					while (iter.hasNext())
					{
						node = (EbiProcessNode) iter.next();
						activityName = node.getName();
						exceptionValue = node.getProperty(EXCEPTION_PROP).getPropertyValue();
						if (EboStringMisc.isEmpty(exceptionValue))
						{
							// An event activity with no Exception property is keyed by its own
							// activity name; a later node with the same key replaces an earlier
							// one.
							exceptionValue = activityName;
						}
						exceptions.put(exceptionValue.toLowerCase(), activityName);
					}
				}
			}
			catch (Exception exc)
			{
				if (getLog().isError())
				{
					getLog().logStackTrace(exc);
				}
			}
		}
		return exceptions;
	}

	private EbiLog getLog()
	{
		if (m_log == null)
		{
			m_log = EboFactory.getExpressFlowLog();
		}
		return m_log;
	}

	private void setExceptions(TreeMap exceptions)
	{
		this.exceptions = exceptions;
	}

	/**
	 * add a java exception to the treemap
	 * @param exception
	 */
	public void addException(String exception)
	{
		// The key maps to itself, so resolving that exception returns its lower-cased class name
		// as the activity name.
		getExceptions().put(exception.toLowerCase(), exception.toLowerCase());
	}

	/**
	 * add a java exception to the treemap
	 * @param exception
	 */
	public void addException(Exception exception)
	{
		addException(exception.getClass().getName());
	}
	
	/**
	 * construct a exception resolver with a process
	 * @param process
	 */
	public EboExceptionResolver(com.syrorio.wf.base.EbiProcess process)
	{
		super();

		setProcess(process);
	}
}
