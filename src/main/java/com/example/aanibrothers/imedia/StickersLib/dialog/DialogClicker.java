/*
 * Callback for a dialog's two choices, called after the dialog is dismissed.
 */
package com.example.aanibrothers.imedia.StickersLib.dialog;

public interface DialogClicker {
  void yesClicked();
  void noClicked();
}
