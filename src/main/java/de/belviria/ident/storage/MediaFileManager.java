package de.belviria.ident.storage;

import android.content.Context;

import java.io.File;

/**
 * The folders the app keeps its case files in: one folder per case under the app's files folder,
 * the basic ident folder, the video folder and the camera's folder on external storage.
 */
public class MediaFileManager {

    private static final String CASES_DIR = "cases";
    private static final String BASIC_DIR = "basic";
    private static final String VIDEO_DIR = "video";

    private final Context context;

    public MediaFileManager(Context context) {
        this.context = context.getApplicationContext();
    }

    private File dir(File parent, String name) {
        File dir = new File(parent, name);
        dir.mkdirs();
        return dir;
    }

    public File getAppDir() {
        return dir(context.getFilesDir(), CASES_DIR);
    }

    public File getBasicDir() {
        return dir(context.getFilesDir(), BASIC_DIR);
    }

    public File getVideoDir() {
        return dir(context.getFilesDir(), VIDEO_DIR);
    }

    /** Where the camera writes its pictures and videos before the app takes them over. */
    public File getExternalDir() {
        File external = context.getExternalFilesDir(null);
        return external != null ? external : dir(context.getCacheDir(), "external");
    }

    /** Deletes the folders of every case but the given one. */
    public void clearAppDirExcept(String caseId) {
        clearChildrenExcept(getAppDir(), caseId);
    }

    public void clearVideoDirExcept(String caseId) {
        clearChildrenExcept(getVideoDir(), caseId);
    }

    public void clearBasicDir() {
        clearChildrenExcept(getBasicDir(), null);
    }

    public void clearExternalDir() {
        clearChildrenExcept(getExternalDir(), null);
    }

    private void clearChildrenExcept(File dir, String keep) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (keep == null || !child.getName().equals(keep)) {
                deleteRecursive(child);
            }
        }
    }

    public void deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }
}
