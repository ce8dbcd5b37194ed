/*
 * Stores and reads values in a caller-supplied SharedPreferences by key, picking the typed
 * preference call from the runtime class's simple name. Boolean, Long, Float, String and Integer
 * map to the matching typed setters and getters; any other type is saved as a Gson JSON string and
 * read back into the class of the passed default. Lists are stored as one JSON array string and
 * read back element by element into a given class. Writes go through Editor.apply, which commits
 * asynchronously, so a true result only means no exception occurred while building the edit.
 */
package com.selvalin.uikit.utils;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.LinkedList;

/**
 *持久化工具类
 */

public class SharedPreferenceUtils {
    /**
     * 存放数据
     * @return false 保存失败   true保存成功
     */
    public static boolean putData(SharedPreferences sp,String keyName,Object obj){
        SharedPreferences.Editor edit = sp.edit();
        boolean isSuccess = true;
        // A null obj throws NullPointerException here, outside the try. Example: 5 is boxed to
        // Integer and goes to putInt.
        String typeName = obj.getClass().getSimpleName();
        try {
            switch (typeName) {
                case "Boolean":
                    Boolean b = (Boolean) obj;
                    edit.putBoolean(keyName,b);
                    break;
                case "Long":
                    Long l = (Long) obj;
                    edit.putLong(keyName,l);
                    break;
                case "Float":
                    Float f = (Float) obj;
                    edit.putFloat(keyName,f);
                    break;
                case "String":
                    String str = (String) obj;
                    edit.putString(keyName,str);
                    break;
                case "Integer":
                    int i = (int) obj;
                    edit.putInt(keyName,i);
                    break;
                default://如果没上述常见类型，以json字符串方式存储
                    Gson gson = new Gson();
                    String jsonStr = gson.toJson(obj);
                    edit.putString(keyName,jsonStr);
                    break;
            }
        }catch (Exception e){
            isSuccess = false;
            e.printStackTrace();
        }
        // apply runs even after a caught exception; nothing was put in that case, and false is
        // returned.
        edit.apply();
        return isSuccess;
    }



    /**
     * 获取数据，取出三个参数，值的key和默认值
     * @return 返回对应的值
     */
    public static Object getData(SharedPreferences sp,String keyName,Object obj){
        // The default obj chooses the typed getter and is what comes back when the key is absent.
        String typeName = obj.getClass().getSimpleName();
        Object objResult = null;
        // A typed getter throws ClassCastException when the key holds another type, and the catch
        // turns that into null. Example: after putData(sp,"k",5), getData(sp,"k",0) gives 5 but
        // getData(sp,"k","") gives null.
        try {
            switch (typeName) {
                case "Boolean":
                    boolean b = sp.getBoolean(keyName,(Boolean) obj);
                    objResult = b;
                    break;
                case "Long":
                    Long l = sp.getLong(keyName,(Long)obj);
                    objResult = l;
                    break;
                case "Float":
                    Float f = sp.getFloat(keyName,(Float) obj);
                    objResult = f;
                    break;
                case "String":
                    String str = sp.getString(keyName,(String) obj);
                    objResult = str;
                    break;
                case "Integer":
                    int i = sp.getInt(keyName,(int) obj);
                    objResult = i;
                    break;
                default://如果没上述常见类型，以json字符串方式存储
                    Gson gson = new Gson();
                    String jsonStr = sp.getString(keyName,"");
                    Object resultObj = null;
                    // A missing key reads as "", and then the default itself is returned instead
                    // of being parsed.
                    if (jsonStr.equals("") || jsonStr.length() <= 0){
                        resultObj = obj;
                    }
                    else{
                        // Gson targets obj.getClass(), the runtime class of the default.
                        resultObj = gson.fromJson(jsonStr,obj.getClass());
                    }
                    objResult = resultObj;
                    break;
            }
        }catch (Exception e){
            objResult = null;
            e.printStackTrace();
        }
        return objResult;
    }

    /**
     * 把集合存入
     * @param sp
     * @param keyName
     * @param list
     * @param <T>
     * @return
     */
    public static <T> boolean  putListData(SharedPreferences sp, final String keyName, LinkedList<T> list){
        SharedPreferences.Editor edit = sp.edit();
        boolean isSuccess = false;
        JsonArray jsonArray = new JsonArray();
        //如果没有数据，则以空的json数组字符串存入
        if (list.size() <= 0){
            // An empty list stores "[]", but isSuccess stays false, so the method returns false.
            edit.putString(keyName,jsonArray.toString());
        }
        else{
            //得到数据的类型名
            String typeName = list.get(0).getClass().getSimpleName();
            // The first element's class picks the branch; a later element of another type fails
            // its cast, the catch returns false, and nothing is written. A null first element
            // throws before the try.
            try {
                switch (typeName) {
                    case "Boolean":
                        for (int i = 0; i < list.size(); i++) {
                            jsonArray.add((Boolean) list.get(i));
                        }
                        break;
                    case "Long":
                        for (int i = 0; i < list.size(); i++) {
                            jsonArray.add((Long) list.get(i));
                        }
                        break;
                    case "Float":
                        for (int i = 0; i < list.size(); i++) {
                            jsonArray.add((Float) list.get(i));
                        }
                        break;
                    case "String":
                        for (int i = 0; i < list.size(); i++) {
                            jsonArray.add((String) list.get(i));
                        }
                        break;
                    case "Integer":
                        for (int i = 0; i < list.size(); i++) {
                            jsonArray.add((Integer) list.get(i));
                        }
                        break;
                    default://如果没上述常见类型，以json字符串方式存储
                        Gson gson = new Gson();
                        for (int i = 0; i < list.size(); i++) {
                            // Other types become Gson trees, so the array holds nested objects
                            // rather than quoted JSON strings.
                            JsonElement obj = gson.toJsonTree(list.get(i));
                            jsonArray.add(obj);
                        }
                        break;
                }
                edit.putString(keyName, jsonArray.toString());
                isSuccess = true;

            } catch (Exception e) {
                isSuccess = false;
                e.printStackTrace();
            }
        }
        edit.apply();
        return isSuccess;
    }

    /**
     * 获取对应的数据集合
     * @param sp
     * @param keyName
     * @param tClass 上面数据对应的类
     * @param <T> 返回对应的数据类型链表
     * @return
     */
    public static <T> LinkedList<T> getListData(SharedPreferences sp,final String keyName,Class<T> tClass){
        LinkedList<T> linkedList = new LinkedList<>();
        Gson gson = new Gson();
        // A missing key or an empty string gives an empty list. Example: "[1,2]" with
        // Integer.class yields [1, 2].
        String jsonStr = sp.getString(keyName,"");
        if (!jsonStr.equals("") && jsonStr.length() > 0){
            JsonParser jsonParser = new JsonParser();
            // A stored value that is not a JSON array makes getAsJsonArray throw, and this method
            // does not catch it.
            JsonArray jsonArray = jsonParser.parse(jsonStr).getAsJsonArray();
            for (JsonElement element : jsonArray){
                linkedList.add(gson.fromJson(element,tClass));
            }
        }
        return linkedList;
    }
}
