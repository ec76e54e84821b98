/*
 * A single static slot for the last AppInfoBean, shared by any code that reads it.
 */
package com.selvobex.batchimgconverter.Utils;

import com.youyi.yyhttplibrary.Bean.AppInfoBean;

public class DataUtil {
    //最近一次获取到的应用信息
    public static AppInfoBean nowNoicBean;
}
