/*
 * Parses a fixed JSON string and prints the "id" of each object in its "data" array, both to
 * standard output and through LogUtils.
 */
package com.selvalin.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestClass {


    /**
     * JSON with a "data" array of four id/value objects plus a top-level id and value.
     */
    public static String profetssion_time = "{ \"data\":[ { \"id\":\"08:00-12:00\", \"value\":\"08:00-12:00\" }, { \"id\":\"13:00-18:00\", \"value\":\"13:00-18:00\" },\n" +
            "        { \"id\":\"18:00-22:00\", \"value\":\"18:00-22:00\" },{ \"id\":\"00:00-23:59\", \"value\":\"不限\" } ], \"id\":\"0\", \"value\":\"上课时间\" }";
    public static void main(String[] args) {


        try {
            JSONObject jsonObject = new JSONObject(profetssion_time);
            JSONArray dataArray = jsonObject.getJSONArray("data");
            int count = dataArray.length();

            for (int i = 0; i < count; i++) {
                String s = dataArray.getJSONObject(i).getString("id");
                // print adds no separator, so on standard output the four ids run together on one
                // line.
                System.out.print(s);
                LogUtils.showCurrentClassLog(TestClass.class,s);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.showCurrentClassLog(TestClass.class,e.toString());
        }
    }
}
