/*
 * Shows an auction web page inside a bridged WebView and lets that page call into the app through
 * named bridge handlers. initWebView reads the fragment arguments and builds the page URL from the
 * session, bound role, user and language. It then configures the WebView and its clients,
 * registers the handlers and loads the page. The handlers open screens, show share dialogs, start
 * recharge, pick images and read or write preferences. The call* methods push session, role,
 * payment and share events back into the page. The current* fields record what the page last
 * received, so onResume notifies the page only of values that changed.
 */
package com.rennotix.autochesstools.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.annotation.RequiresApi

import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.github.lzyzsd.jsbridge.CallBackFunction as ResponseCallback

import utils.KLogger as AppLog
import utils.CommonUtils as GameRoleHelper
import utils.ImageEngineFactory as PictureEngines
import utils.SpHelper as PrefsHelper
import utils.DragonestPayManager as RechargeHelper
import b8.UiHelper

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.rennotix.autochesstools.R
import com.rennotix.autochesstools.act.DragonestBindActivity
import com.rennotix.autochesstools.act.MainActivity
import com.rennotix.autochesstools.act.WebActionActivity
import com.rennotix.autochesstools.act.community.CommunityPlateActivity
import com.rennotix.autochesstools.act.community.PostForwardActivity
import com.rennotix.autochesstools.act.login.LoginActivity
import com.rennotix.autochesstools.act.mine.BindAccountActivity
import com.rennotix.autochesstools.act.mine.MineGrowUpActivity
import com.rennotix.autochesstools.act.mine.PrivateChatActivity
import com.rennotix.autochesstools.act.mine.UserInfoActivity
import com.rennotix.autochesstools.act.record.RecordUserSetActivity
import com.rennotix.autochesstools.fragment.dialog.ShareDialogFragment
import com.rennotix.autochesstools.fragment.share.PreviewShareDialog
import com.rennotix.autochesstools.model.auction.AuctionShareActionModel
import com.rennotix.autochesstools.model.auction.AuctionShareModel
import com.rennotix.autochesstools.model.auction.AuctionShareOrderModel
import com.rennotix.autochesstools.model.auction.AuctionShareShopModel
import com.rennotix.autochesstools.tools.NetCheckUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener

import p7.api as ApiSession
import api.AppConfig as ApiUrls

import top.zibin.luban.Luban as CompressBuilder
import top.zibin.luban.OnNewCompressListener as CompressCallback

import java.io.File

/**
 * The inflated root view and its WebView outlive view recreation, so the loaded page and the
 * bridge state are kept while the fragment instance lives.
 */
class MainAuctionWebFragment : BaseFragment() {
    private var webView: BridgeWebView? = null
    private var pageProgress: ProgressBar? = null
    private var loadingArea: LinearLayout? = null
    private var errorArea: LinearLayout? = null
    private var btnRefresh: ImageView? = null
    /**
     * The host sets this through setBottomBar. Until it does, onTabbarHidden has nothing to show
     * or hide.
     */
    private var llBottom: ViewGroup? = null

    /**
     * This starts as the "url" argument and buildPageUrl then appends query parameters to it in
     * place. The result is loaded again by onReloadClick and gives the reference host for
     * isOwnPage. initWebView reads the argument again on each run, so parameters are not appended
     * twice.
     */
    private var openUrl: String? = null
    /**
     * When this is non-empty after a load starts, it is sent to the page as a changeTab event.
     */
    private var openType: String? = null
    /**
     * Read from KEY_NO_SHOW_ERROR_PAGE. When true, a load error swaps the WebView for the error
     * area. When false, errors leave the views as they are.
     */
    private var showErrorOnFail = false
    /**
     * Set only by onReceivedError when showErrorOnFail is on. It stops onProgressChanged from
     * making the WebView visible again at 100%. Every load or reload clears it.
     */
    private var loadFailed = false
    /**
     * Held from onShowFileChooser until dispatchFileResult answers it once and nulls it.
     */
    private var pendingFileCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Passed to the picker as its preselected items, replaced by the picker result, and cleared
     * after the chooser is answered.
     */
    private var selectedResources: ArrayList<LocalMedia> = ArrayList()
    /**
     * The current* fields hold the values last sent to the page or baked into its URL. onResume
     * and refreshIfUserChanged compare against them to decide whether to notify.
     */
    private var currentRole: String = ""
    private var currentSession: String = ""
    private var currentUid: String = ""
    private var currentLang: String = ""

    /**
     * Created on the first showRecharge request and reused by later ones. onDestroyView cancels
     * and drops it, so the next request builds a new one.
     */
    private var purchaseHelper: RechargeHelper? = null
    private var rootView: View? = null
    private var ivLoadGif: LottieAnimationView? = null
    /**
     * Only when this is true does a changed language on resume rebuild and reload the page.
     */
    private var isFromSingle = false

    override fun getPageName(): String = MainAuctionWebFragment::class.java.simpleName

