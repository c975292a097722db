package com.syrorio.fw.license;

import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.util.HashMap;
import java.util.Map;

/**
 * The license manager the framework runs with (EboBaseFactory in server mode, the portal's admin
 * tabs). It is given the config's <code>license.string</code> and <code>license.version</code>
 * and hands out licenses only for a license string it has verified.
 * <p>
 * No license string can be verified here: the key and format that would prove one genuine are
 * not part of this code. Every string is refused with EboInvalidLicenseException, no license is
 * handed out, and the subsystems the license covers (EbiLicenseManager.subSystems_meta) are not
 * licensed. In client mode the factory does not ask.
 */
public class EboRuntimeLicenseManager implements EbiLicenseManager
{
    private static final String g_bdlid = EboLicenseExceptionRsrc.BUNDLE_ID;

    /**
     * Created lazily under the class lock in getInstance, so all callers share one counter and one
     * checked map.
     */
    private static EboRuntimeLicenseManager s_instance;

    /** Checked packages: Boolean.TRUE licensed, Boolean.FALSE not. */
    private final Map m_checked = new HashMap();

    /**
     * Becomes true only in setLicense(EboLicenseInfo), which runs only after getInfoObject
     * returns. Because getInfoObject always throws, this stays false, and a second successful
     * setLicense would throw ERR_LICENSE_INITIALIZED.
     */
    private boolean m_initialized = false;

    private int m_max = 0;

    /**
     * Kept within 0..m_max: getLicense takes one, and putLicense gives one back but never above
     * m_max.
     */
    private int m_available = 0;

    private int m_subSystems = 0;

    public static synchronized EboRuntimeLicenseManager getInstance()
    {
        if ( s_instance == null )
            s_instance = new EboRuntimeLicenseManager();
        return s_instance;
    }

    public String getManagerName()
    {
        return "EboRuntimeLicenseManager";
    }

    public synchronized int isLicensed( String id )
    {
        Boolean b = (Boolean) m_checked.get( id );
        // Three states: -1 means never checked, 1 means licensed, 0 means checked and refused.
        return ( b == null ) ? -1 : ( b.booleanValue() ? 1 : 0 );
    }

    public synchronized void setLicensedChecked( String id, boolean status )
    {
        m_checked.put( id, Boolean.valueOf( status ) );
    }

    public synchronized EbiLicense getLicense() throws EboOutOfLicenseException
    {
        // While uninitialized, m_max is 0, so every request fails with "maximum 0".
        if ( !m_initialized || m_available <= 0 )
            throw new EboOutOfLicenseException( m_max );
        m_available--;
        return new EboLicenseSingleUser( this, m_subSystems );
    }

    public void setLicense( String licstring, String type ) throws EboInvalidLicenseException
    {
        // The type argument is not used.
        setLicense( getInfoObject( licstring ) );
    }

    public void setLicense( int maxUsers, String licstring ) throws EboInvalidLicenseException
    {
        // The string is checked before the count, so a bad string is reported even when maxUsers
        // is also invalid.
        EboLicenseInfo info = getInfoObject( licstring );
        if ( maxUsers <= 0 )
            throw invalid( EboLicenseExceptionRsrc.ERR_INVALID_COUNT, Integer.toString( maxUsers ), licstring );
        setLicense( info );
    }

    private synchronized void setLicense( EboLicenseInfo info ) throws EboInvalidLicenseException
    {
        if ( m_initialized )
            throw invalid( EboLicenseExceptionRsrc.ERR_LICENSE_INITIALIZED, null, null );
        m_subSystems = info.getSubSystem();
        m_max = m_available = info.getNumUser();
        m_initialized = true;
    }

    public synchronized void putLicense( EbiLicense license )
    {
        // The argument is not examined. Extra returns are dropped once m_available reaches m_max.
        if ( m_initialized && m_available < m_max )
            m_available++;
    }

    public synchronized int getAvailable()
    {
        return m_available;
    }

    public synchronized int getMax()
    {
        return m_max;
    }

    public synchronized boolean isInitialized()
    {
        return m_initialized;
    }

    public String getParsedLicenseInfo( String licstring )
    {
        try
        {
            EboLicenseInfo info = getInfoObject( licstring );
            return "type " + info.getType() + ", version " + info.getVersion() + ", users " + info.getNumUser();
        }
        catch ( EboInvalidLicenseException e )
        {
            // Never throws. A refusal comes back as message text in place of the parsed info.
            return e.getLocalizedMessage();
        }
    }

    /**
     * Refuses every string: an empty one for its length, any other because it cannot be
     * verified.
     */
    public EboLicenseInfo getInfoObject( String licstring ) throws EboInvalidLicenseException
    {
        if ( licstring == null || licstring.trim().length() == 0 )
            throw invalid( EboLicenseExceptionRsrc.ERR_INVALID_LICENSE_LENGTH, "\"\"", null );
        throw invalid( EboLicenseExceptionRsrc.ERR_LICENSE_ENCRYPTION, "no key to verify it", licstring );
    }

    private static EboInvalidLicenseException invalid( String msgId, String p1, String p2 )
    {
        return new EboInvalidLicenseException( null, EboRsrcBundleMgr.getResourceBundleManager(), g_bdlid, msgId, p1, p2 );
    }
}
