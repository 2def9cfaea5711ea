package stub.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the PDF engine (pdfium) behind android.graphics.pdf.PdfRenderer, which Robolectric, the app's host here, does
 * not have: it reads a PDF whose page contents are not compressed (as the backend stand-in's lesson documents are), finds
 * its pages with their MediaBox sizes and the strings each page shows (Tj), and renders a page as a white sheet with those
 * strings drawn from the top left, scaled to the bitmap's width. A file that is no such PDF throws IOException, as the
 * real constructor does for a broken document.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

    private static final Pattern OBJECT = Pattern.compile("(\\d+) 0 obj(.*?)endobj", Pattern.DOTALL);
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");
    private static final Pattern BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*]");
    private static final Pattern CONTENTS = Pattern.compile("/Contents\\s+(\\d+) 0 R");
    private static final Pattern SHOW = Pattern.compile("\\(((?:\\\\.|[^\\\\)])*)\\)\\s*Tj");

    @RealObject
    private PdfRenderer real;

    final List<int[]> sizes = new ArrayList<>();
    final List<List<String>> texts = new ArrayList<>();

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (FileInputStream in = new FileInputStream(input.getFileDescriptor())) {
            in.transferTo(bytes);
        }
        String pdf = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        if (!pdf.startsWith("%PDF-")) {
            throw new IOException("not a PDF");
        }
        List<String> objects = new ArrayList<>();
        List<Integer> numbers = new ArrayList<>();
        for (Matcher m = OBJECT.matcher(pdf); m.find(); ) {
            numbers.add(Integer.parseInt(m.group(1)));
            objects.add(m.group(2));
        }
        for (String body : objects) {
            Matcher box = BOX.matcher(body);
            if (!PAGE.matcher(body).find() || !box.find()) {
                continue;
            }
            sizes.add(new int[]{Math.round(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))),
                    Math.round(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)))});
            List<String> shown = new ArrayList<>();
            Matcher contents = CONTENTS.matcher(body);
            int at = contents.find() ? numbers.indexOf(Integer.parseInt(contents.group(1))) : -1;
            if (at >= 0) {
                for (Matcher t = SHOW.matcher(objects.get(at)); t.find(); ) {
                    shown.add(t.group(1).replaceAll("\\\\(.)", "$1"));
                }
            }
            texts.add(shown);
        }
        if (sizes.isEmpty()) {
            throw new IOException("no pages");
        }
    }

    @Implementation
    protected int getPageCount() {
        return sizes.size();
    }

    /**
     * openPage keeps no note of an open page, so a second page opens before the first is closed,
     * where Android's PdfRenderer throws IllegalStateException.
     */
    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class, ClassParameter.from(PdfRenderer.class, real),
                ClassParameter.from(int.class, index));
    }

    /**
     * Close has an empty body here: closing twice, closing with a page open, or using the renderer
     * after close gives no error, unlike Android's PdfRenderer, which throws
     * IllegalStateException.
     */
    @Implementation
    protected void close() {
    }

    @Implementation
    protected void finalize() {
    }

    /** A page of the document, as PdfRenderer.openPage hands it out. */
    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {

        private ShadowPdfRenderer document;
        private int index;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            this.document = Shadow.extract(renderer);
            if (index < 0 || index >= document.sizes.size()) {
                throw new IllegalArgumentException("Invalid page index");
            }
            this.index = index;
        }

        @Implementation
        protected int getIndex() {
            return index;
        }

        @Implementation
        protected int getWidth() {
            return document.sizes.get(index)[0];
        }

        @Implementation
        protected int getHeight() {
            return document.sizes.get(index)[1];
        }

        /**
         * destClip, transform and renderMode are ignored, and text always covers the whole bitmap;
         * Android's Page.render applies clip and matrix and throws IllegalArgumentException for a
         * non-ARGB_8888 bitmap or an unknown render mode.
         */
        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
            Canvas canvas = new Canvas(destination);
            canvas.drawColor(Color.WHITE);
            float scale = destination.getWidth() / (float) getWidth();
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(24 * scale);
            float y = 72 * scale;
            for (String line : document.texts.get(index)) {
                canvas.drawText(line, 72 * scale, y, paint);
                y += 40 * scale;
            }
        }

        @Implementation
        protected void close() {
        }

        @Implementation
        protected void finalize() {
        }
    }
}
