/*
 * Declares the operations of an encoding style, which is identified by its URI. Values are written
 * as named XML elements through an OutputStreamContext and read back through an
 * InputStreamContext. Primitives, objects and arrays of attachments each have their own methods.
 * The style also supplies a default type mapping registry and a test for nil values.
 */
package com.syrorio.jbroker.web.spi;

import com.syrorio.jbroker.web.encoding.DefaultTypeMappingRegistry;

import java.io.IOException;

public abstract interface EncodingStyle {

	public abstract String getURI();

	/**
	 * Each primitive writer takes the value and the name of the element it writes.
	 */
	public abstract void writeByte(OutputStreamContext ctx, byte value, String name)
	                throws IOException;

	public abstract void writeBoolean(OutputStreamContext ctx, boolean value, String name)
	                throws IOException;

	public abstract void writeInt(OutputStreamContext ctx, int value, String name)
	                throws IOException;

	public abstract void writeShort(OutputStreamContext ctx, short value, String name)
	                throws IOException;

	public abstract void writeLong(OutputStreamContext ctx, long value, String name)
	                throws IOException;

	public abstract void writeFloat(OutputStreamContext ctx, float value, String name)
	                throws IOException;

	public abstract void writeDouble(OutputStreamContext ctx, double value, String name)
	                throws IOException;

	/**
	 * The writeObject overloads add, in turn, the element's namespace URI and the namespace URI
	 * and local name of the object's type.
	 */
	public abstract void writeObject(OutputStreamContext ctx, Object obj, String name)
	                throws IOException;

	public abstract void writeObject(OutputStreamContext ctx, Object obj, String namespaceURI, String localName)
	                throws IOException;

	public abstract void writeObject(OutputStreamContext ctx, Object obj, String namespaceURI, String localName, String typeNamespaceURI, String typeLocalName)
	                throws IOException;

	/**
	 * This five-argument form gives a local name and the type's namespace and name, but no element
	 * namespace, unlike the six-argument form above.
	 */
	public abstract void writeObject(OutputStreamContext ctx, Object obj, String localName, String typeNamespaceURI, String typeLocalName)
	                throws IOException;

	/**
	 * Each primitive type has two readers: one takes only the context, the other also takes an
	 * element name.
	 */
	public abstract byte readByte(InputStreamContext ctx)
	                throws IOException;

	public abstract byte readByte(InputStreamContext ctx, String name)
	                throws IOException;

	public abstract boolean readBoolean(InputStreamContext ctx)
	                throws IOException;

	public abstract boolean readBoolean(InputStreamContext ctx, String name)
	                throws IOException;

	public abstract int readInt(InputStreamContext ctx)
	                throws IOException;

	public abstract int readInt(InputStreamContext ctx, String name)
	                throws IOException;

	public abstract short readShort(InputStreamContext ctx)
	                throws IOException;

	public abstract short readShort(InputStreamContext ctx, String name)
	                throws IOException;

	public abstract long readLong(InputStreamContext ctx)
	                throws IOException;

	public abstract long readLong(InputStreamContext ctx, String name)
	                throws IOException;

	public abstract float readFloat(InputStreamContext ctx)
	                throws IOException;

	public abstract float readFloat(InputStreamContext ctx, String name)
	                throws IOException;

	public abstract double readDouble(InputStreamContext ctx)
	                throws IOException;

	public abstract double readDouble(InputStreamContext ctx, String name)
	                throws IOException;

	/**
	 * Besides the context, the readObject forms take an element name, or an expected class, or the
	 * class with a name, or the class with a namespace URI and element name, and finally an array
	 * component's name and type.
	 */
	public abstract Object readObject(InputStreamContext ctx)
	                throws IOException;

	public abstract Object readObject(InputStreamContext ctx, String name)
	                throws IOException;

	public abstract Object readObject(InputStreamContext ctx, Class clazz)
	                throws IOException;

	public abstract Object readObject(InputStreamContext ctx, Class clazz, String name)
	                throws IOException;

	public abstract Object readObject(InputStreamContext ctx, Class clazz, String namespaceURI, String elementName)
	                throws IOException;

	public abstract Object readObject(InputStreamContext ctx, Class clazz, String namespaceURI, String elementName, String arrayComponentName, String arrayComponentType)
	                throws IOException;

	/**
	 * Returns the style's default registry; each stream context exposes a TypeMappingRegistry of
	 * its own through getTypeMappingRegistry.
	 */
	public abstract DefaultTypeMappingRegistry getDefaultTypeMappingRegistry();

	/**
	 * Attachment arrays are written and read under the element named by namespaceURI and elName;
	 * only the writer also takes extraArg.
	 */
	public abstract void writeAttachmentArray(OutputStreamContext ctx, Object obj, String namespaceURI, String elName, String extraArg)
	                throws IOException;

	public abstract Object readAttachmentArray(InputStreamContext stream, Class clazz, String namespaceURI, String elName)
	                throws IOException;

	/**
	 * Judges from the given scrap whether it stands for a nil value.
	 */
	public abstract boolean isNil(XMLScrap next);

}
