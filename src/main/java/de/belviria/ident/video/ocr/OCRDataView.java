package de.belviria.ident.video.ocr;

import de.belviria.ident.core.mvp.LifecyclePresenter;
import de.belviria.ident.video.data.Record;
import de.norvivel.cyclops.data.CyclopsResult;

import java.util.List;

/**
 * The presenter of the document photos: which records are to be photographed and what the camera
 * gave.
 */
public interface OCRDataView extends LifecyclePresenter {

    void onRecordsLoaded(List<Record> records);

    void onResult(CyclopsResult result);
}
