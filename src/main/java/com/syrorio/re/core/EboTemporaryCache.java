/*
 * Subclass of EboCache that adds no behavior: each constructor forwards its arguments unchanged to
 * the matching EboCache constructor, the no-argument one implicitly.
 */
package com.syrorio.re.core;

import java.util.Vector;

public class EboTemporaryCache extends EboCache {

	public EboTemporaryCache() {
	}

	public EboTemporaryCache(Vector vElements)  {
		super(vElements);
	}

	public EboTemporaryCache(EbiObject[] elements) {
		super(elements);
	}

	public EboTemporaryCache(EbiObject containingObject, String contPropId,
			String elementObjName, String elementTypeName,
			String elementCategoryName) {
		super(containingObject, contPropId, elementObjName, elementTypeName, elementCategoryName);
	}
}
