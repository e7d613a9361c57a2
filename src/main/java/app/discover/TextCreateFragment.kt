/*
 * Hosts the text-to-image screen: the user types a prompt, picks a style from a list fed by an
 * activity-scoped PagedListViewModel and picks an aspect ratio, and on confirm the request passes
 * access checks before CreatingActivity is launched. Setup runs initViews, then initData2, which
 * starts observing the view model; each emitted list goes through bindStyles into the style grid.
 * Every text change refreshes the counter, the error state and the create button through initData.
 * onConfirm runs checkAndCreate, which may stop at a login screen or a share dialog, and ends in
 * showKeyboard, which either asks for more input or starts generation. The typed text is kept in a
 * companion field, so it survives this fragment being recreated.
 */
package app.discover

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.discover.fragment.BaseFragment
import lorvivan.CreatingActivity
import lorvivan.LoginActivity

import java.util.ArrayList

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import app.ai.config.AiCreateConfig
import app.ai.bean.AiPaintRequestProvider
import app.ai.bean.AiParams
import app.ai.bean.LabelInfo
import app.ai.bean.SubscriptionItem
import app.ai.config.AiCreateSwitchLoader
import app.ai.model.ImageItem
import app.ai.model.RatioItem
import app.ai.model.ErrorFullEntity
import app.ai.model.ImageScale
import app.common.util.ClickThrottle
import app.common.util.ToastUtils2
import app.common.util.ShareAdGate
import app.common.util.ViewCapture
import app.config2.RemoteConfig
import app.feed.viewmodel.PagedListViewModel
import app.ui.ticker.TextViewUtils
import app.view.adapter.SimpleTextWatcher
import app.view.adapter.MultiTypeAdapter
import app.ui.items.ImageDelegate2
import app.ui.items.RatioDelegate
import app.analytics.event.EventLogger
import app.ui.util.ActivityLauncher
import app.netinfo.NetworkUtils
import app.data.local.cache.CacheEntry
import app.ai.ui.VipManager

class TextCreateFragment : BaseFragment() {
    private lateinit var currentCountView: TextView
    private lateinit var editText: EditText
    private lateinit var smallPressSpeechButton: ImageView
    lateinit var inputTipView: TextView
    lateinit var errorView: View
    lateinit var clearView: TextView
    lateinit var scaleView: TextView
    lateinit var styleView: TextView
    lateinit var styleRecyclerView: RecyclerView
    private lateinit var errorLayout: View
    lateinit var errorFilterTouchLayout: View
    lateinit var errorMessageView: TextView
    /**
     * Style grid adapter. Its delegate reports taps to onStyleItemSelected, and bindStyles
     * replaces its item list on each result from the view model.
     */
    private val styleAdapter = MultiTypeAdapter().apply {
        register(
            ImageItem::class.java,
            ImageDelegate2(::onStyleItemSelected))
    }
    /**
     * Ratio strip adapter. It is filled once in initData2 with three RatioItems, and taps go to
     * onScaleItemSelected.
     */
    private val scaleAdapter = MultiTypeAdapter().apply {
        register(
            RatioItem::class.java,
            RatioDelegate(::onScaleItemSelected))
    }
    /**
     * Stays null when the fragment has no activity during initData2, so every later use goes
     * through a safe call.
     */
    private var viewModel: PagedListViewModel? = null
    private var intentInfo: AiCreateSwitchLoader.AiCreateSwitch? = null
    var promptText: String? = null

