/*
 * Adapts a WSRP core UploadContext to the EbiUploadContext interface by forwarding MIME type,
 * upload data and MIME attribute reads and writes to the wrapped object. The wrapped context must
 * be non-null before any forwarding call or toString, or they throw NullPointerException.
 */
package com.novell.afw.portlet.util;

import com.novell.afw.portlet.api.EbiUploadContext;
import com.novell.afw.wsrp.core.NamedString;
import com.novell.afw.wsrp.core.UploadContext;

public class EboUploadContext implements EbiUploadContext
{
    private UploadContext m_uc;

	public UploadContext getUploadContext() {
		return m_uc;
	}

	/**
	 * Changes the target of all later forwarding calls.
	 */
	public void setUploadContext(UploadContext uc) {
	    m_uc = uc;
	}

	//EbiUploadContext methods
	public String getMimeType() {
	    return m_uc.getMimeType();
	}

	public void setMimeType(String mimeType) {
	    m_uc.setMimeType(mimeType);
	}

	public byte[] getUploadData() {
	    return m_uc.getUploadData();
	}

	public void setUploadData(byte[] uploadData) {
	    m_uc.setUploadData(uploadData);
	}

	public NamedString[] getMimeAttributes() {
	    return m_uc.getMimeAttributes();
	}

	public void setMimeAttributes(NamedString[] mimeAttributes) {
	    m_uc.setMimeAttributes(mimeAttributes);
	}

    /**
     * Delegates to the wrapped context's toString inside a labelled brace pair.
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("EboUploadContext { ");
        buffer.append("upload context=");
        buffer.append(m_uc.toString());
        buffer.append(" }");

        return buffer.toString();
    }


//		Construction

	private EboUploadContext() {}

	/**
	 * Keeps the reference itself, so writes through this wrapper act on the caller's
	 * UploadContext.
	 */
	public EboUploadContext(UploadContext uc)
	{
		m_uc = uc;
	}
}
