/*
 * Shows how far the document photo steps of a video identification have got: front of the card,
 * back of the card and the face photo, each as an image with a caption. onStateChanged maps each
 * workflow state to calls of the three update methods. Those methods crossfade a
 * TransitionDrawable to mark a step as done, and switch caption style and image alpha between
 * normal and dimmed to mark whether a step is reached. Three booleans record whether each
 * crossfade has started so it is not restarted, and they are reset whenever a new view is
 * inflated. onResume replays the current session state, so the view matches the workflow after the
 * fragment returns to the foreground.
 */
package de.belviria.ident.video.ui.fragment;

import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.peldelia.postident.R;
import de.belviria.ident.App;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.core.reporting.data.EmmiReport;
import de.belviria.ident.core.reporting.data.LogEvent;
import de.belviria.ident.video.VideoChatSession;
import de.belviria.ident.video.data.VideoidentModules;
import de.belviria.ident.video.service.server.WorkflowState;

import javax.inject.Inject;

public class FragmentPassport extends BaseVideoFragment {

    @Inject
    protected EmmiReporter reporter;

    @BindView(R.id.imageview_capture_data_front)
    protected ImageView passportFront;

    @BindView(R.id.imageview_capture_data_back)
    protected ImageView passportBack;

    @BindView(R.id.textview_capture_data_front)
    protected TextView passportFrontText;

    @BindView(R.id.textview_capture_data_back)
    protected TextView passportBackText;

    @BindView(R.id.textview_capture_profile_picture)
    protected TextView profilePictureText;

    @BindView(R.id.imageview_capture_profile_picture)
    protected ImageView profilePicture;

    @BindView(R.id.layout_capture_profile_picture)
    protected LinearLayout profilePictureLayout;

    /**
     * Length in milliseconds of each crossfade, read from resources in onCreate, since
     * TransitionDrawable.startTransition takes milliseconds.
     */
    private int crossfadeDuration;
    private Unbinder unbinder;

    /**
     * Track whether each image's TransitionDrawable has been started, so a repeated show=true does
     * not restart a transition that already ran. They must match the drawable's real state, which
     * is why onCreateView clears them.
     */
    private boolean frontShown = false;
    private boolean backShown = false;
    private boolean profileShown = false;

    /**
     * update front of passport image and text to show validation process
     *
     * @param show       if image indicates validation progress
     * @param isComplete if validation process has been completed
     */
    private void updateFront(boolean show, boolean isComplete) {
        // The cast needs the layout to give this image a TransitionDrawable; any other drawable
        // throws ClassCastException here.
        final TransitionDrawable drawable = (TransitionDrawable) passportFront.getDrawable();
        // Starts the crossfade only on the first show=true and leaves it alone on later ones,
        // while show=false snaps back to the first layer. So moving from
        // CAPTURE_SCREENSHOT_OF_FACE to GRAB_IDCARD_NUMBER keeps the front in its done state
        // without restarting.
        if (show && !frontShown) {
            drawable.startTransition(crossfadeDuration);
            frontShown = true;
        } else if (!show) {
            drawable.resetTransition();
            frontShown = false;
        }

        if (isComplete) {
            // setTextAppearance(int) exists only from API 23 (M); older versions need the variant
            // that takes a Context.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                passportFrontText.setTextAppearance(getActivity(), R.style.TextAppearance_Normal);
            else
                passportFrontText.setTextAppearance(R.style.TextAppearance_Normal);
            // 255 is full opacity in the 0 to 255 range of setImageAlpha, so a reached step is
            // drawn solid.
            passportFront.setImageAlpha(255);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                passportFrontText.setTextAppearance(getActivity(), R.style.TextAppearance_Disabled);
            else
                passportFrontText.setTextAppearance(R.style.TextAppearance_Disabled);
            // Steps not yet reached are dimmed to the alpha value set in resources.
            passportFront.setImageAlpha(getResources().getInteger(R.integer.icon_alpha_value_inactive));
        }
    }

