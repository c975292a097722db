package com.novell.srvprv.spi.vdata.model;

import com.novell.srvprv.spi.security.ISecurityContext;
import com.novell.srvprv.spi.vdata.exception.VirtualDataException;

import java.util.Locale;

/*
 * Stand-in for the identity application's virtual data model (com.novell.srvprv.spi.vdata), which
 * is not fetched: the entity definitions and entities of the identity vault.
 */
public interface IVirtualDataModel
{
  IVirtualEntityDefinition getEntityDefinition(String key, Locale locale) throws VirtualDataException;

  IVirtualEntity getEntity(ISecurityContext ctx, IVirtualEntityDefinition def, String dn, boolean flush,
                           boolean fetchAll, boolean checkAccess, Locale locale) throws VirtualDataException;
}
