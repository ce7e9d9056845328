/*
 * Only offer enforces the limit, polling from the head until there is room: with limit 3 and [a,
 * b, c], offer(d) leaves [b, c, d].
 */
package org.bitspark.android.utils;

import java.util.LinkedList;

// a queue that drops its oldest entries past its capacity
public class LimitQueue<E> extends LinkedList<E> {

    private static final long serialVersionUID = 1L;

    public final int limit;

    public LimitQueue(int limit) {
        this.limit = limit;
    }

    @Override
    public boolean offer(E e) {
        while (size() >= limit) {
            super.poll();
        }
        return super.offer(e);
    }
}
