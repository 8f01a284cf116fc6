/*
 * RecyclerView adapter showing a chapter's sections: each row gets its name and a formatted total
 * count, and tapping a row opens CourseActivity with that section's noduleid. The adapter owns its
 * list, which changes only through setItems.
 */
package com.misalia.college.catalog;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.misalia.college.R;
import com.misalia.college.base.BaseViewHolder;
import com.misalia.college.course.CourseActivity;

import java.util.ArrayList;
import java.util.List;

public class CataLogAdapter extends RecyclerView.Adapter<CataLogAdapter.CataLogViewHolder>{
    private List<CataLogBean.ChapterBean.NoduleListBean> mCataLogList = new ArrayList<>();
    private Context mContext;

    public CataLogAdapter(Context context) {
        mContext = context;
    }


    @Override
    public CataLogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CataLogViewHolder(parent, R.layout.list_item_catalog);
    }

    @Override
    public void onBindViewHolder(CataLogViewHolder holder, int position) {
        // The final copy lets the click listener capture this row's item; the listener is set
        // again on each bind, so a recycled view opens the right section.
        final CataLogBean.ChapterBean.NoduleListBean cataLogBean = mCataLogList.get(position);
        holder.bind(cataLogBean);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CourseActivity.class);
                // Passed under key cataLogId, the name the receiving screen has to read.
                intent.putExtra("cataLogId", cataLogBean.getNoduleid());
                mContext.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return mCataLogList.size();
    }



    public void setItems(List<CataLogBean.ChapterBean.NoduleListBean> noduleList) {
        // Copies into the adapter's own list, so later edits to the caller's list are not shown
        // until setItems is called again.
        mCataLogList.clear();

        mCataLogList.addAll(noduleList);
        notifyDataSetChanged();
    }



    class CataLogViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_titleName)
        TextView tv_titleName;
        @BindView(R.id.tv_courseNum)
        TextView tv_courseNum;

        public CataLogViewHolder(ViewGroup parent, @LayoutRes int layout) {
            super(parent, layout);
        }

        public void bind(CataLogBean.ChapterBean.NoduleListBean cataLogBean){
            tv_titleName.setText(cataLogBean.getName());
            // course_num is a format string whose placeholder receives allCount as text; for
            // allCount 14 the argument is "14".
            tv_courseNum.setText(String.format(mContext.getResources().getString(R.string.course_num), String.valueOf(cataLogBean.getAllCount())));

        }
    }


}
