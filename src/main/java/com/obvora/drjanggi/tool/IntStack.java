package com.obvora.drjanggi.tool;

import java.util.Arrays;

/**
 * Command codes waiting to be carried out, oldest in stack[0]. A slot with no code reads NONE.
 */
public class IntStack {
	public static final int NONE = -1;
	private static final int CAPACITY = 64;

	public final int[] stack = new int[CAPACITY];
	private int size;

	public IntStack() {
		// Every slot starts at NONE, so unused slots never read as code 0.
		clear();
	}

	/** Queues the code; it is dropped when the queue is full. */
	public synchronized IntStack add(int code) {
		// A full queue drops the code silently.
		if (size < CAPACITY) stack[size++] = code;
		return this;
	}

	/** Drops the oldest code. */
	public synchronized void remove() {
		if (size == 0) return;
		System.arraycopy(stack, 1, stack, 0, CAPACITY - 1);
		// The freed slot goes back to NONE, so readers of stack see no stale code past size.
		stack[--size] = NONE;
	}

	public synchronized void clear() {
		Arrays.fill(stack, NONE);
		size = 0;
	}
}
