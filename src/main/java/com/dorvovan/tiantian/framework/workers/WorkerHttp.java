/*
 * Lazily creates one shared WorkerHttp on the first getInstance call and returns that same object
 * on every later call.
 */
package com.dorvovan.tiantian.framework.workers;

import com.dorvovan.tiantian.framework.worker.Worker;

public class WorkerHttp extends Worker {
		
	private static WorkerHttp mInstanceWorkerHttp;

	public static WorkerHttp getInstance() {
		if (null == mInstanceWorkerHttp) {
			mInstanceWorkerHttp = new WorkerHttp();
		}
		
		return mInstanceWorkerHttp;
	}
}
