/*
 * Each test boots the factory afresh from its configuration: reset destroys the factory and
 * restores client mode after every test, so the next getConfig boots again. The tests cover the
 * config service, contexts, the JDBC query, a cache manager and holder round trip, the loader's
 * list of auto-started services, and the refusal of licensed services in server mode.
 */
package com.syrorio.fw.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.syrorio.fw.api.EbiCacheEntry;
import com.syrorio.fw.api.EbiCacheManager;
import com.syrorio.fw.api.EbiConfig;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiSrvLifetimeCacheHolder;
import com.syrorio.fw.exception.EboFactoryException;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;

/**
 * The factory boots from FrameworkService-conf (subsystems.xml, config.xml, services.xml) and
 * hands out its services: in client mode (where tests begin, behind the license check) and, in
 * server mode, refuses the licensed framework services since no license string verifies.
 */
public class EboFactoryBootTest
{
    @After
    public void reset()
    {
        EboFactory.destroy();
        // Client mode is static factory state; without restoring it, the server-mode test would
        // leave later tests unable to get the cache manager.
        EboBaseFactory.setClientMode( true );
    }

    @Test
    public void clientModeBootHandsOutTheConfiguredServices() throws Exception
    {
        EboBaseFactory.setClientMode( true );
        EbiConfig config = EboFactory.getConfig();
        assertEquals( "FrameworkService 5.0", config.getProperty( "FrameworkService.version" ) );
        config.setProperty( "EboFactoryBootTest.key", "v" );
        assertEquals( "v", EboFactory.getConfig().getProperty( "EboFactoryBootTest.key" ) );
        // The default -1 is returned only when the property is absent, so this also shows that
        // config.xml was read.
        assertEquals( 4194304L, config.getLongProperty( "ContentCache.Memory.maxSize", -1 ) );

        EbiContext ctx = EboFactory.createEbiContext();
        assertNotNull( ctx );
        assertNotNull( EboFactory.getJdbcQuery( "com.syrorio.fw.api.EbiJdbcQuery" ) );

        EbiCacheManager cm = EboFactory.getCacheManager();
        // The cache manager is a single instance whether it is fetched by its own getter or by
        // interface name through getManager.
        assertSame( cm, EboFactory.getManager( "com.syrorio.fw.api.EbiCacheManager" ) );
        EbiSrvLifetimeCacheHolder holder = EboFactory.getServerLifetimeCacheHolder( "boot-test" );
        holder.putObjectInCache( "k", "v" );
        assertEquals( "v", holder.getObjectInCache( "k" ) );
        byte[] data = "content".getBytes();
        // Seven bytes of content are stored with their length passed explicitly, alongside the
        // object stored under "k".
        holder.putValueInCache( "m", 1, data.length, new ByteArrayInputStream( data ) );
        EbiCacheEntry e = holder.getValueInCache( "m" );
        assertNotNull( e );
        // The invalidation names the entry by key and by the holder's identifier, which is how the
        // manager finds the holder's entry.
        cm.invalidateCachedContent( "m", holder.getIdentifier(), 0 );
        assertTrue( !holder.containsContent( "m" ) );
    }

    @Test
    public void aServiceWithoutStartupIsNotStartedAutomatically()
    {
        EboBaseFactory.setClientMode( true );
        // Only test.First has a startup element; test.Second has none and must not be queued for
        // automatic start.
        String xml = "<services>"
            + "<service><interface>test.First</interface><impl-class>java.lang.Object</impl-class><max-instances>1</max-instances><startup>A</startup></service>"
            + "<service><interface>test.Second</interface><impl-class>java.lang.Object</impl-class></service>"
            + "</services>";
        ArrayList autos = new ArrayList();
        // The loader parses the services XML from the stream and adds each service that is to be
        // started automatically to the list it is given, so a size of 1 means only test.First.
        new EboFactoryLoader().load( autos, EboBaseFactory.getSingleton(), new ByteArrayInputStream( xml.getBytes() ) );
        assertEquals( 1, autos.size() );
    }

    @Test
    public void serverModeRefusesTheUnlicensedFrameworkServices()
    {
        // Server mode is set before the first getConfig after reset, so the boot itself runs in
        // server mode.
        EboBaseFactory.setClientMode( false );
        // the config service is set up without a license check; the boot itself runs
        assertNotNull( EboFactory.getConfig() );
        try
        {
            EboFactory.getCacheManager();
            fail( "a framework service was handed out without a license" );
        }
        catch ( EboFactoryException expected )
        {
        }
    }
}
