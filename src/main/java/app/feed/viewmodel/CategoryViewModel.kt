/*
 * Builds emoji picker data on a background dispatcher and hands it to observers through posted
 * LiveData. loadCategories turns each repository group into one pager page and one category bean,
 * and fills allItems, which pickRandomItems and search then read. A load must finish before random
 * picks or searches can find any emojis. Once loaded, a later call only reposts the cached pages.
 */
package app.feed.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.R
import app.emoji.google.CategoryRepository
import app.emoji.google.Group
import com.vanniktech.emoji.emoji.Emoji as Item
import app.emoji.text.GraphemeSplitter
import app.ai.model.EmojiCategoryBean
import app.ai.model.EmojiViewPager2Bean
import app.common.util.ThemeColors
import app.common.ui.AdPlatform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Random

class CategoryViewModel : ViewModel() {

    /**
     * The order of these groups must match the order of the category name array used in
     * loadCategories.
     */
    private val repository: CategoryRepository = ThemeColors.INSTANCE.categoryRepository

    val pages: MutableLiveData<List<EmojiViewPager2Bean>> = MutableLiveData()
    val randomItems: MutableLiveData<List<Item>> = MutableLiveData()

    val categoryBeans = arrayListOf<EmojiCategoryBean>()
    val pageList = arrayListOf<EmojiViewPager2Bean>()
    val allItems = arrayListOf<Item>()

    /**
     * Kept so that a call made while a load is still running returns at once.
     */
    private var loadJob: Job? = null

    fun loadCategories(context: Context) {
        if (loadJob?.isActive == true) return
        // An empty allItems means nothing has loaded yet; otherwise the cached pageList is posted
        // again without rebuilding.
        if (allItems.size == 0) {
            loadJob = viewModelScope.launch(Dispatchers.Default) {
                allItems.clear()
                pageList.clear()
                val list: Array<Group> = repository.groups
                val resource = context.resources
                val r1 = resource.getStringArray(R.array.emoji_category_r1).toList()
                // Each group needs exactly one name, so lengths that differ throw inside the
                // coroutine and nothing is posted.
                if (list.size != r1.size) {
                    throw IllegalArgumentException("两种分类未对应")
                } else {
                    var start = 0
                    var end: Int
                    for (i in list.indices) {
                        val group = list[i]
                        val items = group.items
                        allItems.addAll(items)
                        pageList.add(EmojiViewPager2Bean(items))

                        // start and end are page indices, not item indices
                        end = pageList.size - 1
                        categoryBeans.add(EmojiCategoryBean(false, r1[i], start, end))

                        // Each group adds exactly one page, so start equals end for every bean;
                        // for example, the third group gets start 2 and end 2.
                        start = pageList.size
                    }
                    pages.postValue(pageList)
                }
            }
        } else {
            pages.postValue(pageList)
        }
    }

    fun pickRandomItems(count: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            val list = ArrayList(allItems)
            val newList = ArrayList<Item>()
            val random = Random()
            // Asking for at least as many items as exist returns a copy of every item, in load
            // order.
            if (count >= list.size) {
                randomItems.postValue(list)
                return@launch
            }
            // Each pick is removed from the copy, so no item repeats; for example, choosing 3 from
            // 10 items draws from 10, then 9, then 8 candidates.
            while (newList.size < count) {
                newList.add(list.removeAt(random.nextInt(list.size)))
            }
            randomItems.postValue(newList)
        }
    }

    /** The picture share card's names: the emojis of a prompt as grid rows, the loaded pages, the load. */
    fun getItems(key: String): List<AdPlatform> = search(key).map { AdPlatform(it) }

    /**
     * This exposes the same LiveData object as pages.
     */
    val itemsLiveData: MutableLiveData<List<EmojiViewPager2Bean>>
        get() = pages

    fun loadData(context: Context) = loadCategories(context)

    fun search(keyword: String): List<Item> {
        val list = arrayListOf<Item>()
        // 将keyword分割为各个文字，因为存在Emoji这种复杂字符，不能使用charAt进行分割
        GraphemeSplitter.INSTANCE.split(keyword).forEach {
            // Each grapheme is compared exactly with every item's unicode, so a grapheme that
            // appears twice in the keyword adds its match twice.
            val subText = keyword.subSequence(it.startIndex, it.startIndex + it.length)

            allItems.forEach { item ->
                if (subText == item.unicode) {
                    list.add(item)
                }
            }
        }
        return list
    }

}