    /**
     * Without this call, tabbarIsHiddenInAuctionMain requests from the page have no effect.
     */
    fun setBottomBar(ivBottom: ViewGroup?) {
        this.llBottom = ivBottom
    }

    companion object {
        const val KEY_NO_SHOW_ERROR_PAGE = "NO_SHOW_ERROR_PAGE"
        const val KEY_IS_FROM_SINGLE = "IS_FROM_SINGLE"
    }


    /**
     * Runs after onCreateView, so rootView is set here. The language is the saved preference or,
     * when that is empty, the session language. A change rebuilds the page only for fragments
     * opened with KEY_IS_FROM_SINGLE.
     */
    override fun onResume() {
        super.onResume()
        AppLog.log("onResume")
        val lang = (PrefsHelper.get(activity, "H5_tradeLanguageId", "") as String).ifEmpty { ApiSession.getInstance().language }
        if (lang != currentLang && isFromSingle) {
            // This reruns the whole setup: it reads the arguments again, rebuilds the URL with the
            // new language, re-registers the handlers and reloads.
            initWebView(rootView)
        }
        ApiSession.getInstance().setReady(false)
        // Session, role and user are checked on every resume, so changes made on other screens
        // reach the page.
        refreshIfUserChanged()
    }

    /**
     * The session is pushed whenever it changes, even to empty. The role and user checks run only
     * while a session exists, so an empty session never leads to a role or user push.
     */
    private fun refreshIfUserChanged() {
        val session = ApiSession.getInstance().session
        if (session != currentSession) {
            currentSession = session
            callUpdateSession(session)
        }
        if (TextUtils.isEmpty(session)) return
        val user = GameRoleHelper.getBindUser()
        val newRoleId = user?.gameId ?: ""
        // The role push is skipped only when both old and new ids are empty. For example, if
        // currentRole is "123" and the bound user is gone, currentRole becomes "" and the page
        // receives gameId "" once.
        if (!(TextUtils.isEmpty(newRoleId) && TextUtils.isEmpty(currentRole))) {
            if (newRoleId != currentRole) {
                currentRole = newRoleId
                callRoleExchange(newRoleId)
            }
        }
        val info = ApiSession.getInstance().lyUser
        // The user push requires a non-"ly" channel, a non-empty uid and a uid that differs from
        // the last one recorded. A user with the same uid is never announced twice.
        if (info != null && "ly" != info.channel && !TextUtils.isEmpty(info.uid) && info.uid != currentUid) {
            AppLog.log("通知更新用户信息")
            currentUid = info.uid
            val ss = JSONObject()
            // The payload is an empty JSON object ("{}"). The page is only told that the user
            // changed, and its answer is just logged by refreshPage.
            webView?.callHandler(
                "notifyUpdateUser",
                ss.toJSONString()
            ) { data: String? -> this.refreshPage(data) }
        }
    }

    /**
     * Uses !! on views found in initWebView, so it must not be called before onCreateView. It
     * reloads the current page in place but, unlike onReloadClick, leaves the error area as it is.
     */
    fun reloadPage() {
        ivLoadGif!!.playAnimation()
        loadingArea!!.visibility = View.VISIBLE
        loadFailed = false
        webView?.reload()
    }

    /**
     * Returns true when the back press was used for WebView history, so the host handles back
     * itself only on false.
     */
    fun goBackInWebView(): Boolean {
        if (webView != null && webView!!.canGoBack()) {
            webView?.goBack()
            return true
        }
        return false
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // result returned by the account binding pages
        if (resultCode == 2581) {
            AppLog.log("绑定页面回调")
            // With a locked account the user only gets a toast and the page keeps its previous
            // role.
            if (ApiSession.getInstance().isAccountLocked) {
                showToast(getString(R.string.hh_ps_acconut_toast))
                return
            }
            // The role is pushed even when it equals currentRole, unlike in refreshIfUserChanged.
            val user = GameRoleHelper.getBindUser()
            if (user != null) {
                AppLog.log("通知更新")
                val roleId = user.gameId
                currentRole = roleId
                callRoleExchange(roleId)
            }
        } else if (requestCode == 188) {
            // The picker result replaces the list that openImagePicker passed in as the
            // preselection.
            selectedResources = PictureSelector.obtainSelectorList(data)
            var file: File? = null
            // The compressed path wins over the real path. Since the picker allows one image, at
            // most one file comes out. An item with neither path leaves file null.
            for (media in selectedResources) {
                if (media.isCompressed && !TextUtils.isEmpty(media.compressPath)) {
                    file = File(media.compressPath)
                } else if (!TextUtils.isEmpty(media.realPath)) {
                    file = File(media.realPath)
                }
            }
            // Called even when nothing usable was picked, so the page's pending chooser always
            // gets an answer, null in that case.
            dispatchFileResult(file)
        }
    }

