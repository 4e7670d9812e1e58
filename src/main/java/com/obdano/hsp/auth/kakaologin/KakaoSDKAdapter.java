package com.obdano.hsp.auth.kakaologin;

import com.kakao.auth.AuthType;
import com.kakao.auth.KakaoAdapter;

/**
 * 카카오 SDK 설정: 카카오톡으로만 세션을 연다.
 */
public class KakaoSDKAdapter extends KakaoAdapter {

	@Override
	public AuthType[] getAuthTypes() {
		return new AuthType[] { AuthType.KAKAO_TALK };
	}
}
