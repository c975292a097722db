/*
 * Turns mementos into framework elements. The factory creates an element for the memento's element
 * type, and that element is then initialized from the memento. createElements applies the same
 * step to each memento of a collection, in iteration order.
 */
package com.syrorio.fw.persist.impl;

import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * A helper class for working with framework elements.
 *
 */
public class EboElementHelper {

	/**
	 * Bundle id used with message key "31" when the factory fails.
	 */
	private static final String g_bdlid =  EboPersistExceptionRsrc.BUNDLE_ID;

	/**
	 * Constructor
	 */
	public EboElementHelper() {
	}

	/**
	 * Provide a factory mechanism for creating Element objects.
	 */
	public static EbiFrameworkElement createElement(EbiElementMemento memento)
	throws EboUnrecoverableSystemException {
		EbiFrameworkElement element = null;
		// A null memento yields null rather than an exception, so createElements can put null
		// entries into its result.
		if (memento == null) {
			return element;
		}	
		String elementType = memento.getElementType();
		
		try {
			element = (EbiFrameworkElement)EboFactory.getElement(elementType);
		} catch (EboFactoryException fe) {
			fe.printStackTrace();
			// Factory failures are printed and rethrown as EboRuntimeException rather than the
			// declared EboUnrecoverableSystemException.
			throw new EboRuntimeException(getRsrcBundleMgr(), g_bdlid, "31");
		}
		element.initialize(memento);
		return element;
	}

	/**
	 * Works on a collection of mementos
	 */
	public static Collection createElements(Collection mementos)
	throws EboUnrecoverableSystemException {

		//Iterate over the collection and build element objects from the mementos
		Iterator iter = mementos == null ? null : mementos.iterator();
		ArrayList row = new ArrayList();
		// A null input collection falls through to return an empty list; each entry must be an
		// EbiElementMemento or the cast fails.
		if (iter != null){
			while(iter.hasNext()) {
				row.add(createElement((EbiElementMemento)iter.next()));
			}		
		return row;
		}
		return row;
	}

	protected static EboRsrcBundleMgr getRsrcBundleMgr(){
		return EboRsrcBundleMgr.getResourceBundleManager();
	}
}
