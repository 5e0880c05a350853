/*
 * Leaves the rank page when its back icon is clicked by popping the fragment manager's back stack.
 */
package com.melnolin.tv.fragment;

import android.view.View;

class RankBackClickListener implements View.OnClickListener {
    final RankFragment fragment;

    RankBackClickListener(RankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getFragmentManager().popBackStack();
    }
}
