package com.velmetia.oldmaster.task.utils;

import android.os.Bundle;

import com.velmetia.oldmaster.app.MyApplication;
import com.velmetia.oldmaster.task.AbstractTask;
import com.velmetia.oldmaster.task.exception.KyException;

public class TaskUtil {

	public static TaskUtil$TaskThread startTask(AbstractTask task, TaskCallback callback){
		
		if (task == null) {
			return null;
		}
		
		TaskUtil$TaskThread taskThread = new TaskUtil$TaskThread(task, callback);
		taskThread.start();
		return taskThread;
	}

	static void postResult(final TaskCallback callback, final int resultCode, final KyException error, final Bundle extras) {
		
		if (callback != null) {
			MyApplication.handler.post(new CompleteRunnable(callback, resultCode, error, extras));
		}
	}
}
