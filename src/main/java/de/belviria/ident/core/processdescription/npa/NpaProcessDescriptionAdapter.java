/*
 * Supplies the three pages of the eID process description slider. Every position maps to the same
 * fragment class, which then chooses its own image from its position.
 */
package de.belviria.ident.core.processdescription.npa;

import de.belviria.ident.core.processdescription.BaseProcessDescriptionFragment;
import de.belviria.ident.core.processdescription.FragmentCreator;
import de.belviria.ident.core.processdescription.ProcessDescriptionPageFactory;
import de.belviria.ident.core.processdescription.UnknownPageException;

public class NpaProcessDescriptionAdapter
    extends FragmentCreator
    implements ProcessDescriptionPageFactory {

    @Override
    public Class<? extends BaseProcessDescriptionFragment> getPageClass(final int position)
        throws UnknownPageException {
        // The position is not used here, so this method never throws UnknownPageException.
        return NpaProcessDescriptionFragment.class;
    }

    @Override
    public int getCount() {
        // Three pages, matching the three positions that NpaProcessDescriptionFragment gives an
        // icon.
        return 3;
    }
}
