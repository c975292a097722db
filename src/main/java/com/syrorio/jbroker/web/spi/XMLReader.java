/*
 * Reads XML as a sequence of scraps: next moves forward and returns a scrap, peek returns the
 * coming scrap, and current returns the last one. The other methods resolve a name to a QName and
 * switch the reporting of namespace attributes and of mixed content.
 */
package com.syrorio.jbroker.web.spi;

import java.io.IOException;

import javax.xml.namespace.QName;

public abstract interface XMLReader {

	public abstract XMLScrap next()
	                throws IOException;

	public abstract XMLScrap peek()
	                throws IOException;

	public abstract XMLScrap current();

	/**
	 * The int forms take a scrap type from XMLScrap's constants, such as XMLScrap.CONTENT for text content.
	 */
	public abstract XMLScrap next(int eventType)
	                throws IOException;

	public abstract XMLScrap peek(int eventType)
	                throws IOException;

	public abstract QName getQName(String name)
	                throws IOException;

	public abstract void setNamespaceAttributesReporting(boolean report)
	                throws IOException;

	public abstract boolean isNamespaceAttributesReporting();

	public abstract void setAllowedMixedContent(boolean mixed)
	                throws IOException;

}
