/*
 * Masks the middle four digits of an 11-character phone string.
 */
package com.selvalin.utils;

public class UtilsPhoneSafe {

    public static String showPhoneSome(String phone){
        // Any other length, or null, gets a toast and is returned unchanged; "13812345678" becomes
        // "138****5678".
        if (!(phone == null ) && phone.length() == 11) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(phone.substring(0,3));
            stringBuffer.append("****");
            stringBuffer.append(phone.substring(7));
            phone = stringBuffer.toString();
        }else {
            ToastUtil.showToast("请输入正确的手机号");
            return phone;
        }
        return phone;
    }
}
