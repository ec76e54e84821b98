// Stand-in for the outside library com.youyi.yypermissionlibrary (no registry serves it), written from the app's calls.
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean isSuccess, String desc);
}
