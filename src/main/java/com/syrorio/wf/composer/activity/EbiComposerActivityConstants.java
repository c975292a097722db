package com.syrorio.wf.composer.activity;

/**
 * The list of Composer Activity Constants
 */
public interface EbiComposerActivityConstants
{
	/**
	 * The Composer Activity property for the specific name of the composer service. 
	 */	
	public static final String COMPOSER_SERVICE_PROPERTY = "ComposerServiceName";


	/**
	 * The Composer Activity property for the specific input document of the composer service. 
	 */	
	public static final String COMPOSER_SERVICE_INPUT_DOCUMENT_PROPERTY = "ComposerServiceInputDocument";


	/**
	 * The Composer Activity property for the specific output document of the composer service. 
	 */	
	public static final String COMPOSER_SERVICE_OUTPUT_DOCUMENT_PROPERTY = "ComposerServiceOutputDocument";
}
