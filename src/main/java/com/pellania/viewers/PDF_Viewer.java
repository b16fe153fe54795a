/*
 * Reads "path" and "docType" from the starting intent. "pdf" renders every page with PDFBox into
 * ImageViews added to llPages; any other docType, null included, reads the file as UTF-8 text into
 * tvText. An IOException from either branch puts a message in tvText instead.
 */
package com.pellania.viewers;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pellania.documentmanger.R;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the file named by the "path" extra: with docType "pdf" each page as an image, with "txt" the
 * text.
 */
public class PDF_Viewer extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_viewer);
        String path = getIntent().getStringExtra("path");
        TextView textView = findViewById(R.id.tvText);
        try {
            if ("pdf".equals(getIntent().getStringExtra("docType"))) {
                // PDFBox on Android must have its resources set up with a context before a
                // document is loaded.
                PDFBoxResourceLoader.init(getApplicationContext());
                LinearLayout pages = findViewById(R.id.llPages);
                // The document closes when rendering ends; the bitmaps already set on the
                // ImageViews stay.
                try (PDDocument document = PDDocument.load(new File(path))) {
                    PDFRenderer renderer = new PDFRenderer(document);
                    // All pages are rendered during onCreate, and each stays as a full bitmap in
                    // its own ImageView.
                    for (int i = 0; i < document.getNumberOfPages(); i++) {
                        ImageView page = new ImageView(this);
                        page.setAdjustViewBounds(true);
                        page.setImageBitmap(renderer.renderImage(i));
                        pages.addView(page);
                    }
                }
            } else {
                // The whole file is read before decoding, so a multi-byte character never splits
                // across two buffer reads.
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                try (InputStream in = new FileInputStream(path)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        text.write(buffer, 0, n);
                    }
                }
                textView.setText(text.toString("UTF-8"));
            }
        } catch (IOException e) {
            // Both branches report here, so a failed PDF also shows the message in tvText.
            textView.setText("Unable to open this file.");
        }
    }
}
