// Stand-in for the outside library com.youyi.yychosesdk (no registry serves it), written from the app's calls.
package com.youyi.yychosesdk.models.album.entity;

public class Photo {
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
