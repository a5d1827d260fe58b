/*
 * Mirrors, in the progress view, work that runs on another thread. The worker reports through
 * getMonitor(); this job's run method polls that monitor every 100 ms, forwarding the task start,
 * the increments and cancellation, until terminate() is called or the thread is interrupted.
 * Starting the job and calling terminate when the work ends are left to the caller.
 */
package org.weldevex.php.framework.internal.model;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Shows the progress of work that runs on another thread: that work reports to getMonitor(), this
 * job mirrors it in the progress view until terminate() is called.
 */
public class ProgressMonitoringJob extends Job {

	/**
	 * Written by the worker thread and read by this job's thread; its fields are volatile so each
	 * poll sees the latest values.
	 */
	private final Monitor monitor = new Monitor();
	private volatile boolean terminated;

	public ProgressMonitoringJob(String name) {
		super(name);
	}

	public IProgressMonitor getMonitor() {
		return monitor;
	}

	public void terminate() {
		terminated = true;
	}

	protected IStatus run(IProgressMonitor pm) {
		int reported = 0;
		boolean begun = false;
		// Polls until terminate sets the flag; an interrupt ends the loop early, and done is still
		// called.
		while (!terminated) {
			// The task is started once, on the first poll after the worker calls beginTask; total
			// is written before task, so seeing the task means the total is set.
			if (!begun && monitor.task != null) {
				pm.beginTask(monitor.task, monitor.total);
				begun = true;
			}
			// Only the difference is forwarded: if the worker is at 30 and 10 were reported,
			// pm.worked(20) is called and reported becomes 30.
			if (begun && monitor.worked > reported) {
				pm.worked(monitor.worked - reported);
				reported = monitor.worked;
			}
			// Passes a cancel request from the progress view to the worker's monitor, for the
			// worker to check.
			monitor.setCanceled(pm.isCanceled());
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				break;
			}
		}
		pm.done();
		return Status.OK_STATUS;
	}

	private static class Monitor extends NullProgressMonitor {
		volatile String task;
		volatile int total;
		volatile int worked;

		public void beginTask(String name, int totalWork) {
			total = totalWork;
			task = name;
		}

		public void worked(int work) {
			// Accumulates the increments; the job reads the running total.
			worked += work;
		}
	}
}
