/*
 * WebView screen for PAYCO login and terms agreement. onCreate picks the mode from the intent
 * extra and loads the matching page. The WebViewClient catches the navigation to REDIRECT_URI and
 * sends it to the login or agreement handler. Both handlers end through finishWithResult, which
 * sets the result before finishing so the caller's onActivityResult receives it.
 */
package com.pridalio.android.paycologin.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pridalio.android.paycologin.PaycoLoginError;
import com.pridalio.android.paycologin.api.ApiUrl;
import com.pridalio.android.paycologin.api.MemberApi;
import com.pridalio.android.paycologin.api.base.ApiCallback;
import com.pridalio.android.paycologin.api.base.ApiResult;
import com.pridalio.android.paycologin.log.Logger;
import com.pridalio.android.paycologin.model.user.ProvisionTokenInfo;
import com.pridalio.android.paycologin.model.user.TokenResponse;
import com.pridalio.android.paycologin.util.StringUtils;

import org.json.JSONObject;

/**
 * 로그인, 약관 동의 웹뷰 화면.
 * 로그인: 로그인 페이지가 REDIRECT_URI?code=... 로 돌아오면 one time code 를 토큰으로 바꿔 저장하고 RESULT_OK,
 * 실패하면 LOGIN_FAIL 을 돌려준다.
 * 동의: 약관 페이지가 REDIRECT_URI?항목=값... 으로 돌아오면 동의 항목을 provisionTokenInfo 의 extraInfo 에 담아
 * AGREEMENT_SUCCESS 를 돌려준다. 뒤로 가기는 RESULT_CANCELED 이다.
 */
public class PaycoLoginWebViewActivity extends Activity {

    private static final String TAG = PaycoLoginWebViewActivity.class.getSimpleName();

    public static final String EXTRA_PROVISION_TOKEN_INFO = "provisionTokenInfo";

    /**
     * Both pages are given this address as their return target, and shouldOverrideUrlLoading stops
     * on any URL that starts with it.
     */
    public static final String REDIRECT_URI = "paycologin://callback";

    /**
     * Null means login mode, non-null means agreement mode. It is set once in onCreate.
     */
    private ProvisionTokenInfo provisionTokenInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Null when the activity was started without the extra, as goWebViewLogin does.
        provisionTokenInfo = (ProvisionTokenInfo) getIntent().getSerializableExtra(EXTRA_PROVISION_TOKEN_INFO);

        WebView webView = new WebView(this);
        // The login and terms pages are loaded with JavaScript turned on.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith(REDIRECT_URI)) {
                    // Any other URL loads normally inside the WebView.
                    return false;
                }
                if (provisionTokenInfo == null) {
                    // getQueryParameter returns null when there is no code; onLoginRedirect treats
                    // that as a failure.
                    onLoginRedirect(Uri.parse(url).getQueryParameter("code"));
                } else {
                    onAgreementRedirect(Uri.parse(url));
                }
                // Returning true keeps the WebView from trying to load the custom-scheme address.
                return true;
            }
        });
        setContentView(webView);

        // The login page is built with REDIRECT_URI; the terms page is built with the provision
        // token.
        webView.loadUrl(provisionTokenInfo == null ? ApiUrl.getLoginPageUrl(REDIRECT_URI)
                : ApiUrl.getTermsPageUrl(provisionTokenInfo.getProvisionToken()));
    }

    private void onLoginRedirect(String onetimeCode) {
        if (StringUtils.isBlank(onetimeCode)) {
            // A missing or blank code ends with LOGIN_FAIL without any network call.
            finishWithResult(AuthCallbackResultCodeOffset.LOGIN_FAIL.toResultCode(), null);
            return;
        }
        // Swaps the one-time code for a token on the server; the activity is passed so the request
        // uses its context.
        MemberApi.getTokenByOnetimeCode(this, PaycoLoginConfig.getServiceProviderCode(),
                PaycoLoginConfig.getClientId(), onetimeCode, new ApiCallback() {
                    @Override
                    public void onSuccess(ApiResult result) {
                        TokenResponse res = new TokenResponse(result.getJsonObject());
                        // Needs returnCode "0" and a non-blank access token. For example, a 430
                        // response that asks for agreement fails here with LOGIN_FAIL.
                        if (res.isSuccess() && StringUtils.isNotBlank(res.getToken().getAccessToken())) {
                            PaycoLoginInstance.getInstance().setLoginData(res.getToken().getAccessToken(),
                                    res.getToken().getDisplayId());
                            // A plain login stores an empty extraInfo, replacing any earlier
                            // agreement values.
                            PaycoLoginInstance.getInstance().setExtraInfo("");
                            finishWithResult(RESULT_OK, null);
                        } else {
                            Logger.e(TAG, "getTokenByOnetimeCode() not success:" + result.getJsonObject());
                            finishWithResult(AuthCallbackResultCodeOffset.LOGIN_FAIL.toResultCode(), null);
                        }
                    }

                    @Override
                    public void onFailure(JSONObject errorJson, PaycoLoginError error) {
                        Logger.e(TAG, "getTokenByOnetimeCode() onFailure:" + error.getErrorMessage());
                        // HTTP and network failures also end as LOGIN_FAIL; the error is only
                        // logged.
                        finishWithResult(AuthCallbackResultCodeOffset.LOGIN_FAIL.toResultCode(), null);
                    }
                });
    }

    private void onAgreementRedirect(Uri uri) {
        JSONObject agreed = new JSONObject();
        try {
            // Each query name becomes a key holding its first value; for example, ?a=Y&b=N gives
            // {"a":"Y","b":"N"}.
            for (String name : uri.getQueryParameterNames()) {
                agreed.put(name, uri.getQueryParameter(name));
            }
        } catch (Exception e) {
            // If put fails, the keys already added are kept and the flow goes on.
            Logger.e(TAG, e.getMessage(), e);
        }
        // The returned intent carries the updated object back to the caller under the same extra
        // name.
        provisionTokenInfo.setExtraInfo(agreed.toString());
        // 두 번째 토큰 요청(JsonUtils.getProvisionByJson)이 동의 항목을 보낸다.
        PaycoLoginInstance.getInstance().setExtraInfo(agreed.toString());
        finishWithResult(AuthCallbackResultCodeOffset.AGREEMENT_SUCCESS.toResultCode(),
                new Intent().putExtra(EXTRA_PROVISION_TOKEN_INFO, provisionTokenInfo));
    }

    private void finishWithResult(int resultCode, Intent data) {
        // Must come before finish(), or the caller would get the default result.
        setResult(resultCode, data);
        finish();
    }
}
