/*
 * Configurable POST request: callers set the URL, form parameters and response type. On success
 * the JSON body is turned into that type with Gson and kept for getResponse, which returns null
 * until then.
 */
package com.velmetia.oldmaster.task.protocol;

import com.google.gson.Gson;
import com.velmetia.oldmaster.task.protocol.base.PostBaseProtocol;
import com.velmetia.oldmaster.task.protocol.data.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class HttpProtocolTask extends PostBaseProtocol {

    public void setResponseClass(Class<? extends BaseResponse> responseClass) {
        this.responseClass = responseClass;
    }

    private Class<? extends BaseResponse> responseClass;
    private BaseResponse response;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    private HashMap<String, String> params;

    @Override
    protected void onSuccess(JSONObject jsonObject) {
        // The whole JSON object is serialized back to a string and mapped onto responseClass, so
        // setResponseClass must be called before a reply arrives.
        response = new Gson().fromJson(jsonObject.toString(), responseClass);
    }

    public BaseResponse getResponse() {
        return response;
    }
    public HashMap<String, String> getParams() {
        return params;
    }

    @Override
    protected List<NameValuePair> buildParams() {
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        if (params != null) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                paramList.add(new BasicNameValuePair(key, params.get(key)));
            }
        }
        return paramList;
    }
}
