/*
 * Presents a coupon. On start it shows the coupon image, the ident details and the coupon texts,
 * and a continue button when the response allows one. If the coupon has no image file yet, its
 * Base64 image data is written to a PNG in the basic directory on the io scheduler. On success the
 * file is attached to the coupon, the coupon is persisted through PreferenceStore, and the image
 * is shown.
 */
package de.belviria.ident.basic.coupon;

import de.belviria.ident.basic.base.BaseIdentPresenter;
import de.belviria.ident.basic.data.BasicIdentResponse;
import de.belviria.ident.basic.data.ExtendedCoupon;
import de.belviria.ident.caseinfo.CaseInfoClient;
import de.belviria.ident.logging.Logger;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.util.PreferenceStore;
import de.belviria.ident.storage.MediaFileManager;

import rx.functions.Action1;

import java.io.File;

import static de.belviria.ident.util.Preconditions.checkNotNull;

public class CouponPresenterImpl extends BaseIdentPresenter<CouponView> implements CouponPresenter {

    /**
     * The same coupon instance receives its image file, so a later start on this presenter reuses
     * the file instead of writing it again.
     */
    private final ExtendedCoupon coupon;

    /** Used to save the coupon image to a file and retrieve that file again. */
    private final MediaFileManager fileStore;

    /**
     * Every dependency is null-checked before the presenter registers with the view.
     */
    public CouponPresenterImpl(CouponView view,
                               BasicIdentResponse response,
                               ExtendedCoupon coupon,
                               CaseInfoClient caseInfoClient,
                               SchedulerProvider schedulerProvider,
                               MediaFileManager fileStore,
                               Logger logger) {

        this.view = checkNotNull(view);
        this.caseInfoClient = checkNotNull(caseInfoClient);
        this.logger = checkNotNull(logger);
        this.response = checkNotNull(response);
        this.schedulerProvider = checkNotNull(schedulerProvider);
        this.coupon = checkNotNull(coupon);
        this.fileStore = checkNotNull(fileStore);

        view.setPresenter(this);
    }

    @SuppressWarnings("ConstantConditions")
    private void saveCouponImage() {
        File destination = fileStore.getBasicDir();
        File image = new File(destination, fileStore.concat("coupon", ".png"));

        // The write runs on the io scheduler and its result arrives on the ui scheduler, where the
        // view calls are made; the subscription joins the presenter's shared subscriptions.
        subscriptions.add(fileStore.writeBase64File(coupon.getBase64ImageData(), image)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Action1<File>() {
                               @Override
                               public void call(final File file) {
                                   // The file is attached before the coupon is persisted, so the
                                   // stored coupon includes it.
                                   coupon.setCouponFile(file);
                                   applyCoupon(coupon);
                                   view.showCouponImage(file);
                               }
                           },
                        new Action1<Throwable>() {
                            // On failure the coupon still has no file, so the next start attempts
                            // the write again.
                            @Override
                            public void call(Throwable throwable) {
                                // Nothing more we can do than record the error
                                logger.error("CouponPresenter", "The coupon image was not saved", throwable);
                            }
                        }));
    }

    @Override
    public void start() {
        super.start();

        // A coupon that already has a file skips the write. Otherwise the image appears only after
        // the asynchronous save succeeds, while the texts below are shown right away.
        if (coupon.getCouponFile() != null) {
            view.showCouponImage(coupon.getCouponFile());
            view.showIdentDetails(response.getModules().getBasicIdent());
        } else {
            saveCouponImage();
        }

        view.showIdentDetails(response.getModules().getBasicIdent());
        view.showCoupon(coupon);

        // The button and its label appear only when the response has a valid method-selection
        // target.
        if (response.isToMethodSelectionValid()) {
            view.showContinueButton();
            view.showContinueButtonText(response.getToMethodSelection().getText());
        }
    }

    /**
     * Persists the coupon through the static PreferenceStore.
     */
    private void applyCoupon(ExtendedCoupon coupon) {
        PreferenceStore.saveCoupon(coupon);
    }
}
