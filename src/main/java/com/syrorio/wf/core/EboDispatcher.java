/*
 * Connects the workflow engine to the messaging service through two named queues. Outgoing
 * dispatches are sent to QueueMsgQueue, while this object subscribes to EngineMsgQueue and hands
 * each incoming dispatch back to the engine, as a forward or, for resent messages, as a direct
 * call. Dispatches carrying a syncid header are held until every expected member of their group
 * has arrived, then sent together. The constructor subscribes at once, and that is where msgSvc
 * first gets the service instance the send, cache and resend methods use.
 */
package com.syrorio.wf.core;

import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.exception.EboFactoryException;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.message.EbiDispatch;
import com.syrorio.wf.message.EbiMessageListener;
import com.syrorio.wf.message.EbiWorkflowMessagingService;
import com.syrorio.wf.message.EboMessageException;
import com.syrorio.wf.message.EboWorkflowMessagingService;
import com.syrorio.wf.resources.EboResourceUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * EboDispatcher is used as the 'message pipe' to the queue ...
 */

public class EboDispatcher implements EbiDispatcher, EbiMessageListener {
 
  private static String ENGINE_QUEUE = "EngineMsgQueue";
  private static String QUEUE_QUEUE = "QueueMsgQueue";
  private EbiWorkflowMessagingService msgSvc = null;
  /**
   * Both keyed by syncid: syncNodes holds a group's dispatches received so far, syncCount how many
   * are still missing.
   */
  private Map syncNodes = Collections.synchronizedMap(new HashMap(100));
  private Map syncCount = Collections.synchronizedMap(new HashMap(100));
  
  private void initialize() throws EboMessageException {
	  Map filter = new HashMap();
	  filter.put("tx", "forward");
	  subscribe(filter); 
  }


  public void subscribe(Map filter) {
	try {
		msgSvc = EboWorkflowMessagingService.getInstance();
		msgSvc.createQueue(ENGINE_QUEUE);
		msgSvc.createQueue(QUEUE_QUEUE);
		msgSvc.setQueueSubscriber(ENGINE_QUEUE,this,filter);
	} catch (Exception ex) {
		EboFactory.getWorkflowLog().error(EboResourceUtil.getString("DIS_001"));
	}
  }
  
  public void unsubscribe(){
 	try {
 		msgSvc = EboWorkflowMessagingService.getInstance();
 		msgSvc.removeQueueSubscriber(ENGINE_QUEUE);
 	} catch (Exception ex) {
 		EboFactory.getWorkflowLog().error(EboResourceUtil.getString("DIS_001"));
 	}
  }

  
  /**
   * A tx header of "resend", in any letter case, goes to direct; any other value, or no tx header,
   * goes to forward.
   */
  public void onMessage(EbiDispatch disp) {
  	if (EboFactory.getWorkflowLog().isTrace()) {
	  	EboFactory.getWorkflowLog().trace("EboDispatcher - forwarding message:  [" + disp.getId()  + "]");
  	}
    
    // check the disp header to determine which kind of call was initiated
    String direction = (String) disp.getHeader("tx");
    if(direction != null) {
    	if (direction.equalsIgnoreCase("resend")) {
    	    direct(disp);
    	}else{
    		forward(disp);
    	}
    }else{
  	  forward(disp);
    }
  }
  
  public void resend(Map resendCriteria) {
 	 msgSvc.deliverMessagesByHeader(ENGINE_QUEUE, resendCriteria);
  }
  
  /* Stores the dispatch in the engine queue */
  public void cache(EbiDispatch disp) throws com.syrorio.wf.exception.EboMessageException{
		  try {
			 // The queue is set before addMessage so the dispatch is stored in the engine queue; a
			 // messaging failure is logged, not rethrown.
			 disp.setQueue(ENGINE_QUEUE); 
			 msgSvc.addMessage(disp);
		  } catch(EboMessageException me) {
			  EboFactory.getWorkflowLog().error(EboResourceUtil.getString("DIS_002", disp.getId()));
		  }
 		   
	  }
	  
