/*
 * Singleton wrapper around one shared OkHttpClient that builds JSON, form, header-only and
 * multipart requests and runs them asynchronously. Each public method picks a builder and hands
 * the Request to doRequest, which enqueues it and posts every outcome to the main thread through a
 * Handler. The callback's type decides whether the body is delivered as a String or parsed by Gson
 * into an HttpBaseResult, whose status then selects onSuccess or onFail. The constructor is
 * private, so getInstance is the only way to obtain it.
 */
package com.telrotia.smallgamesdk.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telrotia.smallgamesdk.comm.Const;
import com.telrotia.smallgamesdk.model.HttpBaseResult;

import java.io.File;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 说明: Http请求封装
 */
public class HttpHelper {

    /**
     * Content type for every JSON body built by buildRequest and buildRequestWithHead.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Created lazily by getInstance; the static client is assigned in init, which the private
     * constructor runs once per instance.
     */
    private static HttpHelper sInstance;
    private static OkHttpClient sOkHttpClient;

    /**
     * Main-looper Handler; doRequest posts every callback call through it, so callbacks always run
     * on the UI thread.
     */
    private Handler mHandle;
    private Gson mGson;

    private HttpHelper() {
        init();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static HttpHelper getInstance() {
        if (sInstance == null) {
            synchronized (HttpHelper.class) {
                if (sInstance == null) {
                    sInstance = new HttpHelper();
                }
            }
        }
        return sInstance;
    }

    private void init() {
        sOkHttpClient = new OkHttpClient();
        mGson = new Gson();
        mHandle = new Handler(Looper.getMainLooper());
    }

    enum Method {
        GET,
        POST,
    }

    /**
     * 说明: 封装请求
     */
    private Request buildRequest(String url, String json, Method method) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        // GET ignores json, which is why get() passes null; POST wraps json as a UTF-8 JSON body.
        if (method == Method.GET) {
            builder.get();
        } else if (method == Method.POST) {
            builder.post(RequestBody.create(JSON, json));
        }
        // Every request from this builder carries the stored login token under the header "token",
        // and the log masks it as *** when non-empty; HttpUtil writes the same key after a login.
        String token= SPUtils.getInstance().getString(Const.SP.TOKEN);
        LogUtils.aTag("Primer","token ="+ (TextUtils.isEmpty(token) ? "" : "***"));
        builder.addHeader("token",token);
        return builder.build();
    }

    /**
     * Same as buildRequest, but it uses caller-supplied headers instead of the stored token; a
     * null header map adds no headers.
     */
    private Request buildRequestWithHead(String url, String json, Map<String, String> header, Method method) {
        Request.Builder builder = new Request.Builder();
        if (header != null) {
            for (String key :
                    header.keySet()) {
                builder.addHeader(key, header.get(key));
            }
        }
        builder.url(url);
        if (method == Method.GET) {
            builder.get();
        } else if (method == Method.POST) {
            builder.post(RequestBody.create(JSON, json));
        }
        return builder.build();
    }

