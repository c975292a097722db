package com.syrorio.wf.exception;

/**
EboStartActivityException extends EboActivityException to report exceptions
that occur within the context of a start activity.


@see EboActivityException
*/

public class EboStartActivityException extends EboActivityException {

    /**
       Create an EboStartActivityException specifying the message for the exception.
       @param message the message for the exception.

    */
    public EboStartActivityException(String message) {
	// Only a literal message is supported. The key-based forms of the activity superclass are not
	// exposed.
	super(message);
    }
}
