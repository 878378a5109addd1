/*
 * start packs the pick limit and mode into the intent, and onCreate reads them back, falling back
 * to one pick in single mode when an extra is missing. onCreate then loads every image path once
 * from MediaStore and shows the paths in a three-column grid. The inner adapter reads the
 * activity's images and selectedImages lists directly, so those two lists are the state the grid
 * and the activity share. A tap goes through clickImage, which edits selectedImages and redraws
 * the grid, and the Done button hands selectedImages back before finishing.
 */
package com.ralvovex.effectmotion.dataprelib.picture_picker.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvovex.effectmotion.dataprelib.utils.Utils;
import com.ralvovex.effectmotion.photoseffectfx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the device's images, newest first. The picked paths go back to the caller under
 * "outputList" with request code 66.
 */
public class ImageSelectorActivity extends AppCompatActivity {

    /**
     * Callers compare the request code in onActivityResult against this value to recognise the
     * picker's result.
     */
    public static final int REQUEST_IMAGE = 66;
    private static final String REQUEST_OUTPUT = "outputList";
    private static final String EXTRA_MAX_SELECT_NUM = "MaxSelectNum";
    /**
     * Any mode value other than MODE_SINGLE lets the user pick up to maxSelectNum images.
     */
    private static final String EXTRA_SELECT_MODE = "SelectMode";
    // In single mode a tap replaces the current pick.
    private static final int MODE_SINGLE = 2;

    private int maxSelectNum = 1;
    private int selectMode = MODE_SINGLE;
    private List<String> images = new ArrayList<>();
    /**
     * Declared as ArrayList rather than List so the Done button can put it into the result intent
     * as a Serializable extra; it keeps the order of the taps.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();
    private ImageAdapter imageAdapter;

    /**
     * Must be given an Activity, because the result comes back to that activity's onActivityResult
     * under REQUEST_IMAGE.
     */
    public static void start(Activity activity, int maxSelectNum, int mode, boolean showCamera, boolean enablePreview, boolean enableCrop) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(EXTRA_MAX_SELECT_NUM, maxSelectNum);
        intent.putExtra(EXTRA_SELECT_MODE, mode);
        activity.startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);
        setTitle(R.string.picker_title);
        maxSelectNum = getIntent().getIntExtra(EXTRA_MAX_SELECT_NUM, 1);
        selectMode = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_SINGLE);

        // Loaded before the adapter is set, since getItemCount and onBindViewHolder read images as
        // soon as the RecyclerView lays out.
        images = loadImages();
        imageAdapter = new ImageAdapter(this);
        RecyclerView rvImages = findViewById(R.id.rvImages);
        rvImages.setLayoutManager(new GridLayoutManager(this, 3));
        rvImages.setAdapter(imageAdapter);

        Button btDone = findViewById(R.id.btDone);
        btDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // With nothing picked the caller still gets RESULT_OK and an empty list, not a
                // cancel.
                intent.putExtra(REQUEST_OUTPUT, selectedImages);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Paths of the images in MediaStore, newest first.
     */
    private List<String> loadImages() {
        List<String> paths = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            // A missing DATA column gives -1, which stops the loop before the first row, so the
            // method returns an empty list.
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            while (index >= 0 && cursor.moveToNext()) {
                String path = cursor.getString(index);
                // Rows with a null or empty path are dropped, so every entry in images is a
                // non-empty path.
                if (!TextUtils.isEmpty(path)) {
                    paths.add(path);
                }
            }
            cursor.close();
        }
        return paths;
    }

    /**
     * Example with maxSelectNum 3 in multi mode: taps on A, B and C fill the list, a tap on D is
     * ignored, a tap on B removes it, and then D can be added. In single mode a tap on the image
     * already picked clears it and leaves no pick.
     */
    private void clickImage(int position) {
        String path = images.get(position);
        if (selectedImages.contains(path)) {
            selectedImages.remove(path);
        } else if (selectMode == MODE_SINGLE) {
            selectedImages.clear();
            selectedImages.add(path);
        } else if (selectedImages.size() < maxSelectNum) {
            selectedImages.add(path);
        }
        // Redraws every cell because a single-mode tap can also unmark the previous pick at
        // another position.
        imageAdapter.notifyDataSetChanged();
    }

    private class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

        private Context context;

        ImageAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_image_selector, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            String path = images.get(position);
            Utils.loadImageGlide(context, holder.ivPicture, path);
            // The marker is recomputed on every bind, so a recycled cell never keeps another
            // image's state.
            holder.tvSelected.setVisibility(selectedImages.contains(path) ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position when the tap happens rather than using the bound
                    // position, so the handler follows the cell if it has moved.
                    clickImage(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ivPicture;
            TextView tvSelected;

            ViewHolder(View itemView) {
                super(itemView);
                ivPicture = itemView.findViewById(R.id.ivPicture);
                tvSelected = itemView.findViewById(R.id.tvSelected);
            }
        }
    }
}
