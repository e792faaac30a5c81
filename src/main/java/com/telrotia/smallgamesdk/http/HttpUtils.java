/*
 * Static facade over the HttpHelper singleton: each method wraps the matching HttpHelper call in
 * Task.call and returns nothing. The Task is discarded, so results arrive only through the
 * callback, which HttpHelper invokes on the main thread.
 */
package com.telrotia.smallgamesdk.http;

import bolts.Task;

import java.util.Map;

/**
 * 说明: 网络请求封装
 */
public class HttpUtils {
    /**
     * Obtained once when the class loads, so every call shares HttpHelper's single OkHttpClient
     * and main-thread Handler.
     */
    private static HttpHelper httpHelper = HttpHelper.getInstance();

    public static void get(String url, HttpBaseCallback callback) {
        // An exception thrown while the request is built is caught into the discarded Task, so it
        // reaches neither the caller nor the callback.
        Task.call(() -> {
            httpHelper.get(url, callback);
            return null;
        });
    }

    public static void postJson(String url, String json, HttpBaseCallback callback) {
        Task.call(() -> {
            httpHelper.post(url, json, callback);
            return null;
        });
    }

    public static void postJson(String url, String json, Map<String, String> header, HttpBaseCallback callback) {
        Task.call(() -> {
            httpHelper.post(url, json, header, callback);
            return null;
        });
    }

    public static void postForm(String url, Map<String, String> params, HttpBaseCallback callback) {
        Task.call(() -> {
            // postForm maps to HttpHelper.postFrom; the form overloads without a header map send
            // no token header.
            httpHelper.postFrom(url, params, callback);
            return null;
        });
    }

    public static void postForm(String url, Map<String, String> params, Map<String, String> header, HttpBaseCallback callback) {
        Task.call(() -> {
            httpHelper.postFrom(url, params, header, callback);
            return null;
        });
    }

    public static void getForm(String url, Map<String, String> params, HttpBaseCallback callback) {
        Task.call(() -> {
            httpHelper.getForm(url, params, callback);
            return null;
        });
    }

    public static void getWithHead(String url, Map<String,String> header, HttpBaseCallback callback){
        Task.call(()->{
            httpHelper.getWithHead(url,header,callback);
            return null;
        });
    }
    public static void postImage(String url,String imagePath,HttpBaseCallback callback){
        Task.call(()->{
            httpHelper.postImage(url,imagePath,callback);
            return null;
        });
    }
}
