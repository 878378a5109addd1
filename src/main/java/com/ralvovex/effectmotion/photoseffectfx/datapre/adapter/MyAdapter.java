/*
 * Binds a list of FilterEntity items to item_filter rows, loading each thumbnail from assets
 * through Utils, and reports taps to a single optional MyAdapterListener. The adapter keeps the
 * caller's list reference, not a copy, so later changes to that list show on the next bind.
 * setData swaps the reference and redraws every row. Click handlers look up the entity by the
 * holder's position at tap time, not by the position it was bound at.
 */
package com.ralvovex.effectmotion.photoseffectfx.datapre.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvovex.effectmotion.dataprelib.utils.Utils;
import com.ralvovex.effectmotion.photoseffectfx.R;
import com.ralvovex.effectmotion.photoseffectfx.datapre.entities.FilterEntity;

import java.util.List;

/**
 * Row of filter or icon thumbs. The thumbs are asset paths. A tap hands the entity's current link
 * to the listener, so a link replaced by a download is the one used.
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

    private Context context;
    private List<FilterEntity> filterEntities;
    private MyAdapterListener myAdapterListener;

    public MyAdapter(Context context, List<FilterEntity> filterEntities) {
        this.context = context;
        this.filterEntities = filterEntities;
    }

    public void setData(List<FilterEntity> filterEntities) {
        // Stored as given. A null list gives a count of 0, so no row is bound against it.
        this.filterEntities = filterEntities;
        notifyDataSetChanged();
    }

    public void setMyAdapterListener(MyAdapterListener myAdapterListener) {
        this.myAdapterListener = myAdapterListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        FilterEntity entity = filterEntities.get(position);
        Utils.loadImageFromAsset(context, holder.ivThumb, entity.getThumb());
        // A new listener is set on each bind. It captures the holder, not position, so a row that
        // moved after binding reports its current slot.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int adapterPosition = holder.getAdapterPosition();
                // NO_POSITION comes back while the row is being removed or the data changed
                // without a layout pass. Such taps are dropped, as are all taps made before a
                // listener is set.
                if (myAdapterListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    FilterEntity clicked = filterEntities.get(adapterPosition);
                    myAdapterListener.clickThumb(adapterPosition, clicked.getLink(), clicked.getName(), clicked.isKeepRatio());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Treats null as empty, so onBindViewHolder, which is only called for positions below this
        // count, never reads a null list.
        return filterEntities == null ? 0 : filterEntities.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivThumb;

        ViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.ivThumb);
        }
    }

    public interface MyAdapterListener {
        /**
         * position is the adapter position at tap time, and link, name and keepRatio are read from
         * that entity.
         */
        void clickThumb(int position, String link, String name, boolean keepRatio);
    }
}
