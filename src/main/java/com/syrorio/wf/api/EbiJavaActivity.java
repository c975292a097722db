package com.syrorio.wf.api;

 /**
  * Java Activity interface for method execution
  * within process context.
  */
public interface EbiJavaActivity {
  /**
   * Called with the live process context so the activity can read and change workitem and run
   * state.
   */
  public void invoke(EbiContext context);
}
