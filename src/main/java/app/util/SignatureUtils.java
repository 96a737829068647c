package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Helpers to get the SHA1 digest of a package's signer certificate. */
public abstract class SignatureUtils {

    /** If there is only one signer for the given package then returns hash of signer's certificate.*/
    public static byte[] getSha1Signature(Context context, String packageName) throws PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        // Zero signers, or more than one, give null instead of picking one.
        if(info.signatures == null || info.signatures.length != 1) {
            return null;
        }

        MessageDigest messageDigest = getMessageDigest("SHA1");
        if(messageDigest != null) {
            // A SHA-1 digest is always 20 bytes long.
            return messageDigest.digest(info.signatures[0].toByteArray());
        } else {
            return null;
        }
    }

    public static MessageDigest getMessageDigest(String algorithm) {
        // Tries getInstance up to twice. Returns null only if both attempts throw.
        for(int i=0; i<2; i++) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
                if(messageDigest != null) {
                    return messageDigest;
                }
            } catch (NoSuchAlgorithmException ignored) {}
        }
        return null;
    }
}
