/*
 * Runs an SQL query through the inherited SQL action and returns the result set as an XML
 * document. doAction executes the query and resets per-run state with flush. It then writes a
 * columns element from the metadata and a tuples element with one entry per row under a lazily
 * created table root, and serializes the document. The XML and the resolved SQL are stored in the
 * context under the detail key and the detail key plus ".sql", and the XML is set as the response
 * phrase. The document, the root and the column count are instance state reused within one run and
 * cleared by flush.
 */
package com.syrorio.re.action;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.re.api.EbiAction;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboEnv;
import com.syrorio.re.core.EboStringTemplateMulti;
import com.syrorio.re.exception.EboActionException;

import java.sql.ResultSetMetaData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ReturnAsXML extends SQL implements EbiAction {

  /**
   * Localized text for toString, keyed by the English phrases.
   */
  com.syrorio.re.util.EboResourceBundle bundle = com.syrorio.re.util.EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, this.getClass().getClassLoader());
  public String description;
  public EboStringTemplateMulti sqlString = new EboStringTemplateMulti();
  /**
   * Context key under which the generated XML is stored; the SQL that produced it goes under this
   * key plus ".sql".
   */
  public String detailKey;

  /**
   * Metadata from the most recent getMetaData call; setSQLString clears it.
   */
  private ResultSetMetaData rsmd;
  /**
   * Zero means "not yet known", and getColumnCount then fetches the count again.
   */
  private int columnCount = 0;
  /**
   * Transient, so the built document, XML and root are left out of the bean's serialized state.
   */
  private transient Document document;
  private transient String xml;
  private transient Element root;
  /**
   * Gets the document value
   * @return document
   */
  public Document getDocument() {
      // Created on first use with a processing instruction already added. flush resets it to null
      // so each run starts a fresh document.
      if (document == null) {
        document = EboXmlHelper.getNewDocument();
        EboXmlHelper.createProcessingInstruction(document);
      }
      return document;
  }
  /**
   * Gets the root element
   * @return the root element
   */
  private Element getRoot() {
      // Built once per document, appended to it, and tagged with the key, the description and the
      // SQL. The sqlString attribute holds the template text, not the value resolved for the
      // context.
      if (root == null) {
        root = getDocument().createElement("table");
        getDocument().appendChild(root);
        root.setAttribute("key",getDetailKey());
        root.setAttribute("description",getDescription());
        root.setAttribute("sqlString",this.getSQLString().getTemplate());
      }
      return root;
  }
  /**
   * Sets the root value
   * @param root root
   */
  private void setRoot(Element root) {
      this.root = root;
  }
  /**
   * Gets the detailKey value
   * @return detailKey
   */
  public String getDetailKey() {
      return this.detailKey;
  }
  /**
   * Sets the detailKey value
   * @param detailKey detailKey
   */
  public void setDetailKey(String detailKey) {
      this.detailKey = detailKey;
  }
  /**
   * Gets the description value
   * @return description
   */
  public String getDescription() {
      return this.description;
  }
  /**
   * Sets the description value
   * @param description description
   */
  public void setDescription(String description) {
      this.description = description;
  }
  /**
   * getDetailKeySQL
   * @return String
   */
  public String getDetailKeySQL() {
      // For example, detail key report gives report.sql.
      return getDetailKey()+".sql";
  }
  /**
   * Gets the sqlString value
   * @return sqlString
   */
  public EboStringTemplateMulti getSQLString() {
      return this.sqlString;
  }
  /**
   * Sets the sqlString value
   * @param sqlString sqlString
   */
  public void setSQLString(EboStringTemplateMulti sqlString) {
      this.sqlString = sqlString;
      // Drops the metadata read for the previous query.
      this.rsmd = null;
  }

  public void doAction(EbiContext context) throws EboActionException
  {
    // Reads the SQL resolved on the previous run and the XML stored under the detail key. If both
    // exist and the SQL resolves to the same text, the stored XML is set as the response first.
    // Execution then continues into the try block in both cases.
    String oldSQL = (String)((com.syrorio.fw.api.EbiContext)context).getValue(getDetailKeySQL());
    String newSQL = this.getSQLString().getValue(context);
    Object o = ((com.syrorio.fw.api.EbiContext)context).getValue(getDetailKey());
    if (o != null && newSQL.equals(oldSQL)) {
      ((EbiRequestContext)context).setResponsePhrase((String)o);
      ((EbiRequestContext)context).setResponseStatus(302);
      context.setResponseType(1001);
    }

    try
    {
      // Order matters. The inherited action must run the query before any metadata or rows are
      // read, and flush must come before addColumns so the column count and document start empty
      // for this run.
      super.doAction(context);
      flush();
      addColumns();
      addTuples(context);

      // Any failure here or above sets status 412 and is rethrown as EboActionException.
      super.resultSet.close();
      // The same serialized string is stored in the context and sent as the response phrase.
      String docAsXMLString = EboXmlHelper.getXMLStringFromDocument(getDocument());
      ((com.syrorio.fw.api.EbiContext)context).setValue(getDetailKey(),docAsXMLString);
      ((com.syrorio.fw.api.EbiContext)context).setValue(getDetailKeySQL(),newSQL);
      ((EbiRequestContext)context).setResponsePhrase(docAsXMLString);
      context.setResponseType(1001);
      ((EbiRequestContext)context).setResponseStatus(302);
    } catch (Exception e) {
      ((EbiRequestContext)context).setResponseStatus(412);
      throw new EboActionException(e);
    }
  }

  /**
   * addColumns - Adds columns from metadata to the XML document.
   */
  public boolean addColumns() {
    try {
      Element columns = getDocument().createElement("columns");
      getRoot().appendChild(columns);
      int i;
      for (i=1; i <= getColumnCount(); i++) {
        Element column = getDocument().createElement("column");
        columns.appendChild(column);
        column.setAttribute("value",getMetaData().getColumnLabel(i));
      }
    // After the loop i is one past the last column, so i-1 is the count; three columns end with i
    // equal to 4 and count "3".
    columns.setAttribute("count", Integer.toString(i-1));
    }
    catch (Exception e) {
      // A failed metadata or label read is logged. The columns element stays with the columns
      // written so far, and count is set only if the loop finished.
      EboEnv.log().println(e);
    }
    return true;
  }

  /**
   * addTuples
   *
   * @return boolean
   */
  public boolean addTuples(EbiContext rctx)
  {
    int rowCount = 0;
    // The tuples element is attached before any rows are read, so it remains in the document even
    // if reading fails.
    Element tuples = getDocument().createElement("tuples");
    getRoot().appendChild(tuples);
    try {
      // Any exception while reading ends the row loop and is rethrown, so the count attribute is
      // then not set.
      while (super.resultSet.next())
      {
        // Row numbers start at 1, matching the number attribute each tuple receives.
        rowCount++;
        addTuple(tuples,rctx,rowCount);
      }
      tuples.setAttribute("count", Integer.toString(rowCount));
    }
    catch (Exception e) {
      EboEnv.log().println(e);
      // Wrapping the exception lets doAction's catch turn it into status 412.
      throw new RuntimeException(e);
    }
    return true;
  }

    /**
     * addTuple
     *
     * @return boolean
     */
    public boolean addTuple(Element tuples, EbiContext rctx, int rowCount)
    {
      // Each row becomes a numbered tuple element holding one child element per column, with the
      // column's value in its value attribute.
      Element tuple = getDocument().createElement("tuple");
      tuples.appendChild(tuple);
      tuple.setAttribute("number", Integer.toString(rowCount));
      try
      {
        Object o;
        for (int i=1; i <= getColumnCount(); i++) {
          Element w = getDocument().createElement("tuple");
          tuple.appendChild(w);
          o = super.resultSet.getObject(i);
          // SQL NULL is written as EboConstant.UNKNOWN; other values use toString. If reading a
          // column throws, the error is logged and the row keeps the children written so far.
          w.setAttribute("value",o == null ? EboConstant.UNKNOWN : o.toString());
        }
      }
      catch (Exception e) {
        EboEnv.log().println(e);
      }
      return true;
    }
  public ResultSetMetaData getMetaData()
  {
    try {
      // The metadata is fetched again on every call. On failure the previous value, possibly null,
      // is returned.
      rsmd = super.resultSet.getMetaData();
    }
    catch (Exception e) {
      EboEnv.log().println(e);
    }
    return rsmd;
  }
  public int getColumnCount()
  {
    // The count is cached once it is nonzero. A failed lookup leaves it at 0, so the next call
    // tries again.
    if (columnCount == 0) {
      try {
        columnCount = getMetaData().getColumnCount();
      }
      catch (Exception e) {
        EboEnv.log().println(e);
      }
    }
    return columnCount;
  }
  public void flush()
  {
    // Called at the start of each doAction so a reused action does not append to the previous
    // run's document.
    columnCount=0;
    document = null;
    root = null;
  }

    public String toString()
    {
      StringBuffer b = new StringBuffer();
      // The SQL template's string form is placed between the two localized phrases.
      b.append(bundle.getString("Return the data from ( "));
      b.append(getSQLString());
      b.append(bundle.getString(" ) as a XML document"));
      return b.toString();
    }
}
