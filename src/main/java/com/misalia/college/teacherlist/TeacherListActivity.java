/*
 * A screen with a toolbar and a two-page ViewPager. Both pages are TeacherFragment instances for
 * the same chapter, one with tab 0 and one with tab 1. The chapter comes from the "course" extra
 * read in initView, which must run after ButterKnife.bind because it uses the bound toolbar. Pages
 * and radio buttons are kept in step both ways: swiping updates the buttons, and tapping a button
 * moves the pager.
 */
package com.misalia.college.teacherlist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misalia.college.R;
import com.misalia.college.base.MyBaseFragmentAdapter;
import com.misalia.college.base.ToolbarActivity;
import com.misalia.college.framework.utils.Utils;
import com.misalia.college.main.course.CourseBean;

import java.util.ArrayList;

public class TeacherListActivity extends ToolbarActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.rb_english)
    RadioButton rb_english;
    @BindView(R.id.rb_math)
    RadioButton rb_math;
    @BindView(R.id.rg)
    RadioGroup radioGroup;
    private RadioButton[] radioButtons;

    private CourseBean.ListBean course;
    private ArrayList<Fragment> fragmentLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacherlist);
        addActivity(this);
        Utils.setStatusBar(this, true, false);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // This extra must be present, because initFragment calls course.getChapterid() without a
        // null check.
        course = (CourseBean.ListBean) getIntent().getSerializableExtra("course");

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(toolbar.getLayoutParams());
        // Moves the toolbar down by the status bar height so that it sits below the bar. The
        // copied params keep the toolbar's width and height.
        lp.setMargins(0, Utils.getStatusBarHeight(this), 0, 0);
        toolbar.setLayoutParams(lp);
        setupToolbar("资源列表");

        initFragment();
        initTab();
    }

    private void initFragment() {

        TeacherFragment englishFragment = TeacherFragment.newInstance();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("chapterId", course.getChapterid());
        // This value becomes the fragment's request field, so page 0 asks for tab 0 and page 1 for
        // tab 1.
        bundle1.putInt("tab", 0);
        englishFragment.setArguments(bundle1);
        fragmentLists.add(englishFragment);


        TeacherFragment mathFragment = TeacherFragment.newInstance();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("chapterId", course.getChapterid());
        bundle2.putInt("tab", 1);
        mathFragment.setArguments(bundle2);
        fragmentLists.add(mathFragment);

        // The order of fragmentLists fixes the page index: index 0 is the tab-0 fragment and index
        // 1 the tab-1 fragment. The page listener and the radio button tags both depend on this
        // order.
        mViewPager.setAdapter(new MyBaseFragmentAdapter(getSupportFragmentManager(), fragmentLists));
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Only pages 0 and 1 exist, matching the two fragments. Each case also unchecks
                // the other button.
                switch (position) {
                    case 0:
                        rb_english.setChecked(true);
                        rb_math.setChecked(false);
                        break;
                    case 1:
                        rb_english.setChecked(false);
                        rb_math.setChecked(true);
                        break;
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initTab() {
        //第一步：设置总个数
        radioButtons = new RadioButton[radioGroup.getChildCount()];
        //第二步：循环取出Radiobutton
        for (int i = 0; i < radioButtons.length; i++) {
            // Child index i is used as the page index. The group's children must therefore all be
            // RadioButtons, with exactly as many buttons as pages and in page order.
            radioButtons[i] = (RadioButton) radioGroup.getChildAt(i);
            // The tag carries the index into the click listener, because the changing loop
            // variable cannot be captured by the anonymous class.
            radioButtons[i].setTag(i);
            //第三步：注册RadioGroup里面的RadioButton的点击事件
            radioButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    //第四步：关联到viewpage的item
                    mViewPager.setCurrentItem(position);
                    // If the page changes, onPageSelected then sets the same checked state again.
                    radioButtons[position].setChecked(true);
                }
            });
        }
        // Starts on the first button, matching setCurrentItem(0). The RadioGroup needs at least
        // one child, or this line throws.
        radioButtons[0].setChecked(true);
    }

    @Override
    protected Toolbar getToolbarView() {
        return toolbar;
    }

    /**
     * Left empty; the presenters are created inside each TeacherFragment.
     */
    @Override
    public void initializePresenter() {

    }
}
