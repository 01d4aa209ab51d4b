/*
 * Builds a request with chained setters, then runs it on a new thread. request encodes the
 * parameters as a form, sends it by POST or as a GET query, and returns the reply text; execute
 * turns that text into the bean class with Gson, or leaves it as a String when no class is set.
 * The result or error is posted to a Handler on the main looper, which calls onSucess or onFailed
 * and then onComplete. All setters must run before onExecuteByPost or onExecuteByGet, since the
 * worker thread reads url, params and javaBean from this object. HttpUtils calls request directly
 * for blocking calls.
 */
package com.prilatia.qianke.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.prilatia.qianke.http.base.GlobalFied;
import com.prilatia.qianke.http.bean.CommCallback;
import com.prilatia.qianke.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts a form to the server on a background thread and hands the reply, read into the given
 * bean class, to the callback on the main thread.
 */
public class MyHttpUtils<T> {
    private String url;
    /**
     * Repeated addParam calls merge, and a later value for the same key replaces the earlier one.
     */
    private final Map<String, Object> params = new HashMap<>();
    private Class<T> javaBean;

    public MyHttpUtils<T> url(String url) {
        this.url = url;
        return this;
    }

    public MyHttpUtils<T> addParam(Map<String, ?> params) {
        this.params.putAll(params);
        return this;
    }

    public MyHttpUtils<T> setJavaBean(Class<T> javaBean) {
        this.javaBean = javaBean;
        return this;
    }

    public void onExecuteByPost(final CommCallback<T> callback) {
        execute(callback, true);
    }

    /** The same as onExecuteByPost, with the parameters in the URL's query. */
    public void onExecuteByGet(final CommCallback<T> callback) {
        execute(callback, false);
    }

    private void execute(final CommCallback<T> callback, final boolean post) {
        // When Utils.isNetworkAvailable returns false, the callback gets onNoNetwork, onFailed and
        // onComplete at once, on the calling thread, and no thread is started.
        if (!Utils.isNetworkAvailable()) {
            callback.onNoNetwork();
            callback.onFailed("no network");
            callback.onComplete();
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            @SuppressWarnings("unchecked")
            public void handleMessage(Message msg) {
                if (msg.what == GlobalFied.WHAT_REQ_SUCCESS) {
                    callback.onSucess((T) msg.obj);
                } else {
                    callback.onFailed(String.valueOf(msg.obj));
                }
                callback.onComplete();
            }
        };
        new Thread(() -> {
            Message msg = Message.obtain();
            try {
                String body = request(url, params, post);
                // With no bean class the raw body is passed on unchanged, and the cast to T
                // happens only in handleMessage.
                msg.obj = javaBean == null ? body : new Gson().fromJson(body, javaBean);
                msg.what = GlobalFied.WHAT_REQ_SUCCESS;
            } catch (MalformedURLException e) {
                msg.what = GlobalFied.WHAT_MALFORMED_URL_EXCEPTION;
                msg.obj = e.toString();
            } catch (IOException e) {
                msg.what = GlobalFied.WHAT_IO_EXCEPTION;
                msg.obj = e.toString();
            } catch (RuntimeException e) {
                msg.what = GlobalFied.WHAT_REQ_FAILED;
                msg.obj = e.toString();
            }
            handler.sendMessage(msg);
        }).start();
    }

    static String request(String url, Map<String, ?> params, boolean post) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // For example, params a=1 and b="x y" give a=1&b=x+y; entry order follows the map's
            // iteration.
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        if (!post && form.length() > 0) {
            // A URL that already has a query gets the form after &, otherwise after ?.
            url += (url.contains("?") ? "&" : "?") + form;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        try {
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes("UTF-8"));
                }
            }
            // Any status other than 200 becomes an IOException such as "HTTP 404", which execute
            // reports as an IO error.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
