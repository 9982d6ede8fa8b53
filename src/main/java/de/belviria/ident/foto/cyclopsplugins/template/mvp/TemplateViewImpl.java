/*
 * Draws the template overlay on the camera preview and drives its pager. The plugin must call
 * injectViews first, to inflate the layout and find the title, pager, title strip and navigation
 * buttons, then viewCreated, to create the adapter and pass it to the presenter. After that, the
 * presenter's start fills the pager through showTemplates. updateCameraPreviewSize waits for the
 * next layout, shows the pager and shrinks it if it reaches below the preview. Touches forwarded
 * from the plugin move the pages; a drag makes the current template image fully visible again, and
 * the auto-hide pipeline fades it out two seconds after each hide trigger. The selected page is
 * saved in PreferenceStore and restored on the next load.
 */
package de.belviria.ident.foto.cyclopsplugins.template.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerTitleStrip;

import de.peldelia.postident.R;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.util.PreferenceStore;
import de.belviria.ident.foto.cyclopsplugins.template.TemplateViewPager;
import de.belviria.ident.foto.cyclopsplugins.template.adapter.Refreshable;
import de.belviria.ident.foto.cyclopsplugins.template.adapter.TemplatePagerAdapter;
import de.norvivel.cyclops.plugins.PluginInterfaces;
import de.norvivel.cyclops.util.schedulers.BaseSchedulerProvider;

import java.util.concurrent.TimeUnit;

import rx.Subscription;

