/*
 * Shows a course's entries as rows with a two-digit index, a name, a progress note and, on the
 * video path, a download button or download state. Each row's ListBeanX flag picks the path: 0 and
 * 1 are treated as video, 2 as reading. Tapping an unselected row marks it selected and calls the
 * ItemClickListener. Tapping the download icon asks for storage permission, marks the row's video
 * sub-items as downloading through setDownState, and starts DownloadService. Rows are redrawn
 * through setItems or through notifyItemChanged in setDownState.
 */
package com.misalia.college.resources;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.misalia.college.R;
import com.misalia.college.base.BaseViewHolder;
import com.misalia.college.framework.Constant;
import com.misalia.college.framework.download.Download;
import com.misalia.college.framework.download.DownloadService;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ResourceVideoAdapter extends RecyclerView.Adapter<ResourceVideoAdapter.VideoViewHolder> {
    private Context mContext;
    private List<ResourcesBean.NoduleBean.ListBeanX> mCourseList = new ArrayList<>();
    private ItemClickListener mItemClickListener;

    public ResourceVideoAdapter(Context context) {
        mContext = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(parent, R.layout.list_item_resourcecourse);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, final int position) {
        final ResourcesBean.NoduleBean.ListBeanX course = mCourseList.get(position);
        // bind receives the zero-based position and formats the displayed index itself.
        holder.bind(course, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first tap on an unselected course is forwarded. The selected flag lives
                // on the course object, so the highlight colors appear when the row is next bound.
                if (!course.isSelected()) {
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

    /**
     * Replaces the list wholesale; notifyDataSetChanged rebinds every row, so each click listener
     * is re-created with positions in the new list.
     */
    public void setItems(List<ResourcesBean.NoduleBean.ListBeanX> courseList) {
        mCourseList.clear();
        mCourseList.addAll(courseList);
        notifyDataSetChanged();
    }

    public void setDownState(int position, int downState) {
        // Applies downState to each flag-0 sub-item of the course at position and leaves the
        // others untouched. It then rebinds only that row, so bind redraws the download icon or
        // text from the new state. Example: a course whose sub-items are flagged 0, 1, 0 has both
        // flag-0 items updated.
        List<ResourcesBean.NoduleBean.ListBeanX.ListBean> itemList = mCourseList.get(position).getList();
        for (int i = 0; i < itemList.size(); i++) {
            ResourcesBean.NoduleBean.ListBeanX.ListBean item = itemList.get(i);
            if (item.getFlag() == 0)//只有0的时候才能下载，所以只设置此状态的
                item.setDownState(downState);
        }
        notifyItemChanged(position);
    }

    class VideoViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_index)
        TextView tv_index;
        @BindView(R.id.tv_coursename)
        TextView tv_coursename;
        @BindView(R.id.tv_schedule)
        TextView tv_schedule;
        @BindView(R.id.iv_down)
        ImageView iv_down;
        @BindView(R.id.tv_downstate)
        TextView tv_downstate;
        @BindView(R.id.v_horizontal)
        View v_horizontal;

        public VideoViewHolder(ViewGroup parent, @LayoutRes int layout) {
            super(parent, layout);
        }

        /**
         * position is zero-based here. The colors come from the course's selected flag and are
         * reset on every bind, so a recycled row never keeps another course's highlight.
         */
        public void bind(final ResourcesBean.NoduleBean.ListBeanX course, final int position) {
            if (course.isSelected()) {
                int color = Color.parseColor("#31C594");
                tv_index.setTextColor(color);
                tv_coursename.setTextColor(color);
                tv_schedule.setTextColor(color);
            } else {
                tv_index.setTextColor(Color.parseColor("#BBBBBB"));
                tv_coursename.setTextColor(Color.parseColor("#333333"));
                tv_schedule.setTextColor(Color.parseColor("#BBBBBB"));
            }
            // Pads single digits: position 0 shows 01, position 8 shows 09, and position 9 shows
            // 10.
            tv_index.setText(position + 1 < 10 ? "0" + (position+1) : "" + (position+1));
            tv_coursename.setText(course.getName());
            final List<ResourcesBean.NoduleBean.ListBeanX.ListBean> itemList = course.getList();
            // Course flags 0 and 1 take the video path and 2 takes the reading path. Any other
            // value leaves the schedule text and download views as the last bind of this holder
            // set them.
            switch (course.getFlag()) {
                case 0:
                case 1:
                    // Each flag-0 sub-item overwrites the schedule text, the download views and
                    // the click listener, so if there are several, the last one decides what the
                    // row shows and what it downloads.
                    for (int i = 0; i < itemList.size(); i++) {
                        final ResourcesBean.NoduleBean.ListBeanX.ListBean item = itemList.get(i);
                        if (item.getFlag() == 0) {
                            tv_schedule.setText("(已观看" + item.getPercent() + "%)");
                            // A downState other than these three constants changes the visibility
                            // of neither view.
                            switch (item.getDownState()) {
                                case Constant.NOTDOWNED://可点击下载状态
                                    iv_down.setVisibility(View.VISIBLE);
                                    tv_downstate.setVisibility(View.GONE);
                                    break;
                                case Constant.DOWNING://下载中状态
                                    iv_down.setVisibility(View.GONE);
                                    tv_downstate.setVisibility(View.VISIBLE);
                                    tv_downstate.setTextColor(Color.parseColor("#5FC66D"));
                                    tv_downstate.setText("下载中");
                                    break;
                                case Constant.DOWNCOMPLETE://已下载状态
                                    iv_down.setVisibility(View.GONE);
                                    tv_downstate.setVisibility(View.VISIBLE);
                                    tv_downstate.setTextColor(Color.parseColor("#878787"));
                                    tv_downstate.setText("已下载");
                                    break;
                            }
                            // The listener is set for the flag-0 sub-item, the course's video,
                            // so its id and url are the ones downloaded.
                            iv_down.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Asks for WRITE_EXTERNAL_STORAGE on every tap. If it is
                                    // denied, nothing changes and the icon stays visible.
                                    RxPermissions.getInstance(mContext)
                                            .request("android.permission.WRITE_EXTERNAL_STORAGE")
                                            .subscribe(new Consumer<Boolean>() {
                                                @Override
                                                public void accept(@NonNull Boolean on) throws Exception {
                                                    if (on) {
                                                        // The views switch at once, before the
                                                        // notifyItemChanged inside setDownState rebinds the
                                                        // row into the downloading state.
                                                        iv_down.setVisibility(View.GONE);
                                                        tv_downstate.setVisibility(View.VISIBLE);
                                                        setDownState(position, Constant.DOWNING);
                                                        // The service receives a Download under the extra
                                                        // key download. It is built from the sub-item's id,
                                                        // the sub-item's remarks as the video URL, and the
                                                        // course's name and nodule id.
                                                        Intent intent = new Intent(mContext, DownloadService.class);
                                                        Download download = new Download();
                                                        download.setId(item.getId());
                                                        download.setName(course.getName());
                                                        download.setCataLogId(course.getNoduleid());
                                                        download.setVideoUrl(item.getRemarks());
                                                        intent.putExtra("download", download);
                                                        mContext.startService(intent);
                                                    }
                                                }
                                            });
                                }
                            });
                        }
                    }
                    break;
                case 2:
                    for (int i = 0; i < itemList.size(); i++) {
                        ResourcesBean.NoduleBean.ListBeanX.ListBean item = itemList.get(i);
                        if (item.getFlag() == 1) {
                            // Only flag-1 sub-items count here. A percent of exactly the string 0
                            // shows unread; any other value, including null, shows read 100%.
                            if ("0".equals(item.getPercent())) {
                                tv_schedule.setText("(未读)");
                            } else {
                                tv_schedule.setText("(已读100%)");
                            }
                        }
                    }
                    // Readable items never offer a download nor show a download state.
                    iv_down.setVisibility(View.GONE);
                    tv_downstate.setVisibility(View.GONE);
                    break;
            }
            // the last item has no divider
            v_horizontal.setVisibility(mCourseList.size() == position + 1 ? View.GONE : View.VISIBLE);
        }
    }
}
