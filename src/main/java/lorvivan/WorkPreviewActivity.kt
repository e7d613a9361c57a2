/*
 * Shows AI-created works full screen, either as one fragment in a container or as a horizontally
 * swiping pager, and handles reload, share, save and delete for them. The launcher passes the
 * starting list, position and paging state as intent extras. readIntentExtras copies the list into
 * the companion list allWorks, which the pager adapter reads directly. When the user reaches the
 * last page and more pages remain, loadNextPage fetches 30 more works and appends them. Sharing
 * runs through setShareInfo, a storage permission check, and then either the share screen (request
 * 1003) or a direct image save; the file that screen returns is copied into DCIM.
 */
package lorvivan

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ai.bean.AiHistoryRecord
import app.ai.bean.LabelInfo
import app.ai.model.AIWorkDeleteEvent
import app.ai.model.CreateResult
import app.ai.model.ShareInfo
import app.ai.callback.AiPaintRepository
import app.ai.ui.VipManager
import app.garrodex.result.AdConfigFetch
import app.cache.image.FileUriHelper
import app.common.util.GalleryScanner
import app.common.util.ImageSaver
import app.common.util.ListUtils
import app.common.util.ToastUtils2
import app.net.ApiException
import app.net.PagedResult
import app.permission.PermissionUtils
import app.share.picture.PictureShareDialog
import com.gyf.immersionbar.ImmersionBar
import app.ui.toolbar.BaseToolbarActivity
import java.io.File
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.event.bus.AdPlatform

class WorkPreviewActivity : BaseToolbarActivity() {
    /**
     * Index into allWorks of the shown work, or -1 until read from the intent; refreshWorks and
     * the page callback keep it in step with the list.
     */
    private var currentPosition = -1
    private lateinit var viewPager: ViewPager2
    /**
     * Works owned by this instance: the intent's list plus every fetched page. removeWork reports
     * this list in its delete event.
     */
    private var works: MutableList<AiHistoryRecord> = mutableListOf()
    private var formSource: LabelInfo? = null
    /**
     * Paging cursor passed to loadMineWallpapers and replaced by each result's nextFrom.
     */
    private var nextPageNum: Long = 1
    /**
     * Stays null until loadNextPage succeeds; removeWork uses that null check to choose the shape
     * of its delete event.
     */
    private var pagedResult: PagedResult<AiHistoryRecord>? = null
    private var isEndPage = false
    /**
     * Set only on the fromAi path, where the reload menu item uses it.
     */
    private var currentFragment: Fragment? = null
    private var fromAi = false
    private lateinit var container: FrameLayout
    /**
     * Filled from VipManager.getUserInfo in readIntentExtras and put into the ShareInfo given to
     * the share dialog.
     */
    var userSupa = ""

    /**
     * setShareInfo fills these three fields; checkPermissionAndShare reads mShareInfo only when
     * shareEnabled is true.
     */
    private var shareEnabled: Boolean = false
    private var resultUrl: String? = null
    private lateinit var mShareInfo: ShareInfo
    private var shareDialog: PictureShareDialog? = null

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Continues the pending share only if storage write permission is now held; if it is
            // still denied, nothing happens.
            9000 -> if (PermissionUtils.hasPermission(
                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                checkPermissionAndShare()
            }

            // Forwarded so the share dialog gets results for screens it started; dropped if no
            // dialog was ever shown.
            1001, 1000 -> shareDialog?.onActivityResult(requestCode, resultCode, data)

            // Request code 1003 matches the one passed to HostActivity (the picture share screen). It returns the
            // path of the image to copy.
            1003 -> saveImage(data?.getStringExtra("intentKeyOutFilePath"))
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Records the newest instance so that destroying an older one does not clear the shared
        // list.
        activeInstance = this
        setTitleColor(-0x1)
        initViews()
        readIntentExtras()
    }

    override fun onDestroy() {
        // Only the most recently created instance clears allWorks and the reference to itself.
        if (activeInstance === this) {
            allWorks.clear()
            activeInstance = null
        }
        super.onDestroy()
    }

    private fun saveImage(intentKeyOutFilePath: String?) {
        // A null or empty path returns at once with no toast.
        if (intentKeyOutFilePath.isNullOrEmpty()) return
        lifecycleScope.launch {
            var success = false
            withContext(Dispatchers.IO) {
                // Any exception inside runCatching leaves success false, so the error toast is
                // shown; the gallery scan runs only if writeImage did not throw.
                success = false
                runCatching {
                    // Names have one-second precision, so two saves within the same second target
                    // the same file name.
                    val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
                    val dirPath =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath
                    val fileName = "img_share_$timestamp.jpg"
                    val filePath = dirPath + File.separator + fileName

                    success = FileUriHelper.writeImage(this@WorkPreviewActivity, intentKeyOutFilePath, filePath)
                    GalleryScanner.scan(this@WorkPreviewActivity, filePath)
                }
            }
            // withContext returns to the launching dispatcher, so the toast is shown off the IO
            // thread.
            if (success) ToastUtils2.showToast(this@WorkPreviewActivity, R.string.msg_toast_save_success)
            else ToastUtils2.showToast(this@WorkPreviewActivity, R.string.msg_toast_save_error)
        }
    }

