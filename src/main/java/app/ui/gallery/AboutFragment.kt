/*
 * Shows a settings-style page whose rows open pages through Router, plus a horizontal strip of
 * photos fed by PagingViewModel. onBindingCreated wires up the rows, the version label, the
 * pull-to-left gesture and the next-page observer. onResume then calls loadPhotos, which refreshes
 * the first page and rebuilds the adapter. The photos list is shared: first-page emissions replace
 * it and next-page emissions append to it, and both drop any entry whose uri does not resolve to
 * an existing file. loadedCount tracks raw page sizes before that filtering and decides whether a
 * pull asks for more.
 */
package app.ui.gallery

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.NonCommercialMineFragmentBinding
import app.ui.gallery.router.ui.ui.ui.Router
import app.util.ui.ui.CollectionUtils
import app.util.ui.ui.toFile
import app.view.ui.click.throttleClick
import app.ui.base.LazyState
import app.ui.base.AutoSizeBindingFragment
import lorvivan.PullToLeftLayout
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import model.Photo
import app.paging.PagingViewModel

class AboutFragment : AutoSizeBindingFragment<NonCommercialMineFragmentBinding>() {

    /**
     * Kept so the loadPhotos observers can reach the views; it is null after onDestroyView, and
     * those observers then return early.
     */
    private var binding: NonCommercialMineFragmentBinding? = null
    private val scope = MainScope()
    private val viewModel by viewModels<PagingViewModel>()
    private val photos = arrayListOf<Photo>()
    /**
     * Sum of unfiltered item counts received, so it can be larger than photos.size.
     */
    private var loadedCount = 0

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): NonCommercialMineFragmentBinding {
        return NonCommercialMineFragmentBinding.inflate(inflater)
    }

    override fun getLazyState(): LazyState
        {
            return LazyState.NONE
        }

    override fun onBindingCreated(binding: NonCommercialMineFragmentBinding, savedInstanceState: Bundle?) {
        super.onBindingCreated(binding, savedInstanceState)
        this.binding = binding
        viewModel.init(context)
        binding.pullView.attach(binding.movedView, 60, 267)
        binding.pullView.setOnPullToLeftListener(object : PullToLeftLayout.Listener {

            override fun onCancel() {

                binding.pullView.stop()
            }

            override fun onIdle() {
            }

            override fun onLoadMore() {
                // Another page is only requested while the loaded count is a multiple of 20
                if (loadedCount % 20 == 0) {

                    viewModel.nextPage()
                } else {

                    binding.pullView.stop()
                }
            }
        })
        // Next pages are appended and the existing adapter is only notified. The adapter is
        // created in loadPhotos, so before that the ?. call has nothing to notify.
        viewModel.nextPhotoList().observe(viewLifecycleOwner) {

            binding.pullView.stop()
            loadedCount += it.size
            this@AboutFragment.photos.addAll(it.filter {
                // A null from toFile() counts as missing, because null == true is false.
                return@filter Uri.parse(it.uri).toFile()?.exists() == true
            })
            (binding.recyclerView.adapter)?.notifyDataSetChanged()
        }

        binding.rlAbout.throttleClick {

            context?.let {
                Router.instance().openAbout(it)
            }
        }
        binding.rlAgreement.throttleClick {

            context?.let {
                Router.instance().openAgreement(it)
            }
        }
        binding.rlPrivacy.throttleClick {

            context?.let {
                Router.instance().openPrivacy(it)
            }
        }
        binding.rlThirdparty.throttleClick {

            context?.let {
                Router.instance().openThirdParty(it)
            }
        }
        binding.rlPersonalinfo.throttleClick {

            context?.let {
                Router.instance().openPersonalInfo(it)
            }
        }

        context?.let {
            binding.tvVersion.text = "v" + Router.instance().version(it)
        }
    }

    override fun isLazyLoad(): Boolean
        {
            return false
        }

    /**
     * Returns without loading when there is no activity or storage read permission is not granted,
     * leaving the strip as it was.
     */
    private fun loadPhotos() {
        val context = this.activity ?: return
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        scope.launch {

            viewModel.refresh()
            // Removing earlier observers first keeps repeated onResume calls from stacking
            // duplicate observers on photoList.
            viewModel.photoList().removeObservers(viewLifecycleOwner)
            viewModel.photoList().observe(viewLifecycleOwner) {
                val binding = this@AboutFragment.binding ?: return@observe
                binding.pullView.stop()
                // Each emission is a whole first page (the last one comes again on observing), so
                // it replaces the loaded photos instead of being appended to them.
                photos.clear()
                loadedCount = it.size

                this@AboutFragment.photos.addAll(it.filter {
                    return@filter Uri.parse(it.uri).toFile()?.exists() == true
                })
                // A new adapter and layout manager are set on every first-page emission, so the
                // strip is rebuilt rather than updated in place.
                val adapter = PhotoAdapter(photos)
                binding.recyclerView.layoutManager =
                    LinearLayoutManager(this@AboutFragment.context, LinearLayoutManager.HORIZONTAL, false)
                binding.recyclerView.adapter = adapter
                // The empty view and the pull view swap visibility; INVISIBLE keeps the hidden
                // one's layout space.
                if (CollectionUtils.isEmpty(photos)) {
                    binding.emptyView.visibility = View.VISIBLE
                    binding.pullView.visibility = View.INVISIBLE
                } else {
                    binding.pullView.visibility = View.VISIBLE
                    binding.emptyView.visibility = View.INVISIBLE
                }
            }
            viewModel.loadingState().observe(viewLifecycleOwner) {

                binding?.pullView?.stop()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        try {
            // Runs on every resume, so returning to the fragment reloads the first page, for
            // example once the permission has been granted.
            loadPhotos()
        } catch (e: Exception) {
        }
    }

    override fun onDestroyView() {
        // Only the children are cancelled, so the scope stays usable if the view is created again.
        // Clearing binding then makes late observer calls return early.
        scope.coroutineContext.cancelChildren()
        binding = null
        super.onDestroyView()
    }

    companion object {

        fun newInstance() = AboutFragment()
    }
}
