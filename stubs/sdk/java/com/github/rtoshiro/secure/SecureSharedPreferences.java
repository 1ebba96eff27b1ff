// Stand-in for com.github.rtoshiro.secure.SecureSharedPreferences (securesharedpreferences, not
// served): preferences kept in an ordinary SharedPreferences file, each key stored as a keyed hash and
// each value AES-GCM encrypted with a key derived from the package name and ANDROID_ID.
package com.github.rtoshiro.secure;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * This stub offers only String, int and boolean access through its own Editor. The library's class
 * implements Android's SharedPreferences interface, which this one does not, so contains, getAll
 * and change listeners are absent here.
 */
public class SecureSharedPreferences {
    private static final int IV_LENGTH = 12;

    private final SharedPreferences sharedPreferences;
    private final SecretKeySpec valueKey;
    private final SecretKeySpec nameKey;

    public SecureSharedPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_secure", Context.MODE_PRIVATE);
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = context.getPackageName() + ":" + androidId;
        valueKey = new SecretKeySpec(sha256(seed + ":value"), "AES");
        nameKey = new SecretKeySpec(sha256(seed + ":name"), "HmacSHA256");
    }

    public String getString(String key, String defValue) {
        String value = decrypt(sharedPreferences.getString(hashKey(key), null));
        return value != null ? value : defValue;
    }

    public int getInt(String key, int defValue) {
        String value = decrypt(sharedPreferences.getString(hashKey(key), null));
        return value != null ? Integer.parseInt(value) : defValue;
    }

    public boolean getBoolean(String key, boolean defValue) {
        String value = decrypt(sharedPreferences.getString(hashKey(key), null));
        return value != null ? Boolean.parseBoolean(value) : defValue;
    }

    public Editor edit() {
        return new Editor();
    }

    public class Editor {
        private final SharedPreferences.Editor editor = sharedPreferences.edit();

        protected Editor() {
        }

        public Editor putString(String key, String value) {
            editor.putString(hashKey(key), encrypt(value));
            return this;
        }

        public Editor putInt(String key, int value) {
            return putString(key, String.valueOf(value));
        }

        public Editor putBoolean(String key, boolean value) {
            return putString(key, String.valueOf(value));
        }

        public Editor remove(String key) {
            editor.remove(hashKey(key));
            return this;
        }

        public Editor clear() {
            editor.clear();
            return this;
        }

        public boolean commit() {
            return editor.commit();
        }

        public void apply() {
            editor.apply();
        }
    }

    private String hashKey(String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(nameKey);
            return Base64.encodeToString(mac.doFinal(key.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP | Base64.URL_SAFE);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String encrypt(String value) {
        if (value == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, valueKey, new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] stored = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
            System.arraycopy(sealed, 0, stored, IV_LENGTH, sealed.length);
            return Base64.encodeToString(stored, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String decrypt(String stored) {
        if (stored == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, valueKey, new GCMParameterSpec(128, bytes, 0, IV_LENGTH));
            return new String(cipher.doFinal(bytes, IV_LENGTH, bytes.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
