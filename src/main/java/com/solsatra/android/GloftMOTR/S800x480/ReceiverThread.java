package com.solsatra.android.GloftMOTR.S800x480;

import java.io.InputStream;
import java.util.Vector;

/**
 * Reads a connection's input and puts each chunk that arrives into the inbox as one message
 * (byte[]), then wakes any thread waiting on the lock. It runs until the stream ends, a read fails
 * or running is cleared.
 */
final class ReceiverThread extends Thread {
	boolean running = true;
	private final Object lock;
	private final InputStream input;
	private final Vector inbox;
	private final boolean closeInput;
	private final ConnectionThread owner;

	/**
	 * closeInput: the receiver closes the input when it stops; otherwise its owner does. A failed
	 * read is reported in the owner's failed and error.
	 */
	ReceiverThread(Object lock, InputStream input, Vector inbox, boolean closeInput, ConnectionThread owner) {
		this.lock = lock;
		this.input = input;
		this.inbox = inbox;
		this.closeInput = closeInput;
		this.owner = owner;
	}

	public final void run() {
		byte[] buffer = new byte[1024];
		try {
			while (running) {
				int n = input.read(buffer);
				if (n < 0)
					break;
				byte[] message = new byte[n];
				System.arraycopy(buffer, 0, message, 0, n);
				synchronized (inbox) {
					inbox.addElement(message);
				}
				synchronized (lock) {
					lock.notifyAll();
				}
			}
		} catch (Exception e) {
			// A read cut off by the owner's close is no failure.
			if (running) {
				owner.failed = true;
				owner.error = e;
			}
		}
		running = false;
		if (closeInput)
			try {
				input.close();
			} catch (Exception e) {
			}
	}
}
