/*
 * Base for argument-driven work whose execute may throw any exception; cancel only sets a private
 * flag.
 */
package com.velmetia.oldmaster.task;

import android.os.Bundle;

public abstract class AbstractTask {
    private boolean cancelled = false;

    public abstract void execute(Bundle arguments) throws Exception;

    public void cancel() {
        cancelled = true;
    }

}
