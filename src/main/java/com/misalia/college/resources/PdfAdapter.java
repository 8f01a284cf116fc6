/*
 * Shows a list of images, one per URL string, each loaded into its row's ImageView by Glide.
 * addItem appends an entry and clearList wipes the list. Each change is reported to the
 * RecyclerView so rows are created or redrawn.
 */
package com.misalia.college.resources;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.misalia.college.R;
import com.misalia.college.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PdfAdapter extends RecyclerView.Adapter<PdfAdapter.PdfViewHolder> {
    private Context mContext;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private List<String> mBitmapList = new ArrayList<>();

    public PdfAdapter(Context context) {
        mContext = context;
    }

    @Override
    public PdfViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PdfViewHolder(parent, R.layout.list_item_pdf);
    }

    @Override
    public void onBindViewHolder(PdfViewHolder holder, int position) {
        String fileUrl = mBitmapList.get(position);
        holder.bind(fileUrl);
    }

    @Override
    public int getItemCount() {
        return mBitmapList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Marks the last row as the footer: with 3 items, position 2 gives TYPE_FOOTER.
        // onCreateViewHolder ignores the type, so both kinds use the same layout.
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    public void clearList() {
        mBitmapList.clear();
        notifyDataSetChanged();
    }

    public void addItem(String pdfUrl, int position) {
        // The URL is always appended at the end; the caller's position is passed only to
        // notifyItemInserted.
        mBitmapList.add(pdfUrl);
        notifyItemInserted(position);
    }

    class PdfViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_pdf)
        ImageView iv_pdf;

        public PdfViewHolder(ViewGroup parent, @LayoutRes int layout) {
            super(parent, layout);
        }

        public void bind(String fileUrl) {
            Glide.with(mContext).load(fileUrl).into(iv_pdf);
        }
    }
}
