// Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc.pdfviewer): a View that opens the PDF with PDFBox to count its pages and notes the selected page; no rendering.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;

public class PDFView extends View {

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromAsset(final String assetName) {
        return new Configurator(() -> {
            try (InputStream in = getContext().getAssets().open(assetName)) {
                return in.readAllBytes();
            }
        });
    }

    public Configurator fromFile(final File file) {
        return new Configurator(() -> {
            try (InputStream in = new FileInputStream(file)) {
                return in.readAllBytes();
            }
        });
    }

    private interface Source {
        byte[] read() throws IOException;
    }

    public class Configurator {

        private final Source source;
        private int[] pages = new int[0];
        private int defaultPage;
        private String password;
        private OnLoadCompleteListener onLoadListener;
        private OnErrorListener onErrorListener;

        private Configurator(Source source) {
            this.source = source;
        }

        /**
         * Ignored here; in AndroidPdfViewer it turns swiping between pages on or off.
         */
        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator pages(int... pageNumbers) {
            // Only the first entry is used here, to name the shown page, while AndroidPdfViewer
            // shows just the listed pages.
            pages = pageNumbers.clone();
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoadListener = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onErrorListener = listener;
            return this;
        }

        /**
         * Opens the document now and reports, later on the main thread, its total page count or
         * the failure. The shown page (first of pages(...), else defaultPage) goes into the
         * view's content description, e.g. "Page 3 of 10".
         */
        public void load() {
            final int shownPage = pages.length > 0 ? pages[0] : defaultPage;
            final OnLoadCompleteListener loadListener = onLoadListener;
            final OnErrorListener errorListener = onErrorListener;
            Handler main = new Handler(Looper.getMainLooper());
            final int pageCount;
            try {
                // Unlike AndroidPdfViewer, which decodes on a background task and then renders
                // pages, this stub reads and parses the whole file on the calling thread and draws
                // nothing; only the callbacks are posted.
                byte[] bytes = source.read();
                try (PDDocument document = password == null
                        ? Loader.loadPDF(bytes) : Loader.loadPDF(bytes, password)) {
                    pageCount = document.getNumberOfPages();
                }
            } catch (IOException | RuntimeException e) {
                final Throwable failure = e.getMessage() != null
                        ? e : new IOException("Cannot open PDF: " + e, e);
                main.post(() -> {
                    if (errorListener != null) {
                        errorListener.onError(failure);
                    }
                });
                return;
            }
            main.post(() -> {
                setContentDescription("Page " + (shownPage + 1) + " of " + pageCount);
                if (loadListener != null) {
                    loadListener.loadComplete(pageCount);
                }
            });
        }
    }
}
