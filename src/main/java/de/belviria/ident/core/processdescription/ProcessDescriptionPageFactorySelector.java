/*
 * Maps the identification case type to the page factory that supplies its description pages, using
 * one adapter each for video, photo, basic and NPA cases. Each call builds a fresh adapter
 * instance.
 */
package de.belviria.ident.core.processdescription;

import de.belviria.ident.core.io.endpoint.CaseType;
import de.belviria.ident.core.processdescription.basic.BasicProcessDescriptionAdapter;
import de.belviria.ident.core.processdescription.foto.FotoProcessDescriptionAdapter;
import de.belviria.ident.core.processdescription.npa.NpaProcessDescriptionAdapter;
import de.belviria.ident.core.processdescription.video.VideoProcessDescriptionAdapter;

class ProcessDescriptionPageFactorySelector {
    /**
     * Berechnet anhand des übergebenen CaseType Enums den passenden ProcessDescriptionPageFactory.
     *
     * @param caseType des Identverfahrens
     * @return ProcessDescriptionPageFactory des CaseType
     */
    ProcessDescriptionPageFactory selectPageFactory(CaseType caseType) {
        // A null case type and any type outside the four handled here both yield null, so callers
        // must check the result before asking it for pages.
        if (caseType == null)
            return null;
        if (CaseType.VIDEOIDENT.equals(caseType))
            return new VideoProcessDescriptionAdapter();
        if (CaseType.FOTOIDENT.equals(caseType))
            return new FotoProcessDescriptionAdapter();
        if (CaseType.BASICIDENT.equals(caseType))
            return new BasicProcessDescriptionAdapter();
        if (CaseType.NPAIDENT.equals(caseType))
            return new NpaProcessDescriptionAdapter();
        return null;
    }
}
