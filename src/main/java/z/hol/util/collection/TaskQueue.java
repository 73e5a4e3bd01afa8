/*
 * Every method locks the queue object, so one offer or poll finishes before another starts. The
 * LinkedList itself is never handed out.
 */
package z.hol.util.collection;

import java.util.LinkedList;

/**
 * First in, first out: offer adds at the tail, poll takes from the head and gives null when the
 * queue is empty. Safe to share between threads.
 */
public class TaskQueue<T> {

    private final LinkedList<T> items = new LinkedList<T>();

    public synchronized void offer(T item) {
        items.addLast(item);
    }

    public synchronized T poll() {
        return items.pollFirst();
    }
}
