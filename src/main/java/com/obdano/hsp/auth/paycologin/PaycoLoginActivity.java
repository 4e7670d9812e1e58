/*
 * Runs a Payco login inside a short-lived activity. onCreate configures PaycoLoginManager from the
 * "neid" IdP info and the login URL map, then starts the interactive login, or goes straight to
 * tokenLogin when the SDK already holds an access token. tokenLogin hands a token-login URL to
 * LoginUtil with a PaycoCB, which records the provider on success and finishes the activity.
 * Failures and cancels go through stopInLoginProcess instead.
 */
package com.obdano.hsp.auth.paycologin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hangame.hsp.HSPConfiguration;
import com.hangame.hsp.HSPCore;
import com.hangame.hsp.HSPResult;
import com.hangame.hsp.auth.lnc.LncIdpInfo;
import com.hangame.hsp.auth.lnc.LncInfoManager;
import com.hangame.hsp.auth.login.HSPSilosService;
import com.hangame.hsp.ui.ResourceUtil;
import com.hangame.hsp.util.Log;
import com.hangame.hsp.util.PreferenceUtil;
import com.hangame.hsp.util.StringUtil;
import com.pridalio.android.paycologin.EnvType;
import com.pridalio.android.paycologin.Errors;
import com.pridalio.android.paycologin.OnLoginListener;
import com.pridalio.android.paycologin.OnLogoutListener;
import com.pridalio.android.paycologin.PaycoLoginError;
import com.pridalio.android.paycologin.PaycoLoginExtraResult;
import com.pridalio.android.paycologin.PaycoLoginManager;
import com.pridalio.android.paycologin.PaycoLoginManagerConfiguration;
import com.toastgamenew.hsp.auth.login.LoginUtil;
import com.toastgamenew.hsp.auth.login.LoginUtilCB;

import java.util.Hashtable;

public class PaycoLoginActivity extends Activity {

	private static final String TAG = PaycoLoginActivity.class.getSimpleName();
	
	/**
	 * The running activity, set in onCreate and cleared by requestDestroy, so static code and
	 * callbacks can finish it.
	 */
	private static Activity instance = null;
	private static final Object lock = new Object();

	/**
	 * When toastLoginUrl contains this substring, the SDK is set to the DEMO environment instead
	 * of REAL.
	 */
	public static final String ALPHA_TOKEN_LOGIN 		= "alpha-tid.pridalio.com/oauth/";
	
	/**
	 * Read in onCreate and used again by tokenLogin, so tokenLogin depends on onCreate having run
	 * first.
	 */
	private LncIdpInfo mLncIdpInfo						= null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d(TAG, "onCreate is start.");
		
		// Stored before any login starts so that every later path can close this activity through
		// requestDestroy.
		instance = this;
		mLncIdpInfo = LncInfoManager.getIdpInfo("neid");
		Log.d(TAG, "onCreate is mLncIdpInfo."+mLncIdpInfo);
		
		EnvType env = EnvType.REAL;
		if (((String) LncInfoManager.getLoginUrlMap().get("toastLoginUrl")).contains(ALPHA_TOKEN_LOGIN)) {
			env = EnvType.DEMO;
		}
		
		boolean isDebug = false;
		// SDK debug mode is on only when the configured debug level equals "HIGH", ignoring case.
		if ( "HIGH" .equalsIgnoreCase(HSPConfiguration.getInstance(ResourceUtil.getContext()).getDebugLevel()) ) {
			isDebug = true;
		}
		
		Log.d(TAG, "envType : "+env);
		
		// The provider code depends on the brand, and the app name is the game activity's package
		// rather than this activity's.
		PaycoLoginManagerConfiguration loginManagerConfiguration = new PaycoLoginManagerConfiguration.Builder()
		.setServiceProviderCode(LncInfoManager.isHangameBrand() ? "HANGAME" : "TOAST")
		.setClientId(mLncIdpInfo.getId())
		.setClientSecret(mLncIdpInfo.getSecret())
		.setAppName(HSPCore.getInstance().getGameActivity().getPackageName())
		.setEnvType(env)
		.setDebug(isDebug)
		.build();
		
		// init must come before the getAccessToken and login calls below, which use this
		// configuration.
		PaycoLoginManager.getInstance().init(this, loginManagerConfiguration);
		
