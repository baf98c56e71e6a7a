/*
 * Shows event cards in a RecyclerView, each card forced to the height given at construction.
 * Binding loads the event picture through Glide into a per-holder target and fills in the title,
 * the HTML description, the place and a shortened time range. It also wires a click that passes
 * the event id to AdapterListenerEvent. As an AnimateViewHolder, the adapter slides items down and
 * fades them in over 300 ms when added, and does the reverse when they are removed.
 */
package com.welrerio.goudon.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welrerio.goudon.R;
import com.welrerio.goudon.model.ListItemEvent;
import com.github.lzyzsd.circleprogress.CircleProgress;
import com.sunfusheng.glideimageview.progress.GlideApp;

import java.util.List;
import java.util.Timer;

import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

import me.grantland.widget.AutofitTextView;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.ViewHolder>
        implements AnimateViewHolder {

    private List<ListItemEvent> items;
    private CircleProgress circleProgress;
    private int progress = 0;
    private Timer timer;
    private int position;
    private int videoItemHight;
    private Context context;
    private AdapterListenerEvent adapterListenerEvent;


    public  EventAdapter(List<ListItemEvent> items, Context context, int videoItemHight,AdapterListenerEvent adapterListenerEvent){
        this.items = items;
        this.videoItemHight = videoItemHight;
        this.context = context;
        this.adapterListenerEvent = adapterListenerEvent;
    }
    public EventAdapter() {
    }

    /**
     * Inner rather than static, so it can read videoItemHight from the enclosing adapter. Each
     * card gets that fixed height in pixels, whatever its content. The cast needs card_view's
     * layout params to be RecyclerView.LayoutParams.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;
        public ProgressBar circleProgress;
        public TextView textViewName;
        public AutofitTextView item_detail;
        public TextView item_date;
        public CardView card_view;
        public TextView item_place;
        public SimpleTarget<Drawable> imageTarget;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_image);
            circleProgress = itemView.findViewById(R.id.progress);
            textViewName = itemView.findViewById(R.id.textView4);
            item_detail = itemView.findViewById(R.id.item_detail);
            item_date = itemView.findViewById(R.id.item_date);
            card_view = itemView.findViewById(R.id.card_view);
            item_place = itemView.findViewById(R.id.item_place);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) card_view.getLayoutParams();
            params.height= videoItemHight;
            card_view.setLayoutParams(params);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Holds only the most recently bound index; the click listener below uses the final
        // parameter instead.
        this.position=position;

        // The image loads asynchronously into the holder. A recycled holder's earlier load is
        // cleared first, so it can't land on this card. The spinner shows until the load ends.
        GlideApp.with(holder.imageView.getContext()).clear(holder.imageTarget);
        holder.circleProgress.setVisibility(View.VISIBLE);
        holder.imageTarget = GlideApp.with(holder.imageView.getContext())
                .load(items.get(position).getImg())
                .placeholder(R.drawable.logo_for_splash)
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Drawable>() {
                    // Portrait images, taller than wide, use FIT_CENTER so the whole picture
                    // shows, and all others are center-cropped. For example, a 600x800 image is
                    // fitted and an 800x600 one is cropped.
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition)
                    {
                        holder.imageView.setScaleType (ImageView.ScaleType.CENTER_CROP );

                        if (resource.getIntrinsicHeight() > resource.getIntrinsicWidth()) {
                            holder.imageView.setScaleType (ImageView.ScaleType.FIT_CENTER );
                        }

                        holder.imageView.setImageDrawable(resource);
                        holder.circleProgress.setVisibility(View.GONE);
                    }

                    // Hides the spinner so it does not keep spinning after a failed load.
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        holder.circleProgress.setVisibility(View.GONE);
                    }
                });


        holder.textViewName.setText(items.get(position).getTitle());
        // Renders the description's HTML tags as styled text instead of showing them raw.
        holder.item_detail.setText(Html.fromHtml(items.get(position).getDescription()));
        // A missing place is set to empty text, so a recycled card does not keep the previous
        // event's place.
        if(items.get(position).getPlace()!=null) {
            holder.item_place.setText(items.get(position).getPlace());
        }else {
            holder.item_place.setText("");
        }
        // Expects the date text to contain a "-" between a start part and an end part, each with
        // at least one space before the piece shown; otherwise an array index is out of bounds.
        // For "A B-C D" the card shows "B \t-\t D".
        String[] dates = (items.get(position).getDate()).split("-");
        String[] start = dates[0].split(" ");
        String[] end = dates[1].split(" ");

        String dateEdit= start[1]+" \t-\t "+end[1];
        holder.item_date.setText(dateEdit);

        // The listener captures this bind's position and reports that item's event id rather than
        // its index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterListenerEvent.onDataClickEvent(items.get(position).getEventId());
            }
        });


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public EventAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with the parent but not attached, so the root gets layout params from the
        // RecyclerView, which the ViewHolder then resizes.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_card_view, parent, false);
        EventAdapter.ViewHolder viewHolder = new EventAdapter.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void preAnimateRemoveImpl(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        // Start state for the add animation: shifted up by 30% of the height (60px for a 200px
        // row) and fully transparent.
        ViewCompat.setTranslationY(holder.itemView, -holder.itemView.getHeight() * 0.3f);
        ViewCompat.setAlpha(holder.itemView, 0);
    }

    @Override
    public void animateRemoveImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener) {
        // Mirror of the add animation: slides up by 30% of the height and fades out over 300 ms.
        // It hands the library's listener to the animation so the library learns when the item has
        // gone.
        ViewCompat.animate(holder.itemView)
                .translationY(-holder.itemView.getHeight() * 0.3f)
                .alpha(0)
                .setDuration(300)
                .setListener(listener)
                .start();
    }

    @Override
    public void animateAddImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener) {
        // Moves the row from its pre-add offset and transparency back to its place and full
        // opacity over 300 ms.
        ViewCompat.animate(holder.itemView)
                .translationY(0)
                .alpha(1)
                .setDuration(300)
                .setListener(listener)
                .start();
    }

    public interface AdapterListenerEvent{
        void onDataClickEvent(String eventId);
    }
}
