/*
 * Declares an interface with no members, so implementing it requires no methods.
 */
package com.syrorio.wf.xf.core;

public interface EbiXFProcessRun {
}
