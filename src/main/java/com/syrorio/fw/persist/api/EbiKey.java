package com.syrorio.fw.persist.api;

/**
 * Defines the contract that a class must implement in order
 * to be used as a key class for persistence operations
 * 
 */
public interface EbiKey {

	/**
	 * Key names and values are returned as parallel arrays.
	 */
	public String[] getKeyNames();
    public Object[] getKeyValues();
    public Object getKeyValue(String keyName);
    public void setKeyValue(String keyName, String keyValue);
    public void setKeyValue(String keyName, Integer keyValue);
    public void setKeyValue(String keyName, Object keyValue);
    public void clear();
    /**
     * Separate from setKeyValue so an existing key value can be reset.
     */
    public void resetKeyValue(String keyName, String keyValue);
    public void resetKeyValue(String keyName, Integer keyValue);
}
