/*
 * Shows one list that mixes OrgBean, DepBean and ContactUserBean rows, all inflated from the same
 * layout, and picks for each row which of its views are visible. Organisation and department rows
 * get a numbered name, a folder icon and a right arrow. User rows get a one-character badge and
 * either a phone button or an add button, chosen by the add flag. Every tap goes to the
 * ContactItemOnClick set by the owner, with the row's adapter position, so the owner must look
 * that position up in the same list it gave the constructor.
 */
package net.quarelin.hes.mainpage.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.quarelin.hes.R;
import net.quarelin.hes.mainpage.contact.bean.ContactUserBean;
import net.quarelin.hes.mainpage.contact.bean.DepBean;
import net.quarelin.hes.mainpage.contact.bean.OrgBean;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactHolder> {

    /**
     * Stored by reference and never changed here: the owner clears and refills this same list,
     * then calls notifyDataSetChanged.
     */
    private List<Object> dataList;  // OrgBean, DepBean, ContactUserBean
    private Context context;
    private ContactItemOnClick itemOnClick;
    /**
     * When true, user rows show the add button instead of the phone button.
     */
    private boolean add = false;

    ContactAdapter(Context context, List<Object> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    //暴露接口
    void setItemOnClick(ContactItemOnClick itemOnClick) {
        this.itemOnClick = itemOnClick;
    }

    /**
     * Callbacks for a tap on a whole row, on the phone icon and on the add icon; each receives the
     * tapped view and the holder's adapter position.
     */
    public interface ContactItemOnClick {
        void onItem(View v, int position);

        void onPhone(View v, int position);

        void onAdd(View v, int position);
    }

    /**
     * Only stores the flag; rows already on screen keep their buttons until they are bound again.
     */
    public void setAdd(boolean add) {
        this.add = add;
    }

    @Override
    public ContactHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_contact, parent, false);
        return new ContactHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactHolder holder, int position) {
        Object item = dataList.get(position);
        if (item instanceof OrgBean) {
            // Concatenation runs left to right, so position + 1 is added as numbers first:
            // position 0 with name X gives "1.X".
            String itemName = position + 1 + "." + ((OrgBean) item).getORGNAME();
            holder.tvName.setText(itemName);
            holder.ivIcon.setVisibility(View.VISIBLE);
            holder.ivIcon.setImageResource(R.mipmap.depart);
            holder.tvIcon.setVisibility(View.GONE);
            holder.ivRight.setVisibility(View.VISIBLE);
            holder.ivPhone.setVisibility(View.GONE);
            holder.add.setVisibility(View.GONE);
        } else if (item instanceof DepBean) {
            String itemName = position + 1 + "." + ((DepBean) item).getDEPTNAME();
            holder.tvName.setText(itemName);
            holder.ivIcon.setVisibility(View.VISIBLE);
            holder.ivIcon.setImageResource(R.mipmap.depart);
            holder.tvIcon.setVisibility(View.GONE);
            holder.ivRight.setVisibility(View.VISIBLE);
            holder.ivPhone.setVisibility(View.GONE);
            holder.add.setVisibility(View.GONE);
        } else if (item instanceof ContactUserBean) {
            String itemName = ((ContactUserBean) item).getUSERFULLNAME();
            holder.tvName.setText(itemName);
            holder.ivIcon.setVisibility(View.GONE);
            holder.tvIcon.setVisibility(View.VISIBLE);
            // The badge holds the last character of the trimmed name, so " ABC " gives "C"; for a
            // null or blank name the badge text is not set.
            if (itemName != null && !itemName.trim().equals("")) {
                String lastName = itemName.trim().substring(itemName.trim().length() - 1);
                holder.tvIcon.setText(lastName);
            }
            holder.ivRight.setVisibility(View.GONE);
            if (add) {
                holder.ivPhone.setVisibility(View.GONE);
                holder.add.setVisibility(View.VISIBLE);
            } else {
                holder.ivPhone.setVisibility(View.VISIBLE);
                holder.add.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Looks up the row's views once and installs three click listeners; they read itemOnClick when
     * tapped, so a listener set after the holders exist is still used.
     */
    class ContactHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon, ivRight, ivPhone;
        TextView tvName, tvIcon;
        ImageView add;

        ContactHolder(View view) {
            super(view);

            ivIcon = view.findViewById(R.id.iv_icon);
            tvName = view.findViewById(R.id.tv_name);
            ivRight = view.findViewById(R.id.iv_right);
            ivPhone = view.findViewById(R.id.iv_phone);
            add = view.findViewById(R.id.iv_addmeeting);
            tvIcon = view.findViewById(R.id.tv_icon);


            // Taps are dropped while no listener is set; getAdapterPosition is read at tap time,
            // so the position reflects inserts or moves made after binding.
            view.setOnClickListener(rowView -> {
                if (itemOnClick != null) {
                    itemOnClick.onItem(rowView, getAdapterPosition());
                }
            });

            ivPhone.setOnClickListener(phoneView -> {
                if (itemOnClick != null) {
                    itemOnClick.onPhone(phoneView, getAdapterPosition());
                }
            });

            add.setOnClickListener(addMeetingView -> {
                if (itemOnClick != null) {
                    itemOnClick.onAdd(addMeetingView, getAdapterPosition());
                }
            });
        }
    }
}
