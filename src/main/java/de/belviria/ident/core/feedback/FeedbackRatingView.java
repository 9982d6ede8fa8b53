/*
 * Shows a scrolling feedback form with a face image, a caption, a comment field and a SeekBar, and
 * builds a row of tappable labels "0" to "10" above the bar. The bar starts invisible. Tapping a
 * label shows the bar, attaches its change listener and moves it to that label's index. Moving the
 * bar swaps the face drawable, and releasing it, editing the comment or tapping a label each send
 * a FeedbackModel to the registered listener. While the bar is hidden the reported rating is -1.
 * Construction must bind the views before wiring listeners and drawing markers, because both steps
 * use the bound fields.
 */
package de.belviria.ident.core.feedback;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.peldelia.postident.R;

import java.util.ArrayList;
import java.util.List;

/**
 * View for applying a rating through a SeekBar.
 */
public class FeedbackRatingView extends ScrollView {

    /**
     * The loop in createDefaultMarkers is inclusive, so this yields 11 labels and a SeekBar
     * maximum of 10.
     */
    private static final int MAX_MARKERS_DEFAULT = 10;

    @BindView(R.id.iv_face_image)
    protected ImageView faceImage;
    @BindView(R.id.et_comments)
    protected EditText etCommentsText;
    @BindView(R.id.tv_caption)
    protected TextView tvCaptionText;
    @BindView(R.id.rating_bar)
    protected SeekBar ratingBar;

    private Unbinder unbinder;
    private LinearLayout linearLayout;

    private CustomFeedbackListener feedbackListener;

    private List<String> markers;
    private List<TextView> textViewList;

