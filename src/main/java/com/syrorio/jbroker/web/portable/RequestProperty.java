/*
 * Immutable key and value pair; the fields are public and final, and the getters return them
 * unchanged.
 */
package com.syrorio.jbroker.web.portable;

public final class RequestProperty {
    public final String _key;
    public final String _value;

    public RequestProperty(String key, String value) {
        _key = key;
        _value = value;
    }

    public String getKey() {
        return _key;
    }

    public String getValue() {
        return _value;
    }
}
