/*
 * Picks a Worker by comparing the requested class's simple name against three known worker classes
 * and returns that class's getInstance result, and any other name yields null.
 */
package com.dorvovan.tiantian.framework.worker;

import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.workers.WorkerSyncOffLine;
import com.dorvovan.tiantian.framework.workers.WorkerUpload;

public class WorkerFactory {
	static public Worker getWorker(Class<?> whichWorker) {
		if(whichWorker.getSimpleName().equals(WorkerHttp.class.getSimpleName())) 
			return WorkerHttp.getInstance();
		else if(whichWorker.getSimpleName().equals(WorkerSyncOffLine.class.getSimpleName())) 
			return WorkerSyncOffLine.getInstance();
		else if(whichWorker.getSimpleName().equals(WorkerUpload.class.getSimpleName())) 
			return WorkerUpload.getInstance();
		return null;
	}
}
