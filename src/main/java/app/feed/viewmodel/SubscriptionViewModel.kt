/*
 * Keeps a paged list of subscription items for the category read from DatabaseStore, along with
 * the user's set of subscribed topic ids, which is stored as JSON under one cache key. refresh
 * cancels any running load, resets the paging state and clears the list, then calls loadItems.
 * loadItems fetches the next page on the IO dispatcher, starting at the current list size, and
 * posts either a copy of the collected items or a placeholder state. The isLoading and hasMore
 * flags keep loadItems to one fetch at a time and stop it after a short page. toggleSubscribe
 * flips a topic in the id set, saves the set and posts a config-change event on EventBus.
 */
package app.feed.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import lorvivan.SubscribeDialog
import java.util.ArrayList
import java.util.LinkedHashSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.R
import app.data.local.cache.CacheEntry
import app.base.util.cache.AdIdentifiers
import app.ai.bean.SubscriptionItem
import app.ai.bean.AiPaintRequestProvider
import app.ai.config.DatabaseStore
import app.feed.model.PlaceholderState
import app.ai.callback.TagRepository
import app.net.ApiException
import app.wallpaper.event.WallpaperConfigChangeEvent
import org.greenrobot.eventbus.EventBus

class SubscriptionViewModel : ViewModel() {

    /**
     * Reassigned from DatabaseStore's data id on every loadItems call.
     */
    var categoryId: Int? = null
        private set
    val itemsLiveData = MutableLiveData<List<SubscriptionItem>>()
    val placeholderLiveData = MutableLiveData<PlaceholderState>()

    private val itemList = ArrayList<SubscriptionItem>()
    private var isLoading = false
    private var loadJob: Job? = null
    private var hasMore = true
    /**
     * Ids are kept as strings, so Long topic ids are always compared through toString; the initial
     * LinkedHashSet keeps insertion order.
     */
    private var selectedIds: MutableSet<String> = LinkedHashSet()

    private val placeholderItems = ArrayList<SubscriptionItem>()

    init {
        loadSelectedIds()
    }

    fun loadSelectedIds() {
        val json = CacheEntry.getInstance().getString("subscribeKey")
        // A missing or empty JSON value clears the current set in place; any other value replaces
        // the set with the Gson result.
        if (json.isNullOrEmpty()) {
            selectedIds.clear()
        } else {
            selectedIds = AdIdentifiers.getGson().fromJson(json, Set::class.java) as MutableSet<String>
        }
    }

    fun refresh(cache: Boolean) {
        loadJob?.cancel()
        // A job cancelled here skips the isLoading reset in its finally block, so the flag must be
        // cleared here or the next loadItems would return early.
        isLoading = false
        hasMore = true
        itemList.clear()
        loadItems(cache)
    }

    fun updateHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    fun toggleSubscribe(topicId: Long) {
        if (!isSelected(topicId)) {
            selectedIds.add(topicId.toString())
            SubscribeDialog.showSubscribeDialog()
        } else if (selectedIds.contains(topicId.toString())) {
            selectedIds.remove(topicId.toString())
            // The unsubscribe dialog appears only when the last subscribed topic is removed.
            if (selectedIds.isEmpty()) {
                SubscribeDialog.showUnSubscribeDialog()
            }
        }
        saveSelectedIds()
        EventBus.getDefault().post(WallpaperConfigChangeEvent(null, true, false))
    }

    fun saveSelectedIds() {
        val json = AdIdentifiers.getGson().toJson(selectedIds)
        CacheEntry.getInstance().putString("subscribeKey", json)
    }

    /**
     * A null topicId is looked up as null instead of throwing.
     */
    fun isSelected(topicId: Long?): Boolean = selectedIds.contains(topicId?.toString())

    fun showPlaceholders() {
        // Built only once and then reused: two identical rows, each holding four references to the
        // same "..." entry.
        if (placeholderItems.isEmpty()) {
            val item = SubscriptionItem()
            val placeholder = AiPaintRequestProvider("", false)
            placeholder.setTitle("...")
            val placeholders = ArrayList<AiPaintRequestProvider?>()
            placeholders.add(placeholder)
            placeholders.add(placeholder)
            placeholders.add(placeholder)
            placeholders.add(placeholder)
            item.setSubItems(placeholders)
            placeholderItems.add(item)
            placeholderItems.add(item)
        }
        itemsLiveData.postValue(placeholderItems)
    }

    fun loadItems(cache: Boolean = false) {
        val selectedFavorite = DatabaseStore.getInstance().data
        categoryId = selectedFavorite?.id
        // This check runs before the isLoading guard, so a missing category throws even while a
        // load is in progress.
        if (categoryId == null) throw NullPointerException("CategoryId is not init")

        if (isLoading || !hasMore) return
        isLoading = true

        loadJob = viewModelScope.launch {
            val id = categoryId ?: return@launch
            try {
                // The offset is the number of items already loaded; for example, after one full
                // page it is 99.
                val offset = itemList.size
                val response = withContext(Dispatchers.IO) {
                    TagRepository
                        .fetchSubscriptionItems(id, offset, 99, cache)
                }
                val items = response?.data ?: ArrayList()
                itemList.addAll(items)

                // A full page of 99 means more pages may follow
                if (items.size == 99) {
                    hasMore = true
                    itemsLiveData.postValue(ArrayList(itemList))
                } else {
                    hasMore = false
                    if (itemList.isEmpty()) {
                        placeholderLiveData.postValue(
                            PlaceholderState(R.drawable.app_placeholder_empty, R.string.app_empty_common)
                        )
                    } else {
                        itemsLiveData.postValue(ArrayList(itemList))
                    }
                }
            } catch (e: ApiException) {
                e.printStackTrace()
                // hasMore stays true after an API error, so a later call retries from the same
                // offset.
                hasMore = true
                if (itemList.isEmpty()) {
                    placeholderLiveData.postValue(
                        PlaceholderState().apply {
                            // Error code -992 selects the broken image and text; every other code
                            // gets the load-error pair.
                            if (-992 == e.code) {
                                imageRes = R.drawable.app_placeholder_broken
                                textRes = R.string.app_broken_error
                            } else {
                                imageRes = R.drawable.app_placeholder_empty
                                textRes = R.string.app_load_error
                            }
                        }
                    )
                } else {
                    itemsLiveData.postValue(ArrayList(itemList))
                }
            } finally {
                // When refresh cancelled this job, isActive is false, so the flag that refresh
                // already reset is left alone.
                if (isActive) isLoading = false
            }
        }
    }
}
