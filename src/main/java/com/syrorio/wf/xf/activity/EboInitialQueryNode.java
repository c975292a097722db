/*
 * Runs the initial database search for a result-list node and records paging figures in the flow.
 * process clears the data manager's SQL cache and the data center's change log. It then builds a
 * search record from the input document's query element, builds one SQL expression per eligible
 * column, calls find, saves the current page, page count and row count, and forwards. The
 * ParentFlowQuery property changes both the record and the expressions. When it is on, input
 * elements are renamed from parent names to foreign key columns, and every foreign key column is
 * compared with "=". Otherwise searchable columns use their configured operator. Any exception in
 * process is rethrown as E_PN002.
 */
package com.syrorio.wf.xf.activity;

import com.novell.afw.ds.dataaccess.EboDataRecord;
import com.novell.afw.ds.dataaccess.sql.EboColumnPathInfo;
import com.novell.afw.ds.dataaccess.sql.EboSqlRecordInfo;
import com.novell.afw.ds.dataaccess.sql.finder.EboSqlExpression;
import com.syrorio.fw.api.EbiActionRequest;
import com.syrorio.wf.activity.EboProcessNode;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiProperty;
import com.syrorio.wf.base.EbiProcess;
import com.syrorio.wf.core.EboComponent;
import com.syrorio.wf.exception.EboActivityException;
import com.syrorio.wf.xf.resources.EboResourceBundle;
import com.syrorio.wf.xf.rpl.api.EbiDataManager;
import com.syrorio.wf.xf.rpl.datamanager.EboDataManager;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.portlet.PortletRequest;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeIterator;

public class EboInitialQueryNode extends EboRPLNodeBase {
    private static final int SYMBOL = 0;
    private static final int CLASS = 1;
    /**
     * m_argClass identifies the EboSqlExpression constructor of the form (String columnName).
     * <p>
     * The column name, the argument to the constructor, is used in a simple operation: e.g. "FirstName = "Joe".
     * This is used by the following operators:
     * starts-with (uses EboLikeExpression), wildcard (uses EboLikeExpression), like, =,<>,<,<=,>,>=
     * 
     */
    private Class m_argClass[] = {stringClass != null?stringClass:(stringClass = classForName("java.lang.String"))};
    /**
     * Maps each operator symbol to the expression class that implements it.
     */
    private static final String OPERATORCLASSES[][] = {
        new String[] {
            "starts-with", "com.novell.afw.ds.dataaccess.sql.finder.EboLikeExpression"
        }, new String[] {
            "wildcard", "com.novell.afw.ds.dataaccess.sql.finder.EboLikeExpression"
        }, new String[] {
            "like", "com.novell.afw.ds.dataaccess.sql.finder.EboLikeExpression"
        }, new String[] {
            "=", "com.novell.afw.ds.dataaccess.sql.finder.EboSqlEqExpression"
        }, new String[] {
            "<>", "com.novell.afw.ds.dataaccess.sql.finder.EboSqlNeExpression"
        }, new String[] {
            "<", "com.novell.afw.ds.dataaccess.sql.finder.EboSqlLtExpression"
        }, new String[] {
            "<=", "com.novell.afw.ds.dataaccess.sql.finder.EboSqlLeExpression"
        }, new String[] {
            ">", "com.novell.afw.ds.dataaccess.sql.finder.EboSqlGtExpression"
        }, new String[] {
            ">=", "com.novell.afw.ds.dataaccess.sql.finder.EboSqlGeExpression"
        }
    };
    /**
     * Cached Class for java.lang.String, filled the first time an instance runs the m_argClass
     * initializer through classForName and shared by later instances.
     */
    private static Class stringClass;

    /**
     * Synchronized on this node and only adds a trace line before the base arrival handling.
     */
    public synchronized void notifyArrive(EbiContext context) throws EboActivityException {
        if(this.getLog().isTrace()) {
            this.getLog().trace((new StringBuffer("EboInitialQueryNode.notifyArrive: ")).append(this.getDataAccessName()).toString());
        }
        super.notifyArrive(context);
    }

    /**
     * Synchronized on this node and only adds a trace line before the base departure handling.
     */
    public synchronized void notifyDepart(EbiContext context) throws EboActivityException {
        if(this.getLog().isTrace()) {
            this.getLog().trace((new StringBuffer("EboInitialQueryNode.notifyDepart: ")).append(this.getDataAccessName()).toString());
        }
        super.notifyDepart(context);
        
    }

