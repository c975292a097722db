package com.syrorio.wf.ui.api;

/**
 * This interface defines the methods a process component must
 * implement to support drawing in a diagram.
 */
public interface EbiComponentUI {
    /**
     * Binds this UI object to the definition it draws; the id and name getters follow that
     * definition.
     */
    public void setComponent(EbiComponentDefinition comp);

    public EbiComponentDefinition getComponent();

    public String getId();

    public String getName();

    public void setName(String name);
    
    public void setDescription(String desc);

    public String getDescription();

    /**
     * Class name of the definition type this UI creates or expects.
     */
    public String getDefinitionClassName();

    public String toString();

    /**
     * Gets the type of this component.
     */
    public String getType();
}
