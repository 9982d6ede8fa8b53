package de.belviria.ident.video.ocr;

import de.belviria.ident.core.mvp.BaseView;

/**
 * The screen that photographs the records of the document.
 */
public interface OCRFragmentView extends BaseView<OCRDataView> {

    /** Starts the camera for the record whose photo (named without suffix) is still missing. */
    void showMissingFile(String fileName);

    /** The photos can't be taken: the video ident goes on without them. */
    void showError();

    /** All photos are taken: the files go to the server for the case. */
    void showResult(String[] files, String caseId);
}
