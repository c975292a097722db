package com.syrorio.wf.xf.activity;

import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.base.EbiProcess;
import com.syrorio.wf.exception.EboActivityException;
import com.syrorio.wf.xf.rpl.api.EbiDataManager;
import com.syrorio.wf.xf.rpl.datamanager.EboDataManager;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.traversal.NodeIterator;

/**
 * Page-flow activity that deletes the single record whose identity key is given in the input
 * document.
 */
public class EboRecordDeleteNode extends EboRPLNodeBase
{
   /**
    * method <code>notifyArrive</code>
    *
    * @param context 
    * @return void
    * @exception EboActivityException
    */
   public synchronized void notifyArrive(EbiContext context)
                                   throws EboActivityException
   {
      if(getLog().isTrace()) getLog().trace("EboRecordDeleteNode.notifyArrive: ");
      super.notifyArrive(context);
   }//end notifyArrive

   /**
    * method <code>notifyDepart</code>
    *
    * @param context 
    * @return void
    * @exception EboActivityException
    */
   public synchronized void notifyDepart(EbiContext context)
                                   throws EboActivityException
   {
      if(getLog().isTrace()) getLog().trace("EboRecordDeleteeNode.notifyDepart: ");
      super.notifyDepart(context);
   }//end notifyDepart

   /**
    * method <code>process</code>
    * deletes the record identified by the input document, then forwards
    * @param context 
    * @return void
    * @exception EboActivityException
    */
   protected void process(EbiContext context)
           throws EboActivityException
   {

      // 1.  get data manager, delete the record, go on

      EboDataManager dman=null;
      try
      {
         // The data manager is obtained or set up before the input is read, so a bad document
         // still leaves the session's manager in place.
         dman = getDataManager(context);

         Document queryDocument=getInputDocument(context);
         //filters
         String fullPath = "/pageflow/query/*";

         Object objectValue=null;
         NodeIterator nodeIterator = XPathAPI.selectNodeIterator(queryDocument, fullPath);

         // A missing inbound document gives a null document here, which XPathAPI cannot search.
         objectValue = buildIdentityKey(dman,nodeIterator);

         ((EbiDataManager)dman).delete( objectValue);

         // Forwarding happens only after the delete returns; any failure skips it.
         forward(context);
      }
      catch( Exception pe )
      {
          // Every failure, checked or runtime, is wrapped into a single E_PN002 activity exception
          // that names this node.
          throw new EboActivityException( pe,"E_PN002", new String[] { getName(), "EboRecordDeleteNode",
               "EboRecordDeleteNode" } );
      }

   }//end process

   /**
    * Creates a new EboRecordDeleteNode without parameters.
    */
   public EboRecordDeleteNode()
   {
      super();
      if(getLog().isTrace()) getLog().trace("EboRecordDeleteNode.constructor");
   }

   /**
    * Creates a new EboRecordDeleteNode with an Element definition.
    *
    * @param def 
    * @param parent 
    */
   public EboRecordDeleteNode(Element def, EbiProcess parent)
   {
      super(def, parent);
      if(getLog().isTrace()) getLog().trace("EboRecordDeleteNode.constructor (def,par)");
   }//end Main
}//end Main
