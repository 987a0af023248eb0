/*
 * Carries one finished task's result to a TaskCallback. The constructor captures the code, error
 * and extras in final fields, and run passes them unchanged to onComplete on whichever thread
 * executes the runnable.
 */
package com.velmetia.oldmaster.task.utils;

import android.os.Bundle;

import com.velmetia.oldmaster.task.exception.KyException;

final class CompleteRunnable implements Runnable
{
    @Override
    public void run()
    {
        callback.onComplete(resultCode, error, extras);
    }

    final TaskCallback callback;
    final int resultCode;
    final KyException error;
    final Bundle extras;

    CompleteRunnable(TaskCallback callback, int resultCode, KyException error, Bundle extras)
    {
        this.callback = callback;
        this.resultCode = resultCode;
        this.error = error;
        this.extras = extras;
    }
}
