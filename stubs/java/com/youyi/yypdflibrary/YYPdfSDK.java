// Stand-in for the outside library com.youyi.yypdflibrary (no registry serves it), written from the app's calls;
// the PDF work is done by Apache PDFBox, the Word text is read by Apache POI.
package com.youyi.yypdflibrary;

import android.app.Activity;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.poi.hwpf.extractor.WordExtractor;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Conversions run one at a time on a background thread, which also calls the listener: true and
 * the PDF's path, or false and the error.
 */
public class YYPdfSDK {
    private static final YYPdfSDK ourInstance = new YYPdfSDK();
    private static final String DEFAULT_FONT = "/usr/share/fonts/truetype/droid/DroidSansFallbackFull.ttf";
    private static final float FONT_SIZE = 12;
    private static final float LEADING = 18;
    private static final float MARGIN = 50;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public interface OnPdfListener {
        void result(boolean isSuccess, String path);
    }

    public static YYPdfSDK getInstance() {
        return ourInstance;
    }

    private YYPdfSDK() {
    }

    /**
     * Writes one page per image, each page the size of its image, into out.
     */
    public void imagesToPdf(final List<String> images, final File out, final OnPdfListener onPdfListener) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    writeImages(images, out);
                } catch (Exception e) {
                    e.printStackTrace();
                    onPdfListener.result(false, e.toString());
                    return;
                }
                onPdfListener.result(true, out.getAbsolutePath());
            }
        });
    }

    /**
     * Writes the text of a .doc or .docx into a temporary PDF in the activity's cache folder; the
     * font is the TTF named by the system property "yypdf.font".
     */
    public void officeToPdf(final Activity activity, final String docPath, final OnPdfListener onPdfListener) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                File out;
                try {
                    out = File.createTempFile("yypdf", ".pdf", activity.getCacheDir());
                    writeText(readWordText(docPath), out);
                } catch (Exception e) {
                    e.printStackTrace();
                    onPdfListener.result(false, e.toString());
                    return;
                }
                onPdfListener.result(true, out.getAbsolutePath());
            }
        });
    }

    private static void writeImages(List<String> images, File out) throws IOException {
        try (PDDocument document = new PDDocument()) {
            for (String image : images) {
                PDImageXObject imageXObject = PDImageXObject.createFromFileByContent(new File(image), document);
                PDPage page = new PDPage(new PDRectangle(imageXObject.getWidth(), imageXObject.getHeight()));
                document.addPage(page);
                try (PDPageContentStream stream = new PDPageContentStream(document, page)) {
                    stream.drawImage(imageXObject, 0, 0);
                }
            }
            document.save(out);
        }
    }

    private static String readWordText(String docPath) throws IOException {
        try (InputStream in = new FileInputStream(docPath)) {
            if (docPath.toLowerCase(Locale.ROOT).endsWith(".docx")) {
                try (XWPFWordExtractor extractor = new XWPFWordExtractor(new XWPFDocument(in))) {
                    return extractor.getText();
                }
            }
            try (WordExtractor extractor = new WordExtractor(in)) {
                return extractor.getText();
            }
        }
    }

    /**
     * Lays the text out in lines on A4 pages, starting a new page when one is full. Characters
     * the CJK font lacks (Latin letters, digits) are written in Helvetica.
     */
    private static void writeText(String text, File out) throws IOException {
        try (PDDocument document = new PDDocument()) {
            PDFont[] fonts = {PDType0Font.load(document, new File(System.getProperty("yypdf.font", DEFAULT_FONT))), PDType1Font.HELVETICA};
            PDRectangle size = PDRectangle.A4;
            PDPageContentStream stream = null;
            float y = 0;
            for (String line : wrap(text, fonts, size.getWidth() - 2 * MARGIN)) {
                if (stream == null || y < MARGIN) {
                    if (stream != null) {
                        stream.endText();
                        stream.close();
                    }
                    PDPage page = new PDPage(size);
                    document.addPage(page);
                    stream = new PDPageContentStream(document, page);
                    stream.beginText();
                    y = size.getHeight() - MARGIN;
                    stream.newLineAtOffset(MARGIN, y);
                } else {
                    stream.newLineAtOffset(0, -LEADING);
                }
                showLine(stream, line, fonts);
                y -= LEADING;
            }
            if (stream != null) {
                stream.endText();
                stream.close();
            }
            document.save(out);
        }
    }

    /**
     * Splits the text into paragraphs and those into lines no wider than width; characters no
     * font has a glyph for are left out.
     */
    private static List<String> wrap(String text, PDFont[] fonts, float width) throws IOException {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.replace("\t", "    ").split("\r\n|[\r\n\u000b\f]")) {
            StringBuilder line = new StringBuilder();
            float lineWidth = 0;
            for (int i = 0; i < paragraph.length(); ) {
                String character = new String(Character.toChars(paragraph.codePointAt(i)));
                i += character.length();
                PDFont font = fontFor(character, fonts);
                if (font == null) {
                    continue;
                }
                float characterWidth = font.getStringWidth(character) / 1000 * FONT_SIZE;
                if (lineWidth + characterWidth > width && line.length() > 0) {
                    lines.add(line.toString());
                    line.setLength(0);
                    lineWidth = 0;
                }
                line.append(character);
                lineWidth += characterWidth;
            }
            lines.add(line.toString());
        }
        return lines;
    }

    /**
     * Shows the line in runs of characters that share a font.
     */
    private static void showLine(PDPageContentStream stream, String line, PDFont[] fonts) throws IOException {
        StringBuilder run = new StringBuilder();
        PDFont runFont = null;
        for (int i = 0; i < line.length(); ) {
            String character = new String(Character.toChars(line.codePointAt(i)));
            i += character.length();
            PDFont font = fontFor(character, fonts);
            if (font != runFont && run.length() > 0) {
                stream.setFont(runFont, FONT_SIZE);
                stream.showText(run.toString());
                run.setLength(0);
            }
            runFont = font;
            run.append(character);
        }
        if (run.length() > 0) {
            stream.setFont(runFont, FONT_SIZE);
            stream.showText(run.toString());
        }
    }

    private static PDFont fontFor(String character, PDFont[] fonts) throws IOException {
        for (PDFont font : fonts) {
            try {
                font.encode(character);
                return font;
            } catch (IllegalArgumentException e) {
                // no glyph in this font, try the next one
            }
        }
        return null;
    }
}
