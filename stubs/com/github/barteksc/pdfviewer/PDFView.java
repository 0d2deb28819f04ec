/*
 * Stand-in for the PDF viewer view (a PDF renderer, not rebuilt here). load() reads the file,
 * checks that it is a PDF, counts its pages and reports them to the load listener; the view shows
 * the file name and the page count instead of the rendered pages.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the file name and a count of page objects as text, where the library renders the pages.
 */
public class PDFView extends TextView {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private int pageCount;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    public class Configurator {
        private final File file;
        private OnLoadCompleteListener onLoad;

        Configurator(File file) {
            this.file = file;
        }

        /**
         * This and the next three options are ignored, unlike the library, which applies them.
         */
        public Configurator defaultPage(int page) {
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public void load() {
            try {
                String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
                if (!content.startsWith("%PDF-")) {
                    throw new IOException(file + " is not a PDF file");
                }
                int pages = 0;
                for (Matcher matcher = PAGE.matcher(content); matcher.find(); ) {
                    pages++;
                }
                pageCount = pages;
                setText(file.getName() + ": " + pages + " pages");
                if (onLoad != null) {
                    onLoad.loadComplete(pages);
                }
            } catch (IOException e) {
                Log.e("PDFView", "load failed", e);
            }
        }
    }
}
