package com.syrorio.wf.api;

 /**
  * Automatic Activity interface
  */
public interface EbiAutomaticActivity extends EbiJavaActivity {}