    /**
     * The order matters: the cache reset comes before find, so find cannot reuse old results, and
     * the paging figures are read from the manager only after find has filled it.
     */
    protected void process(EbiContext context) throws EboActivityException {
        EboDataManager manager = null;
        try {
            if(getLog().isTrace()) {
                this.getLog().trace("************ EboInitialQueryNode.process:"+ this.getName());
                this.getLog().trace("id="+ this.getId());
                // These casts run only when trace is on. They require an action request, and a
                // failure here, wrapped as E_PN002, aborts the query even though it only feeds
                // logging.
                EbiActionRequest req = (EbiActionRequest)((com.syrorio.fw.api.EbiContext)context).getEbiRequest();
                PortletRequest actionReq = req.getActionRequest();
                String allRoleAction = null;
                this.getLog().trace("EboInitalQuery.dumping post parameters");
                for(Enumeration e = actionReq.getParameterNames(); e.hasMoreElements(); ) {
                    String name = (String)e.nextElement();
                    String paramVal = actionReq.getParameter(name);
                    this.getLog().trace((new StringBuffer("req parameter:  ")).append(name).append(":  ")
                            .append(paramVal).toString());
                }

            }
            // Each call obtains the manager from the context. Its record info drives both
            // getQueryRecord and getExpressionList.
            manager = this.getDataManager(context);
            // reinit the sql cache, this forces another query to the db
            manager.resetCache();
            this.getDataCenter(context).resetChangeLog();
            // Find all for the criteria based on the input doc
             
             EboDataRecord searchData = this.getQueryRecord(context,manager);
			
             ((EbiDataManager)manager).find(searchData,this.getExpressionList(manager));
            
            // set the currentPage to be 1
            this.saveToFlow(context, (new StringBuffer("RESULTS_")).append(this.getDataAccessName()).append("_CURRENTPAGE").toString(), new Integer(1));
            // set the number of pages
            this.saveToFlow(context, (new StringBuffer("RESULTS_")).append(this.getDataAccessName()).append("_PAGESIZE").toString(), new Integer(manager.getMaxPage()));
            // Keys follow the pattern RESULTS_<data access name>_<figure>. For a data access name
            // of Users, the row count goes to RESULTS_Users_ROWSIZE, and the page count goes to
            // RESULTS_Users_PAGESIZE.
            this.saveToFlow(context, (new StringBuffer("RESULTS_")).append(this.getDataAccessName()).append("_ROWSIZE").toString(), new Integer(manager.getCacheSize()));
            forward(context);
            return;
        }
        catch(Exception e) {
            // Every checked or runtime failure, including E_RPL_001 from getQueryRecord, is
            // rewrapped under E_PN002 with the node name.
            throw new EboActivityException(e, "E_PN002", new String[] {
                this.getName(), "EboInitialQueryNode", "EboInitialQueryNode"
            });
        }
    }

    /**
    * Returns whether the query maps the parent flow's values onto this node's
    * foreign key columns, as set by the ParentFlowQuery property.
    */
    protected boolean getParentFlowQuery() throws EboActivityException {
        EbiProperty prop = this.getProperty("ParentFlowQuery");
        // A missing property means false. Any value other than exactly "true" (case-sensitive) is
        // also false.
        if(prop == null) return false;
        return "true".equals(prop.getPropertyValue());
    }

    /**
     * Walks every column of the manager's record info and returns expressions in column order. A
     * column gets at most one expression, and a column that is not selected gets none.
     */
    private List getExpressionList(EboDataManager dm) throws Exception {
        List ret = new ArrayList();
        EboSqlRecordInfo ri = dm.getSqlRecordInfo();

        for(int i = 0; i < ri.size(); i++) {
            EboColumnPathInfo pi = ri.getColumnPathInfo(i);

            String tmpOper = null;
            // In parent-flow mode only foreign key columns qualify; otherwise only searchable
            // columns do. The property is looked up again on each call, here and below.
            if((getParentFlowQuery() && pi.getIsForeignKey()) || (!getParentFlowQuery() && pi.getIsSearchable())) {

                if(getParentFlowQuery()) {
                    tmpOper = "=";
                }
                else {
                    tmpOper = pi.getOperator();
                }

                if(this.getLog().isTrace()) {
                    this.getLog().trace((new StringBuffer("Adding operator: ")).append(tmpOper).append(" for column ").append(pi.getXmlElementName()).toString());
                }
                // Linear scan; the first row whose symbol equals the operator wins. An operator
                // with no row in OPERATORCLASSES adds nothing for that column and raises no error.
                for(int j = 0; j < OPERATORCLASSES.length; j++)
                {
                    String opClass[] = OPERATORCLASSES[j];
                    if(tmpOper.equals(opClass[0])) {
                        if(this.getLog().isTrace()) {
                            this.getLog().trace((new StringBuffer("Using Operator Class: ")).append(opClass[1]).toString());
                        }
                        // For a column FirstName with operator "=", this resolves
                        // EboSqlEqExpression and invokes its one-String constructor with
                        // "FirstName". Reflection errors propagate to process.
                        Class expClass = Class.forName(opClass[1]);
                        Constructor expConst = expClass.getConstructor(m_argClass);
                        Object ctorArgs[] = new Object[1];
                        ctorArgs[0] = pi.getXmlElementName();
                        EboSqlExpression expression = null;
                        expression = (EboSqlExpression)expConst.newInstance(ctorArgs);
                        ret.add(expression);
                        break;
                    }
                }
            }
        }

        if(this.getLog().isTrace()) {
            // The trace call sits in the loop's update clause, so each iteration logs one
            // expression and the body is empty.
            for(Iterator iter = ret.iterator(); iter.hasNext(); this.getLog().trace((new StringBuffer("expression dump:")).append(iter.next().toString()).toString())) {
                ;
            }
        }
        return ret;
    }

