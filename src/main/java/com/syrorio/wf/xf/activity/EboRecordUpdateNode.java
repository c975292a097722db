/*
 * Updates a database record that an earlier step stored in the flow, using field values from this
 * node's input document. process loads the record under a key built from the data access name,
 * walks each child of the input's record element, and for each field decides whether to skip it,
 * set it to a deserialized value or set it to an empty string. Each chosen value goes through
 * setDataIfModified, then the data manager writes the whole record in one update call and control
 * moves on with forward. Any failure, including a missing stored record, reaches the caller as an
 * EboActivityException with code E_PN002.
 */
package com.syrorio.wf.xf.activity;

import com.novell.afw.ds.dataaccess.EboDataRecord;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.base.EbiProcess;
import com.syrorio.wf.exception.EboActivityException;
import com.syrorio.wf.xf.rpl.api.EbiDataManager;
import com.syrorio.wf.xf.rpl.datamanager.EboDataManager;
import com.syrorio.wf.xf.rpl.util.EboTempKey;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeIterator;

public class EboRecordUpdateNode extends EboRPLNodeBase

{
    public synchronized void notifyArrive(EbiContext ctx)
                  throws EboActivityException
   {
      if ( getLog().isTrace())
         getLog().trace("EboRecordUpdateNode.notifyArrive: " +
                        getDataAccessName());
      super.notifyArrive(ctx);
   }
   public synchronized void notifyDepart(EbiContext ctx)
                  throws EboActivityException
   {
      if ( getLog().isTrace())
         getLog().trace("EboRecordUpdateeNode.notifyDepart: " +
                        getDataAccessName());
      super.notifyDepart(ctx);
   }
    protected void process(EbiContext ctx) throws EboActivityException
    {
        try
        {
            EboDataManager dataManager = null;
            EboDataRecord rec = null;
            Document doc = null;
  
            dataManager = this.getDataManager(ctx);
            // The key joins a fixed prefix and the data access name, so a record stored for access
            // "X" is found only under "RPL_SINGLE_RECORD_X"; null means no earlier step stored
            // one.
            rec = (EboDataRecord) this.loadFromFlow(ctx, "RPL_SINGLE_RECORD_" + getDataAccessName());

            if(rec == null)
             {
              // Thrown inside the try, so the catch below rethrows it wrapped as E_PN002.
              throw new Exception("E_PN021");
             }
             doc = getInputDocument(ctx);
             if (getLog().isTrace()) {
                 getLog().trace("Input parameters for record Update");
                 dumpXML(doc);
             }
            Node childNode = null;
            Object newrecValue = null;

            NodeIterator myIterator = XPathAPI.selectNodeIterator(doc, "record/*");
            while((childNode = myIterator.nextNode()) != null)
                {
                    String fname = childNode.getNodeName();
                    String fvalue = null;
                    Object origValue = rec.getOriginalData(fname);
                    // A field whose original value is an EboTempKey is never overwritten from the
                    // input.
                    if(origValue instanceof EboTempKey)
                      continue;
                    
                    if (childNode.hasChildNodes() && !childNode.getFirstChild().getNodeValue().equals(""))
                       {
                       fvalue = childNode.getFirstChild().getNodeValue();
                       newrecValue = deserialize(dataManager, fname, fvalue);
                       // A field whose text deserializes to null is left unchanged rather than
                       // cleared.
                       if(newrecValue==null)
                         {
                          continue;
                         }
                       }
                    else
                    {
                       // An empty element for a field with no original value is dropped, so a null
                       // field never becomes "".
                       if(origValue==null)
                       {
                         if(getLog().isTrace())
                            getLog().trace("discarding element:" + fname);
                         continue;
                       }
                        //
                        // an empty node (e.g. <f1/>) on a field that has an
                        // original value sets the field to ""
                        //
                       newrecValue = "";
                    }
 
                    if(getLog().isTrace())
                      {
                        getLog().trace("Update record field:" + fname + "   value:" + newrecValue);
                        getLog().trace("data:" + rec.getData(fname) + "orig data: " +  rec.getOriginalData(fname));
                      }
                    rec.setDataIfModified(fname, newrecValue);
                    if(getLog().isTrace())
                         getLog().trace("after update record data: " + rec.getData(fname) + "orig data: " + rec.getOriginalData(fname));
                } 
            ((EbiDataManager)dataManager).update(rec);
           forward(ctx);

        }
        catch(Exception e)
        {
            // Every exception from the steps above, checked or unchecked, is rethrown here with
            // this node's name, so callers handle a single error type.
            throw new EboActivityException(e, "E_PN002", new String[] {this.getName(), "EboRecordUpdateNode", "EboRecordUpdateNode"});
        }

    }
    public EboRecordUpdateNode()
    {
      super();
      if ( getLog().isTrace())
         getLog().trace("EboRecordUpdateNode.constructor");
    }
    public EboRecordUpdateNode(Element def, EbiProcess parent)
    {
      super(def, parent);
      if ( getLog().isTrace())
         getLog().trace("EboRecordUpdateNode.constructor (def,par)");
    }
}