    /**
     * update profile picture image and text to show validation process;
     * hides the profile picture section if no face photo is captured
     *
     * @param show       if image indicates validation progress
     * @param isComplete if validation process has been completed
     */
    private void updateProfilePicture(boolean show, boolean isComplete) {

        // Reads the face photo setting from the app configuration; when it is false the whole
        // section is hidden and nothing else changes. Any exception from this lookup, such as a
        // ClassCastException when the modules are not VideoidentModules, is ignored, and the
        // section is then updated as if capture were on.
        try {
            boolean isCaptureProfilePicture = ((VideoidentModules)App.getInstance().getConfiguration().getModules()).getVideoChat().getCaptureUserFacePhoto();

            if (!isCaptureProfilePicture) {
                profilePictureLayout.setVisibility(View.GONE);
                return;
            }
        } catch (Exception ignored) { }

        final TransitionDrawable drawable = (TransitionDrawable) profilePicture.getDrawable();
        if (show && !profileShown) {
            drawable.startTransition(crossfadeDuration);
            profileShown = true;
        } else if (!show) {
            drawable.resetTransition();
            profileShown = false;
        }

        if (isComplete) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                profilePictureText.setTextAppearance(getActivity(), R.style.TextAppearance_Normal);
            else
                profilePictureText.setTextAppearance(R.style.TextAppearance_Normal);
            profilePicture.setImageAlpha(255);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                profilePictureText.setTextAppearance(getActivity(), R.style.TextAppearance_Disabled);
            else
                profilePictureText.setTextAppearance(R.style.TextAppearance_Disabled);
            profilePicture.setImageAlpha(getResources().getInteger(R.integer.icon_alpha_value_inactive));
        }
    }

    /**
     * update back of passport image and text to show validation process
     *
     * @param show       if image indicates validation progress
     * @param isComplete if validation process has been completed
     */
    private void updateBack(boolean show, boolean isComplete) {
        final TransitionDrawable drawable = (TransitionDrawable) passportBack.getDrawable();
        if (show && !backShown) {
            drawable.startTransition(crossfadeDuration);
            backShown = true;
        } else if (!show) {
            drawable.resetTransition();
            backShown = false;
        }

        if (isComplete) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                passportBackText.setTextAppearance(getActivity(), R.style.TextAppearance_Normal);
            else
                passportBackText.setTextAppearance(R.style.TextAppearance_Normal);
            passportBack.setImageAlpha(255);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                passportBackText.setTextAppearance(getActivity(), R.style.TextAppearance_Disabled);
            else
                passportBackText.setTextAppearance(R.style.TextAppearance_Disabled);
            passportBack.setImageAlpha(getResources().getInteger(R.integer.icon_alpha_value_inactive));
        }
    }

    /**
     * update ui according to workflow state on state change
     *
     * @param state current workflow state
     */
    @Override
    public void onStateChanged(WorkflowState state) {
        if (state == null) {
            return;
        }
        // Each case passes (show, isComplete) per item: show marks steps already done, isComplete
        // marks steps reached. For CAPTURE_SCREENSHOT_IDCARD_BACK the front is crossfaded and
        // solid, the back is solid without crossfade, and the face photo is dimmed. States not
        // listed leave the view unchanged.
        switch (state) {
            case CAPTURE_SCREENSHOT_IDCARD_FRONT: {
                reporter.send(new EmmiReport(LogEvent.DR_STEP_PHOTO_FRONT));
                updateFront(false, true);
                updateBack(false, false);
                updateProfilePicture(false, false);
                break;
            }
            case CAPTURE_SCREENSHOT_IDCARD_BACK: {
                reporter.send(new EmmiReport(LogEvent.DR_STEP_PHOTO_BACK));
                updateFront(true, true);
                updateBack(false, true);
                updateProfilePicture(false, false);
                break;
            }
            case CAPTURE_SCREENSHOT_OF_FACE:{
                reporter.send(new EmmiReport(LogEvent.DR_STEP_PHOTO_PORTRAIT));
                updateFront(true, true);
                updateBack(true, true);
                updateProfilePicture(false, true);
                break;
            }
            case GRAB_IDCARD_NUMBER: {
                reporter.send(new EmmiReport(LogEvent.DR_STEP_DOCUMENTNUMBER));
                updateFront(true, true);
                updateBack(true, true);
                updateProfilePicture(true, true);
                break;
            }
            // At the consent step all three items go back to their first layer and are dimmed.
            case DECLARATION_OF_CONSENT: {
                reporter.send(new EmmiReport(LogEvent.VC_STEP_CONSENT));
                updateFront(false, false);
                updateBack(false, false);
                updateProfilePicture(false, false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before anything uses reporter, which every handled case of
        // onStateChanged does.
        App.getInstance().getAppComponent().inject(this);
        crossfadeDuration = getResources().getInteger(R.integer.crossfade_lenght);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_capture_data, container, false);

        unbinder = ButterKnife.bind(this, view);
        // A freshly inflated layout has new drawables that have not transitioned, so the flags are
        // cleared to match them.
        frontShown = backShown = profileShown = false;

        return view;
    }

    @Override
    public void onDestroyView() {
        // Clears the bound views, so the view fields stay null until the next onCreateView.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays the session's current state so captions and images match a workflow that may
        // have moved on while the fragment was paused; a null state is ignored by onStateChanged.
        onStateChanged(VideoChatSession.getInstance().getState());
    }
}
