/*
 * Turns failed network results into user feedback. handleError reads a RequestModel's errno and
 * either sends the user to the login or main screen or shows a message. handleException and
 * handleRequestException report a thrown exception to UmengHelper and to the statistics event
 * "netError", then show a message. Every message passes through showMessage, which drops empty
 * text, suppresses a repeat of the same text within five seconds, and posts showToast to the UI
 * thread. The static fields lastMessage, lastToastTime and toastShowing hold that shared
 * de-duplication state between calls from any screen.
 */
package p7;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import b8.UmengHelper;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.model.RequestModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import utils.KLogger;
import utils.SpHelper;

public class ErrorHandler {

	public static final String ERROR_CODE_KEY = "ErrorCode";
	/**正常*/
    public static final int CODE_OK = 200;
    /**登录验证码不正确*/
    public static final int CODE_VERIFY_WRONG = 312;
    /**需要登录*/
    public static final int CODE_NEED_LOGIN = 10024;
    /**非法的token*/
    public static final int CODE_INVALID_TOKEN = 10003;
    /**
     * Like CODE_OK, CODE_SILENT and CODE_IGNORE, handleError treats this code as needing no
     * action: it neither redirects nor shows a message.
     */
    public static final int CODE_RETRY = 10014;
    /**忽略*/
    public static final int CODE_IGNORE = 10005;
    /**无声忽略*/
    public static final int CODE_SILENT = 10021;
    /**
     * handleError checks this code first: it marks the bind as checked on the api singleton, shows
     * the server message and brings the user back to MainActivity's home tab.
     */
    public static final int CODE_FORCE_RELOGIN = 30039;


    /**
     * Text of the last toast shown. showMessage compares it with lastToastTime, in epoch
     * milliseconds, to skip a repeat of the same text.
     */
    public static String lastMessage;
    /**
     * showMessage sets this before posting a toast. showToast or an early return clears it. While
     * it is true, showMessage drops every new message.
     */
    public static boolean toastShowing = false;
    public static long lastToastTime = 0;
    
    /**
     * Runs on the UI thread, posted by showMessage. It records the text and time first so that the
     * five-second repeat check sees this toast. It then shows a short, centered toast and clears
     * toastShowing so the next message can pass.
     */
    public static void showToast(String text, final Activity activity) {
		ErrorHandler.lastMessage = text;
        lastToastTime = System.currentTimeMillis();
        Toast tip = Toast.makeText(activity, text, Toast.LENGTH_SHORT);  
        tip.setGravity(Gravity.CENTER, 0, 0);
        tip.show();
        toastShowing = false;
	}
    
	/**
	 * Does nothing for a null model or activity, or for the four pass-through codes 200, 10021,
	 * 10014 and 10005. Otherwise the first matching branch wins: force-relogin, invalid token,
	 * need-login, 301, wrong verify code, and finally the server's own message. Example: errno
	 * 10003 opens LoginActivity with Invalid=true and then shows model.getMsg().
	 */
	public static void handleError(final Activity activity, RequestModel model) {
		if(model == null || activity == null) {
			return ;
		}

        if (model.getErrno() != CODE_OK && model.getErrno() != CODE_SILENT && model.getErrno() != CODE_RETRY && model.getErrno() != CODE_IGNORE) {
			if (model.getErrno() == CODE_FORCE_RELOGIN) {
                api.getInstance().setBindChecked(true);
                showMessage(activity, model.getMsg());
                // On MainActivity only the tab changes. selectTab touches views, and the caller's
                // thread is not known here, so the change is posted to the UI thread.
                if(activity instanceof MainActivity) {
                    activity.runOnUiThread(()-> selectHomeTab(activity));
                } else {
                    // From any other screen it starts MainActivity with the extra reStart=0. The
                    // current activity is not finished here.
                    Intent intent =new Intent(activity, MainActivity.class);
                    intent.putExtra("reStart",0);
                    activity.startActivity(intent);
                }
            }
            else if(model.getErrno() == CODE_INVALID_TOKEN) {
                Intent loginIntent = new Intent(activity, LoginActivity.class);
                loginIntent.putExtra("Invalid", true);
                activity.startActivity(loginIntent);
                showMessage(activity, model.getMsg());
            }
			else if(model.getErrno() == CODE_NEED_LOGIN) {
                // Unlike the invalid-token branch, this opens the login screen without the Invalid
                // extra.
                activity.startActivity(new Intent(activity,LoginActivity.class));
                showMessage(activity, model.getMsg());
            }
            else if(model.getErrno() == 301){
                // Code 301 shows a local login-failed string in place of the server text.
                showMessage(activity, activity.getString(R.string.hh_err_loginFailed));
            }else if(model.getErrno() == CODE_VERIFY_WRONG) {
                showMessage(activity, activity.getString(R.string.hh_err_verifyCode_wrong));
            }
            else{
                showMessage(activity, model.getMsg());
            }
		}
	}

