package com.syrorio.fw.util;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.exception.EbiParentedException;
import com.syrorio.fw.log.EboLogFactory;

/**
 * One place where caught exceptions are logged and passed on.
 * <ul>
 * <li><code>log</code>: the log to write to; null means the framework log.</li>
 * <li><code>logIt</code>: write the exception's stack trace to the log as an error.</li>
 * <li><code>rethrow</code>: throw it on. handleException throws unchecked exceptions only,
 * wrapping a checked one in an EboRuntimeException; handleException2 may throw
 * EboUnrecoverableSystemException, handleException3 EboSecurityException too. Anything else is
 * wrapped in an EboUnrecoverableSystemException.</li>
 * </ul>
 */
public class EboExceptionHelper
{
    public static void handleException( Throwable t, EbiLog log, boolean logIt, boolean rethrow )
    {
        handleException( t, log, logIt, rethrow, null );
    }

    public static void handleException( Throwable t, EbiLog log, boolean logIt, boolean rethrow, String msg )
    {
        log( t, log, logIt, msg );
        if ( rethrow )
            throw asRuntime( t, msg );
    }

    public static void handleThrowable( Throwable t, EbiLog log, boolean logIt, boolean rethrow )
    {
        handleException( t, log, logIt, rethrow, null );
    }

    public static void handleException2( Throwable t, EbiLog log, boolean logIt, boolean rethrow )
        throws EboUnrecoverableSystemException
    {
        handleException2( t, log, logIt, rethrow, null );
    }

    public static void handleException2( Throwable t, EbiLog log, boolean logIt, boolean rethrow, String msg )
        throws EboUnrecoverableSystemException
    {
        log( t, log, logIt, msg );
        if ( !rethrow )
            return;
        if ( t instanceof EboUnrecoverableSystemException )
            throw (EboUnrecoverableSystemException) t;
        if ( t instanceof RuntimeException || t instanceof Error )
            throw asRuntime( t, msg );
        // The message falls back to the cause's message, or the text "null" when it has none.
        throw new EboUnrecoverableSystemException( t, msg == null ? String.valueOf( t.getMessage() ) : msg );
    }

    public static void handleException3( Throwable t, String msg, boolean logIt, boolean rethrow )
        throws EboUnrecoverableSystemException, EboSecurityException
    {
        // Handled here so a security exception leaves with its own type instead of going through
        // handleException2.
        if ( rethrow && t instanceof EboSecurityException )
        {
            log( t, null, logIt, msg );
            throw (EboSecurityException) t;
        }
        handleException2( t, null, logIt, rethrow, msg );
    }

    /**
     * The innermost cause of a chain of exceptions (framework parents or standard causes).
     */
    public static Throwable getOriginalThrowable( Throwable t )
    {
        Throwable cur = t;
        while ( cur != null )
        {
            // Framework exceptions are followed through their parent, not getCause.
            Throwable next = ( cur instanceof EbiParentedException ) ?
                ( (EbiParentedException) cur ).getExceptionParent() : cur.getCause();
            // Stops at the last link, or where an exception names itself as its cause.
            if ( next == null || next == cur )
                break;
            cur = next;
        }
        return cur;
    }

    private static void log( Throwable t, EbiLog log, boolean logIt, String msg )
    {
        if ( !logIt )
            return;
        if ( log == null )
            log = EboLogFactory.getLog( EboLogFactory.FW );
        // When no framework log is available, logging is skipped without error.
        if ( log == null )
            return;
        if ( msg != null )
            log.logStackTrace( msg, t );
        else
            log.logStackTrace( t );
    }

    private static RuntimeException asRuntime( Throwable t, String msg )
    {
        // Runtime exceptions pass through with their own type; msg is then dropped.
        if ( t instanceof RuntimeException )
            return (RuntimeException) t;
        // Errors are thrown directly and never wrapped, so callers' throw is not reached for them.
        if ( t instanceof Error )
            throw (Error) t;
        return ( msg == null ) ? new EboRuntimeException( t ) : new EboRuntimeException( t, msg );
    }
}
