/*
 * Multiplexes many socket jobs over a small fixed pool of daemon threads, each polling its jobs'
 * file descriptors with one native select call per pass. Jobs arrive through addJob or come back
 * through jobYields into two locked pending lists, which run merges into workingYields before
 * polling. When a descriptor is ready, run takes its job off the list and hands it to a new
 * WorkerThreadNative. jobTable maps a descriptor back to its job, and waitLock with the waiting
 * flag decides whether a wake-up is a Java notify or a native one.
 */
package com.ibm.eNetwork.ECL;

import com.ibm.websphere.socket.NativeSocket;

public class ThreadManagerNative extends Thread implements ThreadManagerIntf
{
	int iter = 0;
	private static int totalTM = -1;
	private static int currentTM = -1;
	private static ThreadManagerNative [] threadManagers = null;
	Job [] jobTable = new Job[66000];
	Object waitLock = new Object();
	boolean waiting = false;
	TMList newJobs = new TMList();
	TMList workingYields = new TMList();
	TMList yieldedJobs = new TMList();
	int	timeout;
	boolean initialized = false;
	boolean killReceived = false;
	int	selector = -1;
	int [] sockets = new int[2048];
	int [] inArray = new int[2048];


	public static void initialize(int totalTM, int timeout)
	{
		NativeSocket.initialize(totalTM);
		threadManagers = new ThreadManagerNative[totalTM];
		for (int i=0;i<totalTM;i++)
			threadManagers[i] = new ThreadManagerNative(i, timeout);
		ThreadManagerNative.totalTM = totalTM;
		currentTM = 0;
	}


	/**
	 * Picks managers in round-robin order, so initialize must have run first.
	 */
	public static synchronized ThreadManagerNative getNextThreadManager()
	{
		ThreadManagerNative tmn = threadManagers[currentTM % totalTM];
		currentTM++;
		if (currentTM == totalTM)
			currentTM = 0;
		return tmn;
	}


	public ThreadManagerNative(int selector, int timeout)
	{
		this.selector = selector;
		this.timeout = timeout;
		try
		{
			this.setName("ThreadManagerNative thread");
		} catch (java.lang.Throwable e){}
		this.setDaemon(true);
		this.start();
		// Blocks until run has set initialized, so a manager handed out by initialize is already
		// polling.
		waitForInitialization();
	}


	public int  getSelector()
	{
		return selector;
	}


	public synchronized void waitForInitialization()
	{
		if (initialized)
			return;
		try
		{
			wait();
		} catch(java.lang.InterruptedException e){}
	}


	private void wakeup()
	{
		synchronized(waitLock)
		{
			// While run is parked on waitLock, a notify is enough; otherwise it may be blocked in
			// select, which only the native wake-up interrupts.
			if (waiting)
			{
				waitLock.notify();
				return;
			}
    }
    NativeSocket.wakeup(selector);
	}


	public void addJob(Job job)
	{
		if (killReceived)
			return;
		synchronized(newJobs)
		{
			job.setContext(new JobContext());
			job.context.setState((byte) 7);
			TMLink link = new TMLink(job);
			newJobs.addLinkToLast(link);
			job.context.linkInQ = link;
			synchronized(jobTable)
			{
				// The descriptor is used directly as the index, so it must be below jobTable's
				// length for select results to map back to this job.
				jobTable[job.getFd()] = job;
			}
		}
		wakeup();
	}


	void jobYields(WorkerThreadNative wtn)
	{
		if (killReceived)
			return;
		synchronized(yieldedJobs)
		{
			// State 5 means the job was removed, so its link is not put back into the queue.
			if (wtn.job.context.state == 5)
				return;
			wtn.job.context.setState((byte) 7);
			yieldedJobs.addLinkToLast(wtn.job.context.linkInQ);
		}
		wakeup();
	}

	
	public void removeJob(Job job)
	{
		if (killReceived)
			return;
		if (job.context.state == 5)
			return;
		// This only marks the job; run drops its link and clears its jobTable slot on its next
		// pass.
		job.context.setState((byte) 5);
		job.context.stoppedWasSet = true;
	}


	public void jobCanRun(Job job)
	{
	}


