package de.belviria.ident.video.ocr;

import de.belviria.ident.core.mvp.LifecyclePresenter;

import java.util.Map;

/**
 * What the self-assessment form asks of its presenter.
 */
public interface UserSelfAssessmentActions extends LifecyclePresenter {

    void requestUsaFields();

    void loadDocumentData(String country, String type);

    void submitFields(Map<String, String> fields);
}
