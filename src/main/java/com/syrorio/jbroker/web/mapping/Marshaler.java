/*
 * Joins Serializer and Deserializer so one object can handle both directions of a mapping.
 */
package com.syrorio.jbroker.web.mapping;

public interface Marshaler extends Serializer, Deserializer {
}
