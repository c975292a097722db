/*
 * Adds delayed secondary keys to a resource set's directory indexes, as a task that can run on its
 * own thread. The constructor stores the resource set, and run drains its delayed-secondaries map,
 * giving each element to the directory index named by its path. It then clears the map and prints
 * the elapsed time. Any exception is only logged.
 */
package com.syrorio.fw.resource;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;

import java.util.Iterator;
import java.util.Map;

public class EboResourceSecondaryKeyProcessor implements Runnable
{

  private EboResource resourceSet;
  private EbiLog log = null;  
    
 /**
  * Fetches the framework log on first use and reuses it after that.
  */
 private EbiLog getLog()
 {
  if(log == null)
   {
    log = EboLogFactory.getLog(EboLogFactory.FW); 
   }
  return log;     
 }

  public void stop() {
    //no-op for this impl
  }

  public void run()
  {
   try 
   {
     long startTime = System.currentTimeMillis();
     EboResource rs = getResourceSet();
     EboResourceElement res = null;
     String resxmlpath = null;
     // Each map key is an element and each value is the path of its directory index.
     Iterator iter = getResourceSet().getDelayedSecondaries().entrySet().iterator();
     Map.Entry me = null;
     while(iter.hasNext()) 
     {
	 me = (Map.Entry)iter.next();
         res = (EboResourceElement)me.getKey();
         resxmlpath = (String)me.getValue();
         rs.getDirectoryIndexes(resxmlpath).putSecondary(res);
     }
     // Clears the map once each pending entry has been given to its directory index.
     rs.setDelayedSecondaries(null);
     long stopTime = System.currentTimeMillis();
     System.out.println("exteNd Director " + Thread.currentThread().getName() + " completed ("+ (stopTime - startTime) +"ms)");
   }
   catch(Exception e)
   {
    // Errors are logged only when error-level logging is enabled and are never rethrown.
    if(getLog().isError())
     {
      getLog().error(e);
     }
   }
  }//run

  private void setResourceSet(EboResource rsRef)
  {
   resourceSet = rsRef;
  }

  private EboResource getResourceSet()
  {
   return resourceSet;
  }


  public EboResourceSecondaryKeyProcessor(EboResource resourceSetRef)
   {
    setResourceSet(resourceSetRef);
   }
}
