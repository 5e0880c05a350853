/*
 * Drives a login and registration dialog. Button clicks validate the typed email, password and
 * optional captcha, show a progress dialog and start LoginThread, RegisterThread or CaptchaThread.
 * Each worker posts its result to the LoginHandler created in initViews, which runs on the looper
 * of the thread that built the dialog. That handler calls back into handleResponse, fetchUserInfo,
 * showToast and showMainFragment and reads shared fields such as result, progressDialog and
 * captchaId. The register button works in two steps: the first click switches the form into
 * register mode and the second submits.
 */
package com.melnolin.tv.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnolin.tv.R;
import com.melnolin.tv.fragment.MyMusicFragment;
import com.melnolin.tv.util.Utils;
import com.web.bean.LyricInfo;
import com.web.bean.UserAuth;

public class LoginDialog implements View.OnClickListener {

	Dialog dialog;
	private LayoutInflater inflater;
	private TextView titleView;
	private Button loginButton;
	private Button registerButton;
	private Button cancelButton;
	public EditText userNameInput;
	public EditText passwordInput;
	private LinearLayout extraLayout;
	public EditText captchaInput;
	public LinearLayout captchaLayout;
	public ImageView captchaImage;
	/**
	 * Set by LoginHandler from the captcha map's image id and sent with each login or
	 * registration; it stays null until a captcha image has loaded.
	 */
	public String captchaId;
	/**
	 * One instance is shared by every worker thread, which passes it to WebDataApi; LoginHandler
	 * reads its retCode after each account message.
	 */
	LyricInfo result = new LyricInfo();
	/**
	 * Set by the first register click and never cleared in this class; it also enables the 6 to 16
	 * character password check.
	 */
	private boolean registerMode;
	Context context;
	/**
	 * Replaced by each request; LoginHandler dismisses whatever is stored here on every message it
	 * receives.
	 */
	ProgressDialog progressDialog;
	Handler handler;
	public String userName, password,captchaText;
	/**
	 * When true, a successful login (not a registration) also opens the MyMusicFragment.
	 */
	boolean openMainOnSuccess = false;

	public LoginDialog(Context context) {
		this.context = context;
		dialog = new Dialog(context, R.style.Theme_MyDialog);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		initViews();
	}

	/**
	 * Must run after the constructor has set inflater and dialog; it also creates the handler, so
	 * no worker thread can post before this point.
	 */
	private void initViews() {
	    LinearLayout loginView = (LinearLayout) inflater.inflate(R.layout.dlg_login, null);
	    dialog.setContentView(loginView);
	    titleView = (TextView) loginView.findViewById(R.id.tv_title);	
	    loginButton = (Button) loginView.findViewById(R.id.btn_login);
	    registerButton = (Button) loginView.findViewById(R.id.btn_register);
	    cancelButton = (Button) loginView.findViewById(R.id.btn_cancel);
	    userNameInput = (EditText) loginView.findViewById(R.id.input_username);
	    passwordInput = (EditText)loginView.findViewById(R.id.input_password);
	    extraLayout = (LinearLayout) loginView.findViewById(R.id.layout_extra);
	    captchaLayout = (LinearLayout)loginView.findViewById(R.id.layout_captcha);
	    captchaInput = (EditText)loginView.findViewById(R.id.input_captcha);
	    captchaImage = (ImageView)loginView.findViewById(R.id.image_captcha);
	    userNameInput.requestFocus();
	    userNameInput.addTextChangedListener(new UserNameWatcher(this));
	    String username=Utils.getSavedUserName(context);
	    // The saved password is filled in only when a non-empty user name was saved.
	    if(!"".equals(username)){
	    	userNameInput.setText(username);
	    	passwordInput.setText(Utils.getSavedPassword(context));
	    }
	    loginButton.setOnClickListener(this);
	    registerButton.setOnClickListener(this);
	    cancelButton.setOnClickListener(this);
	    captchaImage.setOnClickListener(this);
	    initHandler();
	}
	private void initHandler() {
		handler = new LoginHandler(this);
	}
 
	public void show() {
		dialog.show();
	}
	
