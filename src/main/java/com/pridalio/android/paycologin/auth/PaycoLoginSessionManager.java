/*
 * Drives the login flow. login() either hands off to an external app through an explicit
 * AUTH_LOGIN intent started under the ONETIME request code, or falls back to a web view login. The
 * calling Activity must forward its onActivityResult() here, which routes by request and result
 * code to cancel, failure or success handling. A one-time code is exchanged for a token through
 * MemberApi, possibly detouring through an agreement web view and a second exchange. Successful
 * exchanges store token and id in PaycoLoginInstance, and the finishing helpers notify the
 * OnLoginListener held in paycoLoginSessionStatusCallback, then clear the static calling Activity.
 */
package com.pridalio.android.paycologin.auth;

import android.app.Activity;
import android.content.Intent;

import com.pridalio.android.paycologin.Errors;
import com.pridalio.android.paycologin.OnLoginListener;
import com.pridalio.android.paycologin.OnLogoutListener;
import com.pridalio.android.paycologin.PaycoLoginError;
import com.pridalio.android.paycologin.PaycoLoginExtraResult;
import com.pridalio.android.paycologin.PaycoLoginManagerConfiguration;
import com.pridalio.android.paycologin.PaycoLoginSdkVersion;
import com.pridalio.android.paycologin.R;
import com.pridalio.android.paycologin.api.MemberApi;
import com.pridalio.android.paycologin.api.base.ApiCallback;
import com.pridalio.android.paycologin.api.base.ApiResult;
import com.pridalio.android.paycologin.log.Logger;
import com.pridalio.android.paycologin.model.user.ProvisionTokenInfo;
import com.pridalio.android.paycologin.model.user.TokenResponse;
import com.pridalio.android.paycologin.util.AidUtils;
import com.pridalio.android.paycologin.util.AppInfoUtils;
import com.pridalio.android.paycologin.util.AuthLocaleUtils;
import com.pridalio.android.paycologin.util.JsonUtils;
import com.pridalio.android.paycologin.util.PaycoLoginLoggerUtils;
import com.pridalio.android.paycologin.util.PaycoLoginUtils;
import com.pridalio.android.paycologin.util.ProgressDialogHelper;
import com.pridalio.android.paycologin.util.StringUtils;

import org.json.JSONObject;

/**
 * 로그인 과 로그 아웃을 담당하는 클래스. 이 클래스를 이용하면 로그인 윈도우를 띄우고, accessToken을 요구할 수 있다.
 */
public class PaycoLoginSessionManager {

    private static final String TAG = PaycoLoginSessionManager.class.getSimpleName();

    /**
     * Static, so it is shared across manager instances. login() sets it, the token exchanges read
     * it for dialogs, API calls and error text, and clean() resets it.
     */
    private static Activity callingActivity = null;

    private static PaycoLoginManagerConfiguration paycoLoginManagerConfiguration;

    /**
     * Holds the listener that the result handlers notify. It is replaced on each login(), so only
     * the most recent caller receives results.
     */
    public PaycoLoginSessionStatusCallback paycoLoginSessionStatusCallback = new PaycoLoginSessionStatusCallback();

    /**
     * 페이코아이디연동 설정정보 setter.
     *
     * @param paycoLoginManagerConfiguration
     */
    public void setPaycoLoginManagerConfiguration(
            PaycoLoginManagerConfiguration paycoLoginManagerConfiguration) {
        this.paycoLoginManagerConfiguration = paycoLoginManagerConfiguration;
    }

    /**
     * getter
     *
     * @return the callActivity
     */
    public static Activity getCallingActivity() {
        return callingActivity;
    }

