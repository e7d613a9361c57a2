package lorvivan;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.data.VipOrder;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.ui.helper.ViewHelper;
import app.core.res.StringDecoder;
import app.ui.gallery.IdRes2;
import app.ui.list.LoadState;
import app.ui.list.BaseListAdapter;
import app.ui.list.BaseActivity;
import app.ui.list.LoadMoreAdapter;
import app.ui.vip.order.callback.BaseCallback;
import app.ui.vip.order.callback.VipOrderCallback;
import app.ui.vip.order.adapter.OrderAdapter;
import app.iap.ui.prompt.OrderCounter;
import app.ui.util.ActivityLauncher;
import app.ui.util.NewTaskLauncher;
import app.ai.ui.VipManager;
import app.ai.ui.UserInfo;
import app.core.account.session.Album;
import app.common.util.ToastUtils2;
import app.cache.image.CdnUrls;
import app.ui.ticker.TextViewUtils;

public final class VipCenterActivity extends BaseActivity implements VipOrderCallback {
  public Map<Integer, View> viewCache;
  public OrderAdapter orderAdapter;
  public String orderId;
  public String expireTime;
  public BaseCallback orderCounter;
  public ClipboardManager clipboardManager;

  public VipCenterActivity() {
    // result is discarded; the call is kept for its side effects
    StringDecoder.decode("");
    viewCache = new LinkedHashMap<>();
  }