    /**
     * 说明: 封装请求参数之form String格式
     */
    private Request buildFormRequest(String url, Map<String, String> params, Method method) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        // For GET the params move into the query string through wrapUrl, replacing the URL set
        // above; for POST they become a url-encoded form body, and a null map yields an empty
        // form.
        if (method == Method.GET) {
            url = wrapUrl(url, params);
            builder.url(url);
            builder.get();
            LogUtils.d("请求地址 = " + url);
        } else if (method == Method.POST) {
            FormBody.Builder build = new FormBody.Builder();
            if (params != null) {
                for (String key :
                        params.keySet()) {
                    build.add(key, params.get(key));
                }
            }
            builder.post(build.build());
        }
        return builder.build();
    }

    /**
     * 说明: 封装请求参数之form String格式
     */
    private Request buildFormRequest(String url, Map<String, String> params, Map<String, String> header, Method method) {
        // Headers are added before the method branch; the params are handled the same way as in
        // the three-argument overload.
        Request.Builder builder = new Request.Builder().url(url);
        if (header != null) {
            for (String key :
                    header.keySet()) {
                builder.addHeader(key, header.get(key));
            }
        }

        if (method == Method.GET) {
            url = wrapUrl(url, params);
            builder.url(url);
            builder.get();
            LogUtils.d("请求地址 = " + url);
        } else if (method == Method.POST) {
            FormBody.Builder build = new FormBody.Builder();
            if (params != null) {
                for (String key :
                        params.keySet()) {
                    build.add(key, params.get(key));
                }
            }
            builder.post(build.build());
        }
        return builder.build();
    }

    /**
     * 说明: 封装URL
     */
    private String wrapUrl(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url).append("?");
        if (params != null) {
            for (String key : params.keySet()) {
                sb.append(key)
                        .append("=")
                        .append(Uri.encode(params.get(key)))
                        .append("&");
            }
        }
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * 说明: 封装请求和结果
     */
    private void doRequest(Request request, HttpBaseCallback callback) {
        LogUtils.d("请求地址：" + request.url().toString());
        // enqueue returns at once and OkHttp calls back on its own thread, so each branch below
        // switches to the main thread through mHandle.
        sOkHttpClient
                .newCall(request)
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // An IOException, such as no connection or a timeout, maps to
                        // CODE_CONNECT_ERROR.
                        mHandle.post(() -> callback.onFail(HttpCode.CODE_CONNECT_ERROR, "请求连接错误"));
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Only HTTP 200 has its body read; any other status goes to the else
                        // branch as CODE_OTHER_ERROR.
                        if (response.code() == HttpCode.SUCCESS) {
                            // The body is read here on the OkHttp thread, which keeps network I/O
                            // off the main thread; the posted lambdas then capture the resulting
                            // string.
                            String result = response.body().string();
                            // A callback declared as HttpBaseCallback<String> gets the raw body,
                            // with no parsing and no status check.
                            if (callback.type == String.class) {
                                mHandle.post(() -> callback.onSuccess(response, result));
                            } else {
                                try {
                                    //如果不能转换会抛出语法异常
                                    HttpBaseResult httpBaseResult = mGson.fromJson(result, callback.type);
                                    if (httpBaseResult == null) {
                                        throw new JsonParseException("empty body");
                                    }
                                    // Status is the application-level code in the JSON, separate
                                    // from the HTTP code: only HttpCode.OK (1) counts as success,
                                    // and any other status goes to onFail with the server's
                                    // message.
                                    if (httpBaseResult.getStatus() == HttpCode.OK) { //请求成功
                                        mHandle.post(() -> callback.onSuccess(response, httpBaseResult));
                                    } else {//请求失败
                                        mHandle.post(() -> callback.onFail(httpBaseResult.getStatus(), httpBaseResult.getMessage()));
                                    }
                                } catch (JsonParseException e) {
                                    mHandle.post(() -> callback.onFail(HttpCode.CODE_GSON_PARSER_ERROR, e.getMessage()));
                                }
                            }
                        } else {
                            // The body is not read on this path, so the response is closed here;
                            // onFail then receives text such as "code=404  msg=Not Found".
                            response.close();
                            mHandle.post(() -> callback.onFail(HttpCode.CODE_OTHER_ERROR, "code=" + response.code() + "  msg=" + response.message()));
                        }
                    }
                });
    }

    /**
     * 说明: 执行GET请求，FormString格式
     */
    public void getForm(String url, Map<String, String> params, HttpBaseCallback callback) {
        // Query-string GET without headers; unlike get, it attaches no token header.
        Request request = buildFormRequest(url, params, Method.GET);
        doRequest(request, callback);
    }

    /**
     * 说明: 执行GET请求，Json格式
     */
    public void get(String url, HttpBaseCallback callback) {
        // GET that carries the token but takes no parameters, so any query must already be part of
        // url.
        Request request = buildRequest(url, null, Method.GET);
        doRequest(request, callback);
    }

    /**
     * 说明: 执行POST请求，JSON格式
     */
    public void post(String url, String json, HttpBaseCallback callback) {
        Request request = buildRequest(url, json, Method.POST);
        // The log lists only header names, so the token value is not printed; the body line prints
        // the RequestBody object, not its content.
        LogUtils.aTag("Primer","请求数据：url= "+request.url().toString());
        LogUtils.aTag("Primer","请求数据：header= "+request.headers().names().toString());
        LogUtils.aTag("Primer","请求数据：body= "+request.body().toString());
        doRequest(request, callback);

    }

    public void post(String url, String json, Map<String, String> header, HttpBaseCallback callback) {
        // Caller headers replace the stored-token header; nothing is added automatically.
        Request request = buildRequestWithHead(url, json, header, Method.POST);
        doRequest(request, callback);
    }

    /**
     * 说明: 执行POST请求，Form格式
     */
    public void postFrom(String url, Map<String, String> params, HttpBaseCallback callback) {
        // Form POST without headers, so no token is sent.
        Request request = buildFormRequest(url, params, Method.POST);
        doRequest(request, callback);
    }

    public void postFrom(String url, Map<String, String> params, Map<String, String> header, HttpBaseCallback callback) {
        Request request = buildFormRequest(url, params, header, Method.POST);
        doRequest(request, callback);
    }

    public void getWithHead(String url, Map<String, String> header, HttpBaseCallback callback) {
        // GET with no body and no params, sending only the headers the caller passes.
        Request request = buildHeadRequest(url, header, Method.GET);
        doRequest(request, callback);
    }

    private Request buildHeadRequest(String url, Map<String, String> header, Method method) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        if (header != null) {
            for (String key :
                    header.keySet()) {
                builder.addHeader(key, header.get(key));
            }
        }
        if (method == Method.GET) {
            builder.get();
        } else if (method == Method.POST) {
            builder.post(null);
        }
        return builder.build();
    }

    public void postImage(String url, String filePath, HttpBaseCallback callback) {
        // Uploads the file as the multipart form field "file", with the full filePath as the
        // part's filename.
        Request request = buildImageRequest(url, filePath);
        doRequest(request, callback);
    }


    private String guessMimeType(String path) {
        // Looks up the MIME type from the file name through the JDK's file-name map; when no type
        // is found, it falls back to application/octet-stream.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (TextUtils.isEmpty(contentTypeFor)) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    private Request buildImageRequest(String url, String filePath) {
        RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(filePath)), new File(filePath));
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", filePath, fileBody)
                .build();
        // This request sends the token under X-Token rather than token, reading the same stored
        // value because Const.SP.TOKEN is also "token".
        return new Request.Builder()
                .url(url)
                .post(requestBody)
                .addHeader("X-Token", SPUtils.getInstance().getString("token"))
                .build();
    }

}
