package com.melnolin.tv.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Listens for logout and favourite count broadcasts while the my music screen is showing.
 */
class MyLoveReceiver extends BroadcastReceiver {

    final MyMusicFragment fragment;

    MyLoveReceiver(MyMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.melnolin.tv.logout")) {
            fragment.getFragmentManager().popBackStack();
        } else if (intent.getAction().equals("com.melnolin.mylove")) {
            String love = intent.getStringExtra("lovenumber");
            // Before the first result has built the adapter there is no row to show the count in;
            // the receiver keeps listening for the next count.
            if (fragment.adapter == null) return;
            fragment.adapter.setPlaceholderText(love);
            // After the first count update the receiver listens only for logout, so later count
            // broadcasts are ignored until onResume registers again.
            fragment.unregisterReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.melnolin.tv.logout");
            LocalBroadcastManager.getInstance(fragment.getActivity()).registerReceiver(fragment.receiver, intentFilter);
        }
    }
}
