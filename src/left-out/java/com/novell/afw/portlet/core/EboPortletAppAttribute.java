/*
 * Descriptor attribute whose equality and hash code rest only on its name, so attributes sharing a
 * name are equal whatever else they hold; a null name makes both throw NullPointerException.
 */
package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletAppAttribute;

/**
 * Default Novell implementation of the Portlet App Attribute
 *
 */
public final class EboPortletAppAttribute extends EboPortletDescriptorMetaElement implements EbiPortletAppAttribute
{
   public boolean equals(Object o)
   {
      if (this == o)
         return true;
      if (!(o instanceof EboPortletAppAttribute))
         return false;

      final EboPortletAppAttribute portletAppAttribute = (EboPortletAppAttribute) o;
      return getName().equals(portletAppAttribute.getName());

   }

   public int hashCode()
   {
      return getName().hashCode();
   }
}