    /**
     * login 메소드. 로그인 웹뷰로 이동을 하기 위한 메소드이다. 이 메소드를 호출하면, 기기에서 설치된 페이코어프로 로그인 웹뷰로 바로 이동하거나 Webbrowser
     * 를 이용하여 로그인화면으로 이동시킨다.
     *
     * @param activity          - 로그인을 요청한 activity 이다.
     * @param onLoginListener - 로그인 여부를 분기할 수 있는 콜백 체크
     */
    public void login(Activity activity, OnLoginListener onLoginListener) {
        // Stored first so the token exchanges, which receive no Activity of their own, can show
        // dialogs and build error messages.
        this.callingActivity = activity;

        // 각 콜백 객체의 인스턴스 존재 여부 체크
        initCheckParams(activity, onLoginListener);

        // 콜백 리스너 초기화 설정
        paycoLoginSessionStatusCallback.onLoginListener = onLoginListener;

        // Any exception while checking for or starting the external app is logged, and the flow
        // drops through to the web view login.
        try {
            // 페이코앱이 설치되어 있는지 체크
            if (AppInfoUtils.isExistIntentFilter(activity, "com.nhnent.payapp.action.AUTH_LOGIN")) {
                // These extras identify this client. getTokenByOnetimeCode() later requires the
                // returned clientId, clientPackageName and appName to match the same config
                // values.
                Intent i = new Intent();
                i.putExtra("serviceProviderCode",
                        PaycoLoginConfig.getServiceProviderCode());
                i.putExtra("clientId",
                        PaycoLoginConfig.getClientId());
                i.putExtra("clientPackageName",
                        AppInfoUtils.getCurrentAppPackageName());
                i.putExtra("appName",
                        PaycoLoginConfig.getAppName());
                i.putExtra("paycoLoginSdkVersion", PaycoLoginSdkVersion.BUILD);
                i.putExtra("langCode", PaycoLoginConfig
                        .getLangType().getCode());

                // Setting both package and action makes the intent explicit, so it goes only to
                // that single app.
                i.setPackage("com.nhnent.payapp");
                i.setAction("com.nhnent.payapp.action.AUTH_LOGIN");
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                // The ONETIME request code routes the reply to the one-time-code branch of
                // onActivityResult().
                activity.startActivityForResult(i,
                        AuthCallbackRequestCodeOffset.ONETIME.toRequestCode());

                // Returning here keeps the web view fallback from also starting.
                return;
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage(), e);
        }

        // Reached when no app handles the action or starting it threw.
        PaycoLoginNavigator.goWebViewLogin(activity);
    }

    public void logout(final OnLogoutListener onLogoutListener) {
        // A null listener stops here, because doLogoutByApi() calls the listener on every outcome.
        if (onLogoutListener == null) {
            Logger.e(TAG, "OnLogoutListener can't be null");
            return;
        }

        PaycoLoginInstance.getInstance().doLogoutByApi(onLogoutListener);
    }

    /**
     * accessToken 반환
     */
    public String getAccessToken() {
        // Returns "" unless both token and id are non-blank, so a half-stored login reads as
        // logged out.
        return PaycoLoginInstance.getInstance().isLogin() ? PaycoLoginInstance.getInstance()
                .getAccessToken() : "";
    }

    /**
     * 현재 로그인중인 연동 어플리케이션의 사용자 서비스 id를 반환한다. 현재 로그인한 사용자의 고유아이디를 가져올 수 있다.
     * 로그인 정보가 없는 경우 빈문자열을 반환한다.
     */
    public String getLoginId() {
        return PaycoLoginInstance.getInstance().isLogin() ? PaycoLoginInstance.getInstance()
                .getId() : "";
    }

    private void initCheckParams(Activity activity, OnLoginListener onLoginListener) {
        // These checks only log and return nothing to the caller, so login() continues in either
        // case.
        if (onLoginListener == null) {
            Logger.e(TAG, "OnLoginListener can't be null.");
            return;
        }

        if (activity == null) {
            Logger.e(TAG, "You must initialize the PaycoIdManager instance with you current Activity");
            return;
        }
    }

