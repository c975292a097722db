package com.novell.service.server;

import java.io.Serializable;

/**
 * The file server information block that NWGetFileServerInfo fills in; callers only pass it
 * through.
 */
public class CNWFSEFileServerInfo implements Serializable
{
}
