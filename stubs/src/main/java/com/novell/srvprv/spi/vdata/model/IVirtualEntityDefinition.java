package com.novell.srvprv.spi.vdata.model;

/*
 * Stand-in for the identity application's virtual data model (com.novell.srvprv.spi.vdata), which
 * is not fetched: the definition of an entity type such as "user".
 */
public interface IVirtualEntityDefinition
{
}
