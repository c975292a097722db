package com.novell.java.util;

import com.novell.java.lang.HasRootCause;
import com.novell.java.lang.HasRootCauses;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Properties;

import javax.naming.NamingException;

/**
 * All state is static and every method is synchronized on the Debug class, so calls from different
 * threads run one at a time.
 */
public class Debug
{
    /** debug flag controlling debug output */
    public static boolean debug = false;

    /** assert flag controlling assertions */
    public static boolean assert_ = false;

    /** exitOnAssert flag controlling exit on assertion failure */
    public static boolean exitOnAssert = false;

    /** cause debug output to include the thread ID (a hexadecimal number) */
    public static boolean threads = true;

    /** causes certain debug routine to limit their output */
    public static boolean quiet = false;

    /** indicates current output has been set to a file */
    public static boolean outputToFile = false;

    /** flag to enable/disable instruction tracing in the runtime.
      * this value is passed on to the runtime any time it is set. */
    private static boolean traceInstructions = false;

    /** flag to enable/disable method tracing in the runtime.
      * this value is passed on to the runtime any time it is set. */
    private static boolean traceMethods = false;

    /** original System.out.  this is stashed for ultimate restoration
      * when Debug.clearOutput() is called. */
    private static PrintStream oriout = System.out;

    /** original System.err.  this is stashed for ultimate restoration
      * when Debug.clearOutput() is called. */
    private static PrintStream orierr = System.err;

    public synchronized static void assert_( boolean condition,
                                             String message )
    {
        if ( assert_ == false ) return;

        if ( !condition )
        {
            // println writes only when debug is true. With debug off, a failed assertion is silent
            // unless exitOnAssert stops the process.
            println( "ASSERT FAILURE: " + message );
            if ( exitOnAssert )
            {
                Thread.dumpStack();
                System.exit( -1 );
            }
        }
    }

    /** clear output files set into System.out/err. */
    public synchronized static void clearOutput()
    {
        // Restores the streams captured when the class was initialized. Streams installed by
        // setOutput are not closed here.
        System.setOut(oriout);
        System.setErr(orierr);
        outputToFile = false;
    }

    /** pretty print an exception. */
    public synchronized static void dumpException( Throwable t )
    {
        // Flushing both streams first keeps earlier output ahead of this dump. The headers and
        // stack traces written directly to the streams appear even when debug is off; the println
        // headers do not.
        System.out.flush();
        System.err.flush();

        System.out.println( "\nException..." );
        t.printStackTrace();

        while ( t != null ) {
            if ( t instanceof HasRootCauses )
            {
                println( "\nRoot causes..." );
                Enumeration enumer = ((HasRootCauses)t).getRootCauses();
                while( enumer.hasMoreElements() )
                    dumpException((Throwable)enumer.nextElement());
            }

            // HasRootCause is checked before NamingException, so an exception that is both follows
            // the HasRootCause chain.
            if ( t instanceof HasRootCause )
            {
                t = ((HasRootCause)t).getRootCause();
            }
            else if ( t instanceof NamingException )
            {
                t = ((NamingException)t).getRootCause();
            }
            else // no root causes or root cause
            {
                t = null;
            }
            if ( t != null )
            {
                println( "\nRoot cause..." );
                t.printStackTrace();
            }
        } // while there are throwable objects to look at.

        System.err.flush();
        System.out.flush();
    }

    /** use the Class class to output all declared member classes of a class */
    public synchronized static void dumpMembers( Class class_, int indent )
    {
        if ( debug == false ) return;  // disabled, do nothing

        StringBuffer buf = new StringBuffer();
        for ( int i = 0; i < indent; i++ ) buf.append( ' ' );

        // Recurses into nested classes, indenting one more space per level. For example, indent 2
        // prefixes two spaces.
        Class[] classes = class_.getDeclaredClasses();
        for ( Class c : classes )
        {
            println( buf + c.getName() );
            dumpMembers( c, indent + 1 );
        }
    }

