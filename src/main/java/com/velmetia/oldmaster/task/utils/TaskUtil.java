/*
 * Runs an AbstractTask on its own TaskThread and reports the outcome once through a TaskCallback.
 * run maps every exception to a KyException code, then postResult posts the result to
 * MyApplication.handler. A run ended by InterruptedException posts nothing.
 */
package com.velmetia.oldmaster.task.utils;

import com.velmetia.oldmaster.task.XThread;
import com.velmetia.oldmaster.task.exception.AbortedException;
import com.velmetia.oldmaster.task.exception.NetException;
import com.velmetia.oldmaster.utils.Logger;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import android.os.Bundle;

import com.velmetia.oldmaster.app.MyApplication;
import com.velmetia.oldmaster.task.AbstractTask;
import com.velmetia.oldmaster.task.exception.KyException;

public class TaskUtil {

	/**
	 * A null task returns null with no thread and no callback; otherwise the returned thread is
	 * the handle for cancelling via interrupt.
	 */
	public static TaskThread startTask(AbstractTask task, TaskCallback callback){
		
		if (task == null) {
			return null;
		}
		
		TaskThread taskThread = new TaskThread(task, callback);
		taskThread.start();
		return taskThread;
	}

	/**
	 * A null callback discards the result; onComplete runs later on the handler's thread, not on
	 * the worker.
	 */
	static void postResult(final TaskCallback callback, final int resultCode, final KyException error, final Bundle extras) {
		
		if (callback != null) {
			MyApplication.handler.post(new CompleteRunnable(callback, resultCode, error, extras));
		}
	}

	public static class TaskThread extends XThread
	{

	    /**
	     * Tells the task to stop through its own cancel before the thread's interrupt flag is set.
	     */
	    @Override
	    public void interrupt()
	    {
	        task.cancel();
	        super.interrupt();
	    }

	    @Override
	    public void run()
	    {
	        int code = KyException.STATUS_OK;
	        KyException error = null;
	        boolean aborted = false;
	        try
	        {
	            checkInterrupted();
	            task.execute(extras);
	            checkInterrupted();
	            code = KyException.STATUS_OK;
	            return;
	        }
	        catch (InterruptedException e1) {
	            // an aborted task reports no result
	            code = KyException.STATUS_CANCELED;
	            error = new AbortedException();
	            aborted = true;
	            Logger.error("TaskThread", e1.getMessage(), e1);
	        }
	        catch (NetException ex1)
	        {
	        	// NetException is a KyException subtype (it is assigned to error), so this catch
	        	// must stay above the KyException one or it becomes unreachable.
	        	code = ex1.getCode();
	        	error = ex1;
	            Logger.error("TaskThread", ex1.getMessage(), ex1);
	            return;
	        }
	        catch (KyException ex2)
	        {
	        	code = ex2.getCode();
	        	error = ex2;
	            Logger.error("TaskThread", ex2.getMessage(), ex2);
	            return;
	        }
	        catch (ClientProtocolException e1) {
	            code = KyException.NETWORK_ERROR;
	            error = new NetException(code, e1);
	            Logger.error("TaskThread", e1.getMessage(), e1);
	            return;
	        } catch (JSONException e1) {
	            code = KyException.JSON_ERROR;
	            error = new NetException(code, e1);
	            Logger.error("TaskThread", e1.getMessage(), e1);
	            return;
	        } catch (Exception e1) {
	            code = KyException.UNKNOWN_ERROR;
	            error = new KyException(code, e1);
	            Logger.error("TaskThread", e1.getMessage(), e1);
	            return;
	        } finally {
	            // Posting from finally covers success and every caught failure in one place; only
	            // the interrupted path sets aborted and skips it.
	            if (!aborted) {
	            	TaskUtil.postResult(callback, code, error, extras);
	            }
	        }
	    }

	    /**
	     * Apart from an InterruptedException thrown inside execute, cancellation is seen only at
	     * the checks before and after it, so an interrupt arriving later still lets the result
	     * post.
	     */
	    private void checkInterrupted()
	        throws InterruptedException
	    {
	        if (wasInterrupted())
	            throw new InterruptedException();
	        else
	            return;
	    }

	    final AbstractTask task;
	    final TaskCallback callback;
	    /**
	     * The same Bundle is passed to execute and then to the callback, so whatever the task puts
	     * in it reaches onComplete.
	     */
	    Bundle extras;

	    TaskThread(AbstractTask task, TaskCallback callback)
	    {
	        super();
	        this.task = task;
	        this.callback = callback;
	        extras = new Bundle();
	    }
	}
}
