/*
 * Builder-style HTTP client: url() creates an instance, add() and token() fill a parameter map,
 * and get() or post() send it on a new OkHttpClient. interCallback routes each response by its URL
 * path: login paths extract data.token into a static field shared by all instances and persist it
 * under Const.SP.TOKEN, while other paths only require a data object. Callbacks run on OkHttp's
 * worker thread, not the main thread, and every request carries the static token as the header
 * "token".
 */
package com.telrotia.smallgamesdk.http;

import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.telrotia.smallgamesdk.comm.Const;
import com.telrotia.smallgamesdk.util.Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {

    private Map<String,String> map=new HashMap<>();
    private String url;
    /**
     * Static, so one login sets the header for every later HttpUtil request; it starts empty in
     * each process and is not read back from SPUtils here.
     */
    private static String token="";

    private static final String TAG="HttpUtil";

     /**
      * Masks any parameter named token, and the static token, as *** whenever it is non-empty.
      */
     private void log(){
        Log.d(TAG,"---------------------------------------------");
        Log.d(TAG,"| "+url);
        if(map!=null)
            for (String key:map.keySet()) {
                Log.d(TAG,"|"+key+":"+("token".equals(key)?"***":map.get(key)));
            }
        Log.d(TAG,"|token:"+(token.length()>0?"***":""));
        Log.d(TAG,"---------------------------------------------");
    }

    public interface HttpCallBack{
        void onSuc(String data);
        void onFail(String msg);
    }
    /**
     * get请求
     * @param back
     */
    public void get(HttpCallBack back){
        Request.Builder builder=new Request.Builder().get();
        HttpUrl.Builder httpBuilder=HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String,String> entry:map.entrySet()) {
            httpBuilder.addQueryParameter(entry.getKey(),entry.getValue());
        }
        // HttpUrl encodes each query parameter; the static token header is sent even when it is
        // empty.
        builder.url(httpBuilder.build()).header("token",token);
        request(builder.build(),back);
    }

    /**
     * post请求，表单方式提交
     * @param back
     */
    public void post(HttpCallBack back){
        FormBody.Builder builder=new FormBody.Builder();
        // keys is a live view of map, so the entries from Util.deviceParam() added next are also
        // sent; a device entry with the same key overwrites the caller's value.
        Set<String> keys=map.keySet();
        map.putAll(Util.deviceParam());
        for (String key : keys) {
            builder.add(key,map.get(key));
        }
        request(new Request.Builder().url(url).post(builder.build()).header("token",token).build(),back);
    }

    private void request(final Request request,final HttpCallBack callBack){
        log();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read whatever the HTTP status, so error responses also reach
                // interCallback and are judged only by their JSON.
                final String res=response.body().string();
                Log.d(TAG,request.url().toString()+" -- "+res);

                String path=request.url().url().getPath();

                interCallback(res,path,callBack);
            }
        });
    }

    private void interCallback(String res,String path,HttpCallBack back){
        LogUtils.aTag("Primer","内部请求路径 ="+path);
        switch (path){
            case"/api/auth/login":
            case"/api/login":
            case"/mobile/login/anyLogin":{
                try{
                    JSONObject data=new JSONObject(res).getJSONObject("data");
                    // A login response without data.token throws JSONException, and the raw body
                    // is then passed as the failure message, unlike on the other paths.
                    token=data.getString("token");
                    SPUtils.getInstance().put(Const.SP.TOKEN,token);
                    back.onSuc(res);
                }catch (JSONException je){
                    back.onFail(res);
                }
                break;
            }

            case "/api/get_app_config":
            case"/api/get_android_config":
            case "/mobile/activation/index":
            // The named cases share the default branch: success needs only a top-level data
            // object, and the full body, not data, is passed on.
            default:{
                try{
                    new JSONObject(res).getJSONObject("data");
                    back.onSuc(res);
                }catch (JSONException je){
                    back.onFail(je.getMessage());
                }
                break;
            }

        }
    }

    private JSONObject parserData(String res){
        try{
            return new JSONObject(res).getJSONObject("data");
        }catch (JSONException je){
            return null;
        }
    }

    public static HttpUtil url(String url){

        HttpUtil http=new HttpUtil();
        http.url=url;
        return http;
    }

    public HttpUtil add(String key,String value){

        // Null values become "" so that the form and query builders never receive null.
        if(value==null)
            value="";
        map.put(key,value);
        return this;
    }

    /**
     * Adds the token as an ordinary parameter named "token"; the header still uses the static
     * field.
     */
    public HttpUtil token(String token){
        map.put("token",token);
        return this;
    }

    /**
     * True once any login response in this process has yielded a non-empty token.
     */
    public static boolean isLogin(){
       return token.length()>0;
    }

}
