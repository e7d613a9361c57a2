/*
 * Keeps one shared list of up to twelve items, with an undo stack of earlier snapshots, and
 * publishes copies of the list through LiveData. items and history are static, so every instance
 * and the Companion read and change the same two lists. Each mutator changes items and then calls
 * refresh, which posts a copy of the list and posts false to historyAvailable. Only removeItem
 * pushes a snapshot onto history, and undo pops the newest one back. addItem, setItems and
 * clearAll drop all snapshots.
 */
package app.feed.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.data.model.Item;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ItemHistoryViewModel extends ViewModel {
    public static final List<Item> items = new ArrayList<>();

    /**
     * Stack of snapshots, each taken just before a removal; the last element is the newest and is
     * the one undo restores.
     */
    public static final List<ArrayList<Item>> history = new ArrayList<>();

    public final MutableLiveData<List<Item>> itemsLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> historyAvailable = new MutableLiveData<>();
    /** Set once the emoji page's create button was pressed. */
    public boolean checked;

    public static final Companion companion = new Companion(null);

    public static final List getItems() {
        return items;
    }

    public final void setHistoryAvailable(boolean available) {
        historyAvailable.postValue(available);
    }

    public final void addItem(Item newItem) {
        // Drops the oldest entry before adding, so a list that already holds 12 stays at 12 after
        // the add.
        if (items.size() >= 12) {
            items.remove(0);
        }
        items.add(newItem);

        history.clear();
        refresh(false);
    }

    public final void refresh(boolean isLoad) {
        // 刷新的时候，是不能撤销的
        this.setHistoryAvailable(false);
        // Posts a copy, so observers never hold the static list that later calls mutate.
        this.itemsLiveData.postValue(new ArrayList<>(items));
    }

    public final boolean hasHistory() {
        return history.size() > 0;
    }

    public final MutableLiveData<List<Item>> getItemsLiveData() {
        return itemsLiveData;
    }

    public final MutableLiveData<Boolean> getHistoryAvailable() {
        return historyAvailable;
    }

    public final void undo() {
        // Calling undo with no snapshot throws a NullPointerException; callers can check
        // hasHistory first.
        if (history.size() == 0) {
            throw new NullPointerException("\u65e0\u6cd5\u56de\u9000\u6570\u636e\uff0c\u6570\u636e\u5907\u4efd\u4e3a\u7a7a");
        }
        ArrayList<Item> preItems = history.remove(history.size() - 1);
        items.clear();
        items.addAll(preItems);
        refresh(false);
    }

    public final void clearAll() {
        history.clear();
        items.clear();
        refresh(false);
    }

    public final void removeItem(Item item) {
        // 备份
        history.add(new ArrayList<>(items));
        
        items.remove(item);

        refresh(false);
    }

    public final void setItems(List<? extends Item> newItems) {
        ArrayList<Item> combinedItems = new ArrayList<>(items);

        items.clear();
        combinedItems.addAll(newItems);
        // Keeps only the newest 12 items of old plus new. For example, 10 existing and 5 new give
        // 15, and the sublist from index 3 keeps the last 12, which drops the 3 oldest existing
        // items.
        if (combinedItems.size() >= 12) {
            List<Item> tmpItems = combinedItems.subList(combinedItems.size() - 12, combinedItems.size());
            items.addAll(tmpItems);
        } else {
            items.addAll(combinedItems);
        }

        // 清理掉历史数据
        history.clear();
        refresh(false);
    }

    public static final class Companion {
        public final List<Item> getItems() {
            return ItemHistoryViewModel.getItems();
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