	public void kill()
	{
		// Later addJob, jobYields and removeJob calls are ignored, run is woken from waitLock,
		// and the native wake-up interrupts a pending select so run can exit.
		killReceived = true;
		synchronized(waitLock)
		{
			waitLock.notify();
		}
		NativeSocket.wakeup(selector);
	}


	void jobReceivedException(WorkerThreadNative wtn)
	{
		removeJob(wtn.job);
	}


	private void setWorkingYields()
	{
		synchronized(newJobs)
		{
			if (newJobs.size() > 0)
			{
				workingYields.linkList(newJobs);
				newJobs.removeAllElements();
			}
		}
		synchronized(yieldedJobs)
		{
			if (yieldedJobs.size() > 0)
			{
				workingYields.linkList(yieldedJobs);
				yieldedJobs.removeAllElements();
			}
		}
	}

	public void run()
	{
		int count;
		// Setting initialized under this monitor means waitForInitialization cannot miss the
		// notify.
		synchronized(this)
		{
			initialized = true;
			notify();
		}
		for(;;)
		{
			if (killReceived)
				return;
			try
			{
				//if anything on workingYields, don't wait
				synchronized(waitLock)
				{
					waiting = true;
					setWorkingYields();
					while (workingYields.size() == 0 && !killReceived)
					{
						try
						{
							waitLock.wait();
						} catch (Exception e)
						{
							e.printStackTrace();
						}
						setWorkingYields();
					}
					waiting = false;
					if (killReceived)
						return;
				}
				TMListEnumerator enumerator = new TMListEnumerator(workingYields);
				int total = (enumerator.size() + 1); // +1 for the wake up fd
				if (inArray.length < total)
				{
					// Grows both arrays with extra room: for total 2500 the new length is 2500 +
					// 2048 = 4548.
					inArray = new int[total + (total - total % 1024)];
					sockets = new int[total + (total - total % 1024)];
				}
				// Slot 0 of inArray is kept free for the wake-up descriptor, so job descriptors
				// start at index 1.
				count = 1; //leave room for the wake up fd
				for (int n=1;n<total;n++)
				{
					Job job = null;
					JobContext context = null;
					if (enumerator.curr == enumerator.list.head)
					{
						enumerator.reset();
						job = (Job)enumerator.peekElement();
					} else
						job = (Job)enumerator.peekElement();
					context = job.context;
					int fd = job.getFd();
					if (context.stoppedWasSet || context.state == 5)
					{
						enumerator.removeCurrent();
						synchronized(jobTable)
						{
							// The slot is cleared only when it still holds this job's context,
							// since a newer job may now use the same descriptor.
							if (fd != -1 && jobTable[fd] != null && context == jobTable[fd].context)
								jobTable[fd] = null;
						}
					} else
						if (context.state == 7)
						{
							if (fd == -1 || jobTable[fd] == null)
							{
								enumerator.removeCurrent();
								continue;
							}
							inArray[count++] = fd;
							enumerator.nextElement();
						} else
						{
							System.out.println("bad state...:"+context.state + "("+job.jobno+")");
							enumerator.removeCurrent();
						}
				}
				int result = 0;
				try
				{
					result = NativeSocket.select(selector, inArray, count, sockets, timeout);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				if (result > 0)
				{
					//handle things that are being woken up
					for (int i=result-1;i>=0;i--)
					{
						Job job = (Job)jobTable[sockets[i]];
						if (!(job != null))
							continue;
						JobContext context = job.context;
						// A ready job leaves workingYields before its worker starts, so it is not
						// polled again until it yields back.
						workingYields.removeLink(context.linkInQ);
						context.setState((byte) 1);
						new WorkerThreadNative(this, job).start();
					}
				}
				synchronized(yieldedJobs)
				{
					// Jobs that were not ready go back to yieldedJobs, so the next pass merges
					// them in again and polls them once more.
					yieldedJobs.linkList(workingYields);
					workingYields.removeAllElements();
				}
			} catch (java.lang.Throwable e)
			{
				// Catching every Throwable keeps this manager thread looping after a failure in a
				// single pass.
				e.printStackTrace();
			}
		}
	}
}
