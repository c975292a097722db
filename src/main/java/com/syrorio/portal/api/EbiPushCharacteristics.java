package com.syrorio.portal.api;

import java.util.Set;

/**
 * The EbiPushCharacteristics interface represents Push Characteristic data as
 * defined by the WURGL data set. It includes distinctive features of the
 * device in association with Push content.
 * 
 * 
 */
public abstract interface EbiPushCharacteristics
{
    /**
     * Return set of MIME content-types supported.
     * 
     * @return Set push-accept content-types, empty Set if no types supported
     */
    public abstract Set getPustAccept();
    
    /**
     * Determine all character sets supported.
     * 
     * @return Set of character set names, empty Set if no character sets
     *         supported
     */
    public abstract Set getPushAcceptCharset();
    
    /**
     * Determine all content-encoding scheme supported.
     * 
     * @return Set of content-encoding schemes, empty Set if no character sets
     *         supported
     */
    public abstract Set getPushAcceptEncoding();
    
    /**
     * Determine all natural language supported.
     * 
     * @return Set of language strings, or empty Set if no character sets
     *         supported
     */
    public abstract Set getPushAcceptLanguage();
    
    /**
     * Determine all application/x.wap.pomel IDs supported.
     * 
     * @return set of application/x.wap.pomel IDs supported
     */
    public abstract Set getPushAcceptAppID();
    
    /**
     * Retrieve the size of the incoming content supported in bytes.
     * 
     * @return size of the incoming content supported in bytes
     */
    public abstract Integer getPushMsgSize();
    
    /**
     * This attribute specifies the maximum number of push messages which can be
     * buffered and processed simultaneously. The device can limit the number of
     * messages to conserve memory.
     * 
     * @return The attribute specifies the maximum number of push messages which
     *         can be buffered
     */
    public abstract Integer getPushMaxPushReq();
    
}
