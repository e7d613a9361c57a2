/*
 * Gives typed access to a tabbed pager layout: a ViewPager2, a TabLayout and a speech input view
 * inside a FrameLayout root. Unlike the other bindings in this package, it resolves its layout and
 * ids through R rather than IdRes2 and LayoutRes. inflate builds the layout and passes the root to
 * bind. bind checks view_pager, tab_layout and speech_input_view in that order and throws a
 * NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import lorvivan.SpeechInputView;

public final class TabPagerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Only held here; nothing in this class connects it to tabLayout.
     */
    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Also reachable through getSpeechInput, which returns this same field.
     */
    @NonNull
    public final SpeechInputView speechInputView;

    public TabPagerBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 viewPager,
                           @NonNull TabLayout tabLayout, @NonNull SpeechInputView speechInputView) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.speechInputView = speechInputView;
    }

    /** The name the commercial home uses for speechInputView. */
    @NonNull
    public SpeechInputView getSpeechInput() {
        // Returns the field itself, so both access paths reach one view object.
        return speechInputView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached root with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so that bind gets the FrameLayout root and not the parent.
        View root = inflater.inflate(R.layout.default_tab_pager, parent, false);
        // With attachToParent true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabPagerBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id that was not found.
        int id;
        missingId:
        {
            id = R.id.view_pager;
            ViewPager2 viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.speech_input_view;
            SpeechInputView speechInputView = rootView.findViewById(id);
            if (speechInputView == null) {
                break missingId;
            }

            // The FrameLayout cast follows all three lookups, so a wrong root type appears only
            // once every id resolves.
            return new TabPagerBinding((FrameLayout) rootView, viewPager, tabLayout, speechInputView);
        }
        // If tab_layout is absent but view_pager is present, the message ends with the full
        // tab_layout name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
