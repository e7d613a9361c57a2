package app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chaos.plugin.iap.model.IAPResultStatus;
import com.data.VipGoods;

import java.util.ArrayList;
import java.util.List;

import app.cache.store.AppContextHolder;
import app.common.net.util.VipManager;
import app.iap.ui.prompt.VipPurchase;
import app.ui.dialog2.VipPurchaseDialog;
import app.ui.util.GoodsAdapter;
import app.ui.vip.order.callback.GoodsView;
import com.mellaria.hygptcts.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import lorvivan.LottieView;

/**
 * The VIP purchase page that lorvivan.DetailActivity hosts (as ResultFragment or
 * HorizontalListFragment), the host of the purchase prompt ({@link VipPurchase}): the first goods
 * group of the IAP backend as goods cards, and a pay button that shows the pay dialog
 * ({@link VipPurchaseDialog}: WeChat Pay or Alipay) for the selected goods, whose buy orders them and
 * pays the order through the prompt. The pay result, whatever it is, goes to the payment callback;
 * paying never makes the user VIP here: the backend's VIP status does.
 */
public abstract class VipGoodsFragment extends Fragment implements GoodsView {
    private VipPurchase purchase;
    private VipPurchaseDialog payDialog;
    private List<VipGoods> loadedGoods = new ArrayList<>();
    private GoodsAdapter goodsAdapter;
    private VipGoods selectedGoods;
    private String originPage;
    private String accountId;
    private String source;
    private String goodsType;
    private boolean vip;
    private boolean cancelable;
    private boolean needLogin;
    private boolean paying;
    private Function1<? super String, Unit> paymentCallback;
    private Function0<Unit> closeCallback;

    public abstract String getTitle();

    public abstract RecyclerView.LayoutManager createLayoutManager();

    public RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    /** Shows what the page is selling for (a picture or the animation). */
    public void bindResult() {
    }

    public void clearViews() {
    }

    public View findCachedView(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // the app's start-up attaches the application context; a page started on its own does it
        if (AppContextHolder.getContext() == null) {
            AppContextHolder.attachContext(context.getApplicationContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vip_goods, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView title = view.findViewById(R.id.vip_title);
        title.setText(getTitle());
        View close = view.findViewById(R.id.vip_close);
        close.setVisibility(cancelable ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> handleBack());
        LottieView lottie = view.findViewById(R.id.lottieView);
        // the animation is decoration: a missing asset leaves it blank
        lottie.setFailureListener(e -> { });
        RecyclerView list = view.findViewById(R.id.goods_list);
        list.setLayoutManager(createLayoutManager());
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        if (decoration != null) {
            list.addItemDecoration(decoration);
        }
        goodsAdapter = new GoodsAdapter((goods, position) -> {
            selectedGoods = goods;
            return Unit.INSTANCE;
        });
        list.setAdapter(goodsAdapter);
        view.findViewById(R.id.vip_pay).setOnClickListener(v -> pay());
        bindResult();
        loadGoods();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (payDialog != null) {
            payDialog.dismiss();
        }
        if (goodsAdapter != null) {
            goodsAdapter.release();
        }
        if (purchase != null) {
            purchase.release();
        }
    }

    private void showState(int textId) {
        TextView state = (TextView) findCachedView(R.id.goods_state);
        if (state != null) {
            state.setVisibility(textId == 0 ? View.GONE : View.VISIBLE);
            if (textId != 0) {
                state.setText(textId);
            }
        }
    }

    /** Asks the purchase prompt for the goods; a failure or an empty list says so on the page. */
    public void loadGoods() {
        showState(R.string.vip_goods_loading);
        purchase = new VipPurchase(this, source);
        purchase.godsList(null, null);
    }

    /** Shows the pay dialog for the selected goods; its buy pays through the purchase prompt. */
    public void pay() {
        VipGoods goods = goodsAdapter == null ? null : goodsAdapter.getSelectedGoods();
        if (goods == null) {
            goods = selectedGoods;
        }
        if (getActivity() == null || paying) {
            return;
        }
        if (goods == null) {
            Toast.makeText(getActivity(), R.string.vip_goods_none_selected, Toast.LENGTH_SHORT).show();
            return;
        }
        payDialog = VipPurchaseDialog.Album.create(getActivity(), goods, loadedGoods);
        payDialog.setCloseAction(() -> {
            payDialog.dismiss();
            return Unit.INSTANCE;
        });
        payDialog.setPayCallback((goodsId, payType, price) -> {
            payDialog.dismiss();
            paying = true;
            purchase.buyGoods(payType, goodsId, result -> onPayResult(result.getStatus()));
            return Unit.INSTANCE;
        });
        payDialog.show();
    }

    private void onPayResult(IAPResultStatus status) {
        if (status == IAPResultStatus.SUCCESS) {
            // paid: the VIP status is the backend's, asked for again now
            VipManager.INSTANCE.refresh(true);
        }
        if (paymentCallback != null) {
            paymentCallback.invoke(status.name());
        }
    }

    public VipPurchaseDialog getPayDialog() { return payDialog; }

    @Override public Context hostContext() { return getContext(); }

    /** All the goods loaded, hidden ones too (the pay dialog finds the goods a renewal is bound to). */
    @Override public void setGoods(List<VipGoods> items) {
        loadedGoods = new ArrayList<>(items);
        showGoods(items);
    }

    @Override public void showGoods(List<VipGoods> items) {
        if (getView() != null) {
            goodsAdapter.setGoods(items);
            showState(goodsAdapter.getItemCount() == 0 ? R.string.vip_goods_failed : 0);
        }
    }

    /** The prompt calls this when the goods could not be loaded (no network, no server, none). */
    @Override public void showLoading() { showState(R.string.vip_goods_failed); }

    @Override public void hideLoading() { showState(0); }

    @Override public void showEmpty() { showState(R.string.vip_goods_failed); }

    @Override public void hideEmpty() { showState(0); }

    @Override public void onTabSelected(int position) { }

    @Override public void refresh() { paying = false; }

    @Override public void showFailure() { paying = false; }

    @Override public void showError() { paying = false; }

    /** Back or the close button: the close callback when there is one, else the page closes. */
    public void handleBack() {
        if (closeCallback != null) {
            closeCallback.invoke();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public GoodsAdapter getGoodsAdapter() { return goodsAdapter; }
    public String getGoodsType() { return goodsType; }
    public void setGoodsType(String goodsType) { this.goodsType = goodsType; }
    public String getOriginPage() { return originPage; }
    public void setOriginPage(String originPage) { this.originPage = originPage; }
    public boolean isVip() { return vip; }
    public void setVip(boolean vip) { this.vip = vip; }
    public boolean isCancelable() { return cancelable; }
    public void setCancelable(boolean cancelable) { this.cancelable = cancelable; }
    public boolean getNeedLogin() { return needLogin; }
    public void setNeedLogin(boolean needLogin) { this.needLogin = needLogin; }
    public String getAccountId() { return accountId; }
    public void setAccountId(String accountId) { this.accountId = accountId; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public void setPaymentCallback(Function1<? super String, Unit> callback) { this.paymentCallback = callback; }
    public void setCloseCallback(Function0<Unit> callback) { this.closeCallback = callback; }
}
