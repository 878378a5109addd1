// Stands in for Brightcove's ExoPlayer video view: Android's VideoView playing a list of added videos.
package com.brightcove.player.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventType;
import com.brightcove.player.model.Video;

import java.util.ArrayList;
import java.util.List;

public class BrightcoveExoPlayerTextureVideoView extends VideoView {

    private final List<Video> list = new ArrayList<>();
    private final EventEmitter eventEmitter = new EventEmitter();
    private int currentIndex = -1;

    public BrightcoveExoPlayerTextureVideoView(Context context) {
        super(context);
        init();
    }

    public BrightcoveExoPlayerTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Completion is the only event this stub emits, while the Brightcove view sends many more,
        // such as play, pause and progress, through its emitter.
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                eventEmitter.emit(EventType.COMPLETED);
            }
        });
    }

    // The added video becomes the current one and is set to play.
    public void add(Video video) {
        list.add(video);
        currentIndex = list.size() - 1;
        setVideoURI(Uri.parse(video.getUrl()));
    }

    public void clear() {
        list.clear();
        currentIndex = -1;
    }

    public List<Video> getList() {
        return list;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }
}
