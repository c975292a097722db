package com.syrorio.fw.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.StreamCorruptedException;
import java.lang.reflect.Array;

/**
 * An EboObjectInputStream to overcome length restrictions on readUTF.
 * Also allows custom class loading.
 */
public class EboObjectInputStream extends ObjectInputStream
{
	private ClassLoader loader;

    public String readUTF() throws IOException
    {
        // Reads strings in the EboStringMisc long-string format, so the stream must have been
        // written by EboObjectOutputStream.
        return EboStringMisc.readLongString(this);
    }

	protected Class resolveClass(ObjectStreamClass v) 
		throws IOException, ClassNotFoundException 
	{
		// A null loader, for example no context class loader, uses the standard resolution.
		if (loader == null)
			return super.resolveClass(v);

		Class type = null;
		String cname = v.getName();

		// Array names such as "[[Lcom.x.Foo;" need their element class loaded through the custom
		// loader.
		if (cname.charAt(0) == '[')
		{
			type = getArrayClass(cname);
		}

		if (type == null)
		{
			type = loader.loadClass(cname);
		}

		return type;
	}

	private Class getArrayClass(String cname)
		throws IOException, ClassNotFoundException
	{
		// Dimension
		int d = 0;
		while (cname.charAt(d) == '[')
			d++;

		// Primitive arrays such as "[I" are resolved directly from their descriptor name.
		if (cname.charAt(d) != 'L')
			return Class.forName(cname, false, loader);

		// Removes the leading 'L' and the trailing ';' to get the element class name.
		String cl = cname.substring(d + 1, cname.length() - 1);
		Class clazz = loader.loadClass(cl);
		if (clazz == null)
			return null;

		// new int[d] requests d dimensions of length zero; only the resulting array class is used.
		return Array.newInstance(clazz, new int[d]).getClass();
	}

	/**
	 *	Gets the class loader used by this ObjectInputStream to resolve object
	 *	classes.
	 *	@return The class loader used by this ObjectInputStream to resolve 
	 *		object classes
	 */
	public ClassLoader getClassLoader() { return loader; }

	/**
	 *	Creates an ObjectInputStream that uses the thread context class loader;
	 *	if that has not been set, the default class resolution is used.
     *	@param in The input stream to read from
	 *	@exception IOException Any of the usual Input/Output related exceptions.
	 *	@exception StreamCorruptedException If the input stream is corrupt.
	 */
    public EboObjectInputStream(InputStream in) 
		throws IOException, StreamCorruptedException
    {
        // The context loader is read once, at construction time.
        this (in, Thread.currentThread().getContextClassLoader());
    }

	/**
	 *	Creates an ObjectInputStream that uses the specified class loader
	 *	to resolve object classes.
     *	@param in The input stream to read from
     *	@param loader The class loader that should be used for object class
	 *		deserialization.
	 *	@exception IOException Any of the usual Input/Output related exceptions.
	 *	@exception StreamCorruptedException If the input stream is corrupt.
	 */
    public EboObjectInputStream(InputStream in, ClassLoader loader) 
		throws IOException, StreamCorruptedException
    {
        super(in);
        this.loader = loader;
    }
}
