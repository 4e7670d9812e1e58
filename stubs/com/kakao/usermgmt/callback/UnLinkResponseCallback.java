// Stand-in for the Kakao SDK: the answer to an unlink request, with the unlinked user's id.
package com.kakao.usermgmt.callback;

import com.kakao.auth.ApiResponseCallback;

public abstract class UnLinkResponseCallback extends ApiResponseCallback<Long> {
}
