/*
 * Settings-page rows as one enum, each constant pairing an icon drawable id with a display label,
 * both read through getImgs and getT1.
 */
package com.selvobex.batchimgconverter.Enity;

import com.selvobex.batchimgconverter.R;

public class Custom_Enums {

    /**
     * Settings rows in the order Set's click switch expects.
     */
    public enum Set_Enity {
        /**
         * Declaration order sets each row's ordinal, so reordering constants changes what each row
         * position means.
         */
        FEEDBACK(R.drawable.set_feedback, "意见反馈"),
        NEW_VERSION(R.drawable.set_version, "检查新版本"),
        PRIVACY(R.drawable.set_privacy, "隐私政策"),
        SERVICE(R.drawable.set_service, "服务协议"),
        SHARE_LIST(R.drawable.set_share_list, "个人信息共享清单"),
        SDK_LIST(R.drawable.set_sdk_list, "第三方SDK清单"),
        WALLPAPER(R.drawable.set_wallpaper, "壁纸守护");

        /**
         * Drawable resource id of the row's icon.
         */
        private final int imgs;
        /**
         * Label text shown for the row.
         */
        private final String t1;

        Set_Enity(int imgs, String t1) {
            this.imgs = imgs;
            this.t1 = t1;
        }

        public int getImgs() {
            return imgs;
        }

        public String getT1() {
            return t1;
        }
    }
}
