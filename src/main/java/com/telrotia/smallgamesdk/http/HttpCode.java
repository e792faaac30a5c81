package com.telrotia.smallgamesdk.http;

/**
 * 说明: Http请求状态码
 */
public class HttpCode {
    /**
     * 说明: OK 请求成功。
     */
    public static final int SUCCESS = 200;
    public static final int OK = 1;

    /**
     * 说明: 连接错误.
     */
    public static final int CODE_CONNECT_ERROR = -1;

    /**
     * 说明: Gson解析.
     */
    public static final int CODE_GSON_PARSER_ERROR = -2;

    /**
     * 说明: 其他错误
     */
    public static final int CODE_OTHER_ERROR = -3;
}
