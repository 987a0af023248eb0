/*
 * Base checked exception carrying an integer status code, a user-facing message and a flag for
 * whether the error should be reported. Constructors without a message take the localized
 * unknown-error text from the application's resources, so MyApplication must already have an
 * instance. The message lives in its own field, which getMessage returns and subclasses can
 * replace through setMessage.
 */
package com.velmetia.oldmaster.task.exception;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.app.MyApplication;
import com.velmetia.oldmaster.utils.Logger;

/**
 * 顶层基异常类。
 */
public class KyException extends Exception {

    public static final int STATUS_OK = 1;

    public static final int STATUS_CANCELED = -1;

    public static final int SINGLE_SIGN_ON = -99;


    public static final int NETWORK_ERROR = 1000;

    public static final int NETWORK_CONNECT_TIMEOUT_ERROR = 1001;

    /**
     * Codes step by 1000: CONTENT_ERROR is 2000, JSON_ERROR 3000 and FILE_ERROR 4000, while
     * REMOTE_LOGIN_ERROR is 4000 + 6000 = 10000.
     */
    public static final int CONTENT_ERROR = NETWORK_ERROR + 1000;

    public static final int JSON_ERROR = CONTENT_ERROR + 1000;

    public static final int FILE_ERROR = JSON_ERROR + 1000;

    public static final int REMOTE_LOGIN_ERROR = FILE_ERROR + 6000;

    public static final int UNKNOWN_ERROR = 9000;

    /**
     * This is 9001, and together with UNKNOWN_ERROR it is one of the two codes that make the
     * Throwable constructor log and print the cause.
     */
    public static final int UNKNOWN_NETWORK_ERROR = UNKNOWN_ERROR + 1;

    private final int code;

    private String message;

    private boolean reportable = true;

    public KyException(int code) {
        this(code, true);
    }

    public KyException(int code, boolean shouldReport) {
        this.code = code;
        this.reportable = shouldReport;
        this.message = MyApplication.getInstance().getString(R.string.common_server_unknown_error);
    }

    public KyException(int code, String message) {
        this(code, message, true);
    }

    public KyException(int code, String message, boolean shouldReport) {
        super(message);
        this.code = code;
        this.reportable = shouldReport;
        this.message = message;
    }

    public KyException(int code, Throwable throwable) {
        this(code, throwable, true);
    }

    public KyException(int code, Throwable throwable, boolean shouldReport) {
        super(throwable);
        this.code = code;
        this.reportable = shouldReport;
        this.message = MyApplication.getInstance().getString(R.string.common_server_unknown_error);

        if (code == UNKNOWN_ERROR || code == UNKNOWN_NETWORK_ERROR) {
            Logger.debug(KyException.class.getSimpleName(), "Unhandled exception, check following log");
            if (throwable != null) {
                throwable.printStackTrace();
            }
        }
    }

    public KyException(int code, String message, Throwable throwable) {
        this(code, message, throwable, true);
    }

    public KyException(int code, String message, Throwable throwable, boolean shouldReport) {
        super(message, throwable);
        this.code = code;
        this.reportable = shouldReport;
        this.message = message;
    }

    protected void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    /**
     * Overrides Throwable's message, so callers and toString see the stored text, not the one
     * passed to super.
     */
    @Override
    public String getMessage() {
        return this.message;
    }

    public boolean isToReport() {
        return reportable;
    }

    @Override
    public String toString() {
        // For code 3000 and message m this yields "Error Code: 3000 - " followed by the class
        // name, a colon and m.
        return "Error Code: " + code + " - " + super.toString();
    }

}
