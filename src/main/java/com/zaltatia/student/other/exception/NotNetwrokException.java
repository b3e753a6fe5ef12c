/*
 * Checked throwable with a message; it extends Throwable, so catch (Exception) misses it.
 */
package com.zaltatia.student.other.exception;

public class NotNetwrokException extends Throwable {

    public NotNetwrokException(String message) {
        super(message);
    }

}
