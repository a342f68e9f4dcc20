/*
 * Signs users in with Google or Facebook through Firebase, then exchanges the resulting Firebase
 * ID token for an app login on the server. A click first needs the agreement box ticked and the
 * Google Play services check to pass. The Google result returns through onActivityResult; the
 * Facebook result goes through the callbackManager registered in initFacebookLogin. Both paths
 * meet in signInWithFirebase, then run through fetchFirebaseIdToken, onIdTokenFetched and
 * loginWithServer, whose parsed reply goes to handleLoginResponse. The activity also takes the
 * result from RegisterActivity, fills in the account and password fields, and calls doLogin.
 */
package com.rennotix.autochesstools.act.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import utils.KLogger;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GoogleAuthProvider;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseLoginActivity;
import com.rennotix.autochesstools.model.RequestModel;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;

import java.util.Arrays;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

public class LoginActivity extends BaseLoginActivity {

    /**
     * Request code for the Google sign-in intent; onActivityResult matches it so that the result
     * goes to handleGoogleSignInResult instead of the Facebook SDK.
     */
    public static final int REQUEST_GOOGLE_SIGN_IN = 666;
    /**
     * Login types carried from signInWithFirebase through to onIdTokenFetched, where they choose
     * the JSON field that holds the token and the channel name sent to the server; any value other
     * than LOGIN_TYPE_FACEBOOK is treated as Google.
     */
    public static final int LOGIN_TYPE_GOOGLE = 0;
    public static final int LOGIN_TYPE_FACEBOOK = 1;
    /**
     * Set in initFirebase during onCreate; signInWithFirebase and fetchFirebaseIdToken use it
     * without a null check, so they rely on onCreate having run first.
     */
    public FirebaseAuth firebaseAuth;
    /**
     * Built in initGoogleSignIn; onGoogleLoginClick takes its sign-in intent from here.
     */
    public GoogleSignInClient googleSignInClient;
    /**
     * Created in initFacebookLogin and fed every activity result that the registration and Google
     * branches do not consume, so the Facebook SDK can deliver its LoginResult.
     */
    public CallbackManager callbackManager;

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_login_new;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.ll_act_login_facebook).setOnClickListener(view -> onFacebookLoginClick(view));
        findViewById(R.id.ll_act_login_google).setOnClickListener(view -> onGoogleLoginClick(view));
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Result code 13 equals RegisterActivity.RESULT_REGISTERED, whose intent carries
        // "username" and "pwd". It is tested before the request code, so it takes priority over
        // any request. A null intent is dropped without reaching the Facebook SDK.
        if (i2 == 13) {
            if (intent != null) {
                // The agreement box, account and password are all filled in before doLogin is
                // called.
                this.agreementCheck.setChecked(true);
                this.accountEdit.setText(intent.getStringExtra("username"));
                this.pwdEdit.setText(intent.getStringExtra("pwd"));
                doLogin();
                return;
            }
            return;
        }
        // Any result code is passed on here; a failed or cancelled sign-in shows up as an
        // ApiException when handleGoogleSignInResult reads the task.
        if (i==REQUEST_GOOGLE_SIGN_IN) {
            KLogger.log("resultCode=="+i2);
            handleGoogleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(intent));
            return;
        }
        KLogger.log("requestCode:"+i);
        KLogger.log("resultCode:"+i2);
        KLogger.log("data:"+intent);
        // Pass the activity result back to the Facebook SDK
        if (callbackManager != null) {
            callbackManager.onActivityResult(i, i2, intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Both flags live in BaseLoginActivity and are set before initView and initFirebase run.
        isOverseas = true;
        isPwdLoginMode = true;
        initView();
        initFirebase();
    }

    @Override
    public void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the "phone" extra read next comes
        // from it and not from the intent that first started the activity.
        setIntent(intent);
        currentAccount=getIntent().getStringExtra("phone");
        // initView runs again; setOnClickListener replaces the two click listeners rather than
        // stacking new ones.
        initView();
    }

    private void onFacebookLoginClick(View view) {
        if (agreementCheck.isChecked()) {
            // Facebook login is also gated on the Google Play services check; on failure, that
            // check has already shown its own toast.
            if (checkGooglePlayServices()) {
                List<String> permissions=Arrays.asList("public_profile","email");
                // Asks for the public profile and email permissions; the outcome arrives through
                // onActivityResult and the callback registered in initFacebookLogin.
                LoginManager.getInstance().logIn(this,permissions);
            }
        }else{
            hideKeyboard();
            showToastDebounced(getString(R.string.hh_tencent_login_show_check_agreement));
        }
    }

    private void onGoogleLoginClick(View view) {
        if (agreementCheck.isChecked()) {
            if (checkGooglePlayServices()) {
                Intent signInIntent = googleSignInClient.getSignInIntent();
                // The result comes back to onActivityResult under REQUEST_GOOGLE_SIGN_IN.
                startActivityForResult(signInIntent, REQUEST_GOOGLE_SIGN_IN);
            }
        }else{
            hideKeyboard();
            showToastDebounced(getString(R.string.hh_tencent_login_show_check_agreement));
        }
    }

    /**
     * Returns true only when isGooglePlayServicesAvailable reports 0. Every other status shows a
     * toast picked by its code, with a generic update message for codes not listed, and returns
     * false.
     */
    public final boolean checkGooglePlayServices() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int i = googleApiAvailability.isGooglePlayServicesAvailable(this);
        if (i == 0) {
            return true;
        } else if (i == 9) {
            showToastDebounced(getString(R.string.hh_google_service_invalid));
        } else if (i == 2) {
            showToastDebounced(getString(R.string.hh_google_service_required));
        } else if (i == 3) {
            showToastDebounced(getString(R.string.hh_google_service_disable));
        } else if (i == 18) {
            showToastDebounced(getString(R.string.hh_google_service_updating));
        } else if (i == 1) {
            showToastDebounced(getString(R.string.hh_google_service_missing));
        } else if (i == 19) {
            showToastDebounced(getString(R.string.hh_google_service_permissson));
        } else {
            showToastDebounced(getString(R.string.hh_update_google_service));
        }
        return false;
    }

    /**
     * Shows the loading dialog, then reads the account from the completed task; getResult rethrows
     * a sign-in failure as ApiException, and its status code picks the toast. On success the
     * account's ID token becomes a Google credential, and signInWithFirebase is called with show
     * false because the dialog is already up.
     */
    public final void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        Log.e("TAG","handleSignInResult");
        UiHelper.showLoading(this, getString(R.string.hh_login_loading));
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if (account!=null) {
                AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
                signInWithFirebase(credential, LOGIN_TYPE_GOOGLE, false);
            }else{
                showToastDebounced(getString(R.string.hh_err_loginFailed));
            }
        } catch (ApiException apiException) {
            Log.e(TAG,"signInResult:failed code=" + apiException.getStatusCode()+",msg=="+apiException.getMessage());
            if (apiException.getStatusCode()==12501) {
                showToastDebounced(getString(R.string.hh_google_login_cancelled));
            }else if (apiException.getStatusCode()==12502) {
                showToastDebounced(getString(R.string.hh_google_login_progress));
            }else if (apiException.getStatusCode()==12500) {
                showToastDebounced(getString(R.string.hh_google_login_failed));
            }else if (apiException.getStatusCode()==4) {
                showToastDebounced(getString(R.string.hh_google_login_required));
            }else if (apiException.getStatusCode()==7) {
                showToastDebounced(getString(R.string.hh_google_login_network));
            }else if (apiException.getStatusCode()==5) {
                showToastDebounced(getString(R.string.hh_google_login_invalid));
            } else if (apiException.getStatusCode()==8) {
                showToastDebounced(getString(R.string.hh_google_login_internal));
            } else {
                showToastDebounced(getString(R.string.hh_err_loginFailed));
            }
            mainHandler.sendEmptyMessage(1002);
        }
    }

    /**
     * Called once from onCreate; sets firebaseAuth and builds both sign-in clients that the click
     * handlers and onActivityResult depend on.
     */
    public final void initFirebase() {
        firebaseAuth = FirebaseAuth.getInstance();
        initGoogleSignIn();
        initFacebookLogin();
    }

    /**
     * Shows the loading dialog only when show is true, which is the Facebook path. It then hands
     * the credential to firebaseAuth.core28 and continues in onFirebaseSignInComplete, with
     * loginType carried along in the lambda. Passing the activity ties the listener to its
     * lifecycle.
     */
    public final void signInWithFirebase(AuthCredential credential, int loginType, boolean show) {
        if (show) UiHelper.showLoading(this, getString(R.string.hh_login_loading));
        firebaseAuth.core28(credential).addOnCompleteListener(this, task -> onFirebaseSignInComplete(loginType,task));
    }

    /**
     * On success the chain goes on to the token fetch. On failure, message 1002 is sent first,
     * then the exception's message is shown if it has text, otherwise a fixed failure string.
     */
    private void onFirebaseSignInComplete(int loginType, Task task) {
        if (task.isSuccessful()) {
            Log.e(TAG,"signInWithCredential:success");
            // 登录成功，刷新 token
            fetchFirebaseIdToken(loginType);
        } else {
            mainHandler.sendEmptyMessage(1002);
            if (task.getException()!=null&&!TextUtils.isEmpty(task.getException().getMessage())) {
                Log.e(TAG,"signInWithCredential:failure=="+task.getException());
                showToastDebounced(task.getException().getMessage());
            } else {
                showToastDebounced(getString(R.string.hh_firebase_auth_fail));
            }
        }
    }

    /**
     * 刷新 Firebase ID Token
     * @param loginType 登录类型
     */
    public final void fetchFirebaseIdToken(int loginType) {
        // The user comes from firebaseAuth.core13; a null user ends the chain with a toast and
        // message 1002. getIdToken(true) forces a fresh token from the server rather than a cached
        // one.
        FirebaseUser fbAccount = firebaseAuth.core13();
        if (fbAccount != null) {
            fbAccount.getIdToken(true)
                    .addOnCompleteListener(tokenTask -> onIdTokenFetched(loginType, tokenTask));
        } else {
            showToastDebounced(getString(R.string.hh_firebase_auth_user_null));
            mainHandler.sendEmptyMessage(1002);
        }
    }
    /**
     * Token 刷新完成回调
     * @param loginType 登录类型
     * @param tokenTask Token 结果
     */
    private void onIdTokenFetched(int loginType, Task tokenTask) {
        // The result is cast to GetTokenResult, and core8 is read as the token string sent to the
        // server.
        if (tokenTask.isSuccessful() && tokenTask.getResult() != null) {
            String idToken = ((GetTokenResult) tokenTask.getResult()).core8();
            KLogger.log("getIdToken:success");
            // Facebook sends the token as input_token with an empty id_token under channel
            // "facebook"; Google sends it as id_token with an empty input_token under "google".
            // For a Facebook token T the body is {"id_token":"","input_token":"T"}.
            if (loginType == LOGIN_TYPE_FACEBOOK) {
                loginWithServer("", idToken,"facebook");
            } else {
                loginWithServer(idToken, "","google");
            }
        } else {
            mainHandler.sendEmptyMessage(1002);
            if (tokenTask.getException()!=null&&!TextUtils.isEmpty(tokenTask.getException().getMessage())) {
                Log.e(TAG,"getIdToken:failure=="+tokenTask.getException());
                showToastDebounced(tokenTask.getException().getMessage());
            } else {
                showToastDebounced(getString(R.string.hh_firebase_auth_token_fail));
            }
        }
    }

    public final void loginWithServer(String token,String inputToken,String thirdPartyType){
        // Builds the two-field JSON body and posts it through api.loginByChannel along with
        // buildLoginCommonModel from the base class. Both outcomes send 1002. A failure reports
        // the exception through ErrorHandler; a success clears currentAccount and parses the reply
        // into a RequestModel for handleLoginResponse.
        UiHelper.showLoading(this, getString(R.string.hh_login_loading));
        JSONObject json=new JSONObject();
        json.put("id_token",token);
        json.put("input_token",inputToken);
        api.loginByChannel(thirdPartyType, json.toJSONString(), buildLoginCommonModel(), new api.Callback() {
            @Override
            public void onFailure(Object obj, Exception exc) {
                mainHandler.sendEmptyMessage(1002);
                ErrorHandler.showError(LoginActivity.this, exc);
            }

            @Override
            public void onSuccess(Object obj, String str) {
                mainHandler.sendEmptyMessage(1002);
                currentAccount = "";
                handleLoginResponse(JSON.parseObject(str, RequestModel.class));
            }
        });

    }

    public final void initGoogleSignIn(){
        // requestIdToken is what gives account.getIdToken a value in handleGoogleSignInResult;
        // without it the Google credential would carry no token.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, signInOptions);
    }

    public final void initFacebookLogin() {
        // Registers on the LoginManager singleton; the callback only fires once callbackManager
        // receives results in onActivityResult.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                     KLogger.log("onSuccess");

                      Log.e(TAG,"AccessToken:" + loginResult.getAccessToken());
                      Log.e(TAG,"token received");
                      // The access token becomes a Firebase Facebook credential; show is true
                      // because no loading dialog is up yet on this path.
                      AuthCredential credential = FacebookAuthProvider.getCredential(loginResult.getAccessToken().getToken());
                      signInWithFirebase(credential, LOGIN_TYPE_FACEBOOK, true);
                    }

                    @Override
                    public void onCancel() {
                        KLogger.log("onCancel");

                    }

                    @Override
                    public void onError(@NonNull FacebookException exception) {
                        KLogger.log("onError");
                        exception.printStackTrace();
                    }
                });
    }
}