    /** use the Class class to output all public member classes of a class */
    public synchronized static void dumpParents( Class class_, int indent )
    {
        if ( debug == false ) return;  // disabled, do nothing

        StringBuffer buf = new StringBuffer();
        for ( int i = 0; i < indent; i++ ) buf.append( ' ' );

        // getClasses lists public member classes, including inherited ones.
        Class[] classes = class_.getClasses();
        for ( Class c : classes )
        {
            println( buf + c.getName() );
            dumpParents( c, indent + 1 );
        }
    }

    /** dump the names of all threads in the root thread group. */
    public synchronized static void dumpThreads()
    {
        if ( debug == false ) return;  // disabled, do nothing
        println( "Current threads:" );

        // this code gets the thread group tree root
        ThreadGroup group = Thread.currentThread().getThreadGroup();
        // Climbs to the top-level group so that threads in every group are listed.
        while ( group.getParent() != null )
            group = group.getParent();

        // activeCount is only an estimate. The loop uses the count that enumerate actually stored,
        // so unfilled slots are never read.
        Thread threadList[] = new Thread[ group.activeCount() ];
        int count = group.enumerate( threadList, true );
        for ( int i = 0; i < count; i++ )
            println( "   " + threadList[i].getName() );
    }

    /** get abbreviated version of thread name.  the abbreviation is
      * the hexadecimal representation of the thread's java hashCode(). */
    public synchronized static String getShortThreadID()
    {
        // For example, a hash code of 255 gives "0xff". Different threads are not guaranteed
        // distinct hash codes.
        return "0x" + Integer.toHexString( Thread.currentThread().hashCode());
    }

    /** for ignoring an exception; reports it when debugging is enabled. */
    public synchronized static void ignoreException( String message,
                                                     Throwable t )
    {
        if ( debug )
        {
            // With quiet set, the report is a single line without stack traces.
            if ( quiet )
                ignoreExceptionQuietly( message, t );
            else
            {
                println( "IGNORING EXCEPTION:" + message + ":" );
                dumpException( t );
            }
        }
    }

    /** for ignoring an exception; reports it when debugging is enabled. */
    public synchronized static void ignoreException( Throwable t )
    {
        ignoreException( "", t );
    }

    /** ignore an exception in a 'quiet' manner - only its toString() message
        is printed *in one line*.  that is, no stack trace or root causes
        or anything printed. */
    public synchronized static void ignoreExceptionQuietly( String message,
                                                            Throwable t )
    {
        if ( debug )
        {
            println( "IGNORING EXCEPTION:" + message + ":" );
            println( t.toString() );
        }
    }

    /** ignore an exception in a 'quiet' manner - only its toString() message
        is printed *in one line*.  that is, no stack trace or root causes
        or anything printed. */
    public synchronized static void ignoreExceptionQuietly( Throwable t )
    {
        ignoreExceptionQuietly( "", t );
    }

    /** for debugging arbitrary text */
    public synchronized static void print( String message )
    {
        // Unlike println, no thread ID prefix is added.
        if ( debug == false ) return;  // disabled, do nothing

        System.out.println( message );
    }

    /** for debugging arbitrary text */
    public synchronized static void println( String message )
    {
        if ( debug == false ) return;  // disabled, do nothing

        if ( threads == false )
            System.out.println( message );
        else
            System.out.println( getShortThreadID() + ":" + message );
    }

    /** for debugging arbitrary text */
    public synchronized static void printlnBeep( String message )
    {
        // "\07" is the ASCII BEL control character, which many terminals sound as a beep.
        println( "\07" + message );
    }

    /** enables/disables debugging from properties set in a file */
    public synchronized static void readDebugProperties( String filename )
    {
        // The flags are assigned only after load succeeds, so any IOException, such as a missing
        // file, leaves every flag unchanged.
        try
        {
            Properties props = new Properties();
            FileInputStream is = new FileInputStream( filename );
            props.load( is );
            is.close();

            // Boolean(String) is true only for "true", ignoring case. Any other value or a missing
            // key gives false.
            debug = new Boolean( props.getProperty( "debug",        "false" )).booleanValue();
            assert_ = new Boolean( props.getProperty( "assert",       "false" )).booleanValue();
            exitOnAssert = new Boolean( props.getProperty( "exitOnAssert", "false" )).booleanValue();
            // A file without the "threads" key turns the thread prefix off, although the field
            // starts as true.
            threads = new Boolean( props.getProperty( "threads",      "false" )).booleanValue();
            quiet = new Boolean( props.getProperty( "quiet",        "false" )).booleanValue();
            boolean ti = new Boolean( props.getProperty( "traceInstructions", "false" )).booleanValue();
            boolean tm = new Boolean( props.getProperty( "traceMethods",      "false" )).booleanValue();

            // Calling the setters, rather than assigning the fields, also passes the values to the
            // runtime.
            traceInstructions( ti );    // this turns them on/off
            traceMethods( tm );
        }
        catch (IOException ex) { /* ignore */ }
    }

