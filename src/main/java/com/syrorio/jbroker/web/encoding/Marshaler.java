/*
 * Combines Serializer and Deserializer, so one object both writes and reads a type.
 */
package com.syrorio.jbroker.web.encoding;

public interface Marshaler extends Serializer, Deserializer {

}
