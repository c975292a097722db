package com.syrorio.fw.api;

import com.syrorio.fw.exception.EboException;

import java.security.Principal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;

import javax.ejb.EJBContext;
import javax.servlet.http.HttpSession;

/**
 * The context passed along every framework call. It holds the request, the response and the
 * session of the caller, temporary values and the whiteboard.
 *
 * @see com.syrorio.fw.core.EboContext
 */
public interface EbiContext
{
    /**
     * The realm name that stands for the overall system realm when no realm is named.
     */
    public static final String DEFAULT_REALM = "DEFAULT_REALM";

    public String getContextName();

    public EbiRequest getEbiRequest();

    public void setEbiRequest( EbiRequest r );

    public EbiResponse getEbiResponse();

    public void setEbiResponse( EbiResponse r );

    public Map getBrowserInfo();

    /**
     * Reading the principal can fail with EboException, and opening a connection with
     * SQLException.
     */
    public Principal getPrincipal() throws EboException;

    public Connection getConnection() throws SQLException;

    public Locale getLocale();

    public boolean hasEbiSession();

    public EbiSession getEbiSession();

    /**
     * This overload takes an EJBContext as well; the no-argument form takes none.
     */
    public EbiSession getEbiSession( EJBContext ejbContext );

    public void setEbiSession( EbiSession s );

    /**
     * Temporary values are keyed by any object, while getValue and setValue below use string keys.
     */
    public void setTemporaryValue( Object name, Object value );

    public Object getTemporaryValue( Object name );

    public Map getTemporaryData();

    public void setEJBContext( EJBContext ctx );

    public EJBContext getEJBContext();

    public EbiWhiteboard getEbiWhiteboard();

    public void setWhiteboard( EbiWhiteboard whiteboard );

    public Object getValue( String key );

    public Object getValue( String key, Object def );

    public void setValue( String key, Object value );

    public void removeAllValues();

    public void removeValue( String key );

    public String[] getValueNames();

    public Enumeration getAttributeNames();

    public HttpSession getSession();

    public boolean isNewSession();

    public boolean hasSession();

    public boolean hasValue( String key );

    /**
     * Both isLog and getLog read the same log flag that setLog writes.
     */
    public boolean isLog();

    public boolean getLog();

    public void setLog( boolean newLog );

    /**
     * The exception is held as a string, not as a Throwable.
     */
    public String getException();

    public void setException( String e );

    /**
     * Copies this context's state into the target and returns it.
     */
    public EbiContext cloneCopy( EbiContext target );
}
