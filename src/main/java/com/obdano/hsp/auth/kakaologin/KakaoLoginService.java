/*
 * Registers the Kakao v2 identity provider with the Toast login service and serves the profile
 * data that KakaoLoginActivity fills in. initialize must run first: it registers the login view
 * URI, creates the shared IdpData and adds this service to ToastLoginService.mIdpLoginMap. logout
 * and withdrawAccount block on mLogoutLock until a Kakao callback unlocks it, so each returns only
 * after its Kakao request has answered.
 */
package com.obdano.hsp.auth.kakaologin;

import android.content.Context;

import com.hangame.hsp.HSPCore;
import com.hangame.hsp.HSPOAuthProvider;
import com.hangame.hsp.HSPResult;
import com.hangame.hsp.auth.OAuthData;
import com.hangame.hsp.auth.login.HSPLoginService;
import com.hangame.hsp.auth.login.LoginService;
import com.hangame.hsp.ui.HSPUiFactory;
import com.hangame.hsp.util.Log;
import com.hangame.hsp.util.MutexLock;
import com.kakao.auth.Session;
import com.kakao.game.GameAPI;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.callback.LogoutResponseCallback;
import com.kakao.usermgmt.callback.UnLinkResponseCallback;
import com.obdano.hsp.auth.kakaologin.view.KakaoLoginView;
import com.toastgamenew.hsp.auth.login.IdpLoginServiceAbstract;
import com.toastgamenew.hsp.auth.login.ToastLoginService;

/**
 * @FileName KakaoLoginService.java
 * @Desc	카카오 IdpInfo Data 처리
 */
public final class KakaoLoginService extends IdpLoginServiceAbstract {

	private static final String TAG = KakaoLoginService.class.getSimpleName();

	/**
	 * Shared with KakaoLoginActivity, which writes the profile fields into it. It stays null until
	 * initialize runs.
	 */
	public static LoginService.IdpData mKakao2ProfileData;

	private static final Object lock = new Object();
	/**
	 * One lock serves both logout and withdrawAccount, because each of them waits for a single
	 * Kakao callback.
	 */
	private static MutexLock mLogoutLock = MutexLock.createLock(lock);

	@Override
	public void initialize(Context context) {
		Log.d(TAG, "initialize");

		HSPLoginService.setWelcomeLogin(false);
		
		HSPUiFactory
			.registerUiUri("auth.login.kakao_v2", KakaoLoginView.class.getName(), "_gnbShow=false&_history=false&_topbarShow=false");

		// Created only once, so an existing profile survives repeated initialize calls.
		if (KakaoLoginService.mKakao2ProfileData == null) {
			KakaoLoginService.mKakao2ProfileData = new LoginService.IdpData();
		}

		ToastLoginService.mIdpLoginMap.put(HSPOAuthProvider.KAKAO2.getName(),
				this);
	}

	@Override
	public HSPResult logout() {

		Log.d(TAG, "logout");
		
		if( Session.getCurrentSession().isOpened() ) {
			// Detached first so that closing the session no longer reaches the login activity's
			// callback.
			Session.getCurrentSession().removeCallback(KakaoLoginActivity.callback);
			Session.getCurrentSession().removeAccessToken();
			// Reset before the request so the unlock from the callback releases the lock call
			// below. A session that is not open skips the wait entirely.
			mLogoutLock.resetLock();
			GameAPI.requestLogout(new LogoutResponseCallback() {
				@Override
				public void onCompleteLogout() {
					Log.d(TAG, "logout : onCompleteLogout");
					mLogoutLock.unlock();
				}
			});
			mLogoutLock.lock();
		}
		
		// Reports success whether or not a session was open.
		return HSPResult.getSuccessResult("LOGINSERVICE");
	}

	@Override
	public LoginService.IdpData getIdpData(String oAuthProvider,
			OAuthData oAuthData) {
		Log.d(TAG, "getIdpData : " + mKakao2ProfileData);
		return KakaoLoginService.mKakao2ProfileData;
	}

	@Override
	public String getUserId() {
		Log.d(TAG, "getUserId");

		String userId = "";
		// Any exception in the lookup, such as the profile data still being null before
		// initialize, falls back to the core member ID.
		try {
			userId = (String) KakaoLoginService.mKakao2ProfileData.getIdpDataMap().get("user_id");
		} catch (Exception e) {
			userId = HSPCore.getInstance().getMemberID();
		}

		return userId;
	}

	/* (non-Javadoc)
	 * @see com.toastgamenew.hsp.auth.login.IdpLoginServiceAbstract#withdrawAccount()
	 */
	@Override
	public HSPResult withdrawAccount() {
		Log.d(TAG, "withdrawAccount");
		if( Session.getCurrentSession().isOpened() ) {
			// Reset before the unlink request so that the callback's unlock releases the wait that
			// follows.
			mLogoutLock.resetLock();
			// Each shown callback unlocks, so the wait ends on success, a closed session, a
			// missing sign-up or a failed request.
			GameAPI.requestUnlink(new UnLinkResponseCallback() {
				@Override
				public void onSuccess(Long result) {
					Log.d(TAG, "onSuccess");
					mLogoutLock.unlock();
				}

				@Override
				public void onSessionClosed(ErrorResult errorResult) {
					Log.d(TAG, "onSessionClosed");
					mLogoutLock.unlock();
				}

				@Override
				public void onNotSignedUp() {
					Log.d(TAG, "onNotSignedUp");
					mLogoutLock.unlock();
				}

				@Override
				public void onFailure(ErrorResult errorResult) {
					Log.d(TAG, "onFailure");
					mLogoutLock.unlock();
				}
			});
			mLogoutLock.lock();
		}

		// Runs the base withdrawal after the unlink answers, whatever the outcome, or directly
		// when no session is open.
		return super.withdrawAccount();
	}
}
