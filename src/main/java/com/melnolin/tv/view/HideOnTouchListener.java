/*
 * Touch listener that hides the owning LoadingDialog on every touch event. It returns false, so
 * the event is not consumed and the view's other handling still runs.
 */
package com.melnolin.tv.view;

import android.view.MotionEvent;
import android.view.View;

class HideOnTouchListener
  implements View.OnTouchListener
{
  final LoadingDialog owner;

  HideOnTouchListener(LoadingDialog dialog)
  {
    this.owner = dialog;
  }

  public boolean onTouch(View view, MotionEvent event)
  {
    this.owner.hide();
    return false;
  }
}
