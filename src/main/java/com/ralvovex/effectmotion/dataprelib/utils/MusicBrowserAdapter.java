/*
 * Backs a list widget with the caller's FileEntity list, which is kept by reference, so the count,
 * the items and the rows follow that list. getView reuses recycled rows and sets the title and the
 * click handler again each time. The handler reads the listener field when tapped, so the listener
 * can be set before or after the list is shown, and taps are ignored while it is null.
 */
package com.ralvovex.effectmotion.dataprelib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvovex.effectmotion.photoseffectfx.R;

import java.io.File;
import java.util.List;

/**
 * Rows of the music browser, one title a row. A tap on a row hands its FileEntity to the
 * listener.
 */
public class MusicBrowserAdapter extends BaseAdapter {

    private Context mContext;
    private List<FileEntity> fileEntities;
    private AudioBrowserAdapterListener audioBrowserAdapterListener;

    public MusicBrowserAdapter(Context context, List<FileEntity> fileEntities) {
        this.mContext = context;
        this.fileEntities = fileEntities;
    }

    public void setAudioBrowserAdapterListener(AudioBrowserAdapterListener audioBrowserAdapterListener) {
        this.audioBrowserAdapterListener = audioBrowserAdapterListener;
    }

    @Override
    public int getCount() {
        return fileEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return fileEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are only positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_music, parent, false);
        }
        final FileEntity fileEntity = fileEntities.get(position);
        TextView tvMusicTitle = convertView.findViewById(R.id.tvMusicTitle);
        // A row without a media title shows its file name instead.
        if (TextUtils.isEmpty(fileEntity.getTitle())) {
            // Example: the path /music/song.mp3 with an empty title shows song.mp3.
            tvMusicTitle.setText(new File(fileEntity.getPath()).getName());
        } else {
            tvMusicTitle.setText(fileEntity.getTitle());
        }
        // Set again on each bind so a recycled row reports its current entity, not the one it
        // showed first.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioBrowserAdapterListener != null) {
                    audioBrowserAdapterListener.clickItem(fileEntity);
                }
            }
        });
        return convertView;
    }

    public interface AudioBrowserAdapterListener {
        void clickItem(FileEntity fileEntity);
    }
}
