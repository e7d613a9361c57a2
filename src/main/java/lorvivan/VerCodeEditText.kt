/*
 * An EditText that draws its own row of equal rounded boxes, one per code character, with a
 * stroked outline on the box at index currentLength. It watches its own text: each change updates
 * currentLength, redraws and is forwarded to the listener, and once the length reaches figures it
 * trims any extra characters and reports completion. onMeasure computes itemWidth, which onDraw
 * relies on. Attributes are read in init before the paints are built, because initPaints uses the
 * loaded color and stroke width.
 */
package lorvivan

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.MotionEvent
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.app.app.R

class VerCodeEditText(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatEditText(context, attrs, defStyle), TextWatcher {
    /**
     * Outline drawn around the box at index currentLength. Its color and stroke width come from
     * selectedBackgroundColor and selectedBackgroundWidth.
     */
    lateinit var cursorPaint: Paint

    //已输入的长度
    var currentLength = 0

    lateinit var backgroundPaint: Paint
    /**
     * Width of one box, set only in onMeasure.
     */
    var itemWidth = 0

    //选中边框宽度
    var selectedBackgroundWidth = 0

    //选中的边框颜色
    private var selectedBackgroundColor = 0

    //验证码的长度
    private var figures = 4

    //边框间隔
    private var verCodeMargin = 0

    //圆角半径
    var radius = 0f

    /**
     * When null, no callbacks are made.
     */
    private var onVerificationCodeChangedListener: OnVerCodeChangedListener? = null

    /**
     * The primary constructor's default arguments are not visible to Java callers, so this
     * supplies the (Context, AttributeSet) form used when the view is inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Attributes must load before initPaints, which copies the selected color and stroke width
     * into cursorPaint. The transparent background removes the default EditText background, so
     * only the drawn boxes show.
     */
    init {
        loadAttributes(attrs)
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        initPaints()
        isFocusableInTouchMode = true
        super.addTextChangedListener(this@VerCodeEditText)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Reads the view's current text rather than s.
        currentLength = text!!.length
        postInvalidate()
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        currentLength = text!!.length
        postInvalidate()
        // The listener receives the view's whole text, not only the changed part.
        this.onVerificationCodeChangedListener?.onCodeChanged(text, start, before, count)
    }

    override fun afterTextChanged(s: Editable) {
        currentLength = text!!.length
        postInvalidate()
        // Completion fires only at exactly figures characters. Shorter input reports nothing here.
        if (text!!.length == figures) {
            onVerificationCodeChangedListener?.onInputCompleted(text)
        } else if (text!!.length > figures) {
            // The watcher is detached while trimming so the delete does not re-enter
            // afterTextChanged. Extra characters past figures are cut, e.g. pasting 6 characters
            // into 4 boxes keeps the first 4, which complete the input.
            removeTextChangedListener(this@VerCodeEditText)
            text!!.delete(figures, text!!.length)
            addTextChangedListener(this@VerCodeEditText)
            onVerificationCodeChangedListener?.onInputCompleted(text)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specModeW = MeasureSpec.getMode(widthMeasureSpec)
        var specSizeW = MeasureSpec.getSize(widthMeasureSpec)
        // Without an exact width the view takes the screen width, but no more than AT_MOST allows.
        if (specModeW != MeasureSpec.EXACTLY) {
            specSizeW = if (specModeW == MeasureSpec.AT_MOST) minOf(specSizeW, getScreenWidth(context)) else getScreenWidth(context)
        }
        // Example: width 1000, 4 boxes and margin 20 give (1000 - 3*20)/4 = 235 per box.
        val itemWidth = (specSizeW - (figures - 1) * verCodeMargin) / figures
        this.itemWidth = itemWidth
        val specModeH = MeasureSpec.getMode(heightMeasureSpec)
        val specSizeH = MeasureSpec.getSize(heightMeasureSpec)
        // Without an exact height, the height equals itemWidth, so the boxes come out square.
        val height = if (specModeH != MeasureSpec.EXACTLY) itemWidth else specSizeH
        setMeasuredDimension(specSizeW, height)
    }

    /**
     * The superclass is not called, so the default text and cursor are not drawn; only these boxes
     * and the centered characters appear.
     */
    override fun onDraw(canvas: Canvas) {
        currentLength = text!!.length
        val innerWidth = itemWidth - paddingLeft - paddingRight
        val innerHeight = measuredHeight - paddingTop - paddingBottom
        for (i in 0 until figures) {
            canvas.save()
            // With itemWidth 235, no padding and margin 20, the boxes start at 0, 255, 510 and
            // 765.
            val left = innerWidth * i + verCodeMargin * i
            val right = left + innerWidth
            canvas.drawRoundRect(
                left.toFloat(), 0f, right.toFloat(), innerHeight.toFloat(), radius, radius, backgroundPaint
            )

            // A stroke is centered on its path, so the outline is inset by half its width to stay
            // inside the box.
            val space = selectedBackgroundWidth / 2

            //绘制边框
            if (i == currentLength) {
                canvas.drawRoundRect(
                    (left + space).toFloat(), space.toFloat(), (right - space).toFloat(), (innerHeight - space).toFloat(), radius, radius, cursorPaint
                )
            }
            canvas.restore()
        }
        //绘制文字
        val value = text.toString()
        val valueLen = value.length
        for (i in 0 until valueLen) {
            canvas.save()
            val cx = (innerWidth * i + verCodeMargin * i + innerWidth / 2).toFloat()
            val textPaint = paint
            textPaint.textAlign = Paint.Align.CENTER
            textPaint.color = currentTextColor
            textPaint.getFontMetrics().let {
                //y轴居中，并且文字居中
                val y = innerHeight - it.bottom + it.top
                // top is negative, so subtracting it moves the baseline down. Example: innerHeight
                // 235, top -40 and bottom 10 give y = 185 and a baseline of 132.5.
                val baseline = (y / 2) - it.top
                canvas.drawText(value[i].toString(), cx, baseline, paint)
            }
            canvas.restore()
        }
    }

    /**
     * On touch-down the view takes focus, puts the cursor at the end so typing appends, and shows
     * the keyboard. Returning false there means the rest of the gesture is not delivered, so the
     * normal cursor and selection handling is skipped.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            requestFocus()
            setSelection(text!!.length)
            showKeyboard(context)
            return false
        }
        return super.onTouchEvent(event)
    }

    /**
     * Only redraws. itemWidth changes only on the next measure pass.
     */
    fun setFigures(figures: Int) {
        this.figures = figures
        postInvalidate()
    }

    fun setVerCodeMargin(verCodeMargin: Int) {
        this.verCodeMargin = verCodeMargin
        postInvalidate()
    }

    /**
     * Takes a color resource id and updates cursorPaint directly, since the paint already exists
     * after init.
     */
    fun setSelectedBackgroundColor(@ColorRes id: Int) {
        selectedBackgroundColor = resolveColor(id)
        cursorPaint.color = selectedBackgroundColor
        postInvalidate()
    }

    fun resolveColor(@ColorRes id: Int): Int {
        return ContextCompat.getColor(context, id)
    }

    fun showKeyboard(context: Context) {
        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(this, InputMethodManager.SHOW_FORCED)
    }

    fun hideKeyboard() {
        val inputManager: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * setText goes through the watcher, so currentLength drops to 0 and onCodeChanged fires.
     */
    fun clearCode() {
        setText("")
    }

    fun setOnVerificationCodeChangedListener(onVerCodeChangedListener: OnVerCodeChangedListener?) {
        this.onVerificationCodeChangedListener = onVerCodeChangedListener
    }

    /**
     * Defaults are 4 boxes, no margin, a 6dp radius and a 1dp outline.
     */
    fun loadAttributes(attrs: AttributeSet?) {
        with(context.obtainStyledAttributes(attrs, R.styleable.VerCodeEditText)) {
            figures = this.getInteger(R.styleable.VerCodeEditText_figures, 4)
            verCodeMargin = this.getDimension(R.styleable.VerCodeEditText_verCodeMargin, 0f).toInt()
            radius = this.getDimension(R.styleable.VerCodeEditText_radius, dpToPx(6).toFloat())
            selectedBackgroundWidth = this.getDimension(R.styleable.VerCodeEditText_selectedBackgroundWidth, dpToPx(1).toFloat()).toInt()
            selectedBackgroundColor = this.getColor(R.styleable.VerCodeEditText_selectedBackgroundColor, resolveColor(R.color.color_ff9f9f9))
            recycle()
        }
        // Forces left-to-right, so box index 0 is at the left edge, where onDraw places it.
        layoutDirection = 0
    }

    fun initPaints() {
        cursorPaint = Paint()
        cursorPaint.color = selectedBackgroundColor
        cursorPaint.style = Paint.Style.STROKE
        cursorPaint.strokeWidth = selectedBackgroundWidth.toFloat()
        backgroundPaint = Paint()
        backgroundPaint.color = Color.parseColor("#F9F9F9") //背景颜色
    }

    /**
     * Returns the full width of the default display in pixels.
     */
    fun getScreenWidth(context: Context): Int {
        val metrics = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)
        return metrics.widthPixels
    }

    /**
     * The result is truncated to a whole pixel.
     */
    fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()
    }

    interface OnVerCodeChangedListener {
        //输入完成时调用
        fun onInputCompleted(code: CharSequence?)

        /**
         * Fires on every text change and receives the whole current text.
         */
        fun onCodeChanged(code: CharSequence?, start: Int, before: Int, count: Int)
    }
}