		// A null or empty stored token means the user has to log in interactively. Otherwise the
		// saved token is reused directly.
		if(StringUtil.isEmpty(PaycoLoginManager.getInstance().getAccessToken())){
			Log.d(TAG, "payco SDK don't have token");
			callLogin();
		}else{
			Log.d(TAG, "payco SDK already have token.");
			tokenLogin();
		}
	}
	
	//ActivityCallback
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded so the SDK can finish its own login screen and fire the
		// listener from callLogin.
		PaycoLoginManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}
	
	private void callLogin(){
		OnLoginListener paycoLoginListener = new OnLoginListener() {
			@Override
			public void onFail(PaycoLoginError error) {
				Log.d(TAG, "[PaycoLoginManager]login onFail() : "+error.getDisplayMessage());
				Log.d(TAG, "[PaycoLoginManager]login onFail() : "+error.getErrorCode());
				
				HSPResult result = null;
				// Network errors are reported as code 4108 with the raw error message. All other
				// errors keep the SDK's code and its display message.
				if(error.getErrorCode() == Errors.ERROR_NETWORK.getErrorCode()) {
					result = HSPResult.getResult("LOGINSERVICE", -2130653182, 4108, error.getErrorMessage());
				}else{
					result = HSPResult.getResult("LOGINSERVICE", -2130653182, error.getErrorCode(), error.getDisplayMessage());
				}
				stopInLoginProcess(result);
			}

			@Override
			public void onCancel() {
				// A cancel is reported with this fixed code and no message.
				HSPResult result = HSPResult.getResult("LOGINSERVICE", 16389);
				stopInLoginProcess(result);
			}

			@Override
			public void onLogin(PaycoLoginExtraResult paycoLoginExtraResult) {
				Log.d(TAG, "[PaycoLoginManager]login onLogin() call");
				String servicePromotionReceiveYn = "";
				Hashtable<String, String> extraInfo = paycoLoginExtraResult.getExtraInfo();
				// The flag is only logged and stays empty when the key is absent.
				if (extraInfo.size() > 0) {
					if (extraInfo.containsKey("servicePromotionReceiveYn")) {
						servicePromotionReceiveYn = extraInfo.get("servicePromotionReceiveYn");
					}
				}
				Log.d(TAG, "servicePromotionReceiveYn:" + servicePromotionReceiveYn);
				
				// After a successful SDK login the manager now holds a token, so this joins the
				// same path as a cached token.
				tokenLogin();
			}
		};
		
		PaycoLoginManager.getInstance().login(this, paycoLoginListener);
	}
	
	/**
	 * The result is stored in HSPSilosService before LoginUtil handles it, and only then is the
	 * activity closed.
	 */
	public void stopInLoginProcess(HSPResult result) {
		HSPSilosService.setLoginResult( result );
		LoginUtil.handleResult(result);

		requestDestroy();
	}
	
	public void tokenLogin(){
		Log.d(TAG, "tokenLogin : ");
		String token = PaycoLoginManager.getInstance().getAccessToken();
		String clientId = LncInfoManager.getIdpClientId();
		String snsClientId = mLncIdpInfo.getId();
		String snsClientSecret = mLncIdpInfo.getSecret();
		
		// Only the token is URL-encoded. Client ids and the secret are appended as they are.
		String paycoTokenUrl = LncInfoManager.getLoginUrlMap().get("toastLoginUrl")+
								"tokenLogin.nhn?agreeYn=N&returnType=JSON&snsCd=neid&clientId="+clientId+
								"&snsClientId="+snsClientId+
								"&snsClientSecret="+snsClientSecret+
								"&snsToken="+StringUtil.getUrlEncodedString(token);
		
		LoginUtil.loginByOAuthWithTokenUrl(paycoTokenUrl, new PaycoCB() );
	}
	
	public static void requestDestroy() {
		Log.d(TAG, "requestDestroy");
		// Check, finish and clear happen under lock, so concurrent calls finish the activity once
		// and later calls do nothing.
		synchronized (lock) {
			if(instance != null) {
				instance.finish();	
				instance = null;
			}
		}
	}
	
	/**
	 * Static so PaycoCB can call it without an activity. The outcome is only logged.
	 */
	public static void paycoLogout(){
		Log.d(TAG, "paycoLogout");
		OnLogoutListener paycoLogoutListener = new OnLogoutListener() {
			@Override
			public void onLogout(){
				Log.d(TAG, "paycoLogout complete.");
			}

			@Override
			public void onFail(PaycoLoginError error){
				Log.e(TAG, "paycoLogout failed : [ErrorCode : " +error.getErrorCode() +", ErrorMessage : "+ error.getErrorMessage() +" ]");
			}
		};
		
		PaycoLoginManager.getInstance().logout(paycoLogoutListener);
	}

	public class PaycoCB extends LoginUtilCB {

		private final String TAG = PaycoCB.class.getSimpleName();

		@Override
		protected void onIdpLogout() {
			Log.d(TAG, "onIdpLogout" );
			PaycoLoginActivity.paycoLogout();
		}

		@Override
		protected void onOAuthLoginListener(HSPResult result) {
			Log.d(TAG, "onOAuthLoginListener" );
			// Only a successful login saves "payco" as the last OAuth provider. The activity is
			// closed either way.
			if (result.isSuccess() ) {
				Log.d(TAG, "lastLoginOAuthProvider : payco");
				PreferenceUtil.savePreferenceWithPackg("last.login.oauthprovider", "payco");
			}
			PaycoLoginActivity.requestDestroy();
		}
	}
}
