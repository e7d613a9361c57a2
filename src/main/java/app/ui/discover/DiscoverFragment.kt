/*
 * Shows a two-column staggered grid of paged wallpaper previews for one category. Pages are loaded
 * from TagRepository on the IO dispatcher and merged into photos on the main thread. onViewCreated
 * wires the adapter and the list, shows placeholder cells, then requests the first page.
 * Pull-to-refresh and title taps restart from offset zero, while the adapter's load-more callback
 * continues from nextFrom. onDataLoaded is the one place that advances nextFrom, clears or appends
 * photos and sets the adapter's load state.
 */
package app.ui.discover

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ai.view.ExpandStaggeredManager
import lorvivan.PagedWorkActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.ai.bean.AiPaintRequestProvider
import app.ai.callback.TagRepository
import app.ai.model.UpdatePreviewModelMsg
import app.analytics.event.EventLogger
import app.lockscreen.preview.LockscreenPreviewAdapter
import app.net.PagedResult
import app.ui.list.LoadState
import app.ui.list.BaseFragment
import app.ui.ticker.TextViewUtils

class DiscoverFragment:BaseFragment(){
     var adapter: LockscreenPreviewAdapter?=null
     var swipeRefresh:SwipeRefreshLayout?=null
     var recyclerView: RecyclerView?=null
     var pagedResult: PagedResult<AiPaintRequestProvider>?=null
     /**
      * Paging cursor for the next request. While it is 0, the next non-empty result replaces the
      * list instead of being appended.
      */
     var nextFrom=0L
     var title:String?=null
    var photos:MutableList<AiPaintRequestProvider> = mutableListOf()
     /**
      * Kept in step with photos so onDataLoaded can skip items whose id is already shown, such as
      * when pages overlap.
      */
     var photoIds:MutableList<String> = mutableListOf()
     var pageSize=5
     var categoryId:Int=-1
     var titleView: TextView?=null
     var emptyView: View?=null
     /**
      * Shared output buffer for the layout manager's span queries. Its size of 2 matches the two
      * spans set in setupRecyclerView.
      */
     val positions=IntArray(2)
     /**
      * Ids already logged by reportExposure. The set is never cleared here, so a refresh does not
      * log the same items again.
      */
     val exposedIds = HashSet<String>()

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        layoutRes=2131559366
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated so that a recreated view does not register
        // twice.
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keys match those written by newInstance. -1 is used when the arguments are missing.
        categoryId=arguments?.getInt("extra_id",-1)?:-1
        title=arguments?.getString("extra_title")
        EventBus.getDefault().register(this)
        recyclerView=view.findViewById(2131363867)
        swipeRefresh=view.findViewById(2131363541)
        emptyView=view.findViewById(2131362164)
        titleView=view.findViewById(2131363343)
        titleView?.let { textView ->
            val color: Int= ContextCompat.getColor(textView.context,2131099901)
            val spannableStringBuilder = SpannableStringBuilder(textView.text.toString())
            // Colors only the characters at indices 2 and 3. The layout's text must have at least
            // four characters, or setSpan throws.
            spannableStringBuilder.setSpan(ForegroundColorSpan(color), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.text=spannableStringBuilder
        }
        // Tapping the title resets the cursor and reloads with showEmptyView true, so an empty
        // first page shows the empty view instead of the footer state.
        titleView?.let { textView ->
            TextViewUtils.setClickListener(textView) { nextFrom = 0; loadPhotos(true,true,0) }
        }

        setupAdapter()
        setupRecyclerView()
        // Placeholders go into the adapter only, not into photos. Because of this, reportExposure
        // and the click handler ignore them until real data arrives.
        showSkeleton()
        loadPhotos(true,false,0)
    }

    private fun showSkeleton() {
        val list=ArrayList<AiPaintRequestProvider>()
        repeat(20){
            list.add(AiPaintRequestProvider("-1",false))
        }
        adapter?.setData(list)
    }

    /**
     * 把当前视口可见中、且未上报过的图片上报，只上报一次
     */
    private fun reportExposure() {
        val layoutManager=recyclerView?.layoutManager
        if (layoutManager !is StaggeredGridLayoutManager)return
        // Both calls fill the same positions array, so the first span's first position must be
        // read before the second call overwrites it.
        val firstVisiblePositions = layoutManager.findFirstVisibleItemPositions(positions)
        val first = firstVisiblePositions[0]
        val lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(positions)
        // Takes the second span's last position. For example, first positions [3,4] and last
        // positions [6,7] report items 3 through 7.
        val last = lastVisibleItemPositions[1]
        // Returns when nothing is visible or when the range runs past photos. This includes the
        // skeleton state, where photos is empty.
        if (first<0 || first>last || last>=photos.size)return
        for (position in first..last){
            val item = photos[position]
            if(exposedIds.contains(item.id))continue
            EventLogger.logShowEvent("PictureShow", null, item.id, title, null, "DiscoverPage", null, null, null)
            exposedIds+=(item.id)
        }
    }

