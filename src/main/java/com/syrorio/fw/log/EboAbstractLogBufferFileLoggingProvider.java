/*
 * Decouples callers from file writes. putLogElement queues an element in logBuffer, and run, on
 * its own thread, takes elements and hands each one to logString. stopNow sets the stop flag and
 * wakes the buffer.
 */
package com.syrorio.fw.log;

public abstract class EboAbstractLogBufferFileLoggingProvider extends EboAbstractFileLoggingProvider implements Runnable
{
public boolean stopIt;
public boolean hasData;
protected EboLogBuffer logBuffer = new EboLogBuffer(); 


public void putLogElement(EboLog theLoggerCaller, int theLoggingLevel, String thelogString)
{

	EboLogElement loggingElement = new EboLogElement(theLoggerCaller, theLoggingLevel, thelogString); 
	logBuffer.putEvent(loggingElement);

}
 public void run()
	 {
		 
		boolean shareData= false;
		
	    // The loop keeps going after stopIt is set while the previous pass found data still
	    // buffered, so queued elements are drained before the thread exits.
	    while ( (stopIt!= true)|| (shareData==true))
		{
		  EboLogElement loggingElement = logBuffer.get(this);    		           
		  if (loggingElement!=null)
		    {
			 logString(loggingElement.getLog(), loggingElement.getloggingLevel(), loggingElement.getLogString());
			}
		  shareData= logBuffer.hasData();
		}
	}


   void stopNow() { stopIt = true;
		   logBuffer.notifyThread();

	   }
   
   boolean getStopIt(){return stopIt;}

   EboAbstractLogBufferFileLoggingProvider() {}

}
