/*
 * Adds JPEG output to the GIF handler's Toolkit-based reading, for MIME type "image/jpeg". Reading
 * and the flavor check are inherited and use this class's flavor through the overridden
 * getDataFlavor. writeTo turns any Image into a BufferedImage and encodes it with the
 * com.sun.image.codec.jpeg encoder at the highest quality setting.
 */
package com.syrorio.jbroker.saaj.handlers;

import com.sun.image.codec.jpeg.ImageFormatException;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.activation.ActivationDataFlavor;
import javax.activation.DataContentHandler;

public class jpegDataContentHandler extends gifDataContentHandler implements DataContentHandler
{
	public void writeTo(Object obj, String mimeType, OutputStream os)
		throws IOException
	{
		// Verify that type is supported
		//
		if (!mimeType.toLowerCase().equals(getMimeType()))
			throw new IOException("Error: " + getClass().getName() + " does not support Mime Type " + mimeType);

		if (!(obj instanceof Image))
			throw new IOException("Error: " + getClass().getName() + " does not support " + obj.getClass().getName());

		// Try to convert the Image object to a BufferedImage for writing
		//
		BufferedImage bimage = null;
		// A BufferedImage already holds its pixels, so it is encoded directly; any other Image is
		// first waited for and copied.
		if (obj instanceof BufferedImage) {
			bimage = (BufferedImage)obj;
		} else {
			Image image = (Image)obj;
			// MediaTracker needs a Component, so a new Frame serves only as that argument.
			// waitForID blocks until image 0 is loaded, so that its width and height are known
			// before the copy.
			MediaTracker tracker = new MediaTracker(new Frame());
			try {
				tracker.addImage(image, 0);
				tracker.waitForID(0);
				// Pixels are drawn into a TYPE_INT_RGB image of the same size, which has no alpha
				// channel.
				bimage = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_RGB);
				bimage.createGraphics().drawImage(image, 0, 0, null);
			} catch (InterruptedException e) {
				e.printStackTrace();
				throw new IOException("Error: while getting image contents - " + e.getMessage());
			}
		}

		// Write BufferedImage to output stream
		//
		try {
			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(os);
			JPEGEncodeParam jpegparams = encoder.getDefaultJPEGEncodeParam(bimage);
			// 1.0f is the top of the encoder's 0 to 1 quality scale, and false does not force
			// baseline-compatible tables.
			jpegparams.setQuality(JPEG_IMAGE_QUALITY, false);
			encoder.setJPEGEncodeParam(jpegparams);
			encoder.encode(bimage);
			os.flush();
		} catch (IOException e) {
			e.printStackTrace();
			throw new IOException("Error: while writing JPEG image - " + e.getMessage());
		} catch (ImageFormatException e) {
			e.printStackTrace();
			throw new IOException("Error: while encoding JPEG image - " + e.getMessage());
		}
	}

	protected ActivationDataFlavor getDataFlavor()
	{
		return _adf;
	}

	protected String getMimeType()
	{
		return _mimeType;
	}

	private static final float JPEG_IMAGE_QUALITY = 1.0f;
	private static final String _mimeType = "image/jpeg";

	static Class imageClass = null;

	private static ActivationDataFlavor _adf = new javax.activation.ActivationDataFlavor((imageClass == null) ? (imageClass = loadClass("java.awt.Image")) : imageClass, _mimeType, "JPEG Image");

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
