/*
 * Runs on-device text recognition over a bitmap, tests each recognized text block with
 * MRZDetectionModule, and records the outcome in the model's user guidance and tracking data.
 * execute does all the work and get returns the bitmap afterwards, which is replaced by the result
 * of RotateImage when the matching block is turned. The TextRecognizer is built per call and
 * released in the finally block, including when memory runs out.
 */
package de.norvivel.cyclops.imageprocessing.operations;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

import de.norvivel.cyclops.imageprocessing.UserGuidance;
import de.norvivel.cyclops.imageprocessing.contourdetection.CDTrackingStatus;
import de.norvivel.cyclops.imageprocessing.contourdetection.CDUserGuidance;
import de.norvivel.cyclops.imageprocessing.model.OperationModel;
import de.norvivel.cyclops.imageprocessing.mrzdetection.MRZDetectionModule;
import de.norvivel.cyclops.imageprocessing.util.Logger;
import de.norvivel.cyclops.util.io.ImageData;

public class CyclopsMrzRecognizer extends AbstractCyclopsOperation {
    public static final String TAG = CyclopsMrzRecognizer.class.getName();
    private final Context context;
    private final ImageData imageData;
    private Bitmap image;

    public CyclopsMrzRecognizer(OperationModel model, Context context, ImageData imageData, Bitmap image) {
        super(model);
        this.context = context;
        this.imageData = imageData;
        this.image = image;
    }

    private void recognizeTextInImage() {
        UserGuidance userGuidance = getModel().getImageData().getUserGuidance();
        TextRecognizer textRecognizer = null;
        try {
            // Built inside the try so that an OutOfMemoryError during construction is caught too;
            // textRecognizer then stays null and the finally block skips the release.
            textRecognizer = new TextRecognizer.Builder(context).build();
            // When the recognizer is not operational, no detection runs and the status reports the
            // reader as not operational.
            if (textRecognizer.isOperational()) {
                Frame frame = new Frame.Builder().setBitmap(image).build();
                SparseArray<TextBlock> textBlockSparseArray = textRecognizer.detect(frame);
                // A null or empty result leaves the guidance status and tracking data untouched.
                if (textBlockSparseArray != null && textBlockSparseArray.size() > 0) {
                    MRZDetectionModule mrzDetectionModule;
                    // Every block is checked until the first valid MRZ stops the loop. A turned
                    // MRZ rotates the image once before the loop stops.
                    for (int i = 0; i < textBlockSparseArray.size(); i++) {
                        TextBlock textBlock = textBlockSparseArray.valueAt(i);
                        mrzDetectionModule = new MRZDetectionModule(textBlock.getValue());
                        if (mrzDetectionModule.hasValidMRZ()) {
                            // The model flag and MRZ_FOUND status are set before the rotation
                            // branch, so they hold for turned zones as well.
                            getModel().setWasMrzDetected(true);
                            Logger.d(TAG, "MRZ detection successful");
                            userGuidance.setStatus(CDUserGuidance.MRZ_FOUND);
                            if (mrzDetectionModule.getRotationOfMRZ() == 0) {
                                // found a valid MRZ and no rotation necessary
                                break;
                            } else {
                                // need to rotate image
                                textRecognizer.release();
                                RotateImage rotateImage = new RotateImage(getModel(), image, mrzDetectionModule.getRotationOfMRZ());
                                rotateImage.execute();
                                // get() sees the rotated bitmap.
                                image = rotateImage.get();
                                break;
                            }
                        }
                    }

                    // MRZ_FOUND here means a block matched in this run or the status already held
                    // it; any other non-null status becomes MRZ_NOT_FOUND, marks detection
                    // unsuccessful and still sets contour tracking to SUCCESS. A null status is
                    // left as it is.
                    if (userGuidance.getStatus() != null && userGuidance.getStatus() != CDUserGuidance.MRZ_FOUND) {
                        userGuidance.setStatus(CDUserGuidance.MRZ_NOT_FOUND);
                        userGuidance.setDetectionWasSuccessful(false);
                        imageData.getTrackingData().setCDTrackingStatus(CDTrackingStatus.SUCCESS);
                    }
                }
            } else {
                Logger.d(TAG, "MRZ detection failed. TextRecognizer is not operational");
                userGuidance.setStatus(CDUserGuidance.MRZ_READER_NOT_OPERATIONAL);
            }
        } catch (OutOfMemoryError e) {
            userGuidance.setStatus(CDUserGuidance.MRZ_READER_NOT_OPERATIONAL);
            getModel().getImageData().getTrackingData().setCDTrackingStatus(CDTrackingStatus.OOM);
        } finally {
            if (textRecognizer != null) {
                textRecognizer.release();
            }
        }
    }

    @Override
    public void execute() {
        recognizeTextInImage();
    }

    /**
     * @return corrected image that has the MRZ the right way round
     */
    @Override
    public Bitmap get() {
        // Until execute finds a turned MRZ, this is the bitmap passed to the constructor.
        return image;
    }
}
