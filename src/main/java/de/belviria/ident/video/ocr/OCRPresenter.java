package de.belviria.ident.video.ocr;

import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.storage.MediaFileManager;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.video.data.Record;
import de.belviria.ident.video.data.VideoidentResponse;
import de.norvivel.cyclops.data.CyclopsResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes the records of the self service photo module one after the other: after each picture the
 * next record without a photo is asked for; when every record has one, the files are handed on
 * for the upload.
 */
public class OCRPresenter implements OCRDataView {

    private final OCRFragmentView view;
    private final MediaFileManager files;
    private final VideoidentResponse response;
    private final List<Record> records = new ArrayList<>();

    public OCRPresenter(OCRFragmentView view, MediaFileManager files, SchedulerProvider schedulers,
                        VideoidentResponse response, ApiClientFactory apiClientFactory) {
        this.view = Preconditions.checkNotNull(view);
        this.files = Preconditions.checkNotNull(files);
        this.response = Preconditions.checkNotNull(response);
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void onRecordsLoaded(List<Record> records) {
        this.records.clear();
        this.records.addAll(records);
        // Photos of an earlier attempt are not reused.
        for (Record record : records) {
            new File(photoPath(record)).delete();
        }
    }

    @Override
    public void onResult(CyclopsResult result) {
        if (result == null || result.getFilename() == null || !new File(result.getFilename()).isFile()) {
            view.showError();
            return;
        }
        List<String> taken = new ArrayList<>();
        for (Record record : records) {
            String path = photoPath(record);
            if (!new File(path).isFile()) {
                view.showMissingFile(record.getUploadNameWithoutSuffix());
                return;
            }
            taken.add(path);
        }
        view.showResult(taken.toArray(new String[0]), response.getCaseId());
    }

    private String photoPath(Record record) {
        return files.getExternalPhotoPath(record.getUploadNameWithoutSuffix());
    }
}
