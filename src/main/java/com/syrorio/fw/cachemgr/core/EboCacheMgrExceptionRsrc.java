/*
 * Supplies the cache manager's exception message texts as a ListResourceBundle: each ERR_ constant
 * is a lookup key, and the contents table pairs a key with a message whose %1 slot takes a value
 * given by the thrower. EboCacheManager passes BUNDLE_ID and ERR_CREATE_CACHE_ENTRY, with the
 * content key as that value, when it wraps a failure from entry creation.
 */
package com.syrorio.fw.cachemgr.core;

import java.util.ListResourceBundle;

/** This class defines all exception related icrs for
 *  the com.syrorio.fw.cachemgr.core.EboCacheManager class
 */
public class EboCacheMgrExceptionRsrc extends ListResourceBundle
{
  /**
   * Base name the bundle is loaded under; EboCacheManager copies it into its own static final
   * field when that class is initialised, so a later reassignment here does not reach that copy.
   */
  public static String BUNDLE_ID = "com.syrorio.fw.cachemgr.core.EboCacheMgrExceptionRsrc";
  public static final String ERR_CREATE_CACHE_ENTRY = "1";
  public static final String ERR_GET_PORTAL_CONFIG = "2";
  public static final String ERR_METHOD_NOT_SUPPORTED = "3";
  public static final String ERR_DISK_CACHE = "4";
  public static final String ERR_WRONG_CONTENT_TYPE = "5";
  public static final String ERR_CONTENT_SIZE_MISMATCH = "6";
  public static final String ERR_ILLEGAL_INPUT_PARAMS = "10";
  public static final String ERR_OBJ_CLASS_NOT_FOUND = "11";
  public static final String ERR_GET_CACHED_OBJ = "12";
  public static final String ERR_GET_CACHED_VALUE = "13";
  public static final String ERR_PUT_CACHED_OBJ = "14";
  public static final String ERR_IO_GET_CACHED_OBJ = "15";
  public static final String ERR_IO_PUT_CACHED_OBJ = "16";
  public static final String ERR_PUT_CACHED_VALUE = "17";
  public static final String ERR_REMOVE_CACHED_VALUE = "18";
  public static final String ERR_INVALID_CACHE_ENTRY = "19";

  /**
   * Rows are looked up by key, not by position, so their order here need not follow the constants,
   * and each key should appear only once.
   */
  static final Object[][] contents = {

  {ERR_ILLEGAL_INPUT_PARAMS,
    "Got illegal input parameter(s)."},

  {ERR_CREATE_CACHE_ENTRY,
    "EboCacheManager.newEntry: failed create a new entry with contentKey %1."},

  {ERR_GET_PORTAL_CONFIG,
   "EboCacheManager.initialize: failed to get portal configurations."},

  {ERR_METHOD_NOT_SUPPORTED,
    "EboObjectCacheContainer: method not supported."},

  {ERR_DISK_CACHE,
    "EboDiskCacheEntry: failed to cache content in disk cache."},

  {ERR_WRONG_CONTENT_TYPE,
    "EboCacheEntry: datatype of the content must be InputStream."},

  {ERR_CONTENT_SIZE_MISMATCH,
    "EboCacheEntry: Content size mismatch!"},



  {ERR_OBJ_CLASS_NOT_FOUND,
    "EboCacheHolder.getObjectInCache: got class not found error while trying to cast the object by key %1."},

  {ERR_GET_CACHED_OBJ,
    "EboCacheHolder.getOjbectInCache: failed to get a cached object by key %1."},

  {ERR_GET_CACHED_VALUE,
    "EboCacheHolder.getValueInCache: error occurred while trying to get a cached value by key %1."},

  {ERR_PUT_CACHED_OBJ,
    "EboCacheHolder.putOjbectInCache: failed to put a object into the cache by key %1."},

  {ERR_IO_PUT_CACHED_OBJ,
    "EboCacheHolder.putOjbectInCache: an I/O error occurred while trying to put an object into the cache by key %1."},

  {ERR_PUT_CACHED_VALUE,
    "EboCacheHolder.putValueInCache: error occurred while trying to put a value into the cache by key %1."},

  {ERR_REMOVE_CACHED_VALUE,
    "EboCacheHolder.removeOjbectInCache: failed to remove a cached value by key %1."},

  {ERR_IO_GET_CACHED_OBJ,
    "EboCacheHolder.getCacheEntries: an I/O error occurred while trying to get contents from cache."}
  };

  /**
   * ListResourceBundle reads this array to build its key-to-message table; the shared static array
   * itself is returned.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
