/*
 * Stand-in for the multi-image-selector library's picker activity: with no chooser screen, it
 * picks the first images (up to the limit) from the folder named by the system property
 * "selvalin.pick.dir" (files sorted by name), or, when the property is unset, the newest images in
 * MediaStore. It returns their paths under EXTRA_RESULT with RESULT_OK, or RESULT_CANCELED with no
 * data when there are none.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class MultiImageSelectorActivity extends Activity {

    public static final String EXTRA_RESULT = "select_result";
    static final String EXTRA_SELECT_COUNT = "max_select_count";
    static final String PICK_DIR_PROPERTY = "selvalin.pick.dir";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int limit = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        String dir = System.getProperty(PICK_DIR_PROPERTY);
        ArrayList<String> paths = dir != null ? imagesInFolder(new File(dir), limit) : imagesInMediaStore(limit);
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, paths));
        }
        finish();
    }

    private static ArrayList<String> imagesInFolder(File folder, int limit) {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = folder.listFiles();
        if (files == null) {
            return paths;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.US);
            if (paths.size() < limit && file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg")
                    || name.endsWith(".png") || name.endsWith(".gif") || name.endsWith(".webp") || name.endsWith(".bmp"))) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    private ArrayList<String> imagesInMediaStore(int limit) {
        ArrayList<String> paths = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return paths;
        }
        while (paths.size() < limit && cursor.moveToNext()) {
            paths.add(cursor.getString(0));
        }
        cursor.close();
        return paths;
    }
}
