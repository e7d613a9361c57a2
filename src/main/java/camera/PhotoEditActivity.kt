/*
 * Opens one editing screen for a photo passed in the intent, choosing the editor fragment from the
 * edit type and hosting it under the tag "EditFragment". When the complete button is pressed, the
 * activity pulls a bitmap from that fragment through PhotoGenerator and saves it to the gallery
 * inside its MainScope. On Android 9 and below, this happens only after the storage permission is
 * granted. After a save that returns a uri, a photo that was just taken is deleted. The uri is
 * handed to the view model, whose save result triggers the success toast and closes the screen.
 */
package camera

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.view.ui.click.throttleClick as setDebouncedClickListener
import u92fu902u941u941u902u93f.u908u93fu93fu939u92fu93fu941u939.u939u93fu941.u939u941u908u902u908u92fu92f.StatusBarHeights
import app.core.util.common.AppHost
import app.request.ui.ApiClient
import app.request.ui.PermissionCallback
import app.ui.editor.R
import app.ui.binding.PhotoEditBinding
import app.ui.base.BaseBindingActivity
import app.graffiti.ui.CropFragment
import photofilter.EffectPickerFragment
import noncommercial.camerax.graffiti.ui.GraffitiFragment
import adjust.PhotoEditFragment
import app.graffiti.ui.StickerFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import noncommercial.camerax.PhotoGenerator
import app.media.model.MediaRepository
import app.media.model.Photo
import app.paging.PagingViewModel

class PhotoEditActivity : BaseBindingActivity<PhotoEditBinding>() {

    companion object {

        /**
         * The extra keys written here must match the ones read in onBindingCreated. isTakePhoto
         * defaults to false, so the source photo is kept unless the caller says otherwise.
         */
        fun start(context: Context, photo: Photo, editType: Int, isTakePhoto: Boolean = false) {
            val intent = Intent(context, PhotoEditActivity::class.java).also {
                it.putExtra("Photo", photo)
                it.putExtra("edit_type", editType)
                it.putExtra("IsTakePhoto", isTakePhoto)
            }
            context.startActivity(intent)
        }
    }

    private var editBinding: PhotoEditBinding? = null
    /**
     * Cancelled in onDestroy, so a gallery save still running when the activity is destroyed is
     * stopped rather than left to finish.
     */
    private val scope = MainScope()

    private val viewModel: PagingViewModel by viewModels()

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }


    override fun onBindingCreated(binding: PhotoEditBinding, savedInstanceState: Bundle?) {
        viewModel.attach(applicationContext)
        editBinding = binding
        StatusBarHeights.setup(this)
        StatusBarHeights.refresh(this)
        // The double-bang throws if the extra is absent, so the activity has to be launched with a
        // Photo, as start does.
        val photo = intent.getParcelableExtra<Photo>("Photo")!!
        val isTakePhoto = intent.getBooleanExtra("IsTakePhoto", false)
        val editType = intent.getIntExtra("edit_type", 0)

        // A missing extra reads as 0 and, like 5 or any unlisted value, falls through to the
        // effect picker.
        when (editType) {
            1 -> {
                val fragment = StickerFragment.newInstance(photo)
                showFragment(fragment)
            }
            2 -> {
                val fragment = CropFragment.newInstance(photo)
                showFragment(fragment)
            }
            3 -> {
                val fragment = GraffitiFragment.newInstance(photo)
                showFragment(fragment)
            }
            4, 6 -> {
                // This branch is reached only when the extra is present and equal to 4 or 6, so
                // the default is never used and the fragment receives that same value.
                val fragment = PhotoEditFragment.newInstance(photo, intent.getIntExtra("edit_type", 4))
                showFragment(fragment)
            }
            else -> {
                val fragment = EffectPickerFragment.newInstance(photo)
                showFragment(fragment)
            }
        }

        binding.btnClose.setOnClickListener { finish() }
        binding.btnComplete.setDebouncedClickListener  {
            // Exceptions from the delete are swallowed, so a failed removal cannot interrupt the
            // save flow.
            fun removeTakenPhoto() {
                try {
                    // A freshly taken photo is removed once the edited copy has been saved
                    if (isTakePhoto) {
                        contentResolver.delete(photo.uri, null, null)
                    }
                } catch (e: Exception) {

                }
            }

            // The progress bar is never hidden again here; every path that follows either finishes
            // the activity or waits for the save result.
            binding.progressBar.visibility = View.VISIBLE
            // Up to Android 9 writing to the gallery needs the storage permission
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                val permissionRequest = ApiClient.with(this)
                permissionRequest.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                permissionRequest.callback(object : PermissionCallback {
                        override fun onResult(permissions: MutableList<String>?, all: Boolean) {
                            if (all) {
                                // Looks up the fragment added by showFragment. The cast requires
                                // every fragment chosen above to implement PhotoGenerator.
                                val fragment = supportFragmentManager.findFragmentByTag("EditFragment")
                                val bitmap = (fragment as PhotoGenerator).getBitmap()
                                if (bitmap != null) {
                                    scope.launch(Dispatchers.Main) {
                                        val imageUri =
                                            MediaRepository.saveToGallery(this@PhotoEditActivity, bitmap)
                                        // The original is deleted only when the gallery save
                                        // produced a uri, so a failed save leaves the taken photo
                                        // in place.
                                        if (imageUri != null) removeTakenPhoto()
                                        viewModel.saveImage(imageUri)
                                    }
                                } else {
                                    showToastAndFinish(getString(R.string.nc_camera_works_failure))
                                }
                            } else {
                                showToastAndFinish(getString(R.string.nc_camera_works_failure))
                            }
                        }

                        // A denied permission ends the screen with the failure message, just like
                        // a refused grant in onResult.
                        override fun onFailed(permissions: MutableList<String>?, never: Boolean) {
                            showToastAndFinish(getString(R.string.nc_camera_works_failure))
                        }
                    })
            } else {
                // From Android 10 on, no permission is requested, and the same bitmap-and-save
                // steps run directly.
                val fragment = supportFragmentManager.findFragmentByTag("EditFragment")
                val bitmap = (fragment as PhotoGenerator).getBitmap()
                if (bitmap != null) {
                    scope.launch(Dispatchers.Main) {
                        val imageUri =
                            MediaRepository.saveToGallery(this@PhotoEditActivity, bitmap)
                        if (imageUri != null) removeTakenPhoto()
                        viewModel.saveImage(imageUri)
                    }
                } else {
                    showToastAndFinish(getString(R.string.nc_camera_works_failure))
                }
            }
        }

        // Any emitted value counts as success, whatever uri was saved.
        viewModel.saveResult().observe(this) {
            showToastAndFinish(getString(R.string.nc_camera_works_success))
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): PhotoEditBinding {
        return PhotoEditBinding.inflate(inflater)
    }

    /**
     * Shared by every failure path and by the success observer, so each outcome ends the activity.
     */
    private fun showToastAndFinish(message: String) {
        AppHost.showToast(message)
        finish()
    }

    private fun showFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        // editBinding must be assigned before this runs, which onBindingCreated ensures. If it
        // were null, nothing would be added, yet the transaction would still be committed.
        editBinding?.fragmentContainer?.id?.let { transaction.add(it, fragment, "EditFragment") }
        transaction.commit()
    }
}