	/**
	 * Prints, reports and records the exception before choosing a message. Connection timeout,
	 * unknown host, certificate-path and TLS-handshake failures all map to the same
	 * connect-timeout string. Anything else shows e.getMessage(), which showMessage drops if it is
	 * null or empty.
	 */
	public static void handleException(Activity activity,Exception e) {
		if (activity == null || e == null) {
			return;
		}
		e.printStackTrace();
		UmengHelper.reportException(activity, e);
        HashMap<String,String> errorMap = new HashMap<>();
        errorMap.put("error_message", e.getMessage());
        // The stored userId, or an empty string when none is saved.
        errorMap.put("user_id",(String) SpHelper.get(activity,"userId",""));
        // The statistics object on the api singleton can be null. The event is then skipped, but
        // the message is still shown.
        if(api.getInstance().getStatistics() != null){
            api.getInstance().getStatistics().custumEvent("netError",errorMap);
        }
        KLogger.error("parseException:"+"netError"+":"+errorMap);
        if (e instanceof java.net.SocketTimeoutException) {
			showMessage(activity, activity.getString(R.string.hh_err_connectTimeOut));
		} else if (e instanceof java.net.UnknownHostException) {
			showMessage(activity, activity.getString(R.string.hh_err_connectTimeOut));
		} else if (e instanceof java.security.cert.CertPathValidatorException) {
			showMessage(activity, activity.getString(R.string.hh_err_connectTimeOut));
		} else if (e instanceof javax.net.ssl.SSLHandshakeException) {
			showMessage(activity, activity.getString(R.string.hh_err_connectTimeOut));
		} else {
			showMessage(activity, e.getMessage());
		}

	}

	/**
	 * Precondition: request must be an okhttp Request and body must be a Map, because both are
	 * cast without checks. Unlike handleException, it does not write to KLogger.
	 */
	public static void handleRequestException(Activity activity,Exception e,Object body,Object request) {
		if (activity == null || e == null) {
			return;
		}
		e.printStackTrace();
		UmengHelper.reportException(activity, e);
        Request request1 = (Request)request;
        Map<?, ?> data = (Map<?, ?>) body;
        HashMap<String,String> errorMap = new HashMap<>();
        errorMap.put("error_message", e.getMessage());
        errorMap.put("user_id",(String) SpHelper.get(activity,"userId",""));
        // Records only the method and the encoded path, e.g. "POST /user/login". The host and the
        // query string are left out.
        errorMap.put("request",request1.method() + " " + request1.url().encodedPath());
        // Records only the body's key names, as a list such as "[phone, code]"; the values are not
        // included.
        errorMap.put("data",data.keySet().toString());
        if(api.getInstance().getStatistics() != null){
            api.getInstance().getStatistics().custumEvent("netError",errorMap);
        }

        if (e instanceof java.net.SocketTimeoutException) {
			showMessage(activity, activity.getString(R.string.hh_err_connectTimeOut));
		} else if (e instanceof java.net.UnknownHostException) {
			showMessage(activity, activity.getString(R.string.hh_err_connectTimeOut));
		} else if (e instanceof java.security.cert.CertPathValidatorException) {
			showMessage(activity, activity.getString(R.string.hh_err_connectTimeOut));
		} else if (e instanceof javax.net.ssl.SSLHandshakeException) {
			showMessage(activity, activity.getString(R.string.hh_err_connectTimeOut));
		} else {
			showMessage(activity, e.getMessage());
		}

	}
    
	/**
	 * Single gate for every message. It returns early while a toast is pending, or for a null
	 * activity or empty text. Example: the same text requested 3 s after its last toast is
	 * dropped. At 6 s, or with different text, it is posted to the UI thread.
	 */
	public static void showMessage(Activity activity, String message) {
        try {
            if(toastShowing || activity == null || TextUtils.isEmpty(message)) {
                return;
            }

            // Set before the repeat check so that calls arriving in the meantime are rejected.
            // Each early return below resets it.
            toastShowing = true;

            if (!TextUtils.isEmpty(lastMessage) && lastMessage.equals(message) && System.currentTimeMillis() - lastToastTime < 1000 * 5) {
                toastShowing = false;
                return;
            }
            activity.runOnUiThread(()-> showToast(message, activity));
        } catch(Exception e){
		    e.printStackTrace();
		    toastShowing = false;
        }
	}

    /**
     * The cast requires a MainActivity. handleError calls this only after an instanceof check.
     */
    public static void selectHomeTab(Activity activity){
        MainActivity mainActivity = (MainActivity) activity;
        mainActivity.selectTab(R.id.animation_view1);
    }

    // ---- other names callers use: a server answer goes to handleError, an exception to
    // handleException ----
    public static void handleError(Activity activity, Exception e) {
        handleException(activity, e);
    }

    public static void handleException(Activity activity, RequestModel model) {
        handleError(activity, model);
    }

    public static void handleErrorResponse(Activity activity, RequestModel model) {
        handleError(activity, model);
    }

