package base.ui.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.feed.viewmodel.StateViewModel;
import lorvivan.R;

/**
 * A create page (the pages of app.discover.DiscoverFragment): the page's own content above a create
 * button. The page sets its content in onSetup / onCreateViewLazy, once the view exists; the button
 * calls onConfirm, whose default is onNextClick. The host reaches the page through setPageName,
 * setScrollOffset, setInputText, onPageShown and refreshContent.
 */
public abstract class BaseListFragment extends Fragment {
    public FrameLayout contentView;
    public Button createButton;
    public String pageName;
    private String titleText;
    private boolean backVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        contentView = new FrameLayout(inflater.getContext());
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        createButton = new Button(inflater.getContext());
        createButton.setId(R.id.create_button);
        createButton.setText(R.string.create_button);
        createButton.setOnClickListener(v -> onConfirm());
        root.addView(createButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /** The page's content is built once its view exists (requireView works there). */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onSetup(savedInstanceState);
    }

    /** Builds the page's content; the default is onCreateViewLazy. */
    public void onSetup(@Nullable Bundle savedInstanceState) {
        onCreateViewLazy(savedInstanceState);
    }

    public void onCreateViewLazy(@Nullable Bundle savedInstanceState) {
    }

    public final void setContentView(@LayoutRes int layoutId) {
        contentView.removeAllViews();
        LayoutInflater.from(contentView.getContext()).inflate(layoutId, contentView, true);
    }

    public final View findView(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    public final boolean isAttached() {
        return isAdded();
    }

    public final void setCreateEnabled(boolean enabled) {
        if (createButton != null) {
            createButton.setEnabled(enabled);
        }
    }

    /** The page's title: shown by the host's title view (its StateViewModel title). */
    public final void setTitleText(String title) {
        titleText = title;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            new ViewModelProvider(activity).get(StateViewModel.class).getTitle().postValue(title);
        }
    }

    public final String getTitleText() {
        return titleText;
    }

    public final void setToolbarTitle(String title) {
        setTitleText(title);
    }

    public final void setBackVisible(boolean visible) {
        backVisible = visible;
    }

    public final boolean getBackVisible() {
        return backVisible;
    }

    /** The create button. */
    public void onConfirm() {
        onNextClick();
    }

    public void onNextClick() {
    }

    public void onRefresh() {
    }

    /** A style picked from outside (a link's topic and style ids). */
    public void onSelectionChanged(int id, int styleType) {
    }

    /** Text from voice input, at the cursor. */
    public void insertText(@Nullable String text) {
    }

    public void setPageName(String name) {
        pageName = name;
    }

    public final void setScrollOffset(int first, int second) {
        onSelectionChanged(first, second);
    }

    public final void setInputText(String text) {
        insertText(text);
    }

    public final void onPageShown() {
        onRefresh();
    }

    public final void refreshContent() {
        onRefresh();
    }
}
