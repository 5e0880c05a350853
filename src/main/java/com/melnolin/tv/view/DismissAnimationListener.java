package com.melnolin.tv.view;

import android.os.Handler;
import android.view.animation.Animation;

/**
 * When the dismiss animation ends, the owner's follow-up task is posted to a new Handler on the
 * current thread rather than run inline.
 */
class DismissAnimationListener
  implements Animation.AnimationListener
{
  final LoadingDialog owner;

  DismissAnimationListener(LoadingDialog paramLoadingDialog)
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
