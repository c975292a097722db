/*
 * Runs the SQL data handler against a MariaDB test database. setUp creates DA_ITEMS, lets
 * EboClassSelector pick the handler class and column metadata from the connection, builds one
 * record info from every column, and initializes the handler with a factory over the data source.
 * The first test drives create, find, update, change-log apply, find by keys and delete through
 * that shared handler and info. The second checks a column read through a relation of a table to
 * itself, and tearDown drops both tables.
 */
package com.novell.afw.ds.dataaccess;

import static org.junit.Assert.*;

import com.novell.afw.ds.dataaccess.sql.EbiSqlDataHandler;
import com.novell.afw.ds.dataaccess.sql.EboColumnPathInfo;
import com.novell.afw.ds.dataaccess.sql.EboConnectionTransactionFactory;
import com.novell.afw.ds.dataaccess.sql.EboRelationInfo;
import com.novell.afw.ds.dataaccess.sql.EboSqlChangeLogEntry;
import com.novell.afw.ds.dataaccess.sql.EboSqlColumnInfo;
import com.novell.afw.ds.dataaccess.sql.EboSqlRecordInfo;
import com.novell.afw.ds.dataaccess.sql.EboTableName;
import com.novell.afw.ds.dataaccess.sql.finder.EboSqlEqExpression;
import com.novell.afw.ds.dataaccess.sql.finder.EboSqlFinderHelper;
import com.novell.afw.ds.dataaccess.sql.finder.EboSqlFinderInfo;
import com.novell.afw.ds.dataaccess.sql.helper.EboClassSelector;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mariadb.jdbc.MariaDbDataSource;

/**
 * The data handler of 008 on MariaDB, the way the workflow's database data manager drives it: the
 * handler class and the record definition come from the database's own metadata.
 */
public class EboSqlDataHandlerTest
{
    private static MariaDbDataSource ds;
    private static EbiSqlDataHandler handler;
    private static EboSqlRecordInfo info;

    @BeforeClass
    public static void setUp() throws Exception
    {
        // useMysqlMetadata=true makes the driver's database metadata report MySQL rather than
        // MariaDB as the product; the handler and info helper below are chosen from this
        // connection.
        ds = new MariaDbDataSource("jdbc:mariadb://127.0.0.1:3306/test?user=root&useMysqlMetadata=true");
        try (Connection c = ds.getConnection(); Statement s = c.createStatement())
        {
            // Dropping first lets a run start clean when an earlier run left the table behind.
            s.execute("DROP TABLE IF EXISTS DA_ITEMS");
            s.execute("CREATE TABLE DA_ITEMS (ID INTEGER NOT NULL PRIMARY KEY, NAME VARCHAR(40), QTY INTEGER)");
            // The selector gives a class name, which is loaded and built through its no-argument
            // constructor.
            handler = (EbiSqlDataHandler)Class.forName(EboClassSelector.getSqlHandler(c)).newInstance();
            List cols = EboClassSelector.getInfoHelper(c).getDataFieldInfoList(new EboTableName("DA_ITEMS"));
            List paths = new ArrayList();
            for (Object o : cols)
            {
                EboSqlColumnInfo col = (EboSqlColumnInfo)o;
                // Each column becomes a path named by its lower-cased column name with no
                // relations, so record data keys are "id", "name" and "qty", as item() and the
                // finders use them.
                EboColumnPathInfo p = new EboColumnPathInfo(col.getColumnName().toLowerCase(), Collections.EMPTY_LIST, col);
                // Only the primary key column ID identifies rows and is compared on update; every
                // column may be searched and returned.
                p.setIsIdentityKey(col.getPartOfPrimaryKey());
                p.setUsedForUpdateComparison(col.getPartOfPrimaryKey());
                p.setIsSearchable(true);
                p.setIsResults(true);
                paths.add(p);
            }
            info = new EboSqlRecordInfo(paths);
        }
        // This runs after the setup connection is closed; the handler gets its own connections
        // from the data source through the factory.
        handler.initialize(new EboConnectionTransactionFactory(ds));
    }

    @AfterClass
    public static void tearDown() throws Exception
    {
        // DA_NODES is created only by the second test, so IF EXISTS lets the drop succeed
        // whichever tests ran.
        try (Connection c = ds.getConnection(); Statement s = c.createStatement())
        {
            s.execute("DROP TABLE IF EXISTS DA_ITEMS");
            s.execute("DROP TABLE IF EXISTS DA_NODES");
        }
    }

    private static EboDataRecord item(int id, String name, int qty)
    {
        EboDataRecord r = new EboDataRecord();
        r.initData("id", Integer.valueOf(id));
        r.initData("name", name);
        r.initData("qty", Integer.valueOf(qty));
        return r;
    }

    private static EboSqlFinderInfo finder(List exprs) throws Exception
    {
        EboSqlFinderHelper fh = new EboSqlFinderHelper();
        // The helper is told whether this handler needs the order-by column selected, then selects
        // every path of info by name, so finds return all three fields.
        fh.setSelectOrderByColumn(handler.needToSelectOrderByColumn());
        fh.setSelectNames(namesOf());
        fh.setExpressionList(exprs);
        return fh.getSqlFinderInfo(info);
    }