    /**
     * Marked sticky, so a message posted before registration is delivered right after register and
     * triggers one full rebind.
     */
    @Subscribe(sticky = true)
    fun updateList(msg: UpdatePreviewModelMsg){
        adapter?.notifyDataSetChanged()
    }

    private fun setupAdapter(){
        adapter=LockscreenPreviewAdapter()
        adapter?.apply {
            setHasStableIds(true)
            setLoadMoreListener{
                // Continues from the cursor saved by the last non-final page. showEmptyView is
                // false, so a failed page keeps the current list on screen.
                loadPhotos(false,false,nextFrom)
            }
            setOnItemClickListener{ itemView, position ->
                if (position in 0 until photos.size){
                    val item=photos[position]
                    EventLogger.logEvent("PictureClick", item.id, title, "DiscoverPage")
                    // Passes the cursor and the whole list so the opened screen can keep paging
                    // from where this list stopped.
                    PagedWorkActivity.start(itemView.context, nextFrom,position, categoryId, title, photos)
                }
            }
        }
    }
    private fun setupRecyclerView() {
        recyclerView?.apply {
            layoutManager=ExpandStaggeredManager(2, StaggeredGridLayoutManager.VERTICAL)
            adapter=this@DiscoverFragment.adapter
            addOnScrollListener(object :RecyclerView.OnScrollListener(){
                override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if(newState== RecyclerView.SCROLL_STATE_IDLE){
                        reportExposure()
                    }
                }
            })
        }
        swipeRefresh?.setOnRefreshListener {
            refresh()
        }
    }
    private fun refresh() {
        nextFrom = 0
        // Unlike the title tap, a pull refresh that returns no data shows the no-data footer state
        // instead of the empty view.
        loadPhotos(false,true,0)
    }

    private fun loadPhotos(showEmptyView:Boolean, isRefresh:Boolean, pageFrom:Long) {
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // Any exception thrown by the repository is caught below and handled by
                    // onLoadFailed back on the main thread.
                    pagedResult =  TagRepository.INSTANCE.loadWallpaperList( pageFrom, pageSize, categoryId, isRefresh)
                }
                onDataLoaded(showEmptyView, pagedResult)
            } catch (e: Exception) {
                onLoadFailed(showEmptyView)
            }
        }
    }

     private fun showEmpty(){
        emptyView?.visibility=View.VISIBLE
        swipeRefresh?.visibility=View.GONE
    }


    /**
     * Runs on the main thread after every successful request. A null result only stops the spinner
     * and unhides the list.
     */
    private fun onDataLoaded(showEmptyView:Boolean, pageResult:PagedResult<AiPaintRequestProvider>?) {
        swipeRefresh?.visibility=View.VISIBLE
        emptyView?.visibility=View.GONE
        swipeRefresh?.isRefreshing=false
        adapter?.let { adapter ->
            if(pageResult!=null){
                val items = pageResult.items
                if(items.isNullOrEmpty()){
                    // An empty page after the first one leaves the list and the load state
                    // unchanged.
                    if(nextFrom==0L){
                        if(showEmptyView){
                            showEmpty()
                        }else{
                            adapter.setNoMore(true)
                            adapter.setLoadState(LoadState.NO_DATA)
                        }
                    }
                }else{
                    // nextFrom still holds its value from before this response, so 0 means this
                    // page starts a fresh list.
                    if(nextFrom==0L){
                        photos.clear()
                        photoIds.clear()
                    }
                    if(!pageResult.isEnd){
                        // Advanced only for non-final pages. On the last page, nextFrom keeps its
                        // previous value.
                        nextFrom=pageResult.nextFrom
                        adapter.setLoadState(LoadState.COMPLETE)
                    }else{
                        adapter.setNoMore(false)
                        adapter.setLoadState(LoadState.NO_DATA)
                    }
                    // Example: if photos holds ids a and b and the page brings b and c, only c is
                    // appended, giving a, b, c.
                    items.forEach { item->
                        if(!photoIds.contains(item.id)){
                            photoIds.add(item.id)
                            photos.add(item)
                        }
                    }
                    adapter.setData(photos)
                }
            }
        }
    }

    private fun onLoadFailed(showEmptyView:Boolean) {
        swipeRefresh?.isRefreshing = false
        // After a failed load-more or pull refresh, the current list stays visible.
        if(showEmptyView){
            emptyView?.visibility=View.VISIBLE
            swipeRefresh?.visibility=View.GONE
        }
    }


    companion object{
        /**
         * The bundle keys written here are the ones read back in onViewCreated.
         */
        fun newInstance(id: Int, title: String?): Fragment {
            val fragment= DiscoverFragment()
            fragment.arguments= Bundle().apply {
                putInt("extra_id", id)
                putString("extra_title",title)
            }
            return fragment
        }
    }
}
