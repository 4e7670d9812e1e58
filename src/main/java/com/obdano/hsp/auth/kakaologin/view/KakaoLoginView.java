/*
 * Opens KakaoLoginActivity for result as soon as the view is built. Returning activity results go
 * first to the Kakao Session and reach the parent ToastLoginView only when the session does not
 * consume them. A static slot holds an Activity reference that other code can set and read.
 */
package com.obdano.hsp.auth.kakaologin.view;

import android.app.Activity;
import android.content.Intent;

import com.hangame.hsp.ui.HSPUiUri;
import com.hangame.hsp.ui.ResourceUtil;
import com.hangame.hsp.util.Log;
import com.kakao.auth.Session;
import com.obdano.hsp.auth.kakaologin.KakaoLoginActivity;
import com.toastgamenew.hsp.auth.login.view.ToastLoginView;

public class KakaoLoginView extends ToastLoginView {

	private static final String TAG = KakaoLoginView.class.getSimpleName();
	
	private final static int REQUEST_CODE = 1001;
	
    public KakaoLoginView(HSPUiUri hspUiUri) {
    	super(hspUiUri);
    	Log.d(TAG, TAG);
    	
    	Intent i = new Intent(ResourceUtil.getContext(), KakaoLoginActivity.class);
    	ResourceUtil.getActivity().startActivityForResult(i, REQUEST_CODE);
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// handleActivityResult returns true when the session claims the request, so only unclaimed
		// results fall through to ToastLoginView.
		if (!Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)) {
			// 자기 인텐트 처리
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	private static Activity currentActivity = null;
	public static void setCurrentActivity(Activity activity) { 
		currentActivity = activity; 
	}
	public static Activity getCurrentActivity() { 
		return currentActivity; 
	}
	
}
