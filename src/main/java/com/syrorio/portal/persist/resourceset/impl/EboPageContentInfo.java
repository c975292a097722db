package com.syrorio.portal.persist.resourceset.impl;

import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.resourceset.impl.EboRsElement;
import com.syrorio.portal.api.EbiPageContentInfo;

public class EboPageContentInfo extends EboRsElement
					            implements EbiPageContentInfo {
	
	private static final String g_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;

	/**
	 * Method getMemento on EbiFrameworkElement.
	 */
	public EbiElementMemento getMemento() {
		return super.getMemento();
	}

	/**
	 * Method initialize on EbiFrameworkElement.
	 */
	public void initialize(EbiElementMemento memento) {
		super.initialize(memento);
	}

	/**
	 * @return the trimmed page content, or null if there is none
	 */
	public String getPageContent() {
		if(m_memento!=null)
		{
			// Surrounding whitespace is trimmed on every read. The stored value stays untrimmed.
			String PageContent=(String)m_memento.getProperty("PAGE_CONTENT");
			if(PageContent!=null)
			{
				PageContent=PageContent.trim();
			}
			return PageContent;
		}
		else
			return null;
		
	}
	
	
	/**
		 * Clones this element together with its memento.
		 */
		public Object clone()
		{
			EboPageContentInfo info = (EboPageContentInfo)super.clone();
			// The memento is deep-cloned too, so the copy and the original do not share property
			// storage.
			info.m_memento = (EbiElementMemento)
				((EboElementMemento)m_memento).clone();
			info.resetReadOnly();
			return info;
		}

		/**
		 * @return String
		 */
		public String toString()
		{
			StringBuffer result = new StringBuffer();
			result.append("Portal Style Content{ ");
			result.append("Content =").append(getPageContent());
			result.append(" }");
			return result.toString();
		}

		/**
		 * Creates a page content element of type EbiPageContentInfo.
		 */
		public EboPageContentInfo()
		{
			super(EbiPageContentInfo.class.getName());
		}

}
