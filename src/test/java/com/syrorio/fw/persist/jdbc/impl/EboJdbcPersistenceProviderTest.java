/*
 * Runs the JDBC persistence provider against the DirectoryService tables, using one element type
 * for provider, meta and element lookups. One test creates a user, finds it with a metadata query
 * and removes it. Another test finds a user through a left outer join on two column pairs. Batch
 * store writes only the element that changed. The user-service accessor builds a memento from a
 * meta whose element load is overridden. Each database test loads the three directory tables
 * itself before creating its users.
 */
package com.syrorio.fw.persist.jdbc.impl;

import static org.junit.Assert.*;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.directory.TestDatabase;
import com.syrorio.fw.directory.persist.api.EbiAuthUserInfo;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.fw.persist.impl.EboKey;
import com.syrorio.fw.persist.jdbc.api.EbiJdbcMetaDataQuery;
import com.syrorio.fw.persist.jdbc.impl.mysql.EboJdbcMySqlQuery;
import com.syrorio.fw.persist.userservice.impl.EboUsvcDataAccessor;
import com.syrorio.fw.util.EboSqlHelper;
import com.syrorio.portal.persist.userservice.impl.EboGroupPageInfoMeta;
import java.util.Arrays;
import java.util.Collection;
import org.junit.Test;

/**
 * The framework's JDBC persistence on MariaDB: a directory user (AUTHUSERS, persisted through the
 * generic JDBC provider that DirectoryService-conf names) is stored, found through the factory's
 * named metadata query (whose inner query is the MySQL variant on this database) and removed.
 */
public class EboJdbcPersistenceProviderTest
{
    /**
     * One key serves three factory lookups: the persistence provider, the element meta and new
     * elements.
     */
    static final String TYPE = "com.syrorio.fw.directory.persist.api.EbiAuthUserInfo";

    @Test
    public void storeFindAndRemove() throws Exception
    {
        TestDatabase.load("DirectoryService", "AUTHGROUPBINDINGS", "AUTHGROUPS", "AUTHUSERS");
        EbiPersistenceProvider pp = EboFactory.getPersistenceProvider(TYPE);
        assertTrue(pp instanceof EboJdbcPersistenceProvider);
        EbiElementMeta meta = EboFactory.getElementMeta(TYPE);

        EbiAuthUserInfo user = (EbiAuthUserInfo)EboFactory.getElement(TYPE);
        ((EbiFrameworkElement)user).resetReadOnly();
        user.setUserID("persisted");
        user.setUserPassword("Pw1");
        // The UUID set here is the value compared after the round trip, so it identifies the
        // stored row.
        user.setUserUUID();
        // create returns the number of rows written; one user gives 1.
        assertEquals(1, pp.create(user));

        EbiJdbcMetaDataQuery q = EboFactory.getJdbcMetaDataQuery("com.syrorio.fw.api.EbiJdbcMetaDataQuery");
        // Reads the package-visible m_query field to check that the inner query is the MySQL
        // variant on this database.
        assertTrue(((EboJdbcMetaDataQuery)q).m_query instanceof EboJdbcMySqlQuery);
        q.addElementType(TYPE, meta);
        q.setPrimaryTable("AUTHUSERS");
        // Selects every property of the type; the count comes from the meta's property list.
        q.selectAll(TYPE, meta.getPropertyMeta().length);
        // Restricts the result to the one user with this USERID, so exactly one element is
        // expected.
        q.setWhere(q.whereColumnOp("USERID", "persisted", 0, false));
        Collection found = pp.find(q);
        assertEquals(1, found.size());
        EbiAuthUserInfo back = (EbiAuthUserInfo)found.iterator().next();
        assertEquals(user.getUserUUID(), back.getUserUUID());

        EbiKey key = new EboKey();
        // The key column is table-qualified, as AUTHUSERS.USERID, not the bare column name.
        key.setKeyValue("AUTHUSERS.USERID", "persisted");
        assertEquals(1, pp.remove(TYPE, meta, key));
        // After a successful remove, load returns null rather than throwing.
        assertNull(pp.load(TYPE, meta, key));
    }

