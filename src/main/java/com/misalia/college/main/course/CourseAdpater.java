/*
 * Shows a list of course cards, each labelled with its name and given an icon chosen by chapter
 * id. Tapping a card opens a screen chosen by the same id and passes the course under the extra
 * key "course". setItems replaces the adapter's own list and redraws it, and getItemCount and
 * onBindViewHolder read that same list. The context given to the constructor starts every screen
 * that a tap opens.
 */
package com.misalia.college.main.course;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misalia.college.R;
import com.misalia.college.base.BaseViewHolder;
import com.misalia.college.catalog.CataLogActivity;
import com.misalia.college.teacherlist.ExpertsActivity;
import com.misalia.college.teacherlist.TeacherListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <Pre>
 *     9001 card1  目录页
 *     9002 card2  目录页
 *     9003 card3  目录页
 *     9004 card4  专家页
 *     9005 card5  老师列表页
 *     9006 card6  目录页
 * </Pre>
 */

public class CourseAdpater extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * This list belongs to the adapter; setItems copies the items into it, so later changes to the
     * caller's list stay hidden until setItems runs again.
     */
    private List<CourseBean.ListBean> mCourseList = new ArrayList<>();
    private Context mContext;
    private int mLoginFlag;


    public CourseAdpater(Context context) {
        this.mContext = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, and viewType is ignored.
        CourseViewHolder holder = new CourseViewHolder(parent, R.layout.list_item_course);
        ButterKnife.bind(holder.itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // position must lie within the current list, which setItems fills.
        final CourseBean.ListBean course = mCourseList.get(position);
        CourseViewHolder viewHolder = (CourseViewHolder) holder;
        viewHolder.bind(course, position);

        // The listener is set again on every bind, so a recycled row opens the screen for the
        // course it now shows, captured here as the final course.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int chapterId = course.getChapterid();
                // Ids 9001, 9002, 9003 and 9006 open the catalog, 9004 opens the experts screen
                // and 9005 the teacher list; a tap on any other id does nothing.
                switch (chapterId) {
                    case 9001:
                    case 9002:
                    case 9003:
                    case 9006:
                        Intent intent = new Intent(mContext, CataLogActivity.class);
                        // This putExtra overload takes a Serializable or Parcelable value, so
                        // ListBean must be one of these for the call to compile.
                        intent.putExtra("course", course);
                        mContext.startActivity(intent);
                        break;
                    case 9004:
                        Intent intent1 = new Intent(mContext, ExpertsActivity.class);
                        intent1.putExtra("course", course);
                        mContext.startActivity(intent1);
                        break;
                    case 9005:
                        Intent intent2 = new Intent(mContext, TeacherListActivity.class);
                        intent2.putExtra("course", course);
                        mContext.startActivity(intent2);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCourseList.size();
    }


    /**
     * items must not be null, since addAll reads it. For example, calling this with five items and
     * then with three leaves three rows.
     */
    public void setItems(List<CourseBean.ListBean> items, int loginFlag) {
        //记录登录状态
        mLoginFlag = loginFlag;
        mCourseList.clear();
        mCourseList.addAll(items);
        // Redraws every row, because the whole list may have changed.
        notifyDataSetChanged();
    }


    /**
     * The two view fields are filled by CourseAdpater$CourseViewHolder_ViewBinding, which looks
     * each one up by the id in its annotation.
     */
    class CourseViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_courseicon)
        ImageView iv_courseicon;
        @BindView(R.id.tv_coursename)
        TextView tv_coursename;


        public CourseViewHolder(ViewGroup parent, @LayoutRes int res) {
            super(parent, res);
        }

        /**
         * Sets text and icon for the six known chapter ids; any other id shows its name with no
         * icon.
         */
        public void bind(CourseBean.ListBean course, int position) {
            int chapterId = course.getChapterid();
            switch (chapterId) {
                case 9001:
                    tv_coursename.setText(course.getName());
                    iv_courseicon.setBackgroundResource(R.drawable.card1);
                    break;
                case 9002:
                    tv_coursename.setText(course.getName());
                    iv_courseicon.setBackgroundResource(R.drawable.card2);
                    break;
                case 9003:
                    tv_coursename.setText(course.getName());
                    iv_courseicon.setBackgroundResource(R.drawable.card3);
                    break;
                case 9006:
                    tv_coursename.setText(course.getName());
                    iv_courseicon.setBackgroundResource(R.drawable.card6);
                    break;
                case 9004:
                    tv_coursename.setText(course.getName());
                    iv_courseicon.setBackgroundResource(R.drawable.card4);
                    break;
                case 9005:
                    tv_coursename.setText(course.getName());
                    iv_courseicon.setBackgroundResource(R.drawable.card5);
                    break;

                default:
                    tv_coursename.setText(course.getName());
                    // Clearing the background stops a recycled row from keeping the card image of
                    // the course it showed before.
                    iv_courseicon.setBackgroundResource(0);
                    break;
            }


        }
    }
}
