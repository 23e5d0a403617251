/*
 * Checks AesDecryptor against hex ciphertext built here, whose 128-bit AES key comes from a
 * SHA1PRNG seeded with the password and taken from the Crypto provider registered around each
 * test.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.security.SecureRandom;
import java.security.Security;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesDecryptorTest {

    private static final String TEXT = "status bar";

    @Before
    public void addDeviceProvider() {
        // encrypt asks for that provider by name, so without this getInstance throws
        // NoSuchProviderException.
        Security.addProvider(new CryptoProvider());
    }

    @After
    public void removeDeviceProvider() {
        Security.removeProvider("Crypto");
    }

    private static String encrypt(String password, String text) throws Exception {
        SecureRandom random = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        // Seeding before the first output makes SHA1PRNG repeat, so the same password always
        // derives the same key; AesDecryptor must derive it the same way.
        random.setSeed(password.getBytes());
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(128, random);
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, generator.generateKey());
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(text.getBytes())) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    @Test
    public void decryptsWithThePasswordOnly() throws Exception {
        String hex = encrypt("secret", TEXT);
        assertEquals(TEXT, AesDecryptor.decrypt("secret", hex));
        try {
            // Either outcome passes: a wrong key must not give the plain text back, and a padding
            // failure counts as expected.
            assertNotEquals(TEXT, AesDecryptor.decrypt("other", hex));
        } catch (BadPaddingException expected) {
            // A wrong key mostly breaks the padding.
        }
    }

    @Test
    public void hexToBytesReadsPairsAndDropsAnOddCharacter() {
        // 0x7F and 0x80 become 127 and -128, since Java bytes are signed.
        assertArrayEquals(new byte[]{127, -128}, AesDecryptor.hexToBytes("7F80"));
        assertArrayEquals(new byte[]{127}, AesDecryptor.hexToBytes("7F8"));
    }
}
