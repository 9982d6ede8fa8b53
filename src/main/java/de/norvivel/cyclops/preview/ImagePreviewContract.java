/*
 * Defines the two-way contract of the image preview screen: the presenter confirms or deletes the
 * captured picture, and the view shows the image, closes itself or hands back the confirmed
 * result.
 */
package de.norvivel.cyclops.preview;

import de.norvivel.cyclops.data.CyclopsResult;
import de.norvivel.cyclops.mvp.BasePresenter;
import de.norvivel.cyclops.mvp.BaseView;
import de.norvivel.cyclops.util.io.ImageData;
import de.norvivel.cyclops.util.io.TrackingData;

public interface ImagePreviewContract {

    interface View extends BaseView<Presenter> {

        void onClosePreview();

        void onImageConfirmed(CyclopsResult cyclopsResult);

        void onShowImage(ImageData pictureData);
    }

    interface Presenter extends BasePresenter {

        void confirmPicture(TrackingData trackingData);

        void deleteFile();

    }
}
