/*
 * Shows courses as numbered cells, counting from 1, and draws selected courses in white on a
 * highlighted background. setItems replaces the whole list. Tapping an unselected cell marks its
 * course selected and passes it to the ItemClickListener together with the zero-based position.
 */
package com.misalia.college.resources;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.misalia.college.R;
import com.misalia.college.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ResourceNumAdapter extends RecyclerView.Adapter<ResourceNumAdapter.NumViewHolder> {
    private Context mContext;
    private List<ResourcesBean.NoduleBean.ListBeanX> mCourseList = new ArrayList<>();
    private ItemClickListener mItemClickListener;
    public ResourceNumAdapter(Context context) {
        mContext = context;
    }
    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public NumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NumViewHolder(parent, R.layout.list_item_num);
    }

    @Override
    public void onBindViewHolder(NumViewHolder holder, final int position) {
        final ResourcesBean.NoduleBean.ListBeanX course = mCourseList.get(position);
        // The shown number is the position plus one, so the first course reads 1 and the tenth
        // reads 10.
        holder.bind(course, position + 1);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on an already selected course are ignored. The flag is set on the course
                // object itself, so the highlight appears only when this row is next bound;
                // nothing here clears other courses' selection or refreshes the row.
                // setItemClickListener must be called before any cell is tapped.
                if(!course.isSelected()) {
                    course.setSelected(true);
                    mItemClickListener.itemClick(course, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCourseList.size();
    }

    public void setItems(List<ResourcesBean.NoduleBean.ListBeanX> courseList) {
        // Copies the caller's elements into the adapter's own list, so later changes to the
        // caller's list are not seen until setItems is called again.
        mCourseList.clear();
        mCourseList.addAll(courseList);
        notifyDataSetChanged();
    }

    class NumViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_index)
        TextView tv_index;
        public NumViewHolder(ViewGroup parent, @LayoutRes int layout) {
            super(parent, layout);
        }
        public void bind(ResourcesBean.NoduleBean.ListBeanX course, int position) {
            tv_index.setText(String.valueOf(position));
            if(course.isSelected()) {
                tv_index.setTextColor(Color.parseColor("#FFFFFF"));
                itemView.setBackgroundResource(R.drawable.num_select);
            } else {
                tv_index.setTextColor(Color.parseColor("#3E3E40"));
                itemView.setBackgroundResource(R.drawable.num_normal);
            }
        }
    }
}
