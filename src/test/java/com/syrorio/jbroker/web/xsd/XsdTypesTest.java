/*
 * Checks the XML Schema value types at the edges of their ranges: each type is built from its
 * lexical string, a value inside the range must come back through getValue or toString, and the
 * first value past the bound must be refused with IllegalArgumentException.
 */
package com.syrorio.jbroker.web.xsd;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The XML Schema value types keep to their schema ranges.
 */
public class XsdTypesTest
{
  @Test
  public void positiveIntegerRefusesZero()
  {
    assertEquals(1, new PositiveInteger("1").getValue());
    try
    {
      // Zero is the smallest value that must be refused; the empty catch is the passing path, and
      // reaching fail means the constructor accepted it.
      new PositiveInteger("0");
      fail("0 taken as a positiveInteger");
    }
    catch (IllegalArgumentException e)
    {
    }
  }

  @Test
  public void unsignedShortTakesValuesUpTo65535()
  {
    assertEquals("65535", new UnsignedShort("65535").toString());
    assertEquals(40000, new UnsignedShort("40000").getValue());
    try
    {
      new UnsignedShort("65536");
      fail("65536 taken as an unsignedShort");
    }
    catch (IllegalArgumentException e)
    {
    }
  }

  @Test
  public void unsignedByteTakesValuesUpTo255()
  {
    assertEquals("255", new UnsignedByte("255").toString());
    assertEquals(200, new UnsignedByte("200").getValue());
    try
    {
      new UnsignedByte("256");
      fail("256 taken as an unsignedByte");
    }
    catch (IllegalArgumentException e)
    {
    }
  }

  @Test
  public void gYearAndGYearMonthGiveTheCalendarYear()
  {
    assertEquals(2024, new GYear("2024").getYear());
    assertEquals(2024, new GYearMonth("2024-03").getYear());
  }
}
