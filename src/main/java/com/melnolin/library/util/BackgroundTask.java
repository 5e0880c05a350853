/*
 * Base class for work that runs doInBackground on an Executor and reports back through one shared
 * handler: message code 1 carries a result and code 2 carries progress values, each wrapped with
 * the task. executeOnExecutor moves status from PENDING to RUNNING, runs onPreExecute on the
 * calling thread, stores the params in the worker and submits the future. finish picks onCancelled
 * or onPostExecute from the cancel flag, then marks the task FINISHED, so each instance runs at
 * most once.
 */
package com.melnolin.library.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import android.os.Message;

import com.melnolin.library.core.compat.SdkCompat;

public abstract class BackgroundTask<Params, Progress, Result> {

	private static final ThreadFactory threadFactory = new BackgroundThreadFactory();
	/**
	 * Holds at most 10 waiting tasks. ThreadPoolExecutor adds threads beyond the 5 core ones only
	 * when this queue is full, up to 128. Any task past that goes to DiscardRejectedPolicy.
	 */
	private static final BlockingQueue<Runnable> poolQueue = new LinkedBlockingQueue<Runnable>(10);

	/* An {@link Executor} that can execute concurrent tasks in parallel. */
	public static final Executor threadPoolExecutor = new ThreadPoolExecutor(
			5, 128, 1, TimeUnit.SECONDS, poolQueue,
			threadFactory, new DiscardRejectedPolicy());

	/* An {@link Executor} that executes tasks one at a time in serial order. */
	public static final Executor serialExecutor =
			SdkCompat.isHoneycombOrLater() ? new SerialExecutor() : Executors.newSingleThreadExecutor(threadFactory);

	/**
	 * An {@link Executor} that uses two threads at once.
	 */
	public static final Executor dualThreadExecutor =
			Executors.newFixedThreadPool(2, threadFactory);

	/**
	 * A single handler shared by every task. It receives the result and progress messages.
	 */
	private static final InternalHandler handler = new InternalHandler();
	/**
	 * The executor that execute() uses; it stays serialExecutor unless reassigned.
	 */
	private static volatile Executor defaultExecutor = serialExecutor;

	private volatile Status status = Status.PENDING;
	private final AtomicBoolean cancelled = new AtomicBoolean();
	final AtomicBoolean taskInvoked = new AtomicBoolean();

	/**
	 * The worker and future are created per instance. The future wraps the worker and is what the
	 * executor runs.
	 */
	private final WorkerTask<Params, Result> worker = new TaskCallable<Params, Result>(this);
	private final FutureTask<Result> future = new TaskFuture<Result>(this, worker);

	/**
	 * Posts only while taskInvoked is still false, so a result already posted through the worker
	 * is not sent a second time.
	 */
	void postResultIfNotInvoked(Result result) {
		if (!taskInvoked.get()) {
			postResult(result);
		}
	}

	Result postResult(Result result) {
		// The result is returned unchanged after queuing, so a caller can post and return in one
		// step.
		@SuppressWarnings("unchecked")
		Message message = handler.obtainMessage(1,
				new AsyncTaskResult<Result>(this, result));
		message.sendToTarget();
		return result;
	}

	/**
	 * A cancelled task gets onCancelled with its result instead of onPostExecute.
	 */
	void finish(Result result) {
		if (isCancelled()) {
			onCancelled(result);
		} else {
			onPostExecute(result);
		}
		status = Status.FINISHED;
	}

	@SuppressWarnings("incomplete-switch")
	public final BackgroundTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
		// Only a PENDING task may start. A RUNNING or FINISHED task throws IllegalStateException.
		switch (status) {
		case RUNNING:
			throw new IllegalStateException("Cannot execute task:" + " the task is already running.");
		case FINISHED:
			throw new IllegalStateException("Cannot execute task:" + " the task has already been executed "
					+ "(a task can be executed only once)");
		default:  // PENDING
			break;
		}

		// Status changes before onPreExecute, so a second execute made from inside onPreExecute
		// also throws.
		status = Status.RUNNING;

		onPreExecute();

		// Params are stored before submission so the worker sees them when it runs.
		worker.params = params;
		exec.execute(future);
		return this;
	}

	protected void onPreExecute() {
		
	}
	
    protected void onPostExecute(Result result) {
    	
	}

	public final boolean cancel(boolean mayInterruptIfRunning) {
		// The flag is set before future.cancel, so isCancelled returns true even when
		// future.cancel returns false.
		cancelled.set(true);
		return future.cancel(mayInterruptIfRunning);
	}

	protected abstract Result doInBackground(Params... params);

	protected void onCancelled() {} 

	/**
	 * By default this forwards to the no-argument onCancelled and ignores the result.
	 */
	protected void onCancelled(Result result) {
		onCancelled();
	}

	protected void onProgressUpdate(Progress... values)
	{
		
	}

	public final boolean isCancelled() {
		return cancelled.get();
	}

	public final BackgroundTask<Params, Progress, Result> execute(Params... params) {
		return executeOnExecutor(defaultExecutor, params);
	}

	@SuppressWarnings("unchecked")
	protected final void publishProgress(Progress... values) {
		// Progress published after cancel is dropped.
		if (!isCancelled()) {
			handler.obtainMessage(2,
					new AsyncTaskResult<Progress>(this, values)).sendToTarget();
		}
	}

}