    public static void handleErrorResponse(Activity activity, Exception e) {
        handleException(activity, e);
    }

    public static void showError(Activity activity, RequestModel model) {
        handleError(activity, model);
    }

    public static void showError(Activity activity, Exception e) {
        handleException(activity, e);
    }

    public static void showException(Activity activity, RequestModel model) {
        handleError(activity, model);
    }

    public static void showException(Activity activity, Exception e) {
        handleException(activity, e);
    }

    public static void handleResponseError(Activity activity, RequestModel model) {
        handleError(activity, model);
    }

    public static void handleResponseError(Activity activity, Exception e) {
        handleException(activity, e);
    }

    public static void handleRequestError(Activity activity, RequestModel model) {
        handleError(activity, model);
    }

    public static void handleRequestError(Activity activity, Exception e) {
        handleException(activity, e);
    }

    public static void showResponseError(Activity activity, RequestModel model) {
        handleError(activity, model);
    }

    public static void showResponseError(Activity activity, Exception e) {
        handleException(activity, e);
    }

    public static void handleFailure(Activity activity, RequestModel model) {
        handleError(activity, model);
    }

    public static void handleFailure(Activity activity, Exception e) {
        handleException(activity, e);
    }

    public static void showRequestError(Activity activity, RequestModel model) {
        handleError(activity, model);
    }

    public static void showRequestError(Activity activity, Exception e) {
        handleException(activity, e);
    }

    public static void handleErrorModel(Activity activity, RequestModel model) {
        handleError(activity, model);
    }

    public static void handleErrorModel(Activity activity, Exception e) {
        handleException(activity, e);
    }

    public static void handleErrno(Activity activity, RequestModel model) {
        handleError(activity, model);
    }

    public static void handleErrno(Activity activity, Exception e) {
        handleException(activity, e);
    }

    public static void showServerError(Activity activity, RequestModel model) {
        handleError(activity, model);
    }

    public static void showServerError(Activity activity, Exception e) {
        handleException(activity, e);
    }

    public static void showNetworkError(Activity activity, RequestModel model) {
        handleError(activity, model);
    }

    public static void showNetworkError(Activity activity, Exception e) {
        handleException(activity, e);
    }

    public static void showErrorModel(Activity activity, RequestModel model) {
        handleError(activity, model);
    }

    public static void showErrorModel(Activity activity, Exception e) {
        handleException(activity, e);
    }

    public static void showApiError(Activity activity, RequestModel model) {
        handleError(activity, model);
    }

    public static void showApiError(Activity activity, Exception e) {
        handleException(activity, e);
    }

    public static void handleServerError(Activity activity, RequestModel model) {
        handleError(activity, model);
    }

    public static void handleServerError(Activity activity, Exception e) {
        handleException(activity, e);
    }

    public static void handleResponse(Activity activity, RequestModel model) {
        handleError(activity, model);
    }

    public static void handleResponse(Activity activity, Exception e) {
        handleException(activity, e);
    }

    public static void showExceptionMsg(Activity activity, RequestModel model) {
        handleError(activity, model);
    }

    public static void showExceptionMsg(Activity activity, Exception e) {
        handleException(activity, e);
    }

    public static void showErrorResponse(Activity activity, RequestModel model) {
        handleError(activity, model);
    }

    public static void showErrorResponse(Activity activity, Exception e) {
        handleException(activity, e);
    }

    public static void showErrorMsg(Activity activity, RequestModel model) {
        handleError(activity, model);
    }

    public static void showErrorMsg(Activity activity, Exception e) {
        handleException(activity, e);
    }

    public static void showErrno(Activity activity, RequestModel model) {
        handleError(activity, model);
    }

    public static void showErrno(Activity activity, Exception e) {
        handleException(activity, e);
    }

    public static void handleApiStatus(Activity activity, RequestModel model) {
        handleError(activity, model);
    }

    public static void handleApiStatus(Activity activity, Exception e) {
        handleException(activity, e);
    }

    public static void showErrorMessage(Activity activity, RequestModel model) {
        handleError(activity, model);
    }

    public static void showErrorMessage(Activity activity, Exception e) {
        handleException(activity, e);
    }

    public static void handleResult(Activity activity, RequestModel model) {
        handleError(activity, model);
    }

    public static void handleResult(Activity activity, Exception e) {
        handleException(activity, e);
    }

    public static void handle(Activity activity, RequestModel model) {
        handleError(activity, model);
    }

    public static void handle(Activity activity, Exception e) {
        handleException(activity, e);
    }

    public static void handleModelError(Activity activity, RequestModel model) {
        handleError(activity, model);
    }

    public static void handleModelError(Activity activity, Exception e) {
        handleException(activity, e);
    }

    /**
     * The only alias that takes a body and a request. It forwards to handleRequestException, so
     * that method's cast preconditions apply.
     */
    public static void reportLoginError(Activity activity, Exception e, Object body, Object request) {
        handleRequestException(activity, e, body, request);
    }
}
