package com.syrorio.portal.api;

import com.novell.afw.portal.api.EbiTranscodingContext;
import com.syrorio.portal.exception.EboHasNoMoreDocumentsException;

import java.io.InputStream;

/**
 * An interface to an object which generates Data Blocks.
 * 
 * 
 */
public interface EbiSource
{

	/**
	 * This method initializes the Source object
	 */
	public void initialize();

	/**
	 * This method returns an EbiDPMetaData object containing meta data for the
	 * data produced by this Source.
	 * 
	 * @return the EbiDPMetaData object containing meta data for the data
	 *         produced by this Source
	 */
	public EbiDPMetaData getMetaData();

	/**
	 * This method returns a flag indicating whether an invocation to
	 * nextDocument() will return a valid document or throw an
	 * EboHasNoMoreDocumentsException
	 * 
	 * @return a flag indicating whether an invocation to nextDocument() will
	 *         return a valid document or throw an
	 *         EboHasNoMoreDocumentsException. True if more are available,
	 *         otherwise false.
	 */
	public boolean hasMoreDocuments();

	/**
	 * This method returns the next document from the Source in the form of an
	 * InputStream or throws an EboHasNoMoreDocumentsException if there are no
	 * more documents available
	 * 
	 * @return an InputStream of the next document in the Source
	 * @throws EboHasNoMoreDocumentsException
	 */
	public InputStream nextDocument() throws EboHasNoMoreDocumentsException;

	/**
         * The main purpose of this method is to encode URLs for wireless devices.
         * However, it is applicable to any device. Each of these devices type does not
         * necessarily have their own implementation of this method.
         *
	 * This method rewrites a URL.
	 * 
	 * @param url the URL to encode (rewrite)
	 * @return the encoded URL
	 */
	public String encodeURL( EbiTranscodingContext tcx, String url );

}
