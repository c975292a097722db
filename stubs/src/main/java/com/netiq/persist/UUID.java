package com.netiq.persist;

/*
 * Stand-in for the identity platform's UUID helper (com.netiq.persist), which no registry
 * serves: a random UUID as 32 hex digits.
 */
public class UUID
{
  private final java.util.UUID uuid;

  private UUID(java.util.UUID uuid)
  {
    this.uuid = uuid;
  }

  public static UUID generate()
  {
    return new UUID(java.util.UUID.randomUUID());
  }

  public String toString()
  {
    return uuid.toString().replace("-", "");
  }
}
