package com.syrorio.wf.ui;

import java.io.IOException;
import java.io.InputStream;

public class EboXfDiagram
	extends EboDiagram
	
{
	/**
	 * The true flag is passed on to the superclass read; its meaning is defined there.
	 */
	public void readDiagram(InputStream inStream) throws IOException
	{
		super.readDiagram(inStream, true);
	}
	
	/**
	 * Pass along property to processDef
	 * 
	 * @param smartLink	new SmartLink verb
	 */
	public void setSmartLinkVerb(String smartLink)
	{
		// Smart link settings are not held here; every getter and setter delegates to m_process.
		m_process.setSmartLinkVerb(smartLink);
	}

	/**
	 * @return	SmartLink verb
	 */
	public String getSmartLinkVerb()
	{
		return m_process.getSmartLinkVerb();
	}

	/**
	 * Pass along property to processDef
	 * 
	 * @param b	SmartLink status
	 */
	public void setSmartLinkStatus(boolean b)
	{
		m_process.setSmartLinkStatus(b);
	}

	/**
	 * @return SmartLink status
	 */
	public boolean getSmartLinkStatus()
	{
		return m_process.getSmartLinkStatus();
	}

    /** Setter for bean property 'recurse_exceptions'
     */
     public void setRecurse_exceptions (boolean on)
	 {
		m_process.setRecursiveOff(on);
	 }

    /** Getter for bean property 'recurse_exceptions'
     */
	 public boolean isRecurse_exceptions ()
	 {
		return m_process.isRecursiveOff();
	 }

	
	public EboXfDiagram()
	{
		// Same flag as readDiagram passes to the superclass.
		super(true);
	}
}
