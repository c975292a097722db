package com.novell.afw.portlet.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A hash map that keeps its entries in the order they were first put, so portlet models,
 * init parameters and preferences come back in descriptor order.
 */
public class SequencedHashMap extends LinkedHashMap
{
  /**
   * Entries keep the iteration order of the map they are built from; putting an existing key again
   * keeps its first position.
   */
  public SequencedHashMap()
  {
    super();
  }

  public SequencedHashMap(int initialSize)
  {
    super(initialSize);
  }

  public SequencedHashMap(Map m)
  {
    super(m);
  }
}
