/*
 * Handles "text/xml" as javax.xml.transform sources. Reading decodes the whole DataSource to a
 * String through the text handler and wraps it in a StreamSource. Writing serializes any Source to
 * the output through an identity Transformer. Only one flavor is offered, StreamSource with
 * "text/xml".
 */
package com.syrorio.jbroker.saaj.handlers;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;

import javax.activation.ActivationDataFlavor;
import javax.activation.DataContentHandler;
import javax.activation.DataSource;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class xmlDataContentHandler extends textDataContentHandler implements DataContentHandler
{
	public Object getContent(DataSource ds)
		throws IOException
	{
		// Use StreamSources
		//
		StringReader reader = new StringReader((String)super.getContent(ds));
		// The source holds a Reader over text already decoded by the parent, so a parser reads
		// characters from it, not bytes.
		return new StreamSource(reader);
	}

	public Object getTransferData(DataFlavor df, DataSource ds)
		throws UnsupportedFlavorException, IOException
	{
		// Both the MIME prefix and the exact class name StreamSource must match, so a String or
		// InputStream flavor that the parent accepts is rejected here.
		if (df == null)
			throw new IOException("Error: DataFlavor not specified.");

		// Get Class name from DataFlavor
		//
		String cn = df.getRepresentationClass().getName();

		// Do we support this Mime-Type and class
		//
		if (!df.getMimeType().toLowerCase().startsWith(getMimeType()) || !cn.equals("javax.xml.transform.stream.StreamSource"))
			throw new UnsupportedFlavorException(df);

		// Based on the DataFlavor, do something with the DataSource
		//
		return getContent(ds);
	}

	public DataFlavor[] getTransferDataFlavors()
	{
		DataFlavor[] flavors = { _adf };
		return flavors;
	}

	public void writeTo(Object obj, String mimeType, OutputStream os)
		throws IOException
	{
		// Parameters such as "text/xml; charset=..." are accepted, as in
		// getTransferData.
		if (!mimeType.toLowerCase().startsWith(getMimeType()))
			throw new IOException("Error: " + getClass().getName() + " does not support Mime Type " + mimeType);

		if (obj instanceof Source) {
			try {
				// newTransformer() with no stylesheet copies the Source unchanged to the result; a
				// new factory and transformer are made on each call.
				Transformer transformer = TransformerFactory.newInstance().newTransformer();
				StreamResult result = new StreamResult(os);
				transformer.transform((Source)obj, result);
			} catch (TransformerConfigurationException e) {
				e.printStackTrace();
				throw new IOException("Error: Could not create Transformer - " + e.getMessage());
			} catch (TransformerException e) {
				e.printStackTrace();
				throw new IOException("Error: Transformer error - " + e.getMessage());
			}
		} else {
			// Any object that is not a Source, including a String, is rejected.
			throw new IOException("Error: " + getClass().getName() + " does not support " + obj.getClass().getName());
		}
	}

	protected String getMimeType()
	{
		return _mimeType;
	}

	private static final String _mimeType = "text/xml";
	
	/**
	 * This is declared before _adf, so the Class loaded in that initializer is not reset.
	 */
	static Class streamSourceClass = null;

	private static ActivationDataFlavor _adf = new ActivationDataFlavor((streamSourceClass != null) ? streamSourceClass : (streamSourceClass = loadClass("javax.xml.transform.stream.StreamSource")), _mimeType, "XML");
	
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