    @Test
    public void findThroughJoinOnTwoColumnPairs() throws Exception
    {
        TestDatabase.load("DirectoryService", "AUTHGROUPBINDINGS", "AUTHGROUPS", "AUTHUSERS");
        EbiPersistenceProvider pp = EboFactory.getPersistenceProvider(TYPE);
        EbiElementMeta meta = EboFactory.getElementMeta(TYPE);
        EbiAuthUserInfo user = (EbiAuthUserInfo)EboFactory.getElement(TYPE);
        ((EbiFrameworkElement)user).resetReadOnly();
        user.setUserID("joined");
        user.setUserPassword("Pw1");
        user.setUserUUID();
        assertEquals(1, pp.create(user));

        EbiJdbcMetaDataQuery q = EboFactory.getJdbcMetaDataQuery("com.syrorio.fw.api.EbiJdbcMetaDataQuery");
        q.addElementType(TYPE, meta);
        q.setPrimaryTable("AUTHUSERS");
        // Both pairs join AUTHUSERS.IID, one to SOURCEIID and one to GROUPIID. Because the join is
        // left outer, the new user, which has no bindings, still comes back as one row.
        q.addJoin(EboSqlHelper.JOIN_LEFT_OUTER, "AUTHGROUPBINDINGS",
            new String[] { "AUTHUSERS.IID", "AUTHUSERS.IID" }, new String[] { "AUTHGROUPBINDINGS.SOURCEIID", "AUTHGROUPBINDINGS.GROUPIID" });
        q.selectAll(TYPE, meta.getPropertyMeta().length);
        q.setWhere(q.whereColumnOp("USERID", "joined", 0, false));
        Collection found = pp.find(q);
        assertEquals(1, found.size());
        assertEquals(user.getUserUUID(), ((EbiAuthUserInfo)found.iterator().next()).getUserUUID());
    }

    @Test
    public void batchStoreSkipsUnmodifiedElement() throws Exception
    {
        TestDatabase.load("DirectoryService", "AUTHGROUPBINDINGS", "AUTHGROUPS", "AUTHUSERS");
        EbiPersistenceProvider pp = EboFactory.getPersistenceProvider(TYPE);
        EbiElementMeta meta = EboFactory.getElementMeta(TYPE);
        // Two users are created, then reloaded so that store works on elements read back from the
        // table.
        EbiFrameworkElement[] users = new EbiFrameworkElement[2];
        for (int i = 0; i < 2; i++)
        {
            EbiAuthUserInfo user = (EbiAuthUserInfo)EboFactory.getElement(TYPE);
            ((EbiFrameworkElement)user).resetReadOnly();
            user.setUserID("batch" + i);
            user.setUserPassword("Pw1");
            user.setUserUUID();
            assertEquals(1, pp.create(user));
            users[i] = pp.load(TYPE, meta, new EboKey("AUTHUSERS.USERID", "batch" + i));
            // Loaded elements are reset like new ones before they may be changed and stored.
            users[i].resetReadOnly();
        }
        ((EbiAuthUserInfo)users[1]).setUserPassword("Pw2");
        // store returns the count of elements written. Skipping the unmodified first user leaves
        // 1.
        assertEquals(1, pp.store(Arrays.asList(users)));
        EbiAuthUserInfo back = (EbiAuthUserInfo)pp.load(TYPE, meta, new EboKey("AUTHUSERS.USERID", "batch1"));
        // Checks the new password against what was stored, not the element in memory.
        assertTrue(back.validateUserPassword("Pw2"));
    }

    @Test
    public void userServiceLoadWithoutXmlDocumentKeepsKeyAndElement() throws Exception
    {
        // a group page meta that parses the XML document of a group preference not yet written
        final EbiFrameworkElement pref = (EbiFrameworkElement)EboFactory.getElement("com.syrorio.fw.api.EbiGroupPreferenceInfo");
        // The anonymous meta forces XML parsing on and hands back the prepared preference element
        // for any key, so no preference row is needed.
        EbiElementMeta meta = new EboGroupPageInfoMeta()
        {
            public boolean parseXML() { return true; }
            public EbiFrameworkElement loadUserServiceElement(EbiContext context, EbiKey key) { return pref; }
        };
        EbiElementMemento loaded = new EboUsvcDataAccessor().load(
            EboFactory.createEbiContext(), "GroupPage", meta, new EboKey("PortalID", "main"));
        assertEquals("main", loaded.getProperty("PortalID"));
        // assertSame requires the very element returned by loadUserServiceElement, not a copy.
        assertSame(pref, loaded.getProperty("USERSERVICE_ELEMENT"));
    }
}
