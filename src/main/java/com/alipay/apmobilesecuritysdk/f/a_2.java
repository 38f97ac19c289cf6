/*
 * Stores and reads encrypted string values in two places: one method pair keeps them in a
 * SharedPreferences file, and the other keeps them as fields of a JSON object. That object is held
 * in a system property and copied to a file on external storage. Every value goes through
 * JumpRouter.encrypt or JumpRouter.decrypt with the key from JumpRouter.getKey(), so writers and
 * readers must use the same key. Every method catches its failures: readers return null and
 * writers store nothing. The JSON pair holds the class lock, so within one process a read never
 * overlaps a merge-and-write.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.os.Environment;

import app.config.AppConfig;
import app.share.AppUtils;
import prefs.PrefsWriter;
import router.JumpRouter;
import storage.StorageChecker;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;

import org.json.JSONObject;

public class a_2 {
    /**
     * Returns the decrypted value of key str2 in preferences file str. It returns null when the
     * context is null, either name is blank, the stored value is absent or blank, or decryption
     * throws; the empty default for getString makes an absent key look blank.
     */
    public static String a(Context context, String str, String str2) {
        if (context == null || AppUtils.isBlank(str) || AppUtils.isBlank(str2)) {
            return null;
        }
        try {
            String string = context.getSharedPreferences(str, 0).getString(str2, "");
            if (AppUtils.isBlank(string)) {
                return null;
            }
            return JumpRouter.decrypt(JumpRouter.getKey(), string);
        } catch (Throwable unused) {
            return null;
        }
    }

    public static void a(Context context, String str, String str2, String str3) {
        if (!AppUtils.isBlank(str) && !AppUtils.isBlank(str2) && context != null) {
            try {
                // Encryption runs before anything is written, so if it throws, the stored entry
                // stays as it was. The map passed on holds only this one key.
                String encrypt = JumpRouter.encrypt(JumpRouter.getKey(), str3);
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put(str2, encrypt);
                PrefsWriter.writeMap(context, str, hashMap);
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * Reads key str2 from the JSON text that AppConfig.clearSystemConfig returns for str and
     * decrypts it. A missing key makes getString throw, which ends in null like any other failure.
     */
    public static String a(String str, String str2) {
        synchronized (a_2.class) {
            if (!AppUtils.isBlank(str) && !AppUtils.isBlank(str2)) {
                try {
                    String clearSystemConfig = AppConfig.clearSystemConfig(str);
                    if (AppUtils.isBlank(clearSystemConfig)) {
                        return null;
                    }
                    JSONObject jSONObject = new JSONObject(clearSystemConfig);
                    String string = jSONObject.getString(str2);
                    if (AppUtils.isBlank(string)) {
                        return null;
                    }
                    return JumpRouter.decrypt(JumpRouter.getKey(), string);
                } catch (Throwable unused) {
                }
            }
            return null;
        }
    }

    /**
     * Builds the updated JSON under the class lock, then stores it in the system property and in
     * the external file for str.
     */
    public static void a(String str, String str2, String str3) {
        synchronized (a_2.class) {
            if (!AppUtils.isBlank(str) && !AppUtils.isBlank(str2)) {
                try {
                    // An absent or unparsable previous object is replaced by an empty one. A
                    // corrupt store therefore keeps only the new key after this write.
                    String clearSystemConfig = AppConfig.clearSystemConfig(str);
                    JSONObject jSONObject = new JSONObject();
                    if (AppUtils.isNotBlank(clearSystemConfig)) {
                        try {
                            jSONObject = new JSONObject(clearSystemConfig);
                        } catch (Exception unused) {
                            jSONObject = new JSONObject();
                        }
                    }
                    jSONObject.put(str2, JumpRouter.encrypt(JumpRouter.getKey(), str3));
                    String jSONString = jSONObject.toString();
                    try {
                        // Setting the property can throw, for example a SecurityException. That is
                        // ignored so the file copy is still attempted.
                        System.setProperty(str, jSONString);
                    } catch (Throwable unused2) {
                    }
                    if (StorageChecker.isAvailable()) {
                        // The relative path is .SystemConfig/ followed by str; for str "k" the
                        // file is .SystemConfig/k under the external storage directory.
                        String str4 = ".SystemConfig" + File.separator + str;
                        try {
                            if (StorageChecker.isAvailable()) {
                                File file = new File(Environment.getExternalStorageDirectory(), str4);
                                // The result of mkdirs is not checked; if the folder is missing,
                                // FileWriter throws and that exception is ignored.
                                file.getParentFile().mkdirs();
                                // Append is false, so each write replaces the whole file with the
                                // merged JSON text.
                                try (FileWriter fileWriter = new FileWriter(file, false)) {
                                    fileWriter.write(jSONString);
                                }
                            }
                        } catch (Exception unused3) {
                        }
                    }
                } catch (Throwable unused4) {
                }
            }
        }
    }
}
