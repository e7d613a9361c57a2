/*
 * Loads pages of SubscriptionItem records from TagRepository on an IO coroutine and posts list
 * snapshots to items. A full page gets a trailing AdPlatform marker. An empty result or a failed
 * call with nothing loaded gets placeholder rows plus an ErrorFullEntity. The loading flag lets
 * only one request run at a time, and a refresh asked for during a load is replayed on the main
 * thread once that load finishes.
 */
package app.feed.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.R
import app.ai.bean.AiPaintRequestProvider
import app.ai.bean.SubscriptionItem
import app.ai.callback.TagRepository
import app.ai.config.AiCreateSwitchLoader
import app.feed.model.AdPlatform
import app.ai.model.ErrorFullEntity
import app.net.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class PagedListViewModel : ViewModel() {

    var pagingState: AiCreateSwitchLoader.AiCreateSwitch? = null

    val items = MutableLiveData<List<Any>?>()

    /**
     * Only a page of exactly this size counts as full and gets the AdPlatform marker appended.
     */
    val pageSize = 99
    /**
     * Accumulates every page loaded since the last refresh, and its size is passed as the offset
     * of the next request.
     */
    val itemList = mutableListOf<Any>()

    @JvmField
    var loading = false

    /**
     * Set when refresh is called mid-load, so the refresh runs after the load instead of being
     * lost.
     */
    private var refreshPending = false

    fun refresh() {
        if (loading) {
            refreshPending = true
            return
        }
        // Clearing first makes the next request start at offset 0.
        itemList.clear()
        loadPage()
    }

    fun setEnd(end: Boolean) {}

    /** The classify picker's names (lorvivan.ClassifyListActivity): its switch, its chosen classifies, the next page. */
    fun setSwitchItem(item: AiCreateSwitchLoader.AiCreateSwitch?) { pagingState = item }
    val selectedItems = mutableListOf<Any>()
    fun loadMore() = loadPage()

    fun loadPage() {
        if (loading) return
        loading = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A missing or non-numeric subId falls back to 0, so "12" becomes 12 and "abc"
                // becomes 0.
                val subId = pagingState?.resource?.subId?.toIntOrNull() ?: 0
                @Suppress("UNCHECKED_CAST")
                val result = TagRepository.loadPromotionCache(
                    subId,
                    itemList.size,
                    pageSize
                )
                val incoming: List<SubscriptionItem> = result?.items ?: emptyList()
                incoming.forEach { it.setType(pagingState?.resource?.comparison ?: 0) }
                itemList.addAll(incoming)
                // With 99 items returned, observers get the list plus the AdPlatform marker. With
                // 40, they get a plain copy.
                if (incoming.size == pageSize) {
                    setEnd(true)
                    val arr = mutableListOf<Any>()
                    arr.addAll(itemList)
                    arr.add(AdPlatform())
                    items.postValue(arr)
                } else {
                    setEnd(false)
                    // If no items have been loaded at all, the view gets two placeholder rows and
                    // then the empty-state entity.
                    if (itemList.isEmpty()) {
                        val arr = mutableListOf<Any>()
                        arr.addAll(itemList)
                        arr.addAll(buildPlaceholders())
                        arr.add(ErrorFullEntity(R.drawable.icon_empty, R.string.message_empty))
                        items.postValue(arr)
                    } else {
                        items.postValue(ArrayList(itemList))
                    }
                }
            } catch (e: ApiException) {
                setEnd(true)
                if (itemList.isEmpty()) {
                    val errorEntity = ErrorFullEntity()
                    // Code -992 selects the 404 image and version_expired text, while any other
                    // code shows the generic HTTP error.
                    if (-992 == e.code) {
                        errorEntity.setErrorImage(R.drawable.icon_error_404)
                        errorEntity.setContent(R.string.version_expired)
                    } else {
                        errorEntity.setErrorImage(R.drawable.icon_empty)
                        errorEntity.setContent(R.string.message_http_error)
                    }
                    val arr = mutableListOf<Any>()
                    arr.addAll(itemList)
                    arr.addAll(buildPlaceholders())
                    arr.add(errorEntity)
                    items.postValue(arr)
                } else {
                    // Items that are already loaded stay visible and no error row is added.
                    items.postValue(ArrayList(itemList))
                }
            } finally {
                // Only ApiException is caught, but this still runs on any failure. It resets the
                // flags on Main and clears loading before the replayed refresh, which would
                // otherwise return early.
                viewModelScope.launch(Dispatchers.Main) {
                    loading = false
                    if (refreshPending) {
                        refreshPending = false
                        refresh()
                    }
                }
            }
        }
    }

    private fun buildPlaceholders(): List<Any> {
        val list = mutableListOf<Any>()
        val item = SubscriptionItem()
        // This inverts comparison: 1 gives type 0, and any other value, including null, gives type
        // 1.
        item.setType((if (pagingState?.resource?.comparison == 1) 1 else 0) xor 1)
        val one = AiPaintRequestProvider("", false)
        one.setTitle("...")
        val list1 = mutableListOf<AiPaintRequestProvider>()
        list1.add(one)
        // One provider instance fills all four slots, and the same item is added twice, so the
        // placeholders share state.
        list1.add(one)
        list1.add(one)
        list1.add(one)
        item.setItems(list1)
        list.add(item)
        list.add(item)
        return list
    }
}
