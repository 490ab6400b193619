/*
 * Backs a RecyclerView list of chats built from objectChat items. Each bound row shows the name,
 * the last message (replaced by a label such as photo or document for media message types), the
 * avatar, the unread count and a time or date. The type passed to the constructor switches
 * behaviour: 0 opens the chat screen on tap, and any other value turns taps into a single-choice
 * selection of a forward target. That selection lives in the static fields selected and
 * forwardChatID of ChatForwardList, which this adapter reads while binding and writes on click.
 */
package com.valsadex.bankindigo.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valsadex.bankindigo.R;
import com.valsadex.bankindigo.ui.chat.ChatForwardList;
import com.valsadex.bankindigo.ui.chat.DialogUserActivity;
import com.valsadex.bankindigo.utils.Urls;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdapterListChats extends RecyclerView.Adapter<AdapterListChats.ViewHolder> {
    public Context context;
    private List<objectChat> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    /**
     * Today's date is captured once when the adapter is built, so rows are compared against that
     * day for as long as this adapter lives.
     */
    String currentDate = new SimpleDateFormat("dd/MM/yyyy", Locale.UK).format(new Date());
    /**
     * Shared scratch field reused for each row's date during binding.
     */
    Date date;
    SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.UK);
    SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm", Locale.UK);
    int type; // 0=chat, 1=forward

    // data is passed into the constructor
    public AdapterListChats(Context context, List<objectChat> data, int t) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        type = t;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_list_chat, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // imgStatus is hidden on every bind, so recycled rows never show it.
        holder.imgStatus.setVisibility(View.GONE);

        // This is set first as plain text. The message-type switch below may overwrite it with a
        // label.
        holder.tvLastMsg.setText(mData.get(position).getLastMsg());
        holder.tvName.setText(mData.get(position).getName());

        // The row date is Unix time in seconds; for example "60" becomes 60000 ms. A null or empty
        // value leaves tvDate empty. Non-numeric text throws NumberFormatException.
        if (mData.get(position).getDate()!=null && !mData.get(position).getDate().isEmpty()) {
            date = new Date(Long.parseLong(mData.get(position).getDate())*1000L);

            // The full formatted date and time contains today's dd/MM/yyyy string only when the
            // row is from today, and then just HH:mm is shown. Older rows show both the date and
            // the time.
            if (formatDate.format(date).contains(currentDate)) {
                holder.tvDate.setText(formatTime.format(date));
            } else {
                holder.tvDate.setText(formatDate.format(date));
            }
        } else {
            holder.tvDate.setText("");
        }

        Glide.with(context)
                .applyDefaultRequestOptions(new RequestOptions()
                        .placeholder(R.drawable.logo_grey)
                        .error(R.drawable.logo_grey))
                .load(Urls.baseAVATAR + mData.get(position).getAvatar())
                .into(holder.img);


        // An empty count or "0" hides the badge. Any other string, for example "3", is shown
        // exactly as given.
        if (!mData.get(position).getCountUnRead().isEmpty() && !mData.get(position).getCountUnRead().equals("0")) {
            holder.tvCount.setVisibility(View.VISIBLE);
            holder.tvCount.setText(mData.get(position).getCountUnRead());
        }else{
            holder.tvCount.setVisibility(View.GONE);
        }

        // The message type must parse as an int, or NumberFormatException is thrown. Types that
        // match none of the Urls constants keep the last message text set above.
        switch (Integer.parseInt(mData.get(position).getTypeMessage())) {
            case Urls.CONST_IMAGE_MESSAGE_TYPE:
                holder.tvLastMsg.setText(context.getResources().getString(R.string.photo));
                break;
            case Urls.CONST_DOCUMENT_MESSAGE_TYPE:
                holder.tvLastMsg.setText(context.getResources().getString(R.string.document));
                break;
            case Urls.CONST_VOICE_MESSAGE_TYPE:
                holder.tvLastMsg.setText(context.getResources().getString(R.string.audio));
                break;
            case Urls.CONST_VIDEO_MESSAGE_TYPE:
                holder.tvLastMsg.setText(context.getResources().getString(R.string.video));
                break;
            case Urls.CONST_GEO_POINT_MESSAGE_TYPE:
                holder.tvLastMsg.setText(context.getResources().getString(R.string.geoposition));
                break;
            case Urls.CONST_REPLY_MESSAGE_TYPE:
                holder.tvLastMsg.setText(context.getResources().getString(R.string.reply));
                break;
            case Urls.CONST_MONEY_MESSAGE_TYPE:
                holder.tvLastMsg.setText(context.getResources().getString(R.string.money));
                break;
            case Urls.CONST_LINK_MESSAGE_TYPE:
                holder.tvLastMsg.setText(context.getResources().getString(R.string.link));
                break;
        }

        // In forward mode only the selected chat's row is grey, whichever holder shows it.
        if (type != 0)
            holder.llClick.setBackgroundColor(ContextCompat.getColor(context, ChatForwardList.selected
                    && mData.get(position).getIdChat().equals(ChatForwardList.forwardChatID) ? R.color.colorGreyFon : R.color.transparent));
        // The listener captures the position of this bind, so a tap uses the item that was at that
        // position when the row was last bound.
        holder.llClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chat mode opens DialogUserActivity with the chat's id, avatar, name, the other
                // party's id and phone, the chat type and a fixed "from" value of "chat".
                if (type == 0) {
                    context.startActivity(new Intent(context, DialogUserActivity.class)
                            .putExtra("chat_id", mData.get(position).getIdChat())
                            .putExtra("avatar", mData.get(position).getAvatar())
                            .putExtra("name", mData.get(position).getName())
                            .putExtra("another_id", mData.get(position).getAnotherID())
                            .putExtra("from", "chat")
                            .putExtra("another_phone", mData.get(position).getPhone())
                            .putExtra("chat_type", mData.get(position).getTypeChat())
                    );
                } else {
                    // Selection is a single static flag shared by the whole list. A tap while
                    // anything is selected clears the selection and resets forwardChatID to "",
                    // whichever row is tapped, and repaints the rows.
                    if (ChatForwardList.selected) {
                        holder.llClick.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                        ChatForwardList.selected = false;
                        ChatForwardList.forwardChatID = "";
                        notifyDataSetChanged();
                    } else {
                        // Selecting only needs to grey this row. Nothing was selected before, so
                        // no other row has to be redrawn.
                        holder.llClick.setBackgroundColor(ContextCompat.getColor(context, R.color.colorGreyFon));
                        ChatForwardList.selected = true;
                        ChatForwardList.forwardChatID = mData.get(position).getIdChat();
                    }
                }
            }
        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Reads the caller's list directly, since the constructor stores it without copying.
        // Changes to that list appear after a notify call.
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvName;
        TextView tvLastMsg;
        TextView tvCount;
        TextView tvDate;
        CircleImageView img;
        ImageView imgStatus;
        LinearLayout llClick;

        /**
         * Looks up the row's views once, from item_list_chat, when the holder is created, so
         * binding does not repeat findViewById.
         */
        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvLastMsg = itemView.findViewById(R.id.tvLastMsg);
            img = itemView.findViewById(R.id.img);
            imgStatus = itemView.findViewById(R.id.imgStatus);
            tvCount = itemView.findViewById(R.id.tvCount);
            tvDate = itemView.findViewById(R.id.tvDate);
            llClick = itemView.findViewById(R.id.llClick);
        }

        /**
         * Forwards the tap, with the holder's current adapter position, to the listener set
         * through setClickListener, if one is set.
         */
        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
