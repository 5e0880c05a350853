package com.melnolin.tv.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;

import com.melnolin.tv.R;
import com.melnolin.tv.adapter.CategoryAdapter;
import com.web.bean.SongInfo;

import java.util.ArrayList;

/**
 * Posts loaded items to the list and opens the detail screen; it ignores messages after the view
 * is destroyed or when fragment.isAdded() is false.
 */
class MyMusicHandler extends Handler {

    final MyMusicFragment fragment;

    MyMusicHandler(MyMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!MyMusicFragment.destroyed && fragment.isAdded()) {
            switch (msg.what) {
                case 108:
                    // The items are replaced only when retCode is API0000; otherwise the
                    // list stays as it was.
                    if ("API0000".equals(fragment.request.retCode)) {
                        if (msg.obj != null) {
                            fragment.items = (ArrayList<SongInfo>) msg.obj;
                        } else {
                            // A null result still gives a list holding only the favourites row.
                            fragment.items = new ArrayList<SongInfo>();
                        }
                        fragment.addFavoriteItem();
                        fragment.adapter = new CategoryAdapter(fragment.inflater, fragment.items);
                        fragment.listView.setAdapter(fragment.adapter);
                        fragment.listView.setOnItemSelectedListener(fragment.selectionListener);
                        fragment.listView.setOnItemClickListener(fragment);
                        fragment.listView.requestFocus();
                    }
                    return;
                case 10001:
                    // Works only when fragment.isResumed() is true, and the index must be a position in
                    // the current items list.
                    if (fragment.isResumed()) {
                        int index = (Integer) msg.obj;
                        FolderSongsFragment detail = FolderSongsFragment.newInstance(fragment.items.get(index).folderId);
                        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_fragment_container, detail);
                        transaction.commit();
                        return;
                    }
                    return;
            }
        }
    }
}
