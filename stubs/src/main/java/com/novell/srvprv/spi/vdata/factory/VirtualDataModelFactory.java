package com.novell.srvprv.spi.vdata.factory;

import com.novell.srvprv.spi.security.ISecurityContext;
import com.novell.srvprv.spi.vdata.exception.VirtualDataException;
import com.novell.srvprv.spi.vdata.model.IVirtualDataModel;
import com.novell.srvprv.spi.vdata.model.IVirtualEntity;
import com.novell.srvprv.spi.vdata.model.IVirtualEntityDefinition;

import java.util.Locale;

/*
 * Stand-in for the identity application's virtual data model factory (com.novell.srvprv.spi.
 * vdata), which is not fetched. The model is the identity application's own engine over its
 * directory definitions, which this server doesn't hold: every lookup ends in
 * VirtualDataException, and callers take their error path.
 */
public class VirtualDataModelFactory
{
  public static IVirtualDataModel getInstance()
  {
    return new IVirtualDataModel()
    {
      public IVirtualEntityDefinition getEntityDefinition(String key, Locale locale) throws VirtualDataException
      {
        throw new VirtualDataException("No virtual data definition " + key + " in this server");
      }

      public IVirtualEntity getEntity(ISecurityContext ctx, IVirtualEntityDefinition def, String dn, boolean flush,
                                      boolean fetchAll, boolean checkAccess, Locale locale) throws VirtualDataException
      {
        throw new VirtualDataException("No virtual data model in this server");
      }
    };
  }
}
