/*
 * Reads the whole PDF file into memory through an Okio buffer and opens it in pdfium from those
 * bytes with the given password. A missing file fails with an IOException before pdfium is
 * reached.
 */
package com.misalia.college.framework.pdf.source;

import android.content.Context;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.IOException;

import okio.BufferedSource;
import okio.Okio;

/**
 * A PDF kept in a local file, handed to pdfium as bytes.
 */
public class FileSource implements DocumentSource {

    private File file;

    public FileSource(File file) {
        this.file = file;
    }

    @Override
    public PdfDocument createDocument(Context context, PdfiumCore core, String password) throws IOException {
        BufferedSource source = Okio.buffer(Okio.source(file));
        try {
            return core.newDocument(source.readByteArray(), password);
        } finally {
            // Runs whether or not pdfium accepts the bytes or password, so the file handle is
            // released before any exception propagates.
            source.close();
        }
    }
}
