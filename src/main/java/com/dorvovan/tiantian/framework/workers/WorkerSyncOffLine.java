/*
 * Keeps a single WorkerSyncOffLine in a static field. The first getInstance call builds it, and
 * each later call returns that same instance.
 */
package com.dorvovan.tiantian.framework.workers;

import com.dorvovan.tiantian.framework.worker.Worker;

public class WorkerSyncOffLine extends Worker {
	
	private static WorkerSyncOffLine mInstanceWorkerSyncOffLine;

	public static WorkerSyncOffLine getInstance() {
		if (null == mInstanceWorkerSyncOffLine) {
			mInstanceWorkerSyncOffLine = new WorkerSyncOffLine();
		}
		
		return mInstanceWorkerSyncOffLine;
	}	

}
