/*
 * Base class for repositories that look up element metadata and persistence providers through the
 * factory by interface name, turning factory failures into an unchecked EboRuntimeException with
 * an empty message.
 */
package com.syrorio.wf.persist;

import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiPersistenceProvider;
import com.syrorio.wf.factory.EboFactory;

public abstract class EboPersistenceProvider {

	/**
	 * Subclasses return the name of their metadata implementation class.
	 */
	public abstract String getDefElementMetaImplClass();
	
	protected EbiElementMeta getElementMeta(String className) throws EboRuntimeException {
		EbiElementMeta metaElement = null;
		
		try {
			metaElement = EboFactory.getElementMeta(className);
		} catch (EboFactoryException ex) {
			throw new EboRuntimeException(ex, "");
		}
		
		return(metaElement);
	}
	
	protected EbiPersistenceProvider getPersistenceProvider(String className) {
		EbiPersistenceProvider pp = null;
		
		try {
			pp = EboFactory.getPersistenceProvider(className);
		} catch (EboFactoryException ex) {
			throw new EboRuntimeException(ex, "");
		}		
		return(pp);
	}

}
