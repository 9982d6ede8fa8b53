package de.belviria.ident.core.processdescription;

import de.belviria.ident.core.io.endpoint.modules.processdescription.ProcessDescription;

/**
 * Supplies the pages of one ident process. ProcessDescriptionPageFactorySelector returns one of
 * its adapters per case type.
 */
public interface ProcessDescriptionPageFactory {
    /**
     * Liefert die anzuzeigenden Seiten als FragmentClass.
     *
     * @param position Seite die angezeigt werden soll.
     * @return FragmentClass der Seite.
     * @throws UnknownPageException wenn die Seite nicht in der FragmentClass gefunden wurde.
     */
    Class<? extends BaseProcessDescriptionFragment> getPageClass(int position) throws UnknownPageException;

    /**
     * Liefert das Fragment für die übergebene Position mit den entsprechenden Parametern.
     *
     * @param cls         ProcessDescriptionFragment Klasse der Seite die angezeigt werden soll.
     * @param description Daten zur Beschreibung des Identprozesses.
     * @param position    Location des Fragments.
     * @return Das Fragment für die angegebene Position.
     * @throws IllegalAccessException, InstantiationException
     */
    BaseProcessDescriptionFragment createFragment(Class<? extends BaseProcessDescriptionFragment> cls,
                                                  ProcessDescription description, int position)
            throws IllegalAccessException, InstantiationException;

    /**
     * Number of pages this factory provides.
     */
    int getCount();
}
