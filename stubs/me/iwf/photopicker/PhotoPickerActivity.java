// Stand-in for PhotoPicker's picker screen (PhotoPicker is not served): a grid of the device's pictures (MediaStore, GIFs only when asked); a tap picks or unpicks one, up to MAX_COUNT, and Done returns their paths as SELECTED_PHOTOS. The camera entry is left out (a device).
package me.iwf.photopicker;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class PhotoPickerActivity extends AppCompatActivity {

    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    /**
     * This extra is never read, so the grid never has a camera cell, unlike PhotoPicker, whose
     * grid begins with a camera entry when this is true.
     */
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    public static final String EXTRA_SHOW_GIF = "SHOW_GIF";
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    private final ArrayList<String> mPhotos = new ArrayList<String>();
    private final ArrayList<String> mSelected = new ArrayList<String>();
    private int mMaxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMaxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 9);
        // The MediaStore query runs synchronously on the main thread and fills one flat list,
        // whereas PhotoPicker loads pictures in the background through a loader and groups them by
        // folder.
        loadPhotos(getIntent().getBooleanExtra(EXTRA_SHOW_GIF, false));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // a toolbar for the menu, unless the theme gives an action bar
        Toolbar toolbar = getSupportActionBar() == null ? new Toolbar(this) : null;
        if (toolbar != null) {
            root.addView(toolbar);
        }
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<String>(this, 0, mPhotos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                image.setLayoutParams(new GridView.LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setPadding(4, 4, 4, 4);
                image.setBackgroundColor(mSelected.contains(getItem(position)) ? Color.rgb(0x5f, 0x58, 0xa6) : Color.TRANSPARENT);
                Picasso.with(getContext()).load(new File(getItem(position))).into(image);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String photo = mPhotos.get(position);
                if (!mSelected.remove(photo)) {
                    if (mSelected.size() >= mMaxCount) {
                        Toast.makeText(PhotoPickerActivity.this, getString(R.string.__picker_over_max_count_tips, mMaxCount), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mSelected.add(photo);
                }
                ((ArrayAdapter<?>) parent.getAdapter()).notifyDataSetChanged();
                invalidateOptionsMenu();
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The device's pictures, newest first.
     */
    private void loadPhotos(boolean showGif) {
        String selection = showGif ? null : MediaStore.Images.Media.MIME_TYPE + "!=?";
        String[] args = showGif ? null : new String[]{"image/gif"};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                mPhotos.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem done = menu.add(Menu.NONE, R.id.done, 0, getString(R.string.__picker_done) + " (" + mSelected.size() + "/" + mMaxCount + ")");
        done.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        done.setEnabled(!mSelected.isEmpty());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.done) {
            Intent data = new Intent();
            data.putStringArrayListExtra(KEY_SELECTED_PHOTOS, mSelected);
            setResult(RESULT_OK, data);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
