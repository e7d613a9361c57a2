/*
 * Shows the device's photos as a three-column grid so the user can pick one to edit, or take a new
 * photo instead. Opening the screen requests storage read permission, then loads every album in a
 * main-thread coroutine and flattens them into one list that backs an inline adapter. Each cell
 * gets a square thumbnail: on Android Q and later the thumbnail is decoded on a shared thread
 * pool, and on older versions Glide loads it. Tapping a cell opens PhotoEditActivity and closes
 * this screen, while the camera button opens TakePhotoActivity and closes it too. The edit type
 * from the launching intent is passed on to both.
 */
package camera

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.ui.base.BaseBindingActivity
import app.ui.gallery.R
import app.camerax.binding.AlbumListItemBinding as AlbumItemBinding
import app.ui.binding.CameraSelectPhotoBinding
import permission.PermissionUtils
import u92fu902u941u941u902u93f.u908u93fu93fu939u92fu93fu941u939.u939u93fu941.u939u941u908u902u908u92fu92f.StatusBarHeights
import app.request.ui.ApiClient
import app.request.ui.AdapterListener
import java.util.concurrent.Executors.newFixedThreadPool as createThreadPool
import app.util3.ThreadHelper.runOnMainThread
import app.core.util.common.AppHost
import app.bootstrap.Album.Album.CacheFileInfo
import app.util.ui.ui.toFile
import app.media.model.MediaRepository
import app.media.model.Photo

class SelectPhotoActivity : BaseBindingActivity<CameraSelectPhotoBinding>() {

    companion object {
        /**
         * Stores the edit type under "edit_type", which onBindingCreated reads back with a default
         * of 0.
         */
        fun start(context: Context, editType: Int) {
            val intent = Intent(context, SelectPhotoActivity::class.java)
            intent.putExtra("edit_type", editType)
            context.startActivity(intent)
        }
    }

    /**
     * 编辑类型
     */
    var editType = 0

    /**
     * Hosts the album-loading coroutine; onDestroy cancels it so loading does not outlive the
     * activity.
     */
    private val scope = MainScope()

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun inflateBinding(inflater: LayoutInflater): CameraSelectPhotoBinding {
        return CameraSelectPhotoBinding.inflate(inflater)
    }

    override fun onBindingCreated(
        binding: CameraSelectPhotoBinding,
        savedInstanceState: Bundle?
    ) {

        StatusBarHeights.applyTopInset(this)
        StatusBarHeights.applyBottomInset(this)

        editType = intent.getIntExtra("edit_type", 0)

        // The grid is only built once permission is granted; denial, or a grant that is not
        // complete, closes the screen.
        ApiClient.from(this)
            .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            .setListener(object : AdapterListener {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {

                    if (allGranted) {

                        scope.launch {
                            // Photos from every album are appended in album order; no duplicates
                            // are removed here.
                            val lists = MediaRepository.getPhotoAlbums(this@SelectPhotoActivity)
                            val items = ArrayList<Photo>()
                            lists.forEach {
                                items.addAll(it.medias)
                            }
                            binding.recyclerView.apply {

                                // Three columns, matching the one-third screen width given to each
                                // cell in onBindViewHolder.
                                layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)

                                adapter = object : RecyclerView.Adapter<ThumbnailViewHolder>() {

                                    override fun getItemCount(): Int = items.size

                                    // Clears any pending Glide load so a reused holder does not
                                    // receive an old image.
                                    override fun onViewRecycled(holder: ThumbnailViewHolder) {
                                        holder.clear()
                                        super.onViewRecycled(holder)
                                    }

                                    override fun onCreateViewHolder(
                                        parent: ViewGroup,
                                        viewType: Int
                                    ): ThumbnailViewHolder {
                                        return ThumbnailViewHolder.create(context)
                                    }

                                    override fun onBindViewHolder(
                                        holder: ThumbnailViewHolder,
                                        position: Int
                                    ) {
                                        // Square cell side, for example a 1080-pixel-wide screen
                                        // gives 360 by 360; the same value is the requested
                                        // thumbnail size.
                                        val width = (CacheFileInfo.screenWidth() / 3f).toInt()
                                        holder.binding.content.updateLayoutParams<FrameLayout.LayoutParams> {
                                            this.width = width
                                            this.height = width
                                        }
                                        val thumbnail = items[position]
                                        holder.bindThumbnail(context, thumbnail.uri, width, position)
                                        holder.itemView.setOnClickListener {
                                            // The file can be deleted after the list was loaded,
                                            // so existence is checked at tap time and a toast is
                                            // shown instead of opening the editor.
                                            if (thumbnail.uri.toFile()?.exists() == true) {
                                                PhotoEditActivity.start(context, thumbnail, editType)
                                                // Closes the picker so returning from the editor
                                                // does not land back here.
                                                finish()
                                            } else {
                                                AppHost.showToast("图片已不存在")
                                            }
                                        }
                                    }
                                }
                            }

                        }

                    } else {
                        finish()
                    }
                }

                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    finish()
                }
            })

        binding.backButton.setOnClickListener(::onBackClick)
        binding.takePhotoButton.setOnClickListener(::onTakePhotoClick)

    }

    /**
     * 返回
     */
    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * 拍照
     */
    private fun onTakePhotoClick(view: View) {
        // Camera permission is requested each time; if it is refused the empty callback leaves the
        // user on this screen.
        PermissionUtils.INSTANCE.request(
            this,
            arrayOf(
                Manifest.permission.CAMERA
            ),
            { _, _ ->
                // 跳转到拍摄页面
                TakePhotoActivity.start(this, editType)
                finish()
            }, {

            })
    }

    class ThumbnailViewHolder(
        val binding: AlbumItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {

            /**
             * Shared by all holders and sized to the processor count; being in the companion, it
             * lives as long as the class is loaded.
             */
            private val executor = createThreadPool(Runtime.getRuntime().availableProcessors())

            fun create(context: Context): ThumbnailViewHolder {
                val binding = AlbumItemBinding.inflate(LayoutInflater.from(context))
                return ThumbnailViewHolder(binding)
            }

        }

        /**
         * 清除加载
         */
        fun clear() {
            // Glide is only used below Q, so there is only something to clear on those versions.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                Glide.with(binding.image).clear(binding.image)
            }
        }


        fun bindThumbnail(context: Context, uri: Uri, size: Int, position: Int) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Tagging the view with the bound position lets setThumbnail spot results that
                // arrive after the holder was rebound to another item.
                binding.image.setTag(R.id.nc_camerax_list_thumbnail, position)
                executor.execute {
                    val thumbnail: Bitmap = try {
                        // Blocking decode, which is why it runs on the executor and not the main
                        // thread.
                        context.contentResolver.loadThumbnail(uri, Size(size, size), null)
                    } catch (e: java.io.IOException) {
                        // A failed decode is dropped, and the view keeps whatever it showed
                        // before.
                        return@execute
                    }
                    // View updates must happen on the main thread.
                    runOnMainThread {
                        setThumbnail(position, thumbnail)
                    }
                }
            } else {
                // 使用Glide加载图片
                Glide.with(binding.image).load(uri).into(binding.image);
            }

        }

        private fun setThumbnail(position: Int, thumbnail: Bitmap) {
            // Applies the bitmap only if the holder still shows the same position; for example a
            // load started for position 3 is ignored once the holder has been rebound to 12. The
            // tag is always set before the task is submitted.
            if (position == binding.image.getTag(R.id.nc_camerax_list_thumbnail).toString().toInt()) {
                binding.image.setImageBitmap(thumbnail)
            }
        }

    }

}