    /**
     * Runs on every edit, including programmatic setText from the clear button, the example button
     * and onResume, so all those paths update the counter and create state the same way.
     */
    private val textWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            s ?: return
            val text = s.toString()
            val length = text.length
            context?.let {
                // The limit is 300 characters. For example, 301 characters shows errorView and
                // turns the counter red, and 300 characters hides it again.
                if (length > 300) {
                    errorView.visibility = View.VISIBLE
                    currentCountView.setTextColor(ContextCompat.getColor(it, R.color.red1))
                    smallPressSpeechButton.isEnabled = true
                } else {
                    errorView.visibility = View.GONE
                    currentCountView.setTextColor(
                        ContextCompat.getColor(
                            it,
                            R.color.black1
                        )
                    )
                    smallPressSpeechButton.isEnabled = false
                }
            }
            if (smallPressSpeechButton.isEnabled && length > 300) {
                smallPressSpeechButton.isEnabled = false
            } else if (!smallPressSpeechButton.isEnabled && length <= 300) {
                smallPressSpeechButton.isEnabled = true
            }
            // Stored in the companion object rather than on the instance, so onResume of any later
            // instance refills the field with it.
            cachedText = text
            currentCountView.text = length.toString()
            // The clear button is enabled only while there is text. An empty field, such as the
            // one left after pressing clear, disables it.
            clearView.isEnabled = length > 0
            // The create state is refreshed only while isAttached holds, because refreshState
            // reads the activity and the watcher can fire during view setup.
            if (isAttached()) {
                initData()
            }
        }
    }

    /**
     * Order matters here: views must exist before initData2 observes the model, since bindStyles
     * writes into errorMessageView and styleRecyclerView.
     */
    override fun onSetup(savedInstanceState: Bundle?) {
        super.onSetup(savedInstanceState)
        initViews()
        initData2()
        // Any exception from the first-run tip is swallowed, so a failed animation or storage read
        // does not abort setup.
        try {
            showFirstTipOnce()
        } catch (exception: Exception) {
        }
    }

    override fun initData() {
        refreshState()
    }

    /**
     * The create button is enabled only when hasContentToCreate holds: non-empty text and a chosen
     * style.
     */
    private fun refreshState() {
        activity?.let {
            val enable = hasContentToCreate()
            setCreateEnabled(enable)
            setToolbarTitle(it.getString(R.string.AI_Paint))
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        setContentView(R.layout.fragment_text_create)
        styleView = findView(R.id.style_view) as TextView
        scaleView = findView(R.id.scene_view) as TextView
        inputTipView = findView(R.id.error_title_view) as TextView
        errorView = findView(R.id.error_view)
        currentCountView = findView(R.id.count_input_text_view) as TextView
        smallPressSpeechButton = findView(R.id.small_press_speech_button) as ImageView
        context?.let {
            val secondary = ContextCompat.getColor(it, R.color.front_textSecondary)
            inputTipView.setTextColor(secondary)
            styleView.setTextColor(secondary)
            scaleView.setTextColor(secondary)
        }
        // The watcher is attached while the field is still empty, so the first call arrives with
        // the setText in onResume.
        editText = (findView(R.id.edit_text) as EditText).apply {
            addTextChangedListener(textWatcher)
            context?.let {
                setHintTextColor(ContextCompat.getColor(it, R.color.back_disabled))
                setTextColor(ContextCompat.getColor(it, R.color.front_textPrimary))
            }
        }
        clearView = (findView(R.id.clear_view) as TextView).apply {
            isEnabled = false
            setOnClickListener {
                // ClickThrottle gates repeated taps here and on the example button, so a fast
                // double tap does not clear the field or replace the text twice.
                if (!ClickThrottle.isAllowed()) return@setOnClickListener
                editText.setText("")
            }
            setTextColor(ContextCompat.getColorStateList(context, R.color.button_enable_selector))
        }

        findView(R.id.text_example_view).setOnClickListener {
            if (!ClickThrottle.isAllowed()) return@setOnClickListener
            // Fills the field with a random keyword and then moves the cursor to its end, so
            // further typing appends to the keyword.
            editText.setText(AiCreateConfig.getInstance().randomKeyWord())
            editText.setSelection(editText.text.length)
        }
        smallPressSpeechButton.setImageResource(R.drawable.svg_stop)
        // No layout manager is set here. bindStyles chooses one each time the list arrives,
        // depending on its size.
        styleRecyclerView = (findView(R.id.style_recycler_view) as RecyclerView).apply {
            adapter = styleAdapter
        }
        (findView(R.id.scene_recycler_view) as RecyclerView).apply {
            this@TextCreateFragment.context?.let {
                layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
                    it,
                    androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL,
                    false
                )
                adapter = scaleAdapter
            }
        }

        // Touching the empty area or the scroll view only hides the keyboard. Returning false lets
        // the touch continue to the view's normal handling.
        findView(R.id.style_space_view).setOnTouchListener { _, _ ->
            hideKeyboard()
            false
        }

        findView(com.kwad.sdk.R.id.scrollView)
            .setOnTouchListener { _, _ ->
                hideKeyboard()
                false
            }

        smallPressSpeechButton.setOnClickListener {
            activity?.let {
                if (!NetworkUtils.isNetworkAvailable(it)) {
                    ToastUtils2.showToast(it, R.string.network_error)
                    return@setOnClickListener
                }
                setLoading(true)
            }
        }

        errorLayout = findView(R.id.error_layout)
        errorFilterTouchLayout = findView(R.id.error_filter_touch_layout)
        // Swallows touches so nothing underneath reacts while the error overlay is shown
        errorFilterTouchLayout.setOnTouchListener { _, _ -> true }
        errorMessageView = findView(R.id.error_message_view) as TextView

        // Tapping the error layout hides the blocking overlay and asks the view model to reload.
        // The new result then decides again, in bindStyles, whether the overlay returns.
        TextViewUtils.setClickListener(errorLayout) {
            errorFilterTouchLayout.visibility = View.GONE
            viewModel?.refresh()
        }

        (findView(R.id.vip_price_view) as TextView).apply {
            // Recolors the characters at indexes 2 and 3 of the layout-provided price text. The
            // span end is exclusive, so index 4 is not included.
            val spannableString = SpannableStringBuilder(text.toString()).apply {
                setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            R.color.aigc_card_title_color
                        )
                    ), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            text = spannableString
        }
    }

    /**
     * The keyboard is hidden only when isKeyboardShown detects it, using the window token of the
     * edit field.
     */
    private fun hideKeyboard() {
        activity?.let { activity ->
            if (isKeyboardShown(activity)) {
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager
                imm.hideSoftInputFromWindow(editText.windowToken, 0)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            hideKeyboard()
        }
    }

    companion object {
        /**
         * Process-wide prompt text shared by all instances. It starts empty and is written by
         * every text change.
         */
        private var cachedText: String = ""

        /**
         * Rebuilds the style grid from one view-model emission. The list's last element signals an
         * error, the first element or the one matching selectedStyleId supplies the providers, and
         * the previous selection is restored by title where possible.
         */
        private fun bindStyles(
            items: MutableList<Any?>,
            fragment: TextCreateFragment,
            newList: List<Any?>?
        ) {
            // The shared list from initData2 is cleared on every emission, so a null or empty
            // result leaves the grid empty.
            items.clear()
            newList?.let {
                if (it.isNotEmpty()) {
                    val lastItem = it.last()
                    // An ErrorFullEntity as the last element shows its content on the
                    // touch-blocking overlay. Any other last element hides the overlay.
                    if (lastItem is ErrorFullEntity) {
                        fragment.errorMessageView.setText(lastItem.content)
                        fragment.errorFilterTouchLayout.visibility = View.VISIBLE
                    } else {
                        fragment.errorFilterTouchLayout.visibility = View.GONE
                    }
                    fragment.refreshState()
                    var hasDefaultSelected = false
                    var selectedItemInResult: Any? = null
                    selectedItemInResult = it[0]
                    // Falls back to the first element. When an id was chosen through
                    // onSelectionChanged, the SubscriptionItem with that id is used instead; with
                    // duplicate ids the last match wins because the loop does not break.
                    if (fragment.selectedStyleId > -1) {
                        for (itemObj in it) {
                            if (itemObj is SubscriptionItem && itemObj.id == fragment.selectedStyleId) {
                                selectedItemInResult = itemObj
                            }
                        }
                    }
                    if (selectedItemInResult is SubscriptionItem) {
                        for (provider in (selectedItemInResult as SubscriptionItem).providers) {
                            // Only the first provider whose title equals the current style's name
                            // is marked selected. hasDefaultSelected blocks later duplicates: with
                            // titles A, B, B and name B, only the first B is marked.
                            val item = ImageItem(
                                provider.id,
                                provider.title,
                                provider.thumbnailUrl,
                                !hasDefaultSelected && provider.title == fragment.selectedStyle?.name,
                                provider
                            )
                            if (item.isSelected) {
                                hasDefaultSelected = true
                                fragment.selectedStyle = item
                            }
                            items.add(item)
                        }
                        // If nothing matched, the first item becomes the fallback. It is marked
                        // selected only when its title is non-empty, and it becomes selectedStyle
                        // only when its name is non-empty.
                        if (items.size > 0 && !hasDefaultSelected) {
                            if ((items[0] as? ImageItem)?.title?.isNotEmpty() == true) {
                                (items[0] as? ImageItem)?.isSelected = true
                            }
                            if ((items[0] as? ImageItem)?.name?.isNotEmpty() == true) {
                                fragment.selectedStyle = items[0] as? ImageItem
                            }
                        }
                    }

                }
            }
            // Fewer than 9 items use a vertical 4-column grid, so 8 items fill two rows. With 9 or
            // more, the grid scrolls horizontally with 2 rows.
            fragment.context?.let {
                if (items.size < 9) {
                    fragment.styleRecyclerView.layoutManager = GridLayoutManager(it, 4, RecyclerView.VERTICAL, false)
                } else {
                    fragment.styleRecyclerView.layoutManager = GridLayoutManager(it, 2, RecyclerView.HORIZONTAL, false)
                }
                fragment.styleAdapter.items.clear()
                fragment.styleAdapter.items.addAll(items)
            }
        }

        /**
         * The switch info is passed through arguments and read back in initData2 under the same
         * key, "intentKeyInfo".
         */
        fun newInstance(info: AiCreateSwitchLoader.AiCreateSwitch?): TextCreateFragment {
            return TextCreateFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("intentKeyInfo", info)
                }
            }
        }
    }

    /**
     * The alpha animation runs over nine keyframes in 3000 ms, which is eight 375 ms steps. It
     * fades in and out three times, with a hidden pause between blinks.
     */
    private fun playTipAnimation() {
        ObjectAnimator.ofFloat(
            findView(R.id.rotateView),
            View.ALPHA,
            0f,
            1f,
            0f,
            0f,
            1f,
            0f,
            0f,
            1f,
            0f
        ).apply {
            duration = 3000
        }.start()
    }

    /**
     * The chosen style. It is read by hasContentToCreate to enable creation and by showKeyboard
     * for the provider and parameters.
     */
    private var selectedStyle: ImageItem? = null
    private var selectedScale: RatioItem? = null
    /**
     * A value of -1 means no subscription has been chosen yet, so bindStyles keeps the first
     * result element.
     */
    private var selectedStyleId: Int = -1

    /**
     * Remembers the id for the next bindStyles pass and replaces the selection with a placeholder
     * item built from styleType. The view model is then reloaded so the grid is rebuilt for that
     * subscription.
     */
    override fun onSelectionChanged(id: Int, styleType: Int) {
        selectedStyleId = id
        selectedStyle = ImageItem("$styleType", "", "", false, AiPaintRequestProvider("", false))
        viewModel?.refresh()
    }

    /**
     * Does nothing when no style is selected or when the same item is tapped again.
     */
    private fun onStyleItemSelected(item: ImageItem) {
        selectedStyle?.let {
            if (it === item) {
                return
            }
            it.isSelected = false
            item.isSelected = true
            val list = styleAdapter.items
            // The old index is taken before the selection is reassigned, so both the previously
            // and the newly selected cells are redrawn.
            val oldIndex = list.indexOf(selectedStyle)
            val newIndex = styleAdapter.items.indexOf(item)
            // The flags have already flipped, but selectedStyle moves to the item only when its
            // name is non-empty.
            if (item.name.isNotEmpty()) {
                selectedStyle = item
            }
            styleAdapter.notifyItemChanged(oldIndex)
            styleAdapter.notifyItemChanged(newIndex)
            EventLogger.logShowEvent("SelectStyle", "TextCreate", null, promptText, null, null, item.styleKey, null, null)
        }
    }

    /**
     * Clears the old ratio's flag and sets the new one. Both cells are redrawn only when a
     * previous scale existed, and initData2 always sets one first.
     */
    private fun onScaleItemSelected(item: RatioItem) {
        val current = selectedScale
        if (current === item) {
            return
        }
        current?.isSelected = false
        item.isSelected = true
        selectedScale?.let {
            val list = scaleAdapter.items
            val oldIndex = list.indexOf(it)
            val newIndex = scaleAdapter.items.indexOf(item)
            selectedScale = item
            scaleAdapter.notifyItemChanged(oldIndex)
            scaleAdapter.notifyItemChanged(newIndex)
        }
    }

    /**
     * Inserts at the cursor position, or replaces nothing if there is a selection, and the watcher
     * then updates the count.
     */
    override fun insertText(text: String?) {
        val editable = editText.editableText
        editable.insert(editText.selectionStart, text)
    }

    /**
     * Reads the switch info from arguments, binds the activity-scoped view model to the style
     * grid, and seeds the three ratio options.
     */
    private fun initData2() {
        intentInfo =
            arguments?.getSerializable("intentKeyInfo") as? AiCreateSwitchLoader.AiCreateSwitch?
        val styleItems: MutableList<Any?> = ArrayList()
        activity?.let { activeControl ->
            viewModel = ViewModelProvider(activeControl).get(PagedListViewModel::class.java).apply {
                pagingState = intentInfo
                // The model outlives the fragment because it is scoped to the activity, so old
                // observers are removed first to avoid binding the same result twice.
                items?.removeObservers(this@TextCreateFragment)
                items?.observe(this@TextCreateFragment) { result ->
                    bindStyles(styleItems, this@TextCreateFragment, result)
                }
                // The first load is requested immediately after observing; its result arrives
                // through bindStyles.
                refresh()
            }
        }
        val scaleItems = mutableListOf<Any>(
            RatioItem(ImageScale.VERTICAL, getString(R.string.portrait), true),
            RatioItem(ImageScale.SQUARE, getString(R.string.square), false),
            RatioItem(ImageScale.LANDSCAPE, getString(R.string.landscape), false)
        )
        scaleAdapter.items.clear()
        scaleAdapter.items.addAll(scaleItems)
        // Portrait, the first entry and the only one created with true, is the initial selection.
        selectedScale = scaleItems[0].let { it as RatioItem }
    }

    /**
     * The flag is written right after scheduling, so the tip plays at most once per stored cache.
     * The 200 ms delay lets the layout appear first.
     */
    private fun showFirstTipOnce() {
        if (!CacheEntry.getInstance().getBoolean("toastKeyVoiceGuild", false)) {
            Handler(Looper.getMainLooper()).postDelayed({
                playTipAnimation()
            }, 200)
            CacheEntry.getInstance().putBoolean("toastKeyVoiceGuild", true)
        }
    }

    /**
     * Restores the shared cached prompt. The text watcher then recomputes the counter, the error
     * state and the create button.
     */
    override fun onResume() {
        super.onResume()
        editText.setText(cachedText)
    }

    /**
     * Requires at least one character and a non-null selectedStyle. Because onSelectionChanged
     * always sets a placeholder, a style counts as chosen after that call.
     */
    private fun hasContentToCreate(): Boolean {
        activity
        return editText.text.length > 0 && selectedStyle != null
    }

    /**
     * Runs the access checks in order: the remote-config VIP rule, then the login and share-dialog
     * rule, and only then starts creation through showKeyboard.
     */
    private fun checkAndCreate() {
        activity?.let {
            // With the remote switch on, any non-VIP user is sent to the login screen and creation
            // stops there.
            if (RemoteConfig.isEnabled() && !VipManager.isVip()) {
                LoginActivity.startActivity(it, "StartCreate", "TextCreate")
                return
            }
            // For users who are not logged in, a missing share config defers the whole check. The
            // callback re-runs checkAndCreate once config arrives, unless the activity is
            // finishing or destroyed, and shows a toast if config is still absent.
            if (!VipManager.isLoggedIn()) {
                if (ShareAdGate.getConfig() == null) {
                    ShareAdGate.setCallback {
                        if (!it.isDestroyed && !it.isFinishing) {
                            if (ShareAdGate.getConfig() == null) {
                                ToastUtils2.showToast(it, R.string.network_config_error)
                                return@setCallback
                            }
                            checkAndCreate()
                        }
                    }
                    return
                }
                // When the dialog is shown, its callbacks take over. Cancel, complete and destroy
                // continue to showKeyboard, and share opens the detail screen with request code
                // 1001.
                ShareAdGate.getConfig()?.let { config ->
                    if (ShareAdGate.showDialog(
                            it,
                            "CreateStart",
                            config,
                            onCancel = { showKeyboard() },
                            onShare = {
                                ActivityLauncher.openDetailForResult(
                                    it, "StartCreate", "TextCreate", 1001, false, true, false
                                )
                            },
                            onComplete = { showKeyboard() },
                            onDestroy = { showKeyboard() }
                        )
                    ) {
                        return
                    }
                }
            }
            // Reached when no gate intercepted the flow, which starts creation directly.
            showKeyboard()
        }
    }

    /**
     * The event is logged whether or not checkAndCreate went on to create.
     */
    override fun onConfirm() {
        checkAndCreate()
        EventLogger.logShowEvent("CreateStart", "TextCreate", null, promptText, null, null, selectedStyle?.styleKey, null, null)
    }

    /**
     * With no text or no style, forces the soft keyboard and shows a prompt toast. Otherwise it
     * builds the request and launches CreatingActivity.
     */
    private fun showKeyboard() {
        activity?.let { activity ->
            if (!hasContentToCreate()) {
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
                ToastUtils2.showToast(activity, R.string.prompt_tip_toast)
                return
            }
            // Captures the screen into a static bitmap for CreatingActivity before starting it.
            // onDestroy clears that field.
            MainScope().launch {
                val window = activity.window
                CreatingActivity.blurredBitmap = ViewCapture.capture(window?.decorView)
                var text = editText.text.toString()
                // Prompts are cut to 500 characters, so a 620-character prompt sends only its
                // first 500.
                if (text.length > 500) {
                    text = text.substring(0, 500)
                }
                val style = selectedStyle
                val provider = style?.provider
                val params = provider?.aiParams
                val labelInfo = LabelInfo().apply {
                    promptText = this@TextCreateFragment.promptText
                    source = "TextCreate"
                    styleKey = style?.styleKey
                }
                // The selected ratio's scale value, as a string, fills the ratio slot of the
                // parameters.
                val ratio = selectedScale?.scale?.value?.toString()
                // Copies the provider's parameters, but puts the chosen ratio in the second slot
                // and null in the ninth. A missing provider gives nulls everywhere except the
                // ratio.
                val defaultParams = AiParams(
                    params?.extraParam,
                    ratio,
                    params?.style,
                    params?.guidingForce,
                    params?.engine,
                    params?.facialEnhancement,
                    params?.colorMania,
                    params?.pictureCorrelation,
                    null,
                    params?.referenceDrawing
                )

                CreatingActivity.startActivity(
                    activity,
                    0,
                    defaultParams,
                    requestProvider = style?.provider,
                    extraKeyWord = text,
                    formSource = labelInfo
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the captured screen bitmap held in CreatingActivity's static field.
        CreatingActivity.blurredBitmap = null
    }

    /**
     * Treats the keyboard as shown when the visible frame ends above two thirds of the window
     * height. For example, with height 2400 the threshold is 1600, so a visible bottom of 1500
     * gives true and 2400 gives false.
     */
    private fun isKeyboardShown(activity: FragmentActivity): Boolean {
        val totalHeight = activity.window.decorView.height
        val rect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        val result = totalHeight * 2 / 3 > rect.bottom
        return result
    }
}
