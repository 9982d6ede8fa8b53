/*
 * Inflates the shared slider-content layout and sets the bound image view to one of three
 * drawables, chosen by the page position held in the base fragment.
 */
package de.belviria.ident.core.processdescription.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import de.peldelia.postident.R;
import de.belviria.ident.core.processdescription.BaseProcessDescriptionFragment;

import javax.annotation.Nullable;

public class VideoProcessDescriptionFragment
    extends BaseProcessDescriptionFragment
{
    /**
     * Assigned from R.id.image by VideoProcessDescriptionFragment_ViewBinding and set back to null
     * on unbind.
     */
    @SuppressWarnings("NullableProblems")
    @BindView(R.id.image)
    protected ImageView mProcessImage;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // Uses the same layout as the eID description pages; only the drawables differ.
        final View view = createView(inflater, container, R.layout.fragment_process_description_slider_content);

        @Nullable
        final Integer iconResource;
        // Positions 0, 1 and 2 select the passports, livechat and case_ drawables, in the order
        // the adapter counts its three pages.
        switch (position)
        {
            case 0:
                iconResource = R.drawable.passports;
                break;

            case 1:
                iconResource = R.drawable.livechat;
                break;

            case 2:
                iconResource = R.drawable.case_;
                break;

            default:
                iconResource = null;
                break;
        }

        mProcessImage.setImageDrawable(ContextCompat.getDrawable(getContext(), iconResource));

        return view;
    }
}
