// Stand-in for the lock pattern library's settings (com.haibison.android.lockpattern.util):
// display and security values kept in the app's shared preferences.
package com.haibison.android.lockpattern.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class Settings {

    private static final String PREFS_NAME = "lockpattern_settings";

    private Settings() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static final class Display {
        public static final String KEY_MIN_WIRED_DOTS = "min_wired_dots";
        public static final String KEY_CAPTCHA_WIRED_DOTS = "captcha_wired_dots";
        public static final String KEY_STEALTH_MODE = "stealth_mode";
        public static final int DEFAULT_MIN_WIRED_DOTS = 4;
        public static final int DEFAULT_CAPTCHA_WIRED_DOTS = 4;
        /** A 3x3 grid has 9 dots. */
        public static final int MAX_DOTS = 9;

        private Display() {
        }

        /** Keeps a minimum dot count within 1..9, else the default. */
        public static int validateMinWiredDots(Context context, int value) {
            return value <= 0 || value > MAX_DOTS ? DEFAULT_MIN_WIRED_DOTS : value;
        }

        public static int getMinWiredDots(Context context) {
            return validateMinWiredDots(context, prefs(context).getInt(KEY_MIN_WIRED_DOTS, DEFAULT_MIN_WIRED_DOTS));
        }

        /** Keeps a captcha dot count within 1..9, else the default. */
        public static int validateCaptchaWiredDots(Context context, int value) {
            return value <= 0 || value > MAX_DOTS ? DEFAULT_CAPTCHA_WIRED_DOTS : value;
        }

        public static int getCaptchaWiredDots(Context context) {
            return validateCaptchaWiredDots(context, prefs(context).getInt(KEY_CAPTCHA_WIRED_DOTS, DEFAULT_CAPTCHA_WIRED_DOTS));
        }

        public static boolean isStealthMode(Context context) {
            return prefs(context).getBoolean(KEY_STEALTH_MODE, false);
        }
    }

    public static final class Security {
        public static final String KEY_AUTO_SAVE_PATTERN = "auto_save_pattern";
        public static final String KEY_PATTERN = "pattern";
        public static final String KEY_ENCRYPTER_CLASS = "encrypter_class";

        private Security() {
        }

        public static boolean isAutoSavePattern(Context context) {
            return prefs(context).getBoolean(KEY_AUTO_SAVE_PATTERN, false);
        }

        /** The encrypter class name, or null when none is set. */
        public static char[] getEncrypterClass(Context context) {
            String name = prefs(context).getString(KEY_ENCRYPTER_CLASS, null);
            return name == null ? null : name.toCharArray();
        }

        /** Stores the pattern characters, or removes them when null. */
        public static void setPattern(Context context, char[] pattern) {
            SharedPreferences.Editor editor = prefs(context).edit();
            if (pattern == null) {
                editor.remove(KEY_PATTERN);
            } else {
                editor.putString(KEY_PATTERN, new String(pattern));
            }
            editor.apply();
        }
    }
}
