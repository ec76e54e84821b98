// Stand-in for the platform's native PDF library, which Robolectric lacks: a custom shadow of
// android.graphics.pdf.PdfRenderer (registered in robolectric.properties) handing the work to Apache PDFBox.
package pdfstandin;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    @RealObject
    private PdfRenderer realRenderer;
    private ParcelFileDescriptor mInput;
    private PDDocument mDocument;
    private PDFRenderer mPdfRenderer;

    /**
     * Reads the whole PDF from the start of the descriptor, which the renderer then owns.
     */
    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        FileInputStream in = new FileInputStream(input.getFileDescriptor());
        in.getChannel().position(0);
        mDocument = PDDocument.load(in);
        mPdfRenderer = new PDFRenderer(mDocument);
        mInput = input;
    }

    @Implementation
    protected int getPageCount() {
        return mDocument.getNumberOfPages();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
        try {
            mDocument.close();
            mInput.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    PDPage getPage(int index) {
        return mDocument.getPage(index);
    }

    PDFRenderer getPdfRenderer() {
        return mPdfRenderer;
    }
}
