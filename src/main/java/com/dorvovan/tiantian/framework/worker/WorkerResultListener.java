/*
 * Callback for a work's Start, Running and Stop transitions on a Worker.
 */
package com.dorvovan.tiantian.framework.worker;

public interface WorkerResultListener {
	public enum State { Start, Running, Stop } 
	public void OnWorkState(Worker worker, Work work, State state);
}
