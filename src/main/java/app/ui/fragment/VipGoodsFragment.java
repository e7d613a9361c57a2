package app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.data.VipGoods;
import com.data.VipGoodsGroup;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.cache.store.AppContextHolder;
import app.common.net.util.VipManager;
import app.common.net.util.VipRepository;
import app.ui.util.GoodsAdapter;
import com.mellaria.hygptcts.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import lorvivan.LottieView;
import pay.AlipayPayer;

/**
 * The VIP purchase page that lorvivan.DetailActivity hosts (as ResultFragment or
 * HorizontalListFragment): the first goods group of the IAP backend
 * ({@link VipRepository#queryGoods}) as goods cards, and a pay button that orders the selected
 * goods from the backend and pays the order through Alipay. The pay result, whatever it is, goes to
 * the payment callback; paying never makes the user VIP here: the backend's VIP status does.
 */
public abstract class VipGoodsFragment extends Fragment {
    /** Alipay (43 is WeChat Pay, see app.iap.ui.prompt.PaymentFlow). */
    static final int PAY_TYPE_ALIPAY = 52;
    static final String RESULT_PAID = "9000";

    private static final ExecutorService IO = Executors.newCachedThreadPool();

    private final Handler main = new Handler(Looper.getMainLooper());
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
        if (goodsAdapter != null) {
            goodsAdapter.release();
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

    /** Fetches the goods off the main thread; a failure or an empty list says so on the page. */
    public void loadGoods() {
        showState(R.string.vip_goods_loading);
        IO.execute(() -> {
            List<VipGoods> goods = null;
            try {
                List<VipGoodsGroup> groups = VipRepository.INSTANCE.queryGoods(false);
                if (!groups.isEmpty()) {
                    goods = groups.get(0).getGoods();
                }
            } catch (Exception ignored) {
                // no backend: the page says the goods could not be loaded
            }
            List<VipGoods> result = goods;
            main.post(() -> {
                if (getView() == null) {
                    return;
                }
                if (result == null || result.isEmpty()) {
                    showState(R.string.vip_goods_failed);
                    return;
                }
                goodsAdapter.setGoods(result);
                showState(goodsAdapter.getItemCount() == 0 ? R.string.vip_goods_failed : 0);
            });
        });
    }

    /** Orders the selected goods and pays the order; every pay result goes to the payment callback. */
    public void pay() {
        Activity activity = getActivity();
        VipGoods goods = goodsAdapter == null ? null : goodsAdapter.getSelectedGoods();
        if (goods == null) {
            goods = selectedGoods;
        }
        if (activity == null || goods == null || paying) {
            if (activity != null && goods == null) {
                Toast.makeText(activity, R.string.vip_goods_none_selected, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        paying = true;
        String goodsId = goods.getGoodsId();
        IO.execute(() -> {
            String payInfo = null;
            try {
                payInfo = VipRepository.INSTANCE.fetchOrderInfo(goodsId, String.valueOf(PAY_TYPE_ALIPAY), false, source);
            } catch (Exception ignored) {
                // no order: nothing to pay
            }
            String order = payInfo;
            main.post(() -> {
                if (order == null || order.isEmpty()) {
                    paying = false;
                    Toast.makeText(activity, R.string.vip_order_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                AlipayPayer.INSTANCE.pay(activity, order,
                        () -> onPayResult(RESULT_PAID),
                        status -> onPayResult(status == null ? "" : status),
                        () -> onPayResult("6001"));
            });
        });
    }

    private Unit onPayResult(String status) {
        paying = false;
        if (RESULT_PAID.equals(status)) {
            // paid: the VIP status is the backend's, asked for again now
            VipManager.INSTANCE.refresh(true);
        }
        if (paymentCallback != null) {
            paymentCallback.invoke(status);
        }
        return Unit.INSTANCE;
    }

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
