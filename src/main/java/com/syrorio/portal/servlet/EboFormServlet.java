/*
 * Writes diagnostics for XForms form processing to the page-flow form log: each public hook puts a
 * fixed message between two separator lines, covering POST hits, multipart posts, tunnel requests,
 * updates and failures. The log is looked up once and cached in m_log, and every hook swallows any
 * exception of its own, so a logging failure never reaches the form processing that called it.
 * Every hook but errorProcessing writes only when trace is enabled; errorProcessing checks the
 * error level instead. The request, response and form arguments are mostly unused; only the tunnel
 * and update-done hooks read their content.
 */
package com.syrorio.portal.servlet;

import com.novell.xforms.xhtml.frontends.XFormsServlet;
import com.novell.xforms.xhtml.util.MultiPartFormData;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.wf.xf.factory.EboFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EboFormServlet extends XFormsServlet
{
	private static final String DO_POST = "doPost";
	private static final String START = "***--->EboFormServlet.";
	private static final String SEP = "--------------------------------------------------------";
	
	// getLog cache
	private EbiLog m_log = null;
	/**
	 * Fetches the page-flow form log on the first call and returns the cached instance on later
	 * calls, so each hook pays for the factory lookup only once.
	 */
	private EbiLog getLog()
	{
		if (m_log == null)
		{
			m_log = EboFactory.getPageFlowFormLog();
		}
		
		return m_log;
	}

	// DebugMethod(s)
	public void logPostHit(HttpServletRequest httpServletRequest)
	{
		try
		{
			// debug
			if (getLog().isTrace())
			{
			    getLog().trace(SEP);
			    getLog().trace(START + DO_POST);
			    getLog().trace(SEP);			
			}
		}
		catch (Exception e)
		{
			// logging failures are ignored
		}
	}

	public void logMultipartHit(HttpServletRequest httpServletRequest)
	{
		try
		{
			// debug
			if (getLog().isTrace())
			{
 			    getLog().trace(SEP);
			    getLog().trace(START + DO_POST + ".with multippart data");
			    getLog().trace(SEP);			
			}
		}
		catch (Exception e)
		{
			// logging failures are ignored
		}
	}
	
	public void logTunnelCommunication(HttpServletRequest req)
	{
		try
		{
			// debug
			if (getLog().isTrace())
			{
			    getLog().trace(SEP);
			    getLog().trace(START + "tunnel communication detected");
			    // The transfer protocol and form ID come straight from request parameters; a
			    // missing parameter is printed as the text "null" by string concatenation.
			    getLog().trace("TransferProtocol: " + req.getParameter("xformstransferprotocol"));
			    getLog().trace("FormID: "  + req.getParameter("xformsid"));		    				
			    getLog().trace(SEP);			
			}
		}
		catch (Exception e)
		{
			// logging failures are ignored
		}
	}
		
	public void logDoUpdate(HttpServletRequest req, String formID)
	{
		try
		{
			// debug
			if (getLog().isTrace())
			{
			    getLog().trace(SEP);
			    // Marks the point just before the update runs; logUpdateDone records its result.
			    getLog().trace(START + DO_POST + ".calling update");		    				
			    getLog().trace(SEP);			
			}
		}
		catch (Exception e)
		{
			// logging failures are ignored
		}			
	}
	
	public void logUpdateDone(HttpServletRequest req, String xHtmlOutput)
	{
		try
		{
			// debug
			if (getLog().isTrace())
			{
			    getLog().trace(SEP);
			    // An empty or missing output gets a short notice instead of the dump, so the trace
			    // shows whether the update produced any XHTML at all.
			    if (EboStringMisc.isEmpty(xHtmlOutput))
			    {
			    	getLog().trace(START + DO_POST + ".xHtmlOutput is empty");
			    }
			    else
			    {
			    	getLog().trace(START + DO_POST + ".xHtmlOutput");
			    	// Writes the whole XHTML output as one trace entry.
			    	getLog().trace(xHtmlOutput);
			    }
			    getLog().trace(SEP);			
			}		
		}
		catch (Exception e)
		{
			// logging failures are ignored
		}			
	}

	// Debug output for the form processing events

	public void unknownPost(HttpServletRequest req, HttpServletResponse res)
	{
		try
		{
			// debug
			if (getLog().isTrace())
			{
			    getLog().trace(SEP);
			    getLog().trace(START + ".unknown post");
			    getLog().trace(SEP);			
			}
		}
		catch (Exception e)
		{
			// logging failures are ignored
		}			
	}
	
	public void unknownSession(HttpServletRequest req, HttpServletResponse res)
	{
		try
		{
			// debug
			if (getLog().isTrace())
			{
			    getLog().trace(SEP);
			    getLog().trace(START + ".no Processor on the session");
			    getLog().trace(SEP);			
			}
		}
		catch (Exception e)
		{
			// logging failures are ignored
		}
	}
	
	public void unknownMultipart(HttpServletRequest req, HttpServletResponse res, MultiPartFormData mpd)
	{
		try
		{
			// debug
			if (getLog().isTrace())
			{
			    getLog().trace(SEP);
			    getLog().trace(START + ".unknown multiPart post");
			    getLog().trace(SEP);			
			}
		}
		catch (Exception e)
		{
			// logging failures are ignored
		}
	}
	
	public void errorProcessing(HttpServletRequest req, HttpServletResponse res, Exception ex)
	{
		try
		{
			// debug
			if (getLog().isError())
			{
			    getLog().trace(SEP);
			    getLog().logStackTrace(ex);
			    getLog().trace(SEP);			
			}
		}
		catch (Exception e)
		{
			// logging failures are ignored
		}
		
	}

	public void errorParsingMultipart(HttpServletRequest req, HttpServletResponse res, Exception ex)
	{
		try
		{
			// debug
			if (getLog().isTrace())
			{
			    getLog().trace(SEP);
			    // Uses the overload that writes a message together with the stack trace, unlike
			    // errorProcessing, and only when trace is enabled.
			    getLog().logStackTrace(START + ".multiPart passing exception", ex);
			    getLog().trace(SEP);			
			}
		}
		catch (Exception e)
		{
			// logging failures are ignored
		}	
	
	}
}