  /* The forward method is used for messages that are coming back to the engine */
  public void forward(EbiDispatch disp) {
      try {
  		  EbiWFlowEngine ngn = EboFactory.getEngine();
  		  EbiContext context = (EbiContext) disp.getHeader("context");
  		  Object dom = disp.getMessage();
  		  // A process-run payload replaces the context's own before the engine continues; other
  		  // payloads leave the context unchanged.
  		  if (dom instanceof EboProcessRun) {
  		    context.setProcessRun((EboProcessRun) dom);
  		  }
  		  ngn.forward(context);	
      } catch (EboFactoryException oe) {
	     EboFactory.getWorkflowLog().error(EboResourceUtil.getString("DIS_003"));
      }
  }

  public void dispatch(EbiContext context){
  	dispatch(context.getDispatch());

  }
  
  private void dispatch(EbiDispatch disp) {
	try {
		// Dispatches without a syncid go straight to the outgoing queue. Grouped ones are cached
		// first and released only when their group is complete.
		if(disp.getHeader("syncid") == null) {
	  	  if (EboFactory.getWorkflowLog().isTrace()) {
	  		EboFactory.getWorkflowLog().trace("EboDispatcher - dispatching msg:  [" + disp.getId()  + "]");
	  	  }
	  	  disp.setQueue(QUEUE_QUEUE); 
	  	  msgSvc.sendMessage(disp);
		}else{
	  	  cacheSync(disp);
		  dispatchCache(disp);
		}
	} catch (EboMessageException ex) {
		EboFactory.getWorkflowLog().logStackTrace(ex);
	}
  }


  public void removeMessage(String queue, com.syrorio.wf.message.EbiDispatch disp){
	  msgSvc.removeMessage(queue, disp);
   }


  /* Hands a resent dispatch directly to the engine, marking it
   * for forwarding afterwards.
   */
  private void direct(EbiDispatch disp) {
      try {
        	// Set before the engine runs, so if this dispatch reaches onMessage again it takes the
        	// forward path instead of another direct.
        	disp.addHeader("tx", "forward");
        	EbiWFlowEngine ngn = EboFactory.getEngine();
        	EbiContext context = (EbiContext) disp.getHeader("context");
  			Object dom = disp.getMessage();  			
  			if (dom instanceof EboProcessRun) {
  			  context.setProcessRun((EboProcessRun) dom);
  	        }
  			ngn.direct(context);
  			
      } catch (EboFactoryException oe) {
      	EboFactory.getWorkflowLog().error(EboResourceUtil.getString("DIS_004", disp.getId()));
      }
   }


  /**
   * synccount is read only from a group's first arrival and must be an Integer; later arrivals
   * just decrement. Example with synccount 3: the first arrival stores 2, the second 1, and the
   * third 0, which lets dispatchCache release all three.
   */
  private synchronized void cacheSync(EbiDispatch disp){
   //store msg per syncid unless all syncdispatches msgs have arrived 
   // than disp them all
      String syncId = (String)disp.getHeader("syncid");
      if(syncNodes.containsKey(syncId)){
      	  ((List)syncNodes.get(syncId)).add(disp);
      	  int i =  ((Integer)syncCount.get(syncId)).intValue();
      	  Integer idec = new Integer(i-1);
      	  syncCount.put(syncId,idec);
      }else{
      	  List v = new Vector();
      	  v.add(disp);
      	  syncNodes.put(syncId,v);
      	  
      	  //Now store the number of sync messages expected to arrive to disp
	      int i =  ((Integer)disp.getHeader("synccount")).intValue();
      	  Integer idec = new Integer(i-1);
      	  syncCount.put(syncId,idec);
      }
  }

  private synchronized void dispatchCache(EbiDispatch disp) {
    // if all sync messages have arrived, disp them all!
	String syncId = (String) disp.getHeader("syncid");
	if(syncCount.containsKey(syncId)){
		Integer expected = (Integer)syncCount.get(syncId);
		// Headers are stripped before re-entering dispatch so each message takes the plain send
		// path instead of being cached again; then both group entries are dropped. A nonzero count
		// sends nothing yet.
		if(expected.intValue()==0){
		 		Iterator i = ((List)syncNodes.get(syncId)).iterator();
		 		EbiDispatch next = null;
		 		while(i.hasNext()){
		 		    next = (EbiDispatch)i.next();
		 		    //remove metadata
		 		    next.removeHeader("syncid");
		 		    next.removeHeader("synccount");
		 		    dispatch(next);
		 		}
		    	syncNodes.remove(syncId);
		    	syncCount.remove(syncId);
		 }
	}
  
  }  
  
  public EboDispatcher() throws EboMessageException {   
	  initialize();
   }
  
}
