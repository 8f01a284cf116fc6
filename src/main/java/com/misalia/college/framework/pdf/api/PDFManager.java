package com.misalia.college.framework.pdf.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.misalia.college.framework.pdf.source.DocumentSource;
import com.misalia.college.framework.pdf.source.FileSource;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Opens one PDF with pdfium when built and renders single pages into image files, so lists can
 * show them like any other picture.
 */
public class PDFManager {
    private String TAG = "PDFManager";
    private Context mContext;
    private String mPdfName;
    private PdfiumCore mPdfiumCore;
    /**
     * Stays null when opening failed; the manager then reports no pages.
     */
    private PdfDocument mPdfDocument;

    private PDFManager(Builder builder) {
        mContext = builder.context;
        mPdfName = builder.pdfName;
        // Each manager has its own PdfiumCore.
        mPdfiumCore = new PdfiumCore(mContext);
        try {
            // No password is passed. If documentSource was never set, this throws a
            // NullPointerException that the catch below does not handle.
            mPdfDocument = builder.documentSource.createDocument(mContext, mPdfiumCore, null);
            if (builder.onOpenSuccessListener != null) {
                // Runs inside the constructor, before build returns, so the listener cannot reach
                // the new manager.
                builder.onOpenSuccessListener.onSuccess();
            }
        } catch (IOException e) {
            Log.e(TAG, "open:" + e.getLocalizedMessage());
            if (builder.onOpenErrorListener != null) {
                // build still returns a manager, and it reports 0 pages.
                builder.onOpenErrorListener.onError(e);
            }
        }
    }

    public int pageCount() {
        return mPdfDocument == null ? 0 : mPdfiumCore.getPageCount(mPdfDocument);
    }

    /**
     * Renders a page width pixels wide, its height in the page's proportion, into a PNG in the
     * cache directory. The width is part of the file name, so a cached picture of another size is
     * never shown for it.
     *
     * @param page zero-based page index
     * @return the image file's path, or null when there is no document or the file can't be written
     */
    public String getPdfBitmapCustomSize(int page, int width) {
        if (mPdfDocument == null) {
            return null;
        }
        // The page must be opened before its size is read or it is rendered.
        mPdfiumCore.openPage(mPdfDocument, page);
        // Height keeps the page's proportion. A 595 × 842 point page at width 1080 gives 1080 ×
        // 842 / 595 = 1528.3, cut to 1528.
        int height = (int) ((float) width * mPdfiumCore.getPageHeightPoint(mPdfDocument, page)
                / mPdfiumCore.getPageWidthPoint(mPdfDocument, page));
        // ARGB_8888 takes 4 bytes per pixel: 1080 × 1528 is about 6.6 MB.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mPdfiumCore.renderPageBitmap(mPdfDocument, bitmap, page, 0, 0, width, height);
        File dir = new File(mContext.getCacheDir(), "pdf");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The same page and width overwrite the same file on every call.
        File file = new File(dir, mPdfName + "_" + page + "_" + width + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "page " + page + ":" + e.getLocalizedMessage());
            return null;
        } finally {
            // Recycled on every path, including a failed write; the bitmap can't be used after
            // this.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file.getAbsolutePath();
    }

    public interface OnOpenErrorListener {
        void onError(Throwable t);
    }

    public interface OnOpenSuccessListener {
        void onSuccess();
    }

    public static class Builder {
        private Context context;
        private String pdfName;
        private DocumentSource documentSource;
        private OnOpenErrorListener onOpenErrorListener;
        private OnOpenSuccessListener onOpenSuccessListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Names the page images, so each PDF keeps its own.
         */
        public Builder setPdfName(String pdfName) {
            this.pdfName = pdfName;
            return this;
        }

        /**
         * Required: build without a document source throws.
         */
        public Builder pdfFromFile(File file) {
            this.documentSource = new FileSource(file);
            return this;
        }

        public Builder setOnOpenErrorListener(OnOpenErrorListener onOpenErrorListener) {
            this.onOpenErrorListener = onOpenErrorListener;
            return this;
        }

        public Builder setOnOpenSuccessListener(OnOpenSuccessListener onOpenSuccessListener) {
            // Called synchronously during build, on the thread that calls build.
            this.onOpenSuccessListener = onOpenSuccessListener;
            return this;
        }

        /**
         * Opens the document right away: callers ask for the page count as soon as it returns.
         */
        public PDFManager build() {
            return new PDFManager(this);
        }
    }
}
