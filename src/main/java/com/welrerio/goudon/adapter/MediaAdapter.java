/*
 * Shows news-link cards in a RecyclerView with a fixed card height taken at construction. Binding
 * resets the picture to pic_radio and loads the item image through Glide into a per-holder target,
 * showing a spinner until the load ends. It then sets the title and description text and reports
 * the clicked index to AdapterListener. As an AnimateViewHolder, the adapter slides and fades
 * items in and out over 300 ms.
 */
package com.welrerio.goudon.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welrerio.goudon.R;
import com.welrerio.goudon.model.DataItemNewsLink;
import com.sunfusheng.glideimageview.progress.GlideApp;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder>
        implements AnimateViewHolder {

    /**
     * Replaced by the list passed to the constructor; the adapter reads that same list, not a
     * copy.
     */
    private ArrayList<DataItemNewsLink> dataItems = new ArrayList<DataItemNewsLink>();
    private LayoutInflater mInflaterCatalogListItems;
    private AdapterListener adapterListener;
    private Context context;
    private int videoItemHight;



    public  MediaAdapter(ArrayList<DataItemNewsLink> dataItems, Context context, AdapterListener adapterListener, int videoItemHight){
        this.dataItems = dataItems;
        mInflaterCatalogListItems  = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.adapterListener = adapterListener;
        this.context = context;
        this.videoItemHight= videoItemHight;
    }

    /**
     * Inner class so it can read videoItemHight. Every card's height is set to that pixel value
     * once, when the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;
        public TextView textViewName;
        public TextView textViewUsername;
        public ProgressBar progressBar;
        public CardView card_view;
        public SimpleTarget<Drawable> imageTarget;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_image);
            textViewName = itemView.findViewById(R.id.txt_tiele_name);
            textViewUsername = itemView.findViewById(R.id.item_detail);
            progressBar = itemView.findViewById(R.id.progress);
            card_view = itemView.findViewById(R.id.card_view);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) card_view.getLayoutParams();
            params.height= videoItemHight;
            card_view.setLayoutParams(params);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Resets to pic_radio before each load and clears the holder's earlier load, so a recycled
        // holder does not show the previous item's picture. The spinner shows until the load ends.
        holder.imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pic_radio));
        GlideApp.with(holder.imageView.getContext()).clear(holder.imageTarget);
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.imageTarget = GlideApp.with(holder.imageView.getContext()).load(dataItems.get(position).getImg())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {

                        // FIT_XY stretches the picture to the view's exact bounds and does not
                        // keep its aspect ratio, so a square image in a wide card comes out wide.
                        holder.imageView.setScaleType ( ImageView.ScaleType.FIT_XY );

                        holder.imageView.setImageDrawable(resource);
                        holder.progressBar.setVisibility(View.GONE);
                    }

                    // Hides the spinner; the pic_radio image set before the load stays visible.
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        holder.progressBar.setVisibility(View.GONE);
                    }
                });


        holder.textViewName.setText(dataItems.get(position).getTitle());
        holder.textViewUsername.setText(dataItems.get(position).getDescription());
        // Reports the adapter position captured at bind time rather than an id, so the listener
        // needs the same list to find the item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterListener.onDataClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataItems.size();
    }

    @Override
    public MediaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without attaching, so the root takes RecyclerView layout params, which the
        // ViewHolder constructor then resizes.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_card_view_promoction, parent, false);
        MediaAdapter.ViewHolder viewHolder = new MediaAdapter.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void preAnimateRemoveImpl(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        // Start state for the add animation: up 30% of the height and transparent.
        ViewCompat.setTranslationY(holder.itemView, -holder.itemView.getHeight() * 0.3f);
        ViewCompat.setAlpha(holder.itemView, 0);
    }

    @Override
    public void animateRemoveImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener) {
        // Slides up by 30% of the height and fades out over 300 ms. It hands the library's
        // listener to the animation so the library learns when the item has gone.
        ViewCompat.animate(holder.itemView)
                .translationY(-holder.itemView.getHeight() * 0.3f)
                .alpha(0)
                .setDuration(300)
                .setListener(listener)
                .start();
    }

    @Override
    public void animateAddImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener) {
        // Returns the row from its pre-add offset and transparency to its place and full opacity
        // in 300 ms.
        ViewCompat.animate(holder.itemView)
                .translationY(0)
                .alpha(1)
                .setDuration(300)
                .setListener(listener)
                .start();
    }

    /**
     * Receives the index of the clicked card.
     */
    public interface AdapterListener{
        void onDataClick(int position);
    }
}
