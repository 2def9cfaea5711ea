/*
 * Counts elapsed seconds on its own thread, which the constructor starts. run increments index,
 * sleeps one second, then blocks in setThreadWait while suspendFlag is set. setSuspendFlag and
 * setResume pause and wake the loop, stopCaculate ends it, and getTime and setTime read and write
 * the count under the object's lock. testSuspend and main run demo sequences.
 */
package com.veldelin.simpleness.utils;

public class TimerThread implements Runnable {
	/**
	 * 计时线程，每秒累加一次
	 */

	private String name;
	private Thread t;
	public long index = 0;
	/**
	 * This flag is volatile so the loop sees stopCaculate from another thread, but the loop only
	 * exits after its current sleep and wait check.
	 */
	public volatile boolean isCaculate = true;
	/**
	 * true:线程暂停.false:线程继续（默认）
	 */
	private boolean suspendFlag = false;
	public TimerThread(String tname) {
		super();
		this.name = tname;
		// The thread starts inside the constructor, so counting begins before construction
		// returns.
		t = new Thread(this, name);
		t.start();
	}

	@Override
	public void run() {

		while (isCaculate) {
			
			try {
				// Incrementing before the sleep makes index 1 right after start, and a timer
				// paused mid-sleep still finishes that second before it waits.
				synchronized (this) { index++; }
				Thread.sleep(1000);
				setThreadWait();	//在线程中使用wait，调用的是自己，使当前running的线程进入等待状态
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public synchronized long getTime() {
		return index;
	}

	public synchronized  void setTime(long time) {
		this.index = time;
	}
	
	public void stopCaculate(){
		this.isCaculate=false;
	}
	/**
	 * 让线程处于等待状态
	 */
	public synchronized void setThreadWait(){
	      // This loops instead of waiting once, so a wakeup that leaves the flag set goes back to
	      // waiting.
	      while(suspendFlag){
	        try {
	          wait();  
	        } catch (InterruptedException e) {
	          e.printStackTrace();
	        }
	      }
	    }
	/**
	 * 设置线程的暂停标志为true，暂停线程
	 */
	public void setSuspendFlag(){
	      suspendFlag = true;
	}
	/**
	 * 设置线程的暂停标志为false.恢复线程
	 */
	public synchronized void setResume(){
		suspendFlag = false;
		// notify wakes the counting thread if it waits in setThreadWait, and it needs this
		// object's lock, which synchronized provides.
		notify();
	}
	 
	 public String getName() {
	    return name;
	  }
	  public Thread getT(){
	    return t;
	  }

	/**
	 * 测试线程的暂停与恢复
	 */
	public void testSuspend() {
		TimerThread thread1 = new TimerThread("one");
		TimerThread thread2 = new TimerThread("two");

		try {
			Thread.sleep(1000);
			System.out.println("suspending thread " + thread1.getName());
			thread1.setSuspendFlag();
			Thread.sleep(1000);

			System.out.println("resuming thread " + thread1.getName());
			 thread1.setResume();

			System.out.println("suspending thread " + thread2.getName());
			 thread2.setSuspendFlag();
			Thread.sleep(1000);

			System.out.println("resuming thread " + thread2.getName());
			 thread2.setResume();

			thread1.stopCaculate();
			thread2.stopCaculate();
			// 等待线程循环结束
			thread1.getT().join();
			thread2.getT().join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// 两次线程循环执行完毕，main线程结束
		System.out.println("main thread exit");
	}

	public static void main(String[] args) {
		TimerThread timerThread = new TimerThread("RZMars start...");
		try {
			Thread.sleep(3000);
			timerThread.setSuspendFlag();
			Thread.sleep(3000);
			timerThread.setResume();

		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// After about 3 s running, 3 s paused and a resume, this prints roughly 3 or 4, and the
		// timer thread keeps counting after main returns because stopCaculate is never called.
		System.out.println(timerThread.getTime() + "============");

	}
}
