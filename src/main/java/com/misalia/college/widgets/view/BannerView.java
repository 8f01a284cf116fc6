/*
 * An auto-advancing image banner. setBannerData copies the drawable ids and installs a new adapter
 * over them. startSmoothAuto sets mAuto, and schedule then posts mNext on a main-looper handler
 * after mInterval ms. Each run moves one page forward, wraps after the last and reschedules
 * itself. Attaching to a window reschedules and detaching cancels, so once started the banner
 * ticks only while attached.
 */
package com.misalia.college.widgets.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of drawable ids in a ViewPager that moves to the next page every interval and wraps
 * back to the first after the last.
 */
public class BannerView extends FrameLayout {

    private final ViewPager mPager;
    private final List<Integer> mIds = new ArrayList<>();
    /**
     * Tied to the main looper, so mNext always runs on the UI thread that owns the pager.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The default interval in milliseconds when setSmoothInterval is not called.
     */
    private int mInterval = 3000;
    /**
     * Set by startSmoothAuto; nothing here clears it again.
     */
    private boolean mAuto;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // With no ids the page stays put, but the loop keeps rescheduling.
            if (!mIds.isEmpty()) {
                // With 4 ids and page 3 current, (3+1)%4 is 0, so the banner wraps to the first
                // image with a scroll animation.
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mIds.size(), true);
            }
            schedule();
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Each call installs a new adapter, so the pager rebuilds its pages for the new ids.
     */
    public BannerView setBannerData(List<Integer> ids) {
        mIds.clear();
        // The ids are copied, so later changes to the caller's list do not reach the banner.
        mIds.addAll(ids);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mIds.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageResource(mIds.get(position));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }

    /** @param interval milliseconds between two pages */
    public BannerView setSmoothInterval(int interval) {
        // Takes effect at the next schedule, not on a step already pending.
        mInterval = interval;
        return this;
    }

    public void startSmoothAuto() {
        mAuto = true;
        // Works before attachment too; attaching later only replaces the pending step.
        schedule();
    }

    private void schedule() {
        // Removing first keeps a single pending step when start and attach both schedule.
        mHandler.removeCallbacks(mNext);
        if (mAuto) {
            mHandler.postDelayed(mNext, mInterval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer after reattachment, but only if startSmoothAuto has been called.
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A detached banner must not keep posting and holding its fragment's views.
        mHandler.removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
