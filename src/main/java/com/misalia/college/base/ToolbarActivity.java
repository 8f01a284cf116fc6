/*
 * Activity base that puts a title into the subclass-supplied toolbar's app_title text and wires
 * its fl_back view to onBackPressed.
 */
package com.misalia.college.base;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.misalia.college.R;

public abstract class ToolbarActivity extends BaseActivity{


    public void setupToolbar(String app_title){
        // Clears the activity title; the heading is shown through app_title instead.
        setTitle(null);
        Toolbar toolbarView = getToolbarView();
        TextView textView = toolbarView.findViewById(R.id.app_title);
        textView.setText(app_title);
        toolbarView.findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // getSupportActionBar is null unless an action bar is attached, so the up-arrow settings
        // are skipped in that case.
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    protected abstract Toolbar getToolbarView();
}
