package com.syrorio.fw.directory;

import com.syrorio.fw.util.EboDataLoadInvoker;
import com.syrorio.fw.util.EboDataSchemaHelper;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.Statement;
import javax.sql.DataSource;

/**
 * Makes a subsystem's tables in the test database from the MySQL schema and DataLoad.xml it ships,
 * with the framework's own schema helper (the step the server runs at boot), after dropping the
 * given tables. The data source is bound in the test naming service under the configured name.
 */
public class TestDatabase
{
    /**
     * Drops the given tables in the order given, then creates the subsystem's schema, so every
     * call starts from freshly made tables.
     */
    public static DataSource load(String subsystem, String... tables) throws Exception
    {
        // The data source is bound under the name the framework reads from config, so the
        // framework's own lookups find it.
        String jndi = com.syrorio.fw.factory.EboFactory.getConfig().getProperty("com.syrorio.fw.datasource.jndi-name");
        DataSource ds = TestNaming.install(jndi);
        ClassLoader cl = TestDatabase.class.getClassLoader();
        try (Connection c = ds.getConnection())
        {
            try (Statement s = c.createStatement())
            {
                for (String t : tables) s.execute("DROP TABLE IF EXISTS " + t);
            }
            String base = subsystem + "-conf/database/";
            EboDataSchemaHelper.createSchema(cl.getResourceAsStream(base + "MySQL_schema.sql"), c);
            // DataLoad.xml is optional; a subsystem that ships none gets empty tables.
            InputStream data = cl.getResourceAsStream(base + "DataLoad.xml");
            if (data != null)
                EboDataSchemaHelper.loadData(data, new EboDataLoadInvoker("mysql", c, cl, base));
        }
        return ds;
    }
}
