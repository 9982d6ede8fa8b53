/*
 * Shows one of three screens by replacing the fragment in R.id.container through the given
 * FragmentManager, then returns the new fragment so the caller can work with it. The camera and
 * camcorder screens replace without a back-stack entry. The image preview is added to the back
 * stack, so back restores the fragment it replaced. Transactions use commit, which runs
 * asynchronously, so the returned fragment may not be attached yet when the method returns.
 */
package de.norvivel.cyclops.util;

import android.app.FragmentManager;

import de.peldelia.postident.R;
import de.norvivel.cyclops.camera.image.CameraFragment;
import de.norvivel.cyclops.camera.video.CamcorderFragment;
import de.norvivel.cyclops.data.CyclopsConfiguration;
import de.norvivel.cyclops.preview.ImagePreviewFragment;

public class FragmentNavigation {

    private final FragmentManager mFragmentManager;

    public FragmentNavigation(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public CamcorderFragment showCamcorder(CyclopsConfiguration configuration) {
        CamcorderFragment camcorderFragment = CamcorderFragment.newInstance(configuration);
        mFragmentManager.beginTransaction()
                .replace(R.id.container, camcorderFragment)
                .commit();
        return camcorderFragment;
    }

    public CameraFragment showCamera(CyclopsConfiguration configuration) {
        CameraFragment cameraFragment = CameraFragment.newInstance(configuration);
        mFragmentManager.beginTransaction()
                .replace(R.id.container, cameraFragment)
                .commit();
        return cameraFragment;
    }

    public ImagePreviewFragment showImagePreviewPage() {
        ImagePreviewFragment imagePreviewFragment = ImagePreviewFragment.newInstance();
        mFragmentManager.beginTransaction()
                .replace(R.id.container, imagePreviewFragment)
                .addToBackStack(null)
                .commit();
        return imagePreviewFragment;
    }

}
