/*
 * Handles results posted by the dialog's worker threads. It dismisses the progress dialog first,
 * then branches on the message code: 10001 login, 10003 registration, 10007 user info, 10005
 * captcha. The three account codes first check the shared result.retCode, treating DEF0000 as a
 * network failure and API0000 as a completed call whose UserAuth handleResponse judges. On success
 * the user goes into UserSession, credentials and uid are saved, and user details are fetched.
 * That fetch later triggers a local broadcast.
 */
package com.melnolin.tv.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.melnolin.tv.util.UserSession;
import com.melnolin.tv.util.Utils;
import com.web.api2.MonumentUtil;
import com.web.bean.UserAuth;
import com.web.crypto.ConfigPrefs;

import java.util.HashMap;

class LoginHandler extends Handler {
		final LoginDialog loginDialog;
		
		LoginHandler(LoginDialog that) {
			loginDialog = that;
		}
		@Override
		public void handleMessage(Message msg) {
			Toast toast=new Toast(loginDialog.context);
			super.handleMessage(msg);
			// This runs before the switch for every message code, so progressDialog must have been
			// set by an earlier request.
			loginDialog.progressDialog.dismiss();
			switch (msg.what) {
			case 10001:
				Log.d("LoginDialog", "handleMessage-----LOGIN_OK-----msg.obj=="+msg.obj);
				if ("DEF0000".endsWith(loginDialog.result.retCode)) {
					loginDialog.showToast("登录失败，请检查网络状态!");
				} else if ("API0000".endsWith(loginDialog.result.retCode)) {
					UserAuth user = (UserAuth) msg.obj;			
						if (user != null) {
							if(loginDialog.handleResponse(user)){
								loginDialog.dialog.dismiss();		
								UserSession.getInstance().setUser(user);
								// Starts UserInfoThread under a new progress dialog; its 10007
								// reply sets the session user again and sends the login broadcast.
								loginDialog.fetchUserInfo(user);
								Utils.saveCredentials(loginDialog.context, user.userName, user.passWord);
								ConfigPrefs.putPref(loginDialog.context, "config", "uid", user.uid);
								// Only the login path may open the main fragment; the registration
								// branch below never does.
								if(loginDialog.openMainOnSuccess){
									loginDialog.showMainFragment();
								}
							}
						}
						else{
							loginDialog.showToast("登录失败，请检查网络状态!");
						}
				}		
				break;
			case 10003:
				Log.d("LoginDialog", "handleMessage-----REGISTER_OK-----msg.obj=="+msg.obj);
				if ("DEF0000".endsWith(loginDialog.result.retCode)) {
					loginDialog.showToast("注册失败，请检查网络状态!");					
				} else if ("API0000".endsWith(loginDialog.result.retCode)) {
					UserAuth	user = (UserAuth) msg.obj;
					if (user != null) {	
							if(loginDialog.handleResponse(user)){
								loginDialog.dialog.dismiss();
								UserSession.getInstance().setUser(user);
								loginDialog.fetchUserInfo(user);
								ConfigPrefs.putPref(loginDialog.context, "config", "uid", user.uid);
								Utils.saveCredentials(loginDialog.context, user.userName, user.passWord);
								// Unlike login, a successful registration is also reported through
								// MonumentUtil with the new uid.
								MonumentUtil.logRegisterSuccess(loginDialog.context, user.uid);
							}
					} else 
					{
						loginDialog.showToast("注册失败，请检查网络状态!");
					}
				}
				break;
			case 10007:
				if ("DEF0000".endsWith(loginDialog.result.retCode)) {
					loginDialog.showToast("获取用户信息失败，请检查网络状态!");					
				} else if ("API0000".endsWith(loginDialog.result.retCode)) {
					UserAuth user = (UserAuth) msg.obj;
					UserSession.getInstance().setUser(user);
					// The intent carries no extras; the user is available through UserSession, set
					// just above.
					Intent intent = new Intent("com.melnolin.tv.login");			  
					android.support.v4.content.LocalBroadcastManager.getInstance(loginDialog.context).sendBroadcast(intent);
				} else {
					loginDialog.showToast("获取用户信息失败!");
				}
				break;
			case 10005:
				// The map is expected to hold the image under "bitmap" and its id under
				// "Image-id".
				HashMap<String,Object> captcha = (HashMap<String,Object>) msg.obj;
				if(captcha!=null){					
					if(captcha.get("bitmap")!=null){
						loginDialog.captchaImage.setImageBitmap((Bitmap) captcha.get("bitmap"));
						// The id stored here is sent with the next login or registration attempt.
						loginDialog.captchaId=(String) captcha.get("Image-id");
						Log.d("LoginDialog", "imgId=="+loginDialog.captchaId);
						loginDialog.captchaInput.requestFocus();
						loginDialog.captchaInput.setText("");
					}else {
						loginDialog.showToast("获取验证码失败，请检查网络状态！");
					}
				}else {
					loginDialog.showToast("获取验证码失败，请检查网络状态！");
				}
			}
		}
	}
