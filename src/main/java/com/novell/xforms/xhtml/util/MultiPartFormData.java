package com.novell.xforms.xhtml.util;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * The multipart/form-data body of an upload post: its plain fields by name and the bytes of
 * the uploaded file. An upload that holds no file fails with NegativeArraySizeException, which
 * the form servlets answer with their no-file page.
 */
public class MultiPartFormData
{
    private Hashtable m_parameters = new Hashtable();
    private byte[] m_file;

    public MultiPartFormData(HttpServletRequest request) throws Exception
    {
        List items = new ServletFileUpload(new DiskFileItemFactory()).parseRequest(request);
        for (Iterator it = items.iterator(); it.hasNext();)
        {
            FileItem item = (FileItem) it.next();
            if (item.isFormField())
            {
                // Field values are decoded as UTF-8. If a field name repeats, only the last value
                // is kept, because each put replaces the earlier entry.
                m_parameters.put(item.getFieldName(), item.getString("UTF-8"));
            }
            else if (m_file == null && item.getName() != null && item.getName().length() > 0)
            {
                // Only the first file part with a non-empty file name is kept. File inputs left
                // empty and any later files are skipped.
                m_file = item.get();
            }
        }
        if (m_file == null)
        {
            throw new NegativeArraySizeException("no file in the upload");
        }
    }

    /** The plain form fields, by name (String to String). */
    public Hashtable getParameters()
    {
        return m_parameters;
    }

    /** The bytes of the uploaded file. */
    public byte[] getFile()
    {
        return m_file;
    }
}
