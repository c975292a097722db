package com.syrorio.fw.resource.api;

import java.beans.beancontext.BeanContext;

/**
 * Instantiates beans out of a resource set.
 *
 * @see com.syrorio.fw.resource.EboResourceBeanWrapper
 */
public interface EbiResourceBeanWrapper
{
    public String [] getAdditionalBeanNames() throws Exception;

    /**
     * Declared to throw any Exception, so callers must handle a bean that cannot be created.
     */
    public Object instantiateBean(String beanName, BeanContext context) throws Exception;

    public String getBeanInterface();

    public void setBeanInterface(String beanInterface);

}
