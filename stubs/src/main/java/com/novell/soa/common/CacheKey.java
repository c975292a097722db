package com.novell.soa.common;

/*
 * Stand-in for the identity application's typed cache key (com.novell.soa.common), which is not
 * fetched: a named key whose type parameter is the type of the cached value.
 */
public final class CacheKey<T>
{
  private final String name;

  public CacheKey(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public String toString()
  {
    return name;
  }
}
