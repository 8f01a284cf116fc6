/*
 * Lets the user tick images found on the device and returns the chosen paths. onCreate reads the
 * pick limit and the title colour from the intent. It then gathers paths once through loadImages,
 * which combines MediaStore rows with a recursive walk of DCIM and Pictures, removes duplicates
 * and sorts newest first. The grid adapter draws each cell's tick from mChecked, and taps go
 * through toggle, which keeps mChecked within mTotal and refreshes the button and the grid.
 * Confirm returns mChecked in tick order; back finishes without setting a result.
 */
package com.misalia.college.widgets.global.getphoto;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.misalia.college.R;
import com.misalia.college.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks up to checked_total images of the device; the ticked absolute paths go back as the
 * "photos" extra with RESULT_OK.
 */
public class GridGalleryActivity extends BaseActivity {

    /**
     * Filled once in onCreate; a grid position indexes straight into it.
     */
    private final List<String> mImages = new ArrayList<>();
    /**
     * An ArrayList because putStringArrayListExtra needs one; it holds paths in the order they
     * were ticked.
     */
    private final ArrayList<String> mChecked = new ArrayList<>();
    /**
     * Defaults to 1 when the caller passes no checked_total.
     */
    private int mTotal;
    private TextView mConfirm;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_gallery);
        mTotal = getIntent().getIntExtra("checked_total", 1);
        // title_backgroud is a colour resource id (the caller passes R.color.colormain).
        int titleColor = getIntent().getIntExtra("title_backgroud", R.color.widgets_title_bg);
        findViewById(R.id.gallery_title_bar).setBackgroundColor(ContextCompat.getColor(this, titleColor));
        findViewById(R.id.gallery_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mConfirm = findViewById(R.id.gallery_confirm);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra("photos", mChecked);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // Runs after mConfirm is assigned and before any tick, so the button first reads 0 of
        // mTotal.
        showCheckedCount();

        // The images are gathered synchronously while onCreate runs; the empty view shows only
        // when nothing was found.
        mImages.addAll(loadImages());
        findViewById(R.id.gallery_empty).setVisibility(mImages.isEmpty() ? View.VISIBLE : View.GONE);
        GridView grid = findViewById(R.id.gallery_grid);
        mAdapter = new GalleryAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position maps straight to mImages, since the adapter lists it in the
                // same order.
                toggle(mImages.get(position));
            }
        });
    }

    @Override
    public void initializePresenter() {
        // No presenter: the list comes from the device, not the server.
    }

    /**
     * With mTotal 3 and three paths ticked, tapping an unticked cell only shows the toast, while
     * tapping a ticked one still removes it.
     */
    private void toggle(String path) {
        if (mChecked.contains(path)) {
            // Removes the path by equality, not by position.
            mChecked.remove(path);
        } else if (mChecked.size() >= mTotal) {
            Toast.makeText(this, getString(R.string.widgets_gallery_max, mTotal), Toast.LENGTH_SHORT).show();
            return;
        } else {
            mChecked.add(path);
        }
        showCheckedCount();
        mAdapter.notifyDataSetChanged();
    }

    private void showCheckedCount() {
        // With 2 ticked out of 9, for example, the resource string is formatted with 2 and 9.
        mConfirm.setText(getString(R.string.widgets_gallery_confirm, mChecked.size(), mTotal));
    }

    /** Images known to MediaStore plus those under DCIM and Pictures, newest first. */
    private List<String> loadImages() {
        // The LinkedHashSet keeps a path found both by MediaStore and by the folder walk only
        // once.
        Set<String> paths = new LinkedHashSet<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Skips rows whose file no longer exists or is not a regular file.
                if (path != null && new File(path).isFile()) {
                    paths.add(path);
                }
            }
            cursor.close();
        }
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), paths);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), paths);
        List<String> list = new ArrayList<>(paths);
        // Compares the files' modification times in reverse order, so newer files sort first.
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                // For a modified at 1000 and b at 5000, diff is 4000 and the result is 1, so a
                // sorts after b. Files that are missing read as 0 and sink to the end.
                long diff = new File(b).lastModified() - new File(a).lastModified();
                // The long difference is reduced to its sign, since casting it to int could change
                // the sign.
                return diff > 0 ? 1 : diff < 0 ? -1 : 0;
            }
        });
        return list;
    }

    private void collect(File dir, Set<String> paths) {
        // listFiles returns null for a missing or unreadable folder, and that folder is then
        // skipped.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Lower-cased so that extensions such as .JPG also match.
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                // Sub-folders are walked recursively to any depth.
                collect(file, paths);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".webp") || name.endsWith(".bmp")) {
                paths.add(file.getAbsolutePath());
            }
        }
    }

    private class GalleryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when the grid offers one.
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.item_gallery, parent, false);
            String path = mImages.get(position);
            ImageView image = view.findViewById(R.id.gallery_image);
            Glide.with(GridGalleryActivity.this).load(new File(path)).centerCrop().into(image);
            ImageView check = view.findViewById(R.id.gallery_check);
            // Set on every call because a reused cell still shows the tick state of its previous
            // path.
            check.setImageResource(mChecked.contains(path) ? R.drawable.gallery_checked : R.drawable.gallery_unchecked);
            return view;
        }
    }
}