    private List findByName(String name) throws Exception
    {
        List exprs = new ArrayList();
        exprs.add(new EboSqlEqExpression("name"));
        EboDataRecord criteria = new EboDataRecord();
        criteria.initData("name", name);
        return handler.find(criteria, info, finder(exprs));
    }

    private static List namesOf()
    {
        List l = new ArrayList();
        for (int i = 0; i < info.size(); i++) l.add(info.getColumnPathInfo(i).getXmlElementName());
        return l;
    }

    @Test
    public void createFindUpdateDeleteAndChangeLog() throws Exception
    {
        // Rows 1 bolt/10 and 2 nut/5 are the starting data; the finds below match the name
        // exactly, each giving one row.
        handler.create(item(1, "bolt", 10), info);
        handler.create(item(2, "nut", 5), info);

        List found = findByName("bolt");
        assertEquals(1, found.size());
        EboDataRecord bolt = (EboDataRecord)found.get(0);
        assertEquals(10, ((Number)bolt.getData("qty")).intValue());

        bolt.setData("qty", Integer.valueOf(12));
        // Update finds the row by ID, the only update-comparison column, and writes qty 12, which
        // a fresh find then checks.
        handler.update(bolt, info);
        assertEquals(12, ((Number)((EboDataRecord)findByName("bolt").get(0)).getData("qty")).intValue());

        EboChangeLog log = new EboChangeLog();
        EboDataRecord nut = (EboDataRecord)findByName("nut").get(0);
        // The two entries are applied together; the assertions expect the nut row gone and a
        // washer row with ID 3 present afterwards.
        log.add(new EboSqlChangeLogEntry(3, "DA_ITEMS", handler, nut, info));
        log.add(new EboSqlChangeLogEntry(1, "DA_ITEMS", handler, item(3, "washer", 7), info));
        handler.applyChangeLog(log);
        assertTrue(findByName("nut").isEmpty());
        assertEquals(1, findByName("washer").size());

        List keys = new ArrayList();
        // Rows 1 (bolt) and 3 (washer) remain at this point, so a lookup by those two keys with no
        // extra expressions finds both.
        for (int id : new int[] { 1, 3 })
        {
            EboDataRecord key = new EboDataRecord();
            key.initData("id", Integer.valueOf(id));
            keys.add(key);
        }
        List byKeys = handler.findByKeys(keys, info, finder(new ArrayList()));
        assertEquals(2, byKeys.size());

        // Deletion takes the record just found, whose ID identifies the row; a later find by name
        // then comes back empty.
        handler.delete(Collections.singletonList(findByName("bolt").get(0)), info);
        assertTrue(findByName("bolt").isEmpty());
    }

    @Test
    public void findWithColumnOfParentRowInSameTable() throws Exception
    {
        EboTableName nodes = new EboTableName("DA_NODES");
        List cols;
        try (Connection c = ds.getConnection(); Statement s = c.createStatement())
        {
            s.execute("DROP TABLE IF EXISTS DA_NODES");
            s.execute("CREATE TABLE DA_NODES (ID INTEGER NOT NULL PRIMARY KEY, NAME VARCHAR(40), PARENT INTEGER)");
            s.execute("INSERT INTO DA_NODES VALUES (1, 'root', NULL), (2, 'leaf', 1)");
            cols = EboClassSelector.getInfoHelper(c).getDataFieldInfoList(nodes);
        }
        EboRelationInfo parent = new EboRelationInfo(nodes, nodes);
        parent.add("ID", "PARENT");
        List paths = new ArrayList();
        List names = new ArrayList();
        for (Object o : cols)
        {
            EboSqlColumnInfo col = (EboSqlColumnInfo)o;
            EboColumnPathInfo p = new EboColumnPathInfo(col.getColumnName().toLowerCase(), Collections.EMPTY_LIST, col);
            p.setIsIdentityKey(col.getPartOfPrimaryKey());
            paths.add(p);
            names.add(p.getXmlElementName());
            if (col.getColumnName().equalsIgnoreCase("NAME"))
            {
                // The extra path reuses the NAME column's info but reaches it through the parent
                // relation, giving each row its parent's name under "parentname".
                paths.add(new EboColumnPathInfo("parentname", Collections.singletonList(parent), col));
                names.add("parentname");
            }
        }
        EboSqlRecordInfo nodeInfo = new EboSqlRecordInfo(paths);
        EboSqlFinderHelper fh = new EboSqlFinderHelper();
        fh.setSelectNames(names);
        // An empty criteria record adds no condition, yet the assertions expect only 'leaf':
        // 'root' has a NULL PARENT, so its parent path finds no row.
        List found = handler.find(new EboDataRecord(), nodeInfo, fh.getSqlFinderInfo(nodeInfo));
        assertEquals(1, found.size());
        assertEquals("leaf", ((EboDataRecord)found.get(0)).getData("name"));
        assertEquals("root", ((EboDataRecord)found.get(0)).getData("parentname"));
    }
}
