package de.belviria.ident.testing;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * The camera's sensor while it records under Robolectric: stopping the recorder writes the file
 * the run named for the camera (CameraSensor.show) to the recorder's output file.
 */
@Implements(MediaRecorder.class)
public class CamcorderSensor extends ShadowMediaRecorder {

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        if (getOutputPath() != null) {
            try {
                Files.write(new File(getOutputPath()).toPath(), CameraSensor.frame());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
