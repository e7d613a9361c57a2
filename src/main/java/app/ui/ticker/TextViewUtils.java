/*
 * Helpers that set up TextViews with styled spans and attach click listeners gated by
 * ClickThrottle. setClickableTexts builds one spannable from a string resource and covers each
 * listed sub-string with its ClickableSpan and optional color; setColoredText colors one range of
 * a plain string. setOnClick, also reached through the static aliases, wraps a Kotlin function in
 * an OnClickListener that goes through dispatchClick.
 */
package app.ui.ticker;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import app.common.util.ClickThrottle;

public final class TextViewUtils {
    public static final TextViewUtils INSTANCE = new TextViewUtils();
    /** The name some callers use for INSTANCE. */
    public static final TextViewUtils instance = INSTANCE;

    /** The names callers use for setOnClick (a throttled click listener); static, so Kotlin callers reach them too. */
    public static <T extends View> T setClickListener(T view, Function1<? super T, Unit> listener) {
        return INSTANCE.setOnClick(view, listener);
    }

    public static <T extends View> T addClickListener(T view, Function1<? super T, Unit> listener) {
        return INSTANCE.setOnClick(view, listener);
    }

    public static <T extends View> T setClickAction(T view, Function1<? super T, Unit> listener) {
        return INSTANCE.setOnClick(view, listener);
    }

    public static <T extends View> T bindClick(T view, Function1<? super T, Unit> listener) {
        return INSTANCE.setOnClick(view, listener);
    }

    /**
     * The listener gets the view it was registered on, not the clicked argument, and is skipped
     * whenever ClickThrottle.canClick returns false.
     */
    public static final void dispatchClick(Function1 listener, View view, View clicked) {
        if (ClickThrottle.canClick()) {
            listener.invoke(view);
        }

    }

    public final <T extends TextView> void setClickableTexts(T view, @StringRes int total, List<Integer> clickable, List<ClickableSpan> selectors, Integer selectorColorId) {
        String totalText = view.getContext().getString(total);
        SpannableStringBuilder spannable = new SpannableStringBuilder((CharSequence)totalText);
        // clickable and selectors are paired by index, so the i-th string resource receives the
        // i-th ClickableSpan.
        if (selectors.size() != clickable.size()) {
            throw new IllegalArgumentException("点击文本与点击响应事件数量要求一致");
        } else {
            int i = 0;

            for(Iterator<Integer> iterator = clickable.iterator(); iterator.hasNext(); ++i) {
                Object item = iterator.next();

                int it = ((Number)item).intValue();
                String childText = view.getContext().getString(it);
                // Finds only the first case-sensitive occurrence; a child text that is absent
                // gives -1, which setSpan rejects. Example: total "Read the Terms" and child
                // "Terms" give begin 9 and end 14.
                int beginIndex = StringsKt.indexOf((CharSequence)totalText, childText, 0, false);
                int endIndex = beginIndex + childText.length();
                // Exclusive at both ends, so text typed at either edge stays outside the span.
                spannable.setSpan(selectors.get(i), beginIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // selectorColorId is a color resource resolved for each span; null adds no color
                // span.
                if (selectorColorId != null) {
                    spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), selectorColorId)), beginIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            view.setText((CharSequence)spannable);
            // LinkMovementMethod is what routes taps to the ClickableSpans; the transparent
            // highlight hides the background otherwise drawn on press.
            view.setMovementMethod(LinkMovementMethod.getInstance());
            view.setHighlightColor(ContextCompat.getColor(view.getContext(), android.R.color.transparent));
        }
    }

    public final <T extends TextView> void setColoredText(T view, String total, int begin, int end, int colorId) {
        SpannableStringBuilder spannable = new SpannableStringBuilder((CharSequence)total);
        // begin and end must lie within total or setSpan throws.
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), colorId)), begin, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        view.setText((CharSequence)spannable);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Returns the same view so calls can be chained.
     */
    public final <T extends View> T setOnClick(final T view, final Function1<? super T, Unit> listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                dispatchClick(listener, view, clicked);
            }
        });
        return view;
    }
}
