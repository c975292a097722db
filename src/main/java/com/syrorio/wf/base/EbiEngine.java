/*
 * Declares an engine's id, changeable name, running state, and suspension of process definitions
 * by name.
 */
package com.syrorio.wf.base;

public interface EbiEngine {
    String getId();

    String getName();

    void setName(String name);

    boolean isRunning();

    boolean isDefinitionSuspended(String defName);

    void resumeProcessDefinition(String defName);

    void suspendProcessDefinition(String defName);

    String toString();
}
