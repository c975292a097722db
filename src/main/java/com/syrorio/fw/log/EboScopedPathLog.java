/*
 * Routes values written to a scoped path of the form Log/LogIdentifier/Level into a named log, and
 * describes the available logs as a DOM tree. setValue splits the resolved path at its first slash
 * into a log identifier and a level, and logs the value as a string only when that level is
 * active. Reads and removals only report that they are unsupported. getDefinition loads all
 * defined logs, then adds each active log as a child of a Log root.
 */
package com.syrorio.fw.log;

import com.novell.afw.util.EboXmlUtilGrey;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiScopedPath;
import com.syrorio.fw.core.EboScopedPathUtil;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * This class is not for public consumption
 * @see EbiScopedPath
 */
public class EboScopedPathLog implements EbiScopedPath,Serializable
{
	public String scopedPath;
	private String path = null;
	
	public String getSyntax()
	{
  	  return "Log/LogIdentifier/Level";
	}

  	public void setScopedPath(String scopedPath)
  	{
  	  this.scopedPath = scopedPath;
  	  // Clearing the cached path makes the next getPath resolve the new scoped path.
  	  this.path = null; 
  	}

  	public String getScopedPath(EbiContext ctx)
  	{
  	   try
   	   {
  	   	 return EboScopedPathUtil.replaceTokensSimpleStyle(ctx,scopedPath);
  	   }
  	   catch (Exception e) 
  	   {
  	     // If token replacement fails, the unresolved scoped path is used as is.
  	     return scopedPath;	
  	   }
  	}

	private String getPath(EbiContext ctx)
	{
	  // The path is resolved once, with the first context given, and reused until setScopedPath
	  // clears it.
	  if(path==null)
		path=EboScopedPathUtil.getPath(getScopedPath(ctx));
	  return path;
	}

	private String getLogID(EbiContext ctx)
	{
		// For "Trace/5" this yields "Trace"; with no slash the whole path is the identifier.
		int index=getPath(ctx).indexOf('/');
		if(index!=-1)
	  	  return getPath(ctx).substring(0,index);
		return getPath(ctx);
	}

	private String getLogLevel(EbiContext ctx)
	{
		int index=getPath(ctx).indexOf('/');
		if(index!=-1)
	  	  return getPath(ctx).substring(index+1);
		return null;
    }


    public boolean isReadable() { return false; }
    
    public boolean isWriteable() { return true; }
    
    public boolean pathExists(EbiContext ctx) { return true; }

    public boolean isNode(EbiContext ctx) { return false; }

    public void setValue(EbiContext ctx, Object obj)
    {
      EbiLog log = EboLogFactory.getLog(getLogID(ctx));

      if(log!=null)
	  {
		 // The default logging level is 3
		 String tmpLevel=getLogLevel(ctx);
		 // A missing level falls back to 3; a non-numeric level makes new Integer throw
		 // NumberFormatException.
		 if(tmpLevel==null) tmpLevel="3";
		 int level=new Integer(tmpLevel).intValue();
		 
				
		 // Only log the message if the level is active
		 if (log.isLevel(level))
			log.logString(EboScopedPathUtil.asString(obj),level);
      }
    }
   
  	public Object getValue(EbiContext ctx)
  	{
  	  EboScopedPathUtil.logNotSupported(this,"getValue");
	  return null;
    }
	
  	public void removeValue(EbiContext ctx)
  	{
		EboScopedPathUtil.logNotSupported(this,"removeValue");
	}

	public Node getDefinition(EbiContext ctx)
	{
	  Document doc = EboXmlUtilGrey.createDocument();
	  Node log = doc.createElement("Log");
	  doc.appendChild(log);
	  
	  // First load all the defined logs and then get all the active logs
	  EboLogFactory.loadAllDefinedLogs();
	  EbiLog [] logs = EboLogFactory.getActiveLogs();
	  for (int i=0;  i<logs.length; i++)
	  {
		Node aLog = doc.createElement(logs[i].getName());
		log.appendChild(aLog);	
	  }
	  return doc;
	}
}