	public void setOpenMainOnSuccess(boolean flag) {
		openMainOnSuccess = flag;
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_cancel:
			dismiss();
			break;
		case R.id.btn_login:
			userName = userNameInput.getText().toString().trim();
			password = passwordInput.getText().toString().trim();
			captchaText=captchaInput.getText().toString().trim();
			if (validateInput(userName, password,captchaText)){
				progressDialog = ProgressDialog.show(context, "提示","正在登录...");
				// captchaId is still null if no captcha has been requested.
				new LoginThread(this, userName, password, captchaText, captchaId).start();
			}
			break;
		case R.id.btn_register:
			// first click "Register"
			if (!registerMode) {
				titleView.setText("注册");
				loginButton.setVisibility(View.GONE);
				// INVISIBLE is not VISIBLE, so validateInput stops requiring a captcha in register
				// mode until the image is tapped again.
				captchaLayout.setVisibility(View.INVISIBLE);
				registerMode = true;
				userNameInput.setText("");
				passwordInput.setText("");
				userNameInput.requestFocus();

			} else {
				// second click: submit registration
				userName = userNameInput.getText().toString().trim();
				password = passwordInput.getText().toString().trim();
				captchaText=captchaInput.getText().toString().trim();
				if (validateInput(userName, password, captchaText)){
					progressDialog = ProgressDialog.show(context, "提示","正在注册...");
					new RegisterThread(this, userName, password, captchaText, captchaId).start();
				}
			}
			break;
		case R.id.image_captcha:
			showCaptcha();
			break;
		}

	}
	/**
	 * Making the row VISIBLE makes the captcha field mandatory in validateInput from now on; the
	 * image itself is fetched on a background thread.
	 */
	private void showCaptcha(){
		captchaLayout.setVisibility(View.VISIBLE);
		new CaptchaThread(this).start();
	}
	/**
	 * Checks stop at the first failure and show one centred toast, in this order: non-empty name,
	 * email format, non-empty password, length, captcha. The 6 to 16 character length applies only
	 * in register mode. The captcha check applies only while its row is VISIBLE. Example: a
	 * 5-character password passes at login but fails when registering.
	 */
	private boolean validateInput(String userName, String password,String captchaText) {
		boolean isValid=false;
		if ("".equals(userName)||userName==null) {
			Toast toast=Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			if (!Utils.isValidEmail(userName)){
				Toast toast=Toast.makeText(context, "请输入正确的邮箱地址", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			else{
				if ("".equals(password)||password==null){
					Toast toast=Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else {
					// the password length is only enforced when registering
					if((password.length()<6||password.length()>16)&&registerMode){
						Toast toast=Toast.makeText(context, "密码位数不对，请输入6-16位字符", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}else {
						if(captchaLayout.getVisibility()==android.view.View.VISIBLE&&("".equals(captchaText)||captchaText==null)){
							Toast toast=Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}else {
							isValid=true;
						}
					}
				}
			}
		}
		return isValid;
	}
	
	/**
	 * Returns true only for status 0000. Every status, including success, shows statusValue in a
	 * toast, and unlisted codes only show that toast.
	 */
	boolean handleResponse(UserAuth user){
		boolean success=false;
		if (user.statusCode.equals("0000")) {	// status code 0000: success
			success=true;
		} else if (user.statusCode.equals("0002")|| user.statusCode.equals("0003")) {	// status code 0002 or 0003: show the captcha
			showCaptcha();
		} else if (user.statusCode.equals("0004")|| user.statusCode.equals("0007")) {	// status code 0004 or 0007: focus the user name
			userNameInput.requestFocus();
		}	else if (user.statusCode.equals("0005")) {	// status code 0005: clear and refocus the password
			passwordInput.setText("");
			passwordInput.requestFocus();
		}
		showToast(user.statusValue);
		return success;
	}
	
	/**
	 * The new progress dialog stays up until LoginHandler receives message 10007 from
	 * UserInfoThread and dismisses it.
	 */
	void fetchUserInfo(UserAuth user) {
		progressDialog = ProgressDialog.show(context, "提示","正在获取用户信息...");
		new UserInfoThread(this, user).start();
	}
	
	void showToast(String message) {
		Toast toast=new Toast(context);
		toast=Toast.makeText(context,message,Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	/**
	 * context must be a FragmentActivity, or the cast throws ClassCastException. The transaction
	 * replaces main_container with a new MyMusicFragment tagged VCMymusic. It is added to the back
	 * stack, so Back returns to the previous content.
	 */
	final void showMainFragment() {
		android.support.v4.app.Fragment fragment=new MyMusicFragment();
		android.support.v4.app.FragmentTransaction transaction=((android.support.v4.app.FragmentActivity)context).getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.main_container, fragment,"VCMymusic");
		// fragment open transition
		transaction.setTransition(android.support.v4.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack(null);
			transaction.commit();
	}
}
