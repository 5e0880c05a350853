package com.melnolin.tv.view;

import android.os.Handler;
import android.view.animation.Animation;

/**
 * When the reveal animation ends, the owner's follow-up task is posted to a new Handler, the same
 * as for dismissal.
 */
class RevealAnimationListener
  implements Animation.AnimationListener
{
  final LoadingDialog owner;

  RevealAnimationListener(LoadingDialog paramLoadingDialog)
  {
    this.owner = paramLoadingDialog;
  }

  public void onAnimationEnd(Animation paramAnimation)
  {
    new Handler().post(this.owner.afterAnimationTask);
  }

  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public void onAnimationStart(Animation paramAnimation)
  {
  }
}
