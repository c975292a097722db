package com.syrorio.fw.persist.userservice.api;

import com.syrorio.fw.api.EbiFrameworkElement;

/**
 * An element that carries a linked user service element, which is the form it is stored under.
 */
public interface EbiUsvcElement extends EbiFrameworkElement
{
    /**
     * @return user service framework element that is the user service version of this element
     */
    public com.syrorio.fw.api.EbiFrameworkElement getUserServiceElement();

    /**
     * @param ebiFrameworkElement user service version of the element
     */
    public void setUserServiceElement( com.syrorio.fw.api.EbiFrameworkElement ebiFrameworkElement );
}