    /**
     * Actions 1, 2 and 3 parse model.data into order, shop or promote models and tag the intent
     * with the matching type. Any other action opens the screen with only shareUrl. Any exception
     * is caught and printed, so no screen opens in that case.
     */
    fun startPostForward(model: AuctionShareModel?) {
        try {
            if (context == null || model == null) {
                return
            }
            val intent = Intent(context, PostForwardActivity::class.java)
            intent.putExtra("shareUrl", model.shareUrl)
            if (model.action == 1) {
                val forwardModel = JSON.parseObject<AuctionShareOrderModel?>(
                    model.data,
                    AuctionShareOrderModel::class.java
                )
                intent.putExtra("model", forwardModel)
                intent.putExtra("type", "order")
            } else if (model.action == 2) {
                val forwardModel = JSON.parseObject<AuctionShareShopModel?>(
                    model.data,
                    AuctionShareShopModel::class.java
                )
                intent.putExtra("model", forwardModel)
                intent.putExtra("type", "shop")
            } else if (model.action == 3) {
                val forwardModel = JSON.parseObject<AuctionShareActionModel?>(
                    model.data,
                    AuctionShareActionModel::class.java
                )
                intent.putExtra("model", forwardModel)
                intent.putExtra("type", "promote")
            }
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A view can have only one parent. The kept root is detached from its old container before
        // it is returned again, and initWebView runs only on the first inflate.
        if (rootView != null) {
            (rootView!!.parent as? ViewGroup)?.removeView(rootView)
        } else {
            rootView = inflater.inflate(R.layout.heihe_act_web_main, container, false)
            initWebView(rootView)
        }
        return rootView
    }

    /**
     * Cancelling here keeps a payment that is still pending from calling back into a view that is
     * gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (purchaseHelper != null) {
            purchaseHelper!!.cancelPending()
        }
        purchaseHelper = null
    }

    /**
     * Compresses the picker's images with Luban. Each source reports back through the listener: on
     * success with the compressed file's absolute path, on error with null. Files smaller than the
     * ignoreBy threshold are left as they are.
     */
    private fun startImageCompress(
        context: Context?,
        compressSource: ArrayList<Uri>?,
        listener: OnKeyValueResultCallbackListener?
    ) {
        CompressBuilder.with(context).load(compressSource).ignoreBy(100)
            .setCompressListener(object : CompressCallback {
                override fun onStart() {
                }

                override fun onSuccess(source: String, compressed: File) {
                    listener?.onCallback(source, compressed.absolutePath)
                }

                override fun onError(source: String, e: Throwable) {
                    listener?.onCallback(source, null)
                }
            }).launch()
    }


    /**
     * Parses the page's share request. Action 4 opens the image preview share dialog, which gets
     * only imageUrl. Any other action opens the general share dialog with the title, description,
     * link and image built below. Empty input or a null parse result shows nothing.
     */
    fun doShare(param: String?) {
        AppLog.log("doShare==$param")
        if (!TextUtils.isEmpty(param)) {
            val model = JSON.parseObject<AuctionShareModel?>(
                param,
                AuctionShareModel::class.java
            )
            if (model != null) {
                // The general dialog reads these keys from the "ShareInfo" argument. The fields
                // are renamed from the model: content becomes "desc", shareUrl becomes "target"
                // and imageUrl becomes "imgPath".
                val data = JSONObject()
                data.put("title", model.title)
                data.put("desc", model.content)
                data.put("target", model.shareUrl)
                data.put("imgPath", model.imageUrl)
                if (model.action == 4) {
                    val shareDialog = PreviewShareDialog()
                    val args = Bundle()
                    args.putString("imgurl", model.imageUrl)
                    shareDialog.setArguments(args)
                    shareDialog.setOnShareSuccessListener { i ->
                        onForwardShareResult(model, i)
                    }
                    // The dialog is shown only while the fragment is attached to an activity.
                    if (activity != null && activity!!.supportFragmentManager != null) {
                        shareDialog.show(
                            activity!!.supportFragmentManager,
                            PreviewShareDialog::class.java.getSimpleName()
                        )
                    }
                } else {
                    val shareDialogFragment = ShareDialogFragment()
                    val args = Bundle()
                    args.putString("ShareInfo", data.toJSONString())
                    args.putBoolean("ShowShare", true)
                    args.putBoolean(
                        "ShowForward",
                        if (model.excludeForward == 1) false else true
                    )
                    shareDialogFragment.setArguments(args)
                    shareDialogFragment.setOnForwardClickListener {
                        onForwardClick(model)
                    }
                    shareDialogFragment.setOnShareSuccessListener { i ->
                        onShareResult(model, i)
                    }
                    if (activity != null && activity!!.supportFragmentManager != null) {
                        shareDialogFragment.show(
                            activity!!.supportFragmentManager,
                            ShareDialogFragment::class.java.getSimpleName()
                        )
                    }
                }
            }
        }
    }

    /**
     * The dialog's share index is shifted down by one before it reaches the page. A reported 1
     * goes out as channel "0". onShareResult applies the same shift.
     */
    private fun onForwardShareResult(model: AuctionShareModel, shareType: Int) {
        callShareCompleted(shareType - 1, model.attach)
    }

    /**
     * Forwarding from the general share dialog opens the post-forward screen with the same parsed
     * share model.
     */
    private fun onForwardClick(model: AuctionShareModel) {
        startPostForward(model)
    }

    private fun onShareResult(model: AuctionShareModel, shareType: Int) {
        callShareCompleted(shareType - 1, model.attach)
    }

    /**
     * The page reports it has no history left, so the host activity is closed.
     */
    private fun onDidInStackBottom(param: String?, callback: ResponseCallback?) {
        activity?.finish()
    }

    /**
     * Opens the "url" field in a separate WebActionActivity. type 112 is passed through as given.
     */
    private fun onOpenWebView(param: String?, callback: ResponseCallback?) {
        AppLog.log("openWebView========$param")
        if (context == null) {
            return
        }
        val link = JSON.parseObject(param).getString("url")
        val intent = Intent(activity, WebActionActivity::class.java)
        intent.putExtra("shareUrl", link)
        intent.putExtra("type", 112)
        startActivity(intent)
    }

    /**
     * Hands the "url" field to whichever app handles ACTION_VIEW for it, outside this WebView.
     */
    private fun onOpenUrl(param: String?, callback: ResponseCallback?) {
        AppLog.log("openUrl========$param")
        if (context == null) {
            return
        }
        val link = JSON.parseObject(param).getString("url")
        val viewIntent = Intent(Intent.ACTION_VIEW)
        viewIntent.setData(Uri.parse(link))
        startActivity(viewIntent)
    }

    private fun onShowGrowthCenter(param: String?, callback: ResponseCallback?) {
        AppLog.log("showGrowthCenter========$param")
        if (context == null) {
            return
        }
        // An index of "1" opens the second tab. Any other value, or no index at all, opens the
        // first tab.
        val tab = JSON.parseObject(param).getString("index")
        val intent = Intent(context, MineGrowUpActivity::class.java)
        if ("1" == tab) {
            intent.putExtra("index", 1)
        } else {
            intent.putExtra("index", 0)
        }
        startActivity(intent)
    }

    /**
     * A followHe value of "1" opens a private chat. Anything else shows a tip and opens the user's
     * profile. Both screens get the same UserId extra and request code 100.
     */
    private fun onShowChat(param: String?, callback: ResponseCallback?) {
        AppLog.log("showChat========$param")
        if (context == null) {
            return
        }
        val info = JSON.parseObject(param)
        val targetUserId = info.getString("userId")
        val isFollowing = info.getString("followHe")
        val intent: Intent
        if ("1" == isFollowing) {
            intent = Intent(
                context,
                PrivateChatActivity::class.java
            )
        } else {
            showToast(getString(R.string.hh_mine_private_tips))
            intent = Intent(context, UserInfoActivity::class.java)
        }
        intent.putExtra("UserId", targetUserId)
        startActivityForResult(intent, 100)
    }

    /**
     * Four known types open specific screens, and any other type goes to
     * UiHelper.openNativeResource. For "tabBar", resourceCode must be an integer string, because
     * it is parsed with toInt.
     */
    private fun onOpenNativeResource(param: String?, callback: ResponseCallback?) {
        AppLog.log("openNativeResource========$param")
        if (context == null) {
            return
        }
        val info = JSON.parseObject(param)
        val type = info.getString("type")
        val code = info.getString("resourceCode")
        val name = info.getString("extra")
        if ("plateMain" == type) {
            val intent = Intent(context, CommunityPlateActivity::class.java)
            intent.putExtra("id", code)
            intent.putExtra("name", name)
            startActivity(intent)
        } else if ("newsTag" == type) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("consultationChange", code)
            startActivity(intent)
        } else if ("roleList" == type) {
            startActivityForResult(
                Intent(context, RecordUserSetActivity::class.java),
                100
            )
        } else if ("tabBar" == type) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("tabBarChange", code.toInt())
            startActivity(intent)
        } else {
            // resourceCode is passed twice here, as given.
            UiHelper.openNativeResource(context, type, code, code, true)
        }
    }

    private fun onOpenShareView(param: String?, callback: ResponseCallback?) {
        AppLog.log("openShareView========分享")
        doShare(param)
    }

    /**
     * The bind screen's result comes back through onActivityResult, where the matching result code
     * pushes the new role to the page.
     */
    private fun onShowBindRole(param: String?, callback: ResponseCallback?) {
        if (context == null) {
            return
        }
        startActivityForResult(Intent(activity, BindAccountActivity::class.java), 100)
    }

    private fun onShowBindAccount(param: String?, callback: ResponseCallback?) {
        if (context != null) {
            val intent = Intent(context, DragonestBindActivity::class.java)
            startActivityForResult(intent, 100)
        }
    }

    /**
     * MainActivity receives the auction-house flag and two booleans derived from messageType. For
     * example, "1001" sets only fromAutoChess.
     */
    private fun onShowMall(param: String?, callback: ResponseCallback?) {
        AppLog.log("showMall========$param")
        if (context == null) {
            return
        }
        AppLog.log("showMall========inner")
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("AuctionHouse", "2")
        intent.putExtra("fromAutoChess", messageType == "1001")
        intent.putExtra("fromMoba", messageType == "1003")
        startActivity(intent)
    }

    private fun onShowLogin(param: String?, callback: ResponseCallback?) {
        if (context != null) {
            AppLog.log("showLogin========$param")
            //重新登录
            val intent = Intent(context, LoginActivity::class.java)
            val dataObj = JSON.parseObject(param)
            // A missing sessionInvalid flag is treated as false.
            var isInvalid = dataObj?.getBoolean("sessionInvalid")
            isInvalid = isInvalid ?: false
            intent.putExtra("Invalid", isInvalid)
            startActivity(intent)
        }
    }

    /**
     * Marks the bind check as done, restarts MainActivity, shows the same toast used for a locked
     * account, and closes this activity.
     */
    private fun onHasFindPsRole(param: String?, callback: ResponseCallback?) {
        if (context == null) {
            return
        }
        ApiSession.getInstance().setBindChecked(true)
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("reStart", 0)
        startActivity(intent)
        showToast(getString(R.string.hh_ps_acconut_toast))
        activity?.finish()
    }

    private fun onTabbarHidden(param: String?, callback: ResponseCallback?) {
        AppLog.log("tabbarIsHiddenInAuctionMain========$param")
        val ss = JSON.parseObject(param)
        // Despite its name, visible holds isHidden: true hides the bottom bar and false shows it.
        val visible = ss.getBoolean("isHidden")
        if (llBottom != null) llBottom!!.visibility = if (visible) View.GONE else View.VISIBLE
    }

    /**
     * Reports the order number of the helper's current payment to the page.
     */
    private fun onRechargeFinished() {
        if (purchaseHelper != null) {
            val orderNo = purchaseHelper!!.orderSn
            callPaySuccess(orderNo)
        }
    }

    private fun onShowRecharge(param: String?, callback: ResponseCallback?) {
        try {
            AppLog.log("showRecharge========$param")
            if (purchaseHelper == null) {
                purchaseHelper = RechargeHelper(activity)
            }
            // The success callback is set again on each request, so a reused helper always reports
            // to this fragment.
            purchaseHelper!!.setSuccessCallback {
                onRechargeFinished()
            }
            purchaseHelper!!.onPaymentInfo(param)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Selects the bound user whose gameId matches the page's request. currentRole is updated too,
     * so the next resume check sees no change and does not send the same role back. An empty id or
     * no matching user changes nothing.
     */
    private fun onExchangeRole(param: String?, callback: ResponseCallback?) {
        AppLog.log("exchangeRole========$param")
        val roleId = JSON.parseObject(param).getString("gameId")
        if (ApiSession.getInstance().getBindUsers() != null && !TextUtils.isEmpty(roleId)) {
            for (model in ApiSession.getInstance().getBindUsers()) {
                if (roleId == model.gameId) {
                    ApiSession.getInstance().setSelectedBindUser(model)
                    currentRole = roleId
                    break
                }
            }
        }
    }

    // The stored values are only for pages on the host of the page this fragment opened
    // (openUrl), not for other sites navigated to inside it.
    private fun isOwnPage(): Boolean {
        // Hosts are compared as exact strings. A different path on the same host passes, while a
        // subdomain or any other host fails, and so does a missing URL on either side.
        val host = Uri.parse(openUrl ?: return false).host
        return host != null && host == Uri.parse(webView?.url ?: return false).host
    }

    /**
     * Writes a page-supplied key and value into the app preferences. The key is required, and the
     * value may be null. The language preference that onResume and buildPageUrl read uses the same
     * helper, so a page can change the language used on the next rebuild.
     */
    private fun onSaveData(param: String?, callback: ResponseCallback?) {
        if (context == null || !isOwnPage()) {
            return
        }
        AppLog.log("saveData========$param")
        val data = JSON.parseObject(param)
        if (data == null || data.getString("key") == null) {
            return
        }
        PrefsHelper.put(activity, data.getString("key"), data.getString("value"))
    }

    /**
     * Answers with the stored string, or "" when the key was never saved. With no key or no
     * callback the request is dropped, and the page's callback never fires.
     */
    private fun onGetData(param: String?, callback: ResponseCallback?) {
        if (context == null || !isOwnPage()) {
            return
        }
        AppLog.log("getData========$param")
        val data = JSON.parseObject(param)
        if (data == null || data.getString("key") == null || callback == null) {
            return
        }
        val value = PrefsHelper.get(
            activity, data.getString("key"), ""
        ) as String
        callback.onCallBack(value)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(rootView: View?) {
        val args = getArguments()
        if (args != null) {
            openUrl = args.getString("url")
            openType = args.getString("type")
            showErrorOnFail = args.getBoolean(KEY_NO_SHOW_ERROR_PAGE)
            isFromSingle = args.getBoolean(KEY_IS_FROM_SINGLE)
        } else {
            // Without arguments the page URL falls back to the trade base URL. openType and the
            // two flags keep any values from an earlier run.
            openUrl = null
        }
        AppLog.log("WebAction", "url==$openUrl")
        webView = rootView?.findViewById<View?>(R.id.web_act_main) as BridgeWebView?
        errorArea = rootView?.findViewById<View?>(R.id.ll_error) as LinearLayout?
        loadingArea = rootView?.findViewById<View?>(R.id.ll_loading) as LinearLayout?
        btnRefresh = rootView?.findViewById<View?>(R.id.iv_reload) as ImageView?
        pageProgress =
            rootView?.findViewById<View?>(R.id.progressBar_act_web) as ProgressBar?
        ivLoadGif =
            rootView?.findViewById<View?>(R.id.lav_load) as LottieAnimationView?
        ivLoadGif?.setAnimation("lottie/loading/load_yellow.json")
        // buildPageUrl always assigns a non-null string, which is what the later openUrl!! relies
        // on.
        buildPageUrl()
        AppLog.log("WebAction_after", "url==$openUrl")
        val settings = webView?.getSettings()
        settings?.setJavaScriptEnabled(true)
        settings?.setJavaScriptCanOpenWindowsAutomatically(true)
        settings?.setBuiltInZoomControls(true)
        settings?.setSupportZoom(false)
        settings?.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS)
        settings?.setLoadWithOverviewMode(true)
        settings?.supportMultipleWindows()
        settings?.setRenderPriority(WebSettings.RenderPriority.HIGH)
        settings?.setSavePassword(true)
        settings?.setSaveFormData(true)
        settings?.setDomStorageEnabled(true)
        settings?.setDatabaseEnabled(true)
        // Network images are held back while the page loads and released at 100% progress in
        // onProgressChanged.
        settings?.setBlockNetworkImage(true)
        settings?.setTextZoom(100)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            settings?.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)
        }
        // Offline, cached copies are used before the network. Online, the default cache policy
        // applies.
        if (!NetCheckUtils.isNetworkAvailable(rootView?.context)) {
            settings?.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)
        } else {
            settings?.setCacheMode(WebSettings.LOAD_DEFAULT)
        }
        settings?.setLoadsImagesAutomatically(true)
        val bridgeView = webView
        if (bridgeView != null) {
            // This client keeps the bridge's own URL handling through its super calls and adds
            // error display and external-scheme routing.
            bridgeView.webViewClient = object : BridgeWebViewClient(bridgeView) {
                @RequiresApi(Build.VERSION_CODES.M)
                override fun onReceivedError(
                    view: WebView,
                    request: WebResourceRequest,
                    error: WebResourceError
                ) {
                    super.onReceivedError(view, request, error)
                    // The error area replaces the WebView only when the arguments asked for it.
                    // loadFailed then keeps it hidden once progress reaches 100%.
                    if (showErrorOnFail) {
                        errorArea?.visibility = View.VISIBLE
                        loadingArea?.visibility = View.GONE
                        this@MainAuctionWebFragment.webView?.visibility = View.GONE
                        ivLoadGif?.cancelAnimation()
                        loadFailed = true
                    }
                }

                @Deprecated("Deprecated in Java")
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // super runs first so the bridge client still sees every URL. Its return value
                    // is not used.
                    super.shouldOverrideUrlLoading(view, url)
                    if (url == null) return false
                    try {
                        // Any scheme other than http or https is handed to an external app. If the
                        // launch throws, the exception is swallowed and the URL is still treated
                        // as handled.
                        if ((!url.startsWith("http://")) && (!url.startsWith("https://"))) {
                            val intent =
                                Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            startActivity(intent)
                            return true
                        }
                        if (view == null) {
                            return true
                        }
                    } catch (e: Exception) {
                        return true
                    }
                    // http and https links are loaded in this same WebView rather than in a
                    // browser.
                    view?.loadUrl(url)
                    return true
                }

                override fun onReceivedHttpError(
                    view: WebView,
                    request: WebResourceRequest,
                    errorResponse: WebResourceResponse
                ) {
                    super.onReceivedHttpError(view, request, errorResponse)
                }
            }
        }
        webView?.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // At 100% the WebView is shown unless the load failed, images are released, and
                // the progress and loading views are hidden. Below 100% the bar shows the current
                // percentage.
                if (newProgress == 100) {
                    if (!loadFailed) {
                        webView?.visibility = View.VISIBLE
                    }
                    settings?.blockNetworkImage = false
                    pageProgress?.visibility = View.GONE
                    loadingArea?.visibility = View.GONE
                    ivLoadGif?.cancelAnimation()
                } else {
                    pageProgress?.visibility = View.VISIBLE
                    pageProgress?.progress = newProgress
                }
            }

            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // Returning true takes ownership of filePathCallback, which must be answered
                // exactly once. openImagePicker's result reaches it through onActivityResult and
                // dispatchFileResult.
                pendingFileCallback = filePathCallback
                openImagePicker()
                return true
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                return super.onConsoleMessage(consoleMessage)
            }
        })
        registerBridgeHandlers()
        // Clearing the cache, disk files included, makes each setup fetch the page again.
        webView?.clearCache(true)
        webView?.loadUrl(openUrl!!)
        loadFailed = false
        loadingArea?.visibility = View.VISIBLE
        ivLoadGif?.playAnimation()
        if (!TextUtils.isEmpty(openType)) {
            callChangeTab(openType)
        }
        btnRefresh?.setOnClickListener { v: View? ->
            onReloadClick()
        }
    }

    /**
     * Maps 17 bridge names from the page to handlers. Only getData replies through its callback.
     * The others act natively and leave the page's callback unanswered.
     */
    private fun registerBridgeHandlers() {
        webView?.registerHandler("openShareView") { data: String?, bridgeFunction: ResponseCallback? ->
            onOpenShareView(data, bridgeFunction)
        }
        webView?.registerHandler("showBindRole") { data: String?, bridgeFunction: ResponseCallback? ->
            onShowBindRole(data, bridgeFunction)
        }
        webView?.registerHandler("saveData") { data: String?, bridgeFunction: ResponseCallback? ->
            onSaveData(data, bridgeFunction)
        }
        webView?.registerHandler("getData") { data: String?, bridgeFunction: ResponseCallback? ->
            onGetData(data, bridgeFunction)
        }
        webView?.registerHandler("showMall") { data: String?, bridgeFunction: ResponseCallback? ->
            onShowMall(data, bridgeFunction)
        }
        webView?.registerHandler("showBindAccount") { data: String?, bridgeFunction: ResponseCallback? ->
            onShowBindAccount(data, bridgeFunction)
        }
        webView?.registerHandler("showLogin") { data: String?, callback: ResponseCallback? ->
            onShowLogin(data, callback)
        }
        webView?.registerHandler("hasFindPsRole") { data: String?, callback: ResponseCallback? ->
            onHasFindPsRole(data, callback)
        }
        webView?.registerHandler("tabbarIsHiddenInAuctionMain") { data: String?, callback: ResponseCallback? ->
            onTabbarHidden(data, callback)
        }
        webView?.registerHandler("exchangeRole") { data: String?, callback: ResponseCallback? ->
            onExchangeRole(data, callback)
        }
        webView?.registerHandler("showRecharge") { data: String?, callback: ResponseCallback? ->
            onShowRecharge(data, callback)
        }
        webView?.registerHandler("didInStackBottom") { data: String?, callback: ResponseCallback? ->
            onDidInStackBottom(data, callback)
        }
        webView?.registerHandler("openWebView") { data: String?, callback: ResponseCallback? ->
            onOpenWebView(data, callback)
        }
        webView?.registerHandler("openUrl") { data: String?, callback: ResponseCallback? ->
            onOpenUrl(data, callback)
        }
        webView?.registerHandler("showGrowthCenter") { data: String?, callback: ResponseCallback? ->
            onShowGrowthCenter(data, callback)
        }
        webView?.registerHandler("showChat") { data: String?, callback: ResponseCallback? ->
            onShowChat(data, callback)
        }
        webView?.registerHandler("openNativeResource") { data: String?, callback: ResponseCallback? ->
            onOpenNativeResource(data, callback)
        }
    }

    /**
     * Opens a gallery for a single image with the camera option, previews and GIFs allowed. Images
     * go through startImageCompress. Request code 188 ties the result to onActivityResult's picker
     * branch. Exceptions are printed.
     */
    private fun openImagePicker() {
        try {
            PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(PictureEngines.create())
                .setCompressEngine(CompressFileEngine { context, compressSource, listener ->
                    startImageCompress(context, compressSource, listener)
                })
                .setMaxSelectNum(1)
                .setMinSelectNum(0)
                .setImageSpanCount(4)
                .setSelectionMode(1)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isSelectZoomAnim(true)
                .isGif(true)
                .setSelectedData(selectedResources)
                .setLanguage(ApiSession.getInstance().languageType)
                .forResult(188)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Answers the page's chooser once and then forgets it, so a later picker result cannot call it
     * again. A null file returns null, which the page receives as no file chosen.
     */
    private fun dispatchFileResult(compressed: File?) {
        if (pendingFileCallback != null) {
            if (compressed != null) {
                val path = Uri.fromFile(compressed)
                pendingFileCallback!!.onReceiveValue(
                    arrayOf<Uri>(path)
                )
            } else {
                pendingFileCallback!!.onReceiveValue(null)
            }
            pendingFileCallback = null
            selectedResources.clear()
        }
    }

    // Appends session, user, game and language parameters to the page url
    private fun buildPageUrl() {
        // Besides the URL, this records the role, session, uid and language the page starts with,
        // so the later change checks compare against what the URL carried.
        val user = GameRoleHelper.getBindUser()
        if (user != null) {
            currentRole = user.gameId
        }
        val session = ApiSession.getInstance().session
        if (session != currentSession) {
            currentSession = session
            callUpdateSession(session)
        }

        if (ApiSession.getInstance().lyUser != null) {
            currentUid = ApiSession.getInstance().lyUser.uid
        }
        var openId = ""
        val info = ApiSession.getInstance().lyUser
        if (info != null) {
            openId = info.userId
        }

        var lang = PrefsHelper.get(activity, "H5_tradeLanguageId", "") as String
        if (TextUtils.isEmpty(lang)) {
            lang = ApiSession.getInstance().language
        }
        currentLang = lang

        // With no URL argument, the base URL gets
        // "?token=S&isApp=true&userId=O&gameSerialNo=M&gameId=R&language=L&isAbroad=1". A given
        // URL gets the same parameters after "&" if it already has a "?", or after "?" if not.
        // Empty values leave parameters such as "gameId=" in place.
        if (TextUtils.isEmpty(openUrl)) openUrl = ApiUrls.tradeWebUrl + "?token=" + currentSession +
                "&isApp=true&userId=" + openId + "&gameSerialNo=" + messageType + "&gameId=" + currentRole + "&language=" + lang + "&isAbroad=1"
        else openUrl = openUrl + (if (openUrl!!.contains("?")) '&' else '?') + "token=" + currentSession +
                "&isApp=true&userId=" + openId + "&gameSerialNo=" + messageType + "&gameId=" + currentRole + "&language=" + lang + "&isAbroad=1"
    }

    /**
     * Loads openUrl again from scratch, rather than reloading the current page. The page returns
     * to its start with the parameters from build time, and the error area is hidden.
     */
    private fun onReloadClick() {
        webView?.clearCache(true)
        webView?.loadUrl(openUrl!!)
        loadFailed = false
        loadingArea?.visibility = View.VISIBLE
        errorArea?.visibility = View.GONE
        ivLoadGif?.playAnimation()
    }

    /**
     * Public so the host can switch the page's tab. Nothing is sent while the WebView is absent.
     */
    fun callChangeTab(type: String?) {
        if (webView != null) {
            AppLog.log("callChangeTab===============>$type")
            val param = JSONObject()
            param.put("type", type)
            webView?.callHandler(
                "changeTab",
                param.toJSONString()
            ) { data: String? -> this.onChangeTabResult(data) }
        }
    }

    /**
     * Like the other call* methods, this sends its event through the bridge and routes the page's
     * answer to a matching on*Result method. With no WebView it does nothing.
     */
    private fun callRoleExchange(roleId: String) {
        AppLog.log("callGameId===============>$roleId")
        val param = JSONObject()
        param.put("gameId", roleId)
        webView?.callHandler(
            "notifyRoleExchange",
            param.toJSONString()
        ) { data: String? -> this.onRoleExchangeResult(data) }
    }

    private fun callPaySuccess(orderNo: String) {
        AppLog.log("callRecharge===============>$orderNo")
        val param = JSONObject()
        param.put("orderSn", orderNo)
        webView?.callHandler(
            "notifyPaySuccess",
            param.toJSONString()
        ) { data: String? -> this.onPaySuccessResult(data) }
    }

    private fun callUpdateSession(token: String) {
        AppLog.log("callSession===============>$token")
        val param = JSONObject()
        param.put("session", token)
        webView?.callHandler(
            "updateSession",
            param.toJSONString()
        ) { data: String? -> this.onSessionResult(data) }
    }

    /**
     * The channel is sent as a string, already shifted down by one by the share result listeners.
     */
    fun callShareCompleted(type: Int, attach: String?) {
        if (webView != null) {
            AppLog.log("callShareCompleted===============>$type")
            val param = JSONObject()
            param.put("channel", type.toString())
            param.put("attach", attach)
            webView?.callHandler(
                "shareCompleted",
                param.toJSONString()
            ) { data: String? -> this.onShareCompletedResult(data) }
        }
    }

    /**
     * The page's answers to notifyUpdateUser and notifyRoleExchange are only logged. The other
     * on*Result methods below ignore their answers.
     */
    private fun refreshPage(data: String?) {
        AppLog.log("刷新页面")
    }

    private fun onChangeTabResult(result: String?) {
    }

    private fun onRoleExchangeResult(result: String?) {
        AppLog.log("刷新页面")
    }

    private fun onPaySuccessResult(result: String?) {
    }

    private fun onSessionResult(result: String?) {
    }

    private fun onShareCompletedResult(result: String?) {
    }
}
