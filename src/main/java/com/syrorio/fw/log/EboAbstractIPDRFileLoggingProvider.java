/*
 * Extends the XML file provider so that each event is first parsed into a key/value map by
 * EboSimpleParser. The map is rendered through a per-event file template by EboFileBasedRenderer,
 * and the result is spliced in front of the closing text. notifyLogOpened creates the parser and
 * renderer, so it must run before logString uses them.
 */
package com.syrorio.fw.log;

import java.util.HashMap;

public abstract class  EboAbstractIPDRFileLoggingProvider extends EboAbstractXMLFileLoggingProvider
	{

protected EboSimpleParser simpleParser; 
protected EboFileBasedRenderer fileBaseRenderer;


protected synchronized void notifyLogOpened(EboLog log, int loggingLevel) {
        simpleParser= new EboSimpleParser();
        fileBaseRenderer= new EboFileBasedRenderer();

		try {
			    fileLength = randomAccessFile.length();
			    // An empty file gets the front and back text, so that later writes have a closing
			    // text to seek back over.
			    if (fileLength == 0) 
			    randomAccessFile.writeBytes(m_frontString + m_backString);
            }
			catch(Exception ex) {
              System.out.println("Exception in notifyLogOpened!!");
			}

		notifyLoggingLevelChange(log, loggingLevel);
}

/*
	Parses the event, renders it through its template and appends it before the closing tag
 */
protected synchronized void logString(EboLog log, int loggingLevel, String logString)
{
	HashMap ht;
    if (isDatedLog() && hasDateRolledOver()) {
		rollLogOver();
		}
	
	StringBuffer newStr = new StringBuffer(loggingPrefix(log, loggingLevel));
	newStr.append(logString);
	newStr.append(loggingPostfix());
	ht= new HashMap();
	
	 String result="";
		try {
		  // If parsing or rendering throws, result stays "" and only the closing text is rewritten
		  // at the end.
		  ht= simpleParser.parse(newStr.toString());
	      result= fileBaseRenderer.render(ht);
		}
		catch (Exception e) {
			System.out.println("No template!") ;
		}

     try {
		    fileLength = randomAccessFile.length();
			// This overwrites the existing closing text with the rendered event followed by a
			// fresh copy of the closing text.
			randomAccessFile.seek(fileLength - m_endTagLength);
			randomAccessFile.writeBytes(result+m_backString);

			}
	 catch(Exception ex) {
		System.out.println("Exception in logStringResult!!");
	 }

	}
}
