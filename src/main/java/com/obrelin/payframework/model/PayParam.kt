/*
 * Holds the values for one payment request in a mutable carrier that a fluent Builder fills.
 * Callers chain Builder setters, each of which stores one value and returns the same Builder, then
 * call build(), which copies every Builder field into a new PayParam. Nothing checks the values:
 * any field never set keeps its default, which is null for every field except debug, which stays
 * false. Because PayParam's properties are all public var, they can also be assigned directly
 * after construction or on an instance made with the empty constructor.
 */
package com.obrelin.payframework.model

import android.app.Activity
import android.app.Application

/**
 * 支付数据实体类
 */
class PayParam {
    /**
     * These untyped text fields are stored exactly as passed; no format or presence check happens
     * here or in the Builder.
     */
    var appId: String? = null
    var session: String? = null
    var appOrderId: String? = null
    var attach: String? = null
    var createIp: String? = null
    var deviceInfo: String? = null
    var notifyUri: String? = null
    var redirectUri: String? = null
    var skuId: String? = null
    /**
     * 应用的Activity
     */
    var activity: Activity? = null
    /**
     * 支付金额
     */
    var amount: String? = null
    /**
     * 支付分配id
     */
    var clientId: String? = null
    /**
     * 商品名字
     */
    var productName: String? = null
    /**
     * 商品id
     */
    var productId: String? = null
    /**
     * 是否是调试模式
     */
    var debug: Boolean = false
    /**
     * 应用程序
     */
    var application: Application? = null
    /**
     * 币种代码
     */
    var currencyCode: Any? = null
    /**
     * 支付方式
     */
    var payMethod: String? = null
    /**
     * Null unless setOpenId was given a value; setOpenId is the only String setter that also
     * accepts null, so it can clear this after an earlier call.
     */
    var openid: String? = null
    var wJson: String? = null
    /**
     * 币种 额外用于支付
     */
    var payCurrencyCode: String? = null
    /**
     * Stays null when setProductType was never called, which keeps "unset" distinct from every
     * integer value, including 0.
     */
    var productType: Int? = null

    /**
     * Leaves every property at its declared default, so callers must fill the fields they need by
     * direct assignment.
     */
    constructor() {}

    /**
     * Copies each Builder field by assignment, so this instance reflects the Builder's state at
     * build time; later setter calls on the same Builder do not change an already built PayParam,
     * though the activity and application references point to the same objects.
     */
    constructor(builder: Builder) {
        this.appId = builder.appId
        this.session = builder.session
        this.appOrderId = builder.appOrderId
        this.attach = builder.attach
        this.createIp = builder.createIp
        this.deviceInfo = builder.deviceInfo
        this.notifyUri = builder.notifyUri
        this.redirectUri = builder.redirectUri
        this.skuId = builder.skuId
        activity = builder.activity
        amount = builder.amount
        clientId = builder.clientId
        productName = builder.productName
        productId = builder.productId
        debug = builder.debug
        application = builder.application
        currencyCode = builder.currencyCode
        payMethod = builder.payMethod
        openid = builder.openid
        wJson = builder.wJson
        payCurrencyCode = builder.payCurrencyCode
        productType = builder.productType
    }

    /**
     * Fields are internal, so only code in this module can read them back; outside callers can
     * only write them through the chained setters.
     */
    class Builder {
        internal var appId: String? = null
        internal var session: String? = null
        internal var appOrderId: String? = null
        internal var attach: String? = null
        internal var createIp: String? = null
        internal var deviceInfo: String? = null

        internal var notifyUri: String? = null
        internal var redirectUri: String? = null
        internal var skuId: String? = null
        internal var activity: Activity? = null
        internal var amount: String? = null
        internal var clientId: String? = null
        internal var productName: String? = null
        internal var productId: String? = null
        internal var debug: Boolean = false
        internal var application: Application? = null
        internal var currencyCode: Any? = null
        internal var payMethod: String? = null
        internal var openid: String? = null
        internal var wJson: String? = null
        internal var payCurrencyCode: String? = null
        internal var productType: Int? = null

        /**
         * May be called repeatedly, and each call returns a new PayParam from the Builder's
         * current values; with no setters called, the result equals one made by the empty
         * constructor.
         */
        fun build(): PayParam {
            return PayParam(this)
        }

        fun setAppId(appId: String): Builder {
            this.appId = appId
            return this
        }

        fun setSession(session: String): Builder {
            this.session = session
            return this
        }

        /**
         * Writes appOrderId even though the setter is named setOrderId.
         */
        fun setOrderId(appOrderId: String): Builder {
            this.appOrderId = appOrderId
            return this
        }

        fun setAttach(attach: String): Builder {
            this.attach = attach
            return this
        }

        fun setCreateIp(createIp: String): Builder {
            this.createIp = createIp
            return this
        }

        fun setDeviceInfo(deviceInfo: String): Builder {
            this.deviceInfo = deviceInfo
            return this
        }

        fun setNotifyUri(notifyUri: String): Builder {
            this.notifyUri = notifyUri
            return this
        }

        fun setRedirectUri(redirectUri: String): Builder {
            this.redirectUri = redirectUri
            return this
        }

        fun setSkuId(skuId: String): Builder {
            this.skuId = skuId
            return this
        }

        /**
         * 应用的Activity上下文
         */
        fun setActivity(activity: Activity): Builder {
            this.activity = activity
            return this
        }

        /**
         * 支付的金额
         * @param amount 金额字段
         * @return 当前对象本身
         */
        fun setAmount(amount: String): Builder {
            // Kept as text without parsing, so a value such as "9.99" reaches PayParam.amount
            // unchanged.
            this.amount = amount
            return this
        }

        fun setClientId(clientId: String): Builder {
            this.clientId = clientId
            return this
        }

        /**
         * 商品名
         */
        fun setProductName(productName: String): Builder {
            this.productName = productName
            return this
        }

        fun setProductId(productId: String): Builder {
            this.productId = productId
            return this
        }

        /**
         * 是否是调试模式
         */
        fun setDebug(debug: Boolean): Builder {
            this.debug = debug
            return this
        }

        fun setApplication(application: Application): Builder {
            this.application = application
            return this
        }

        /**
         * 币种代码
         */
        fun setCurrencyCode(currencyCode: Any?): Builder {
            // Typed Any? so that any object, or null to clear a previous value, can be stored;
            // readers must cast it themselves.
            this.currencyCode = currencyCode
            return this
        }

        /**
         * 支付方式
         */
        fun setPayMethod(payMethod: String): Builder {
            this.payMethod = payMethod
            return this
        }

        fun setOpenId(openid: String?): Builder {
            this.openid = openid
            return this
        }

        /**
         * The parameter is named json but is stored in wJson.
         */
        fun setWJson(json: String): Builder {
            wJson = json
            return this
        }

        /**
         * 设置额外的币种，用于支付
         */
        fun setPayCurrencyCode(payCurrencyCode: String): Builder {
            this.payCurrencyCode = payCurrencyCode
            return this
        }

        /**
         * The Int argument is stored in the nullable productType, so after this call it is never
         * null.
         */
        fun setProductType(type: Int): Builder {
            productType = type
            return this
        }
    }
}
