/*
 * Shows a paged list for the item passed in the launching intent and returns the caller's
 * selection when an entry is tapped. onCreate reads that item, builds the views, then wires a
 * PagedListViewModel whose observed list is copied into a multi-type adapter with a footer
 * appended. Adapter delegates call back into the activity through three function-reference
 * classes: tapping an entry returns a result, the error entry triggers a refresh that first shows
 * two placeholder rows, and those rows trigger loadMore. The view model's selected-items list is
 * seeded from the intent and sent back with the tapped entry's index in it.
 */
package lorvivan;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import app.ui.toolbar.BaseToolbarActivity;
import app.ai.config.AiCreateSwitchLoader;
import app.ai.bean.SubscriptionItem;
import app.ui.items.MediaDelegate;
import app.ui.items.ImageTextDelegate;
import app.ui.items.AttachDelegate;
import app.ui.items.EmptyItemDelegate;
import app.ai.model.ErrorFullEntity;
import app.feed.model.AdPlatform;
import app.ai.model.Placeholder;
import app.ui.ticker.TextViewUtils;
import app.view.adapter.ItemListAdapter;
import app.view.adapter.MultiTypeAdapter;
import app.feed.viewmodel.PagedListViewModel;

public final class ClassifyListActivity extends BaseToolbarActivity {
    private PagedListViewModel viewModel;
    private AiCreateSwitchLoader.AiCreateSwitch switchItem;
    private ItemListAdapter adapter;

    /**
     * A single footer instance, appended after every bind; as a Placeholder it is drawn through
     * EmptyItemDelegate.
     */
    private final Placeholder loadingFooter = new Placeholder();
    /**
     * Assigned in initErrorView; bindItems toggles it, so it must be set before the first observed
     * emission.
     */
    private View errorLayout;
    private TextView errorMessageView;
    private final java.util.Map _$_findViewCache = new java.util.LinkedHashMap();

    /**
     * Registers one delegate per item class in the constructor, so the adapter is ready before
     * initViews attaches it; each callback reference holds this activity as its receiver.
     */
    public ClassifyListActivity() {
        // 注册各类条目的视图代理
        MultiTypeAdapter itemAdapter = new MultiTypeAdapter();
        itemAdapter.register(SubscriptionItem.class, new MediaDelegate(new ItemClickReference(this)));
        itemAdapter.register(Placeholder.class, new EmptyItemDelegate());
        itemAdapter.register(ErrorFullEntity.class, new ImageTextDelegate(new RefreshReference(this)));
        itemAdapter.register(AdPlatform.class, new AttachDelegate(new LoadMoreReference(this)));
        this.adapter = itemAdapter;
    }

    @Override
    public int getLayoutResId() {
        return 2131558435;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        java.io.Serializable data = this.getIntent().getSerializableExtra("extra_data");
        // Without an extra of the expected type the activity closes at once and neither views nor
        // view model are set up.
        if (data instanceof AiCreateSwitchLoader.AiCreateSwitch) {
            switchItem = ((AiCreateSwitchLoader.AiCreateSwitch)data);
            // Views come first because the observer registered in setupViewModel writes to
            // errorLayout and errorMessageView, which initErrorView assigns.
            initViews();
            setupViewModel();
        } else {
            finish();
        }

    }

    private void setupViewModel() {
        // 获取ViewModel
        viewModel = new ViewModelProvider(this).get(PagedListViewModel.class);
        
        // 设置初始参数
        viewModel.setSwitchItem(switchItem);
        
        // 从Intent获取已选中的项
        java.io.Serializable arg1 = this.getIntent().getSerializableExtra("extra_arg1");
        // The incoming selection arrives under extra_arg1, while onItemClick returns it under
        // extra_data and puts an index under extra_arg1; any other type leaves the view model's
        // selection untouched.
        if (arg1 instanceof java.util.ArrayList) {
            viewModel.getSelectedItems().addAll((java.util.Collection)arg1);
        }
        
        // 观察数据变化
        viewModel.getItems().observe(this, items -> bindItems(this, items));
        
        // 初始加载
        viewModel.loadMore();
    }
    
    /**
     * Reads the last element, so the observed list must hold at least one item. A trailing
     * ErrorFullEntity fills the message view and shows the error layout, yet still goes into the
     * adapter: [a, b, error] shows the error and renders a, b, error, footer.
     */
    private static final void bindItems(ClassifyListActivity activity, List items) {
        Object lastItem = items.get(items.size() - 1);
        // 如果最后一项是ErrorFullEntity，显示错误页面
        if (lastItem instanceof ErrorFullEntity) {
            ((TextView)activity.errorMessageView).setText(((ErrorFullEntity)lastItem).getMessage());
            activity.errorLayout.setVisibility(View.VISIBLE);
        } else {
            activity.errorLayout.setVisibility(View.GONE);
        }
        // Replaces the adapter contents wholesale and redraws every row, appending the shared
        // footer so it always sits last.
        activity.adapter.getItems().clear();
        activity.adapter.getItems().addAll((Collection)items);
        activity.adapter.getItems().add(activity.loadingFooter);
        activity.adapter.notifyDataSetChanged();
    }
    
