/*
 * Runnable that hides the owning LoadingDialog, so the hide can be posted or scheduled for later.
 */
package com.melnolin.tv.view;

class DelayedHideTask
  implements Runnable
{
  final LoadingDialog owner;

  DelayedHideTask(LoadingDialog dialog)
  {
    this.owner = dialog;
  }

  public void run()
  {
    this.owner.hide();
  }
}
