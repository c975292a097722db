/*
 * Stand-in for the Tom Sawyer graph toolkit (com.tomsawyer), which is not in the tree and that no
 * registry serves. Plain stand-in: only the members that the plug-ins call.
 */
package com.tomsawyer.util;

public interface TSIterator extends java.util.Iterator {
}
