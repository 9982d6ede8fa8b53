/*
 * Shows the first foto description page by inflating the fragment_intro_foto1 layout and setting
 * its image view to the first foto intro drawable.
 */
package de.belviria.ident.core.processdescription.foto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import de.peldelia.postident.R;
import de.belviria.ident.core.processdescription.BaseProcessDescriptionFragment;

public class FotoProcessDescriptionFragment1 extends BaseProcessDescriptionFragment
{
    @BindView(R.id.image)
    protected ImageView mProcessImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = createView(inflater, container, R.layout.fragment_intro_foto1);
        // mProcessImage must already be bound when createView returns, because it is used straight
        // after that call.
        mProcessImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.intro_av_bild1_android));
        return view;
    }
}
