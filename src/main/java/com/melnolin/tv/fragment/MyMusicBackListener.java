package com.melnolin.tv.fragment;

import android.view.View;

/**
 * Back control on the my music screen; it delegates to fragment.getFragmentManager().popBackStack().
 */
class MyMusicBackListener implements View.OnClickListener {

    final MyMusicFragment fragment;

    MyMusicBackListener(MyMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getFragmentManager().popBackStack();
    }
}
