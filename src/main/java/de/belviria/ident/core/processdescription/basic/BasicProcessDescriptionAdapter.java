/*
 * Supplies the basic process description pager with its pages. Every position maps to the one
 * BasicProcessDescriptionFragment class, which picks its image from its own position, and the page
 * count is fixed at 3.
 */
package de.belviria.ident.core.processdescription.basic;

import de.belviria.ident.core.processdescription.BaseProcessDescriptionFragment;
import de.belviria.ident.core.processdescription.FragmentCreator;
import de.belviria.ident.core.processdescription.ProcessDescriptionPageFactory;
import de.belviria.ident.core.processdescription.UnknownPageException;

public class BasicProcessDescriptionAdapter extends FragmentCreator implements ProcessDescriptionPageFactory
{

    @Override
    public Class<? extends BaseProcessDescriptionFragment> getPageClass(int position)
            throws UnknownPageException
    {
        // The position is not checked, so no UnknownPageException is thrown here, and positions
        // outside 0 to 2 still get this class.
        return BasicProcessDescriptionFragment.class;
    }

    @Override
    public int getCount()
    {
        return 3;
    }
}
