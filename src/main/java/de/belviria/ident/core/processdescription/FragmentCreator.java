package de.belviria.ident.core.processdescription;

import de.belviria.ident.core.io.endpoint.modules.processdescription.ProcessDescription;
import de.belviria.ident.util.Preconditions;

public abstract class FragmentCreator {
    /**
     * Erstellt ein BaseProcessDescriptionFragment aus einer Klasse und allen dafür notwendigen Parametern.
     *
     * @param cls         Klasse des Fragments.
     * @param description Daten zur Beschreibung des Identprozesses.
     * @param position    Location des Fragments.
     * @return Das Fragment für die angegebene Position.
     * @throws IllegalAccessException, InstantiationException
     */
    public BaseProcessDescriptionFragment createFragment(Class<? extends BaseProcessDescriptionFragment> cls,
                                                         ProcessDescription description, int position)
            throws IllegalAccessException, InstantiationException {
        Preconditions.checkNotNull(cls);
        // newInstance needs a public no-argument constructor; otherwise the declared reflection
        // exceptions reach the caller.
        BaseProcessDescriptionFragment fragment = cls.newInstance();
        // Description and position are set after construction because the fragment is created
        // without arguments.
        fragment.setDescription(description, position);
        return fragment;
    }
}
