/*
 * Backs a RecyclerView with the adapter's own list of Download items. setItems replaces the
 * contents and redraws every row. Each row is inflated from list_item_complete and shows the name
 * and the size in megabytes. A row click passes that item and its bound position to the listener
 * set through setOnItemClickListener.
 */
package com.misalia.college.offline;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.misalia.college.R;
import com.misalia.college.base.BaseViewHolder;
import com.misalia.college.framework.download.Download;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists finished downloads; a tap goes to the listener, which asks whether to delete the item.
 */
public class CompleteAdapter extends RecyclerView.Adapter<CompleteAdapter.CompleteViewHolder> {
    private List<Download> mDownloads;
    private OnItemClickCompleteListener mOnItemClickCompleteListener;
    /**
     * Always two decimal places, so 1.5 is shown as "1.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    /**
     * The context is not kept. The list starts empty, so getItemCount is 0 until setItems runs.
     */
    public CompleteAdapter(Context context) {
        mDownloads = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickCompleteListener onItemClickCompleteListener) {
        this.mOnItemClickCompleteListener = onItemClickCompleteListener;
    }

    @Override
    public CompleteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CompleteViewHolder(parent, R.layout.list_item_complete);
    }

    @Override
    public void onBindViewHolder(CompleteViewHolder holder, int position) {
        holder.bind(mDownloads.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDownloads.size();
    }

    /**
     * Copies the elements, as DownAdapter.setItems does.
     */
    public void setItems(List<Download> downloads) {
        this.mDownloads.clear();
        this.mDownloads.addAll(downloads);
        // Every row is rebound, because the new list has no per-item change information.
        notifyDataSetChanged();
    }

    class CompleteViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_downname)
        TextView tv_downname;
        @BindView(R.id.tv_size)
        TextView tv_size;

        public CompleteViewHolder(ViewGroup parent, @LayoutRes int layout) {
            super(parent, layout);
        }

        public void bind(final Download download, final int position) {
            tv_downname.setText(download.getName());
            // Converts bytes to megabytes with float division: 3,670,016 / 1,048,576 = 3.5, shown
            // as "3.50M".
            tv_size.setText(df.format(download.getTotalFileSize() / (1024f * 1024)) + "M");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the position captured when this row was last bound.
                    mOnItemClickCompleteListener.itemClick(download, position);
                }
            });
        }
    }
}
