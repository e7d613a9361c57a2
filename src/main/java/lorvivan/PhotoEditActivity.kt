/*
 * Opens one photo for editing. The caller passes a Photo in an intent extra, and the activity
 * shows a menu of five editing tools that cannot be cancelled. The fragment for the chosen tool is
 * added to the container under the tag "EditFragment". The generate button later looks up that
 * tag, casts the fragment to PhotoGenerator and saves the bitmap it returns through
 * MediaRepository. On API 28 and below it asks for write-storage permission first. The tag string
 * is the only link between adding a tool and saving its result.
 */
package lorvivan

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import noncommercial.camerax.PhotoGenerator
import noncommercial.camerax.R
import app.camerax.binding.PhotoEditorBinding
import noncommercial.camerax.graffiti.ui.GraffitiFragment
import app.media.model.MediaRepository
import app.media.model.Photo
import app.photo.effect.picker.EffectFragment
import app.crop.ui.CropRotateFragment
import app.photo.enhance.ui.EnhanceFragment
import app.camerax.sticker.edit.StickerEditFragment
import app.core.util.common.AppHost
import app.ui.base.BaseBindingActivity
import app.request.ui.ApiClient
import app.request.ui.AdapterListener
import com.qmuiteam.qmui.widget.dialog.QMUIDialog.MenuDialogBuilder as OptionMenu
import app.view.ui.click.throttleClick as onClick

class PhotoEditActivity : BaseBindingActivity<PhotoEditorBinding>() {
    companion object {
        /**
         * The extra key "Photo" must match the key read in onBindingCreated, and Photo must be
         * Parcelable because it is read back with getParcelableExtra.
         */
        fun start(context: Context, photo: Photo) {
            val intent = Intent(context, PhotoEditActivity::class.java)
            intent.putExtra("Photo",photo)
            context.startActivity(intent)
        }
    }
    override fun onCreateBinding(inflater: LayoutInflater): PhotoEditorBinding {
        return PhotoEditorBinding.inflate(inflater)
    }

    /**
     * Adds the fragment rather than replacing one, always under the tag "EditFragment". Both save
     * paths below find the fragment by this tag, so a change here must be made there too. commit()
     * runs the transaction asynchronously.
     */
    fun addFragment(fragment: Fragment) {
        val supportFragmentManager = getSupportFragmentManager()
        var transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.add(binding.container.id, fragment, "EditFragment")
        transaction.commit()
    }

    /**
     * Each of the five option handlers builds one tool fragment for the same photo, adds it and
     * then closes the menu. The item index i is not used.
     */
    private fun onGraffitiOption(photo: Photo, di: DialogInterface, i: Int) {
        addFragment(GraffitiFragment.newInstance(photo))
        di.dismiss()
    }

    private fun onEffectOption(photo: Photo, di: DialogInterface, i: Int) {
        addFragment(EffectFragment.newInstance(photo))
        di.dismiss()
    }

    private fun onEnhanceOption(photo: Photo, di: DialogInterface, i: Int) {
        addFragment(EnhanceFragment.newInstance(photo))
        di.dismiss()
    }

    private fun onStickerOption(photo: Photo, di: DialogInterface, i: Int) {
        addFragment(StickerEditFragment.newInstance(photo))
        di.dismiss()
    }
    private fun onClippingOption(photo: Photo, di: DialogInterface, i: Int) {
        addFragment(CropRotateFragment.newInstance(photo))
        di.dismiss()
    }

    override fun onBindingCreated(binding: PhotoEditorBinding, savedInstanceState: Bundle?) {
        // The !! throws if the activity was started without a "Photo" extra, for example when it
        // was not launched through start.
        val photo = intent.getParcelableExtra<Photo>("Photo")!!
        val menu = OptionMenu(this)
        menu.addItem(getString(R.string.nc_camerax_option_effect)){di, i -> onEffectOption(photo,di,i) }
        menu.addItem(getString(R.string.nc_camerax_option_sticker)){di, i -> onStickerOption(photo,di,i) }
        menu.addItem(getString(R.string.nc_camerax_option_clipping)){di, i -> onClippingOption(photo,di,i) }
        menu.addItem(getString(R.string.nc_camerax_option_graffiti)){di, i -> onGraffitiOption(photo,di,i) }
        menu.addItem(getString(R.string.nc_camerax_option_enhance)){di, i -> onEnhanceOption(photo,di,i) }
        menu.setTitle(R.string.nc_camerax_please_choose)
        // Back-press cancel and outside touches are both disabled, so the menu closes only when a
        // tool is picked. Otherwise no fragment would be added, and the save lookup would find
        // nothing under the tag.
        menu.setCancelable(false)
        menu.setCanceledOnTouchOutside(false)
        menu.create().show()
        binding.generateButton.onClick {
            //如果没有需要单独的写入权限，就将保存到相册
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                // On API 28 and below, saving needs WRITE_EXTERNAL_STORAGE at runtime, so the save
                // runs only inside the grant callback. A partial grant or a denial shows the
                // failure toast.
                ApiClient.with(this)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request(object : AdapterListener {
                        override fun onGranted(permissions: List<String>?, allGranted: Boolean) {
                            if (allGranted) {
                                // The cast assumes the fragment under "EditFragment" implements
                                // PhotoGenerator. A null bitmap from getBitmap is reported as a
                                // failure and is not saved.
                                val excuteNotNull=supportFragmentManager
                                    .findFragmentByTag("EditFragment")  as PhotoGenerator
                                val bitmap=excuteNotNull.getBitmap()
                                if (bitmap != null) {
                                    MediaRepository.save(this@PhotoEditActivity, bitmap)
                                    AppHost.toast("Photo save succeeded")
                                }else {
                                    AppHost.toast("Photo save failure")
                                }
                            } else {
                                AppHost.toast("Photo save failure")
                            }
                        }

                        override fun onDenied(permissions: List<String>?, invokedDirectly: Boolean) {
                            AppHost.toast("Photo save failure")
                        }
                    })
            } else {
                // Above API 28 the same lookup, cast and save run directly, with no permission
                // request.
                val excuteNotNull=supportFragmentManager
                    .findFragmentByTag("EditFragment")  as PhotoGenerator
                val bitmap=excuteNotNull.getBitmap()
                if (bitmap != null) {
                    MediaRepository.save(this@PhotoEditActivity, bitmap)
                    AppHost.toast("Photo save succeeded")
                }else {
                    AppHost.toast("Photo save failure")
                }
            }
        }
    }
}
