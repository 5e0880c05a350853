/*
 * When a tab gains focus and differs from the last selected tab, it records the tab, marks it as
 * the only selected one and schedules its content. The id check stops repeat work when
 * focusSelectedTab requests focus on that same tab.
 */
package com.melnolin.tv.fragment;

import android.util.Log;
import android.view.View;

class RecommendFocusListener implements View.OnFocusChangeListener {
    final RecommendFragment fragment;

    RecommendFocusListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean isFocused) {
        Log.d("VCRec", "onFocusChange v==" + v + " hasFocus:" + isFocused + " selectedView:" + String.valueOf(fragment.selectedView));
        if(isFocused && (null == fragment.selectedView || fragment.selectedView.getId() != v.getId())){
            fragment.selectedView = v;
            fragment.focusSelectedTab();
            fragment.dispatchTabMessage(v);
        }
    }
}