    /*
    * Builds a data record from the children of the input document's query element.
    * <p>
    * @return An EboDataRecord with each non-empty value in the input document pushed 
    * into the EboDataRecord.
    */
    private EboDataRecord getQueryRecord(EbiContext context, EboDataManager dm) throws Exception {
        // The same record info is used to map parent names and to validate element names, so it
        // must describe the columns the input document uses.
        EboSqlRecordInfo ri = dm.getSqlRecordInfo();
        Document inst = this.getInputDocument(context);
        if(this.getLog().isTrace()) {
            this.getLog().trace("Initial Query ---- input document xml was:");
            this.dumpXML(inst);
        }

        EboDataRecord rec = new EboDataRecord();
        // The path is relative to the document node, so it selects the element children of a root
        // element named query. Because "*" matches only elements, the cast below holds.
        NodeIterator iter = XPathAPI.selectNodeIterator(inst, "query/*");
        Node node;
        while((node = iter.nextNode()) != null) {
            Element textElem = (Element)node;
            String colName = textElem.getNodeName();
            String colVal = null;

            if(this.getLog().isTrace()) {
                this.getLog().trace((new StringBuffer("Initial Query: Parent Flow Query:")).append(getParentFlowQuery()).toString());
            }
            // If the query is being done from parent within a flow... then perform mapping
            if(getParentFlowQuery()) {
                boolean foundElementMatch = false;

                // Picks the first foreign key column whose parent name equals the element name and
                // switches colName to that column's own element name.
                for(int i = 0; i < ri.size(); i++) {
                    if(ri.getColumnPathInfo(i).getIsForeignKey() && ri.getColumnPathInfo(i).getParentXmlName().equals(colName)) {
                        if(this.getLog().isTrace()) {
                            this.getLog().trace(new StringBuffer("Initial Query: mapping input xml:").append(ri.getColumnPathInfo(i).getParentXmlName()).append("  to:").append(ri.getColumnPathInfo(i).getXmlElementName()).toString());
                        }
                        foundElementMatch = true;
                        colName = ri.getColumnPathInfo(i).getXmlElementName();
                        break;
                    }
                }
                // This check runs before the value is read. An unmatched element fails the query
                // even when it is empty.
                if(foundElementMatch == false) {
                    throw new EboActivityException(EboResourceBundle.BUNDLE_ID, "E_RPL_001", new String[] {
                        colName
                    });
                }
            }
            // Only the first child's node value is used. If that child is a text node its text is
            // taken; if it is an element, DOM gives a null value and the element is skipped.
            if(node.hasChildNodes()) {
                Node textNode = node.getFirstChild();
                colVal = textNode.getNodeValue();
            }

            if(this.getLog().isTrace()) {
                if(colVal == null) {
                    this.getLog().trace((new StringBuffer("value for element ")).append(colName).append(" is null").toString());
                }
                else {
                    this.getLog().trace((new StringBuffer("value for element ")).append(colName).append(" is ").append("'").append(colVal).append("'").append(" length = ").append(colVal.length()).toString());
                }

            }

            // Null or empty values put nothing in the record, so they add no search value for that
            // column.
            if(colVal != null && colVal.length() > 0) {
                // Lookup uses the possibly mapped name. An element naming no column fails with
                // E_RPL_001.
                EboColumnPathInfo pi = ri.getColumnPathInfo(colName);
                if(pi == null) {
                    throw new EboActivityException(EboResourceBundle.BUNDLE_ID, "E_RPL_001", new String[] {
                        colName
                    });
                }
                // So modify the colVal to use % if the match is "starts-with"
                if(!getParentFlowQuery() && pi.getOperator().equals("starts-with")) {
                    // Outside parent-flow mode, "Jo" becomes "Jo%" for a prefix match.
                    colVal += "%";
                }
                else if(pi.getOperator().equals("wildcard")) {
                    // This branch does not check ParentFlowQuery. Every * becomes % and every ?
                    // becomes _, so "J*n?" becomes "J%n_".
                    colVal = colVal.replace('*', '%');
                    colVal = colVal.replace('?', '_');
                }
                rec.initData(colName, colVal);
            }
        }
        return rec;
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so the
     * helper can run inside the m_argClass field initializer.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public EboInitialQueryNode() {
        if(this.getLog().isTrace()) {
            this.getLog().trace("EboInitialQueryNode.constructor");
        }
    }

    public EboInitialQueryNode(Element def, EbiProcess parent) {
        super(def, parent);
        if(this.getLog().isTrace()) {
            this.getLog().trace("EboInitialQueryNode.constructor (def,par)");
        }
    }
};
