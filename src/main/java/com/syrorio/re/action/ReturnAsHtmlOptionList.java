package com.syrorio.re.action;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.re.api.EbiAction;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboEnv;
import com.syrorio.re.core.EboStringTemplate;
import com.syrorio.re.core.EboStringTemplateMulti;
import com.syrorio.re.core.EboStringTemplateSingle;
import com.syrorio.re.exception.EboActionException;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Vector;

/**
 * Returns the data of a SQL statement <strong>as an HTML option list</strong>.
 * <strong>Columns</strong>: <ul> <li>Key column: The column to use for
 * generating the key value</li> <li>Description column: The column to use for
 * generating the descriptions</li> <li>Has children column: The column to use
 * for determining if the row has children (multi-level drop down)</li> </ul>
 *
 **/

public class ReturnAsHtmlOptionList extends SQL implements EbiAction {

    /**
     * This stores the language-sensitive information
     */
    com.syrorio.re.util.EboResourceBundle bundle =
         com.syrorio.re.util.EboResourceBundle.getBundle (
        EboConstant.CA_BUNDLE,this.getClass().getClassLoader());
    
    ///////////////////// PROPERTY:  SQLString /////////////////////
    /**
     * SQLString. This property indicates The SQL statement that will be executed.
     */
    public EboStringTemplateMulti sqlString = new EboStringTemplateMulti();
    
    /**
     * Both are templates resolved against the context when the list starts, and the resolved text
     * is HTML-escaped before it goes into the size and width attributes.
     */
    public EboStringTemplateSingle size = new EboStringTemplateSingle("5");
    public EboStringTemplateSingle width = new EboStringTemplateSingle("75%");
    
    /**
     * When empty or null, the generated list is neither cached nor compared against on later
     * calls.
     */
    public String detailKey;                        // Name of the Session Key.
    public String htmlTag;                          // Name of the HTML Element
    public String keyColumn;                        // Name of the key column
    public String descColumn;                       // Name of the desc column
    public String hasChildrenColumn;                // Name of the has children column

    //////////////////// PRIVATE MEMBERS ////////////////////
    private ResultSetMetaData   rsmd          ;
    private StringBuffer        buffer        ;
    private int                 columnCount   = 0;
    /**
     * The 1-based column positions found by addHeadings. A value of 0 means no column matched, and
     * getData then returns null for it.
     */
    private int                 keyIndex      = 0;
    private int                 descIndex     = 0;
    private int                 hasChildrenIndex = 0;
    private Vector              data          ;

    public EboStringTemplateSingle getSize () {
         return size;
    }
    public void setSize (EboStringTemplateSingle newSize) {
         size = newSize;
    }

    public EboStringTemplateSingle getWidth () {
         return width;
    }
    public void setWidth (EboStringTemplateSingle newWidth) {
         width = newWidth;
    }

    /** ---------------------------
     * Clears the data vector
     */
    private void clearData() {

        getData().removeAllElements();

    }  // END: clearData

    /** ---------------------------
     * Returns the value of the column in the specified position
     * within the data vector.
     */
    public Object getData (int i) {

        // Converts the 1-based column position to a 0-based vector index. For example, column 1
        // reads element 0.
        i = i - 1;

        // A request for column 0 becomes -1 and yields null. A request for one past the end is not
        // caught by the size check.
        return (i > getData().size() | i < 0) ? null : getData().elementAt(i);

    }  // END: getData

    /** ---------------------------
     * Returns the data vector.
     */
    private Vector getData() {

        // The vector is created lazily, so callers never see a null data vector.
        if (data == null) {

            setData(new Vector());
        }

        return data;

    }  // END: getData

    /** ---------------------------
     * Sets the value of the data vector.
     */
    private void setData(Vector v) {

        data = v;

    }  // END: setData

///////////////////// PROPERTY:  DetailKey /////////////////////
    /**
     *  The name of the Session Key to stash the data into as an HTML option list.
     */

    public String getDetailKey() {

        return detailKey;

    }  // END: getDetailKey

    /**
     *  Returns the DetailKey + ".sql"
     */
    public String getDetailKeySQL() {

        // For example, a detail key of "states" stores its SQL under "states.sql", which doAction
        // compares against to reuse the cached list.
        return getDetailKey() + ".sql";

    }  // END: getDetailKeySQL

    public void setDetailKey(String value) {

        this.detailKey = value;

    }  // END: setDetailKey

///////////////////// PROPERTY:  SQLString /////////////////////
    /**
     *  The SQL statement that will be executed.
     */

    public EboStringTemplateMulti getSQLString() {

        return sqlString;

    }  // END: getSQLString

