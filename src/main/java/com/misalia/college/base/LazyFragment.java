/*
 * Fragment base that tracks visibility to the user and calls lazyLoad whenever it becomes visible.
 */
package com.misalia.college.base;

import android.support.v4.app.Fragment;

public abstract class LazyFragment extends Fragment {
    protected boolean isUIVisible = false;

    protected abstract void lazyLoad();

    /**
     * 当fragmnet可见的时候回调
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs again on each true hint, so lazyLoad can fire more than once.
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }

    }
}
