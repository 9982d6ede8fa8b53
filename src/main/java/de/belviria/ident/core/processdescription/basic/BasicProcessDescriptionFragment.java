/*
 * Shows one page of the basic process description by inflating the shared slider layout and
 * setting its image view to the drawable chosen by the page position.
 */
package de.belviria.ident.core.processdescription.basic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import de.peldelia.postident.R;
import de.belviria.ident.core.processdescription.BaseProcessDescriptionFragment;

public class BasicProcessDescriptionFragment extends BaseProcessDescriptionFragment
{
    @BindView(R.id.image)
    protected ImageView mProcessImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = createView(inflater, container, R.layout.fragment_process_description_slider_content);
        Integer resourceId = null;
        // Positions 0, 1 and 2 pick the three intro images. Any other position leaves resourceId
        // null, so the image view keeps whatever the layout gives it.
        switch (position)
        {
            case 0:
                resourceId = R.drawable.intro_ident_bild1;
                break;
            case 1:
                resourceId = R.drawable.intro_ident_bild2;
                break;
            case 2:
                resourceId = R.drawable.intro_ident_bild3_android;
                break;
            default:
                // Ignored

        }
        if (resourceId != null)
        {
            // mProcessImage must already be bound when createView returns, because it is used
            // straight after that call.
            mProcessImage.setImageDrawable(ContextCompat.getDrawable(getContext(), resourceId));
        }
        return view;
    }
}
