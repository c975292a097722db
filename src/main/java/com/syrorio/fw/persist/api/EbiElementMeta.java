package com.syrorio.fw.persist.api;

import java.io.Serializable;

/**
  * Interface definition that a class must implement in order
  * to be used as an element metadata class for use in persistence
  * operations.  Concrete implementations will need to subclass
  * an existing implementation to work with specific persistence technology.
*/
public interface EbiElementMeta extends Cloneable, Serializable {

	/**
	 * Data type names stored in the EL_PROPERTY_DTYPE column of a property metadata row.
	 */
	public final String STRING_TYPE = "String";
	public final String INTEGER_TYPE = "Integer";
	public final String LONG_TYPE = "Long";
	public final String BOOLEAN_TYPE = "Boolean";
	public final String BYTEARRAY_TYPE = "ByteArray";
	public final String TIMESTAMP_TYPE = "Timestamp";
	public final String LONGVARCHAR_TYPE = "LongVarChar";
	public final String LONGVARBINARY_TYPE = "LongVarBinary";
	public final String BIGDECIMAL_TYPE = "BigDecimal";

	/**
	 * Column indexes into each row of getPropertyMeta(); index 0 always holds the property name.
	 */
	public final int EL_PROPERTY_NAME = 0;
	public final int EL_PROPERTY_DTYPE = 1;
	public final int EL_PROPERTY_SINGLE_VALUE = 2;
	/**
	 * Shares index 1 with EL_PROPERTY_DTYPE, so it applies to a different kind of row than the
	 * type column.
	 */
	public final int EL_PROPERTY_ORDER = 1;

	public final String ASC_ORDER = "ASC";
	public final String DESC_ORDER = "DESC";

  public String getMetaType();
  /**
   * Each row is one property's attributes, indexed by the EL_PROPERTY_* constants.
   */
  public String[][] getPropertyMeta();
  public boolean isPropertySingleValued(String propertyName);
  public String[][] getWriteablePropertyMeta();
  public boolean isValidProperty(String propertyName);
  public int getPropertyIndex(String propertyName);
  public String getPropertyName(int propertyIndex);
  public String getPropertyDataType(String propertyName);
  public int getPropertySize(String propertyName);
  public int getPropertyDecimalDigits(String propertyName);
  public void setMetaType(String type);
  public String[] getPrimaryKeys();

}
