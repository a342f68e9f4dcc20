package com.obrelin.payframework.net

import cd.PayHttp as CoreHttp
import com.obrelin.payframework.call.ForeignPayHttpCallback
import kotlin.LazyThreadSafetyMode

/**
 * 该类用于外部调
 */
class ForeignHttpClient {

    companion object {
        /**
         * JvmStatic getter lets Java callers write ForeignHttpClient.getInstance().
         */
        @get:JvmStatic
        val instance: ForeignHttpClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ForeignHttpClient() }
    }

    /**
     * 以get方式请求request string
     *
     * @param url          请求地址
     * @param params       请求参数
     * @param httpCallback 回调
     */
    fun doGet(
        url: String,
        params: Map<String, String>,
        httpCallback: ForeignPayHttpCallback
    ) {
        // Returns at once; the CoreHttp call runs on a pool thread. If the pool rejects the task,
        // the error is only reported and httpCallback is never called.
        ForeignThreadPoolUtils.instance.execute {
            CoreHttp.get(
                url,
                params,
                httpCallback
            )
        }
    }

    /**
     * 以get方式请求request result
     *
     * @param url          请求地址
     * @param params       请求参数
     * @param httpCallback 回调
     */
    fun doGetResult(
        url: String,
        params: Map<String, String>,
        httpCallback: ForeignPayHttpCallback
    ) {
        ForeignThreadPoolUtils.instance.execute {
            CoreHttp.getRaw(
                url,
                params,
                httpCallback
            )
        }
    }

    /**
     * 以post方式请求request string
     *
     * @param url          请求地址
     * @param params       请求参数
     * @param httpCallback 回调
     */
    fun doPost(
        url: String,
        params: Map<String, *>,
        httpCallback: ForeignPayHttpCallback
    ) {
        // Unlike the other methods, parameter values here may be of any type.
        ForeignThreadPoolUtils.instance.execute {
            CoreHttp.postJson(
                url,
                params as Map<String, Any>,
                httpCallback
            )
        }
    }

    /**
     * 以post方式请求request result
     *
     * @param url          请求地址
     * @param params       请求参数
     * @param httpCallback 回调
     */
    fun doPostResult(
        url: String, params: Map<String, String>,
        httpCallback: ForeignPayHttpCallback
    ) {
        ForeignThreadPoolUtils.instance.execute {
            CoreHttp.postRaw(
                url,
                params,
                httpCallback
            )
        }
    }
}
