// Stands in for the app's backend: the wire and book-file encoding that the app's CryptorFormat reads (format version 3).
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Properties;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/** [0x03][0x01][encryption salt 8][hmac salt 8][iv 16][AES/CBC ciphertext][HmacSHA256 32], keys by PBKDF2. */
final class Crypto {
    private static final SecureRandom RANDOM = new SecureRandom();
    private final char[] secret;

    Crypto(String secret) {
        this.secret = secret.toCharArray();
    }

    /** Reads property `secret` of the app's config.properties (system property backend.secret overrides it). */
    static Crypto fromConfig(Path configFile) throws IOException {
        String secret = System.getProperty("backend.secret");
        if (secret == null) {
            Properties properties = new Properties();
            try (InputStream in = Files.newInputStream(configFile)) {
                properties.load(in);
            }
            secret = properties.getProperty("secret");
        }
        if (secret == null || secret.isEmpty()) throw new IOException("no secret in " + configFile);
        return new Crypto(secret);
    }

    private byte[] key(byte[] salt) throws GeneralSecurityException {
        PBEKeySpec spec = new PBEKeySpec(secret, salt, 1000, 256);
        return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
    }

    byte[] encrypt(byte[] plain) {
        try {
            byte[] encryptionSalt = random(8), hmacSalt = random(8), iv = random(16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(encryptionSalt), "AES"), new IvParameterSpec(iv));
            byte[] ciphertext = cipher.doFinal(plain);
            byte[] out = new byte[34 + ciphertext.length + 32];
            out[0] = 3;
            out[1] = 1;
            System.arraycopy(encryptionSalt, 0, out, 2, 8);
            System.arraycopy(hmacSalt, 0, out, 10, 8);
            System.arraycopy(iv, 0, out, 18, 16);
            System.arraycopy(ciphertext, 0, out, 34, ciphertext.length);
            System.arraycopy(hmac(hmacSalt, out, 34 + ciphertext.length), 0, out, 34 + ciphertext.length, 32);
            return out;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plain bytes, or null when the data is not in the format or its HMAC does not match. */
    byte[] decrypt(byte[] data) {
        try {
            if (data == null || data.length < 34 + 16 + 32 || data[0] != 3) return null;
            int end = data.length - 32;
            byte[] expected = hmac(Arrays.copyOfRange(data, 10, 18), data, end);
            if (!MessageDigest.isEqual(expected, Arrays.copyOfRange(data, end, data.length))) return null;
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key(Arrays.copyOfRange(data, 2, 10)), "AES"),
                    new IvParameterSpec(Arrays.copyOfRange(data, 18, 34)));
            return cipher.doFinal(data, 34, end - 34);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** The counterpart of AppController.encryptkey. */
    String encryptKey(String s) {
        return Base64.getEncoder().encodeToString(encrypt(s.getBytes(StandardCharsets.UTF_8)));
    }

    /** The counterpart of AppController.decryptkey; null when s is not such a value. */
    String decryptKey(String s) {
        try {
            byte[] plain = decrypt(Base64.getDecoder().decode(s.trim()));
            return plain == null ? null : new String(plain, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private byte[] hmac(byte[] salt, byte[] data, int length) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key(salt), "HmacSHA256"));
        mac.update(data, 0, length);
        return mac.doFinal();
    }

    private static byte[] random(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }
}
