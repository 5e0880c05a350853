package com.melnolin.tv.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the password when the user name is edited, so a remembered password is never sent for
 * another account.
 */
class UserNameWatcher implements TextWatcher {
	final LoginDialog dialog;

	UserNameWatcher(LoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every change, including ones made by setText, so filling the user name in code
		// also clears the password.
		dialog.passwordInput.setText("");
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
