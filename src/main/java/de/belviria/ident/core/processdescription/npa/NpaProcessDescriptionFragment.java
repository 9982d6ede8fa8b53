/*
 * Inflates the shared slider-content layout and puts one of three eID icons into the bound image
 * view, chosen by the page position held in the base fragment. For any other position, the image
 * stays as the layout defines it.
 */
package de.belviria.ident.core.processdescription.npa;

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

public class NpaProcessDescriptionFragment
    extends BaseProcessDescriptionFragment
{
    @SuppressWarnings("NullableProblems")
    @BindView(R.id.image)
    protected ImageView mProcessImage;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final View view = createView(inflater, container, R.layout.fragment_process_description_slider_content);

        @Nullable
        final Integer iconResource;

        // Positions 0, 1 and 2 map to the card logo, NFC and PIN drawables, in the order the
        // adapter counts its three pages.
        switch (position)
        {
            case 0:
                iconResource = R.drawable.ic_eid_card_logo;
                break;

            case 1:
                iconResource = R.drawable.ic_eid_nfc;
                break;

            case 2:
                iconResource = R.drawable.ic_eid_pin;
                break;

            // A position outside 0 to 2 gets no icon, and the null check below then skips
            // setImageDrawable instead of requesting a drawable.
            default:
                iconResource = null;
                break;
        }

        if (iconResource != null)
        {
            mProcessImage.setImageDrawable(ContextCompat.getDrawable(getContext(), iconResource));
        }

        return view;
    }
}
