package com.novell.service.file.nw.calls;

import java.io.Serializable;

/**
 * The information about one deleted file that a scan for deleted files fills in; callers only
 * pass it through.
 */
public class DeletedFileInfoImpl implements Serializable
{
}
