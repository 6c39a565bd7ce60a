/*
 * Turns a callback-style task into a blocking doWork: it starts doAsynchWork, then polls every 100
 * ms until doneAsynchWork is called or the timeout passes.
 */
package com.dorvovan.tiantian.framework.worker;

import android.util.Log;

abstract public class WorkWithAsynch extends Work {
	
	private static String TAG = WorkWithAsynch.class.getSimpleName();
	private boolean bAsynchWorkDone = false;
	protected int timeout = 5000; 
	public WorkWithAsynch() {
		super();
	}
	public WorkWithAsynch(Class<?> whichWorker) {
		super(whichWorker);
	}
	
	abstract public void doAsynchWork();
	
	@Override
	public void doWork() {
		long _startTime = System.currentTimeMillis();
		synchronized (this) {
			// Cleared before the task starts, so a completion signalled during doAsynchWork itself
			// is kept.
			bAsynchWorkDone = false;
		}
		doAsynchWork();
		while(isAsynchWorkDone() == false) {
			sleep(100);
			// With the default 5000 the loop gives up after about 5.0 to 5.1 s, and 0 waits
			// forever.
			if(timeout != Work.TIMEOUT_UNLIMITED) {
				if( (System.currentTimeMillis() - _startTime) > timeout) {
					Log.d(TAG, "TimeOut !!!!");
					doneAsynchWork();
					break;
				}
			}
		}
		
	}
	
	synchronized public void doneAsynchWork() {
		bAsynchWorkDone = true;
	}
	synchronized private boolean isAsynchWorkDone() {
		return bAsynchWorkDone;
	}
	
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	
	public int getTimeout() {
		return timeout;
	}
}
