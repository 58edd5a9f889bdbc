/*
 * Static helpers that follow a throwable's cause chain and return its deepest reached cause, or
 * that cause's localized message.
 */
package com.brivavia.ide.exception.util;

public final class DoradoExceptionUtils {
	private DoradoExceptionUtils() {
		
	}
	
	/**
	 * The argument must not be null. With more than 10 nested causes, the result is the throwable
	 * 10 steps below e, not the last cause.
	 */
	public static Throwable getRootException(Throwable e){
    	Throwable rootCause = e;
    	int counter = 0;
        // walks the cause chain, at most 10 levels deep
        while (rootCause.getCause() != null && counter < 10) {
            rootCause = rootCause.getCause();
            counter++;
        }
        return rootCause;
    }
	
	public static String getRootExceptionMessage(Throwable e){
		Throwable rootCause = getRootException(e);
        if(rootCause != null){
    		// This may still be null when the cause was built without a message.
    		return rootCause.getLocalizedMessage();
    	}
		return null;
	}
}
