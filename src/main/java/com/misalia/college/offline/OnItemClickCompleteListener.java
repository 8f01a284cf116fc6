/*
 * Callback for a tap on a completed-list item, with the item and its position.
 */
package com.misalia.college.offline;

import com.misalia.college.framework.download.Download;

public interface OnItemClickCompleteListener {
    public void itemClick(Download download,int position);
}
