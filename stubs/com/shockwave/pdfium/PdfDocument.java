// Stand-in for com.shockwave.pdfium.PdfDocument of pdfium-android (its native library can't load
// on a JVM): an open document, here held as a PDFBox PDDocument for PdfiumCore.
package com.shockwave.pdfium;

import org.apache.pdfbox.pdmodel.PDDocument;

public class PdfDocument {
    PDDocument document;

    PdfDocument(PDDocument document) {
        this.document = document;
    }
}
