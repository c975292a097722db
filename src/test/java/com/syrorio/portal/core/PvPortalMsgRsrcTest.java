package com.syrorio.portal.core;

import static org.junit.Assert.*;

import java.util.ResourceBundle;
import org.junit.Test;

/** The portal's cache log messages: each message key of the bundle has its text. */
public class PvPortalMsgRsrcTest
{
    @Test
    public void failedConnectHasItsMessage()
    {
        assertTrue(ResourceBundle.getBundle(PvPortalMsgRsrc.BUNDLE_ID).getString(PvPortalMsgRsrc.MSG_FAILED_CONNECT).contains("failed to connect"));
    }
}
