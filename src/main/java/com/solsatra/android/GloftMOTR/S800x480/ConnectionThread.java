/*
 * Runs one stream connection to a URL on a background thread. run opens the connection and both
 * streams through Support.openConnection, gives the input stream and the inbox to a
 * ReceiverThread, then loops sending byte arrays taken from the outbox. Callers queue data with
 * send and take received arrays with pollReceived; each queue is shared across threads and guarded
 * by locking the Vector itself. failed and error report why a run ended, and closeStreams stops
 * the reader, closes everything and empties both queues.
 */
package com.solsatra.android.GloftMOTR.S800x480;

import android.support.a.a.Support;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

public final class ConnectionThread extends Thread {
	private String url;

	public ConnectionThread(String url) {
		this.url = url;
		stopped = false;
	}

	/**
	 * Starts run on a new Thread that wraps this object; it does nothing while the send loop is
	 * running, and a failure to start is swallowed.
	 */
	public final void connect() {
		if (!running)
			try {
				new Thread(this).start();
			} catch (Exception e) {
			}
	}

	/**
	 * Removes and returns the oldest received array, or returns null when nothing is queued.
	 */
	public final byte[] pollReceived() {
		byte[] data = null;
		synchronized (inbox) {
			if (inbox.size() > 0) {
				data = (byte[]) inbox.firstElement();
				inbox.removeElementAt(0);
			}
			return data;
		}
	}

	public final void send(byte[] data) {
		synchronized (outbox) {
			outbox.addElement(data);
		}
	}

	/**
	 * A failure opening the connection or a stream sets failed, closes what was opened and returns.
	 * error stays null when a call returned null without throwing.
	 */
	public final void run() {
		running = false;
		failed = false;
		try {
			connection = Support.openConnection(url);
			if (connection == null) {
				failed = true;
				return;
			}
		} catch (Exception e) {
			failed = true;
			error = e;
			return;
		}
		output = null;
		try {
			output = connection.openOutputStream();
			if (output == null) {
				failed = true;
				closeStreams();
				return;
			}
		} catch (Exception e) {
			failed = true;
			error = e;
			closeStreams();
			return;
		}
		input = null;
		try {
			input = connection.openInputStream();
			if (input == null) {
				failed = true;
				closeStreams();
				return;
			}
		} catch (Exception e) {
			failed = true;
			error = e;
			closeStreams();
			return;
		}
		// Set only once all three opens have succeeded, so connect can start a new attempt after
		// any earlier failure.
		running = true;
		reader = new ReceiverThread(this, input, inbox, false, this);
		reader.start();
		do {

			// Ends the loop after a failed write, after the empty-outbox check below clears
			// running, or once the reader has stopped.
			if (!running || !reader.running)
				break;
			byte[] data;
			synchronized (outbox) {
				if (outbox.size() > 0) {
					data = (byte[]) outbox.firstElement();
					outbox.removeElementAt(0);
				} else {
					data = null;
					// stop once everything queued has been sent
					if (connected)
						running = false;
				}
			}
			if (data == null)
				try {
					Thread.sleep(300L);
				} catch (InterruptedException ex) {
				}
			else {
				try {
					output.write(data);
				} catch (Exception e) {
					// A failed write records the exception and ends the loop after the pause; that
					// array is not retried.
					failed = true;
					error = e;
					running = false;
				}
				try {
					Thread.sleep(300L);
				} catch (InterruptedException ex) {
				}
			}
		} while (true);
		running = false;
		closeStreams();
	}

	/**
	 * Also empties both queues, so anything unsent or unread is lost when the connection ends.
	 */
	private void closeStreams() {
		if (reader != null)
			reader.running = false;
		try {
			if (input != null)
				input.close();
		} catch (Exception e) {
		}
		try {
			if (output != null)
				output.close();
		} catch (Exception e) {
		}
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (Exception e) {
		}
		input = null;
		output = null;
		connection = null;
		synchronized (outbox) {
			while (outbox.size() > 0)
				outbox.removeElementAt(0);
		}
		synchronized (inbox) {
			while (inbox.size() > 0)
				inbox.removeElementAt(0);

		}
	}

	private boolean stopped;
	private javax.microedition.io.StreamConnection connection = null;
	private InputStream input = null;
	private OutputStream output = null;
	private boolean running;
	private Vector inbox = new Vector();
	private Vector outbox = new Vector();
	public boolean failed = false;
	private ReceiverThread reader;
	/**
	 * Once this is true, the send loop stops as soon as the outbox is empty.
	 */
	public boolean connected;
	public Exception error;

}
