// Stand-in for the outside library com.youyi.yyviewsdklibrary (no registry serves it), written from the app's calls.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
