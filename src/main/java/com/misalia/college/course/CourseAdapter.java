/*
 * Renders the course list as rows in one of two layouts, video or document, chosen for each row
 * from the file names of its children. setItems replaces the list as a whole. setDownState and
 * setPrecent then change child fields in place and redraw one row by index. Tapping a row opens
 * ResourcesActivity for that course. Tapping a video row's download icon first asks for storage
 * permission. It then marks the row as downloading and starts DownloadService with a Download
 * built from the child.
 */
package com.misalia.college.course;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.misalia.college.R;
import com.misalia.college.base.BaseViewHolder;
import com.misalia.college.framework.Constant;
import com.misalia.college.framework.download.Download;
import com.misalia.college.framework.download.DownloadService;
import com.misalia.college.framework.utils.TimerUtils;
import com.misalia.college.resources.ResourcesActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context mContext;
    /**
     * setItems copies the caller's elements into this list, so the caller can change or reuse its
     * own list without shifting rows here. The element objects themselves are shared with the
     * caller.
     */
    private List<CourseBean.NoduleBean.ListBeanX> mCourseList = new ArrayList<>();
    private static final int VIDEO_ITEM = 0;   //视频课程布局
    private static final int FILE_ITEM = 1;   //文档资源布局

    public CourseAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setItems(List<CourseBean.NoduleBean.ListBeanX> courseList) {
        // Clearing before addAll and then calling notifyDataSetChanged makes every call a full
        // replacement. An empty list empties the view.
        mCourseList.clear();
        mCourseList.addAll(courseList);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The switch covers both values that getItemViewType returns, so the null default is not
        // reached for rows of this adapter.
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case VIDEO_ITEM:
                viewHolder = new VideoViewholder(parent, R.layout.list_item_course_video);
                break;
            case FILE_ITEM:
                viewHolder = new FileViewHolder(parent, R.layout.list_item_course_file);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The course is final so the click listener below can capture this row's course.
        final CourseBean.NoduleBean.ListBeanX course = mCourseList.get(position);
        if (holder instanceof VideoViewholder) {
            VideoViewholder videoViewholder = (VideoViewholder) holder;
            videoViewholder.bind(course, position);
        } else if (holder instanceof FileViewHolder) {
            FileViewHolder fileViewHolder = (FileViewHolder) holder;
            fileViewHolder.bind(course, position);
        }

        // A new listener is set on every bind. When a holder is recycled, this replaces the
        // listener for the row's previous course.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ResourcesActivity.class);
                intent.putExtra("cataLogId", course.getNoduleid());
                List<CourseBean.NoduleBean.ListBeanX.ListBean> itemList = course.getList();
                // The loop breaks on the first element, so only the first child's unit id is sent.
                // With no children, the intent carries no unitId extra.
                for (CourseBean.NoduleBean.ListBeanX.ListBean item : itemList) {
                    intent.putExtra("unitId", item.getUnitid());
                    break;
                }
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Rows default to the document layout, and any single child whose video name ends in
        // ".mp4" switches the row to video. Example: children "a.pdf" and "b.mp4" give VIDEO_ITEM,
        // and an empty child list gives FILE_ITEM.
        int viewType = FILE_ITEM;
        CourseBean.NoduleBean.ListBeanX course = mCourseList.get(position);
        List<CourseBean.NoduleBean.ListBeanX.ListBean> itemList = course.getList();
        for (int j = 0; j < itemList.size(); j++) {
            CourseBean.NoduleBean.ListBeanX.ListBean item = itemList.get(j);
            String videoname = item.getVideoname();
            if (videoname.endsWith(".mp4")) {
                viewType = VIDEO_ITEM;
                break;
            }
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        return mCourseList.size();
    }

    /**
     * Applies the state to every ".mp4" child of the row, not just one, and then redraws the row
     * so that VideoViewholder.bind reads the new state. position is an index into mCourseList and
     * must be in range.
     */
    public void setDownState(int position, int downState) {
        List<CourseBean.NoduleBean.ListBeanX.ListBean> itemList = mCourseList.get(position).getList();
        for (int i = 0; i < itemList.size(); i++) {
            CourseBean.NoduleBean.ListBeanX.ListBean item = itemList.get(i);
            String videoname = item.getVideoname();
            if (videoname.endsWith(".mp4")) {
                item.setDownState(downState);
            }
        }
        notifyItemChanged(position);
    }

    /**
     * Follows the same pattern as setDownState, but for the percent field, which the view holders
     * display as progress.
     */
    public void setPrecent(int position, int percent){
        List<CourseBean.NoduleBean.ListBeanX.ListBean> itemList = mCourseList.get(position).getList();
        for (int i = 0; i < itemList.size(); i++) {
            CourseBean.NoduleBean.ListBeanX.ListBean item = itemList.get(i);
            String videoname = item.getVideoname();
            if (videoname.endsWith(".mp4")) {
                item.setPercent(percent);
            }
        }
        notifyItemChanged(position);
    }



    /*播放视频布局*/
    class VideoViewholder extends BaseViewHolder {
        @BindView(R.id.tv_coursename)
        TextView tv_coursename;
        @BindView(R.id.tv_duration)
        TextView tv_duration;
        @BindView(R.id.tv_schedule)
        TextView tv_schedule;
        @BindView(R.id.iv_down)
        ImageView iv_down;
        @BindView(R.id.tv_downstate)
        TextView tv_downstate;

        public VideoViewholder(ViewGroup parent, @LayoutRes int layout) {
            super(parent, layout);
        }

        /**
         * Fills the row from the first child whose flag is 0 and stops there, skipping children
         * with any other flag. If no child has flag 0, only the name is updated.
         */
        public void bind(final CourseBean.NoduleBean.ListBeanX course, final int position) {
            tv_coursename.setText(course.getName());
            List<CourseBean.NoduleBean.ListBeanX.ListBean> itemList = course.getList();
            for (int i = 0; i < itemList.size(); i++) {
                final CourseBean.NoduleBean.ListBeanX.ListBean item = itemList.get(i);
                int flag = item.getFlag();
                if (flag != 0)
                    continue;
                // The duration value is in seconds and is formatted by TimerUtils.secondToTime.
                tv_duration.setText(TimerUtils.secondToTime(item.getDuration()));
                // A value of exactly 100 shows the finished label. Any other value, for example
                // 40, shows "（观看40%）".
                if (item.getPercent() == 100)
                    tv_schedule.setText("已看完");
                else
                    tv_schedule.setText("（观看" + item.getPercent() + "%）");
                // Not-downloaded shows the icon and hides the label. Downloading and complete hide
                // the icon and show a green or grey label. Any other state leaves the views as the
                // recycled holder had them.
                switch (item.getDownState()) {
                    case Constant.NOTDOWNED:
                        iv_down.setVisibility(View.VISIBLE);
                        tv_downstate.setVisibility(View.GONE);
                        break;
                    case Constant.DOWNING:
                        iv_down.setVisibility(View.GONE);
                        tv_downstate.setVisibility(View.VISIBLE);
                        tv_downstate.setTextColor(Color.parseColor("#5FC66D"));
                        tv_downstate.setText("下载中");
                        break;
                    case Constant.DOWNCOMPLETE:
                        iv_down.setVisibility(View.GONE);
                        tv_downstate.setVisibility(View.VISIBLE);
                        tv_downstate.setTextColor(Color.parseColor("#878787"));
                        tv_downstate.setText("已下载");
                        break;
                    default:
                        break;
                }
                iv_down.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The download starts only after WRITE_EXTERNAL_STORAGE is granted. If the
                        // permission is denied, nothing changes.
                        RxPermissions.getInstance(mContext).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(@NonNull Boolean aBoolean) throws Exception {
                                if (aBoolean){
                                    // Visibility is switched immediately, before setDownState
                                    // redraws the row through notifyItemChanged.
                                    iv_down.setVisibility(View.GONE);
                                    tv_downstate.setVisibility(View.VISIBLE);
                                    setDownState(position,Constant.DOWNING);
                                    Intent intent = new Intent(mContext, DownloadService.class);
                                    Download download = new Download();
                                    download.setId(item.getId());
                                    download.setUnitId(item.getUnitid());
                                    download.setName(course.getName());
                                    download.setCataLogId(course.getNoduleid());
                                    // The child's remarks field supplies the URL that the service
                                    // downloads from.
                                    download.setVideoUrl(item.getRemarks());
                                    // The whole Download object travels in the intent under the
                                    // "download" key.
                                    intent.putExtra("download", download);
                                    mContext.startService(intent);
                                }
                            }
                        });
                    }
                });
                // Leaves the loop after the first child with flag 0, so at most one child fills
                // the row.
                break;
            }
        }


    }

    /*查看文档布局*/
    class FileViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_coursename)
        TextView tv_resourcename;
        @BindView(R.id.pb_precent)
        ProgressBar pb_precent;
        @BindView(R.id.tv_schedule)
        TextView tv_schedule;

        public FileViewHolder(ViewGroup parent, @LayoutRes int layout) {
            super(parent, layout);
        }

        /**
         * Shows progress from the first child whose flag is 1. If there is none, the bar and the
         * label keep their previous values.
         */
        public void bind(CourseBean.NoduleBean.ListBeanX course, int position) {
            tv_resourcename.setText(course.getName());
            List<CourseBean.NoduleBean.ListBeanX.ListBean> itemList = course.getList();
            for (int i = 0; i < itemList.size(); i++) {
                CourseBean.NoduleBean.ListBeanX.ListBean item = itemList.get(i);
                int flag = item.getFlag();
                if (flag == 1) {
                    // The same percent drives both the bar and the label. For example, 30 sets the
                    // bar to 30 and the text to "观看30%".
                    pb_precent.setProgress(item.getPercent());
                    tv_schedule.setText("观看"+item.getPercent()+"%");
                    break;
                }
            }
        }
    }
}
