/*
 * In onCreate it reads two extras from the starting intent, builds the adapter from the path list,
 * and attaches it to the RecyclerView with a three-column grid manager.
 */
package com.ralvovex.effectmotion.photoseffectfx.datapre.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvovex.effectmotion.photoseffectfx.R;
import com.ralvovex.effectmotion.photoseffectfx.datapre.BaseActivity;
import com.ralvovex.effectmotion.photoseffectfx.datapre.adapter.MyVideoItemAdapter;

import java.util.ArrayList;

/**
 * See All screen: the videos whose paths come in the "extra_videos" extra, in a grid, under the
 * "extra_title" string (the saved title when none comes).
 */
public class MySavedActivity extends BaseActivity {

    private RecyclerView rcvMySavedAll;
    private MyVideoItemAdapter myVideoItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_saved);
        // extra_title holds a string resource id, not text, and setTitle(int) resolves it. A
        // missing extra falls back to R.string.start_my_saved.
        setTitle(getIntent().getIntExtra("extra_title", R.string.start_my_saved));

        ArrayList<String> listVideo = getIntent().getStringArrayListExtra("extra_videos");
        // A missing extra yields null. An empty list keeps the adapter's copying constructor from
        // receiving null and shows an empty grid.
        if (listVideo == null) {
            listVideo = new ArrayList<>();
        }
        myVideoItemAdapter = new MyVideoItemAdapter(this, listVideo);
        rcvMySavedAll = findViewById(R.id.rcvMySavedAll);
        // 3 is the column count, so seven paths fill two full rows and one cell of a third.
        rcvMySavedAll.setLayoutManager(new GridLayoutManager(this, 3));
        rcvMySavedAll.setAdapter(myVideoItemAdapter);
    }
}
