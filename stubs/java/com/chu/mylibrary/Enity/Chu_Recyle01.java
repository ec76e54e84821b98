// Stand-in for the outside library com.chu.mylibrary (no registry serves it), written from the app's calls.
package com.chu.mylibrary.Enity;

/**
 * One list item: an icon resource or an image path, an optional second icon, and two texts.
 */
public class Chu_Recyle01 {
    private int icon;
    private int icon2;
    private String imagePath;
    private String t1;
    private String t2;

    public Chu_Recyle01(int icon, String t1, String t2) {
        this.icon = icon;
        this.t1 = t1;
        this.t2 = t2;
    }

    public Chu_Recyle01(String imagePath, String t1, String t2) {
        this.imagePath = imagePath;
        this.t1 = t1;
        this.t2 = t2;
    }

    public Chu_Recyle01(int icon, int icon2, String t1, String t2) {
        this.icon = icon;
        this.icon2 = icon2;
        this.t1 = t1;
        this.t2 = t2;
    }

    public int getIcon() {
        return icon;
    }

    public int getIcon2() {
        return icon2;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getT1() {
        return t1;
    }

    public String getT2() {
        return t2;
    }
}
