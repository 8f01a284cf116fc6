/*
 * Base for activities that register themselves in one process-wide static stack, so any screen can
 * finish one tracked activity or all of them; subclasses must also supply initializePresenter.
 */
package com.misalia.college.base;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.util.Stack;

public abstract class BaseActivity extends AppCompatActivity {

    private static Stack<Activity> activities = new Stack<Activity>();
    private String TAG = "BaseActivity";

    public abstract void initializePresenter();


    public void addActivity(Activity activity) {
        this.activities.add(activity);
        Log.e(TAG, "添加Activity之后的总数：" + activities.size());

    }


    /**
     * Finishes and removes the activity only if it is tracked; an untracked one is left running
     * and just the count is logged.
     */
    public void delActivity(Activity activity) {
        if (activities.contains(activity)) {
            activity.finish();
            activities.remove(activity);
        }
        Log.e(TAG,"删除一个Activity之后的总数："+ activities.size());
    }


    public void clearActivitys() {
        Log.e(TAG,"清空Activity集合之前的总数：" + activities.size());
        for (Activity activity : activities) {
            activity.finish();
        }

    }
}
