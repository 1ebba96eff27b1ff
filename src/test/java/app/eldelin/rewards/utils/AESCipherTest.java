/*
 * Checks AESCipher against a JCE cipher that uses the same key and IV and plays the role of the
 * server. Requests travel as lowercase hex in whole blocks. Replies arrive zero-padded to whole
 * blocks and must decrypt to the exact body. Empty input must throw in both directions.
 */
package app.eldelin.rewards.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * AESCipher keyed by the native settings, against the other end of the exchange (the server's side). It runs in
 * the app's host: the application loads the native library, and a JVM loads it into one class loader only.
 */
@RunWith(RobolectricTestRunner.class)
public class AESCipherTest {
    private static final String BODY = "{\"GHDT6GBD\":\"42\",\"SRF34T\":\"WELCOME\",\"RANDOM\":5120}";

    private static Cipher serverCipher(int mode) throws Exception {
        AESCipher app = new AESCipher();
        // With NoPadding, doFinal throws unless its input is a whole number of 16-byte blocks, so
        // a successful decryption also shows that the app padded its output.
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(mode, app.keySpec, app.ivSpec);
        return cipher;
    }

    private static byte[] fromHex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return bytes;
    }

    @Test
    public void roundTripsARequestBodyAsHexAndAZeroPaddedReplyBack() throws Exception {
        String hex = AESCipher.bytesToHex(new AESCipher().encrypt(BODY));
        assertTrue(hex.matches("([0-9a-f]{32})+"));
        String received = new String(serverCipher(Cipher.DECRYPT_MODE).doFinal(fromHex(hex)), StandardCharsets.UTF_8);
        // trim removes trailing characters at or below a space, zero bytes included, so it strips
        // whatever padding the app added.
        assertEquals(BODY, received.trim());

        byte[] plain = BODY.getBytes(StandardCharsets.UTF_8);
        // The reply is zero-padded to the next whole block, always by at least one byte. For
        // example, the 50-byte BODY gives 50 / 16 + 1 = 4 blocks, which is 64 bytes with 14 zeros.
        byte[] reply = serverCipher(Cipher.ENCRYPT_MODE).doFinal(Arrays.copyOf(plain, (plain.length / 16 + 1) * 16));
        // There is no trim here, so decrypt itself must remove the zero bytes.
        assertEquals(BODY, new String(new AESCipher().decrypt(AESCipher.bytesToHex(reply)), StandardCharsets.UTF_8));
    }

    @Test
    public void padsABodyWithNonAsciiCharactersByItsBytes() throws Exception {
        // Multi-byte characters make the UTF-8 byte count larger than the character count, so
        // padding sized by characters would leave a partial block.
        String body = "{\"IUYT67HB\":\"Ramesh Café\",\"CBV35NH\":\"चाय\"}";
        String hex = AESCipher.bytesToHex(new AESCipher().encrypt(body));
        String received = new String(serverCipher(Cipher.DECRYPT_MODE).doFinal(fromHex(hex)), StandardCharsets.UTF_8);
        assertEquals(body, received.trim());
    }

    @Test
    public void refusesAnEmptyString() {
        // The test accepts any exception type for either direction.
        assertThrows(Exception.class, () -> new AESCipher().encrypt(""));
        assertThrows(Exception.class, () -> new AESCipher().decrypt(""));
    }
}
