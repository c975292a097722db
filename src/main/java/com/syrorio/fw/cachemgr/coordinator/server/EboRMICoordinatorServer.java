package com.syrorio.fw.cachemgr.coordinator.server;

import com.syrorio.fw.cachemgr.coordinator.api.EbiServiceSubject;
import com.syrorio.fw.timer.EboTimerFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.io.File;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * The cache coordinator server: creates an RMI registry on its port, binds the cache
 * coordinator there under "EboCacheCoordinator/exteNdDirectorCacheCoordinator" (the name the
 * caches' EboCacheCallback looks up at rmi://&lt;Host&gt;:&lt;Port&gt;), and checks the registered
 * clients periodically, dropping those no longer reachable.
 * <pre>
 * java com.syrorio.fw.cachemgr.coordinator.server.EboRMICoordinatorServer [-?] [-i seconds] [-p propfile] [-l level]
 * </pre>
 * The properties file is XML with the elements ccPort, ccWatcherInterval (seconds), ccVersion
 * and ccLoggingLevel; -i and -l override it. The port defaults to 5555, the interval to 60
 * seconds, the logging level to 3.
 */
public class EboRMICoordinatorServer implements EbiServiceSubject
{
    /**
     * The name remote callers look up. Changing it breaks every lookup that uses the old name.
     */
    public static final String BIND_NAME = "EboCacheCoordinator/exteNdDirectorCacheCoordinator";

    private static final String g_msg_bdlid = EboCoordinatorMsgRsrc.BUNDLE_ID;

    /** The client watcher's timer thread; it starts when created. */
    private EboTimerFactory m_timerFactory;

    private Registry m_registry;

    private EboCacheCoordinator m_coordinator;

    private int m_port = 5555;

    /**
     * In seconds. start multiplies it by 1000 for the watcher.
     */
    private long m_interval = 60;

    private int m_loggingLevel = 3;

    private String m_version = "";

    /**
     * Synchronized so the watcher and shutdown use one factory. shutdown stops it only if it was
     * ever created.
     */
    public synchronized EboTimerFactory getTimerFactory()
    {
        if ( m_timerFactory == null )
            m_timerFactory = new EboTimerFactory();
        return m_timerFactory;
    }

    public int getPort()
    {
        return m_port;
    }

    /**
     * Creates the registry, binds the coordinator and starts the client watcher.
     */
    public void start() throws Exception
    {
        // export with dynamic proxies: the pregenerated EboCacheCoordinator_Stub carries method
        // hashes the coordinator's methods no longer have
        System.setProperty( "java.rmi.server.ignoreStubClasses", "true" );
        msg( EboCoordinatorMsgRsrc.MSG_RMI_CACHE_COORDINATOR_PORT, Integer.toString( m_port ), null );
        // Starts a registry inside this VM. It throws a RemoteException if the port cannot be
        // exported.
        m_registry = LocateRegistry.createRegistry( m_port );
        msg( EboCoordinatorMsgRsrc.MSG_RMI_CACHE_COORDINATOR_REGISTRY, null, null );
        // Used only in messages. Binding goes through m_registry directly.
        String uri = "rmi://localhost:" + m_port + "/" + BIND_NAME;
        msg( EboCoordinatorMsgRsrc.MSG_CACHE_COORDINATOR_SERVICE_URI, uri, null );
        msg( EboCoordinatorMsgRsrc.MSG_START_BIND_CACHE_COORD_SERVICE, null, null );
        // The coordinator is exported while it is constructed, before rebind. rebind replaces any
        // object already bound under the name.
        m_coordinator = new EboCacheCoordinator( this, m_loggingLevel );
        m_registry.rebind( BIND_NAME, m_coordinator );
        msg( EboCoordinatorMsgRsrc.MSG_BOUND_CACHE_COORD_SERVICE, null, null );
        msg( EboCoordinatorMsgRsrc.MSG_START_CLIENT_WATCHER_THREAD, Long.toString( m_interval ), null );
        msg( EboCoordinatorMsgRsrc.MSG_CLIENT_WATCHER_THREAD_EXPLAIN, null, null );
        new EboCallbackMgr( this, m_coordinator, m_interval * 1000L, m_loggingLevel );
        msg( EboCoordinatorMsgRsrc.MSG_CLIENT_WATCHER_THREAD_RUNNING, null, null );
        msg( EboCoordinatorMsgRsrc.MSG_CACHE_COORD_SERVER_STARTUP, m_version, uri );
    }

    /**
     * Unbinds the coordinator, closes the registry and stops the watcher.
     */
    public void shutdown()
    {
        msg( EboCoordinatorMsgRsrc.MSG_START_SHUTDOWN, null, null );
        try
        {
            // An exception here skips the rest of the block, including the coordinator unexport,
            // but the timer below is still stopped.
            if ( m_registry != null )
            {
                m_registry.unbind( BIND_NAME );
                // With force set to true, the registry is unexported even while calls are in
                // progress.
                UnicastRemoteObject.unexportObject( m_registry, true );
            }
            if ( m_coordinator != null )
                UnicastRemoteObject.unexportObject( m_coordinator, true );
        }
        catch ( Exception e )
        {
            System.out.println( e );
        }
        if ( m_timerFactory != null )
            m_timerFactory.stopTimerManager();
        msg( EboCoordinatorMsgRsrc.MSG_COMPLETE_SHUTDOWN, null, null );
    }

    /**
     * Reads the command line (and the properties file it names); false if usage was asked for or
     * an argument is wrong.
     */
    public boolean parseArgs( String[] args ) throws Exception
    {
        String interval = null;
        String level = null;
        // -p is read at its position in the arguments. -i and -l are applied after the loop, so
        // they override the file in any order; "-i 30 -p f.xml" uses 30. An unknown argument or a
        // flag without a value returns false.
        for ( int i = 0; i < args.length; i++ )
        {
            if ( "-i".equals( args[i] ) && i + 1 < args.length )
                interval = args[++i];
            else if ( "-l".equals( args[i] ) && i + 1 < args.length )
                level = args[++i];
            else if ( "-p".equals( args[i] ) && i + 1 < args.length )
                readProps( new File( args[++i] ) );
            else
                return false;
        }
        if ( interval != null )
            m_interval = Long.parseLong( interval );
        if ( level != null )
            m_loggingLevel = Integer.parseInt( level );
        return true;
    }

    private void readProps( File file ) throws Exception
    {
        msg( EboCoordinatorMsgRsrc.MSG_READING_PROPS_FILE, null, null );
        // Parse and I/O errors propagate out of parseArgs.
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse( file );
        String v;
        if ( ( v = prop( doc, "ccPort" ) ) != null )
            m_port = Integer.parseInt( v );
        if ( ( v = prop( doc, "ccWatcherInterval" ) ) != null )
            m_interval = Long.parseLong( v );
        if ( ( v = prop( doc, "ccVersion" ) ) != null )
            m_version = v;
        if ( ( v = prop( doc, "ccLoggingLevel" ) ) != null )
            m_loggingLevel = Integer.parseInt( v );
        msg( EboCoordinatorMsgRsrc.MSG_PROP_CC_PORT, Integer.toString( m_port ), null );
        msg( EboCoordinatorMsgRsrc.MSG_PROP_CC_WATCHER_INTERVAL, Long.toString( m_interval ), null );
        msg( EboCoordinatorMsgRsrc.MSG_PROP_CC_VERSION, m_version, null );
        msg( EboCoordinatorMsgRsrc.MSG_PROP_CC_LOGGING_LEVEL, Integer.toString( m_loggingLevel ), null );
    }

    private static String prop( Document doc, String name )
    {
        NodeList nl = doc.getElementsByTagName( name );
        // Takes the first matching element anywhere in the document, trimmed. If the element is
        // missing, the default stays. An empty numeric element makes the parse above throw
        // NumberFormatException.
        return ( nl.getLength() == 0 ) ? null : nl.item( 0 ).getTextContent().trim();
    }

    private static void msg( String key, String arg1, String arg2 )
    {
        System.out.println( EboRsrcBundleMgr.getResourceBundleManager().buildMessage( g_msg_bdlid, key, arg1, arg2 ) );
    }

    public static void main( String[] args ) throws Exception
    {
        EboRMICoordinatorServer server = new EboRMICoordinatorServer();
        if ( !server.parseArgs( args ) )
        {
            // Prints the usage text, which is message keys 21 to 25 of the bundle.
            for ( int i = 21; i <= 25; i++ )
                msg( Integer.toString( i ), null, null );
            System.exit( exitFailure );
        }
        server.start();
    }
}
