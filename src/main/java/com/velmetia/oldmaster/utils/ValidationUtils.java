/*
 * Totals the bytes under a folder recursively and checks form input: phone, email, name, password
 * and plain non-empty text. Each check stops at its first failure, shows a toast naming it and
 * returns false. Empty input has its own message, so the caller can just stop without showing an
 * error itself.
 */
package com.velmetia.oldmaster.utils;

import android.text.TextUtils;

import com.velmetia.oldmaster.R;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationUtils {

    /**
     * Adds up file lengths and recurses into subfolders; directory entries themselves add nothing.
     * If listFiles returns null for a missing or unreadable folder, the exception is caught and
     * that call returns what it had summed, which is 0 at the start.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 验证手机号码
     */
    public static boolean isValidPhone(String phone) {
        boolean result = true;
        if (TextUtils.isEmpty(phone)) {
            result = false;
            ToastUtil.showToast(R.string.hint_phone_empty);
        } else {
            // Eleven digits starting with 13, 14, 15, 17 or 18: 13812345678 passes and 16012345678
            // fails.
            String rule = "^(13|15|14|17|18)[0-9]{9}$";
            Pattern pattern = Pattern.compile(rule);
            Matcher matcher = pattern.matcher(phone);
            if (!matcher.matches()) {
                result = false;
                ToastUtil.showToast(R.string.hint_phone_invalid);
            }
        }
        return result;
    }

    /**
     * 验证邮箱
     */
    public static boolean isValidEmail(String email) {
        boolean result = true;

        if (TextUtils.isEmpty(email)) {
            result = false;
            ToastUtil.showToast(R.string.hint_email_empty);
        } else {
            String rule = "^[a-z0-9]+([._\\\\-]*[a-z0-9])*@([a-z0-9]+[-a-z0-9]*[a-z0-9]+\\.){1,63}[a-z0-9]+$";
            Pattern pattern = Pattern.compile(rule);
            Matcher matcher = pattern.matcher(email);
            if (!matcher.matches()) {
                result = false;
                ToastUtil.showToast(R.string.hint_email_invalid);
            }
        }
        return result;
    }

    /**
     * 验证姓名
     */
    public static boolean isValidName(String name) {
        boolean result = true;

        if (TextUtils.isEmpty(name)) {
            result = false;
            ToastUtil.showToast(R.string.hint_name_empty);
        } else if (name.length() < 2 || name.length() > 6) {
            result = false;
            ToastUtil.showToast(R.string.hint_name_invalid);
        }
        return result;
    }


    /**
     * 判空
     */
    public static boolean isNonEmpty(String msg) {
        boolean result = true;

        if (TextUtils.isEmpty(msg)) {
            result = false;
            ToastUtil.showToast(R.string.hint_msg_empty);
        }
        return result;
    }

    /**
     * 判空
     */
    public static boolean isNonEmptyInput(String msg) {
        boolean result = true;

        if (TextUtils.isEmpty(msg)) {
            result = false;
            ToastUtil.showToast(R.string.hint_input_empty);
        }
        return result;
    }

    /**
     * 密码验证
     */
    public static boolean isValidPassword(String pwd) {
        boolean result = true;

        if (TextUtils.isEmpty(pwd)) {
            result = false;
            ToastUtil.showToast(R.string.hint_pwd_empty);
        } else if (!Pattern.compile("[A-Za-z0-9]{6,16}").matcher(pwd).matches()) {
            result = false;
            ToastUtil.showToast(R.string.hint_pwd_invalid);
        }
        return result;
    }


}
