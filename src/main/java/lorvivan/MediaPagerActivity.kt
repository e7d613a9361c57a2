/*
 * Shows the device's media albums as tabs, each holding a grid of thumbnails, once storage read
 * permission is granted. The activity asks for the permission. It then loads video albums and then
 * photo albums in a main-dispatcher coroutine, and gives each album one pager page. Each page is a
 * fragment that gets its album through its arguments, lays items out in a three-column grid and
 * opens a choice dialog when an item is tapped. On Q and above, thumbnails load on a shared thread
 * pool and are posted back to the main thread, where a position tag drops stale results; below Q,
 * Glide loads and clears them.
 */
package lorvivan

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.camerax.R
import app.camerax.binding.ActivityGalleryBinding
import app.camerax.binding.AlbumLayoutBinding
import app.camerax.binding.AlbumListItemBinding
import app.media.model.MediaItem
import app.media.model.Album
import app.media.model.MediaRepository
import app.media.model.Photo
import app.media.model.Video
import com.bumptech.glide.Glide
import java.io.IOException
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.bootstrap.Album.Album.CacheFileInfo
import app.util3.ThreadHelper
import app.request.ui.AdapterListener
import app.request.ui.ApiClient
import app.view.ui.click.throttleClick as debounceClick
import com.qmuiteam.qmui.widget.dialog.QMUIDialog.MenuDialogBuilder as OptionDialog
import app.ui.base.BaseBindingActivity
import app.ui.base.BaseBindingFragment

class MediaPagerActivity : BaseBindingActivity<ActivityGalleryBinding>() {

    /**
     * MainScope launches on the main dispatcher, so the adapter and tabs set inside launched
     * coroutines are touched on the UI thread.
     */
    private val scope = MainScope()

    override fun onDestroy() {
        // Cancelling before super.onDestroy stops an album load still in flight from setting an
        // adapter on a destroyed activity's views.
        scope.cancel()
        super.onDestroy()
    }

    override fun inflateBinding(inflater: LayoutInflater) = ActivityGalleryBinding.inflate(inflater)

