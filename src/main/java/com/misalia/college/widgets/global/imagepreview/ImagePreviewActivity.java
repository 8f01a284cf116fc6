/*
 * Shows a list of image paths as swipeable full-screen pages, starting at a given position, with
 * an n/total label. startActivity packs the paths and the start position into the intent. onCreate
 * copies the list, builds a pager adapter over mPaths and wires the back and delete buttons.
 * deleteCurrent removes the page in view, refreshes the pager, posts the remaining list on the
 * default EventBus and finishes once no path is left.
 */
package com.misalia.college.widgets.global.imagepreview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.misalia.college.R;
import com.misalia.college.base.BaseActivity;
import com.misalia.college.framework.EventAction;
import com.misalia.college.framework.EventType;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Full-screen pages of the picked photos. Deleting one sends the remaining list back as a
 * SEND_IMG event; the screen closes when none are left.
 */
public class ImagePreviewActivity extends BaseActivity {

    /**
     * Extra keys shared by startActivity and onCreate.
     */
    private static final String EXTRA_PATHS = "paths";
    private static final String EXTRA_POSITION = "position";

    private ArrayList<String> mPaths;
    private ViewPager mPager;
    private TextView mIndex;

    /**
     * Static entry point, so callers need not know the extra keys.
     */
    public static void startActivity(Context context, ArrayList<String> paths, int position) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putStringArrayListExtra(EXTRA_PATHS, paths);
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        // A copy: the extra may be the caller's own list, which its SEND_IMG handler clears
        // before adding what we send.
        mPaths = new ArrayList<>(getIntent().getStringArrayListExtra(EXTRA_PATHS));
        mIndex = findViewById(R.id.preview_index);
        mPager = findViewById(R.id.preview_pager);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPaths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ImagePreviewActivity.this);
                // fitCenter scales each photo to show it whole within the page.
                Glide.with(ImagePreviewActivity.this).load(new File(mPaths.get(position))).fitCenter().into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Pages are rebuilt after a delete, so no page keeps a removed photo.
                return POSITION_NONE;
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        // Jumps without animation; ViewPager clamps an out-of-range position into the page range.
        mPager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0), false);
        // Called directly because selecting page 0, which is already current, fires no page
        // change.
        showIndex();
        findViewById(R.id.preview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.preview_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
    }

    @Override
    public void initializePresenter() {
        // No presenter: nothing is loaded from the server.
    }

    private void deleteCurrent() {
        // With three paths while viewing the second, the removal leaves two, the pager stays at
        // index 1, which now holds the third photo, and the label reads 2/2.
        mPaths.remove(mPager.getCurrentItem());
        // Told at once, as the pager checks its count on the next layout, even while finishing.
        mPager.getAdapter().notifyDataSetChanged();
        EventAction<ArrayList<String>> eventAction = new EventAction<>(EventType.SEND_IMG);
        // Sends a copy, so receivers never share this screen's mPaths.
        eventAction.setData(new ArrayList<>(mPaths));
        EventBus.getDefault().post(eventAction);
        if (mPaths.isEmpty()) {
            finish();
            return;
        }
        showIndex();
    }

    private void showIndex() {
        // Adds 1 so the label counts from 1.
        mIndex.setText((mPager.getCurrentItem() + 1) + "/" + mPaths.size());
    }
}
