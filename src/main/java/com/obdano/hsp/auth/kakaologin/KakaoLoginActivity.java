/*
 * Runs a Kakao login inside a short-lived activity. onCreate registers a session callback and
 * opens the Kakao session; when it opens, requestMe loads the user profile into
 * KakaoLoginService's shared profile data, signing the user up first when Kakao asks for it, and
 * tryTokenLogin then sends the Kakao access token to the login server through LoginUtil. Failure
 * paths go through stopInLoginProcess, which records the result, hands it to LoginUtil and
 * finishes the activity through the static requestDestroy. The static instance, callback and
 * force-close flag hold one activity at a time and are also read by KakaoLoginService.
 */
package com.obdano.hsp.auth.kakaologin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hangame.hsp.HSPResult;
import com.hangame.hsp.auth.lnc.LncIdpInfo;
import com.hangame.hsp.auth.lnc.LncInfoManager;
import com.hangame.hsp.auth.login.HSPSilosService;
import com.hangame.hsp.util.Log;
import com.hangame.hsp.util.StringUtil;
import com.kakao.auth.ApiResponseCallback;
import com.kakao.auth.AuthType;
import com.kakao.auth.ISessionCallback;
import com.kakao.auth.KakaoSDK;
import com.kakao.auth.Session;
import com.kakao.game.GameAPI;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.LogoutResponseCallback;
import com.kakao.usermgmt.callback.MeResponseCallback;
import com.kakao.usermgmt.response.model.UserProfile;
import com.kakao.util.exception.KakaoException;
import com.obdano.hsp.auth.kakaologin.view.KakaoLoginView;
import com.toastgamenew.hsp.auth.login.LoginUtil;
import com.toastgamenew.hsp.auth.login.LoginUtilCB;

/**
 * @FileName KakaoLoginActivity.java
 * @Desc    카카오 로그인 Activity 처리
 */
public class KakaoLoginActivity extends Activity {

	private static Activity mInstance;
	private static final String TAG = KakaoLoginActivity.class.getSimpleName();
	public static SessionCallback callback;
	private static final Object lock = new Object();
	/**
	 * Set in onCreate and cleared only by requestDestroy. If it is still true in onDestroy, the
	 * activity closed without a reported result, and onDestroy reports a failure itself.
	 */
	private static boolean mIsActivityForceClose = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d(TAG, "onCreate");

		// Marked before the session opens, so a destroy before any callback counts as an
		// unfinished login.
		mIsActivityForceClose = true;

		// The SDK adapter outlives this activity, so it is initialised only on the first login.
		if (KakaoSDK.getAdapter() == null) {
			KakaoSDK.init(new KakaoSDKAdapter());
		}

