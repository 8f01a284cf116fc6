/*
 * Callback that receives a File once the code using it has one to hand over.
 */
package com.misalia.college.framework.pdf;

import java.io.File;

public interface OnFileListener {
    void setFile(File file);
}
