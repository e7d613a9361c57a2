/*
 * Shows a list of MenuNode titles as tappable text chips and lets the user pick one.
 * onCreateViewHolder stores the parent's Context, and onBindViewHolder uses it for colours and
 * backgrounds, so binding depends on a holder having been created first. When the network check
 * passes, a tap disables the adapter, records the tapped position, redraws every row and hands the
 * item and position to selectListener. While disabled, unselected rows turn gray and further taps
 * are ignored until resetSelection or setItems clears the selection and re-enables it.
 */
package app.lockscreen.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ai.bean.MenuNode;
import app.lockscreen.ext.AppInitializer;
import app.common.util.ToastUtils2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.netinfo.NetworkUtils;

public final class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.ChoiceHolder> {

    public ArrayList<MenuNode> items;
    public Function2<? super MenuNode, ? super Integer, Unit> selectListener;

    /**
     * -1 means no row is selected; onBindViewHolder compares each position against it, so at most
     * one row gets the selected style.
     */
    public int selectedPosition = -1;

    public Context context;

    /**
     * Cleared on the first accepted tap and set back to true only by resetSelection. While it is
     * false, taps are dropped and unselected rows use gray text instead of textColor.
     */
    public boolean enabled = true;

    public ChoiceAdapter(ArrayList<MenuNode> items) {
        this.items = items;
    }

    /**
     * Throws Kotlin's UninitializedPropertyAccessException if called before onCreateViewHolder has
     * set the context.
     */
    public final Context getContext() {
        if (this.context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        return this.context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final Function2<MenuNode, Integer, Unit> getSelectListener() {
        Object listener = selectListener;
        return (Function2<MenuNode, Integer, Unit>) listener;
    }

    public final void setSelectListener(Function2<? super MenuNode, ? super Integer, Unit> listener) {
        this.selectListener = listener;
    }

    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public final void setItems(ArrayList<MenuNode> items) {
        this.items = items;
        // A new list makes the old index meaningless, so the selection is cleared, taps are
        // re-enabled and all rows are redrawn.
        resetSelection();
    }

    @Override
    public void onBindViewHolder(ChoiceHolder holder, int position) {
        MenuNode item = items.get(position);
        if (position == selectedPosition) {
            holder.getTextView().setTextColor(this.getContext().getResources().getColor(com.bytedance.sdk.openadsdk.R.color.white));
            holder.getTextView().setBackground(this.getContext().getResources().getDrawable(2131230897));
        } else {
            if (enabled) {
                holder.getTextView().setTextColor((this.getContext().getResources().getColor(R.color.textColor)));
            } else {
                holder.getTextView().setTextColor((this.getContext().getResources().getColor(R.color.gray)));
            }

            holder.getTextView().setBackground(this.getContext().getResources().getDrawable(2131230899));
        }

        holder.getTextView().setText(item.getTitle());

        final class OnSelectHandler extends Lambda implements Function1 {

            @Override
            public Object invoke(Object o) {
                onClick((TextView) o);
                return Unit.INSTANCE;
            }

            public final void onClick(TextView it) {
                // With no network the tap only shows a toast; selection and enabled state stay
                // untouched so the user can tap again.
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    ToastUtils2.showToast(getContext(), R.string.tip_network_error);
                } else {

                    if (!isEnabled()) {
                        return;
                    }

                    // Disabling comes before the listener call, so a second tap made while the
                    // listener runs is ignored. The position used is the one this row was bound
                    // with; notifyDataSetChanged rebinds every row, which creates a fresh handler
                    // each time.
                    setEnabled(false);
                    setSelectedPosition(position);
                    notifyDataSetChanged();
                    Function2<MenuNode, Integer, Unit> listener = getSelectListener();
                    if (listener != null) {

                        listener.invoke(item, position);
                    }
                }
            }

            public OnSelectHandler() {
                super(1);
            }
        }

        // invoke casts its argument to TextView, so the handler expects to be called with the
        // tapped text view.
        AppInitializer.helper.bindClick(holder.getTextView(), new OnSelectHandler());
    }

    @Override
    public ChoiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        setContext(parent.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.settings_filter_choice_text_circle_item, parent, false);
        return new ChoiceHolder(view);
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void resetSelection() {
        this.selectedPosition = -1;
        enabled = true;
        notifyDataSetChanged();
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public static final class ChoiceHolder extends RecyclerView.ViewHolder {

        public final TextView textView;

        public ChoiceHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.itemName);
        }

        public final TextView getTextView() {
            return textView;
        }
    }

}
