package com.syrorio.wf.xf.ui.rpleditors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.Test;

import com.syrorio.ide.base.jdbc.DatabaseHelper;

/**
 * The RPL wizard's table page over the database profile the user picked (MariaDB): it lists the
 * database's tables and answers the one chosen.
 */
public class EboPageSelectDBTableTest {

  @Test
  public void listsTheTablesAndAnswersTheChosenOne() throws Exception {
    try (Connection c = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/test", "root", "")) {
      c.createStatement().execute("CREATE TABLE IF NOT EXISTS RPL_ITEM (ID INT PRIMARY KEY, NAME VARCHAR(40))");
      EboPageSelectDBTable page = new EboPageSelectDBTable();
      page.createPage();
      page.setDatabaseHelper(new DatabaseHelper(c));
      java.util.List<Object> tables = new java.util.ArrayList<Object>();
      for (int i = 0; i < page.m_tables.getModel().getSize(); i++)
        tables.add(page.m_tables.getModel().getElementAt(i));
      assertTrue(tables.toString(), tables.contains("RPL_ITEM"));
      page.m_tables.setSelectedValue("RPL_ITEM", false);
      assertEquals("RPL_ITEM", page.getTableName().getTableName());
    }
  }
}