    /** set output to point to a file. */
    public synchronized static void setOutput( String path )
    {
        FileOutputStream fos = null;
        try {
             // Opens in append mode, so the existing file content is kept.
             fos = new FileOutputStream(path,true);
         } catch (IOException e) {
             // On failure, System.out, System.err and outputToFile are left as they were.
             Debug.ignoreException( "DEBUG.setOutput()", e );
             return;
         }
         // Both streams write to one FileOutputStream without autoflush, so output can stay
         // buffered until it is flushed.
         System.setOut( new PrintStream(fos) );
         System.setErr( new PrintStream(fos) );
         outputToFile = true;
    }

    /** sets/clears instruction tracing in the runtime.  set true
      * to enable, false to disable. */
    public synchronized static void traceInstructions( boolean onof )
    {
        traceInstructions = onof;

        // this sets it in the runtime regardless of its current value
        ; // Runtime.traceInstructions(traceInstructions) is gone from the JDK (it did nothing)
    }

    public synchronized static boolean traceInstructionsOn()
    {
        return traceInstructions;
    }

    /** sets/clears method call tracing in the runtime.  set true
      * to enable, false to disable. */
    public synchronized static void traceMethods( boolean onof )
    {
        traceMethods = onof;

        // this sets it in the runtime regardless of its current value
        ; // Runtime.traceMethodCalls(traceMethods) is gone from the JDK (it did nothing)
    }

    public synchronized static boolean traceMethodsOn()
    {
        return traceMethods;
    }

    /** turns off the enabled kinds of tracing in the runtime.  does not
        change the current instruction tracing or method tracing flags. */
    public synchronized static void traceOff()
    {
        // Only the runtime tracing is switched off. The flags keep their values so that traceOn
        // can restore the same kinds.
        if ( traceInstructions ==  true )
        {
            ; // Runtime.traceInstructions(false) is gone from the JDK (it did nothing)
        }

        if ( traceMethods == true )
        {
            ; // Runtime.traceMethodCalls(false) is gone from the JDK (it did nothing)
        }
    }

    public synchronized static void traceOn()
    {
        // Re-enables only the kinds whose flag is set. The flags themselves are not changed.
        if ( traceInstructions ==  true )
        {
            ; // Runtime.traceInstructions(true) is gone from the JDK (it did nothing)
        }

        if ( traceMethods == true )
        {
            ; // Runtime.traceMethodCalls(true) is gone from the JDK (it did nothing)
        }
    }

    /** writes debug properties to specified file */
    public synchronized static void writeDebugProperties( String filename )
    {
        try
        {
            Properties props = new Properties();

            // These keys match the ones readDebugProperties reads, so a written file restores the
            // same flags.
            props.put("debug",        new Boolean(debug).toString()        );
            props.put("assert",       new Boolean(assert_).toString()       );
            props.put("exitOnAssert", new Boolean(exitOnAssert).toString() );
            props.put("threads",      new Boolean(threads).toString()     );
            props.put("quiet",        new Boolean(quiet).toString()        );
            props.put("traceInstructions", new Boolean(traceInstructions).toString() );
            props.put("traceMethods",      new Boolean(traceMethods).toString() );

            FileOutputStream fos = new FileOutputStream( filename );
            // Properties.save does not report write errors. Only opening or closing the file can
            // raise the IOException caught below.
            props.save( fos, "Debug properties" );
            fos.close();
        }
        catch ( IOException ex ) { /* ignore */ }
    }

}
