package com.prilatia.qianke.http;

import java.io.IOException;
import java.util.Map;

/**
 * Blocking form posts for callers that run their own background task.
 */
public class HttpUtils {
    /** Posts the form and returns the reply's text; call it off the main thread. */
    public static String doPost(String url, Map<String, ?> params) throws IOException {
        return MyHttpUtils.request(url, params, true);
    }
}
