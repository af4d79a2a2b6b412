package com.obvora.drjanggi.tool;

import com.obvora.drjanggi.GameActivity;

/**
 * Messages as text, oldest in stack[0]. A message is queued whole with set, or built from parts
 * with add and queued by Build. Each message queued for sending also asks GameActivity to send it.
 */
public class CommandQueue {
	private static final int CAPACITY = 64;

	public final String[] stack = new String[CAPACITY];
	public int size;
	private final boolean isReceive;
	private final StringBuilder builder = new StringBuilder();

	public CommandQueue(boolean isReceive) {
		this.isReceive = isReceive;
	}

	public synchronized void set(String message) {
		// A full queue drops the message and asks GameActivity for no send.
		if (size == CAPACITY) return;
		stack[size++] = message;
		// Only a sending queue asks for a send; a receiving queue just stores the message.
		if (!isReceive) GameActivity.Method_Call_Stack.add(GameActivity.SEND_MESSAGE);
	}

	public void set(int message) {
		set(String.valueOf(message));
	}

	/**
	 * Parts stay in the builder and are queued only when Build is called.
	 */
	public synchronized CommandQueue add(String part) {
		builder.append(part);
		return this;
	}

	public synchronized CommandQueue add(int part) {
		builder.append(part);
		return this;
	}

	/** Queues the message built so far and returns it. */
	public synchronized String Build() {
		String message = builder.toString();
		// The builder is emptied before queueing, so the next message starts from nothing.
		builder.setLength(0);
		set(message);
		return message;
	}

	/** Drops the oldest message. */
	public synchronized void remove() {
		if (size == 0) return;
		// Every later slot moves down one, and the freed last slot is set to null next.
		System.arraycopy(stack, 1, stack, 0, CAPACITY - 1);
		stack[--size] = null;
	}

	public synchronized void clear() {
		while (size > 0) stack[--size] = null;
		builder.setLength(0);
	}
}
