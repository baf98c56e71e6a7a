/*
 * Shows an array of Dataemergency entries as tappable cells, each with an icon loaded by GlideApp
 * and a name. The cell count is the array's length. A tap reads that entry's phone and passes it
 * to DataListerCall, so the receiver decides what to do with the number.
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
import com.welrerio.goudon.model.Dataemergency;
import com.sunfusheng.glideimageview.progress.GlideApp;

/**
 * Grid of the six main emergency numbers. Tapping a cell hands its phone number to DataListerCall.
 */
public class TelephoneMenuAdapter extends RecyclerView.Adapter<TelephoneMenuAdapter.ViewHolder> {

    private Context context;
    /**
     * Its length is the cell count; a null array makes getItemCount throw.
     */
    private Dataemergency[] dataemergencies;
    private DataListerCall dataListerCall;

    public TelephoneMenuAdapter(Context context, Dataemergency[] dataemergencies, DataListerCall dataListerCall) {
        this.context = context;
        this.dataemergencies = dataemergencies;
        this.dataListerCall = dataListerCall;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView textViewName;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_image);
            textViewName = itemView.findViewById(R.id.txt_tiele_name);
        }
    }

    @Override
    public TelephoneMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell to the parent itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_telephone_menu, parent, false);
        return new TelephoneMenuAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // pic_radio shows until the icon loads.
        GlideApp.with(context).load(dataemergencies[position].getIcon())
                .placeholder(R.drawable.pic_radio)
                .into(holder.imageView);
        holder.textViewName.setText(dataemergencies[position].getName());
        // Captures the bound position; the phone is read from the array only when the cell is
        // tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataListerCall.callBackPhone(dataemergencies[position].getPhone());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataemergencies.length;
    }

    /**
     * Receives only the phone number, not the position.
     */
    public interface DataListerCall {
        void callBackPhone(String phone);
    }
}
