/*
 * Exercises each HttpUtils request form against the server at API: GET, GET with form parameters,
 * JSON POST, GET with a token header, form POST with headers, and a multipart image upload. Result
 * records each answer on the main thread, and await waits until got is set, so the calls within a
 * test run one after another. The second test covers three failure paths: a status-0 answer, a
 * body that is not JSON and a port with nothing listening.
 */
package com.telrotia.smallgamesdk.http;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.telrotia.smallgamesdk.GameHost;
import com.telrotia.smallgamesdk.comm.Const;
import com.telrotia.smallgamesdk.model.HttpBaseResult;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HttpUtilsTest extends GameHost {
    private static final String API = "https://open.gamesdk.example/api/";

    /**
     * Hands the answer or the failure over, as "status message" or "fail code message", and checks
     * that it comes on the main thread.
     */
    static class Result<T> extends HttpBaseCallback<T> {
        /**
         * got is written by the callback and read by the waiting check, hence volatile. While it
         * is null, no answer has arrived.
         */
        volatile String got;
        volatile T result;

        @Override
        public void onSuccess(Response response, T result) {
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            this.result = result;
            got = result instanceof HttpBaseResult
                    ? ((HttpBaseResult) result).getStatus() + " " + ((HttpBaseResult) result).getMessage() : "text";
        }

        @Override
        public void onFail(int code, String message) {
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            got = "fail " + code + " " + message;
        }

        String await() {
            GameHost.await(() -> got != null);
            return got;
        }
    }

    @Test
    public void eachCallReachesTheServerAndParsesItsAnswer() throws Exception {
        initSdk();
        String token = SPUtils.getInstance().getString(Const.SP.TOKEN);
        Map<String, String> game = new HashMap<>();
        game.put("game_id", "1001");

        // The empty braces make an anonymous subclass, which keeps HttpBaseResult as its type
        // argument at runtime, unlike a plain new Result<HttpBaseResult>().
        Result<HttpBaseResult> get = new Result<HttpBaseResult>() {};
        HttpUtils.get(API + "get_app_config?game_id=1001", get);
        assertEquals("1 app config", get.await());

        Result<HttpBaseResult> getForm = new Result<HttpBaseResult>() {};
        HttpUtils.getForm(API + "get_android_config", game, getForm);
        assertEquals("1 ad config", getForm.await());

        Result<HttpBaseResult> postJson = new Result<HttpBaseResult>() {};
        // The data field is itself a JSON string. The getWithHead call below reads it back, so
        // this save must come first.
        HttpUtils.postJson(API + "post_user_level_config", "{\"data\":\"{\\\"stars\\\":3}\"}", postJson);
        assertEquals("1 user data saved", postJson.await());

        // Typed as String, the answer arrives as raw body text. got then holds only "text", so the
        // JSON is parsed from result instead.
        Result<String> getWithHead = new Result<String>() {};
        HttpUtils.getWithHead(API + "get_user_level_config", Collections.singletonMap("token", token), getWithHead);
        getWithHead.await();
        assertEquals("{\"stars\":3}", new JSONObject(getWithHead.result).getJSONObject("data").getString("data"));

        Result<HttpBaseResult> postForm = new Result<HttpBaseResult>() {};
        // Form fields go in the first map and headers in the second. The token header is what lets
        // the server find the player.
        HttpUtils.postForm(API + "level", Collections.singletonMap("level_name", "boss_1"),
                Collections.singletonMap("token", token), postForm);
        assertEquals("1 kept", postForm.await());

        File shot = File.createTempFile("shot", ".png");
        // The 1234 zero bytes give a known size, which the server reports back as file_size.
        Files.write(shot.toPath(), new byte[1234]);
        Result<String> postImage = new Result<String>() {};
        HttpUtils.postImage(API + "incident?incid_id=crash_shot", shot.getPath(), postImage);
        postImage.await();
        JSONObject kept = new JSONObject(postImage.result).getJSONObject("data").getJSONObject("kept");
        // Only the file name is compared, since the upload may name the file by its full temp path
        // or by the name alone.
        assertEquals(shot.getName(), new File(kept.getString("file")).getName());
        assertEquals("1234", kept.getString("file_size"));
    }

    @Test
    public void aRefusalAnAnswerThatIsNoJsonOrNoConnectionFails() {
        Result<HttpBaseResult> refused = new Result<HttpBaseResult>() {};
        // This needs no init. The server answers 4040 with status 0, and the failure carries code
        // 0 with the server's message.
        HttpUtils.get(API + "get_app_config?game_id=4040", refused);
        assertEquals("fail 0 unknown game id", refused.await());

        Result<HttpBaseResult> notJson = new Result<HttpBaseResult>() {};
        // The root path answers with plain text, so parsing fails with the parser-error code.
        HttpUtils.get("https://open.gamesdk.example/", notJson);
        assertTrue(notJson.await().startsWith("fail " + HttpCode.CODE_GSON_PARSER_ERROR + " "));

        Result<HttpBaseResult> noConnection = new Result<HttpBaseResult>() {};
        // Port 1 on that host is expected to refuse the connection, which gives the connect-error
        // code and its fixed message.
        HttpUtils.get("https://open.gamesdk.example:1/", noConnection);
        assertEquals("fail " + HttpCode.CODE_CONNECT_ERROR + " 请求连接错误", noConnection.await());
    }
}
