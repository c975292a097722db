// Stand-in for the SilverServer admin API (com.syrorio.rts.adminapi): a user or group
// directory of the server.
package com.syrorio.rts.adminapi;

public interface AgiAdmDirectory extends AgiAdmContainerBase
{
}
