/*
 * Runs the subclass's doSynchWork directly on the Worker thread as the whole work.
 */
package com.dorvovan.tiantian.framework.worker;

public abstract class WorkWithSynch extends Work {

	public WorkWithSynch() {
		super();
	}
	
	public WorkWithSynch(Class<?> whichWorker) {
		super(whichWorker);
	}
	
	abstract public void doSynchWork();
	@Override
	public void doWork() {
		doSynchWork();
	}
}