    /**
     * Inflates, binds and initialises the whole form, leaving the SeekBar hidden until the first
     * label tap.
     */
    public FeedbackRatingView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
        initializeFeedbackView(context);
    }

    /**
     * Attached only on the first label tap, so the face image stays at its layout default until a
     * label is chosen.
     */
    private final SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            setFaceImageByIndex(seekBar.getProgress());
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        // Reports on release rather than on every progress step, so the listener gets one update
        // per drag.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Any NullPointerException or ClassCastException raised while reporting, including one
            // from the listener itself, is rethrown as IllegalStateException.
            try {
                bindFeedbackModel(etCommentsText.getText().toString());
            } catch (NullPointerException | ClassCastException e) {
                throw new IllegalStateException("FeedbackListener has not been set correctly .... ");
            }
        }
    };

    private final View.OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            activateRatingBar(v);
        }
    };

    private final TextWatcher commentsWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            bindFeedbackModel(s.toString());
        }
    };

    /**
     * The change listener is set before setProgress so the face updates for the tapped value, and
     * the bar is made visible before reporting so the rating is read rather than -1. For example,
     * tapping label "7" gives index 7, progress 7, ic_slider_result_7 and a reported rating of 7.
     * The comment in that report is null.
     */
    private void activateRatingBar(View v) {
        getSeekbar().setOnSeekBarChangeListener(seekBarChangeListener);
        getSeekbar().setVisibility(View.VISIBLE);
        getSeekbar().setProgress(getIndexByTextView((TextView) v));

        bindFeedbackModel(null);
    }

    /**
     * Does nothing until a listener is set. The rating is the bar's progress only while the bar is
     * visible, otherwise -1.
     */
    private void bindFeedbackModel(String text) {
        if (feedbackListener != null) {

            int rating = -1;

            if (getSeekbar().getVisibility() == View.VISIBLE) {
                rating = getSeekbar().getProgress();
            }

            feedbackListener.onFeedbackChanged(new FeedbackModel(text, rating));
        }
    }

    private List<String> createDefaultMarkers() {
        List<String> markers = new ArrayList<>();

        for (int i = 0; i <= MAX_MARKERS_DEFAULT; i++) {
            markers.add(String.valueOf(i));
        }

        return markers;
    }

    /**
     * Inflated without a parent, so layout params are set by hand. Width 0 with weight 1 spreads
     * the labels evenly across the row.
     */
    private TextView createMarkerTextView(String index) {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.rating_bar_label, null);

        TextView textView = layout.findViewById(R.id.textview_interval);
        textView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        textView.setId(View.generateViewId());
        textView.setText(index);
        textView.setOnClickListener(onClickListener);
        // List order matches marker order, which is what lets getIndexByTextView map a tapped
        // label to a progress value.
        textViewList.add(textView);
        return textView;
    }

    /**
     * Displays indices of the SeekBar on top.
     */
    private void displayMarkers(List<String> markers) {
        // Labels are added only when the row is empty, so a later marker list neither duplicates
        // nor replaces the existing labels.
        if (getLinearLayout().getChildCount() == 0) {
            for (String index : markers) {
                getLinearLayout().addView(createMarkerTextView(index));
            }
        }
    }

    private void drawMarkersInSeekbar(List<String> markers) {
        setMarkers(markers);
        displayMarkers(markers);
        // The maximum is the last marker index: with 11 markers it is 10. The markers must be set
        // first, or getLastMarkerItem fails.
        getSeekbar().setMax(getLastMarkerItem());
        invalidate();
    }

    /**
     * Returns -1 for a view that is not one of the created labels.
     */
    private int getIndexByTextView(TextView v) {
        return textViewList.indexOf(v);
    }

    private int getLastMarkerItem() {
        return markers.size() - 1;
    }

    private LinearLayout getLinearLayout() {
        if (linearLayout == null) {
            linearLayout = findViewById(R.id.markers);
        }

        return linearLayout;
    }

    private SeekBar getSeekbar() {
        return ratingBar;
    }

    private void initComponentProperties() {
        setCaptionText(getResources().getString(R.string.caption_feedback));
        etCommentsText.addTextChangedListener(commentsWatcher);
    }

    private void initComponents(View view) {
        // Fills the four @BindView fields. It must run before anything touches them.
        unbinder = ButterKnife.bind(this, view);
        textViewList = new ArrayList<>();
    }

    private void initializeFeedbackView(Context context) {
        View view = inflate(context, R.layout.feedback_rating_bar, this);
        initComponents(view);
        initComponentProperties();

        drawMarkersInSeekbar(createDefaultMarkers());

        // hide seekbar
        getSeekbar().setVisibility(View.INVISIBLE);
    }

    private void setCaptionText(CharSequence captionText) {
        tvCaptionText.setText(captionText);
    }

    private void setFaceImageByIndex(int progress) {
        faceImage.setImageDrawable(ContextCompat.getDrawable(getContext(), getResourceForProgress(progress)));
    }

    /**
     * After unbind the bound view fields are null, so later callbacks that use them would fail.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @SuppressWarnings("unused")
    public void setCommentsText(CharSequence commentsText) {
        // Sets the comment field's hint, not its text.
        this.etCommentsText.setHint(commentsText.toString());
    }

    public void setFeedbackListener(CustomFeedbackListener listener) {
        this.feedbackListener = listener;
    }

    /**
     * Stores a copy, so later changes to the caller's list do not affect the bar.
     */
    public void setMarkers(List<String> markers) {
        this.markers = new ArrayList<>(markers);
    }

    /**
     * Progress 1 to 10 each map to their own drawable. Progress 0 and any other value use the
     * default face.
     */
    private int getResourceForProgress(int progress) {
        switch (progress) {
            case 1:
                return R.drawable.ic_slider_result_1;
            case 2:
                return R.drawable.ic_slider_result_2;
            case 3:
                return R.drawable.ic_slider_result_3;
            case 4:
                return R.drawable.ic_slider_result_4;
            case 5:
                return R.drawable.ic_slider_result_5;
            case 6:
                return R.drawable.ic_slider_result_6;
            case 7:
                return R.drawable.ic_slider_result_7;
            case 8:
                return R.drawable.ic_slider_result_8;
            case 9:
                return R.drawable.ic_slider_result_9;
            case 10:
                return R.drawable.ic_slider_result_10;
            case 0:
            default:
                return R.drawable.ic_slider_result_default;
        }
    }

    /**
     * Only this view constructs instances. A rating of -1 means no value was picked on the bar.
     */
    public class FeedbackModel {

        private final String comment;
        private final int rating;

        public String getComment() {
            return comment;
        }

        public int getRating() {
            return rating;
        }

        private FeedbackModel(String comment, int rating) {
            this.comment = comment;
            this.rating = rating;
        }
    }

    public interface CustomFeedbackListener {
        void onFeedbackChanged(FeedbackModel feedbackModel);
    }
}
