/*
 * Bundles a bitmap with an optional contour, TrackingData and UserGuidance, which all start null.
 * The bitmap field is public and is replaced in place by the FileUtils Observables. get creates an
 * instance for another bitmap that carries over status values.
 */
package de.norvivel.cyclops.util.io;

import android.graphics.Bitmap;

import de.norvivel.cyclops.imageprocessing.UserGuidance;

import java.util.List;

import org.opencv.core.Point;

/**
 * Data object to hold the bitmap, contour data, tracking data and user guidance
 */
public class ImageData {

    /**
     * Public and reassigned directly by rotate and checkAndReduceBitmapSize. Those methods report
     * a null bitmap through onError.
     */
    public Bitmap bitmap;
    private List<Point> contour;
    private TrackingData trackingData;
    private UserGuidance userGuidance;

    public ImageData(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Builds an ImageData for a new bitmap that inherits the source's guidance status,
     * detection-success flag and CD tracking status. The contour is not carried over, and the new
     * instance's detection-started flag is always false. The method also modifies the source: null
     * guidance or tracking data there is filled with a new UserGuidance or a TrackingData(false).
     */
    public static ImageData get(ImageData source, Bitmap bitmap){
        if(source.getUserGuidance() == null) source.setUserGuidance(new UserGuidance());
        if(source.getTrackingData() == null) source.setTrackingData(new TrackingData(false));
        ImageData newImageData = new ImageData(bitmap);
        // A fresh instance has both fields null, so these lines always assign defaults before the
        // copies below.
        if(newImageData.getUserGuidance() == null) newImageData.setUserGuidance(new UserGuidance());
        if(newImageData.getTrackingData() == null) newImageData.setTrackingData(new TrackingData(false));
        newImageData.getUserGuidance().setStatus(source.getUserGuidance().getStatus());
        newImageData.getUserGuidance().setDetectionWasSuccessful(source.getUserGuidance().wasDetectionSuccessful());
        newImageData.getTrackingData().setCDTrackingStatus(source.getTrackingData().getCDTrackingStatus());
        return newImageData;
    }

    public List<Point> getContour() {
        return contour;
    }

    public TrackingData getTrackingData() {
        return trackingData;
    }

    public UserGuidance getUserGuidance() {
        return userGuidance;
    }

    public void setContour(List<Point> contour) {
        this.contour = contour;
    }

    public void setTrackingData(TrackingData trackingData) {
        this.trackingData = trackingData;
    }

    public void setUserGuidance(UserGuidance userGuidance) {
        this.userGuidance = userGuidance;
    }
}
