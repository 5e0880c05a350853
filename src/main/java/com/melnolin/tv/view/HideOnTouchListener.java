package com.melnolin.tv.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the owner on every touch but does not consume the event.
 */
class HideOnTouchListener
  implements View.OnTouchListener
{
  final LoadingDialog owner;

  HideOnTouchListener(LoadingDialog paramLoadingDialog)
  {
    this.owner = paramLoadingDialog;
  }

  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    this.owner.hide();
    return false;
  }
}
