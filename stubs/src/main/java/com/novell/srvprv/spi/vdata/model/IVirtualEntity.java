package com.novell.srvprv.spi.vdata.model;

/*
 * Stand-in for the identity application's virtual data model (com.novell.srvprv.spi.vdata), which
 * is not fetched: one directory entity seen through the model.
 */
public interface IVirtualEntity
{
  IVirtualEntityAttribute getAttribute(String name);
}
