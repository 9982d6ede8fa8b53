/*
 * Supplies the three pages of the video identification process description slider. Every position
 * maps to the same fragment class, which chooses its own image from its position.
 */
package de.belviria.ident.core.processdescription.video;

import de.belviria.ident.core.processdescription.BaseProcessDescriptionFragment;
import de.belviria.ident.core.processdescription.FragmentCreator;
import de.belviria.ident.core.processdescription.ProcessDescriptionPageFactory;
import de.belviria.ident.core.processdescription.UnknownPageException;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public class VideoProcessDescriptionAdapter
    extends FragmentCreator
    implements ProcessDescriptionPageFactory {

    @Override
    public Class<? extends BaseProcessDescriptionFragment> getPageClass(final int position)
        throws UnknownPageException {
        // The position is ignored, so no UnknownPageException is raised; the fragment decides what
        // each page shows.
        return VideoProcessDescriptionFragment.class;
    }

    @Override
    public int getCount() {
        // Three pages, matching the three positions that VideoProcessDescriptionFragment assigns a
        // drawable.
        return 3;
    }
}