    public final void loadMore() {
        this.viewModel.loadMore();
    }
    
    public final void refresh() {
        this.showLoading();
        this.viewModel.refresh();
    }
    
    /**
     * Clears the rows and installs a new list of two AdPlatform rows, bound through
     * AttachDelegate, which was built with the loadMore callback.
     */
    private final void showLoading() {
        this.adapter.getItems().clear();
        // 显示两个加载中的占位项
        List<Object> loadingItems = new ArrayList<>();
        loadingItems.add(new AdPlatform());
        loadingItems.add(new AdPlatform());
        this.adapter.setItems(loadingItems);
        this.adapter.notifyDataSetChanged();
    }
    
    /**
     * Returns a copy of the whole selection plus the tapped item's index within it; indexOf gives
     * -1 when the item is not in the selection. Result code -1 is Activity.RESULT_OK.
     */
    public final void onItemClick(SubscriptionItem classifyInfo) {
        android.content.Intent resultIntent = new android.content.Intent();
        java.util.ArrayList selectedList = new java.util.ArrayList();
        selectedList.addAll((java.util.Collection)this.viewModel.getSelectedItems());
        resultIntent.putExtra("extra_data", (java.io.Serializable)selectedList);
        resultIntent.putExtra("extra_arg1", this.viewModel.getSelectedItems().indexOf(classifyInfo));
        this.setResult(-1, resultIntent);
        this.finish();
    }
    
    private void initViews() {
        TextView titleView = (TextView)this.findViewById(2131363625);
        if (titleView != null) {
            // A null switchItem clears the title text.
            titleView.setText(switchItem == null ? (CharSequence)null : switchItem.getTitle());
        }
        
        RecyclerView recyclerView = (RecyclerView)this.findViewById(2131363333);
        recyclerView.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager((Context)this)));
        recyclerView.setAdapter((RecyclerView.Adapter)this.adapter);
        
        initErrorView();
    }

    private void initErrorView() {
        // 初始化错误视图
        errorLayout = this.findViewById(2131362179);
        // Tapping the error layout hides it and asks the view model for another page rather than a
        // full refresh.
        TextViewUtils.INSTANCE.bindClick((View)errorLayout, (Function1)(new Function1() {
            public Object invoke(Object clicked) {
                this.onClick((View)clicked);
                return Unit.INSTANCE;
            }
            
            public final void onClick(View it) {
                errorLayout.setVisibility(View.GONE);
                viewModel.loadMore();
            }
        }));
        TextView errorTitleView = (TextView)this.findViewById(2131363343);
        String source = errorTitleView.getText().toString();
        SpannableStringBuilder spannable = new SpannableStringBuilder((CharSequence)source);
        // Colours the characters at indices 2 and 3, so the layout text needs at least four
        // characters.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(errorTitleView.getContext(), 2131099901));
        spannable.setSpan(colorSpan, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        errorTitleView.setText((CharSequence)spannable);
        // Filled by bindItems from the message of a trailing ErrorFullEntity.
        errorMessageView = (TextView)this.findViewById(2131362180);
    }

    /**
     * Function0 handed to ImageTextDelegate; invoke forwards to the receiver's refresh, which
     * shows placeholder rows before reloading.
     */
    public static final class RefreshReference extends FunctionReferenceImpl implements Function0 {
        @Override
        public final Object invoke() {
            this.refresh();
            return Unit.INSTANCE;
        }

        public final void refresh() {
            ((ClassifyListActivity)this.receiver).refresh();
        }

        public RefreshReference(Object target) {
            // Arity 0, the receiver, and the owner class, name and JVM signature of the referenced
            // method, as Kotlin function references record them.
            super(0, target, ClassifyListActivity.class, "refresh", "refresh()V", 0);
        }
    }

    /**
     * Function0 handed to AttachDelegate; invoke forwards to the receiver's loadMore, which only
     * asks the view model for another page.
     */
    public static final class LoadMoreReference extends FunctionReferenceImpl implements Function0 {
        @Override
        public final Object invoke() {
            this.loadMore();
            return Unit.INSTANCE;
        }

        public final void loadMore() {
            ((ClassifyListActivity)this.receiver).loadMore();
        }

        public LoadMoreReference(Object target) {
            super(0, target, ClassifyListActivity.class, "loadMore", "loadMore()V", 0);
        }
    }

    /**
     * Function1 handed to MediaDelegate; the generic invoke casts its argument to SubscriptionItem
     * before forwarding to onItemClick, so any other type would throw ClassCastException.
     */
    public static final class ItemClickReference extends FunctionReferenceImpl implements Function1 {
        @Override
        public Object invoke(Object item) {
            this.invoke((SubscriptionItem)item);
            return Unit.INSTANCE;
        }

        public final void invoke(SubscriptionItem classifyInfo) {
            ((ClassifyListActivity)this.receiver).onItemClick(classifyInfo);
        }

        public ItemClickReference(Object target) {
            super(1, target, ClassifyListActivity.class, "onItemClick", "onItemClick(Lapp/ai/bean/SubscriptionItem;)V", 0);
        }
    }
}
