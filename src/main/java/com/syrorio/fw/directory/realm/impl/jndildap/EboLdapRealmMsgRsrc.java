/*
 * Defines the English texts for the LDAP realm's messages about finding the root container, the
 * realm container for a fully qualified name, and descendant objects, together with the typed keys
 * used to look them up. The arity in each key's class name matches the highest placeholder index
 * plus one in its text, for example three for {0} to {2}. Locale subclasses reuse these keys and
 * supply their own texts.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.BundleId;
import com.netiq.common.i18n.MsgKey0Arg;
import com.netiq.common.i18n.MsgKey1Arg;
import com.netiq.common.i18n.MsgKey2Arg;
import com.netiq.common.i18n.MsgKey3Arg;
import com.netiq.common.i18n.ResourceBundleHelper;

import java.util.ListResourceBundle;

public class EboLdapRealmMsgRsrc extends ListResourceBundle
{
	/**
	 * Built from the fully qualified class name, which is also the base name that the locale
	 * subclasses extend with suffixes such as _da and _de.
	 */
	public static final BundleId BUNDLE_ID = new BundleId(EboLdapRealmMsgRsrc.class.getName());
	/**
	 * Key of the row that records which locale a bundle's texts are written in.
	 */
	public static final String BUNDLE_LOCALE = new String("BUNDLE_LOCALE");
	public static final MsgKey3Arg STR_GET_DESCENDANTS = new MsgKey3Arg("str7");
	public static final MsgKey0Arg STR_GET_DESCENDANTS_NO_RESULTS = new MsgKey0Arg("str10");
	public static final MsgKey2Arg STR_GET_DESCENDANTS_QUERY = new MsgKey2Arg("str8");
	public static final MsgKey1Arg STR_GET_DESCENDANTS_RESULT = new MsgKey1Arg("str9");
	public static final MsgKey1Arg STR_GET_REALM_CONTAINER = new MsgKey1Arg("str11");
	public static final MsgKey2Arg STR_GET_REALM_CONTAINER_RESULT = new MsgKey2Arg("str12");
	public static final MsgKey1Arg STR_GET_ROOT_CONTAINER_FAILURE = new MsgKey1Arg("str2");
	public static final MsgKey1Arg STR_GET_ROOT_CONTAINER_RETURN = new MsgKey1Arg("str3");
	public static final MsgKey1Arg STR_GET_ROOT_CONTAINER_SUCCESS = new MsgKey1Arg("str1");
	public static final MsgKey3Arg STR_IS_DESCENDANT = new MsgKey3Arg("str5");
	/**
	 * In these MessageFormat-style patterns a doubled quote prints one literal quote, so ''{0}''
	 * shows an argument x as 'x'.
	 */
	private static final Object[][] PRIVATE_CONTENTS = 
	{
		{ BUNDLE_LOCALE.toString(), "en" },
		{ STR_GET_DESCENDANTS.toString(), "Enumerating descendant objects of container ''{0}'', getSubcontainers={1}, getUsers={2}." },
		{ STR_GET_DESCENDANTS_NO_RESULTS.toString(), "No descendant objects found." },
		{ STR_GET_DESCENDANTS_QUERY.toString(), "Executing query to find descendant objects; context=''{0}'', query=[{1}]." },
		{ STR_GET_DESCENDANTS_RESULT.toString(), "Processed query result: {0}." },
		{ STR_GET_REALM_CONTAINER.toString(), "Getting realm container for fully qualified name ''{0}''." },
		{ STR_GET_REALM_CONTAINER_RESULT.toString(), "Realm container for fully qualified name ''{0}'': {1}." },
		{ STR_GET_ROOT_CONTAINER_FAILURE.toString(), "Failed to find a container for root name ''{0}''." },
		{ STR_GET_ROOT_CONTAINER_RETURN.toString(), "Retrieved the root container, returning ''{0}''." },
		{ STR_GET_ROOT_CONTAINER_SUCCESS.toString(), "Found the root container for root name ''{0}''." },
		{ STR_IS_DESCENDANT.toString(), "Is ''{0}'' a descendant of ''{1}''? - {2}." },
	};
	
	private static final Object[][] CONTENTS = ResourceBundleHelper.mergeContentsArrays(
			PRIVATE_CONTENTS, EboLdapRealmMsgRsrc.class.getName(), EboLdapRealmMsgRsrc.class.getClassLoader());
	@Override
	public Object[][] getContents() 
    {
	    // Returns a shallow copy so that changing the outer array cannot alter the shared
	    // CONTENTS, which is built once at class load.
	    return CONTENTS.clone();
    }
}
