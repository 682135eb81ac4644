package com.norsalio.gameobject.world;

import org.apache.log4j.Logger;

/**
 * Thread for updating of world.<br/>
 */
public class WorldThread extends Thread {
	/**************************************************************************************************/
	// Constants
	/* Command values. */
	/** Continue command. */
	private static final int CONTINUE_COMMAND = 0;

	/** Pause command. */
	private static final int PAUSE_COMMAND = 1;

	/** Exit command. */
	private static final int EXIT_COMMAND = 2;

	/** Logger. */
	private static final Logger LOGGER = Logger.getLogger(WorldThread.class);

	/**************************************************************************************************/
	// Variables
	/** Game world, which will be updated. */
	private GameWorld gameWorld;

	/** Count of updates in the current second. */
	private int invCount;

	/** Time in seconds since the previous update. */
	private float dt;

	/** Time of last invocation. */
	private long lastInvocation;

	/** Monitor used for pausing and waking the thread. */
	private final Object monitor = new Object();

	/** Current command. */
	private volatile int command = PAUSE_COMMAND;

	/** Time accumulated since the last UPS log. */
	private float fTime = 0f;

	/**************************************************************************************************/
	// Constructor
	/**
	 * Creates new world thread. Used world is 'gameWorld'.<br/>
	 *
	 * @param gameWorld
	 *            World, which will be updated. It can't be null.
	 */
	public WorldThread(GameWorld gameWorld) {
		// The thread is named so it can be told apart in logs and thread dumps.
		super("WorldThread");
		this.gameWorld = gameWorld;
		invCount = 0;
	}

	/**************************************************************************************************/
	// Methods
	/**
	 * Starts thread. The thread starts paused; use 'wakeUp' to run it.<br/>
	 * <br/>
	 */
	@Override
	public void start() {
		// The clock starts here, so a wakeUp before the first pass does not make a first dt that
		// counts from 0.
		lastInvocation = System.nanoTime();
		super.start();
	}

	/**
	 * Updates world while command is continue command.
	 */
	@Override
	public void run() {
		// command starts as PAUSE_COMMAND, so the first pass waits until wakeUp is called.
		while (command != EXIT_COMMAND) {
			// Each pass holds the monitor, so wakeUp's notify cannot come between reading the
			// command and calling wait.
			synchronized (monitor) {
				switch (command) {

					case PAUSE_COMMAND: // Sleep thread.
						LOGGER.trace("pause");
						try {
							// An interrupt ends the thread through a RuntimeException rather than
							// being swallowed.
							monitor.wait();
						} catch (InterruptedException e) {
							throw new RuntimeException(e);
						}
						// The clock is reset after a pause so the first dt does not cover the time
						// spent paused.
						lastInvocation = System.nanoTime();
						break;
					case CONTINUE_COMMAND: // Update thread.
						invCount++;
						// Converts nanoseconds to seconds; for example 16,000,000 ns gives 0.016
						// s.
						dt = (System.nanoTime() - lastInvocation) / 1000000000f;
						fTime += dt;
						// After at least one second has built up, the updates per second are
						// logged and both counters start over.
						if (fTime >= 1) {
							LOGGER.trace("UPS : " + invCount);
							invCount = 0;
							fTime = 0f;
						}
						lastInvocation = System.nanoTime();
						// The world is updated while the monitor is held, so a wakeUp call waits
						// for the update in progress to finish.
						gameWorld.update(dt);
						// A millisecond's rest (the monitor is free meanwhile) keeps each step above
						// a float position's precision: with no rest a fast processor updates so
						// often that units stand still.
						try {
							monitor.wait(1);
						} catch (InterruptedException e) {
							throw new RuntimeException(e);
						}
						break;
				}
			}
		}
	}

	/**
	 * Sends to thread pause command.<br/>
	 * <br/>
	 */
	public void sleep() {
		LOGGER.debug("sleep");
		// Takes effect on the next pass of the loop; an update already running is not cut short.
		command = PAUSE_COMMAND;
	}

	/**
	 * Sends to thread continue command.<br/>
	 * <br/>
	 */
	public void wakeUp() {
		LOGGER.debug("wakeUp");
		// The command is set before notify, so the woken thread reads CONTINUE_COMMAND.
		command = CONTINUE_COMMAND;
		synchronized (monitor) {
			monitor.notify();
		}
	}
}
