/*
 * Click handler for a SonglistFragment: a click on the view with id playbar_media_btn pops the
 * fragment manager's back stack, and clicks on any other view are ignored.
 */
package com.melnolin.tv.fragment;

import android.view.View;

import com.melnolin.tv.R;

class SonglistClickListener implements View.OnClickListener {

    final SonglistFragment fragment;

    SonglistClickListener(final SonglistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.playbar_media_btn:
            fragment.getFragmentManager().popBackStack();
            break;
        default:
            break;
        }
    }
}
