/*
 * Describes a unit of background work that binds itself at construction to a Worker picked by
 * worker class, with the HTTP one as the default, and queues itself through start. The Worker's
 * thread later calls the subclass's doWork, which can record a failure with setException for
 * callers to read through getException.
 */
package com.dorvovan.tiantian.framework.worker;

import com.dorvovan.tiantian.framework.protocol.exception.BaseNoErrorException;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;

import java.util.List;

public abstract class Work {

	private static final String TAG = Work.class.getSimpleName();
	public static final int TIMEOUT_UNLIMITED = 0;
	Class<?> whichWorker;
	Worker worker;
	
	/**
	 * Holds a no-error marker rather than null until a subclass reports a failure, and each start
	 * resets it.
	 */
	private Exception exception = new BaseNoErrorException("OK");
	public enum Option {
		start,
		start_first,
		remove_all_same_and_start,
		remove_all_same_and_start_first,
		remove_all_same_agument_and_start,
		remove_all_same_agument_and_start_first,
	}
	
	public Work() {
		whichWorker = WorkerHttp.class;
		worker = WorkerFactory.getWorker(WorkerHttp.class);
	}
	public Work(Class<?> whichWorker) {
		this.whichWorker = whichWorker;
		worker = WorkerFactory.getWorker(whichWorker);
	}
	
	public abstract void doWork();
	 
	/**
	 * The base never groups works, so Worker.getCountOfGroupWork counts nothing unless a subclass
	 * overrides this.
	 */
	public boolean isSameGroup(Work work) {
		return false;
	}
	
	/**
	 * Queue operations treat works as "same" when these codes match, so all instances sharing a
	 * class name count as duplicates whatever their arguments.
	 */
	@Override
	public int hashCode() {
		return this.getClass().getSimpleName().hashCode();
	}
	
	protected void setException(Exception exception) {
		this.exception = exception;
	}
	
	public Exception getException() {
		return this.exception;
	}
	
	public void start() {

		exception = new BaseNoErrorException("OK");
		// The factory returns null for an unknown worker class, and then the work is never queued.
		if(worker != null) {
			worker.addWork(this);
		}
	}
	
	public Worker getWorker() {
		return worker;
	}
	
	public void removeAll() {
		if(worker == null)
			return;
		worker.removeAll(this);
	}
	
	public void start(Option option) {

		exception = new BaseNoErrorException("OK");
		if(worker == null)
			return ;
		switch(option) {
			case start :
				worker.addWork(this);
				break;
			case start_first :
				worker.addFirst(this);
				break;
			case remove_all_same_and_start :
				worker.addAfterRemoveAllSame(this);
				break;
			case remove_all_same_and_start_first :
				worker.addFirstAfterRemoveAllSame(this);
				break;
			case remove_all_same_agument_and_start :
				worker.addAfterRemoveAllSameAgument(this);
				break;
			case remove_all_same_agument_and_start_first :
				worker.addFirstAfterRemoveAllSameAgument(this);
				break;
		}		
	}
	
	protected void sleep() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
		}
	}
	protected void sleep(long timeout) {
		try {
			Thread.sleep(timeout);
		} catch (InterruptedException e) {
		}
	}
	
	public void addGroupToFirst(List<Work> workList) {	if(worker != null) worker.addWorksToFirst(workList); }
}
