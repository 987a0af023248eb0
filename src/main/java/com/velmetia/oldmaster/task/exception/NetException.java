/*
 * Network-layer exception whose message is replaced after construction, either with a caller's
 * description or with a resource string chosen by code.
 */
package com.velmetia.oldmaster.task.exception;

import android.content.res.Resources;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.app.MyApplication;

public class NetException extends KyException {

    /**
     * The cast selects the Throwable constructor over the String one, so the message starts as the
     * unknown-error text before errorDesc replaces it.
     */
    public NetException(int error, int notUsed, String errorDesc) {
        super(error, (Exception) null);
        setMessage(errorDesc);
    }

    private static Resources resources = MyApplication.getInstance().getResources();

    public NetException(int error, Exception e) {
        super(error, e);
        // Only JSON_ERROR gets the parse text. Every other code, the no-network 2000 included,
        // gets the network tip.
        switch(error) {
            case KyException.JSON_ERROR:
                setMessage(resources.getString(R.string.common_json_parse_error));
                break;
            case KyException.NETWORK_ERROR:
            default:
                setMessage(resources.getString(R.string.common_netw_common_tip));
        }
    }
}
