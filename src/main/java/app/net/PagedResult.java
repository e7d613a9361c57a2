/*
 * Holds one page of a list result: its items, the total count, the end flag and the cursor for the
 * next request. fillFrom, also reached through set and setPageInfo, stores the given items and
 * reads the counters from the page's JSON object.
 */
package app.net;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class PagedResult<T> {
    public long nextFrom;
    /**
     * Starts empty, so getItems returns a list even before any fill.
     */
    public List<? extends T> items = new ArrayList();
    public boolean isEnd;
    public int total;

    public final List<T> getItems() {
        // The cast is unchecked. It holds as long as every stored list contains elements of type
        // T.
        return (List<T>) this.items;
    }

    public final int getTotal() {
        return this.total;
    }

    public final boolean isEnd() {
        return this.isEnd;
    }

    public final void setEnd(boolean end) {
        this.isEnd = end;
    }

    public final void setItems(List<? extends T> list) {
        this.items = list;
    }

    public final void setPage(int page) {
    }

    public final void setTotal(int total) {
        this.total = total;
    }

    public final long getNextFrom() {
        return this.nextFrom;
    }

    // The size the parser expects; the list is sized when it is set, so nothing is kept.
    public final void setCapacity(int capacity) {
    }

    public final void setList(List<? extends T> list) {
        setItems(list);
    }

    /** The items under the names the list screens read. */
    public final List<T> getList() {
        return getItems();
    }

    public final List<T> getData() {
        return getItems();
    }

    public final void setPageInfo(List<? extends T> items, JSONObject json) {
        fillFrom(items, json);
    }

    public final void set(List<? extends T> items, JSONObject json) {
        fillFrom(items, json);
    }

    public final void fillFrom(List<? extends T> items, JSONObject json) {
        this.items = items;
        this.total = json.optInt("total");
        // optInt returns 0 for a missing field, so isEnd is true only when the field is exactly 1.
        this.isEnd = json.optInt("isEnd") == 1;
        // A missing nextFrom reads as 0.
        this.nextFrom = json.optLong("nextFrom");
        json.optLong("endTime");
        json.optLong("version");
    }
}
