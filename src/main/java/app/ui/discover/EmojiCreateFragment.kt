/*
 * Renders a shared creation inside a phone-case frame, switching its footer between three display
 * modes. onViewCreated reads ShareInfo from the arguments, registers with EventBus, loads the
 * image and applies the starting mode. A sticky ModeEvent can change the mode at any time
 * afterwards. Each mode shows some footer views and hides others. The EventBus registration made
 * in onViewCreated is released in onDestroyView.
 */
package app.ui.discover

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.R
import app.ui.bootstrap.ApiException
import app.ui.gallery.IdRes
import app.ui.image.app.DensityUtil
import app.ui.list.BaseFragment
import app.ui.model.ModeEvent
import app.ai.model.ShareInfo
import app.common.util.DateFormatter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.Serializable

class EmojiCreateFragment : BaseFragment() {

    /**
     * Display mode: 0 shows the author line, 1 shows time, date and the action icon, and 2 shows
     * time, date and the menu icon; other values change nothing.
     */
    private var mode = 0

    companion object {
        fun newInstance(shareInfo: ShareInfo?): Fragment {
            val args = Bundle().apply {
                putSerializable("intentKeyShareInfo", shareInfo as Serializable?)
            }
            val fragment = EmojiCreateFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private var shareInfo: ShareInfo? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // shareInfo must be read before registering, because a stored sticky event is delivered
        // during register and updateMode reads the author from it.
        shareInfo = arguments?.getSerializable("intentKeyShareInfo") as? ShareInfo

        EventBus.getDefault().register(this)

        loadImage()
        // This runs after register, so when the check fails it overrides any mode a sticky event
        // just set with mode 1; otherwise the sticky mode, or the default 0, is reapplied.
        if (!ApiException.isAvailable()) {
            mode = 1
        }
        updateMode(mode)
    }

    @Subscribe(sticky = true)
    fun updateView(msg: ModeEvent) {
        mode = msg.mode
        updateMode(msg.mode)
    }

    private fun updateMode(mode: Int) {
        // Guards against events arriving while the fragment is detached; every view lookup is also
        // null-safe for when no view exists.
        if (context == null) return

        if (mode == 0) {
            view?.findViewById<AppCompatTextView>(IdRes.author)?.run {
                val author = shareInfo?.author
                // For example, author "Ann" gives "@ Ann"; a null or empty author leaves the text
                // blank but the view still visible.
                this.text = if (author.isNullOrEmpty()) {
                    ""
                } else {
                    buildString {
                        append("@ ")
                        append(author)
                    }
                }
                this.visibility = View.VISIBLE
            }

            view?.findViewById<AppCompatImageView>(IdRes.foot_menu)?.run {
                this.visibility = View.GONE
            }

            view?.findViewById<AppCompatTextView>(IdRes.time)?.run {
                this.visibility = View.GONE
            }

            view?.findViewById<AppCompatTextView>(IdRes.date)?.run {
                this.visibility = View.GONE
            }

            view?.findViewById<AppCompatImageView>(IdRes.foot_action)?.run {
                this.visibility = View.GONE
            }
        } else if (mode == 1) {
            // Modes 1 and 2 differ only in the time text size (32 versus 30 sp) and in which
            // footer icon is shown.
            setTimeAndDate(32f)

            view?.findViewById<AppCompatImageView>(IdRes.foot_action)?.run {
                this.visibility = View.VISIBLE
            }

            view?.findViewById<AppCompatImageView>(IdRes.foot_menu)?.run {
                this.visibility = View.GONE
            }

            view?.findViewById<AppCompatTextView>(IdRes.author)?.run {
                this.visibility = View.GONE
            }
        } else if (mode == 2) {
            setTimeAndDate(30f)

            view?.findViewById<AppCompatImageView>(IdRes.foot_menu)?.run {
                this.visibility = View.VISIBLE
            }

            view?.findViewById<AppCompatImageView>(IdRes.foot_action)?.run {
                this.visibility = View.GONE
            }

            view?.findViewById<AppCompatTextView>(IdRes.author)?.run {
                this.visibility = View.GONE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setTimeAndDate(size: Float) {
        view?.findViewById<AppCompatTextView>(IdRes.time)?.run {
            // The time is the current time in 24-hour form, for example 09:05.
            this.text = DateFormatter.format("HH:mm")
            this.textSize = size
            this.visibility = View.VISIBLE
        }

        view?.findViewById<AppCompatTextView>(IdRes.date)?.run {
            this.text =
                buildString {
                    // The date line is today's text, two spaces, then month/day, for example "
                    // 03/14" after that text.
                    append(DateFormatter.today())
                    append("  ")
                    append(DateFormatter.format("MM/dd"))
                }
            this.visibility = View.VISIBLE
        }
    }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        // Sets the layout resource used for this fragment's content.
        contentLayoutId = R.layout.my_phone_case
    }

    private fun loadImage() {
        // Nothing loads, not even the phone-case frame, when there is no result URL.
        shareInfo?.createResult?.resultUrl?.let {
            requireView().findViewById<AppCompatImageView>(IdRes.imageView).let { imageView ->
                Glide.with(this)
                    .asBitmap()
                    .load(it) //image url
                    .transform(
                        CenterCrop(),
                        RoundedCorners(
                            DensityUtil.dpToPx(
                                imageView.context,
                                13f
                            )
                        )
                    ) //rounded corner radius
                    .into(imageView)

                // Falls back to a default camera-mask drawable when the share info has no
                // phone-case resource.
                val iconRes = shareInfo?.phoneCaseRes ?: R.drawable.e_iphonese_cameramask
                requireView().findViewById<AppCompatImageView>(IdRes.phone_case).let {
                    it.background = ContextCompat.getDrawable(imageView.context, iconRes)
                }
            }
        }
    }
}
