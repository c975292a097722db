/*
 * Exception type for portlet definition failures that adds no state of its own. Each constructor
 * forwards its arguments unchanged to EboApiException, so message building and cause handling are
 * left to the superclass.
 */
package com.novell.afw.portlet.exception;

import com.syrorio.fw.exception.EboApiException;
import com.syrorio.fw.util.EboRsrcBundleMgr;

public class EboPortletDefinitionException extends EboApiException {
  
  public EboPortletDefinitionException(Throwable throwable, EboRsrcBundleMgr oBundle, String sResource, String sMesgHead) {
    // Passes an explicit null as the fifth argument, selecting a five-argument superclass form
    // that gets no extra detail.
    super(throwable, oBundle, sResource, sMesgHead, null);
  }

  public EboPortletDefinitionException(Throwable throwable, EboRsrcBundleMgr oBundle, String sResource, String sMesgHead, String sMesgDetail1, String sMesgDetail2) {
    super(throwable, oBundle, sResource, sMesgHead, sMesgDetail1, sMesgDetail2);
  }

  public EboPortletDefinitionException(Throwable throwable, EboRsrcBundleMgr oBundle, String sResource, String sMesgHead, String saAddMesgDetail[]) {
    super(throwable, oBundle, sResource, sMesgHead, saAddMesgDetail);
  }

  public EboPortletDefinitionException(Throwable throwable, String sLang) {
    super(throwable, sLang);
  }
}
