package de.belviria.ident.storage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import de.belviria.ident.filecrypt.FileEncryptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import rx.Observable;

/**
 * The folders the app keeps its case files in: one folder per case under the app's files folder,
 * the basic ident folder, the video folder and the camera's folder on external storage.
 */
public class MediaFileManager {

    private static final String CASES_DIR = "cases";
    private static final String BASIC_DIR = "basic";
    private static final String VIDEO_DIR = "video";
    private static final String PHOTO_DIR = "photo";

    private final Context context;
    private final FileEncryptor encryptor = new FileEncryptor();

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

    /** Where the camera writes the photo of this name: name.jpeg (as it names JPEGs) in the external folder. */
    public String getExternalPhotoPath(String name) {
        return new File(getExternalDir(), name + ".jpeg").getAbsolutePath();
    }

    /**
     * The image of a "data:...;base64," URI (or a file path), kept in the video folder under the
     * name until that folder is cleared; null when it can't be read.
     */
    public Drawable loadDrawable(String name, String uri) {
        File file = new File(getVideoDir(), name);
        int comma = uri.indexOf(',');
        if (!file.exists() && uri.startsWith("data:") && comma > 0) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(Base64.decode(uri.substring(comma + 1), Base64.DEFAULT));
            } catch (java.io.IOException | IllegalArgumentException e) {
                file.delete();
                return null;
            }
        }
        return Drawable.createFromPath(file.exists() ? file.getPath() : uri);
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

    /** A file name of a base name and its extension, e.g. "coupon" and ".png". */
    public String concat(String name, String extension) {
        return name + extension;
    }

    /** Decodes the base64 text into the file (replacing it) and emits the file. */
    public Observable<File> writeBase64File(String base64, File destination) {
        return Observable.fromCallable(() -> {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            try (FileOutputStream out = new FileOutputStream(destination)) {
                out.write(bytes);
            }
            return destination;
        });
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

    /** The photo ident's files of the case. */
    public File getPhotoDir(String caseId) {
        return dir(dir(getAppDir(), caseId), PHOTO_DIR);
    }

    /** Deletes the photo folders of every case but the given one. */
    public void clearPhotoDirExcept(String caseId) {
        File[] cases = getAppDir().listFiles();
        if (cases != null) {
            for (File other : cases) {
                if (!other.getName().equals(caseId)) {
                    deleteRecursive(new File(other, PHOTO_DIR));
                }
            }
        }
    }

    /** Where the camera records the video of this name (an MP4 in the external folder). */
    public String getExternalVideoPath(String name) {
        return new File(getExternalDir(), name + ".mp4").getAbsolutePath();
    }

    /** Copies the file into the case's sub folder (e.g. "photo") and emits the copy. */
    public Observable<File> copyToCaseDir(File file, String caseId, String sub) {
        return Observable.fromCallable(() -> {
            File copy = new File(dir(dir(getAppDir(), caseId), sub), file.getName());
            try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(copy)) {
                copy(in, out);
            }
            return copy;
        });
    }

    /**
     * Zips the encrypted files of the folder into a zip beside it and emits the zip: each file
     * decrypted, under its name without ".enc" (the step's file name, e.g. "idFront.jpeg").
     */
    public Observable<File> zipDirectory(File folder) {
        return Observable.fromCallable(() -> {
            File zip = new File(folder.getParentFile(), folder.getName() + ".zip");
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                File[] files = folder.listFiles();
                for (File file : files != null ? files : new File[0]) {
                    String name = file.getName();
                    out.putNextEntry(new ZipEntry(name.substring(0, name.length() - FileEncryptor.SUFFIX.length())));
                    try (InputStream in = encryptor.decrypt(file)) {
                        copy(in, out);
                    }
                    out.closeEntry();
                }
            }
            return zip;
        });
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    public void deleteIfExists(File file) {
        if (file.exists()) {
            file.delete();
        }
    }

    public double bytesToMb(long bytes) {
        return bytes / (1024.0 * 1024.0);
    }

    public double getFileSizeMb(String path) {
        return bytesToMb(new File(path).length());
    }

    /** The size of the files together; null paths count nothing. */
    public double totalSizeMb(List<String> paths) {
        long total = 0;
        for (String path : paths) {
            if (path != null) {
                total += new File(path).length();
            }
        }
        return bytesToMb(total);
    }

    /** The extension with its dot, e.g. ".mp4"; empty when there is none. */
    public String getExtension(String path) {
        int dot = path.lastIndexOf('.');
        return dot <= path.lastIndexOf('/') ? "" : path.substring(dot);
    }
}
