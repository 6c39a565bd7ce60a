/*
 * Lazily builds one WorkerUpload and returns it from getInstance; WorkUploadImage passes this
 * class to its base constructor.
 */
package com.dorvovan.tiantian.framework.workers;

import com.dorvovan.tiantian.framework.worker.Worker;

public class WorkerUpload extends Worker {
	
	private static WorkerUpload mInstanceWorkerUpload;

	public static WorkerUpload getInstance() {
		if (null == mInstanceWorkerUpload) {
			mInstanceWorkerUpload = new WorkerUpload();
		}
		
		return mInstanceWorkerUpload;
	}		
}
