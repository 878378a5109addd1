/*
 * Holds its own copy of the path list. The constructor, setData and swapData each copy what they
 * are given, and the latter two redraw every row. Each bind loads a thumbnail for the path through
 * Utils.loadImageGlide, shows the last path segment as the name, and sets a click handler that
 * sends an ACTION_VIEW intent with a file Uri and a video MIME type.
 */
package com.ralvovex.effectmotion.photoseffectfx.datapre.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvovex.effectmotion.dataprelib.utils.Utils;
import com.ralvovex.effectmotion.photoseffectfx.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Saved videos, one item per path: a frame of the video and its file name. A tap plays the video
 * in a player app.
 */
public class MyVideoItemAdapter extends RecyclerView.Adapter<MyVideoItemAdapter.ViewHolder> {

    private Context context;
    private ArrayList<String> listVideo;

    public MyVideoItemAdapter(Context context, ArrayList<String> listVideo) {
        this.context = context;
        // Copying a null list throws NullPointerException. MySavedActivity replaces a missing
        // extra with an empty list before calling here.
        this.listVideo = new ArrayList<>(listVideo);
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the adapter.
     */
    public void setData(ArrayList<String> listVideo) {
        this.listVideo = new ArrayList<>(listVideo);
        notifyDataSetChanged();
    }

    public void swapData(List<String> listVideo) {
        // Works like setData but accepts any List, such as an unmodifiable one, since only the
        // copy is kept.
        this.listVideo = new ArrayList<>(listVideo);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The click handler captures this path. A recycled holder gets a new handler with its new
        // path on its next bind.
        final String path = listVideo.get(position);
        // Glide shows a frame of a video file.
        Utils.loadImageGlide(context, holder.ivThumb, path);
        // getName keeps only the part after the last separator, so a/b/clip.mp4 shows as clip.mp4.
        holder.tvName.setText(new File(path).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Data and type are set in one call because setData clears the type and setType
                // clears the data.
                intent.setDataAndType(Uri.fromFile(new File(path)), "video/*");
                try {
                    // When no app can handle the intent, the exception is caught and the tap does
                    // nothing.
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ignored) {

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listVideo.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivThumb;
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.ivThumb);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}