    /**
     * 페이코 앱에서 전달받은 데이터를 받아 로그인 상태값을 처리
     *
     * @param activity    - 로그인을 요청한 activity
     * @param requestCode - 연동 앱 activity에서 startActivityForResult 호출 시 입력한 요청 코드
     * @param resultCode  - 전달받은 응답 코드
     * @param data        - 전달받은 결과 데이터
     */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Returns true in every case, including request codes it does not handle and after a
        // caught exception.
        try {
            Logger.i(TAG, "PaycoLoginSessionManager onActivityResult():" + "requestCode="
                    + requestCode + "|resultCode=" + resultCode);

            // Each request code is compared with both its current value and getOldRequestCode(),
            // and result codes the same way, so replies carrying either numbering are handled.
            if (requestCode == AuthCallbackRequestCodeOffset.LOGIN.toRequestCode()
                    || requestCode == AuthCallbackRequestCodeOffset.LOGIN.getOldRequestCode()) {
                // In the LOGIN branch, RESULT_OK means success without any token exchange;
                // doPostActions() reports whatever extra info is already stored.
                if (resultCode == Activity.RESULT_CANCELED) {
                    // 1. cancel 인 경우
                    doPostActionsByCancel();
                } else if (resultCode == Activity.RESULT_OK) {
                    // 2. 성공인 경우
                    doPostActions(true, activity);
                } else if (resultCode == AuthCallbackResultCodeOffset.LOGIN_FAIL.toResultCode()
                        || resultCode == AuthCallbackResultCodeOffset.LOGIN_FAIL.getOldResultCode()) {
                    // 3. 실패인 경우
                    doPostActions(false, activity);
                }
            } else if (requestCode == AuthCallbackRequestCodeOffset.ONETIME.toRequestCode()
                    || requestCode == AuthCallbackRequestCodeOffset.ONETIME.getOldRequestCode()) {
                // In the ONETIME branch, success arrives as the ONETIME_SUCCESS result code with
                // the one-time code in the extras; RESULT_OK matches none of these cases, so
                // nothing is called.
                if (resultCode == Activity.RESULT_CANCELED) {
                    // 1. cancel 인 경우
                    doPostActionsByCancel();
                } else if (resultCode == AuthCallbackResultCodeOffset.LOGIN_FAIL.toResultCode()
                        || resultCode == AuthCallbackResultCodeOffset.LOGIN_FAIL.getOldResultCode()) {
                    // 2. 실패인 경우
                    doPostActions(false, activity);
                } else if (resultCode == AuthCallbackResultCodeOffset.ONETIME_SUCCESS.toResultCode()
                        || resultCode == AuthCallbackResultCodeOffset.ONETIME_SUCCESS
                        .getOldResultCode()) {
                    // 3. 성공인 경우
                    String serviceProviderCode = StringUtils.isBlank(data
                            .getStringExtra("serviceProviderCode")) ? "FRIENDS"
                            : data.getStringExtra("serviceProviderCode");

                    // A blank serviceProviderCode extra defaults to "FRIENDS" before being passed
                    // along with the other extras.
                    getTokenByOnetimeCode(
                            data.getStringExtra("onetimeCode"),
                            data.getStringExtra("id"),
                            serviceProviderCode,
                            data.getStringExtra("clientId"),
                            data.getStringExtra("clientPackageName"),
                            data.getStringExtra("appName")
                    );
                }
            } else if (requestCode == AuthCallbackRequestCodeOffset.AGREEMENT.toRequestCode()
                    || requestCode == AuthCallbackRequestCodeOffset.AGREEMENT.getOldRequestCode()) {

                // Cancel returns at once. Success reads the ProvisionTokenInfo sent back in the
                // extras and runs the second exchange.
                if (resultCode == Activity.RESULT_CANCELED) {
                    // 1. cancel 인 경우
                    doPostActionsByCancel();
                    return true;
                } else if (resultCode == AuthCallbackResultCodeOffset.AGREEMENT_SUCCESS.toResultCode()
                        || resultCode == AuthCallbackResultCodeOffset.AGREEMENT_SUCCESS.getOldResultCode()) {
                    // 2. 성공인 경우
                    ProvisionTokenInfo provisionTokenInfo = (ProvisionTokenInfo) data.getSerializableExtra("provisionTokenInfo");

                    // The second exchange reuses the one-time code saved in provisionTokenInfo
                    // before the agreement screen opened.
                    getTokenByOnetimeCodeForSecondCall(provisionTokenInfo);
                }
            }
        } catch (Exception e) {
            // Exceptions, for example a null data Intent on a success code, are logged, and no
            // listener is called.
            Logger.e(TAG, "PaycoLoginSessionManager onActivityResult() error:" + e.getMessage(), e);
        }
        return true;
    }

    /**
     * 에러 객체를 만드는 factory method
     *
     * @param activity
     * @param resId
     */
    private PaycoLoginError makePaycoLoginError(Activity activity, int resId) {
        // The message text comes from the given resource in the configured language type, looked
        // up through the given Activity.
        return new PaycoLoginError(AuthLocaleUtils.getStringLocaleLang(activity,
                PaycoLoginConfig.getLangType(), resId));
    }

    /**
     * 로그인 작업 종료 후 클린 작업
     */
    private void clean() {
        // Drops the Activity reference when a login finishes, so any later exchange sees
        // callingActivity as null.
        callingActivity = null;
    }

    /**
     * one time code로 token 획득
     *
     * @param onetimeCode   one time code
     * @param id            유저 아이디
     * @param serviceCode   서비스 코드
     * @param clientId      클라이언트 아이디
     * @param packageName   패키지명
     * @param applicationName 앱 이름
     */
    private void getTokenByOnetimeCode(final String onetimeCode, final String id, String serviceCode, final String clientId, final String packageName, final String applicationName) {
        // The dialog opens before validation so that doPostActionsByIssuedToken() closes it on
        // every exit, including the early return below.
        ProgressDialogHelper.showProcessingDialog(callingActivity);

        // The reply must carry a non-blank id and echo this app's client id, package name and app
        // name. Any mismatch fails the login and clears stored data without calling the API.
        if (StringUtils.isBlank(id)
                || !PaycoLoginConfig.getClientId().equals(clientId)
                || !packageName.equals(AppInfoUtils.getCurrentAppPackageName())
                || !applicationName.equals(PaycoLoginConfig.getAppName())) {

            Logger.e(TAG, "getTokenByOnetimeCode() call:params is invalid");
            doPostActionsByIssuedToken(false);

            return;
        }


        // The exchange uses the configured service provider code and client id, not the values
        // from the reply.
        MemberApi.getTokenByOnetimeCode(
                callingActivity,
                PaycoLoginConfig.getServiceProviderCode(),
                PaycoLoginConfig.getClientId(),
                onetimeCode, new ApiCallback() {
                    @Override
                    public void onSuccess(final ApiResult result) {
                        try {
                            TokenResponse res = new TokenResponse(result.getJsonObject());

                            // Success needs both a successful response and a non-blank access
                            // token. The display id becomes the stored login id.
                            if (res.isSuccess()
                                    && StringUtils.isNotBlank(res.getToken().getAccessToken())) {

                                //로그인 성공한 경우 작업 수행
                                PaycoLoginInstance.getInstance().setLoginData(
                                        res.getToken().getAccessToken(),
                                        res.getToken().getDisplayId()
                                );
                                // Extra info is reset to "" after a direct exchange; the agreement
                                // path sets it from provisionTokenInfo instead.
                                PaycoLoginInstance.getInstance().setExtraInfo("");
                                AidUtils.sendLogAid(callingActivity);

                                doPostActionsByIssuedToken(true);
                            } else if(res.getReturnCode().equals("430")){
                                //웹동의화면으로 이동
                                /**
                                 * 동의항목 획득 및 전달
                                 */
                                ProgressDialogHelper.hideProcessingDialog();

                                // Return code "430" does not finish the login. The dialog is
                                // hidden, and the id and one-time code are saved for the second
                                // exchange, so the listener is not called yet.
                                ProvisionTokenInfo provisionTokenInfo = new ProvisionTokenInfo();
                                provisionTokenInfo.setId(id);
                                provisionTokenInfo.setOnetimeCode(onetimeCode);

                                // When the service provider code is "FRIENDS" the provision token
                                // is forwarded; any other code forwards the terms token in the
                                // same field.
                                if(PaycoLoginConfig.getServiceProviderCode().equals("FRIENDS")){
                                    provisionTokenInfo.setProvisionToken(res.getToken().getProvisionToken());
                                } else {
                                    provisionTokenInfo.setProvisionToken(res.getToken().getTermsToken());
                                }

                                // The AGREEMENT branch of onActivityResult() reads a
                                // ProvisionTokenInfo extra of this same type.
                                PaycoLoginNavigator.goWebViewAgreement(callingActivity, provisionTokenInfo);
                            } else {
                                //로그인 실패한 경우 작업 수행
                                PaycoLoginLoggerUtils.printError(TAG, result.getJsonObject(),
                                        "MemberApi.getTokenByOnetimeCode()" + " API call not success:");

                                doPostActionsByIssuedToken(false);
                            }
                        } catch (Exception e) {
                            // Any exception while reading the reply, such as a missing token
                            // object, is treated as a failed login.
                            Logger.e(TAG, e.getMessage(), e);

                            doPostActionsByIssuedToken(false);
                        }
                    }

                    @Override
                    public void onFailure(final JSONObject errorJson, final PaycoLoginError error) {
                        ProgressDialogHelper.hideProcessingDialog();

                        // A network error with no data connection shows a message and reports
                        // the network error. Stored login data is not cleared.
                        if (error.getErrorCode() == Errors.ERROR_NETWORK.getErrorCode()
                                && !PaycoLoginUtils.isDataConnected(callingActivity)) {
                            PaycoLoginUtils.showMsgNetworkAvailable(callingActivity);
                            paycoLoginSessionStatusCallback.onLoginListener.onFail(error);
                            // clean() is called directly because doPostActionsByIssuedToken()
                            // would also clear stored login data and report the generic failure.
                            clean();
                        } else {
                            PaycoLoginLoggerUtils.printError(TAG, errorJson,
                                    "MemberApi.getTokenByOnetimeCode()"
                                            + " API call onFailure():");

                            // Other failures, including network errors while a connection is up,
                            // clear stored data and report the generic failure message.
                            doPostActionsByIssuedToken(false);
                        }
                    }
                });
    }

    /**
     * 동의화면 처리 이후 전달할 메소드 one time code로 token 획득
     *
     * @param provisionTokenInfo
     */
    private void getTokenByOnetimeCodeForSecondCall(final ProvisionTokenInfo provisionTokenInfo) {
        // Shows the dialog that every outcome below hides again.
        ProgressDialogHelper.showProcessingDialog(callingActivity);

        MemberApi.getTokenByOnetimeCode(
                callingActivity,
                PaycoLoginConfig.getServiceProviderCode(),
                PaycoLoginConfig.getClientId(),
                provisionTokenInfo.getOnetimeCode(), new ApiCallback() {
                    @Override
                    public void onSuccess(final ApiResult result) {
                        try {
                            TokenResponse res = new TokenResponse(result.getJsonObject());

                            // No return code gets special handling here: anything without a
                            // successful response and an access token, "430" included, counts as
                            // failure.
                            if (res.isSuccess()
                                    && StringUtils.isNotBlank(res.getToken().getAccessToken())) {
                                //로그인 성공한 경우 작업 수행
                                PaycoLoginInstance.getInstance().setLoginData(
                                        res.getToken().getAccessToken(),
                                        res.getToken().getDisplayId()
                                );
                                // Extra info comes from the agreement result.
                                // doPostActionsByIssuedToken() later parses it into a Hashtable
                                // for the listener.
                                PaycoLoginInstance.getInstance().setExtraInfo(provisionTokenInfo.getExtraInfo());
                                AidUtils.sendLogAid(callingActivity);

                                doPostActionsByIssuedToken(true);
                            } else {
                                //로그인 실패한 경우 작업 수행
                                PaycoLoginLoggerUtils.printError(TAG, result.getJsonObject(),
                                        "MemberApi.getTokenByOnetimeCode()" + " API call not success:");

                                doPostActionsByIssuedToken(false);
                            }
                        } catch (Exception e) {
                            Logger.e(TAG, e.getMessage(), e);

                            doPostActionsByIssuedToken(false);
                        }
                    }

                    @Override
                    public void onFailure(final JSONObject errorJson, final PaycoLoginError error) {
                        ProgressDialogHelper.hideProcessingDialog();

                        // A network error with no data connection keeps stored data, as in the
                        // first exchange.
                        if (error.getErrorCode() == Errors.ERROR_NETWORK.getErrorCode()
                                && !PaycoLoginUtils.isDataConnected(callingActivity)) {
                            PaycoLoginUtils.showMsgNetworkAvailable(callingActivity);
                            paycoLoginSessionStatusCallback.onLoginListener.onFail(error);
                            clean();
                        } else {
                            PaycoLoginLoggerUtils.printError(TAG, errorJson,
                                    "MemberApi.getTokenByOnetimeCode()"
                                            + " API call onFailure():");

                            doPostActionsByIssuedToken(false);
                        }
                    }
                });
    }

    /**
     * 토큰획득 한 후 동작 메소드
     *
     * @param success - 성공 여부
     */
    private void doPostActionsByIssuedToken(boolean success) {
        // Hidden first, so the dialog is closed before the listener runs on either outcome.
        ProgressDialogHelper.hideProcessingDialog();
        if (success) {
            PaycoLoginExtraResult paycoLoginExtraResult = new PaycoLoginExtraResult();
            // The stored extra info string is parsed as JSON into a Hashtable. After a direct
            // exchange that string is "", as set in getTokenByOnetimeCode().
            paycoLoginExtraResult.setExtraInfo(JsonUtils
                    .makeHashtableByJsonStr(PaycoLoginInstance.getInstance()
                            .getExtraInfo()));
            paycoLoginSessionStatusCallback.onLoginListener.onLogin(paycoLoginExtraResult);
        } else {
            // Failure wipes any stored login, including one from before this attempt, because the
            // preference is cleared as well.
            PaycoLoginInstance.getInstance().deleteLoginPreference();
            paycoLoginSessionStatusCallback.onLoginListener.onFail(makePaycoLoginError(
                    callingActivity, R.string.com_pridalio_android_paycologin_auth_login_fail_msg));
        }

        // Runs on both outcomes, so callingActivity is null afterwards.
        clean();
    }

    /**
     * Works like doPostActionsByIssuedToken() but without the dialog, and takes the Activity for
     * the error message from onActivityResult() instead of callingActivity.
     */
    private void doPostActions(boolean success, Activity activity) {
        if (success) {
            PaycoLoginExtraResult paycoLoginExtraResult = new PaycoLoginExtraResult();
            paycoLoginExtraResult.setExtraInfo(JsonUtils
                    .makeHashtableByJsonStr(PaycoLoginInstance.getInstance()
                            .getExtraInfo()));
            paycoLoginSessionStatusCallback.onLoginListener.onLogin(paycoLoginExtraResult);
        } else {
            PaycoLoginInstance.getInstance().deleteLoginPreference();
            paycoLoginSessionStatusCallback.onLoginListener.onFail(makePaycoLoginError(
                    activity, R.string.com_pridalio_android_paycologin_auth_login_fail_msg));
        }

        clean();
    }

    /**
     * 로그인 취소를 처리하는 메소드
     */
    private void doPostActionsByCancel() {
        // Cancel leaves stored login data untouched.
        paycoLoginSessionStatusCallback.onLoginListener.onCancel();

        clean();
    }

    /**
     * 생성된 PaycoLoginSessionManager를 통해, 계속해서 콜백정보들을 유지관리할 수 있도록 해 준다.
     */
    public class PaycoLoginSessionStatusCallback {

        /**
         * Package-private so the manager's handlers read it directly; it stays null until login()
         * sets it.
         */
        OnLoginListener onLoginListener = null;
        /**
         * The manager's logout() passes its listener straight to PaycoLoginInstance and never sets
         * this field.
         */
        OnLogoutListener onLogoutListener = null;

        public void resetOnLoginListener() {
            onLoginListener = null;
        }

        public void resetOnLogoutListener() {
            onLogoutListener = null;
        }
    }
}
