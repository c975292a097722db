package com.syrorio.portal.api;

/**
 * This interface is the base configuration interface that defines methods for
 * linking configuration elements to implementation classes of the elements. The
 * activation engine will deliver an implementation of this element based the
 * implementation provider. The provider will provide this interface usually as
 * part of an Ebi<ManagerName>Configuration interface.
 */
public interface EbiConfiguration
{

    /**
     * Returns the boolean value used to modify the behavior of the class, module, or action.
     * @param key is the string constant identifying the key.
     * @return boolean value represented by the last value found matching the indicated key in this configuratation.
     */
    public boolean getBoolean(String key);

    /**
     * Returns the boolean value used to modify the behavior of the class, module, or action or the default value if not found.
     * @param key is the string constant identifying the key.
     * @param defaultValue is the value to return if the key is not found in the configuration.
     * @return boolean value represented by the last value found matching the indicated key in this configuratation.
     */
    public boolean getBoolean(String key, boolean defaultValue);

    /**
     * Returns the integer value used to modify the behavior of the class, module, or action.
     * @param key is the string constant identifying the key.
     * @return integer value represented by the last value found matching the indicated key in this configuratation.
     */
    public int getInt(String key);

    /**
     * Returns the integer value used to modify the behavior of the class, module, or action or the default value if not found.
     * @param key is the string constant identifying the key.
     * @param defaultValue is the value to return if the key is not found in the configuration.
     * @return integer value represented by the last value found matching the indicated key in this configuratation.
     */
    public int getInt(String key, int defaultValue);

    /**
     * Returns the double value used to modify the behavior of the class, module, or action.
     * @param key is the string constant identifying the key.
     * @return double value represented by the last value found matching the indicated key in this configuratation.
     */
    public double getDouble(String key);

    /**
     * Returns the double value used to modify the behavior of the class, module, or action or the default value if not found.
     * @param key is the string constant identifying the key.
     * @param defaultValue is the value to return if the key is not found in the configuration.
     * @return Double value represented by the last value found matching the indicated key in this configuratation.
     */
    public double getDouble(String key, double defaultValue);

    /**
     * Returns the string value used to modify the behavior of the class, module, or action.
     * @param key is the string constant identifying the key.
     * @return String value represented by the last value found matching the indicated key in this configuratation.
     */
    public String getString(String key);

    /**
     * Returns the string value used to modify the behavior of the class, module, or action or the default value if not found.
     * @param key is the string constant identifying the key.
     * @param defaultValue is the value to return if the key is not found in the configuration.
     * @return String value represented by the last value found matching the indicated key in this configuratation.
     */
    public String getString(String key, String defaultValue);

}
