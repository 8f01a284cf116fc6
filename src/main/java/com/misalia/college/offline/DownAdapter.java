/*
 * Shows unfinished downloads as rows, each with a name, a progress bar, a size readout and delete,
 * continue and pause buttons. The activity pushes whole lists in through setItems, and
 * RecyclerView then calls onCreateViewHolder and onBindViewHolder for each row. bind sends every
 * button tap, with the row's Download and position, to the one listener set through
 * setmOnItemClickDownListener. That listener must be set before any button is tapped, or the tap
 * throws NullPointerException.
 */
package com.misalia.college.offline;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.misalia.college.R;
import com.misalia.college.base.BaseViewHolder;
import com.misalia.college.framework.Constant;
import com.misalia.college.framework.download.Download;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DownAdapter extends RecyclerView.Adapter<DownAdapter.DownViewHolder> {
    /**
     * Owned by the adapter and never replaced: setItems only clears and refills it, and
     * getItemCount and onBindViewHolder read it.
     */
    private List<Download> mDownloads;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * The single receiver for all three row buttons; it is null until set and is read only when a
     * button is clicked.
     */
    private OnItemClickDownListener mOnItemClickDownListener;

    public DownAdapter(Context context) {
        mDownloads = new ArrayList<>();
        mContext = context;
    }

    /**
     * 设置监听
     *
     * @param onItemClickDownListener
     */
    public void setmOnItemClickDownListener(OnItemClickDownListener onItemClickDownListener) {
        this.mOnItemClickDownListener = onItemClickDownListener;
    }
    @Override
    public DownAdapter.DownViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses list_item_downlist.
        return new DownViewHolder(parent, R.layout.list_item_downlist);
    }

    @Override
    public void onBindViewHolder(final DownViewHolder holder, final int position) {
        Download download = mDownloads.get(position);
        holder.bind(download, position);
    }

    @Override
    public int getItemCount() {
        return mDownloads.size();
    }

    /**
     * Copies the elements into the adapter's own list, so later edits to the caller's list show
     * only after another setItems. downloads must not be null.
     */
    public void setItems(List<Download> downloads) {
        this.mDownloads.clear();
        this.mDownloads.addAll(downloads);
        notifyDataSetChanged();
    }
    /**
     * Shared by every holder; the pattern always prints two decimal places.
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    class DownViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_downname)
        TextView tv_downname;
        @BindView(R.id.pb_progress)
        ProgressBar pb_progress;
        @BindView(R.id.ib_del)
        ImageButton ib_del;
        @BindView(R.id.tv_continue)
        TextView tv_continue;
        @BindView(R.id.tv_pause)
        TextView tv_pause;
        @BindView(R.id.tv_size)
        TextView tv_size;

        public DownViewHolder(ViewGroup parent, @LayoutRes int layout) {
            super(parent, layout);
        }

        public void bind(final Download download, final int position) {
            tv_downname.setText(download.getName());
            pb_progress.setProgress(download.getProgress());
            // Each size is divided by 1048576 in float arithmetic. A total of 5242880 shows 5.00
            // and a current of 1572864 shows 1.50, so tv_size reads 1.50/5.00.
            String size = df.format(download.getTotalFileSize() / (1024f * 1024));
            String currentSize = df.format(download.getCurrentFileSize() / (1024f * 1024));
            tv_size.setText(currentSize+"/"+size);
            // Listeners are set again on every bind, so a reused holder reports the Download and
            // position of its latest bind.
            ib_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickDownListener.delItem(download,position);
                }
            });
            tv_continue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickDownListener.continueItem(download,position);

                }
            });
            tv_pause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickDownListener.pauseItem(download,position);
                }
            });
            // 状态 0 显示暂停按钮，状态 -2 显示继续按钮
            switch (download.getDownState()) {
                case Constant.DOWNING:
                    tv_pause.setVisibility(View.VISIBLE);
                    tv_continue.setVisibility(View.GONE);
                    break;
                case Constant.NOTDOWNLOADED:
                    tv_pause.setVisibility(View.GONE);
                    tv_continue.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
