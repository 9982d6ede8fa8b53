/*
 * Drives the QR processor with hand-built barcode frames and records, in order, which extractor
 * callback fires, so each test checks a whole sequence of outcomes with one assertion. Each scan
 * wraps the same extractor in a new processor, so state such as the done flag lives in the
 * extractor and carries across frames.
 */
package app.scan;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.util.SparseArray;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The case-id rules of the other version's QR code processor. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeProcessorTest {

    /**
     * JUnit makes a new instance per test, so the recorded calls start empty in each test.
     */
    private final List<String> calls = new ArrayList<>();

    private final CaseIdExtractor extractor = new CaseIdExtractor(RuntimeEnvironment.getApplication(),
            new CaseIdExtractor.CaseIdListener() {
                @Override public void onSuccess(String caseId) { calls.add("success " + caseId); }
                @Override public void onNoBarcode() { calls.add("none"); }
                @Override public void onUnknownEncoding() { calls.add("encoding"); }
                @Override public void onForeignUri(Uri uri) { calls.add("foreign " + uri.getPath()); }
                @Override public void onInvalid() { calls.add("invalid"); }
            });

    /**
     * Builds one frame holding one barcode per value, all of one format, with raw and display
     * value the same; passing no values gives an empty frame.
     */
    private void scan(int format, String... values) {
        SparseArray<Barcode> items = new SparseArray<>();
        for (String value : values) {
            Barcode barcode = new Barcode();
            barcode.format = format;
            barcode.rawValue = value;
            barcode.displayValue = value;
            // The keys run 0, 1, 2 as the array grows, so each barcode gets its own slot.
            items.put(items.size(), barcode);
        }
        new BarcodeProcessor(extractor).receiveDetections(new Detector.Detections<>(items, new Frame.Metadata(), true));
    }

    @Test
    public void portalLinkWithTwelveCharacterCaseIdGivesTheIdUppercased() {
        // A lowercase id is reported uppercased, and a trailing slash on the path is accepted.
        scan(Barcode.QR_CODE, "https://portal.vendor.example/apps/?caseId=ab12cd34ef56");
        // Only the caseId parameter counts, not an earlier parameter holding a similar
        // twelve-character value.
        scan(Barcode.QR_CODE, "https://portal.vendor.example/user/start?v=ZZ12CD34EF56&caseId=AB12CD34EF99");
        assertEquals(Arrays.asList("success AB12CD34EF56", "success AB12CD34EF99"), calls);
    }

    @Test
    public void otherHostsPathsParametersAndIdsAreRejected() {
        scan(Barcode.QR_CODE, "http://portal.vendor.example/apps?caseId=AB12CD34EF56");
        scan(Barcode.QR_CODE, "https://portal.vendor.example/shop?caseId=AB12CD34EF56");
        scan(Barcode.QR_CODE, "https://portal.vendor.example/apps?id=AB12CD34EF56");
        scan(Barcode.QR_CODE, "https://portal.vendor.example/apps?caseId=AB12CD34EF5");
        scan(Barcode.QR_CODE, "https://portal.vendor.example/apps?caseId=AB12CD34EF5-");
        // A wrong scheme, a too-short id or a bad character counts as invalid; a wrong path or a
        // missing caseId parameter counts as foreign and reports the path.
        assertEquals(Arrays.asList("invalid", "foreign /shop", "foreign /apps", "invalid", "invalid"), calls);
    }

    @Test
    public void emptyFramesUnreadableDataMatrixAndFinishedScansAreReported() {
        scan(Barcode.QR_CODE);
        scan(Barcode.DATA_MATRIX, "Unknown encoding");
        // Once the extractor is marked done, a valid code triggers no callback at all.
        extractor.setDone(true);
        scan(Barcode.QR_CODE, "https://portal.vendor.example/apps?caseId=AB12CD34EF56");
        assertEquals(Arrays.asList("none", "encoding"), calls);
    }
}
