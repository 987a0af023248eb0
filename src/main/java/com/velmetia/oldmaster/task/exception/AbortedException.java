/*
 * Cancellation error: both constructors use STATUS_CANCELED (-1) and leave it reportable,
 * optionally wrapping a cause.
 */
package com.velmetia.oldmaster.task.exception;

public class AbortedException extends KyException {
    public AbortedException() {
        super(STATUS_CANCELED, true);
    }

    public AbortedException(Throwable cause) {
        super(STATUS_CANCELED, cause);
    }

}
