/*
 * Supplies Dutch texts for the portlet core's exception messages, keyed by the toString form of
 * constants reached through EboPortletCoreExcRsrc. A static table of key/pattern rows is merged
 * once, at class initialization, through ResourceBundleHelper using this class's name and class
 * loader. getContents then hands that merged table out as a copy.
 */
package com.novell.afw.portlet.core;

import com.netiq.common.i18n.ResourceBundleHelper;

/**
 * Holds no instance state, so every instance returns the same merged data.
 */
public class EboPortletCoreExcRsrc_nl extends EboPortletCoreExcRsrc {

    /**
     * Each row pairs a key with a Dutch pattern whose {0} and {1} are argument positions, here in
     * the same order as the arguments they fill; for example, ERR_PORTLET_CLASS_NOT_FOUND names
     * class {0} before portlet {1}. A doubled single quote such as ''{0}'' prints as one quote
     * around the argument under java.text.MessageFormat. ERR_PREF_VALIDATION_BOOLEAN uses \"
     * instead, a plain Java string escape that prints a double quote.
     */
    private static final Object[][] PRIVATE_CONTENTS = new Object[][]
	{	{ BUNDLE_LOCALE.toString(), "nl" },
		{ ERR_ADMIN_PERMISSION_REQUIRED.toString(), "Voor deze bewerking zijn beveiligingsbevoegdheden voor het element Portal Admin vereist."},
		{ ERR_AUTHENTICATION_REQUIRED.toString(), "Een gebruiker moet voor de sessie worden geverifieerd voordat deze methode kan worden aangeroepen." },
		{ ERR_GET_HTTP_SESSION.toString(), "Kan geen http-sessie maken/ophalen." },
		{ ERR_INVALID_PARENT_PORTLET_HANDLE.toString(), "Kan de bovenliggende portlethandle ''{0}'' niet vinden. Dit betekent dat de gegevensopslag mogelijk beschadigd is." },
		{ ERR_INVALID_PORTLET_HANDLE.toString(), "Kan de portlethandle ''{0}'' niet vinden. Dit betekent dat de gegevensopslag mogelijk beschadigd is." },
		{ ERR_INVALID_RUNTIME_PORTLET.toString(), "PortletContainerImpl: de portlet ''{0}'' kan niet worden gemaakt." },
		{ ERR_PORTLET_CLASSNAME_NOT_FOUND.toString(), "Kan de klassenaam voor de portlet ''{0}'' niet vinden." },
		{ ERR_PORTLET_CLASS_NOT_FOUND.toString(), "Kan klasse ''{0}'' niet laden voor portlet ''{1}''." },
		{ ERR_PORTLET_ILLEGAL_ACCESS.toString(), "Ongeldige toegang tot portletklasse ''{0}''." },
		{ ERR_PORTLET_INIT.toString(), "Kan init()-methode niet uitvoeren voor portlet ''{0}''." },
		{ ERR_PORTLET_INSTANTIATION.toString(), "Kan van de klasse ''{0}'' geen exemplaar maken voor portlet ''{1}''." },
		{ ERR_PORTLET_MODEL_NOT_FOUND.toString(), "Kan PortletModel voor de portlet ''{0}'' niet vinden." },
        {ERR_PREFS_BAD_TYPE.toString(), "Het voorkeurstype ''{0}'' is ongeldig."},
        {ERR_PREFS_DUPLICATE.toString(), "De voorkeur ''{0}'' bestaat al en kan niet worden toegevoegd."},
        {ERR_PREFS_NON_EXISTENT.toString(), "Er bestaat geen voorkeur met de naam ''{0}''."},
        {ERR_PREFS_NOT_MODIFIABLE.toString(), "De voorkeur ''{0}'' heeft het kenmerk Alleen-lezen."},
		{ ERR_PREF_IS_FINAL.toString(), "De voorkeur is gemarkeerd als definitief en kan niet worden gewijzigd." },
        {ERR_PREF_VALIDATION_BOOLEAN.toString(), "{0} is geen geldige boole-waarde. Alleen \"waar\" en \"onwaar\" zijn geldige waarden."},
        {ERR_PREF_VALIDATION_INTEGER.toString(), "De waarde {0} bevindt zich buiten het toegestane bereik van {1}."},
        {ERR_PREF_VALIDATION_INTEGER_BAD_NUMBER.toString(), "De waarde ''{0}'' is geen geldig getal."},
        {ERR_PREF_VALIDATION_NO_MULTIVALUE.toString(), "De voorkeur ''{0}'' kan slechts één waarde bevatten."},
        {ERR_PREF_VALIDATION_SELECT.toString(), "De waarde {0} bevindt zich niet in de lijst met toegestane waarden van {1}."},
		{ ERR_RESOURCE_NOT_FOUND.toString(), "De aangevraagde resource {0} is niet gevonden in resourcebundel {1}." },
		{ ERR_RUNTIME_PORTLET.toString(), "PortletContainerImpl: uitvoeren van portlet ''{0}'' is mislukt. Neem contact op met uw systeembeheerder." },
		{ ERR_SCOPEDPATH_PORTLET_PREFERENCE.toString(), "Het aangevraagde scoped pad voor PortletPreferences heeft een uitzondering {0} veroorzaakt" },
		{ ERR_VALIDATOR_CLASS_NOT_FOUND.toString(), "Kan de validatieklasse ''{0}'' niet vinden in het klassepad. De validatieklasse moet in de WEB-INF-klassen in WAR worden opgenomen." },
		{ ERR_VALIDATOR_CREATION_ERROR.toString(), "Er is een fout opgetreden bij het maken van een exemplaar van de klasse ''{0}''. Zie de hoofdoorzaak voor meer informatie." },
		{ ERR_VALIDATOR_NOT_PROPER_TYPE.toString(), "De validatieklasse ''{0}'' is niet van het juiste type. Validatieklassen moeten ''{1}'' implementeren" },
		{ ERR_WRITE_PERMISSION_REQUIRED.toString(), "Voor deze bewerking zijn schrijfbevoegdheden voor portletnummer ''{0}'' vereist." },
		{ ERR_XML_MARHSALL.toString(), "Er is een fout opgetreden tijdens het marshallen/unmarshallen van het object van XML/XML naar object." },
		{ INIT_ERROR.toString(), "Initialiseren structuurservice {0} mislukt" },
		{ MALFORMED_URL.toString(), "Ongeldige URL bij maken portletmodel" },
		{ READONLY_EXCEPTION.toString(), "Uitzondering bij een poging om een alleen-lezen portletparameter in te stellen." },
		{ STORE_PARAM_EXCEPTION.toString(), "Uitzondering bij een poging om een portletparameter op te slaan." }

	};

    /**
     * The merge runs in the static initializer after PRIVATE_CONTENTS because static fields are
     * set in declaration order; declared first, it would see PRIVATE_CONTENTS as null. The result
     * is kept for the life of the class and never rebuilt.
     */
    private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays( PRIVATE_CONTENTS, EboPortletCoreExcRsrc_nl.class.getName(), EboPortletCoreExcRsrc_nl.class.getClassLoader() );


/**
 * All per-locale data is static, so construction only runs the parent constructor.
 */
public EboPortletCoreExcRsrc_nl() {
	super();
}
/**
 * Return the array of Objects containing String IDs for exception messages in it's 0th.
 * @return java.lang.Object[][]
 */
public Object[][] getContents() {
	// Copies only the outer array: a caller that sorts or swaps rows in the result leaves CONTENTS
	// unchanged, while writing into a row's elements would alter the shared table for every later
	// caller.
	return CONTENTS.clone();
}
}