		mInstance = this;
		// Kept static so onDestroy and KakaoLoginService.logout remove this same callback instance
		// from the session.
		callback = new SessionCallback();
		Session.getCurrentSession().addCallback(callback);
		Session.getCurrentSession().open(AuthType.KAKAO_TALK, mInstance);
	}

	@Override
	protected void onResume() {
		Log.d(TAG, "onResume");

		KakaoLoginView.setCurrentActivity(mInstance);

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy");

		super.onDestroy();

		// A login that closed through requestDestroy has already reported its result, so this
		// branch only covers closes that bypassed it.
		if (mIsActivityForceClose) {
			Log.d(TAG, "onDestroy : " + mIsActivityForceClose);
			HSPResult result = HSPResult.getResult("LOGINSERVICE", 16385);
			stopInLoginProcess(result);
		}

		// Cleared only when the view still points here, so a newer login activity that registered
		// itself is not unset.
		Activity currActivity = KakaoLoginView.getCurrentActivity();
		if (currActivity != null && currActivity.equals(this)) {
			KakaoLoginView.setCurrentActivity(null);
		}

		Session.getCurrentSession().removeCallback(callback);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult");
		// The Kakao session consumes the results of its own login screens; any other result falls
		// through to the default handling.
		if (Session.getCurrentSession()
				.handleActivityResult(requestCode, resultCode, data)) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected void requestMe() {
		Log.d(TAG, "requestMe");
		UserManagement.requestMe(new MeResponseCallback() {
			@Override
			public void onFailure(ErrorResult errorResult) {
				String message = "failed to get user info. msg=" + errorResult;
				Log.d(TAG, message);
				HSPResult failedResult = HSPResult.getResult("LOGINSERVICE", 1,
						errorResult.getErrorCode(), errorResult.getErrorMessage());
				stopInLoginProcess(failedResult);
			}

			@Override
			public void onSessionClosed(ErrorResult errorResult) {
				Log.d(TAG, "requestMe : onSessionClosed : "
						+ errorResult.getErrorMessage());
				HSPResult failedResult = HSPResult.getResult("LOGINSERVICE", 1,
						errorResult.getErrorCode(), errorResult.getErrorMessage());
				stopInLoginProcess(failedResult);
			}

			@Override
			public void onSuccess(UserProfile userProfile) {
				Log.d(TAG, "requestMe:onSuccess UserProfile : " + userProfile);
				// Fills the shared profile that KakaoLoginService.getIdpData returns; user_id is
				// the numeric Kakao id as a decimal string, which getUserId reads back.
				KakaoLoginService.mKakao2ProfileData.setResultCode(0);
				KakaoLoginService.mKakao2ProfileData.putIdpDataMap("nickname", userProfile.getNickname());
				KakaoLoginService.mKakao2ProfileData.putIdpDataMap("profile_image_url", userProfile.getThumbnailImagePath());
				KakaoLoginService.mKakao2ProfileData.putIdpDataMap("user_id", String.valueOf(userProfile.getId()));

				// The token login starts only after the profile is stored, so the data is complete
				// when the login result is handled.
				tryTokenLogin();
			}

			@Override
			public void onNotSignedUp() {
				Log.d(TAG, "requestMe:onNotSignedUp : ");
				// After a sign-up request, both success and another onNotSignedUp call requestMe
				// again, so the two requests repeat until Kakao reports the user as signed up or
				// an error ends the login.
				GameAPI.requestSignUp(new ApiResponseCallback<Long>() {
					@Override
					public void onSessionClosed(ErrorResult errorResult) {
						Log.d(TAG, "onNotSignedUp : onSessionClosed");
						HSPResult failedResult = HSPResult.getResult("LOGINSERVICE", 1,
								errorResult.getErrorCode(), errorResult.getErrorMessage());
						stopInLoginProcess(failedResult);
					}

					@Override
					public void onNotSignedUp() {

						Log.d(TAG, "onNotSignedUp : onNotSignedUp");

						requestMe();
					}

					@Override
					public void onFailure(ErrorResult errorResult) {
						Log.d(TAG, "onNotSignedUp : onFailure");
						HSPResult failedResult = HSPResult.getResult("LOGINSERVICE", 1,
								errorResult.getErrorCode(), errorResult.getErrorMessage());
						stopInLoginProcess(failedResult);
					}

					@Override
					public void onSuccess(Long result) {
						Log.d(TAG, "onNotSignedUp : onSuccess");
						requestMe();
					}
				}, null);
			}
		});
	}

	public void tryTokenLogin() {
		Log.d(TAG, "tryTokenLogin");
		// Needs kakao_v2 provider info and a toastLoginUrl entry in LncInfoManager. The base URL
		// is joined straight to the path, and only the access token is URL-encoded; the client ids
		// go in as they are.
		LncIdpInfo idpInfo = LncInfoManager
				.getIdpInfo("kakao_v2");
		String snsChannelId = idpInfo.getId();
		String clientId = idpInfo.getClientId();
		String baseUrl = (String) LncInfoManager.getLoginUrlMap().get("toastLoginUrl");

		String callUrl = baseUrl + "tokenLogin.nhn?agreeYn=N&returnType=JSON&snsCd="
				+ "kakao_v2" + "&clientId=" + clientId
				+ "&snsClientId=" + snsChannelId + "&snsToken=" + StringUtil.getUrlEncodedString(Session.getCurrentSession().getAccessToken());

		LoginUtil.loginByOAuthWithTokenUrl(callUrl, new KakaoCB());
	}

	/**
	 * The result is stored before LoginUtil handles it, and the destroy comes last. Because
	 * requestDestroy clears the force-close flag, onDestroy does not report a second failure.
	 */
	public void stopInLoginProcess(HSPResult result) {
		HSPSilosService.setLoginResult(result);
		LoginUtil.handleResult(result);
		requestDestroy();
	}

	public static void requestDestroy() {
		Log.d(TAG, "requestDestroy");
		// Clearing the flag and the instance together under the lock means a second call finds no
		// instance and does nothing.
		synchronized (lock) {
			mIsActivityForceClose = false;
			if (mInstance != null) {
				mInstance.finish();
				mInstance = null;
			}
		}
	}

	/**
	 * 카카오 콜백 로그인 처리
	 */
	public class KakaoCB extends LoginUtilCB {
		private static final String TAG = "KakaoCB";

		/**
		 * Ends the login through a Kakao logout and closes the activity only once the logout
		 * completes. A finished token login closes it directly, because LoginUtil handles that
		 * result.
		 */
		@Override
		protected void onIdpLogout() {
			Log.d(TAG, "onIdpLogout");
			GameAPI.requestLogout(new LogoutResponseCallback() {
				@Override
				public void onCompleteLogout() {
					KakaoLoginActivity.requestDestroy();
				}
			});
		}

		@Override
		protected void onOAuthLoginListener(HSPResult result) {
			Log.d(TAG, "onOAuthLoginListener");
			KakaoLoginActivity.requestDestroy();
		}
	}

	/**
	 * Handles the result of opening the Kakao session.
	 */
	class SessionCallback implements ISessionCallback {

		@Override
		public void onSessionOpened() {
			// The profile request begins only once the session is open, since it needs the
			// session's access token.
			requestMe();
		}

		@Override
		public void onSessionOpenFailed(KakaoException exception) {

			Log.d(TAG, "requestMe : onSessionOpenFailed : ");

			// A null exception reports nothing and leaves the activity open; onDestroy later
			// reports the force-close result.
			if (exception != null) {
				Log.e(TAG, exception.getMessage());

				HSPResult failedResult = null;
				
				// Cancelled operations get their own code. Other failures are mapped by error
				// type, and any unlisted type falls to the last code.
				if (exception.isCancledOperation() == false) {
					if (exception.getErrorType() == KakaoException.ErrorType.ILLEGAL_ARGUMENT) {
						failedResult = HSPResult.getResult("LOGINSERVICE",
								-2130657280, exception.getMessage());
					} else if (exception.getErrorType() == KakaoException.ErrorType.MISS_CONFIGURATION) {
						failedResult = HSPResult.getResult("LOGINSERVICE",
								-2130653184, exception.getMessage());
					} else if (exception.getErrorType() == KakaoException.ErrorType.AUTHORIZATION_FAILED) {
						failedResult = HSPResult.getResult("LOGINSERVICE",
								16385, exception.getMessage());
					} else {
						failedResult = HSPResult.getResult("LOGINSERVICE",
								61440, exception.getMessage());
					}
				} else {
					failedResult = HSPResult.getResult("LOGINSERVICE",
							16389, exception.getMessage());
				}
				stopInLoginProcess(failedResult);
			}
		}
	}
}
