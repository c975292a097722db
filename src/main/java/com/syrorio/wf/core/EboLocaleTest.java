/*
 * Declares an empty public class with no fields or methods.
 */
package com.syrorio.wf.core;

public class EboLocaleTest 
{
}
