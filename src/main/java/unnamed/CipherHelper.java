/*
 * Builds one AES key by password-based derivation and keeps an encrypting and a decrypting Cipher
 * in static fields for the whole program. initCiphers derives the key from the characters of
 * loginErrorMessage with the salt, iteration count and key length declared here, then initializes
 * both ciphers with that key and the same IV. Until initCiphers has run, encryptCipher and
 * decryptCipher are null, so it must be called first; calling it again replaces both ciphers.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class CipherHelper {

    public static final byte[] salt = "ababababababababababab".getBytes();
    public static final byte[] iv = "1234567890abcdef".getBytes();

    public static final String loginErrorMessage = "Incorrect login or password. Try again.";
    public static final String keyAlgorithm = "PBEWithSHA256And256BitAES-CBC-BC";
    /**
     * Key size in bits handed to PBEKeySpec, not bytes.
     */
    public static final short keyLength = 128;
    // Used as the PBE iteration count (1)
    public static final boolean iterationFlag = true;

    /**
     * A Cipher keeps state between calls, so one shared instance must not be used by several
     * threads at once.
     */
    public static Cipher encryptCipher;
    public static Cipher decryptCipher;

    public static void initCiphers() throws
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
        var chars = loginErrorMessage.toCharArray();
        var temp = iterationFlag ? 1 : 0;
        var temp2 = keyLength;
        var pbeKeySpec = new PBEKeySpec(chars, salt, temp, temp2);
        var algorithm = keyAlgorithm;
        var secretKeyFactory = SecretKeyFactory.getInstance(algorithm);
        var secretKey = secretKeyFactory.generateSecret(pbeKeySpec);
        // Only the raw derived bytes are kept; wrapping them in a SecretKeySpec tagged AES lets
        // the plain AES cipher accept them as a key.
        byte[] encoded = secretKey.getEncoded();
        var secretKeySpec = new SecretKeySpec(encoded, "AES");
        var paramSpec = new IvParameterSpec(iv);
        encryptCipher = Cipher.getInstance("AES");
        encryptCipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, paramSpec);
        decryptCipher = Cipher.getInstance("AES");
        decryptCipher.init(Cipher.DECRYPT_MODE, secretKeySpec, paramSpec);
    }

}
