/*
 * Checked exception that TypeMapper throws for updates to a read-only mapper and for failed
 * mapping imports.
 */
package com.syrorio.jbroker.web.mapping;

public class TypeMappingException extends Exception {
	public TypeMappingException(String message) {
		super(message);
	}
}
