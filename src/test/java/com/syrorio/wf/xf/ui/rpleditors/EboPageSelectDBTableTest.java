package com.syrorio.wf.xf.ui.rpleditors;

import static com.syrorio.wf.ui.SwingDialogs.all;
import static com.syrorio.wf.ui.SwingDialogs.button;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

import com.syrorio.ide.base.jdbc.DatabaseHelper;
import com.syrorio.wf.ui.EboWfDiagramTest;
import com.syrorio.wf.ui.EboXfDiagram;
import com.syrorio.wf.xf.ui.EboDataAccessNodeUI;

/**
 * The RPL wizards over the database profile the user picked (MariaDB): the table page lists the
 * database's tables and answers the one chosen; a data set node's record, sort order and advanced
 * settings editors (under Xvfb) write what was picked into the pageflow XML.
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



  /** The topmost modal dialog shown with this title. */
  private static JDialog showing(String title) throws InterruptedException {
    for (int i = 0; i < 200; i++) {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) return (JDialog) w;
      Thread.sleep(50);
    }
    throw new AssertionError("no dialog " + title);
  }

  @Test
  public void recordInfoWizardAddsTheColumnsPickedFromTheDatabase() throws Exception {
    Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
    try (Connection c = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/test", "root", "")) {
      c.createStatement().execute("CREATE TABLE IF NOT EXISTS RPL_ITEM (ID INT PRIMARY KEY, NAME VARCHAR(40))");
    }
    // a pageflow's data set node; its Record Info property opens the wizard
    EboXfDiagram diagram = new EboXfDiagram();
    EboWfDiagramTest.editor(new ArrayList<Object>(), new StringBuilder()).add(diagram);
    final EboDataAccessNodeUI node = new EboDataAccessNodeUI();
    diagram.add(node);
    final SqlRecordInfoEditor editor = new SqlRecordInfoEditor();
    editor.setValue(node.getRecordInfo());
    // the dialog's result is set on the event thread after its show returns, later than its closing
    final java.util.concurrent.CountDownLatch edited = new java.util.concurrent.CountDownLatch(1);
    editor.addPropertyChangeListener(e -> edited.countDown());
    SwingUtilities.invokeLater(() -> editor.showCustomEditorDialog(null, "Record Info"));
    final JDialog main = showing("Record Info");
    SwingUtilities.invokeLater(() -> button(main.getContentPane(), RPLWizardRsrc.getString("editor-add-button")).doClick());
    // the database profile (the workbench's step; MariaDB on this machine), then the table
    final JDialog profile = showing(RPLWizardRsrc.getString("editor-select-db-profile"));
    SwingUtilities.invokeLater(() -> button(profile.getContentPane(), "OK").doClick());
    final JDialog table = showing(RPLWizardRsrc.getString("editor-choose-table"));
    SwingUtilities.invokeLater(() -> {
      all(table.getContentPane(), javax.swing.JList.class, new ArrayList<javax.swing.JList>()).get(0).setSelectedValue("RPL_ITEM", false);
      button(table.getContentPane(), "OK").doClick();
    });
    // the table's columns: both picked
    final JDialog columns = showing(RPLWizardRsrc.getString("editor-add-column"));
    SwingUtilities.invokeAndWait(() -> {
      JTree tree = all(columns.getContentPane(), JTree.class, new ArrayList<JTree>()).get(0);
      tree.expandRow(0);
      tree.setSelectionInterval(1, tree.getRowCount() - 1);
    });
    SwingUtilities.invokeLater(() -> button(columns.getContentPane(), "OK").doClick());
    // the record's tree holds the picked columns once the column dialog's show has returned (its
    // closing alone leaves the nested event loop running, which could take the OK click first)
    JTree fields = all(main.getContentPane(), JTree.class, new ArrayList<JTree>()).get(0);
    for (int i = 0; i < 100 && fields.getModel().getChildCount(fields.getModel().getRoot()) < 2; i++) Thread.sleep(50);
    SwingUtilities.invokeAndWait(() -> button(main.getContentPane(), "OK").doClick());
    edited.await(5, java.util.concurrent.TimeUnit.SECONDS);
    // the editor tells its listeners before it keeps the value; its event ends before the next one runs
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals("2 " + RPLWizardRsrc.getString("editor-num-columns"), editor.getAsText());

    // the edited record info is the node's property, written into the pageflow XML
    node.setRecordInfo((EboSqlRecordInfoProperty) editor.getValue());
    assertEquals("RPL_ITEM", node.getPrimaryTable().getTableName());

    // the sort order editor offers the record's columns: by name, descending
    final EboSortOrderEditor sort = new EboSortOrderEditor();
    sort.setValue(node.getSortOrder());
    SwingUtilities.invokeLater(() -> sort.showCustomEditorDialog(null, "Sort Order"));
    final JDialog sorting = showing("Sort Order");
    SwingUtilities.invokeAndWait(() -> {
      all(sorting.getContentPane(), javax.swing.JComboBox.class, new ArrayList<javax.swing.JComboBox>()).get(0).setSelectedItem("name");
      button(sorting.getContentPane(), RPLWizardRsrc.getString("page-orderby-descending")).doClick();
      button(sorting.getContentPane(), "OK").doClick();
    });
    for (int i = 0; i < 100 && "".equals(sort.getAsText()); i++) Thread.sleep(50);
    assertEquals("name DESC", sort.getAsText());
    node.setSortOrder((EboSortOrderProperty) sort.getValue());

    // the advanced settings: the second retrieval strategy, quoted identifiers
    final EboRPLAdvancedEditor advanced = new EboRPLAdvancedEditor();
    final EboAdvancedSettingsProperty before = node.getAdvancedSettings();
    advanced.setValue(before);
    SwingUtilities.invokeLater(() -> advanced.showCustomEditorDialog(null, "Advanced"));
    final JDialog settings = showing("Advanced");
    SwingUtilities.invokeAndWait(() -> {
      button(settings.getContentPane(), RPLWizardRsrc.getString("page-retr-strat2")).doClick();
      button(settings.getContentPane(), RPLWizardRsrc.getString("page-sql-dtls-quote-iden")).doClick();
      button(settings.getContentPane(), "OK").doClick();
    });
    for (int i = 0; i < 100 && advanced.getValue() == before; i++) Thread.sleep(50);
    node.setAdvancedSettings((EboAdvancedSettingsProperty) advanced.getValue());
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    diagram.writeDiagram(out);
    String xml = out.toString("UTF-8");
    System.out.println(xml);
    assertTrue(xml, xml.contains("RPL_ITEM") && xml.contains("NAME"));
    assertTrue(xml, xml.contains("name=\"CachingStrategy\" type=\"integer\" value=\"2\""));
    assertTrue(xml, xml.contains("name=\"QuoteIdentifiers\" type=\"boolean\" value=\"true\""));
    assertTrue(xml, xml.contains("<sort-order>\n<desc>name</desc>"));
  }

  private static String column(String name, String parent, boolean dontRetrieve) {
    return "<column-path-info><xml-name>" + name + "</xml-name><operator>=</operator><searchable>true</searchable>"
      + "<in-results>true</in-results><use-for-occ>false</use-for-occ><part-of-identity-key>" + parent.isEmpty() + "</part-of-identity-key>"
      + "<parent-xml-name>" + parent + "</parent-xml-name><dont-retrieve>" + dontRetrieve + "</dont-retrieve><column-info><column-name>"
      + name.toUpperCase() + "</column-name><sql-type>4</sql-type><part-of-primary-key>false</part-of-primary-key><auto-inc>false</auto-inc>"
      + "<nullable>true</nullable><sequence-name/><sql-type-name>INT</sql-type-name><xml-datatype>xsd:integer</xml-datatype>"
      + "<table-name>RPL_LINE</table-name><schema-name/></column-info></column-path-info>";
  }

  @Test
  public void foreignKeysKeptButNotRetrievedStaySoThroughTheRecordEditor() throws Exception {
    // a data set's record: one column and two foreign keys kept only for restoring
    EboDataAccessNodeUI node = new EboDataAccessNodeUI();
    new EboXfDiagram().add(node);
    EboSqlRecordInfoProperty value = node.getRecordInfo();
    value.setRecordInfo(new com.novell.afw.ds.dataaccess.sql.EboSqlRecordInfo(com.syrorio.fw.util.EboXmlHelper.getDocumentFromString(
      "<record-info><column-group><relations/><columns>" + column("qty", "", false) + column("order_id", "order", true)
      + column("item_id", "item", true) + "</columns></column-group></record-info>").getDocumentElement()));
    SqlRecordInfoPanelCreator creator = new SqlRecordInfoPanelCreator();
    creator.createPanel(value);
    assertEquals(1, creator.getRecordInfos().getRecordInfo().size());
    // the editor shows the one retrieved column; confirmed unchanged, the keys are still not retrieved
    SqlRecordInfoEditor editor = new SqlRecordInfoEditor();
    editor.setValue(creator.getResult());
    assertEquals(RPLWizardRsrc.getString("editor-num-columns-one"), editor.getAsText());
    assertEquals(3, ((EboSqlRecordInfoProperty) editor.getValue()).getRecordInfo().size());
  }

  @Test
  public void aColumnWithoutSequenceKeepsNoneAfterAColumnWithOneWasShown() throws Exception {
    // a data set's record: an identity column filled from a sequence, and a plain column
    EboDataAccessNodeUI node = new EboDataAccessNodeUI();
    new EboXfDiagram().add(node);
    EboSqlRecordInfoProperty value = node.getRecordInfo();
    com.novell.afw.ds.dataaccess.sql.EboSqlRecordInfo record = new com.novell.afw.ds.dataaccess.sql.EboSqlRecordInfo(
      com.syrorio.fw.util.EboXmlHelper.getDocumentFromString("<record-info><column-group><relations/><columns>" + column("id", "", false)
      + column("qty", "", false) + "</columns></column-group></record-info>").getDocumentElement());
    record.getColumnPathInfo(0).getSqlColumnInfo().setSequenceName("RPL_LINE_SEQ");
    record.getColumnPathInfo(1).getSqlColumnInfo().setSequenceName(null);
    value.setRecordInfo(record);
    SqlRecordInfoPanelCreator creator = new SqlRecordInfoPanelCreator();
    // the record editor opens on the first column; the user looks at the second, then back at the first
    JTree fields = all((java.awt.Container) creator.createPanel(value), JTree.class, new ArrayList<JTree>()).get(0);
    fields.setSelectionRow(2);
    fields.setSelectionRow(1);
    com.novell.afw.ds.dataaccess.sql.EboSqlRecordInfo result = creator.getResult().getRecordInfo();
    assertEquals("RPL_LINE_SEQ", result.getColumnPathInfo("id").getSqlColumnInfo().getSequenceName());
    assertEquals(null, result.getColumnPathInfo("qty").getSqlColumnInfo().getSequenceName());
  }
}
