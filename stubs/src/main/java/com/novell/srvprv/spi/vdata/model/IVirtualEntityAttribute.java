package com.novell.srvprv.spi.vdata.model;

/*
 * Stand-in for the identity application's virtual data model (com.novell.srvprv.spi.vdata), which
 * is not fetched: one attribute of an entity.
 */
public interface IVirtualEntityAttribute
{
  boolean isEmpty();
}
