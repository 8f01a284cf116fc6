/*
 * Shows TeacherBean nodules as list rows, and each row opens ResourcesActivity with its nodule id
 * as "cataLogId". The row text is parsed out of the nodule name, using markers whose layout
 * depends on the chapter id. Chapter ids 9004 and 9005 are parsed, and any other id leaves the row
 * blank. bind first clears every field and any pending image load, then fills in only what the
 * name's markers allow.
 */
package com.misalia.college.teacherlist;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.misalia.college.R;
import com.misalia.college.base.BaseViewHolder;
import com.misalia.college.resources.ResourcesActivity;

import java.util.ArrayList;
import java.util.List;

public class TeacherAdapter extends RecyclerView.Adapter<TeacherAdapter.TeacherViewHolder> {

    /**
     * The adapter's own list. setItems copies references into it, so a change to the caller's list
     * shows only after setItems is called again.
     */
    private List<TeacherBean.ChapterBean.NoduleListBean> mTeacherList = new ArrayList<>();
    private Context mContext;


    public TeacherAdapter(Context context) {
        mContext = context;
    }

    @Override
    public TeacherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeacherViewHolder(parent, R.layout.list_item_teacher);
    }

    @Override
    public void onBindViewHolder(TeacherViewHolder holder, int position) {
        // Final so that the click listener, which is set again on every bind, captures the item at
        // this position.
        final TeacherBean.ChapterBean.NoduleListBean teacher = mTeacherList.get(position);
        holder.bind(teacher);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ResourcesActivity.class);
                intent.putExtra("cataLogId", teacher.getNoduleid());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTeacherList.size();
    }

    public void setItems(List<TeacherBean.ChapterBean.NoduleListBean> teacherList) {
        // Clearing, adding all, then calling notifyDataSetChanged gives a full refresh with no
        // per-item animation.
        mTeacherList.clear();
        mTeacherList.addAll(teacherList);
        notifyDataSetChanged();
    }

    class TeacherViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_teacherIcon)
        ImageView iv_teacherIcon;
        @BindView(R.id.tv_titleName)
        TextView tv_titleName;
        @BindView(R.id.tv_teacherName)
        TextView tv_teacherName;
        @BindView(R.id.tv_tag)
        TextView tv_tag;
        @BindView(R.id.tv_province)
        TextView tv_province;
        @BindView(R.id.tv_school)
        TextView tv_school;

        public TeacherViewHolder(ViewGroup parent, @LayoutRes int layout) {
            super(parent, layout);
        }

        public void bind(TeacherBean.ChapterBean.NoduleListBean teacher) {
            String msg = teacher.getName();
            // A recycled holder shows nothing of its last item that this one does not set.
            tv_titleName.setText("");
            tv_teacherName.setText("");
            tv_tag.setText("");
            tv_province.setText("");
            tv_school.setText("");
            Glide.clear(iv_teacherIcon);
            // The chapter id picks the name format. Each case parses only the parts whose markers
            // are present.
            switch (teacher.getChapterid()) {
                // Expects "Title#Name@@Tag". For example, "Intro#Ann@@Basics" yields the title
                // "Intro", the name "Ann" and the tag "Basics".
                case 9004:
                    if (msg.contains("#")) {
                        tv_titleName.setText(msg.substring(0, msg.lastIndexOf("#")));
                    }
                    if (msg.contains("#") && msg.contains("@@")) {
                        //专家姓名
                        String teacherName = msg.substring(msg.lastIndexOf("#"), msg.lastIndexOf("@@")).replace("#", "");
                        tv_teacherName.setText(teacherName);
                        int header_icon;
                        // The error drawable is the male icon for one specific name and the female
                        // icon for every other name. The photo is loaded from a remote URL made
                        // from the nodule id plus ".jpg", and the icon appears only if that load
                        // fails.
                        if ("李华".equals(teacherName)) {
                            header_icon = R.drawable.male_icon;
                        } else {
                            header_icon = R.drawable.female_icon;
                        }
                        Glide.with(mContext)
                                .load("http://images.college.example/college/image/" + teacher.getNoduleid() + ".jpg")
                                .error(header_icon)
                                .into(iv_teacherIcon);
                    }
                    if (msg.contains("@@")) {
                        // The tag is everything after the last '@@', with the marker removed.
                        tv_tag.setText(msg.substring(msg.lastIndexOf("@@")).replace("@@", ""));
                    }
                    break;
                // Expects "Title【Tag】# Name@@Province School". For example, "Intro【Basic】#
                // Ann@@North Central" yields the title "Intro", the tag "Basic", the name "Ann",
                // the province "North" and the school "Central".
                case 9005:
                    if (msg.contains("#")) {
                        tv_titleName.setText(msg.substring(0, msg.lastIndexOf("#")));
                        String tilteName = msg.substring(0, msg.lastIndexOf("#"));
                        if (tilteName.contains("【") && tilteName.contains("】")) {
                            // Removes the segment from the last 【 through the last 】, inclusive,
                            // from the title part.
                            String replace = tilteName.replace(tilteName.substring(tilteName.lastIndexOf("【"), tilteName.lastIndexOf("】") + 1), "");
                            tv_titleName.setText(replace);
                        }

                    }
                    if (msg.contains("【") && msg.contains("】")) {
                        // The end index is the last 】, so 】 is excluded, and the leading 【 is then
                        // stripped.
                        tv_tag.setText(msg.substring(msg.lastIndexOf("【"), msg.lastIndexOf("】")).replace("【", ""));
                    }
                    if (msg.contains("#") && msg.contains("@@")) {
                        // Splitting "# Ann" on runs of spaces gives ["#", "Ann"], and index 1 is
                        // taken, so the name needs at least one space after '#'.
                        String teacherName = msg.substring(msg.lastIndexOf("#"), msg.lastIndexOf("@@")).split(" +")[1];
                        tv_teacherName.setText(teacherName);
                        int header_icon;
                        if ("李华".equals(teacherName)) {
                            header_icon = R.drawable.male_icon;
                        } else {
                            header_icon = R.drawable.female_icon;
                        }
                        Glide.with(mContext)
                                .load("http://images.college.example/college/image/" + teacher.getNoduleid() + ".jpg")
                                .error(header_icon)
                                .into(iv_teacherIcon);

                    }
                    if (msg.contains("@@")) {
                        // "@@North Central" splits into ["@@North", "Central"]. Province and
                        // school need a space between them.
                        String[] provinceAndSchool = msg.substring(msg.lastIndexOf("@@")).split(" +");
                        tv_province.setText(provinceAndSchool[0].replaceAll("@", ""));
                        tv_school.setText(provinceAndSchool[1]);
                    }

                    break;



                // Other chapter ids keep the cleared fields and load no image.
                default:
                    break;
            }
        }
    }
}
