package com.syrorio.fw.exception;

import com.syrorio.fw.util.EboEditBuffer;
import com.netiq.common.i18n.BundleId;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboStringMisc;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.Locale;

/**
 * A base class for runtime exceptions.  An EboRuntimeException may have an
 * associated resource bundle manager, bundle id and message id, and may
 * have additional arguments.
 * <p>
 * As the name suggests, instances of this class represent errors that are not
 * checked by the compiler.
 * <p>
 * When a resource bundle manager is associated, the value of
 * getMessage() and getMessage(Locale) is <i>locale dependent</i>, and is
 * the result of a call to EboRsrcBundleMgr.buildMessage().
 */
public class EboRuntimeException extends RuntimeException 
										implements EbiParentedException
{
	/**
	 * Null when no arguments were given or the array was empty; the two-string constructor always
	 * stores a length-2 array, possibly holding nulls.
	 */
	private String[] m_args;
	private EboRsrcBundleMgr m_rsrcMgr;
	private String m_bdlid;
	private String m_msgid;
	private String m_html;

	/**
	 * Public and separate from the standard cause, so the JDK's own getCause() and stack printing
	 * do not see it; the printStackTrace overrides below walk it instead.
	 */
	public Throwable m_parent;


	/**
	 * Copies the fields of this exception into another exception.
	 * @param target the object where this information should be copied.
	 */
	public void copyTo(EboRuntimeException target)
	{
		target.m_rsrcMgr = m_rsrcMgr;
		target.m_msgid = m_msgid;
		target.m_bdlid = m_bdlid;
		// An empty or null argument array leaves the target's own arguments untouched rather than
		// clearing them.
		if (null != m_args && m_args.length > 0)
		{
			target.m_args = new String[ m_args.length ];
			System.arraycopy(m_args, 0, target.m_args, 0, m_args.length);
		}
		// The parent and HTML are shared by reference, not copied.
		target.m_parent = m_parent;
		target.m_html = m_html;
	}


	/**
	 * Returns the localized message associated with this error, if a
	 * message is available.  Otherwise returns the message coded into the
	 * error.  If a resource bundle manager was supplied, the arguments
	 * are substituted into the message.
	 * @return a human-readable indication of the error that occurred.
	 */
	public String getMessage()
	{
		return getMessage(Locale.getDefault());
	}

    public String getMessage(final Locale locale)
    {
        // Without a resource bundle manager the message is the plain text given to the
        // constructor, and the locale is ignored.
        if (null == m_rsrcMgr)          //if there is no resource bundle,
        {                               // return a plain old exception
            return super.getMessage();  // message.
        }

        return m_rsrcMgr.buildMessage(m_bdlid, m_msgid, locale, m_args);
    }

	public Throwable getExceptionParent() 
	{
		return m_parent;
	}


	public void setHTML(String html_text)
	{
		m_html=html_text;
	}


	public String getHTML()
	{
		return m_html;
	}


	public void printStackTrace()
	{
		// A parent is printed through the static chain printer so its trace follows this one;
		// without a parent the standard trace is enough.
		if (getExceptionParent() != null)
		{
			EboException.printStackTrace(this);
		}
		else
		{
			super.printStackTrace();
		}
	}

    public void printStackTrace(final Locale locale)
    {
        if (getExceptionParent() != null)
        {
            EboException.printStackTrace(this, locale);
        }
        else
        {
            // Locale is dropped here because the standard trace has no localized form.
            super.printStackTrace();
        }
    }

	public void printStackTrace(java.io.PrintStream s)
	{
		if (getExceptionParent() != null)
		{
			EboException.printStackTrace(this, s);
		}
		else
		{
			super.printStackTrace(s);
		}
	}


    public void printStackTrace(final java.io.PrintStream s, final Locale locale)
    {
        if (getExceptionParent() != null)
        {
            EboException.printStackTrace(this, s, locale);
        }
        else
        {
            super.printStackTrace(s);
        }
    }


	public void printStackTrace(java.io.PrintWriter s)
	{
		if (getExceptionParent() != null)
		{
			EboException.printStackTrace(this, s);
		}
		else
		{
			super.printStackTrace(s);
		}
	}

    public void printStackTrace(final java.io.PrintWriter s, final Locale locale)
    {
        if (getExceptionParent() != null)
        {
            EboException.printStackTrace(this, s, locale);
        }
        else
        {
            super.printStackTrace(s);
        }
    }

	/**
	 * Always throws; the return type is void only so callers can write it as a statement. The
	 * checked EboException carries the given throwable as its parent.
	 */
	public static void rethrow(
			Throwable exception, 
			EboRsrcBundleMgr rsrcMgr,
			String bdlid,
			String msgid)
		throws EboException
	{
		throw new EboException(exception, rsrcMgr, bdlid, msgid, null, null);
	}

	public static void rethrow(
			Throwable exception, 
			EboRsrcBundleMgr rsrcMgr,
			String bdlid,
			String msgid,
			String arg1)
		throws EboException
	{
		throw new EboException(exception, rsrcMgr, bdlid, msgid, arg1, null);
	}

	public static void rethrow(
			Throwable exception, 
			EboRsrcBundleMgr rsrcMgr,
			String bdlid,
			String msgid,
			String arg1,
			String arg2)
		throws EboException
	{
		throw new EboException(exception, rsrcMgr, bdlid, msgid, arg1, arg2);
	}

    /**
     * Gets the exception message from a potentially chained exception.
     * @param exception A Throwable which might be chained.
     * @return The readable message for that Throwable, with any
     * exceptions chained together.
     */
	public static String getExceptionMessage(
			Throwable exception)
	{
	    return getExceptionMessage(exception, Locale.getDefault());
	}

    /**
     * Gets the exception message from a potentially chained exception.
     * @param exception A Throwable which might be chained.
     * @param locale The desired locale
     * @return The readable message for that Throwable, with any
     * exceptions chained together.
     */
    public static String getExceptionMessage(Throwable exception,
                                             Locale locale)
    {
        EboEditBuffer buffer = new EboEditBuffer();
        appendExceptionMessage(exception, locale, buffer);
        return buffer.toString();
    }

    /**
     * Prints the stack trace for the Throwable, printing any embedded
     * Throwables.
     * @param exception A Throwable which might be chained.
     */
	public static void printStackTrace(
			Throwable exception)
	{
		printStackTrace(exception, System.err);
	}

    /**
     * Prints the stack trace for the Throwable, printing any embedded
     * Throwables.
     * @param exception A Throwable which might be chained.
     * @param stream A PrintStream to receive the stack trace.
     */
	public static void printStackTrace(Throwable exception, PrintStream stream)
	{
		// Only the head line of each link is printed before recursing, so an intermediate
		// exception's own frames are omitted; the innermost one prints its full trace.
		Throwable parent = getParentException(exception);
		if (parent == null)
		{
			exception.printStackTrace(stream);
		}
		else
		{
            // The head line uses the default locale, not a caller-chosen one.
            String message = getMessage(exception, Locale.getDefault());
			stream.println(exception.getClass().getName() +
			                    (message != null ? ": " + message : ""));
			parent.printStackTrace(stream);
		}
	}

    /**
     * Prints the stack trace for the Throwable, printing any embedded
     * Throwables.
     * @param exception A Throwable which might be chained.
     * @param writer A PrintWriter to receive the stack trace.
     */
    public static void printStackTrace(Throwable exception, PrintWriter writer)
	{
		Throwable parent = getParentException(exception);
		if (parent == null)
		{
			exception.printStackTrace(writer);
		}
		else
		{
            String message = getMessage(exception, Locale.getDefault());
			writer.println(exception.getClass().getName() +
			                    (message != null ? ": " + message : ""));
			parent.printStackTrace(writer);
		}
	}

    /**
     * Gets the exception HTML from a potentially chained 
     * exception. 
     * @param throwable A Throwable which might be chained.
     * @return The first HTML found in the chain, or null if there is none.
     */
	public static String getExceptionHTML(Throwable throwable)
	{
		String html = null;
		// Only EboException carries HTML checked here; an EboRuntimeException in the chain is
		// passed through to its parent without reading its HTML.
		if (throwable instanceof EboException)
		{
			html = ((EboException) throwable).getHTML();
			if (html != null)
			{
				return html;
			}
		}
		Throwable parent = getParentException(throwable);
		if (parent != null)
		{
			html = getExceptionHTML(parent);
		}
		return html;
	}

    /**
     * Gets the parent (embedded) exception of a exception.
     * @param exception A potentially chained Throwable.
     * @return The embedded exception, or null if there is none.
     */
    public static Throwable getParentException(Throwable exception)
	{
		Throwable parent = null;
		// Three chaining conventions are recognised; any other Throwable, including one with only
		// a standard cause, ends the chain.
		if (exception instanceof EbiParentedException)
		{
			parent = ((EbiParentedException) exception).getExceptionParent();
		}
		else if (exception instanceof java.lang.reflect.InvocationTargetException)
		{
			parent = ((java.lang.reflect.InvocationTargetException) exception).getTargetException();
		}
		else if (exception instanceof java.rmi.RemoteException)
		{
			parent = ((java.rmi.RemoteException) exception).detail;
		}

		return parent;
	}

    /**
     * Appends a localized exception message to the edit buffer.
     * @param exception The exception to append.
     * @param buffer The buffer to append to.
     * @param locale The desired locale
     */
	private static void appendExceptionMessage(
			Throwable exception,
			Locale locale,
			EboEditBuffer buffer)
	{
		Throwable parent = getParentException(exception);
		String message = getMessage(exception, locale);

		// Empty or null messages are skipped, and the blank-line separator is written only after a
		// non-empty one, so a chain of "A", "", "C" gives "A\n\nC".
		if (!EboStringMisc.isEmpty(message))
		{
			buffer.append(message);
		}

		if (parent != null)
		{
			if (!EboStringMisc.isEmpty(message))
			{
				buffer.append("\n\n");
			}
			// Recursion has no cycle check; a chain that loops back on itself never ends.
			appendExceptionMessage(parent, locale, buffer);
		}
	}


    /**
     * A static way for retrieving a message from any Throwable.
     * If the throwable is an EbiParentedException that gets
     * the localized message.
     *
     * @param throwable the Throwable object.
     * @param locale the desired locale.
     * @return the string message.
     */
    private static String getMessage(
            Throwable throwable,
            Locale locale)
    {
        String message;
        if (throwable instanceof EbiParentedException)
        {
            EbiParentedException parentedException =
                (EbiParentedException) throwable;
            
            // Parented exceptions are asked for the localized message so bundle messages follow
            // the requested locale.
            message = parentedException.getMessage(locale);
        }
        else
        {
            message = throwable.getMessage();
        }
        return message;
    }

	public EboRuntimeException(
			EboRsrcBundleMgr rsrcMgr,
			String bdlid,
			String msgid)
	{
		// Has no parent, but still gets a two-slot argument array of nulls.
		this(null, rsrcMgr, bdlid, msgid, null, null);
	}

	public EboRuntimeException(
			Throwable parent,
			EboRsrcBundleMgr rsrcMgr,
			String bdlid,
			String msgid,
			String arg1,
			String arg2)
	{
		m_rsrcMgr = rsrcMgr;
		m_msgid = msgid;
		m_bdlid = bdlid;
		m_args = new String[2];
		m_args[0] = arg1;
		m_args[1] = arg2;
		m_parent = parent;	}

	public EboRuntimeException(
			Throwable parent,
			EboRsrcBundleMgr rsrcMgr,
			String bdlid,
			String msgid,
			String[] args)
	{
		m_rsrcMgr = rsrcMgr;
		m_msgid = msgid;
		m_bdlid = bdlid;
		// The array is copied so later changes by the caller do not alter the message; null or
		// empty leaves the arguments null.
		if (null != args && args.length > 0)
		{
			m_args = new String[ args.length ];
			System.arraycopy(args, 0, m_args, 0, args.length);
		}
		m_parent = parent;	}

	/**
	 * No message and no parent: getMessage() returns null and the chain stops here.
	 */
	public EboRuntimeException()
	{
		super();
	}

	public EboRuntimeException(String message)
	{
		// Delegates to the parent-first form so the message goes to the standard message field.
		this(null, message);
	}

	public EboRuntimeException(Throwable parentException)
	{
		m_parent = parentException;
	}

	public EboRuntimeException(Throwable parentException, String message)
	{
		super(message);
		m_parent = parentException;
	}

	public EboRuntimeException(String messageText, Throwable parentException)
	{
		super(messageText);
		m_parent = parentException;
	}

	/**
	 * The later form: the bundle by its id and the message by its key (the key's text), its
	 * arguments written {0}, {1}, ...
	 */
	public EboRuntimeException(Throwable parent, BundleId bdlid, Object msgKey, String... args)
	{
		this(parent, EboException.LATER_FORM_MGR, bdlid.getName(), msgKey.toString(), args);
	}
}
