package com.syrorio.wf.client;

import com.syrorio.fw.api.EbiMetaDataQuery;
import com.syrorio.fw.api.EbiQueryExpression;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.jdbc.api.EbiJdbcMetaDataQuery;
import com.syrorio.fw.persist.jdbc.api.EbiJdbcQuery;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.wf.core.EbiAuditInfo;
import com.syrorio.wf.exception.EboAuditLoggerException;
import com.syrorio.wf.resources.EboResourceUtil;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *
 * Manages all auditing activity related to workflow.
 *
 * @see EbiAuditManager
 *
 */
public class EboAuditManager implements EbiAuditManager,EbiClientConstants
{
    private String m_errorMessage = "";
    private String m_traceMessage = "";

	/**
	 * @param processName process name to query
     * @param startDate Beginning date for range query
     * @param endDate Ending date for range query
     * @exception EboAuditLoggerException for audit log errors
     * @see EbiAuditInfo
	 */
	public Document getAuditInfo(String processName, String runId, String activityName, Date startDate, Date endDate) throws EboAuditLoggerException
	{
		// Every failure, including XML parse errors in a stored row, ends the whole call as
		// EboAuditLoggerException. No partial document is returned.
		try
		{
			Document doc = EboXmlHelper.getNewDocument();
       		// The root is always present, so when no rows match the result is an empty
       		// <audititems/> element, not null.
       		Element node = doc.createElement("audititems");
       		doc.appendChild(node);
			Collection col = getList(processName, runId, activityName, startDate, endDate);
       		Iterator it = col.iterator();
       		EbiAuditInfo info;
       		Document xmlDoc;
			Element eNode;

			while ( it.hasNext() )
			{
				info = (EbiAuditInfo)it.next();
				// The XML column of each row must hold a well-formed document; its root element
				// becomes one child of audititems.
				xmlDoc = EboXmlHelper.getDocumentFromString(info.getXML());
				// The stored root belongs to a separate document, so it must be imported deeply
				// into doc before it can be appended.
				eNode = (Element)doc.importNode(xmlDoc.getDocumentElement(),true);
				eNode = (Element)eNode.cloneNode(true);
				// These row values overwrite any attributes of the same names already present in
				// the stored XML.
				eNode.setAttribute("id",info.getAuditID());
				eNode.setAttribute("process",info.getProcess());
				eNode.setAttribute("run",info.getRun());
				eNode.setAttribute("activity",info.getActivity());
				node.appendChild((Node)eNode);

			}

	   	  return doc;

		}
		catch (Exception ex)
		{
			throw new EboAuditLoggerException(ex);

		}

	}

    /**
     * Obtains a collection of audit information based on query parameters that can be
     * used to construct the XML document
     */
	private Collection getList(String processName, String runId, String activityName, Date startDate, Date endDate ) throws EboAuditLoggerException
	{
		try
		{
			// Create the meta data query for audit info items
			EbiJdbcMetaDataQuery query = EboFactory.getJdbcMetaDataQuery("com.syrorio.fw.api.EbiJdbcMetaDataQuery");
			EbiElementMeta meta = EboFactory.getElementMeta("com.syrorio.wf.api.EbiAuditInfo");

			// Set the primary table and turn off hierarchical querying
			((EbiJdbcQuery)query).setPrimaryTable("WFAUDIT");
			query.addElementType("com.syrorio.wf.api.EbiAuditInfo", meta);
			query.setHierarchical(false);

			// Add the select clauses
			query.addSelect("WFAUDIT.ID","com.syrorio.wf.api.EbiAuditInfo",meta.getPropertyIndex("WFAUDIT.ID"));
		    query.addSelect("WFAUDIT.CREATETIME","com.syrorio.wf.api.EbiAuditInfo",meta.getPropertyIndex("WFAUDIT.CREATETIME"));
			query.addSelect("WFAUDIT.PROCESS","com.syrorio.wf.api.EbiAuditInfo",meta.getPropertyIndex("WFAUDIT.PROCESS"));
			query.addSelect("WFAUDIT.RUN","com.syrorio.wf.api.EbiAuditInfo",meta.getPropertyIndex("WFAUDIT.RUN"));
			query.addSelect("WFAUDIT.ACTIVITY","com.syrorio.wf.api.EbiAuditInfo",meta.getPropertyIndex("WFAUDIT.ACTIVITY"));
			query.addSelect("WFAUDIT.XML","com.syrorio.wf.api.EbiAuditInfo",meta.getPropertyIndex("WFAUDIT.XML"));

			// Set the conditions for the query
			// dates....
			EbiQueryExpression expr = null;
			// The date range is applied only when both bounds are given; if only one date is set,
			// no date filter is applied at all.
			if ( startDate != null && endDate != null)
			{
				expr = ((EbiJdbcQuery)query).whereColumnBetween("WFAUDIT.CREATETIME", startDate, endDate, false );
			}

			EbiQueryExpression tempexpr;

			// A null name, run or activity means no filter on that column. Each non-null one is
			// ANDed onto the first expression created.
			if (processName != null)
			{
				tempexpr = ((EbiJdbcQuery)query).whereColumnOp("WFAUDIT.PROCESS",processName,0,false);
				if ( expr == null )
				{
					expr = tempexpr;
				}
				else
				{
					expr.andExpression(tempexpr);
				}
			}

			if (runId != null)
			{
				tempexpr = ((EbiJdbcQuery)query).whereColumnOp("WFAUDIT.RUN",runId,0,false);
				if ( expr == null )
				{
					expr = tempexpr;
				}
				else
				{
					expr.andExpression(tempexpr);
				}
			}

			if (activityName != null)
			{
				tempexpr = ((EbiJdbcQuery)query).whereColumnOp("WFAUDIT.ACTIVITY",activityName,0,false);
				if ( expr == null )
				{
					expr = tempexpr;
				}
				else
				{
					expr.andExpression(tempexpr);
				}
			}

			// Build the entire restriction expression, if any
			if (expr != null)
				((EbiMetaDataQuery)query).setWhere(expr);

			// Locate the persistence provider and run the query.
		    Collection col = EboFactory.getPersistenceProvider("com.syrorio.wf.api.EbiAuditInfo").find(query);

	        return col;

		}
		catch (Exception e)
		{
			// The cause is kept on the thrown exception; the stored message is the resource text
			// for AD_004.
			m_errorMessage = EboResourceUtil.getString("AD_004");
			throw new EboAuditLoggerException(m_errorMessage, e);

		}

	}

	/**
	 * Implements the interface for <CODE>EbiAuditManager</CODE>.
	 *
	 * @return String respresenting the name of this manager
	 */
	public String getManagerName()
	{
		// This is a fixed string and does not depend on the instance.
		return "com.syrorio.wf.client.EbiAuditManager";

	}

}
