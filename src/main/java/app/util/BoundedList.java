/*
 * Collects items up to a fixed limit: add refuses items once count reaches the limit, and takeAll
 * hands the filled list to the caller and starts an empty one, resetting the count.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 有上限的列表
 * 
 * @param <T>
 */
public class BoundedList<T> {
    public static final int DEFAULT_LIMIT = 10;

    private int limit = DEFAULT_LIMIT;
    private List<T> items = null;
    private int count = 0;

    public BoundedList(int limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException(
                    "limit must larger than 0 , but now limit is " + limit);
        }

        this.limit = limit;
        this.items = new ArrayList<T>(this.limit);
    }

    public BoundedList() {
        this(DEFAULT_LIMIT);
    }

    public boolean hasRoom() {
        return limit > count;
    }

    /**
     * Example with limit 2: adding a and b succeeds and adding c returns false; takeAll then
     * returns [a, b] and the next add succeeds again. The returned list is no longer held here.
     */
    public List<T> takeAll() {
        List<T> list = items;
        items = new ArrayList<T>(limit);
        count = 0;
        return list;
    }

    public boolean add(T item) {
        boolean success = false;

        if (!hasRoom()) {
            return success;
        }

        success = items.add(item);
        if (success) {
            ++count;
        }

        return success;
    }

    public int size() {
        return count;
    }

    public boolean isNotEmpty() {
        return count > 0;
    }

    public void clear() {
        items.clear();
        count = 0;
    }
}
