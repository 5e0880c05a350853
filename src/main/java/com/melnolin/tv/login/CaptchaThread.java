/*
 * Fetches a captcha through UserApi.verifyOauth off the UI thread and posts the resulting map to
 * the dialog's handler as message 10005.
 */
package com.melnolin.tv.login;

import android.os.Message;

import com.web.api2.UserApi;

import java.util.HashMap;

class CaptchaThread extends Thread {
		final LoginDialog dialog;

		CaptchaThread(LoginDialog that) {
			dialog=that;
		}
		@Override
		public void run() {
			super.run();
			HashMap<String,Object> result=UserApi.verifyOauth();			
			Message msg=dialog.handler.obtainMessage();
			msg.what=10005;
			msg.obj=result;
			dialog.handler.sendMessage(msg);
		};
	}