    public void setSQLString(EboStringTemplateMulti s) {

        this.sqlString = s;
		// Dropping the cached metadata makes getMetaData read it again for the new statement.
		this.rsmd      = null;

    }  // END: setSQLString

///////////////////// PROPERTY:  HtmlTag /////////////////////
    /**
     *  The name of the HTML Element
     */

    public String getHtmlTag() {

        return htmlTag;

    }  // END: getHtmlTag

    public void setHtmlTag(String h) {

        this.htmlTag = h;

    }  // END: setHtmlTag

///////////////////// PROPERTY:  KeyColumn /////////////////////
    /**
     *  Key column name.
     */

    public String getKeyColumn() {

        return keyColumn;

    }  // END: getKeyColumn

    public void setKeyColumn(String k) {

        this.keyColumn = k;

    }  // END: setKeyColumn

///////////////////// PROPERTY:  DescColumn /////////////////////
    /**
     *  Description column name.
     */

    public String getDescColumn() {

        return descColumn;

    }  // END: getDescColumn

    public void setDescColumn(String d) {

        this.descColumn = d;

    }  // END: setDescColumn

///////////////////// PROPERTY:  HasChildrenColumn /////////////////////
    /**
     *  Has Children column name.
     */

    public String getHasChildrenColumn() {

        return hasChildrenColumn;

    }  // END: getHasChildrenColumn

    public void setHasChildrenColumn(String h) {

        this.hasChildrenColumn = h;

    }  // END: setHasChildrenColumn

    /**
     * This method removes the DetailKey from the context
     */
    public void removeDetailKey(EbiContext context) {
         context.removeValue(getDetailKey());
    }

    /** ---------------------------
     * Captures the data from the resultSet and place
     * each individual column value into the data vector.
     */
    public void captureData(ResultSet rs,EbiContext context) {

        try {

              clearData();

              // This local metadata hides the field, so the field cache is not changed here.
              ResultSetMetaData rsmd = rs.getMetaData();

              for ( int i = 1; i <= rsmd.getColumnCount(); i++ ) {

                    // Column values are appended in column order, which keeps getData(i) aligned
                    // with column i. Each value is also published to the context under its column
                    // name.
                    getData().addElement(getData(rsmd.getColumnName(i), rsmd.getColumnTypeName(i)));
                    context.setValue(rsmd.getColumnName(i),getData(i));

              }

        } catch (Exception e) {

              // Failures are only logged. The data vector may then hold fewer columns than the row
              // has.
              EboEnv.log().println(e);

        }

    }  // END: captureData

    /**
     * This method will execute the SQL statement and return
     * back the result in the context.
     */
    public void doAction(EbiContext context)
        throws EboActionException {

        // The SQL text that produced the cached list, stored by an earlier call under the detail
        // key plus ".sql".
        String detailSQL = (String) context.getValue(getDetailKeySQL());
        String SQL       = ((EboStringTemplate) getSQLString()).getValue(context);

        Object detailContext = context.getValue(getDetailKey());

        /*
        *  Respond with the cached list when the SQL has not changed
        */
        if ((detailContext != null)
             && (SQL.equals(detailSQL))) {
            ((EbiRequestContext)context).setResponsePhrase((String)detailContext);
            ((EbiRequestContext)context).setResponseStatus(302);
            // This path does not return early, so the query still runs below and overwrites the
            // response.
            context.setResponseType( 1001 );
        }
        try {

              // The superclass executes the SQL and provides resultSet. That must happen before
              // any metadata is read.
              super.doAction( context );
              /*
              *  Push out the head of the list
              */
              this.flushBuffer();
              // Resetting the buffer and the column count first keeps output from an earlier call
              // out of this list.
              this.startList(context);
              // This resolves which columns hold the key, description and children values. It must
              // run before the first addRow.
              this.addHeadings();

			  // An empty result still produces an empty SELECT element.
			  while (super.resultSet.next()) {

                  this.captureData(super.resultSet,context);
                  this.addRow(context);

              }

              /*
              *  Put out the tail of the list
              */
              this.endList();

              /*
              *  Close results
              */
              super.resultSet.close();

              /*
              *  Now handle returning the data back.
              */
              // Stash the generated list and its SQL in the context
              if (getDetailKey() != null
                  && getDetailKey().length() > 0) {
                     context.setValue( this.getDetailKey(),this.getBuffer().toString());
                     context.setValue( this.getDetailKeySQL(),SQL);
              }

              ((EbiRequestContext)context).setResponsePhrase(this.getBuffer().toString());
			  // Response type 1001 with status 302 is the same pair used on the cached path.
			  context.setResponseType( 1001 );
              ((EbiRequestContext)context).setResponseStatus(302);

              // This is skipped when an exception is thrown above, and the failure is reported as
              // status 412.
              this.closeConnection();

        } catch (Exception e) {

              this.closeConnection();
              ((EbiRequestContext)context).setResponseStatus(412);
              throw new EboActionException (e);
        }

    }  // END: doAction


