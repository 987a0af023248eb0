/*
 * Receives a task's outcome: the result code, the exception (null on success), and the extras
 * Bundle.
 */
package com.velmetia.oldmaster.task.utils;

import android.os.Bundle;

import com.velmetia.oldmaster.task.exception.KyException;

public interface TaskCallback
{
    public abstract void onComplete(int resultCode, KyException exception, Bundle extras);
}