public class TemplateViewImpl implements TemplateView,
        PluginInterfaces.Camera
{
    private final Context context;
    private final BaseSchedulerProvider schedulerProvider;

    private ViewGroup rootView;
    private TemplateViewPager viewPager;
    private TextView titleView;
    private ImageView previousButton;
    private ImageView nextButton;
    private PagerTitleStrip titleStrip;

    private TemplatePresenterImpl presenter;

    /**
     * Holds the page index used for the navigation buttons; it is updated from the adapter's
     * primary-item callback and from the stored preference.
     */
    private int currentPosition = 0;

    /**
     * This stays null until scheduleAutoHide subscribes; every caller checks for null, so hide
     * triggers before load do nothing.
     */
    private AutoHideCallback autoHideCallback;
    private Animation hideAnimation;
    private Subscription hideSubscription;

    private final ViewConfiguration viewConfiguration;

    /**
     * The x position of the last ACTION_DOWN, used to tell a drag from a tap.
     */
    private int touchStartX;
    private boolean tapPending;
    private Refreshable adapter;
    /**
     * This becomes true after the first global layout following a preview size change; only from
     * then on does setTitleVisible also toggle the pager.
     */
    private boolean layoutDone = false;
    private boolean titleVisible = false;

    public TemplateViewImpl(Context context, BaseSchedulerProvider schedulerProvider)
    {
        this.context = Preconditions.checkNotNull(context);
        this.schedulerProvider = Preconditions.checkNotNull(schedulerProvider);
        this.viewConfiguration = ViewConfiguration.get(context);
    }

    interface AutoHideCallback
    {
        void hide();
    }

    @Override
    public void setPresenter(TemplatePresenter presenter)
    {
        // The cast makes the view depend on TemplatePresenterImpl, because it calls
        // setAdapterControl and resetAdapter, which the interface lacks.
        this.presenter = (TemplatePresenterImpl) presenter;
    }

    @Override
    public void injectControls(LayoutInflater inflater, ViewGroup parent)
    {
        Preconditions.checkNotNull(inflater);
        Preconditions.checkNotNull(parent);
    }

    private void showPager()
    {
        // While the title is hidden the pager stays invisible, so only the groups that show a
        // title get templates.
        if (!titleVisible)
        {
            return;
        }
        updateNavigationButtons();
        viewPager.setVisibility(View.VISIBLE);

        // Showing the pager starts the two-second countdown before the template image fades out.
        if (autoHideCallback != null)
        {
            autoHideCallback.hide();
        }
    }

    private void updateNavigationButtons()
    {
        previousButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        int count = viewPager.getAdapter().getCount();

        // For example, driversLicense has 3 pages: at position 0 only "next" shows, at 2 only
        // "previous", and at 1 both stay visible from the reset above.
        if (count <= 1)
        {
            previousButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        }
        else if (currentPosition == 0)
        {
            previousButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);
        }
        else if (currentPosition == count-1)
        {
            previousButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean handleOnTouchEvent(View v, MotionEvent e)
    {
        Preconditions.checkNotNull(v);
        Preconditions.checkNotNull(e);
        // Every event goes to the pager's own paging logic first, since its onTouchEvent ignores
        // touches.
        viewPager.dispatchTouchToSuper(e);
        // The cast needs viewCreated to have run; page is null while no view is attached at the
        // primary position.
        View page  = (View) ((TemplatePagerAdapter) adapter).getCurrentView();
        if(e.getAction() == MotionEvent.ACTION_DOWN)
        {
            tapPending = true;
            touchStartX = (int) e.getX();
        }
        else if(MotionEvent.ACTION_MOVE == e.getAction())
        {
            int deltaX = (int) e.getX() - touchStartX;
            // A drag is a horizontal move larger than the touch slop. With a slop of 16 px, a down
            // at x=100 and a move to x=120 give 20 > 16, so this counts as a drag and brings the
            // faded image back.
            if(Math.abs(deltaX) > viewConfiguration.getScaledTouchSlop())
            {
                tapPending = false;
                View target = page != null ? page.findViewById(R.id.template_image) : null;
                showView((ImageView) target);
            }
        }
        else if(tapPending == false && MotionEvent.ACTION_UP == e.getAction())
        {
            if (autoHideCallback != null)
            {
                autoHideCallback.hide();
            }
        }

        // The event is never consumed, so the camera surface still receives it.
        return false;
    }

    @Override
    public void injectViews(LayoutInflater inflater, ViewGroup parent)
    {
        Preconditions.checkNotNull(inflater);
        Preconditions.checkNotNull(parent);
        // The layout is attached to parent directly. The pager starts invisible and both buttons
        // gone until the first layout pass after a preview size change.
        rootView = (ViewGroup) inflater.inflate(R.layout.ext_camera_template,parent,true);
        titleView = rootView.findViewById(R.id.textview_title);
        viewPager = rootView.findViewById(R.id.view_pager);
        titleStrip = rootView.findViewById(R.id.pager_title_strip);
        previousButton = rootView.findViewById(R.id.template_navigate_previous);
        nextButton = rootView.findViewById(R.id.template_navigate_next);
        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        viewPager.setVisibility(View.INVISIBLE);
    }

    @Override
    public void updateCameraPreviewSize(int width, int height) {
        // the viewPager is shrunk if it reaches below the preview

        presenter.resetAdapter();
        if (width <= 0 || height <= 0)
        {
            return;
        }

        // The listener runs once on the next layout pass, because it removes itself after showing
        // the pager.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                layoutDone = true;
                try
                {
                    showPager();
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    int top = viewPager.getTop();
                    // This is where the pager content ends above the title strip. For example, top
                    // 200, pager height 900 and strip 50 give bottom 1050; with a preview height
                    // of 1000, the pages are forced to 1000 - 200 = 800.
                    int bottom = viewPager.getMeasuredHeight()-titleStrip.getMeasuredHeight()+top;

                    if (bottom > height)
                    {
                        int resizedHeight = height-top;
                        viewPager.setForcedSize(viewPager.getMeasuredWidth(),resizedHeight);
                        viewPager.requestLayout();
                    }
                } catch (NullPointerException ex)
                {
                    // deliberately ignored
                }
            }
        });
        // This requests a layout pass so that the listener above actually runs.
        rootView.requestLayout();
    }

    @Override
    public void viewCreated(View v, Bundle savedState) {
        Preconditions.checkNotNull(v);
        // viewPager is null when injectViews has not run; then no adapter is created and the
        // presenter's adapterControl stays null.
        if (viewPager != null)
        {
            TemplatePagerAdapter adapter = new TemplatePagerAdapter(this.context);
            adapter.setPageListener(new TemplatePagerAdapter.PageListener()
            {
                @Override
                public void onStartUpdate(ViewGroup viewGroup)
                {
                    // A fade still running is cancelled before the pager adds or removes pages.
                    cancelAnimation();
                }

                @Override
                public void onPrimaryItemChanged(int currentPosition, Object object) {
                    // The position is saved so the next showTemplates opens the same page.
                    PreferenceStore.putInt("PREFS_TEMPLATE_POSITION", currentPosition);
                    TemplateViewImpl.this.currentPosition = currentPosition;
                    updateNavigationButtons();
                }
            });

            viewPager.setAdapter(adapter);
            this.adapter = adapter;
            presenter.setAdapterControl(adapter);
        }
    }

    private void animateHide()
    {
        TemplatePagerAdapter adapter = (TemplatePagerAdapter) this.adapter;
        View page = (View) adapter.getCurrentView();
        if (page == null)
        {
            return;
        }
        final ImageView image = page.findViewById(R.id.template_image);
        if (View.INVISIBLE == image.getVisibility())
        {
            return;
        }
        // The image fades from opaque to transparent over 1000 ms, speeding up towards the end.
        hideAnimation = new AlphaAnimation(1.0f,0.0f);
        hideAnimation.setInterpolator(new AccelerateInterpolator());
        hideAnimation.setDuration(1000);
        hideAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // If cancelAnimation already cleared hideAnimation, an end callback leaves the
                // image visible.
                if (hideAnimation != null)
                {
                    image.setVisibility(View.INVISIBLE);
                    hideAnimation = null;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
        });

        image.startAnimation(hideAnimation);
    }


    private void scheduleAutoHide()
    {
        // unsafeCreate runs its function at subscription time, which installs autoHideCallback.
        // After that, each hide() emits one event, and each event reaches animateHide on the UI
        // scheduler 2000 ms later.
        hideSubscription = rx.Observable.unsafeCreate(emitter
                            ->
                {
                    autoHideCallback = () -> {
                        emitter.onNext(null);
                    };
                }
                )
                .delay(2000, TimeUnit.MILLISECONDS)
                .observeOn(this.schedulerProvider.ui())
                .subscribe(event
                        ->
                    {
                        // Repeated triggers each call animateHide; it returns early once the image
                        // is already invisible.
                        animateHide();
                    });
    }

    public void startAutoHide()
    {
        scheduleAutoHide();
    }

    @Override
    public void setTitleVisible(boolean visible)
    {
        this.titleVisible = visible;
        // Before the first layout only the flag and the title change; showPager reads the flag
        // later.
        titleView.setVisibility(visible? View.VISIBLE : View.GONE);
        if (this.layoutDone)
        {
            this.viewPager.setVisibility(visible? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setTitle(String title)
    {
        titleView.setText(title);
    }

    private void cancelAnimation()
    {
        if (hideAnimation != null)
        {
            hideAnimation.cancel();
            hideAnimation = null;
        }
    }

    public void cancelAutoHide()
    {
        if (hideSubscription != null)
        {
            // Unsubscribing drops events still in the delay, so no fade starts after unload;
            // autoHideCallback itself stays set.
            hideSubscription.unsubscribe();
        }
        cancelAnimation();
    }

    @Override
    public void showTemplates()
    {
        // The stored position wins over the current one. ViewPager clamps setCurrentItem to the
        // last page when the stored index is too large for a smaller list.
        this.currentPosition = PreferenceStore.getIntOrDefault("PREFS_TEMPLATE_POSITION",this.currentPosition);
        this.adapter.refresh();
        // The page change is not animated, so reopening the overlay shows the saved page at once.
        viewPager.setCurrentItem(this.currentPosition,false);
        rootView.requestLayout();
    }

    private void showView(View view)
    {
        if (view != null)
        {
            // Alpha is reset as well as visibility, so an image caught mid-fade becomes fully
            // opaque again.
            view.setAlpha(1.0f);
            view.setVisibility(View.VISIBLE);
        }
    }

}
