package de.belviria.ident.filecrypt;

import android.util.Base64;

import de.belviria.ident.util.PreferenceStore;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import rx.Observable;

/**
 * Encrypts the captured photos and videos of a case before they wait for the upload: AES-256 in
 * GCM mode, the file "x" becoming "x.enc" (a random 12-byte IV, then the ciphertext with its tag)
 * and the plain file deleted. The key is made once per installation from a secure random source
 * and kept in the app's preferences. The files are encrypted at rest only: the upload reads them
 * back through decrypt.
 */
public class FileEncryptor {

    public static final String SUFFIX = ".enc";
    private static final String KEY_PREF = "PREF_FILE_ENCRYPTION_KEY";
    private static final int IV_BYTES = 12;
    private static final int TAG_BITS = 128;

    private final SecureRandom random = new SecureRandom();

    /** Emits the encrypted copy of the file, or the error when it can't be written. */
    public Observable<File> encryptAsync(File file) {
        return Observable.fromCallable(() -> encrypt(file));
    }

    File encrypt(File file) throws IOException, GeneralSecurityException {
        byte[] iv = new byte[IV_BYTES];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(TAG_BITS, iv));
        File encrypted = new File(file.getPath() + SUFFIX);
        try (InputStream in = new FileInputStream(file);
             OutputStream out = new FileOutputStream(encrypted)) {
            out.write(iv);
            try (OutputStream cipherOut = new CipherOutputStream(out, cipher)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    cipherOut.write(buffer, 0, n);
                }
            }
        }
        file.delete();
        return encrypted;
    }

    /** The plain content of a file that encrypt wrote; a wrong key or a changed file fails as it is read. */
    public InputStream decrypt(File encrypted) throws IOException, GeneralSecurityException {
        DataInputStream in = new DataInputStream(new FileInputStream(encrypted));
        try {
            byte[] iv = new byte[IV_BYTES];
            in.readFully(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(TAG_BITS, iv));
            return new CipherInputStream(in, cipher);
        } catch (IOException | GeneralSecurityException | RuntimeException e) {
            in.close();
            throw e;
        }
    }

    private synchronized SecretKey key() throws GeneralSecurityException {
        String stored = PreferenceStore.getString(KEY_PREF);
        if (stored != null) {
            return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
        }
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256, random);
        SecretKey key = generator.generateKey();
        PreferenceStore.putString(KEY_PREF, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP));
        return key;
    }
}
