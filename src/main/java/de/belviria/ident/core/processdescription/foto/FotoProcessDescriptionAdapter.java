/*
 * Maps the three foto description pages to their fragment classes for a pager. The constructor
 * fills a sparse array keyed by positions 0 to 2, getPageClass looks a position up there, and
 * getCount reports how many entries were put. The array is written only in the constructor and
 * only read afterwards.
 */
package de.belviria.ident.core.processdescription.foto;

import android.util.SparseArray;

import de.belviria.ident.core.processdescription.BaseProcessDescriptionFragment;
import de.belviria.ident.core.processdescription.FragmentCreator;
import de.belviria.ident.core.processdescription.ProcessDescriptionPageFactory;
import de.belviria.ident.core.processdescription.UnknownPageException;

import javax.annotation.concurrent.ThreadSafe;

/**
 * This {@link ProcessDescriptionPageFactory} creates the three pages of the foto process description.
 */
@ThreadSafe
public class FotoProcessDescriptionAdapter extends FragmentCreator implements ProcessDescriptionPageFactory
{

    private final SparseArray<Class<? extends BaseProcessDescriptionFragment>> fragmentClasses = new SparseArray<>(3);

    public FotoProcessDescriptionAdapter()
    {
        fragmentClasses.put(0, FotoProcessDescriptionFragment1.class);
        fragmentClasses.put(1, FotoProcessDescriptionFragment2.class);
        fragmentClasses.put(2, FotoProcessDescriptionFragment3.class);
    }

    @Override
    public Class<? extends BaseProcessDescriptionFragment> getPageClass(int position)
            throws UnknownPageException
    {
        // SparseArray.get returns null for an unmapped key. For example, position 3 or -1 gets no
        // class and ends in an UnknownPageException that carries that position.
        Class<? extends BaseProcessDescriptionFragment> fragmentClass = fragmentClasses.get(position);
        if (fragmentClass == null)
        {
            throw new UnknownPageException(position);
        }

        return fragmentClass;
    }

    @Override
    public int getCount()
    {
        // Returns 3, the number of entries put in the constructor, so the count follows the
        // mapping if a page is added there.
        return fragmentClasses.size();
    }
}
