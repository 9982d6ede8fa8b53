/*
 * Runs a chained animation of five image views whenever the page becomes visible, and resets it
 * when the page is hidden. setUserVisibleHint starts stage one, which slides face and phone up.
 * The end of that slide starts stage two, which shows the mask and a blinking record icon. The
 * start of the blink launches the face scale-and-shake set, and the end of that set stops the
 * blink and shows the checkmark. The animationStarted flag is shared by these steps and keeps a
 * repeated visible hint from restarting a run that is in progress.
 */
package de.belviria.ident.core.processdescription.foto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import butterknife.BindView;

import de.peldelia.postident.R;
import de.belviria.ident.core.processdescription.BaseProcessDescriptionFragment;

/**
 * This class shows an animation while it is visible to the user. The animation runs in 2 stages: the second stage
 * is started when the first stage finished. When the page is no longer visible all views are hidden again.
 */
public class FotoProcessDescriptionFragment2 extends BaseProcessDescriptionFragment
{
    @BindView(R.id.face)
    protected ImageView mFace;
    @BindView(R.id.mask)
    protected ImageView mMask;
    @BindView(R.id.handphone)
    protected ImageView mHandphone;
    @BindView(R.id.rec)
    protected ImageView mRecord;
    @BindView(R.id.checkmark)
    protected ImageView mCheckmark;

    /**
     * True from the start of stage one until the checkmark is shown or the page is hidden; while
     * it is true, a visible hint does nothing.
     */
    private boolean animationStarted;

    private Animation createSlideInAnimation()
    {
        // Y runs from 1 to 0 parent heights, so the view starts one full parent height below its
        // place and rises into it over 500 ms.
        TranslateAnimation translateBottomToTopAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0
        );

        translateBottomToTopAnimation.setDuration(500);
        translateBottomToTopAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        translateBottomToTopAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // Stage two is chained here, so it begins only after the slide-in has finished.
                startSecondStage();
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });
        return translateBottomToTopAnimation;
    }

    private Animation createRecordBlinkAnimation()
    {
        // Alpha runs from 1 to 0 in 500 ms and then back, with infinite repeats, so the blink
        // never stops by itself and showCheckmark has to clear it.
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(500);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);

        animation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
                // Starting the face set from the blink's start makes the blink and the face motion
                // begin together.
                playFaceScaleAnimation();
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });

        return animation;
    }

    private Animation createFaceAnimationSet()
    {
        // Scales the face from 1 to 1.45 times about its centre over 2500 ms; no other child ends
        // later, so the set ends about 2500 ms after it starts.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.45f, 1.0f, 1.45f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(2500);

        // The shakes run one after another: right by 0.1 face widths over 0 to 600 ms, left by 0.2
        // over 600 to 1600 ms, and right by 0.1 over 1600 to 2200 ms, so the offsets add up to 0.1
        // - 0.2 + 0.1 = 0.
        TranslateAnimation shakeRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation
                .RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        shakeRight.setDuration(600);
        shakeRight.setInterpolator(new AccelerateDecelerateInterpolator());

        TranslateAnimation shakeLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation
                .RELATIVE_TO_SELF, -0.2f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        shakeLeft.setDuration(1000);
        shakeLeft.setStartOffset(600);
        shakeLeft.setInterpolator(new AccelerateDecelerateInterpolator());

        TranslateAnimation shakeCenter = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation
                .RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        shakeCenter.setDuration(600);
        shakeCenter.setStartOffset(1600);
        shakeCenter.setInterpolator(new AccelerateDecelerateInterpolator());

        // Passing false lets each child keep its own interpolator or default; fill-after keeps the
        // final state, including the 1.45 scale, once the set ends.
        AnimationSet shakeAnimation = new AnimationSet(false);
        shakeAnimation.setFillAfter(true);
        shakeAnimation.setFillEnabled(true);
        shakeAnimation.addAnimation(scaleAnimation);
        shakeAnimation.addAnimation(shakeRight);
        shakeAnimation.addAnimation(shakeLeft);
        shakeAnimation.addAnimation(shakeCenter);

        shakeAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // The checkmark appears only after the whole face set, about 2500 ms, has
                // finished.
                showCheckmark();
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });
        return shakeAnimation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return createView(inflater, container, R.layout.fragment_intro_foto2);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser)
        {
            // mFace is null until the views are bound, so a visible hint that arrives before
            // binding starts nothing and leaves the flag false.
            if (!animationStarted && mFace != null)
            {
                animationStarted = true;
                startFirstStage();
            }
        }
        else
        {
            // Hiding resets the views and the flag, so the next visible hint plays the whole
            // sequence again from stage one.
            hideAllViews();
            animationStarted = false;
        }
    }

    private void hideAllViews()
    {
        hideView(mCheckmark);
        hideView(mFace);
        hideView(mMask);
        hideView(mRecord);
        hideView(mHandphone);
    }

    private void startFirstStage()
    {
        mFace.setVisibility(View.VISIBLE);
        mHandphone.setVisibility(View.VISIBLE);
        Animation animation = createSlideInAnimation();
        // One animation instance drives both views, so the face and the phone move in step.
        mFace.startAnimation(animation);
        mHandphone.startAnimation(animation);
    }

    private void startSecondStage()
    {
        mMask.setVisibility(View.VISIBLE);
        mRecord.setVisibility(View.VISIBLE);
        Animation animation = createRecordBlinkAnimation();
        mRecord.startAnimation(animation);
    }

    private void playFaceScaleAnimation()
    {
        mFace.startAnimation(createFaceAnimationSet());
    }

    private void showCheckmark()
    {
        // The blink repeats forever, so it is cleared here before the record view is hidden.
        mRecord.clearAnimation();
        mRecord.setVisibility(View.INVISIBLE);
        mCheckmark.setVisibility(View.VISIBLE);
        // Clearing the flag lets a later visible hint replay the sequence, even while the page
        // stays visible.
        animationStarted = false;
    }

    private void hideView(View view) {
        try
        {
            view.setVisibility(View.INVISIBLE);
            // Besides hiding the view, this detaches any animation set on it, so a hidden view
            // starts the next run without one.
            view.setAnimation(null);
        }
        catch (NullPointerException exception){
            // the view is not bound yet
        }
    }
}
