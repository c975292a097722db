/*
 * Stand-in for the designer workbench's database helpers, which are not in the tree and that no
 * registry serves. Plain stand-in: only the members that the plug-ins call, over plain JDBC.
 */
package com.syrorio.ide.base.jdbc;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AgoJDBCHelper {
    /** What a database's metadata tells of its catalogs, schemas and tables. */
    public static class DatabaseInfo {
        public String m_catalogTerm;
        public String m_schemaTerm;
        private final DatabaseMetaData md;

        public DatabaseInfo(DatabaseMetaData md) throws SQLException {
            this.md = md;
            m_catalogTerm = md.getCatalogTerm();
            m_schemaTerm = md.getSchemaTerm();
        }

        public boolean hasCatalogs() { return getCatalogNames().length > 0; }

        public boolean hasSchemas() { return getSchemaNames().length > 0; }

        public String[] getCatalogNames() {
            try { return names(md.getCatalogs(), 1); } catch (SQLException e) { throw new RuntimeException(e); }
        }

        public String[] getSchemaNames() { return getSchemaNames(null); }

        public String[] getSchemaNames(String catalog) {
            try { return names(md.getSchemas(catalog, null), 1); } catch (SQLException e) { throw new RuntimeException(e); }
        }

        public String[] getTableNames(String schema) {
            try { return names(md.getTables(null, schema, "%", new String[] { "TABLE", "VIEW" }), 3); } catch (SQLException e) { throw new RuntimeException(e); }
        }

        public String[] getAllTableNames() { return getTableNames(null); }

        private static String[] names(ResultSet rs, int column) throws SQLException {
            List<String> names = new ArrayList<>();
            try { while (rs.next()) names.add(rs.getString(column)); } finally { rs.close(); }
            return names.toArray(new String[0]);
        }
    }
}