    override fun onBindingCreated(binding: ActivityGalleryBinding, savedInstanceState: Bundle?) {
        val request = ApiClient.with(this)
        request.permission(Manifest.permission.READ_EXTERNAL_STORAGE)
        // A partial grant (allGranted false) closes the activity just as a denial does, so albums
        // only load when every requested permission is granted.
        request.request(object : AdapterListener {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if(allGranted) {
                        scope.launch {
                            val videoAlbums = MediaRepository.getVideoAlbums(this@MediaPagerActivity)
                            val photoAlbums = MediaRepository.getPhotoAlbums(this@MediaPagerActivity)
                            // Video albums come first, so the leading tabs are video albums and
                            // photo albums follow. An empty combined list gives a pager with no
                            // pages.
                            val albums = videoAlbums + photoAlbums
                            binding.viewPager.adapter =
                                object : FragmentPagerAdapter(supportFragmentManager) {
                                    override fun getCount() = albums.size
                                    override fun getItem(position: Int) = AlbumFragment.newInstance(albums[position])
                                    override fun getPageTitle(position: Int) = albums[position].name
                                }
                            // Tabs are built from getPageTitle, so each tab label is the album's
                            // name.
                            binding.tabLayout.setupWithViewPager(binding.viewPager)
                        }
                    } else {
                        finish()
                    }
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    finish()
                }
            })
    }

    class AlbumFragment : BaseBindingFragment<AlbumLayoutBinding>(){
        companion object {
            fun newInstance(album: Album<out MediaItem>) = AlbumFragment().apply {
                // The key must match the one onBindingCreated reads, and getParcelable there needs
                // the album to be Parcelable.
                arguments = bundleOf("MEDIA_ALBUM" to album)
            }
        }

        override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): AlbumLayoutBinding {
            return AlbumLayoutBinding.inflate(inflater)
        }

        override fun onBindingCreated(binding: AlbumLayoutBinding, savedInstanceState: Bundle?) {
            // The !! throws if the fragment was created without the argument that newInstance puts
            // in.
            val album = requireArguments().getParcelable<Album<out MediaItem>>("MEDIA_ALBUM")!!
            val recyclerView = binding.recycler
            with(recyclerView) {
                // Three spans match the cell size of screen width divided by 3 set in
                // onBindViewHolder.
                layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
                adapter = object : RecyclerView.Adapter<ThumbnailViewHolder>() {
                    override fun getItemCount() = album.items.size
                    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ThumbnailViewHolder.create(recyclerView.context)
                    // Below Q this clears any pending Glide load, so it cannot land in a reused
                    // view. On Q and above clearThumbnail does nothing, and the position tag
                    // guards instead.
                    override fun onViewRecycled(holder: ThumbnailViewHolder) {
                        holder.clearThumbnail()
                        super.onViewRecycled(holder)
                    }

                    override fun onBindViewHolder(holder: ThumbnailViewHolder, position: Int) {
                        // For example, a width of 1080 gives 360-pixel square cells, and 1081
                        // gives 360.33f, which is truncated to 360. The same size is requested for
                        // the thumbnail.
                        val size = (CacheFileInfo.screenWidth() / 3f).toInt()
                        holder.binding.content.updateLayoutParams<FrameLayout.LayoutParams> {
                            width = size
                            height = size
                        }
                        val item = album.items[position]
                        if(item is Photo) {
                            with(holder.binding) {
                                duration.visibility = View.GONE
                                holder.bindThumbnail(recyclerView.context, item.uri, size, position)
                            }
                        } else if(item is Video) {
                            with(holder.binding) {
                                duration.visibility = View.VISIBLE
                                holder.bindThumbnail(recyclerView.context, item.uri, size, position)
                                duration.text = formatDuration(item.duration)
                            }
                        }
                        // The listener is replaced on every bind, so it always captures the item
                        // now at this position.
                        holder.itemView.debounceClick {
                            if(item is Photo) {
                                // Each action dismisses the dialog before starting the next
                                // activity with the tapped item.
                                OptionDialog(requireActivity()).apply {
                                    addItem(recyclerView.context.getString(R.string.nc_camerax_view_image)) { dialog, _ ->
                                        dialog.dismiss()
                                        PhotoActivity.start(recyclerView.context, item)
                                    }
                                    addItem(recyclerView.context.getString(R.string.nc_camerax_edit_image)) { dialog, _ ->
                                        dialog.dismiss()
                                        PhotoEditActivity.start(recyclerView.context, item)
                                    }
                                    setTitle(R.string.nc_camerax_please_choose)
                                }
                                    .create()
                                    .show()
                            } else if(item is Video) {
                                OptionDialog(requireActivity()).apply {
                                    addItem(recyclerView.context.getString(R.string.nc_camerax_play_video)) { dialog, _ ->
                                        dialog.dismiss()
                                        VideoActivity.start(recyclerView.context, item)
                                    }
                                    addItem(recyclerView.context.getString(R.string.nc_camerax_edit_video)) { dialog, _ ->
                                        dialog.dismiss()
                                        VideoOptionsActivity.start(recyclerView.context, item)
                                    }
                                    setTitle(R.string.nc_camerax_please_choose)
                                }
                                    .create()
                                    .show()
                            }
                        }
                    }
                }
            }
        }

        /**
         * Worked example: 3_723_000 ms gives hours 1, minutes 123_000 / 60_000 = 2 and seconds
         * 3_000 / 1_000 = 3, so the result is "01:02:03". 65_000 ms has hours 0 and gives "01:05".
         * Whole days are dropped from hours by the modulo, so 90_000_000 ms shows hour 01.
         */
        private fun formatDuration(ms: Long): String {
            val millisecondsLeft = ms % 86_400_000

            val hours = millisecondsLeft / 3_600_000

            val minutes = ms % 3_600_000 / 60_000

            val seconds = ms % 60_000 / 1_000

            // Values below 10 get a leading zero, and larger hour counts are printed as they are.
            var timeString = if (hours >= 10) "$hours" else "0$hours"

            timeString += ":${if (minutes >= 10) minutes else "0$minutes"}"

            timeString += ":${if (seconds >= 10) seconds else "0$seconds"}"

            // When hours is zero the built string is discarded and only mm:ss is returned.
            return if(hours == 0L) {
                "${if (minutes >= 10) minutes else "0$minutes"}:${if (seconds >= 10) seconds else "0$seconds"}"
            } else {
                timeString
            }
        }

        class ThumbnailViewHolder(val binding: AlbumListItemBinding) : RecyclerView.ViewHolder(binding.root) {
            companion object {
                fun create(context: Context) = ThumbnailViewHolder(AlbumListItemBinding.inflate(LayoutInflater.from(context)))
                /**
                 * One pool sized to the processor count is shared by every holder and created on
                 * first use of the companion.
                 */
                val executor: ExecutorService = ThreadHelper.fixedPool(Runtime.getRuntime().availableProcessors())
                /**
                 * Runs on a pool thread. ContentResolver.loadThumbnail exists from API 29, which
                 * is why only the Q branch of bindThumbnail calls this.
                 */
                fun loadThumbnail(context: Context, uri: Uri, size: Int, holder: ThumbnailViewHolder, position: Int) {
                    val thumbnail = try {
                        context.contentResolver.loadThumbnail(uri, Size(size, size), null)
                    } catch (e: IOException) {
                        // On IOException nothing is posted, and the view keeps whatever it showed
                        // before.
                        return
                    }
                    // The bitmap is handed to the main thread because views may only be changed on
                    // the UI thread.
                    ThreadHelper.runOnMain {
                        applyThumbnail(holder, position, thumbnail)
                    }
                }
                fun applyThumbnail(holder: ThumbnailViewHolder, position: Int, thumbnail: Bitmap) {
                    // The holder may have been rebound to another position while the thumbnail loaded
                    val tag = holder.binding.thumbnail.getTag(R.id.nc_camerax_list_thumbnail).toString().toInt()
                    // For example, a holder bound to position 4 and then rebound to 10 before 4's
                    // thumbnail arrives has tag 10, so the bitmap for 4 is dropped.
                    if(position == tag) {
                        holder.binding.thumbnail.setImageBitmap(thumbnail)
                    }
                }
            }
            fun clearThumbnail() {
                // The version check mirrors bindThumbnail, so Glide is cleared only where Glide
                // did the loading.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    Glide.with(binding.thumbnail).clear(binding.thumbnail)
                }
            }
            fun bindThumbnail(context: Context, uri: Uri, size: Int, position: Int) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The tag is set before the task is queued, so a result for an older position
                    // meets the newer tag and is dropped.
                    binding.thumbnail.setTag(R.id.nc_camerax_list_thumbnail, position)
                    executor.execute {
                        loadThumbnail(context, uri, size, this, position)
                    }
                } else {
                    // Below Q, Glide loads the uri itself. The size and position arguments are not
                    // used in this branch, and no tag is set.
                    Glide.with(binding.thumbnail).load(uri).into(binding.thumbnail)
                }
            }
        }
    }
}
