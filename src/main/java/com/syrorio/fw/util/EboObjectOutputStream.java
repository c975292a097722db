package com.syrorio.fw.util;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * An EboObjectOutputStream to overcome length restrictions on writeUTF.
 */
public class EboObjectOutputStream extends ObjectOutputStream
{
    public void writeUTF(String s) throws IOException
    {
        // Lifts the 65535-byte limit of writeUTF; readers must use EboObjectInputStream to match
        // this format.
        EboStringMisc.writeLongString(s, this);
    }

	/**
	 *	Creates an ObjectOutputStream that writes to the specified output
	 *	stream.
     *	@param out The output stream to write to
	 *	@exception IOException Any of the usual Input/Output related exceptions.
	 */
    public EboObjectOutputStream(OutputStream out) throws IOException
	{
        super(out);
	}
}
