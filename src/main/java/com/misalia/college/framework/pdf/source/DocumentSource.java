/*
 * Abstraction over where a PDF comes from: each source opens a PdfDocument through PdfiumCore,
 * with an optional password.
 */
package com.misalia.college.framework.pdf.source;

import android.content.Context;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

public interface DocumentSource {

    PdfDocument createDocument(Context context, PdfiumCore core, String password) throws IOException;

}
