/*
 * Screen listing the logged-in user's music folders, with a favourites row always first. Each
 * onResume requests folders when the network is up and re-registers a local broadcast receiver.
 * MyMusicHandler turns the result into a CategoryAdapter and opens a folder's detail screen.
 * Selection and click both go through scheduleSelection, which posts a delayed message, so only
 * the last choice within 800 ms opens. The static destroyed flag and isAdded let the handler drop
 * results that arrive after the view is gone.
 */
package com.melnolin.tv.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnolin.tv.R;
import com.melnolin.tv.adapter.CategoryAdapter;
import com.melnolin.tv.download.RequestManager;
import com.melnolin.tv.util.UserSession;
import com.melnolin.tv.util.Utils;
import com.web.api2.MonumentUtil;
import com.web.bean.LyricInfo;
import com.web.bean.SongInfo;

import java.util.ArrayList;

public class MyMusicFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Null until the first successful folder result; after that, index 0 is the favourites row.
     */
    ArrayList<SongInfo> items;
    CategoryAdapter adapter;

    private TextView titleView;
    private TextView accountView;
    private LocalBroadcastManager broadcastManager;
    /**
     * Replaced on each registerReceiver call; MyLoveReceiver may re-register it for the logout
     * action only.
     */
    BroadcastReceiver receiver;

    /**
     * Last position reported as selected, which restoreSelection returns to.
     */
    int selectedIndex = 0;
    ListView listView;
    MyMusicItemSelectedListener selectionListener = new MyMusicItemSelectedListener(this);
    /**
     * Row carrying the selected background; it is reset to transparent when another row is
     * selected.
     */
    View selectedView = null;
    private RequestManager dataManager = RequestManager.getInstance();

    LyricInfo request = new LyricInfo();
    private Handler handler = new MyMusicHandler(this);
    /**
     * Static, so it is shared by every instance: destroying one view sets it for all of them until
     * the next onCreateView clears it.
     */
    static boolean destroyed = false;

    LayoutInflater inflater;

    private void registerReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // Any previous receiver is unregistered first, so the fragment holds one registration; a
        // failure to unregister is ignored.
        try {
            if (receiver != null) {
                broadcastManager.unregisterReceiver(receiver);
            }
        } catch (Exception ex) {
        }
        receiver = new MyLoveReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.melnolin.tv.logout");
        intentFilter.addAction("com.melnolin.mylove");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
    }

    // opens the item's detail after a short delay so fast scrolling does not load every item
    void scheduleSelection(int index) {
        Log.d("VCMymusic", "cusAlbumItemSelected");
        // Removing the pending message first keeps only the latest index: selecting rows 2, 3 and
        // 4 within 800 ms opens only row 4.
        handler.removeMessages(10001);
        Message msg = handler.obtainMessage();
        // The index is boxed into msg.obj, and MyMusicHandler casts it back to Integer.
        msg.obj = index;
        msg.what = 10001;
        handler.sendMessageDelayed(msg, 800);
    }

    private void bindViews(View v) {
        Log.d("VCMymusic", "findViews");
        titleView = (TextView) v.findViewById(R.id.title);
        titleView.setText("我的音乐");
        v.findViewById(R.id.back).setOnClickListener(new MyMusicBackListener(this));
        listView = (ListView) v.findViewById(R.id.items);
        // Focus is requested before any adapter is set; MyMusicHandler requests it again after
        // filling the list.
        listView.requestFocus();
        accountView = (TextView) v.findViewById(R.id.username);
        accountView.setText("当前账户：" + UserSession.getInstance().getUsername());
    }

    final void addFavoriteItem() {
        SongInfo myLoveItem = new SongInfo();
        // The folder id -1 marks the favourites row; it always sits at index 0 and moves each loaded
        // row down by one.
        myLoveItem.folderId = "-1";
        myLoveItem.folderName = "我的最爱";
        myLoveItem.songNum = "";
        items.add(0, myLoveItem);
    }

    /**
     * Called from onDestroyView and from MyLoveReceiver; exceptions are swallowed, so it can run
     * when nothing is registered.
     */
    final void unregisterReceiver() {
        try {
            if (receiver != null && broadcastManager != null) {
                broadcastManager.unregisterReceiver(receiver);
                Log.d("VCMymusic", "unregisterReceiver");
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("VCMymusic", "onCreateView");
        MonumentUtil.logEnterPage(getActivity(), "5");
        View v = inflater.inflate(R.layout.fragment_mymusic, null);
        this.inflater = inflater;
        bindViews(v);
        // Cleared here so MyMusicHandler processes messages again for the new view.
        destroyed = false;
        return v;
    }

    /**
     * Makes the list focusable, also in touch mode, and requests focus before setSelection, so the
     * stored row appears selected.
     */
    public void restoreSelection() {
        Log.d("VCMymusic", "setSelected selectedIndex:" + selectedIndex);
        listView.setFocusable(true);
        listView.setFocusableInTouchMode(true);
        listView.requestFocus();
        listView.requestFocusFromTouch();
        listView.setSelection(selectedIndex);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d("VCMymusic", "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.d("VCMymusic", "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("VCMymusic", "onStop");
    }

    @Override
    public void onDestroyView() {
        Log.d("VCMymusic", "onDestroyView");
        // From here on, MyMusicHandler ignores the messages it receives.
        destroyed = true;
        super.onDestroyView();
        unregisterReceiver();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d("VCMymusic", "cusAlbumItemSelected");
        // A click goes through the same 800 ms delay as a selection.
        scheduleSelection(position);
    }

    @Override
    public void onResume() {
        Log.d("VCMymusic", "onResume");
        super.onResume();
        if (Utils.isNetworkConnected(getActivity())) {
            // The folder list is requested again on every resume; without a network, the current
            // list stays as it is.
            dataManager.loadFolders(request, handler);
        }
        // Runs on each resume and unregisters the previous receiver first, so repeated resumes do
        // not stack receivers.
        registerReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops a pending open so no detail screen opens after pausing; MyMusicHandler also checks
        // isResumed.
        handler.removeMessages(10001);
        Log.d("VCMymusic", "onPause");
    }

    @Override
    public void onDestroy() {
        Log.d("VCMymusic", "onDestroy");
        super.onDestroy();
    }

}
