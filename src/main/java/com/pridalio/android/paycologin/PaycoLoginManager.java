/*
 * Holds a process-wide login manager: a lazily created singleton whose session manager and
 * configuration live in static fields. init must be given a non-null configuration before login,
 * logout or getPaycoLoginManagerConfiguration, which otherwise throw IllegalStateException. The
 * first configuration passed wins, and later ones are ignored. Token and login id reads, login,
 * logout and activity results are all forwarded to the session manager.
 */
package com.pridalio.android.paycologin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pridalio.android.paycologin.auth.PaycoLoginInstance;
import com.pridalio.android.paycologin.auth.PaycoLoginSessionManager;
import com.pridalio.android.paycologin.log.Logger;

public class PaycoLoginManager {

	private static final String ERROR_INIT_CONFIG_WITH_NULL = "PaycoLoginManager configuration can not be initialized with null";
	private static final String ERROR_NOT_INIT = "PaycoLoginManager must be init with configuration before using";

	/**
	 * Declared volatile so the double-checked locking in getInstance sees a fully built instance.
	 */
	private static volatile PaycoLoginManager paycoLoginManager = null;
	/**
	 * SessionManager 는 getInstance() 에서 만들어진다.
	 */
	private static PaycoLoginSessionManager paycoLoginSessionManager = null;
	private static PaycoLoginManagerConfiguration paycoLoginManagerConfiguration;

	private static final String TAG = PaycoLoginManager.class.getSimpleName();

	/**
	 * Double-checked locking: the unsynchronized check skips the class lock once the instance
	 * exists.
	 */
	public static PaycoLoginManager getInstance() {
		if (paycoLoginManager == null) {
			synchronized (PaycoLoginManager.class) {
				if (paycoLoginManager == null) {
					// The session manager is created before the instance is published, so it exists
					// whenever getInstance has returned.
					paycoLoginSessionManager = new PaycoLoginSessionManager();
					paycoLoginManager = new PaycoLoginManager();
				}
			}
		}
		return paycoLoginManager;
	}

	public PaycoLoginSessionManager getPaycoLoginSessionManager() {
		return paycoLoginSessionManager;
	}

	/**
	 * Synchronized so two concurrent init calls cannot both see a null configuration and both
	 * store theirs.
	 */
	public synchronized void init(Context applicationContext,
			PaycoLoginManagerConfiguration paycoLoginManagerConfiguration) {

		if (paycoLoginManagerConfiguration == null) {
			throw new IllegalArgumentException(ERROR_INIT_CONFIG_WITH_NULL);
		}

		if (PaycoLoginManager.paycoLoginManagerConfiguration == null) {
			PaycoLoginManager.paycoLoginManagerConfiguration = paycoLoginManagerConfiguration;
			paycoLoginSessionManager
					.setPaycoLoginManagerConfiguration(paycoLoginManagerConfiguration);
		}

		// This runs on every init call, even when a configuration was already stored.
		PaycoLoginInstance.getInstance().init(applicationContext);

	}

	private void checkConfiguration() {
		if (paycoLoginManagerConfiguration == null) {
			throw new IllegalStateException(ERROR_NOT_INIT);
		}
	}

	public PaycoLoginManagerConfiguration getPaycoLoginManagerConfiguration() {
		checkConfiguration();
		return paycoLoginManagerConfiguration;
	}

	public String getAccessToken() {
		return paycoLoginSessionManager.getAccessToken();
	}

	public String getLoginId() {
		return paycoLoginSessionManager.getLoginId();
	}

	public void login(final Activity activity, final OnLoginListener onLoginListener) {
		checkConfiguration();
		paycoLoginSessionManager.login(activity, onLoginListener);
	}

	public void logout(final OnLogoutListener onLogoutListener) {
		checkConfiguration();
		paycoLoginSessionManager.logout(onLogoutListener);
	}

	/**
	 * Any exception from the session manager is logged and turned into true, the same value the
	 * method starts from.
	 */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		boolean result = true;
		try {
			result = paycoLoginSessionManager.onActivityResult(activity,
					requestCode, resultCode, data);
		} catch (Exception e) {
			Logger.e(TAG, "PaycoIdManager onActivityResult() error:"
					+ e.getMessage(), e);
			result = true;
		}
		return result;
	}
}
