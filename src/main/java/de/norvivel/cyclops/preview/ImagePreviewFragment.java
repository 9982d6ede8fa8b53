/*
 * Shows the processed capture with confirm and repeat buttons and forwards user actions to the
 * preview presenter. Controls start disabled with a progress spinner and are enabled only when the
 * presenter delivers the image through onShowImage. onResume registers for local back-press
 * broadcasts and subscribes the presenter, which starts processing; onPause drops the bitmap,
 * unregisters and unsubscribes, so each resume restarts processing. A back press or repeat deletes
 * the captured file, while confirm passes the last tracking data to the presenter, whose result
 * finishes the camera activity.
 */
package de.norvivel.cyclops.preview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.norvivel.cyclops.CyclopsCameraActivity;
import de.peldelia.postident.R;
import de.norvivel.cyclops.data.CyclopsResult;
import de.norvivel.cyclops.plugins.PluginFragment;
import de.norvivel.cyclops.util.BroadcastUtil;
import de.norvivel.cyclops.util.Preconditions;
import de.norvivel.cyclops.util.io.ImageData;
import de.norvivel.cyclops.util.io.TrackingData;

public class ImagePreviewFragment extends PluginFragment implements ImagePreviewContract.View {

    private static final String TAG = ImagePreviewFragment.class.getSimpleName();

    private Button mConfirmButton, mRepeatButton;
    private ImageView mImageView;
    private View mMessageContainer;
    private ProgressBar mProgressIndicator;
    private LocalBroadcastManager mLocalBroadcastManager;
    private ImagePreviewContract.Presenter mPresenter;
    /**
     * Tracking data from the latest shown image; it stays null until an image carrying it arrives,
     * and confirmPicture accepts null.
     */
    private TrackingData trackingData;

    private BroadcastReceiver mBackButtonReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only deletes the captured file; this receiver does not pop the preview itself.
            mPresenter.deleteFile();
        }
    };

    public static ImagePreviewFragment newInstance() {
        return new ImagePreviewFragment();
    }

    private void enableControls(boolean enable) {
        mConfirmButton.setEnabled(enable);
        mRepeatButton.setEnabled(enable);
        // Progress is shown exactly while controls are disabled: with enable false the spinner is
        // visible and both buttons are gray and unclickable.
        mProgressIndicator.setVisibility(enable ? View.INVISIBLE : View.VISIBLE);
        if (enable) {
            mConfirmButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            mRepeatButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        } else {
            mConfirmButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray));
            mRepeatButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray));
        }
    }

    private void fadeInHint() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        mMessageContainer.startAnimation(animation);
        mMessageContainer.setVisibility(View.VISIBLE);
    }

    private void registerReceiver() {
        mLocalBroadcastManager.registerReceiver(mBackButtonReceiver, BroadcastUtil.createBackPressedIntentFilter());
    }

    private void unregisterReceiver() {
        mLocalBroadcastManager.unregisterReceiver(mBackButtonReceiver);
    }

    @Override
    public void onClosePreview() {
        // Pops this fragment off the back stack; the presenter also calls this on any processing
        // error.
        getFragmentManager().popBackStack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained once here so onResume and onPause register and unregister on the same manager.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_image_preview, container, false);

        mImageView = view.findViewById(R.id.image_preview);
        mMessageContainer = view.findViewById(R.id.info_message_container);
        mProgressIndicator = view.findViewById(R.id.progress_indicator);

        mConfirmButton = view.findViewById(R.id.btn_confirm);
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.confirmPicture(trackingData);
            }
        });

        mRepeatButton = view.findViewById(R.id.btn_repeat);
        mRepeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeat deletes the captured file before popping the preview.
                mPresenter.deleteFile();
                onClosePreview();
            }
        });

        // Controls stay disabled until onShowImage delivers the processed image.
        enableControls(false);

        return view;
    }

    @Override
    public void onImageConfirmed(CyclopsResult cyclopsResult) {
        // Only finish an activity that is still alive
        if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
            ((CyclopsCameraActivity) getActivity()).finishWithResult(cyclopsResult);
        }
    }

    @Override
    public void onPause() {
        // Clears the image view so it no longer holds the bitmap while paused; the next onResume
        // reprocesses and shows it again.
        mImageView.setImageBitmap(null);
        // Unregistering here stops back presses from deleting the file while the fragment is
        // paused.
        unregisterReceiver();
        mPresenter.unsubscribe();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver();
        // Subscribing starts the presenter's processing pipeline, which ends in onShowImage.
        mPresenter.subscribe();
    }

    @Override
    public void onShowImage(ImageData data) {
        // A recycled bitmap cannot be drawn, so it is skipped, yet the hint and controls are still
        // enabled.
        if (!data.bitmap.isRecycled()) {
            mImageView.setImageBitmap(data.bitmap);
        }
        // A null tracking value keeps the previous one instead of clearing it.
        if (data.getTrackingData() != null) {
            trackingData = data.getTrackingData();
        }
        fadeInHint();
        enableControls(true);
    }

    @Override
    public void setPresenter(ImagePreviewContract.Presenter presenter) {
        // The presenter's constructor calls this with itself, which wires the pair together.
        mPresenter = Preconditions.checkNotNull(presenter);
    }
}
