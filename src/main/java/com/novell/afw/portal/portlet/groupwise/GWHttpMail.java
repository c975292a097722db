/*
 * Fetches mail through the webacc servlet by building query-string URLs under the server root and
 * passing each to the inherited getHttpPage with auto-relogin on, so an expired session triggers
 * one fresh login with the remembered password casing and one retry. A caller logs in first, reads
 * the folder id, then lists messages, asking for following batches with the next-page flag. Every
 * request reuses the inherited client, so cookies and the stored context carry over between calls.
 */
package com.novell.afw.portal.portlet.groupwise;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.Vector;

import org.apache.commons.httpclient.HttpClient;

	public class GWHttpMail extends GWHttp
	{

		public static final boolean DEBUG = false;

		public static final String CASE_LEAVE_ALONE = null;

		public static final String CASE_UPPERCASE = "uppercase";

		public static final String CASE_LOWERCASE = "lowercase";
		
		private String mstrEmailPerPage = null ;
		private String mstrPasswordCasing = null; // always start with whatever is the default
		private Properties mLoginParams = null; // optional extra params for the portal/webacc api

		/**
		 * Demo run: log in with the password case unchanged, read the folder id, print the first
		 * five messages, then request the next two batches of five without printing them.
		 */
		public static void main(String args[]) {
			try {
				GWHttpMail gw = new GWHttpMail("https://groupwise.example:443", "testuser", "***");
				if (gw.login(CASE_LEAVE_ALONE)) { 
					String folderId = gw.getFolderID();
					System.out.println(gw.getMessages(folderId, 5, false));
					// getting 2nd page
					gw.getMessages(folderId, 5, true);
					// getting 3rd page
					gw.getMessages(folderId, 5, true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		PrintWriter printWriter = new PrintWriter(System.out);
		HttpClient mClient = null;

		/**
		 * Joins the lines with no separator, so line breaks in the response are dropped; a null
		 * page gives null, which getMessage returns as is.
		 */
		private String pageVectorToString(Vector vPage) {
			if (vPage==null) return null;
			StringBuffer sb = new StringBuffer();
			for (int i=0; i< vPage.size(); i++) {
				sb.append((String) vPage.elementAt(i));
			}
			return sb.toString();
		}

		public String getMessage(String sDRN) throws IOException 
		{
			// The inherited context is appended later with "&", which fits because this URL
			// already carries a query string; sDRN is inserted without encoding.
			String strUrl = getServer() + "/servlet/webacc?action=Item.Read&" + "Item.drn=" + sDRN + "&merge=msgitem";
			Vector page = getHttpPage(strUrl, null, null, true);
			return pageVectorToString(page);
		}
		
		public String getFolderID() 
		throws IOException 
		{
			String strUrl = getServer() + "/servlet/webacc?action=Folder.List&" + "merge=xgetuniversalfolder&error=xmlerror";
				String mstrFolderId = null;
				// On success the id is the first non-empty response line; the error message is
				// then cleared because the relogin path of getHttpPage returns a page without
				// resetting it.
				Vector page = getHttpPage(strUrl, null, null, true);
				if (page != null)
				{
					mstrFolderId = getFirstLine(page);
					mstrErrorMessage = null;
				}
				return mstrFolderId;
		}

		public String getMessages(String folderId, int emailPerPage, boolean bGetNextPage) 
		throws IOException 
		{
			mstrEmailPerPage = "" + emailPerPage;
			String mstrEmailList = "";
			// folderId is added as a raw query segment, so it must already be in name=value form,
			// as the folder list response gives; emailPerPage 5 adds "&Folder.queryCount=5".
			String strUrl = getServer() + "/servlet/webacc?action=Folder.Open&" + folderId + "&Folder.queryCount=" + emailPerPage + "&merge=xgetmsgs&error=xmlerror" ;
			if (bGetNextPage) {
				strUrl = getServer() + "/servlet/webacc?action=Folder.Open&" + "Folder.queryType=Folder.queryNext&" + folderId + "&Folder.queryCount=" + emailPerPage + "&merge=xgetmsgs&error=xmlerror" ;
			}
				// A failed fetch leaves the empty string, unlike getMessage, which returns null.
				Vector page = getHttpPage(strUrl, null, null, true);
				if (page != null) 
				{
					String strFirstLine = getFirstLine(page);
					mstrEmailList = pageVectorToString(page);
				}
				return mstrEmailList;
		}

		/**
		 * Uses the default ISO-8859-1 response encoding set by the superclass.
		 */
		public GWHttpMail(String pstrServer, String pstrlogin, String pstrPwd)
		{
			super(pstrServer, pstrlogin, pstrPwd);

		}
		
		/**
		 * pstrEncoding decodes responses; an unsupported name makes the reader fall back to
		 * ISO-8859-1, then to the platform default.
		 */
		public GWHttpMail(String pstrServer, String pstrlogin, String pstrPwd, String pstrEncoding)
		{
			super(pstrServer, pstrlogin, pstrPwd, pstrEncoding);
		} 
	}
