package com.wanmei.zhuxian;

import android.content.Context;

public class ResUtilities {

    /**
     * The app's string resource of that name.
     */
    public static String GetResStringByName(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return context.getString(id);
    }
}
