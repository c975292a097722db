/*
 * Declares one named log with a numeric level, a set of providers keyed by name, and format
 * settings for the date, time, sequence and field separator. There is one writing call per level,
 * plus logString for an explicit level. The isX tests let callers check a level before building a
 * costly message.
 */
package com.syrorio.fw.api;

import com.syrorio.fw.exception.EboDataException;
import com.syrorio.fw.log.EboAbstractLoggingProvider;

import java.util.Date;
import java.util.Vector;

/**
 * A single named "logical" log. Messages go out through the log's providers when the log's level
 * lets them: levels rise with verbosity, 1 critical, 2 error, 3 warning, 4 info, 5 trace.
 *
 * @see com.syrorio.fw.log.EboLog
 * @see com.syrorio.fw.log.EboLogFactory
 */
public interface EbiLog
{
    public void audit( String logString );

    public void criticalError( String logString );

    /**
     * Each Throwable form sits next to its String form, so an exception can be logged without
     * turning it into text first.
     */
    public void criticalError( Throwable throwable );

    public void error( String logString );

    public void error( Throwable throwable );

    public void warning( String logString );

    public void info( String logString );

    public void trace( String logString );

    public int getLoggingLevel();

    /**
     * A level can be refused with a data exception.
     */
    public void setLoggingLevel( int loggingLevel ) throws EboDataException;

    public Vector getLoggingProviders();

    public EboAbstractLoggingProvider getLoggingProvider( String provider );

    /**
     * Returns the provider it added, typed as the abstract provider class.
     */
    public EboAbstractLoggingProvider addLoggingProvider( String provider );

    public void removeLoggingProvider( String provider );

    public void removeAllLoggingProviders();

    /**
     * Takes the level as a number on the same scale as getLoggingLevel.
     */
    public void logString( String logString, int logLevel );

    public String getLogFieldSeparator();

    public void setLogFieldSeparator( String newLogFieldSeparator );

    public void setLogFileTemplate( String logFileTemplate );

    public String getLogFileTemplate();

    /**
     * The date, time and sequence switches are strings, not booleans.
     */
    public void setAddLogDateInfo( String addLogDateInfo );

    public String getAddLogDateInfo();

    public void setLogDateFormatMask( String logDateFormatMask );

    public String getLogDateFormatMask();

    public void setAddLogTimeInfo( String addLogTimeInfo );

    public String getAddLogTimeInfo();

    public void setLogTimeFormatMask( String logTimeFormatMask );

    public String getLogTimeFormatMask();

    public void setAddLogSequenceInfo( String addLogSequenceInfo );

    public String getAddLogSequenceInfo();

    public String getName();

    public boolean isOpen();

    /**
     * Gives the general form of the check that isCritical through isTrace make for fixed levels.
     */
    public boolean isLevel( int level );

    public boolean isCritical();

    public boolean isError();

    public boolean isWarning();

    public boolean isInfo();

    public boolean isTrace();

    public Date getDateOpened();

    public void logStackTrace( String msg, Throwable t );

    public void logStackTrace( Throwable t );

    /**
     * Takes a command string and returns text.
     */
    public String usage( String usageCmd );
}
