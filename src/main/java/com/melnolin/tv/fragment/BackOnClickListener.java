package com.melnolin.tv.fragment;

import android.view.View;

/**
 * Click listener for the help screen's back control; it delegates to
 * fragment.getFragmentManager().popBackStack() and nothing else.
 */
class BackOnClickListener implements View.OnClickListener {

    final HelpFragment fragment;

    BackOnClickListener(HelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getFragmentManager().popBackStack();
    }
}
