/*
 * Gives exceptions a parent link and locale-specific messages, so chains can be walked and
 * printed.
 */
package com.syrorio.fw.exception;

import java.util.Locale;

public interface EbiParentedException
{
   public Throwable getExceptionParent();
   public String getMessage(Locale locale);
}
