/*
 * Main TV screen. It sets up analytics and the screen size, then places a play bar and the home
 * fragment in their containers. It starts a network wait thread and a log timer only when a
 * network is present at creation. Fragments report key presses through onKeyPressed, which sends a
 * DPAD left press to the fragment in the main container according to the reporting tag. Back with
 * an empty fragment back stack asks before exiting, while HOME and key code 4121 quit the
 * application through OMApplication.
 */
package com.melnolin.tv;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.WindowManager;

import com.analytics.agent.AnalyticsAgent;
import com.melnolin.tv.download.DisplayConfig;
import com.melnolin.tv.fragment.HomeFragment;
import com.melnolin.tv.fragment.KeyCallback;
import com.melnolin.tv.fragment.MyMusicFragment;
import com.melnolin.tv.fragment.PlayBarFragment;
import com.melnolin.tv.fragment.RadioFragment;
import com.melnolin.tv.fragment.RankFragment;
import com.melnolin.tv.fragment.RecommendFragment;
import com.melnolin.tv.util.Utils;
import com.web.api2.MonumentUtil;

public class MainActivity extends FragmentActivity implements KeyCallback{
    /**
     * The confirm and cancel buttons get listeners built with this activity; the dialog is created
     * and shown at once.
     */
    private void showExitDialog() {

        new AlertDialog.Builder(MainActivity.this)
                .setTitle("\u9000\u51fa")
                .setMessage("\u60a8\u786e\u5b9a\u8981\u9000\u51fa\u4e48\uff1f")
                .setPositiveButton("\u9000\u51fa",
                        new MainExitConfirmListener(MainActivity.this))
                .setNegativeButton("\u53d6\u6d88",
                        new MainDialogNoopListener(MainActivity.this))
                .create().show();
    }

    private void activateHardware() {
        Log.d("MainActivity", "activiateHW");
        // No reference to the thread is kept, so nothing here stops or joins it later.
        new NetworkWaitThread(this).start();
    }

    @Override
    public void onKeyPressed(String tag, int keyCode) {
        // Each branch casts the fragment in main_container to the type that matches the tag, so
        // the tag and the shown fragment must agree or a ClassCastException follows. VCRank
        // matches but does nothing.
        if("VCRankSongs".equals(tag)){
            if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
                RankFragment rf = (RankFragment) getSupportFragmentManager().findFragmentById(R.id.main_container);
                rf.focusSelectedItem();
            
            }
        }else if("VCRank".equals(tag)){
            
        }else if("VCRecSongs".equals(tag) ||"VCRecSonglists".equals(tag) ||"VCRecSingers".equals(tag)||"VCRecAlbums".equals(tag)){
            if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
                RecommendFragment rf = (RecommendFragment) getSupportFragmentManager().findFragmentById(R.id.main_container);
                rf.focusSelectedTab();
            }
        }else if("VCFolderSongs".equals(tag)){
            if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
                MyMusicFragment rf = (MyMusicFragment) getSupportFragmentManager().findFragmentById(R.id.main_container);
                rf.restoreSelection();
            }
        }else if("VCRadioList".equals(tag)){
            if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
                RadioFragment rf = (RadioFragment) getSupportFragmentManager().findFragmentById(R.id.main_container);
                rf.restoreSelection();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Analytics is initialised here, before onResume and onPause report to it.
        AnalyticsAgent.init(this);

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // The size is read once from the default display into static DisplayConfig fields, where
        // other code can read it; it is not refreshed later.
        DisplayConfig.screenWidth = wm.getDefaultDisplay().getWidth();
        DisplayConfig.screenHeight = wm.getDefaultDisplay().getHeight();

        // Fragments are added only on a fresh start; after recreation the fragment manager
        // restores them, and adding them again would stack duplicates.
        if (savedInstanceState == null) {
            HomeFragment homeFragment = new HomeFragment();
            PlayBarFragment playBarFragment = PlayBarFragment.getInstance();
            // The launch intent's extras become the play bar's arguments; the fragment comes from
            // getInstance, not from new.
            playBarFragment.setArguments(getIntent().getExtras());

            FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
            ft.add(R.id.play_bar_container, playBarFragment, "VCPlayBar");
            ft.add(R.id.main_container, homeFragment, "VCHome");

            ft.commit();
        }
        // Without a network at creation, neither the thread nor the log timer starts, and nothing
        // here retries.
        if (Utils.isNetworkConnected(this)) {
            activateHardware();
            MonumentUtil.startLogTimer(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        Log.d("MainActivity", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("MainActivity", "onKeyDown keyCode:" + keyCode + "  " + event.getKeyCode());
        // Dispatch uses the event's key code, which is logged next to the keyCode argument.
        switch (event.getKeyCode()) {
        case KeyEvent.KEYCODE_HOME:
            ((OMApplication) this.getApplication()).quitApp();
            break;
        case KeyEvent.KEYCODE_BACK:
            Log.d("MainActivity",
                    "getSupportFragmentManager().getBackStackEntryCount()=="
                            + getSupportFragmentManager().getBackStackEntryCount());
            // With no back stack entries the dialog is shown and returning true consumes the key.
            // Otherwise the default handler takes back, for example to pop a fragment.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                showExitDialog();
                return true;
            }
            break;

        // Key code 4121 is handled the same way as HOME.
        case 4121:
            ((OMApplication) this.getApplication()).quitApp();
            break;
        }
        // Every other key, including HOME and 4121, still goes to the default handler.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics pause and resume are paired with the matching lifecycle calls.
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onPostResume() {
        Log.d("MainActivity", "onPostResume");
        super.onPostResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        Log.d("MainActivity", "onStart");
        super.onStart();
    }

    @Override
    protected void onStop() {
        Log.d("MainActivity", "onStop");
        super.onStop();
    }

}
