/*
 * Helpers shared by the basic-ident tests. They fetch a case and its coupon from the backend with
 * blocking calls and start the coupon screen with them. They also answer permission requests the
 * way the system would.
 */
package de.belviria.ident.basic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import de.belviria.ident.basic.data.BasicIdentResponse;
import de.belviria.ident.basic.data.Coupon;
import de.belviria.ident.core.io.rest.PostidentEmmiService;
import de.belviria.ident.network.client.ApiClientFactory;

import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** What the basic ident's tests share. */
final class BasicTesting {

    private BasicTesting() {
    }

    /**
     * Blocks on the first emission of the service's observable, so the test gets the response here
     * or the error is thrown here.
     */
    static BasicIdentResponse basicIdent(String caseId) {
        return new ApiClientFactory().createPostidentService().getBasicIdentInformation("cases/" + caseId + "/basicIdent")
                .toBlocking().first();
    }

    /** The activity as the onboarding opens it: with the case's basic ident and its coupon from the backend. */
    static ActivityController<BasicIdentActivity> startBasicIdent(String caseId) {
        PostidentEmmiService service = new ApiClientFactory().createPostidentService();
        BasicIdentResponse response = basicIdent(caseId);
        // The coupon's address comes from the case's own response: the image target of its
        // download-coupon module.
        Coupon coupon = service.getCoupon(response.getModules().getBasicIdent().getDownloadCoupon().getImage().getFormattedTarget())
                .toBlocking().first();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasicIdentActivity.class)
                .putExtra("POSTIDENT_PROCESS", response)
                .putExtra("COUPON", coupon);
        return Robolectric.buildActivity(BasicIdentActivity.class, intent).setup();
    }

    /** The user answers the screen's last permission request. */
    static void answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // One result per requested permission, all the same, either granted or denied.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Granting also updates the application's permission state, so later permission checks see
        // it; a denial leaves that state unchanged.
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Runs the queued main-thread work, so whatever the callback posted has happened when this
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
