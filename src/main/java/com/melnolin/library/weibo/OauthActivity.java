/*
 * Hosts the OAuth login screen. A caller starts it for a result with a platform ordinal and a
 * caller tag. The activity reads both back from its intent and adds the matching auth fragment,
 * which finishes the activity with that tag once a token is stored.
 */
package com.melnolin.library.weibo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import com.melnolin.library.R;
import com.melnolin.library.weibo.oauth.OauthPlatform;

public class OauthActivity extends FragmentActivity {
	private static final String TAG = OauthActivity.class.getSimpleName();

	public static void start(Activity from, int platformId, int comeFrom) {
		Intent intent = new Intent(from, OauthActivity.class);
		intent.putExtra("oauth_platform", platformId);
		intent.putExtra("oauth_comefrom", comeFrom);
		// The request code comes from the platform, so platformId must be a valid OauthPlatform
		// ordinal or this throws before anything starts.
		from.startActivityForResult(intent, OauthPlatform.values()[platformId].getRequestCode());
	}

	private void showFragment(OauthPlatform which, int comeFrom) {
		WeiboAuthFragment fragment = WeiboAuthFragment.newInstance(which, comeFrom);
		this.getSupportFragmentManager().beginTransaction().add(R.id.simple_fragment, fragment).commit();
	}

	private void showFragmentFromIntent() {
		int platformId = getIntent().getIntExtra("oauth_platform", -1);
		int comeFrom = getIntent().getIntExtra("oauth_comefrom", -1);
		// -1 means the extra is absent; then no fragment is added and the screen stays empty.
		if (platformId != -1) {
			showFragment(OauthPlatform.values()[platformId], comeFrom);
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_framelayout);
		showFragmentFromIntent();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Finishing here sets no result, so the caller receives RESULT_CANCELED.
			finish();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