    /** ---------------------------
     * Captures the rsmd object.
     */
    public ResultSetMetaData getMetaData() {

        try {

                rsmd = super.resultSet.getMetaData();

        } catch (Exception e) {

                EboEnv.log().println(e);

        }

        return rsmd;

    }  // END: getMetaData

    /** ---------------------------
     * Returns the column count.
     */
    public int getColumnCount() {

        // A count of 0 is treated as unknown, so a query with no columns is re-read on every call.
        if (columnCount == 0) {

            try {

                columnCount = getMetaData().getColumnCount();

            } catch (Exception e) {

                EboEnv.log().println(e);

            }

        }

        return columnCount;

    }  // END: getColumnCount

    /** ---------------------------
     * Resets the string buffer.
     */
    public void flushBuffer() {

        // Clearing columnCount here forces the next getColumnCount to read the new result's
        // metadata.
        buffer      = null;
        columnCount = 0;

    }  // END: flushBuffer

    /** ---------------------------
     * Returns the string buffer.
     */
    public StringBuffer getBuffer() {

        if (buffer == null) {

            buffer = new StringBuffer();
        }

        return buffer;

    }  // END: getBuffer

    /** ---------------------------
     * Adds the headings to the string buffer.
     */
    public boolean addHeadings() {

        try {

                for (int i = 1; i <= this.getColumnCount(); i++) {

                     String colName = this.getMetaData().getColumnName(i);

                     // Matching ignores case. If several columns match, the last one wins, and a
                     // null configured name never matches.
                     if (colName.equalsIgnoreCase(this.getKeyColumn()))         keyIndex      = i;
                     if (colName.equalsIgnoreCase(this.getDescColumn()))        descIndex     = i;
                     if (colName.equalsIgnoreCase(this.getHasChildrenColumn())) hasChildrenIndex = i;
                }

                return (true);

        } catch (Exception e) {EboEnv.log().println(e);}

        return (true);

    }  // END: addHeadings

    /** ---------------------------
     * Adds the values from a row to the string buffer.
     */
    public boolean addRow(EbiContext context) {

        try {

           this.getBuffer().append("<OPTION value=\"");
           this.getBuffer().append(escapeHtml(String.valueOf(this.getData(keyIndex))));
           this.getBuffer().append("\"");
           // The prototype attribute is written only when a has-children column was found.
           if (hasChildrenIndex != 0)  {
                this.getBuffer().append(" prototype=\"");
                this.getBuffer().append(escapeHtml(String.valueOf(this.getData(hasChildrenIndex))));
                this.getBuffer().append("\"");
           }
           this.getBuffer().append(">");
           // No closing OPTION tag is written, so each option ends at the next OPTION or at the
           // SELECT end tag.
           this.getBuffer().append(escapeHtml(String.valueOf(this.getData(descIndex))));

        } catch (Exception e){EboEnv.log().println(e);}

        return (true);

    }  // END: addRow

    /** ---------------------------
     * Encodes HTML special characters in text and attribute values.
     */
    private static String escapeHtml(String s) {

        // Null input gives null, so String.valueOf on the caller side turns a missing value into
        // the text "null" before escaping.
        if (s == null) return null;
        StringBuffer out = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '&':  out.append("&amp;");  break;
                case '<':  out.append("&lt;");   break;
                case '>':  out.append("&gt;");   break;
                case '"':  out.append("&quot;"); break;
                case '\'': out.append("&#39;");  break;
                default:   out.append(ch);
            }
        }
        return out.toString();

    }  // END: escapeHtml

    public String toString() {

        return(bundle.getString("Return the data from ( ") +
            this.getSQLString() +
            bundle.getString(" ) as an HTML Option List"));

    }  // END: toString

    /** ---------------------------
     * Starts the list within the stringbuffer
     */
    public void startList(EbiContext context) {

        // The tag name is written unquoted and unescaped, unlike size and width.
        this.getBuffer().append("<SELECT id=" + this.getHtmlTag() + " name=" + this.getHtmlTag() +
															    " size=\"" + escapeHtml(this.getSize ().getValue(context))+ "\" width=\""
															    + escapeHtml(this.getWidth().getValue(context))+ "\">");

    }  // END: startList

    /** ---------------------------
     * End the list in the stringbuffer
     */
    public void endList() {

        this.getBuffer().append("</SELECT>");

    }  // END: endList

}
