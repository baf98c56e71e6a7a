/*
 * Shows ListItemCall entries in a RecyclerView. Each row loads its image through GlideApp with a
 * placeholder and fills its title, description and phone text. A tap hands the row's position and
 * phone number to AdapterListener. The adapter keeps the list reference it was given, so the
 * caller must call a notify method after changing that list.
 */
package com.welrerio.goudon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrerio.goudon.R;
import com.welrerio.goudon.model.ListItemCall;
import com.sunfusheng.glideimageview.progress.GlideApp;

import java.util.ArrayList;

/**
 * Rows of the emergency call list. Tapping a row reports its position and phone number.
 */
public class TelephoneCallAdapter extends RecyclerView.Adapter<TelephoneCallAdapter.ViewHolder> {

    /**
     * The caller's list instance; its size is the row count, and both binding and taps read from
     * it by position.
     */
    private ArrayList<ListItemCall> listItemCalls;
    private AdapterListener adapterListener;
    private Context context;
    private int check;

    public TelephoneCallAdapter(ArrayList<ListItemCall> listItemCalls, AdapterListener adapterListener, Context context, int check) {
        this.listItemCalls = listItemCalls;
        this.adapterListener = adapterListener;
        this.context = context;
        this.check = check;
    }

    /**
     * Keeps the row's child views so each bind skips findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView textViewName;
        public TextView textViewDetail;
        public TextView textViewPhone;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_image);
            textViewName = itemView.findViewById(R.id.txt_tiele_name);
            textViewDetail = itemView.findViewById(R.id.item_detail);
            textViewPhone = itemView.findViewById(R.id.item_phone);
        }
    }

    @Override
    public TelephoneCallAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_telephone_call, parent, false);
        return new TelephoneCallAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The pic_radio placeholder shows until the image loads.
        GlideApp.with(context).load(listItemCalls.get(position).getImg())
                .placeholder(R.drawable.pic_radio)
                .into(holder.imageView);
        holder.textViewName.setText(listItemCalls.get(position).getTitle());
        holder.textViewDetail.setText(listItemCalls.get(position).getDescription());
        holder.textViewPhone.setText(listItemCalls.get(position).getPhone());
        // A new listener is set on each bind; it captures the position from that bind and reads
        // the phone from the list at tap time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterListener.onDataClick(position, listItemCalls.get(position).getPhone());
            }
        });
    }

    @Override
    public int getItemCount() {
        return listItemCalls.size();
    }

    /**
     * callnum is the phone string of the tapped row.
     */
    public interface AdapterListener {
        void onDataClick(int position, String callnum);
    }
}
