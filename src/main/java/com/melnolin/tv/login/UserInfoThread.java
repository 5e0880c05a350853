/*
 * Calls WebDataApi.getUser off the UI thread with the shared result and the logged-in UserAuth. It
 * then posts that same UserAuth instance as message 10007.
 */
package com.melnolin.tv.login;

import android.os.Message;

import com.web.api2.WebDataApi;
import com.web.bean.UserAuth;

class UserInfoThread extends Thread {
		final LoginDialog dialog;
		final UserAuth userInfo;

		UserInfoThread(LoginDialog that, UserAuth auth) {
			dialog = that;
			userInfo = auth;
		}

		@Override
		public void run() {
			super.run();

			WebDataApi.getUser(dialog.result, userInfo);

			Message msg = dialog.handler.obtainMessage();
			msg.what = 10007;
			msg.obj = userInfo;
			dialog.handler.sendMessage(msg);

		}
	}
