/*
 * Base for HttpHelper result callbacks: the constructor records the subclass's type argument in
 * type, which HttpHelper uses to choose between raw-string delivery and Gson parsing before it
 * calls onSuccess or onFail. For example, new HttpBaseCallback<String>(){...} sets type to
 * String.class.
 */
package com.telrotia.smallgamesdk.http;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class HttpBaseCallback<T> {

    public Type type;

    public HttpBaseCallback() {
        type=getSuperClassTypeParam(getClass());

    }

    /**
     * Only the immediate superclass is inspected; a subclass written without a type argument has a
     * plain Class there and is rejected with a RuntimeException.
     */
    private Type getSuperClassTypeParam(Class<?> subclass){
        Type superClass=subclass.getGenericSuperclass();
        if(superClass instanceof Class){
            throw new RuntimeException("父类错误的参数类型");
        }
        ParameterizedType parameterizedType= (ParameterizedType) superClass;
        return $Gson$Types.canonicalize(parameterizedType.getActualTypeArguments()[0]);
    }

    public abstract void  onSuccess(Response response,T result);
    public abstract void onFail(int code,String message);
}
