/*
 * Supplies the app URL and the AES key and IV through native methods; AESCipher reads the last
 * two.
 */
package app.eldelin.rewards.utils;

public class Constants {

    public static native String getAppUrl();

    public static native String getMkey();

    public static native String getMiv();

    public interface DATA_TYPES {
    }

    public interface HistoryType {
    }
}
