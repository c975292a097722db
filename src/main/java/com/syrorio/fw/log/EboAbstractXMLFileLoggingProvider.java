/*
 * Keeps a single well-formed XML document on disk by always rewriting its closing text. Each event
 * is wrapped as an element named by m_key and written at length minus m_endTagLength, followed by
 * m_backString again. open can replace the front text, key and back text from a template resource,
 * and it opens the file in read/write mode. notifyLogOpened seeds an empty file with front plus
 * back text, so open must precede it and logString.
 */
package com.syrorio.fw.log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class EboAbstractXMLFileLoggingProvider extends EboAbstractLogBufferFileLoggingProvider
{
 
 
static final String FRONT_STRING_DEFAULT  =  "<?xml version=\"1.0\" encoding=\"iso-8859-1\" ?><Logs>";
static final String KEY_DEFAULT           =  "LogEvent";
static final String BACK_STRING_DEFAULT   =  "</Logs>";

protected RandomAccessFile randomAccessFile = null; 

protected long fileLength = 0; 

String m_frontString  = FRONT_STRING_DEFAULT;
String m_key          = KEY_DEFAULT;
String m_backString   = BACK_STRING_DEFAULT;
/**
 * This is computed from the default back text when the object is built; open recomputes it after
 * reading a template.
 */
int m_endTagLength = m_backString.length();


protected String loggingPrefix(EboLog log, int loggingLevel) {

	StringBuffer startlogString = new StringBuffer();

	// In a shared provider the log name and separator come before the opening tag.
	if (isSharedLog()) {
		startlogString.append(log.getName());
		startlogString.append(log.getLogFieldSeparator());
	}

	startlogString.append("<");
	startlogString.append(m_key);
	startlogString.append(">");

	Date theDate=new Date();
	// Each optional child element is added only when the log's matching flag is true. The date and
	// time use the log's own format masks, and the sequence is the current time in milliseconds.
	Boolean logDateInfo= new Boolean(log.getAddLogDateInfo());
	if ((logDateInfo != null) && logDateInfo.booleanValue()== true) {
		startlogString.append("<LogDate>");
		SimpleDateFormat sdf= new SimpleDateFormat(log.getLogDateFormatMask());
		startlogString.append(sdf.format(theDate));
		startlogString.append("</LogDate>");
	}

	Boolean logTimeInfo= new Boolean(log.getAddLogTimeInfo());
	if ((logTimeInfo != null) && logTimeInfo.booleanValue()== true) {
		SimpleDateFormat sdf= new SimpleDateFormat(log.getLogTimeFormatMask());
		startlogString.append("<Time>");
		startlogString.append(sdf.format(theDate));
		startlogString.append("</Time>");
	}

	Boolean logSequencenInfo= new Boolean(log.getAddLogSequenceInfo());
	if ((logSequencenInfo != null) && logSequencenInfo.booleanValue()== true) {
		startlogString.append("<Sequence>");
		startlogString.append(new Long(System.currentTimeMillis()).toString());
		startlogString.append("</Sequence>");
	}

	return startlogString.toString();
}
protected String loggingPostfix() {
	StringBuffer postlogString = new StringBuffer();
	postlogString.append("</");
	postlogString.append(m_key);
	postlogString.append(">");

	return postlogString.toString();
}
protected synchronized void logString(EboLog log, int loggingLevel, String logString)
{
	if (isDatedLog() && hasDateRolledOver()) {
		rollLogOver();
		}
	
	try {
	    StringBuffer startlogString = new StringBuffer(loggingPrefix(log, loggingLevel));
	    startlogString.append(logString);
	    startlogString.append(loggingPostfix());
	    startlogString.append(m_backString);

		fileLength = randomAccessFile.length();
        // With the default "</Logs>" (7 characters) and a 100-byte file, this seeks to 93. The new
        // entry plus "</Logs>" overwrites the old closing text.
        randomAccessFile.seek(fileLength - m_endTagLength);
		randomAccessFile.writeBytes(startlogString.toString());
	}
	catch(Exception ex) {
          System.out.println("Exception in logString!!");
		}

}

protected synchronized void notifyLogOpened(EboLog log, int loggingLevel) {
	
		try {
			    fileLength = randomAccessFile.length();
			    if (fileLength == 0) 
			    randomAccessFile.writeBytes(m_frontString + m_backString);
         }
		catch(Exception ex) {
          System.out.println("Exception in notifyLogOpened!!");
		}

	notifyLoggingLevelChange(log, loggingLevel);
}
/*
	subclass opportunity to use a better format for log filtering
*/
synchronized void notifyLoggingLevelChange(EboLog log, int loggingLevel) {
}
/*
	Reads the optional log file template, then opens the XML log file
  */

protected synchronized void open(EboLog log)
{
    // hasDateRolledOver compares against this time, as the base open sets it.
    dateOpened = new Date();

    // If no such resource exists, the current front text, key and back text are kept unchanged.
    InputStream inputStream  = Thread.currentThread().getContextClassLoader().getResourceAsStream("FrameworkService-conf/"+log.getLogFileTemplate());
	if (inputStream != null) {
   		BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
        StringBuffer inputBuf = new StringBuffer(); 
    	String line;
        boolean done= false;
		while (!done)
		{ 
		  // Lines are trimmed and joined with no separator. A read error is swallowed, and the
		  // loop then retries the read.
		  try {line=br.readLine();
			   if(line != null)
				 inputBuf.append(line.trim());
				else
				done= true;
              }
			catch(Exception e1) {}
             }
        try {    
			String inputStr= inputBuf.toString();
			// The split is at the first "${" and the first "}". For example, "<A>${Ev}</A>" gives
			// front "<A>", key "Ev" and back "</A>".
			m_frontString= inputStr.substring(0,inputStr.indexOf("${"));
			m_key        = inputStr.substring(inputStr.indexOf("${")+2,inputStr.indexOf("}"));
			m_backString = inputStr.substring(inputStr.indexOf("}")+1,inputStr.length());
			inputStr=null;	
		   }
		   catch(Exception e2){
				 // A template missing "${" or "}" makes substring throw, and all three values go
				 // back to their defaults.
				 System.out.println("xml_file.tpl does not have the right format");
				 m_frontString  = FRONT_STRING_DEFAULT;
				 m_key          = KEY_DEFAULT;
				 m_backString   = BACK_STRING_DEFAULT;
                 } 
		m_endTagLength = m_backString.length();
             } 

	// The name always ends in ".xml"; logFileNameSuffix is not used here.
	String fileName = new StringBuffer().append(logFileNamePrefix(log)).append(".xml").toString();

	try {
		randomAccessFile = new RandomAccessFile(fileName, "rw");
		this.currentFileName = fileName;
	}
	catch (IOException e) {
		System.err.println(new StringBuffer().append("Caught IOException: ").append(e.getMessage()).append(" trying to open file named ").append(fileName).toString());
		this.currentFileName = "";
	}
}

/**
 * This override does nothing, so the base close's switch of printStream to System.err does not
 * happen here, and randomAccessFile is not closed.
 */
protected synchronized void close() {}


}
