// Stand-in for the platform's native PDF library, which Robolectric lacks: a custom shadow of
// android.graphics.pdf.PdfRenderer.Page (registered in robolectric.properties) drawing with Apache PDFBox.
package pdfstandin;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;

@Implements(PdfRenderer.Page.class)
public class ShadowPdfRendererPage {
    private ShadowPdfRenderer mRenderer;
    private int mIndex;

    @Implementation
    protected void __constructor__(PdfRenderer renderer, int index) {
        mRenderer = Shadow.extract(renderer);
        mIndex = index;
    }

    /**
     * Width in points, after the page's rotation.
     */
    @Implementation
    protected int getWidth() {
        PDPage page = mRenderer.getPage(mIndex);
        PDRectangle box = page.getCropBox();
        return Math.round(page.getRotation() % 180 == 0 ? box.getWidth() : box.getHeight());
    }

    @Implementation
    protected int getHeight() {
        PDPage page = mRenderer.getPage(mIndex);
        PDRectangle box = page.getCropBox();
        return Math.round(page.getRotation() % 180 == 0 ? box.getHeight() : box.getWidth());
    }

    /**
     * Draws the whole page, scaled to the bitmap's size, over the bitmap's content (transparent
     * where the page draws nothing); the clip and the transform are not applied.
     */
    @Implementation
    protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        int width = destination.getWidth();
        int height = destination.getHeight();
        BufferedImage pageImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D pageGraphics = pageImage.createGraphics();
        pageGraphics.setBackground(new Color(0, true));
        try {
            mRenderer.getPdfRenderer().renderPageToGraphics(mIndex, pageGraphics, width / (float) getWidth(), height / (float) getHeight());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            pageGraphics.dispose();
        }
        int[] pixels = new int[width * height];
        destination.getPixels(pixels, 0, width, 0, 0, width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        Graphics2D graphics = image.createGraphics();
        graphics.drawImage(pageImage, 0, 0, null);
        graphics.dispose();
        image.getRGB(0, 0, width, height, pixels, 0, width);
        destination.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    @Implementation
    protected void close() {
    }
}
