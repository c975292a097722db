package com.syrorio.wf.xf.activity;

import com.novell.afw.ds.dataaccess.EboDataRecord;
import com.novell.afw.ds.dataaccess.sql.EboColumnPathInfo;
import com.novell.afw.ds.dataaccess.sql.EboSqlRecordInfo;
import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.base.EbiProcess;
import com.syrorio.wf.exception.EboActivityException;
import com.syrorio.wf.xf.rpl.datamanager.EboDataManager;
import com.syrorio.wf.xf.rpl.datamanager.database.EboDatabaseDataManager;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeIterator;

public class EboRecordInsertNode extends EboRPLNodeBase
{
    public synchronized void notifyArrive(EbiContext ctx)
                  throws EboActivityException
   {
      if ( getLog().isTrace())
         getLog().trace("EboRecordInsertNode.notifyArrive: " +
                        getDataAccessName());
      super.notifyArrive(ctx);
   }
   public synchronized void notifyDepart(EbiContext ctx)
                  throws EboActivityException
   {
      if ( getLog().isTrace())
         getLog().trace("EboRecordInserteNode.notifyDepart: " +
                        getDataAccessName());
      super.notifyDepart(ctx);
   }
    protected void process(EbiContext ctx) throws EboActivityException
    {
        EboDataRecord rec = new EboDataRecord();
        try
        {
            // Look up the database data manager.
            EboDatabaseDataManager ddm = (EboDatabaseDataManager) getDataManager(ctx);
            // Get the input document with data value
            Document doc = getInputDocument(ctx);
            if (getLog().isTrace()) {
                getLog().trace("input parameters for record insert");
                dumpXML(doc);
             }

            Object newrecValue = null;
            Node childNode;

            // iterate the record/FN-1, record/FN-2,... elements and
            // initialize the EboDataRecord

            NodeIterator myIterator = XPathAPI.selectNodeIterator(doc, "record/*");
            // Each direct child of record becomes one field, named after the element, so element
            // names must match the record's field names.
            while( (childNode = myIterator.nextNode()) != null)
            {

               String fname = childNode.getNodeName() ;
               String fvalue = null ;
               // Only the first child node is read. An element with no children or an empty first
               // text gets a null field rather than a deserialized value.
               if (childNode.hasChildNodes() && !childNode.getFirstChild().getNodeValue().equals(""))
               {
                   fvalue = childNode.getFirstChild().getNodeValue() ;

                   // Deserialized through the data manager using the field name, so the text is
                   // turned into that column's value type.
                   newrecValue = deserialize(ddm, fname, fvalue);


                   if (getLog().isTrace())
                       getLog().trace("insert record field:" + fname + "   value:" + newrecValue);
                   rec.initData(fname,newrecValue);
               }
               else
               {
                   if (getLog().isTrace())
                       getLog().trace("insert record field:" + fname + "   value:(null)");
                   rec.initData(fname,null);
               }
            }
            //
            // processing foreign keys:
            //
            // if one of the columns is defined as a foreign key
            // the column name is defined in EboSqlRecordInfo
            // To process foreign keys, go through each fields
            // for each fields, check to see if is defined as a
            // foreign key. If so,  use the name of the
            // corresponding parent field and get data from
            // /Flow/document/parentquery/query/<parentfield>
            //
            EboSqlRecordInfo rInfo =
                ((EboDataManager) ddm).getSqlRecordInfo();

            // Trace only. It assumes /Flow/document/parentquery holds a Document, and the cast
            // fails if it does not.
            if(getLog().isTrace())
              {
               EbiScopedPath path = EboFactory.createScopedPath("/Flow/document/parentquery");
               getLog().trace("Foreign keys provided by query xml:");
               dumpXML((Document)path.getValue(ctx));
              }

            // for each input field, check to see if it is
            // foreign key? if so, find the parent key and
            // get the value from /Flow/document/parentquery/query/<parentkeyname>

            int fcount = rInfo.size();
            // Foreign key pass. It runs after the input loop so that a foreign key value supplied
            // in the input is kept and the parent query value is used only to fill a missing one.
            for(int i = 0; i < fcount ; i++)
            {
                EboColumnPathInfo cpInfo = rInfo.getColumnPathInfo(i);
                String fkeyName=null;
                if(cpInfo.getIsForeignKey())
                {
                  if(getLog().isTrace())
                    {
                     getLog().trace("XML Element mapping: name = " + cpInfo.getXmlElementName() + " parent name = *" + cpInfo.getParentXmlName() + "*");
                    }
                  // The value of foreign key must be available in the parent query's
                  // value on /Flow/document/parentquery/query/<name> specified by the
                  // parent XML name

                  if(rec.getData(cpInfo.getXmlElementName())==null)
                    {
                      fkeyName = cpInfo.getParentXmlName();
                      // For example, a parent XML name of DEPTID gives
                      // /Flow/document/parentquery/query/DEPTID.
                      EbiScopedPath path = EboFactory.createScopedPath("/Flow/document/parentquery/query/" + fkeyName);
                      if(path!= null)
                       {
                        Element fKeyValue = (Element) path.getValue(ctx);
                        // When the parent query has no such element, the column is left as it was,
                        // so the insert goes ahead without that key.
                        if(fKeyValue!= null)
                         {
                          // The raw text is stored without deserialize, unlike input fields. An
                          // element with no child throws, and the activity then fails.
                          String FnValue = fKeyValue.getFirstChild().getNodeValue();
                          if(getLog().isTrace())
                            {
                              getLog().trace("Adding foreign key value for inserted record name:" +
                                             cpInfo.getXmlElementName() + " value: " + FnValue);
                            }

                          rec.initData(cpInfo.getXmlElementName(), FnValue);
                         }
                  }
                }
             }
            }
             //
             // Insert the record
             //

             ddm.create(rec);

             // Reached only after create returns, so a failed insert never moves the flow forward.
             forward(ctx);

        }
        catch(Exception e)
        {
            // Every failure, including a wrong data manager type or an XPath error, is reported as
            // E_PN002 with the node name.
            throw new EboActivityException(e, "E_PN002", new String[] {this.getName(), "EboRecordInsertNode", "EboRecordInsertNode"});
        }

    }
    public EboRecordInsertNode()
    {
      super();
      if ( getLog().isTrace())
         getLog().trace("EboRecordInsertNode.constructor");
    }
    public EboRecordInsertNode(Element def, EbiProcess parent)
    {
      super(def, parent);
      if ( getLog().isTrace())
         getLog().trace("EboRecordInsertNode.constructor (def,par)");
    }
}
