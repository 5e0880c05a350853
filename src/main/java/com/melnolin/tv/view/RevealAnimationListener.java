/*
 * Animation listener for LoadingDialog that, once an animation finishes, posts the dialog's
 * afterAnimationTask through a newly created Handler, so the task runs after this callback
 * returns. Start and repeat events are ignored.
 */
package com.melnolin.tv.view;

import android.os.Handler;
import android.view.animation.Animation;

class RevealAnimationListener
  implements Animation.AnimationListener
{
  final LoadingDialog owner;

  RevealAnimationListener(LoadingDialog dialog)
  {
    this.owner = dialog;
  }

  public void onAnimationEnd(Animation animation)
  {
    new Handler().post(this.owner.afterAnimationTask);
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationStart(Animation animation)
  {
  }
}
