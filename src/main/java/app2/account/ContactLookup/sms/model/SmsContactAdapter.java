package app2.account.ContactLookup.sms.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.sms.list.model.SmsContact;
import app2.account.ContactLookup.SmsContactViewIds;
import app2.account.ContactLookup.SmsContactLayouts;

/** The contact picker's list: letter heads and contacts; a tapped contact is chosen or let go. */
public class SmsContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SmsContact> data = new ArrayList<>();
    private final List<SmsContact> selected = new ArrayList<>();

    public void setData(List<SmsContact> data) {
        this.data = data;
        selected.retainAll(data);
    }

    /** The row of the letter's head, -1 when no contact is listed under it. */
    public int getPosition(String letter) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).type == 1 && letter.equals(data.get(i).pinyin)) {
                return i;
            }
        }
        return -1;
    }

    public List<SmsContact> getSelectedItems() {
        return new ArrayList<>(selected);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? SmsContactLayouts.item_sms_group : SmsContactLayouts.item_sms_contact;
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final SmsContact contact = data.get(position);
        if (contact.type == 1) {
            ((TextView) holder.itemView.findViewById(SmsContactViewIds.sms_group)).setText(contact.displayName);
            return;
        }
        ((TextView) holder.itemView.findViewById(SmsContactViewIds.sms_name)).setText(contact.displayName);
        ((TextView) holder.itemView.findViewById(SmsContactViewIds.sms_phone)).setText(contact.phone);
        ((CheckBox) holder.itemView.findViewById(SmsContactViewIds.sms_check)).setChecked(selected.contains(contact));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected.remove(contact)) {
                    selected.add(contact);
                }
                notifyItemChanged(holder.getBindingAdapterPosition());
            }
        });
    }
}
