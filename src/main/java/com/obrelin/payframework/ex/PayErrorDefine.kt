/*
 * Declares constants only, with no logic: numeric result codes and English message texts, the key
 * names for pay request parameters, and the timeouts and JSON keys for HTTP replies. The codes
 * form two separate runs without gaps: 12100 to 12107, and 18200 to 18211.
 */
package com.obrelin.payframework.ex

/**
 * 支付参数传入异常
 */
const val CODE_PARAMETER_ERROR = 12100
/**
 * 商店错误（使用的商店与项目中的不一致或未配置相关依赖）
 */
const val CODE_STORE_ERROR = 12101

/**
 * 未知状态
 */
const val CODE_STATE_UNKNOWN = 12102
/**
 * 初始化失败
 */
const val CODE_STATE_INIT_FAIL = 12103
/**
 * 服务器错误
 */
const val CODE_STATE_SERVER_ERROR = 12104
/**
 * 订单错误
 */
const val CODE_STATE_ORDER_ERROR = 12105
/**
 * 内购 等待auth中
 */
const val CODE_STATE_ORDER_PENDING = 12106
/**
 * 订阅等待中
 */
const val CODE_STATE_ORDER_WAIT = 12107

/**
 * 内购参数：商品ID
 */
const val pay_params_productId = "productId"

/**
 * 商品数量
 */
const val pay_params_totalFee = "totalFee"
/**
 * 项目传透传参数
 */
const val pay_params_attach = "attach"

/**
 * 会话凭证
 */
const val pay_params_session = "session"

/**
 * 商品名称
 */
const val pay_params_productName = "productName"

/**
 * 渠道编号
 */
const val pay_params_appId = "appId"

/**
 * 游戏订单号
 */
const val pay_params_appOrderId = "appOrderId"

/**
 * 支付类型
 */
const val pay_params_payMethod = "payMethod"

/**
 * 设备类型
 */
const val pay_params_deviceType = "deviceType"

const val pay_params_openid = "openid"

/**
 * 关联 渠道号
 */
const val pay_params_deviceInfo = "deviceInfo"

/**
 * 商品货币类型
 */
const val pay_params_currencyCode = "currencyCode"
/**
 * 国际支付货币类型
 */
const val pay_params_payCurrencyCode = "payCurrencyCode"

/**
 * Key names for the client IP and the two callback URIs; unlike the keys above, these have no
 * description.
 */
const val pay_params_createIp = "createIp"

const val pay_params_notifyUri = "notifyUri"

const val pay_params_redirectUri = "redirectUri"

/**
 * Error type
 */
 const val INIT_ING = 18200
/**
 * This text is paired with INIT_ING by name only, and nothing in the code links the two.
 */
const val INIT_ING_MESSAGE = "Please wait while initializing"
 const val INIT_FAIL = 18201
const val INIT_FAIL_MESSAGE = "Initialization failure"
const val INIT_FAIL_MESSAGE_1 = "Parameter error"
 /**
  * The query codes have no message constants of their own.
  */
 const val QUERY_GOODS_EMPTY = 18202
const val QUERY_GOODS_FAIL = 18203
/**
 * 网路异常，且服务器未返回异常结果
 */
 const val PAY_FAIL_SERVER_ERROR = 18204
/**
 * 参数错误
 */
 const val PAY_FAIL_PARAM_ERROR = 18205

/**
 * 接口返回数据异常
 */
 const val PAY_FAIL_JSON_ERROR = 18206
/**
 * server -> server  创建订单发生错误
 */
 const val PAY_FAIL_ORDER_CREATE_ERROR = 18207

 const val PAY_FAIL_BILLING_ERROR = 18208
 const val PAY_FAIL_OTHER_ERROR = 18209
 const val PAY_CANCEL = 18210
 const val PAY_SUCCEED = 18211
/**
 * The MESSAGE_TYPE_n texts are numbered apart from the codes, so MESSAGE_TYPE_0 is not tied to
 * 18200.
 */
const val MESSAGE_TYPE_0 = "The quantity of goods purchased cannot be 0"
const val MESSAGE_TYPE_1 = "Item category cannot be empty"
const val MESSAGE_TYPE_2 = "Commodity acquisition failure"
const val MESSAGE_TYPE_3 = "An unknown error"
const val MESSAGE_TYPE_4 = "Initialization failed. Please check the network Settings"
const val MESSAGE_TYPE_5 = "Payment parameter error"
const val MESSAGE_TYPE_6 = "Server error"
const val MESSAGE_TYPE_7 = "Order creation failed"
 /**
  * This code lies outside both runs.
  */
 const val HAVE_NO_FINISH_ORDER = 24246

/**
 * The connect and read timeouts share one value, 15000.
 */
const val FOREIGN_CONNECT_TIME_OUT = 15000
const val FOREIGN_CONNECT_READ_TIME_OUT = 15000

/**
 * Key names for the code, message and data fields of a reply.
 */
const val FOREIGN_HTTP_KEY_CODE = "code"
const val FOREIGN_HTTP_KEY_MESSAGE = "message"
const val FOREIGN_HTTP_KEY_DATA = "data"
