/*
 * Wraps one AES/CBC cipher with no padding, built from a key and IV that Constants returns through
 * native methods. encrypt pads the text with spaces to a multiple of 16 bytes and encrypts it.
 * decrypt parses a hex string into bytes, decrypts them and trims trailing zero bytes; bytesToHex
 * produces that hex form. Both methods re-initialise the one shared Cipher on every call.
 */
package app.eldelin.rewards.utils;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESCipher {
    public final SecretKeySpec keySpec;
    public final IvParameterSpec ivSpec;
    /**
     * Stays null if the provider lacks the transformation, since the constructor only prints the
     * exception; encrypt and decrypt then fail inside their try blocks and rethrow with their
     * prefix.
     */
    public final Cipher cipher;

    public AESCipher() {
        String mIV = Constants.getMiv();
        String mKey = Constants.getMkey();
        // Key and IV bytes use the platform default charset; AES needs a 16, 24 or 32 byte key and
        // CBC a 16 byte IV, or init throws.
        ivSpec = new IvParameterSpec(mIV.getBytes());
        keySpec = new SecretKeySpec(mKey.getBytes(), "AES");

        Cipher instance = null;
        try {
            instance = Cipher.getInstance("AES/CBC/NoPadding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        cipher = instance;
    }

    public static String bytesToHex(byte[] data) {
        if (data == null) return null;

        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            // Masks the sign so a byte such as -1 becomes 255 and prints as ff rather than
            // ffffffff.
            int value = b & 0xFF;
            if (value < 16) {
                // Prevent loss of leading zeros
                hex.append("0");
            }
            hex.append(Integer.toHexString(value));
        }
        return hex.toString();
    }

    public final byte[] decrypt(String code) throws Exception {
        Cipher cipher = this.cipher;
        if (code == null || code.length() == 0) throw new Exception("Empty string");
        try {
            cipher.init(Cipher.DECRYPT_MODE, this.keySpec, this.ivSpec);
            byte[] decrypted = null;

            if (code.length() >= 2) {
                // Each pair of hex characters becomes one byte and an odd trailing character is
                // ignored, e.g. "0a1" gives the single byte 0x0a.
                decrypted = new byte[code.length() / 2];
                for (int i = 0; i < decrypted.length; i++) {
                    decrypted[i] = (byte) Integer.parseInt(code.substring(i * 2, (i * 2) + 2), 16);
                }
            }
            byte[] originalData = cipher.doFinal(decrypted);

            // Cut the zero bytes that pad the end of the result
            if (originalData.length > 0) {
                int pos = originalData.length - 1;
                int count = 0;
                // Counts zero bytes back from the end, e.g. [41 42 00 00] gives count 2 and result
                // [41 42]; a block of only zeros yields an empty array.
                while (pos >= 0) {
                    if (originalData[pos] == 0) count++;
                    else break;
                    pos--;
                }
                if (count > 0) {
                    byte[] realData = new byte[originalData.length - count];
                    System.arraycopy(originalData, 0, realData, 0, originalData.length - count);
                    originalData = realData;
                }
            }

            return originalData;
        } catch (Exception e) {
            // Any failure, such as bad hex or a length that is not a block multiple, becomes a
            // plain Exception carrying only the message; the cause is dropped.
            throw new Exception("[decrypt] " + e.getMessage());
        }
    }

    public final byte[] encrypt(String text) throws Exception {
        Cipher cipher = this.cipher;
        if (text == null || text.length() == 0) throw new Exception("Empty string");

        try {
            cipher.init(Cipher.ENCRYPT_MODE, this.keySpec, this.ivSpec);
            // Adds 1 to 16 spaces so the byte length is a multiple of 16, as NoPadding requires:
            // 10 bytes get 6 spaces, and 16 bytes get a full 16 more.
            int plus = 16 - (text.getBytes().length % 16);

            for (int i = 0; i < plus; i++) {
                text += " ";
            }

            byte[] encrypted = cipher.doFinal(text.getBytes());
            return encrypted;
        } catch (Exception e) {
            throw new Exception("[encrypt] " + e.getMessage());
        }
    }
}
