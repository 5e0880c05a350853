/*
 * Runs the login request off the UI thread. WebDataApi.login receives the dialog's shared result,
 * whose retCode LoginHandler reads afterwards. The returned UserAuth, possibly null, is posted to
 * the dialog's handler as message 10001.
 */
package com.melnolin.tv.login;

import android.os.Message;

import com.web.api2.WebDataApi;
import com.web.bean.UserAuth;

class LoginThread extends Thread {

		final LoginDialog dialog;
		String userName;
		String password;
		String captcha;
		String captchaId;

		public LoginThread(LoginDialog that, String user, String pwd, String code, String codeId) {
			dialog = that;
			userName = user;
			password = pwd;
			captcha = code;
			captchaId = codeId;
		}

		@Override
		public void run() {
			UserAuth user = WebDataApi.login(dialog.result, userName, password, captcha, captchaId);
			Message msg = dialog.handler.obtainMessage();
			msg.what = 10001;
			msg.obj = user;
			dialog.handler.sendMessage(msg);
		};
	}