    private fun initViews() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        viewPager = findViewById(R.id.vp_img)
        container = findViewById(R.id.container)
    }

    /**
     * Fetches the next page of up to 30 of the account's works and appends it to both lists. An
     * ApiException keeps the current list unchanged.
     */
    private fun loadNextPage() {
        lifecycleScope.launch {
            try {
                pagedResult = withContext(Dispatchers.IO) {
                    // A missing account token is sent as an empty string.
                    val accountToken = VipManager.INSTANCE.accountToken
                    AiPaintRepository.INSTANCE.loadMineWallpapers(nextPageNum, 30, accountToken ?: "")
                }
                pagedResult?.let { result ->
                    isEndPage = result.isEnd
                    nextPageNum = result.nextFrom
                    works.addAll(result.items)
                    allWorks.addAll(result.items)
                    // After each page, works of other accounts are filtered out of allWorks and
                    // currentPosition is found again; notifyDataSetChanged then makes the adapter
                    // recount.
                    refreshWorks(allWorks)
                    viewPager.adapter?.notifyDataSetChanged()
                }
            } catch (e: ApiException) {
                // keep the works already loaded
            }
        }
    }

    private fun readIntentExtras() {
        intent?.let { intent ->
            currentPosition = intent.getIntExtra("currentPosition", -1)

            intent.getSerializableExtra("works")?.let { worksData ->
                works = if ((worksData as MutableList<AiHistoryRecord>).size > 0) {
                    worksData
                } else {
                    ListUtils.emptyWorkList()
                }
                allWorks.addAll(works)
            }

            // Defaults to 0 here, not to the field's initial value of 1.
            nextPageNum = intent.getLongExtra("nextPageNum", 0L)
            isEndPage = intent.getBooleanExtra("isEndPage", false)
            fromAi = intent.getBooleanExtra("isFromAIKey", false)

            // as? gives null when the extra is missing or of another type.
            formSource = intent.getSerializableExtra("form_source") as? LabelInfo
        }

        if (currentPosition >= 0 && currentPosition < allWorks.size) {
            // fromAi shows a single fragment for the selected work with the original formSource,
            // with no pager and no paging.
            if (fromAi) {
                container.visibility = View.VISIBLE
                currentFragment =
                    AdConfigFetch.createFragment(fromAi, allWorks[currentPosition], formSource)

                // commitAllowingStateLoss lets the commit run even after state was saved, at the
                // risk of losing it on restore.
                currentFragment?.let { fragment ->
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.container, fragment)
                        .commitAllowingStateLoss()
                }
            } else {
                // Filtered before the adapter is set, so the pager only ever counts the current
                // account's works.
                refreshWorks(allWorks)
                setupViewPager()
            }
        }

        VipManager.getUserInfo()?.let {
            userSupa = it.userSupa
        }
    }


    private fun setupViewPager() {
        viewPager.apply {
            visibility = View.VISIBLE
            // Keeps two pages on each side of the current page alive.
            offscreenPageLimit = 2
            orientation = ViewPager2.ORIENTATION_HORIZONTAL

            adapter = object : FragmentStateAdapter(supportFragmentManager, this@WorkPreviewActivity.lifecycle) {
                override fun getItemCount(): Int = allWorks.size

                // The stable id is creationId, or hashCode when creationId is missing.
                // containsItem and the reload tag in onMenuItemClick use the same formula, so all
                // three must change together.
                override fun getItemId(position: Int): Long = allWorks[position].creationId?.toLong()
                    ?: allWorks[position].hashCode().toLong()

                // Lets FragmentStateAdapter drop the saved fragments of removed works after
                // notifyDataSetChanged.
                override fun containsItem(itemId: Long): Boolean {
                    return allWorks.any { (it.creationId?.toLong() ?: it.hashCode().toLong()) == itemId }
                }

                // Each page gets a fresh LabelInfo whose pay state reflects VIP status at the
                // moment the page is created.
                override fun createFragment(position: Int): Fragment {
                    return AdConfigFetch.createFragment(
                        fromAi, allWorks[position], LabelInfo().apply {
                            pageName = "CreateFinishPage"
                            sourceId = formSource?.id
                            sourceType = formSource?.type
                            payState = if (VipManager.isVip()) "Paid" else "Trial"
                        })
                }
            }

            // Jumps to the starting work without animation.
            setCurrentItem(currentPosition, false)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    currentPosition = position
                    // For example, with 30 works and more pages left, selecting index 29 starts a
                    // fetch.
                    if (!isEndPage && position == allWorks.size - 1) {
                        loadNextPage()
                    }
                }
            })
        }
    }

    override fun getNavigationIconResId(): Int = R.drawable.ic_nav_back

    override fun getMenuResId(): Int = R.menu.menu_image_preview

    override fun setupStatusBar() {
        ImmersionBar.with(this).run {
            statusBarDarkFont(false)
            statusBarColor(R.color.colorPrimary)
            navigationBarDarkIcon(false)
            transparentStatusBar()
            init()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_image_preview
    override fun showToolbar(): Boolean = true

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.reload -> {
                if (fromAi) {
                    (currentFragment as? AdConfigFetch)?.reload()
                } else {
                    if (currentPosition >= 0 && currentPosition < allWorks.size) {
                        val currentItem = allWorks[currentPosition]
                        // Same id formula as getItemId, so the tag matches the adapter's fragment.
                        val itemId = currentItem.creationId?.toLong()
                            ?: currentItem.hashCode().toLong()
                        // FragmentStateAdapter tags its fragments with "f" + item id
                        val tag = "f$itemId"
                        val fragment = supportFragmentManager.findFragmentByTag(tag)
                        (fragment as? AdConfigFetch)?.reload()
                    }
                }
            }
        }
        return false
    }

    /**
     * The third flag passed to newInstance is true only when the work is both a battle and paid.
     */
    fun showShareDialog(createResult: CreateResult?, isBattle: Boolean, isPaid: Boolean) {
        shareDialog =
            PictureShareDialog.newInstance(true, isBattle && isPaid, ShareInfo(createResult, userSupa, 0))
        shareDialog?.setPictureInfo(formSource)
        shareDialog?.show(supportFragmentManager, "ShareFriendsFragmentTag")
    }

    /**
     * results is the caller's list; it becomes allWorks after the work is removed from it. The
     * adapter is then notified and a delete event is posted.
     */
    fun removeWork(
        currentWork: AiHistoryRecord,
        results: MutableList<AiHistoryRecord>,
    ) {
        results.remove(currentWork)
        allWorks = results
        if (works.contains(currentWork)) {
            works.remove(currentWork)
        }
        viewPager.adapter?.notifyDataSetChanged()
        // Without a fetched page, the event carries works, and the screen closes when results is
        // empty. With a page, its items are replaced by works, the total is recounted, and the
        // screen closes when works is empty.
        if (pagedResult == null) {
            AdPlatform.instance.post(AIWorkDeleteEvent(works = works))
            if (results.isEmpty()) {
                finish()
            }
            return
        }
        pagedResult!!.setItems(works)
        pagedResult!!.total = pagedResult!!.items.size
        AdPlatform.instance.post(AIWorkDeleteEvent(pagedResult))
        if (works.isEmpty()) {
            finish()
        }
    }

    private fun checkPermissionAndShare() {
        // The share screen opens only when sharing is enabled and the current account owns the
        // creation; otherwise the image at resultUrl is saved directly.
        if (shareEnabled) {
            if (VipManager.INSTANCE.accountToken == mShareInfo.createResult?.ownerId) {
                HostActivity.startActivityForResult(this, 1003, mShareInfo, shareEnabled, true)
                return
            }
        }
        ImageSaver.INSTANCE.save(this, resultUrl)
    }

    fun setShareInfo(shareEnabled: Boolean, shareInfo: ShareInfo) {
        this.shareEnabled = shareEnabled
        this.mShareInfo = shareInfo
        this.resultUrl = mShareInfo.createResult?.resultUrl

        if (PermissionUtils.hasPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            checkPermissionAndShare()
        } else {
            // Without permission, PermissionActivity is opened and no share or save happens now.
            PermissionActivity.start(this, 0, "", false)
        }
    }

    // Keeps only the works of the current account and re-locates the current one
    private fun refreshWorks(works: MutableList<AiHistoryRecord>) {
        // Reads the current work before filtering the list in place. With [a(other), b, c] and
        // currentPosition 2, removing a moves c to index 1. If the current work itself is removed,
        // currentPosition is left as it was.
        val curWork = works[currentPosition]
        val iterator = works.iterator()
        while (iterator.hasNext()) {
            val work = iterator.next()
            if (VipManager.INSTANCE.accountToken != work.userId) {
                iterator.remove()
            }
        }
        if (works.contains(curWork)) currentPosition = works.indexOf(curWork)
    }

    companion object {
        /**
         * Shared by every instance of this activity and exposed through getWorks(). onDestroy
         * empties it only when the destroyed instance is the most recently created one.
         */
        private var allWorks: MutableList<AiHistoryRecord> = mutableListOf()
        private var activeInstance: WorkPreviewActivity? = null
        /**
         * Returns the live shared list, not a copy.
         */
        fun getWorks(): MutableList<AiHistoryRecord> = allWorks
        fun startActivity(
            context: Context,
            nextPageNum: Long,
            currentPosition: Int,
            isEndPage: Boolean,
            fromAi: Boolean,
            works: List<AiHistoryRecord>,
            formSource: LabelInfo? = null,
        ) {
            val starter = Intent(context, WorkPreviewActivity::class.java).apply {
                putExtra("currentPosition", currentPosition)
                putExtra("isEndPage", isEndPage)
                // The cast throws if the given list is not a Serializable implementation.
                putExtra("works", works as Serializable)
                putExtra("isFromAIKey", fromAi)
                putExtra("nextPageNum", nextPageNum)
                putExtra("form_source", formSource)
            }
            // A Context that is not an activity needs FLAG_ACTIVITY_NEW_TASK, which this intent
            // does not set.
            context.startActivity(starter)
        }
    }
}