  public final void initViews() {
    ViewHelper.adjustStatusBar(this, this.findCachedView(IdRes2.statusBarGap));
    ConstraintLayout userInfoLayout = (ConstraintLayout) this.findCachedView(IdRes2.layout_user_info);
    if (userInfoLayout != null) {
      final class UserInfoClick extends Lambda implements Function1 {
        @Override
        public Object invoke(Object o) {
          this.invokeSuspend((ConstraintLayout) o);
          return Unit.INSTANCE;
        }

        public final void invokeSuspend(ConstraintLayout it) {
          if (!VipManager.INSTANCE.isVip()) {
            LoginActivity.launcher.startActivityForResult(VipCenterActivity.this,
                StringDecoder.decode(""), null, 5001);
          }
        }

        public UserInfoClick() {
          super(1);
        }
      }
      TextViewUtils.INSTANCE.setClickAction(userInfoLayout, new UserInfoClick());
    }

    TextView refreshView = (TextView) this.findCachedView(IdRes2.tvRefresh);
    if (refreshView != null) {
      final class RefreshClick extends Lambda implements Function1 {
        @Override
        public Object invoke(Object o) {
          this.invokeSuspend((TextView) o);
          return Unit.INSTANCE;
        }

        public final void invokeSuspend(TextView it) {
          LoadingView loadingView = (LoadingView) VipCenterActivity.this.findCachedView(IdRes2.circle_progress_bar);
          if (loadingView != null) {
            loadingView.show();
          }

          BaseCallback callback = VipCenterActivity.access$getOrderCounter$p(VipCenterActivity.this);
          if (callback != null) {
            callback.loadFirstPage();
          }
        }

        public RefreshClick() {
          super(1);
        }
      }
      TextViewUtils.INSTANCE.setClickAction(refreshView, new RefreshClick());
    }

    ImageView backView = (ImageView) this.findCachedView(IdRes2.ivBack);
    if (backView != null) {
      backView.setOnClickListener(it -> onBackClick(this, it));
    }

    TextView renewView = (TextView) this.findCachedView(IdRes2.tv_renew);
    if (renewView != null) {
      final class RenewClick extends Lambda implements Function1 {
        @Override
        public Object invoke(Object o) {
          this.invokeSuspend((TextView) o);
          return Unit.INSTANCE;
        }

        public final void invokeSuspend(TextView it) {
          ActivityLauncher.openDetail$default(VipCenterActivity.this,
              StringDecoder.decode(""), false, false, null, 28, null);
        }

        public RenewClick() {
          super(1);
        }
      }
      TextViewUtils.INSTANCE.setClickAction(renewView, new RenewClick());
    }

    TextView refundView = (TextView) this.findCachedView(IdRes2.apply_for_refund);
    if (refundView != null) {
      refundView.setOnClickListener(it -> onRefundClick(this, it));
    }

    RecyclerView recyclerView = (RecyclerView) this.findCachedView(IdRes2.recyclerView);
    if (recyclerView != null) {
      Object result;
      // the list setup runs guarded; a failure is wrapped and rethrown below
      try {
        Result.Companion companion = Result.Companion;
        final class OrderItemClick extends Lambda implements Function1 {
          @Override
          public Object invoke(Object o) {
            this.invoke(((Number) o).intValue());
            return Unit.INSTANCE;
          }

          public final void invoke(int position) {
            VipCenterActivity activity = VipCenterActivity.this;
            ClipboardManager manager = VipCenterActivity.access$getClipboardManager$p(activity);
            if (manager == null) {
              Object systemService = VipCenterActivity.this.getSystemService(StringDecoder.decode(""));
              if (systemService == null) {
                throw new NullPointerException(StringDecoder.decode(""));
              }
              manager = (ClipboardManager) systemService;
            }
            VipCenterActivity.access$setClipboardManager$p(activity, manager);

            VipCenterActivity owner = VipCenterActivity.this;
            BaseListAdapter adapter = VipCenterActivity.access$getOrderAdapter$p(owner);
            String copiedId = null;
            String selectedId;
            VipOrder order;
            if (adapter != null && (order = (VipOrder) adapter.getData(position)) != null) {
              selectedId = order.getOrderId();
            } else {
              selectedId = null;
            }
            VipCenterActivity.access$setOrderId$p(owner, selectedId);

            String label = StringDecoder.decode("");
            BaseListAdapter currentAdapter = VipCenterActivity.access$getOrderAdapter$p(VipCenterActivity.this);
            if (currentAdapter != null) {
              VipOrder currentOrder = (VipOrder) currentAdapter.getData(position);
              if (currentOrder != null) {
                copiedId = currentOrder.getOrderId();
              }
            }

            ClipData clipData = ClipData.newPlainText(label, copiedId);
            ClipboardManager clipboard = VipCenterActivity.access$getClipboardManager$p(VipCenterActivity.this);
            if (clipboard != null) {
              clipboard.setPrimaryClip(clipData);
            }

            Activity toastActivity = VipCenterActivity.this;
            ToastUtils2.showToastAsync(toastActivity, toastActivity.getString(2131887189));
          }

          public OrderItemClick() {
            super(1);
          }
        }
        OrderAdapter adapter = new OrderAdapter(new OrderItemClick());
        this.orderAdapter = adapter;
        if (adapter != null) {
          final class LoadMoreAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
              this.loadMore();
              return Unit.INSTANCE;
            }

            public final void loadMore() {
              BaseCallback callback = VipCenterActivity.access$getOrderCounter$p(VipCenterActivity.this);
              if (callback != null) {
                callback.onConfirm();
              }
            }

            public LoadMoreAction() {
              super(0);
            }
          }
          adapter.setLoadMoreListener(new LoadMoreAction());
        }

        LoadMoreAdapter loadMoreAdapter = this.orderAdapter;
        if (loadMoreAdapter != null) {
          final class ReloadAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
              this.reload();
              return Unit.INSTANCE;
            }

            public final void reload() {
              LoadingView loadingView = (LoadingView) VipCenterActivity.this.findCachedView(IdRes2.circle_progress_bar);
              if (loadingView != null) {
                loadingView.show();
              }

              BaseCallback callback = VipCenterActivity.access$getOrderCounter$p(VipCenterActivity.this);
              if (callback != null) {
                callback.loadFirstPage();
              }
            }

            public ReloadAction() {
              super(0);
            }
          }
          loadMoreAdapter.setRetryListener(new ReloadAction());
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        recyclerView.setAdapter(this.orderAdapter);
        result = Unit.INSTANCE;
      } catch (Throwable e) {
        Result.Companion companion = Result.Companion;
        result = ResultKt.createFailure(e);
      }

      ResultKt.throwOnFailure(result);
    }

    this.refreshUserInfo();
  }

  public final void refreshUserInfo() {
    UserInfo userInfo = VipManager.INSTANCE.getUserInfo();
    if (VipManager.INSTANCE.isVip()) {
      TextView expireView = (TextView) this.findCachedView(IdRes2.tv_expire_time);
      if (expireView != null) {
        expireView.setVisibility(0);
      }
    } else {
      TextView nameView = (TextView) this.findCachedView(IdRes2.tv_user_name);
      if (nameView != null) {
        nameView.setText(2131886652);
      }
    }

    if (userInfo == null) {
      TextView nameView = (TextView) this.findCachedView(IdRes2.tv_user_name);
      if (nameView != null) {
        nameView.setText(2131886652);
      }

      TextView expireView = (TextView) this.findCachedView(IdRes2.tv_expire_time);
      if (expireView != null) {
        expireView.setVisibility(8);
      }
      return;
    }

    RequestOptions options = RequestOptions.circleCropTransform();
    ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this)
        .load(CdnUrls.addWebpFormat(userInfo.getAvatarUrl()))
        .diskCacheStrategy(DiskCacheStrategy.DATA)).placeholder(2131232341)).dontAnimate()).apply(options)
        .into((ImageView) this.findCachedView(IdRes2.iv_portrait));

    TextView nameView = (TextView) this.findCachedView(IdRes2.tv_user_name);
    if (nameView != null) {
      nameView.setText(userInfo.getUserName());
    }

    TextView expireView = (TextView) this.findCachedView(IdRes2.tv_expire_time);
    if (expireView != null) {
      expireView.setText(this.expireTime);
    }

    TextView expireVisibleView = (TextView) this.findCachedView(IdRes2.tv_expire_time);
    if (expireVisibleView != null) {
      expireVisibleView.setVisibility(0);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    OrderCounter presenter = new OrderCounter();
    attachProcessor(presenter);
    this.orderCounter = presenter;
    // the clipboard by its type: the service name the copy asks for is a hidden string
    this.clipboardManager = this.getSystemService(ClipboardManager.class);
    String stringExtra = this.getIntent().getStringExtra(StringDecoder.decode(""));
    this.expireTime = stringExtra == null ? "" : stringExtra;
    this.initViews();
    LoadingView loadingView = (LoadingView) this.findCachedView(IdRes2.circle_progress_bar);
    if (loadingView != null) {
      loadingView.show();
    }

    BaseCallback callback = this.orderCounter;
    if (callback != null) {
      callback.loadFirstPage();
    }
  }

  @Override
  public void onLoadData(boolean isRefresh, boolean isLoadMore, List<VipOrder> orders) {
    LoadingView loadingView = (LoadingView) this.findCachedView(IdRes2.circle_progress_bar);
    if (loadingView != null) {
      loadingView.hide();
    }

    LoadMoreAdapter loadMoreAdapter = this.orderAdapter;
    if (loadMoreAdapter != null) {
      loadMoreAdapter.setLoadState(isLoadMore ? LoadState.NO_DATA : LoadState.COMPLETE);
    }

    if (isRefresh) {
      LoadMoreAdapter adapter = this.orderAdapter;
      if (adapter != null) {
        adapter.appendData(orders, true);
      }
    } else {
      BaseListAdapter listAdapter = this.orderAdapter;
      if (listAdapter != null) {
        listAdapter.setData(orders);
      }

      boolean isEmpty = orders == null || orders.isEmpty();
      if (isEmpty) {
        LoadMoreAdapter adapter = this.orderAdapter;
        if (adapter != null) {
          adapter.setLoadState(LoadState.NONE);
        }

        ((LinearLayout) this.findCachedView(IdRes2.llNoData)).setVisibility(0);
        ((LinearLayout) this.findCachedView(IdRes2.llRefresh)).setVisibility(8);
        ViewGroup group = (RecyclerView) this.findCachedView(IdRes2.recyclerView);
        if (group != null) {
          group.setVisibility(8);
        }
      } else {
        ((LinearLayout) this.findCachedView(IdRes2.llNoData)).setVisibility(8);
        ((LinearLayout) this.findCachedView(IdRes2.llRefresh)).setVisibility(8);
        ViewGroup group = (RecyclerView) this.findCachedView(IdRes2.recyclerView);
        if (group != null) {
          group.setVisibility(0);
        }
      }
    }
  }

  @Override
  public void onLoadFinished(boolean success) {
    LoadingView loadingView = (LoadingView) this.findCachedView(IdRes2.circle_progress_bar);
    if (loadingView != null) {
      loadingView.hide();
    }

    if (!success) {
      ((LinearLayout) this.findCachedView(IdRes2.llNoData)).setVisibility(8);
      ((LinearLayout) this.findCachedView(IdRes2.llRefresh)).setVisibility(0);
      ViewGroup group = (RecyclerView) this.findCachedView(IdRes2.recyclerView);
      if (group != null) {
        group.setVisibility(8);
      }
    } else {
      LoadMoreAdapter adapter = this.orderAdapter;
      if (adapter != null) {
        adapter.setLoadState(LoadState.NONE);
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.clipboardManager = null;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 5001) {
      this.refreshUserInfo();
    }
  }

  public void showLoading() {
    ViewHelper helper = ViewHelper.create(this);
    helper.setCancelable(false);
    helper.show();
  }

  public View findCachedView(int id) {
    Map<Integer, View> cache = this.viewCache;
    View view = cache.get(id);
    if (view == null) {
      view = this.findViewById(id);
      if (view != null) {
        cache.put(id, view);
      }
    }

    return view;
  }

  @Override
  public int getLayoutId() {
    return 2131558461;
  }

  public static final void onBackClick(VipCenterActivity activity, View it) {
    activity.onBackPressed();
  }

  public static final void onRefundClick(VipCenterActivity activity, View it) {
    if (Album.isLogin()) {
      NewTaskLauncher.startVipOrder(activity);
    } else {
      Intent intent = new Intent(activity, WebViewActivity.class);
      intent.addFlags(268435456);
      intent.putExtra(StringDecoder.decode(""), activity.getString(2131886133));
      intent.putExtra(StringDecoder.decode(""),
          StringDecoder.decode(""));
      activity.startActivity(intent);
    }
  }

  public static final OrderAdapter access$getOrderAdapter$p(VipCenterActivity activity) {
    return activity.orderAdapter;
  }

  public static final void access$setOrderId$p(VipCenterActivity activity, String orderId) {
    activity.orderId = orderId;
  }

  public static final BaseCallback access$getOrderCounter$p(VipCenterActivity activity) {
    return activity.orderCounter;
  }

  public static final void access$setClipboardManager$p(VipCenterActivity activity, ClipboardManager manager) {
    activity.clipboardManager = manager;
  }

  public static final ClipboardManager access$getClipboardManager$p(VipCenterActivity activity) {
    return activity.clipboardManager;
  }
}
