/*
 * Takes a JPEG through the camera's picture callback and writes the bytes to the file built from
 * the configuration's media file. That file then goes to the activity for preview or return, and
 * any write failure ends the screen as recoverable.
 */
package de.norvivel.cyclops.camera.image;

import de.norvivel.cyclops.camera.CameraBaseFragment;
import de.norvivel.cyclops.data.CyclopsConfiguration;
import de.norvivel.cyclops.util.exception.CyclopsIOException;
import de.norvivel.cyclops.util.io.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Takes a JPEG picture with the device's camera into the configuration's media file.
 */
public class CameraFragment extends CameraBaseFragment {

    public static CameraFragment newInstance(CyclopsConfiguration configuration) {
        CameraFragment fragment = new CameraFragment();
        fragment.setArguments(arguments(configuration));
        return fragment;
    }

    @Override
    protected void capture() {
        camera.takePicture(null, null, (data, takenBy) -> onPictureTaken(data));
    }

    private void onPictureTaken(byte[] jpeg) {
        // The callback arrives asynchronously. If the fragment was detached in the meantime there
        // is no activity to report to, so the picture is dropped.
        if (getActivity() == null) {
            return;
        }
        try {
            if (jpeg == null || jpeg.length == 0) {
                throw new CyclopsIOException("The camera delivered no picture");
            }
            File file = new FileUtils().createImageFile(configuration.getMediaFile());
            // The parent directories are created first so the stream can open the file.
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(jpeg);
            }
            cyclopsActivity().onPictureTaken(file);
        } catch (CyclopsIOException | IOException e) {
            cyclopsActivity().finishWithError(e, true);
        }
    }
}
