/*
 * Owns a queue of Work items and one background thread, started by the constructor, that takes
 * items from the head one at a time and runs them. Producers on any thread add works under the
 * queue's lock and notify the thread. The add variants differ in whether they insert at the head
 * or the tail, and in whether they first drop queued works that match by hashCode or by equals.
 * Around each doWork the thread reports Start, Running and Stop to every registered listener,
 * posting to its Handler when one was given and calling it directly otherwise.
 */
package com.dorvovan.tiantian.framework.worker;

import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class Worker {
	
	private static final String TAG = Worker.class.getSimpleName();
	/**
	 * Shared by producers and the worker thread, and every access and the wait/notify handshake go
	 * through its monitor.
	 */
	private ArrayList<Work> queue = new ArrayList<Work>();
	private boolean stop = false;
	private WorkerThread workerThread;
	/**
	 * Maps each listener to the Handler its callbacks are posted to, and a null Handler means
	 * callbacks run on the worker thread.
	 */
	private HashMap<WorkerResultListener, Handler> resultListener = new HashMap<WorkerResultListener, Handler>();
	
	
	class PostResult implements Runnable {
		Worker worker;
		WorkerResultListener listener;
		Work work;
		WorkerResultListener.State state;
		
		public PostResult(Worker _worker, WorkerResultListener _listener, Work _work, WorkerResultListener.State _state) {
			worker = _worker;
			listener = _listener;
			work = _work;
			state = _state;
		}
		public void run() {
			listener.OnWorkState(worker, work, state);
		}
	}
	
	/**
	 * Each Worker gets its own thread, so works on one Worker never run concurrently, and the
	 * thread runs one step below normal priority.
	 */
	public Worker() {
		workerThread = new WorkerThread(this);
		workerThread.start();
	}
	
	public void addWorksToFirst(List<Work> groupWork) {
		synchronized (queue) {
			int count = groupWork.size();
			// Inserting from the last element to the first at index 0 keeps the group's order:
			// group [A, B] into queue [X] gives [B, X], then [A, B, X].
			for(int i = count - 1; i >= 0; --i) {
				queue.add(0, groupWork.get(i));
			}
			queue.notify();
		}
	}
	
	public void addWork(Work work) {
		synchronized (queue) {
			queue.add(work);
			queue.notify();
		}
	}
	
	public void addAfterRemoveAllSame(Work work) { 
		synchronized (queue) {
			Iterator<Work> iterator = queue.iterator();
			while(iterator.hasNext()) {
				Work _work = iterator.next();
				// Work.hashCode depends only on the class's simple name, so this drops every
				// queued work of that class name, including this instance if it is already queued.
				if(_work.hashCode() == work.hashCode()) {
					iterator.remove();
				}
			}
			queue.add(work);
			queue.notify();
		}
	} 
	
	public void addFirstAfterRemoveAllSame(Work work) {
		synchronized (queue) {
			Iterator<Work> iterator = queue.iterator();
			while(iterator.hasNext()) {
				Work _work = iterator.next();
				if(_work.hashCode() == work.hashCode()) {
					iterator.remove();
				}
			}
			queue.add(0, work);
			queue.notify();
		}
	}
	public void addFirstAfterRemoveAllSameAgument(Work work) {
		synchronized (queue) {
			Iterator<Work> iterator = queue.iterator();
			while(iterator.hasNext()) {
				Work _work = iterator.next();
				// equals is identity unless a subclass overrides it, so by default this removes
				// only earlier enqueues of this same instance.
				if(_work.equals(work)) {
					iterator.remove();
				}
			}
			queue.add(0, work);
			queue.notify();
		}
	}
	public void addAfterRemoveAllSameAgument(Work work) {
		synchronized (queue) {
			Iterator<Work> iterator = queue.iterator();
			while(iterator.hasNext()) {
				Work _work = iterator.next();
				if(_work.equals(work)) {
					iterator.remove();
				}
			}
			queue.add(work);
			queue.notify();
		}
	}
	public void addFirst(Work work) {
		synchronized (queue) {
			queue.add(0, work);
			queue.notify();
		}
	}

	
	public void stop() {
		
	}
	
	public void removeAll() {
		int removeCount = 0;
		synchronized (queue) {
			Iterator<Work> iterator = queue.iterator();
			while(iterator.hasNext() ) {
				Work work = iterator.next();
				iterator.remove();
				removeCount++;
			}
			queue.notify();
		}
		Log.d(TAG, ":removeAll() - removeCount = " + removeCount);
	}
	/**
	 * Removes queued works whose class simple name matches, and a work that is already running is
	 * not affected.
	 */
	public void removeAll(Work removeworkInstance) {
		int removeCount = 0;
		synchronized (queue) {
			Iterator<Work> iterator = queue.iterator();
			while(iterator.hasNext() ) {
				Work work = iterator.next();
				if(work.hashCode() == removeworkInstance.hashCode()) {
					iterator.remove();
					removeCount++;
				}
			}
			queue.notify();
			
		}
		Log.d(TAG, ":removeAll() - removeCount = " + removeCount);
	}
	
	private class WorkerThread extends Thread {

		private Worker worker;
		public WorkerThread(Worker _worker) {
			worker = _worker;
			this.getPriority();
			this.setPriority(Thread.NORM_PRIORITY - 1);
		}

		
		@Override
		public void run() {

			Work work = null;
			while(stop == false) {
				try {
					synchronized(queue) {
						// The emptiness check and the wait happen under the lock, so a notify from
						// an add cannot slip in between them.
						if(queue.size() == 0) {
							queue.wait();
						}
					} 

					work = null;
					// Checked again because waking does not guarantee a work, for example after
					// removeAll's notify or a spurious wakeup, and the loop then goes back to
					// waiting.
					synchronized(queue) {
						if(queue.size() > 0) {
							work = queue.remove(0);
						}
					}
					if(work == null) 
						continue;
					
					Log.d(worker.getClass().getSimpleName(), "start : " + work.getClass().getSimpleName());
					synchronized(resultListener) {
						// Iterating a copy lets a listener called inline on this thread add or
						// remove listeners through the reentrant lock without a
						// ConcurrentModificationException.
						Iterator<WorkerResultListener> keys = new ArrayList<WorkerResultListener>(resultListener.keySet()).iterator();
						while(keys.hasNext()) {
							WorkerResultListener listener = keys.next();
							Handler handler = resultListener.get(listener);
							if(handler != null) {
								handler.post(new PostResult(worker, listener, work, WorkerResultListener.State.Start));
							} else {
								new PostResult(worker, listener, work, WorkerResultListener.State.Start).run();
							}
						}
					}
					synchronized(resultListener) {
						Iterator<WorkerResultListener> keys = new ArrayList<WorkerResultListener>(resultListener.keySet()).iterator();
						while(keys.hasNext()) {
							WorkerResultListener listener = keys.next();
							Handler handler = resultListener.get(listener);
							if(handler != null) {
								handler.post(new PostResult(worker, listener, work, WorkerResultListener.State.Running));
							} else {
								new PostResult(worker, listener, work, WorkerResultListener.State.Running).run();
							}
						}
					}
					// Exceptions from doWork are printed and swallowed, so the Stop report is
					// still sent and the thread keeps serving the queue.
					try {
						work.doWork();
						
					} catch (Exception e) {
                        e.printStackTrace();
                    }

					// notify event 전달
					synchronized(resultListener) {
						Iterator<WorkerResultListener> keys = new ArrayList<WorkerResultListener>(resultListener.keySet()).iterator();
						while(keys.hasNext()) {
							WorkerResultListener listener = keys.next();
							Handler handler = resultListener.get(listener);
							if(handler != null) {
								handler.post(new PostResult(worker, listener, work, WorkerResultListener.State.Stop));
							} else {
								new PostResult(worker, listener, work, WorkerResultListener.State.Stop).run();
							}
						}
					}
					

				} catch (InterruptedException e) {
					// An interrupt ends the loop, and with it this Worker's thread.
					e.printStackTrace();
					break;
				}
			}
		}
	}

	/**
	 * Matches by simple class name, so same-named classes from different packages match too, and a
	 * null type gives false.
	 */
	public boolean hasWork(Class class_type) {
		if(class_type == null)
			return false;
		boolean has = false;
		synchronized (queue) {
			Iterator<Work> iterator = queue.iterator();
			String workName = null;
			while(iterator.hasNext()) {
				Work work = iterator.next();
				workName = work.getClass().getSimpleName();
				String _workName = class_type.getSimpleName();
				Log.d(TAG, "_workName = " + _workName + " , workName = " + workName);
				if(workName.equals(_workName)) {
					has = true;
					Log.d(TAG, "hasWork::true");
					break;
				}
			}
		}
		return has;
	}
	
	public int getCountOfWork(Class class_type) { 
		if(class_type == null) return 0;
		int has = 0;
		synchronized (queue) {
			Iterator<Work> iterator = queue.iterator();
			String workName = null;
			while(iterator.hasNext()) {
				Work work = iterator.next();
				workName = work.getClass().getSimpleName();
				String _workName = class_type.getSimpleName();
				Log.d(TAG, "getCountOfWork::_workName = " + _workName + " , workName = " + workName);
				if(workName.equals(_workName)) {
					has++;
					Log.d(TAG, "getCountOfWork::++");
				}
			}
		}
		return has;	
	}
	
	/**
	 * Counts queued works equal to the given one, which means identity unless equals is
	 * overridden.
	 */
	public int getCountOfSameWork(Work work) { 
		if(work == null) return 0;
		int has = 0;
		synchronized (queue) {
			Iterator<Work> iterator = queue.iterator();
			String workName = null;
			while(iterator.hasNext()) {
				Work _work = iterator.next();
				workName = _work.getClass().getSimpleName();
				String _workName = work.getClass().getSimpleName();
				Log.d(TAG, "getCountOfWork::_workName = " + _workName + " , workName = " + workName);
				if(_work.equals(work)) {
					has++;
					Log.d(TAG, "getCountOfWork::++");
				}
			}
		}
		return has;	
	}
	
	/**
	 * Asks each queued work's isSameGroup about the given work, so with the base implementation
	 * the count is 0.
	 */
	public int getCountOfGroupWork(Work work) { 
		if(work == null) return 0;
		int has = 0;
		synchronized (queue) {
			Iterator<Work> iterator = queue.iterator();
			String workName = null;
			while(iterator.hasNext()) {
				Work _work = iterator.next();
				workName = _work.getClass().getSimpleName();
				String _workName = work.getClass().getSimpleName();
				Log.d(TAG, "getCountOfWork::_workName = " + _workName + " , workName = " + workName);
				if(_work.isSameGroup(work)) {
					has++;
					Log.d(TAG, "getCountOfWork::++");
				}
			}
		}
		return has;	
	}
	
	/**
	 * Registering the same listener again replaces its Handler, because the listener is the map
	 * key.
	 */
	public void addListener(WorkerResultListener listener, Handler handler) {
		synchronized (resultListener) {
			resultListener.put(listener, handler);
		}
	}


	public void removeListener(WorkerResultListener listener) {
		synchronized (resultListener) {
			resultListener.remove(listener);
		}
	}
	
	
	
}
