/*
 * Returns to the previous page when the recommend page's back icon is clicked, by popping the
 * fragment manager's back stack.
 */
package com.melnolin.tv.fragment;

import android.view.View;

class RecommendBackClickListener implements View.OnClickListener {

    final RecommendFragment fragment;

    RecommendBackClickListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getFragmentManager().popBackStack();
    }
}
