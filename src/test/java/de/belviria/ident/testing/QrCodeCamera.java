package de.belviria.ident.testing;

import android.app.Activity;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The camera of the QR code screen: under Robolectric no frames reach the barcode detector, so a
 * test (or the runner's "qr" command) hands the detection of a code to the processor the screen
 * set on its detector, from a frame thread as the camera source would; from there on the app's
 * own code runs.
 */
public final class QrCodeCamera {

    private QrCodeCamera() {
    }

    /** Hands a QR code with this value to the processor the screen gave its barcode detector. */
    @SuppressWarnings("unchecked")
    public static void codeSeen(Activity activity, String value) throws Exception {
        Field cameraSource = activity.getClass().getDeclaredField("cameraSource");
        cameraSource.setAccessible(true);
        Detector<Barcode> detector = (Detector<Barcode>) find(cameraSource.get(activity), Detector.class, 2);
        Detector.Processor<Barcode> processor = (Detector.Processor<Barcode>) find(detector, Detector.Processor.class, 1);
        if (processor == null) {
            throw new IllegalStateException("the screen's barcode detector has no processor");
        }
        Barcode barcode = new Barcode();
        barcode.format = Barcode.QR_CODE;
        barcode.rawValue = value;
        barcode.displayValue = value;
        SparseArray<Barcode> items = new SparseArray<>();
        items.put(0, barcode);
        // the detector delivers on its frame-processing thread, not the main thread
        Thread frameThread = new Thread(() -> processor.receiveDetections(
                new Detector.Detections<>(items, new Frame.Metadata(), true)), "camera frames");
        frameThread.start();
        frameThread.join();
    }

    /** The first field value of this type in the object, or in the objects its fields hold. */
    private static Object find(Object in, Class<?> type, int depth) throws IllegalAccessException {
        if (in == null) {
            return null;
        }
        for (Class<?> c = in.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getType().isPrimitive() || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(in);
                if (type.isInstance(value)) {
                    return value;
                }
                if (depth > 1 && value != null && value.getClass().getName().startsWith("com.google.android.gms.vision")) {
                    Object found = find(value, type, depth - 1);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }
}
