package com.syrorio.fw.server.j2ee.realm;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.directory.core.EboRealmHelper;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboStringMisc;

import java.util.Map;

/**
 * This class defines a base class that extends the J2EE realms.
 */
public abstract class EboJ2eeRealm 
{   
	/** This field defines the log object. */
	protected EbiLog m_log = null;
	
	/** This field defines the value of chars not allowed in a userID */
	protected String              m_badUserIdChars = "/\\";
	
	public boolean isValidUserID(String i_userid)  
	{
        // A user ID is checked against the characters returned by getBadUserIdChars(), so
        // subclasses that override that method change validation here as well.
        return EboRealmHelper.isValidUserID(getBadUserIdChars(), i_userid);
	} 

    protected String getBadUserIdChars()
	{
		return m_badUserIdChars;
	}
    /**
     * This function is used to log exceptions at a severity level of <b>Error</b>.
     * 
     * @param e The Exception
     */
    protected void logException( Throwable e ) {
        logException( e, 2 );

    }
    
	/**
     * This function is used to log exceptions.
     * 
     * @param e The Exception
     * @param severity The severity level at which to log the exception 
     *                 (1 critical, 2 error, 3 warning, 4 info, 5 trace)
     */
    protected void logException( Throwable e, int severity ) {
        // Severity values outside 1 to 5 fall through to the default case, and nothing is logged
        // for them.
        switch( severity ) {
        case 1: 
            if( m_log.isCritical())
                m_log.criticalError( e.toString() );
            break;
        case 2:
            if( m_log.isError() )
                m_log.error( e.toString() );
            break;
        case 3:
            if( m_log.isWarning() )
                m_log.warning( e.toString() );
            break;
        case 4:
            if( m_log.isInfo())
                m_log.info( e.toString() );
            break;
        case 5:
            if( m_log.isTrace() )
                m_log.trace( e.toString() );
            break;
        default:
            break;
        }
    }	
	
	public boolean isDynamicGroupSupported() {
		return false;
	}
	
	public EboJ2eeRealm() {
        m_log = EboLogFactory.getLog( EboLogFactory.DIRECTORY );
	}

	/**
	 * The INVALID_USERID_CHARS entry replaces the default "/\\" set, but only when it is
	 * non-empty. A null config or a missing or empty entry keeps the default.
	 */
	public EboJ2eeRealm(Map config) {
		// this() runs first so m_log is set before anything else in the constructor runs.
		this();
		if (config != null) {
			String badUserIdChars = (String)config.get("INVALID_USERID_CHARS");
			if (!EboStringMisc.isEmpty(badUserIdChars))
			{
				m_badUserIdChars = badUserIdChars;
			}
		}
	}
}
