/*
 * Callbacks from the in-progress list for pausing, resuming or deleting an item; each receives the
 * item and its position.
 */
package com.misalia.college.offline;

import com.misalia.college.framework.download.Download;

public interface OnItemClickDownListener {
    public void pauseItem(Download download,int position);
    public void continueItem(Download download,int position);
    public void delItem(Download download,int position);
}
