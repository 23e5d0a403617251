/*
 * Turns a hex-encoded ciphertext and a password into plain text. decrypt runs three steps in
 * order. First, the password bytes seed a SHA1PRNG generator that drives a 128-bit AES
 * KeyGenerator. Next, hexToBytes turns the hex text into bytes. Last, aesDecrypt runs one AES
 * doFinal over those bytes. The same password gives the same key only because the generator is
 * seeded before it produces any output.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {

    public static String decrypt(String password, String cipherText) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        System.out.println("==========");
        // Both the password bytes here and the returned String use the platform default charset.
        byte[] key = deriveKey(password.getBytes());
        byte[] cipherTextArray = AesDecryptor.hexToBytes(cipherText);
        byte[] decryptedTextArray = aesDecrypt(key, cipherTextArray);
        return new String(decryptedTextArray);
    }

    private static byte[] deriveKey(byte[] pass) throws NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator kg = KeyGenerator.getInstance("AES");
        // Throws NoSuchProviderException when no provider named Crypto is installed. Calling
        // setSeed before the first use makes the generator's output follow from the password
        // alone.
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        sr.setSeed(pass);
        kg.init(128, sr);
        SecretKey sk = kg.generateKey();
        return sk.getEncoded();

    }

    private static byte[] aesDecrypt(byte[] key, byte[] cipherText)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        // The bare "AES" transformation leaves mode and padding to the provider's defaults, which
        // must match those used to produce the ciphertext.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        return cipher.doFinal(cipherText);
    }

    public static byte[] hexToBytes(String hexString) {
        // An odd trailing character is dropped, so "0A1" gives one byte, 0x0A. Each pair is parsed
        // in base 16 and narrowed: "FF" becomes 255, then byte -1. A non-hex pair throws
        // NumberFormatException.
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        }
        return result;
    }
}
