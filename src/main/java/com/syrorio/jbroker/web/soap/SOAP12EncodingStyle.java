/*
 * Writes and reads SOAP 1.2 array attributes: arrays are tagged with SOAP-ENC itemType and
 * arraySize on output, and on input those attributes are turned back into a type followed by one
 * bracketed size per dimension.
 */
package com.syrorio.jbroker.web.soap;

import com.syrorio.jbroker.web.spi.XMLScrap;

import java.lang.reflect.Array;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * SOAP 1.2 Encoding Style
 */
public final class SOAP12EncodingStyle extends SOAPEncodingStyle
{

    /** SOAP Attributes */
	private static final String _ITEM_TYPE = "itemType";
	private static final String _ARRAY_SIZE = "arraySize";

	public SOAP12EncodingStyle(Properties props)
	{
		super(props);
	}

	public String getURI()
	{
		return Constants.SOAP12_ENC_URI;
	}
	
	/**
	 * For new int[2][5] with ts t, the inner int[] adds one "* ", and the outer length gives "*
	 * 2", so the result is " xsi:type='SOAP-ENC:Array' SOAP-ENC:itemType='t' SOAP-ENC:arraySize='*
	 * 2'".
	 */
	protected String getArrayHeader(Object o, String ts)
	{	  
	  Class cl = o.getClass().getComponentType();
	  int size = Array.getLength(o);
	  int dimension = 1;
		  
	  StringBuffer arraySize = new StringBuffer();
	  while(cl.isArray())
	  {
		dimension++;
		cl = cl.getComponentType();
		arraySize.append('*');
		arraySize.append(' ');
	  }
	  arraySize.append(size);
	  
	  StringBuffer sb = new StringBuffer();
	  sb.append( ' ');
	  sb.append(Constants.XSI_PREFIX + ':' + Constants.XSI_TYPE);
	  sb.append("='");
	  sb.append(Constants.SOAP_ENC_PREFIX);
	  sb.append(':' + Constants.ARRAY);
	  sb.append("' ");
	  sb.append(Constants.SOAP_ENC_PREFIX);
	  sb.append(':' + _ITEM_TYPE);
	  sb.append("='");
	  sb.append(ts);
	  sb.append("' ");
	  sb.append(Constants.SOAP_ENC_PREFIX);
	  sb.append(':' + _ARRAY_SIZE);
	  sb.append("='");
	  sb.append(arraySize.toString());
	  sb.append('\'');
	  return sb.toString();
	}

	protected String getArrayType(XMLScrap s)
	{
		// Returns null when itemType is absent; a missing arraySize counts as "*",
		// one dimension of unknown size.
		String tmp = s.getValue(Constants.SOAP12_ENC_URI, _ITEM_TYPE);
		if (tmp == null) {
			return null;
		}
		String tmp2 = s.getValue(Constants.SOAP12_ENC_URI, _ARRAY_SIZE);
		if (tmp2 == null) {
			tmp2 = "*";
		}
		StringBuffer sb = new StringBuffer();
		sb.append(tmp);
		// Each space-separated token becomes one bracket pair: itemType xsd:int with arraySize "*
		// 2" gives xsd:int[*][2].
		StringTokenizer st = new StringTokenizer(tmp2);
		while (st.hasMoreTokens()) {
			tmp2 = st.nextToken();
			sb.append('[');
			sb.append(tmp2);
			sb.append(']');
		}
		return sb.toString();
	}
}
