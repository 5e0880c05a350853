/*
 * Touch listener that shows its LoadingDialog on the first touch event only, counting events in
 * touchCount and never consuming them.
 */
package com.melnolin.tv.view;

import android.view.MotionEvent;
import android.view.View;

class ShowOnFirstTouchListener
  implements View.OnTouchListener
{
  int touchCount;
  final LoadingDialog owner;

  ShowOnFirstTouchListener(LoadingDialog dialog)
  {
    this.owner = dialog;
  }

  public boolean onTouch(View view, MotionEvent event)
  {
    if (this.touchCount == 0)
      this.owner.show();
    // Nothing here resets the counter, so each listener instance triggers show at most once.
    this.touchCount = 1 + this.touchCount;
    return false;
  }
}
