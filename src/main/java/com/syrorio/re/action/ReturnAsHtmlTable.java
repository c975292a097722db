/*
 * Renders query results as an HTML table into the inherited buffer. startList opens the TABLE tag
 * using attributes resolved from templates against the context. addHeadings writes one optional
 * row of bold column labels, each addRow call writes one row from the current data, and endList
 * closes the table. Every cell value is HTML-escaped before it is appended, but the table-level
 * attributes are appended as resolved. Failures while reading metadata or data are logged and the
 * methods still return true.
 */
package com.syrorio.re.action;

import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboEnv;
import com.syrorio.re.core.EboStringTemplateSingle;

public class ReturnAsHtmlTable extends ReturnAsHtmlOptionList {

  /**
   * Localized text for toString, where the English phrases themselves are used as the bundle keys.
   */
  com.syrorio.re.util.EboResourceBundle bundle = com.syrorio.re.util.EboResourceBundle.getBundle(EboConstant.CA_BUNDLE, this.getClass().getClassLoader());
  public EboStringTemplateSingle queryString = new EboStringTemplateSingle();
  /**
   * Each table attribute defaults to "1" and is a template resolved only when startList runs, so
   * its value can depend on the context.
   */
  public EboStringTemplateSingle cellSpacing = new EboStringTemplateSingle("1");
  public EboStringTemplateSingle cellPadding = new EboStringTemplateSingle("1");
  public EboStringTemplateSingle border = new EboStringTemplateSingle("1");
  /**
   * When false, addHeadings writes nothing and the table starts directly with data rows.
   */
  public boolean displayHeadings = true;
	/**
	 * Gets the cellSpacing value
	 * @return cellSpacing
	 */
	public EboStringTemplateSingle getCellSpacing() {
		return this.cellSpacing;
	}
	/**
	 * Sets the cellSpacing value
	 * @param cellSpacing cellSpacing
	 */
	public void setCellSpacing(EboStringTemplateSingle cellSpacing) {
		this.cellSpacing = cellSpacing;
	}
	/**
	 * Gets the cellPadding value
	 * @return cellPadding
	 */
	public EboStringTemplateSingle getCellPadding() {
		return this.cellPadding;
	}
	/**
	 * Sets the cellPadding value
	 * @param cellPadding cellPadding
	 */
	public void setCellPadding(EboStringTemplateSingle cellPadding) {
		this.cellPadding = cellPadding;
	}
	/**
	 * Gets the border value
	 * @return border
	 */
	public EboStringTemplateSingle getBorder() {
		return this.border;
	}
	/**
	 * Sets the border value
	 * @param border border
	 */
	public void setBorder(EboStringTemplateSingle border) {
		this.border = border;
	}


  /**
	 * Gets the queryString value
	 * @return queryString
	 */
	public EboStringTemplateSingle getQueryString() {
		return this.queryString;
	}
	/**
	 * Sets the queryString value
	 * @param queryString queryString
	 */
	public void setQueryString(EboStringTemplateSingle queryString) {
		this.queryString = queryString;
	}

  public boolean getDisplayHeadings() {
    return this.displayHeadings;
  }
  public void setDisplayHeadings(boolean displayHeadings) {
    this.displayHeadings = displayHeadings;
  }

  /**
   * Columns are 1-based as in JDBC metadata, so the loop runs from 1 to getColumnCount(). For
   * three columns this gives <TR>, three bold cells, then </TR>. If getColumnLabel throws partway
   * through, the exception is logged, endRow is skipped and the row stays open in the buffer.
   */
  public boolean addHeadings() {
    try {
      if (getDisplayHeadings()) {
        startRow();
        for (int i=1; i <= getColumnCount(); i++)
          addHeadingCell(getMetaData().getColumnLabel(i));
        endRow();
      }
    }
    catch (Exception e) {
      EboEnv.log().println(e);
    }
    return true;
  }

  /**
   * Writes getData(i) for each column of the current row; the context argument is not read here. A
   * failure midway is logged and leaves the row unclosed.
   */
  public boolean addRow(EbiContext rctx) {

    try {
      startRow();
      for (int i=1; i <= getColumnCount(); i++)
        addCell(getData(i));
      endRow();
    }
    catch (Exception e) {
      EboEnv.log().println(e);
    }
    return true;
  }

  public String toString()
  {
    StringBuffer b = new StringBuffer();
    b.append(bundle.getString("Return the data from ( "));
    b.append(getSQLString());
    b.append(bundle.getString(" ) as a HTML table"));
    return b.toString();
  }
  /**
   * String.valueOf turns a null cell into the text "null", which is then escaped and written like
   * any other value.
   */
  public void addCell(Object o) {
    this.getBuffer().append("<TD>");
    this.getBuffer().append(escapeHtml(String.valueOf(o)));
    this.getBuffer().append("</TD>");
  }
  public void addHeadingCell(Object o) {
    this.getBuffer().append("<TD><B>");
    this.getBuffer().append(escapeHtml(String.valueOf(o)));
    this.getBuffer().append("</B></TD>");
  }

  /**
   * Replaces the five HTML-special characters with entities, for example a<b&'c becomes
   * a&lt;b&amp;&#39;c. Every other character is copied as it is.
   */
  private static String escapeHtml(String s) {
    StringBuffer out = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '<': out.append("&lt;"); break;
        case '>': out.append("&gt;"); break;
        case '&': out.append("&amp;"); break;
        case '"': out.append("&quot;"); break;
        case '\'': out.append("&#39;"); break;
        default: out.append(c);
      }
    }
    return out.toString();
  }

  /**
   * startList
   */
  public void startList(EbiContext context) {
    // Name and id both take the HTML tag value, and the four layout attributes are resolved at
    // call time and written without quotes. For example, with tag t, width 100 and the defaults,
    // this gives <TABLE name=t id=t border=1 width=100 cellPadding=1 cellSpacing=1 >.
    this.getBuffer().append("<TABLE name=" + this.getHtmlTag() + " id=" + this.getHtmlTag());
    this.getBuffer().append(" border=" + this.getBorder().getValue(context));
    this.getBuffer().append(" width=" + this.getWidth().getValue(context));
    this.getBuffer().append(" cellPadding=" + this.getCellPadding().getValue(context));
    this.getBuffer().append(" cellSpacing=" + this.getCellSpacing().getValue(context));
    this.getBuffer().append(" >");
  }

  /**
   * endList
   */
  public void endList() {
    // Closes the element opened by startList and belongs after the last addRow; nothing here
    // checks that startList ran first.
    this.getBuffer().append("</TABLE>");
  }

  /**
   * startRow
   */
  public void startRow()
  {
    this.getBuffer().append("<TR>");
  }

  /**
   * endRow
   */
  public void endRow()
  {
    this.getBuffer().append("</TR>");
  }

}
