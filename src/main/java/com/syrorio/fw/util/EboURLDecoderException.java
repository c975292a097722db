package com.syrorio.fw.util;

public class EboURLDecoderException
    extends Exception {

    /**
     * Package-private, so only classes in com.syrorio.fw.util can create this exception.
     */
    EboURLDecoderException(String reason){
        super(reason);
    }

}
