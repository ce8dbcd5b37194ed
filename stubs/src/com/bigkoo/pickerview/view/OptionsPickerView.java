/*
 * Stand-in for the Android-PickerView library's OptionsPickerView: a dialog with two linked
 * NumberPicker columns (the second lists the entries belonging to the first column's choice);
 * confirm hands the selected indexes to the OnOptionsSelectListener. An item shows its
 * getPickerViewText() when it has one, otherwise its toString().
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.lang.reflect.Method;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener optionsSelectListener;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final int select1;
    private final int select2;
    private final boolean cyclic1;
    private final boolean cyclic2;
    private List<T> options1Items;
    private List<List<T>> options2Items;

    public OptionsPickerView(Context context, OnOptionsSelectListener optionsSelectListener,
                             boolean cyclic1, boolean cyclic2, int select1, int select2,
                             int textColor, int textSizeSp) {
        super(context);
        this.optionsSelectListener = optionsSelectListener;
        this.select1 = select1;
        this.select2 = select2;
        this.cyclic1 = cyclic1;
        this.cyclic2 = cyclic2;
        addDefaultBar(new Runnable() {
            @Override
            public void run() {
                if (OptionsPickerView.this.optionsSelectListener != null) {
                    // The View argument is always null here. The library passes the view that was
                    // clicked to confirm.
                    OptionsPickerView.this.optionsSelectListener.onOptionsSelect(
                            wheel1.getValue(), wheel2.getValue(), 0, null);
                }
            }
        });
        LinearLayout row = newRow();
        contentContainer.addView(row);
        wheel1 = addWheel(row, textColor, textSizeSp);
        wheel2 = addWheel(row, textColor, textSizeSp);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(wheel2, options2Items == null || newVal >= options2Items.size() ? null : options2Items.get(newVal), 0, OptionsPickerView.this.cyclic2);
            }
        });
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        fill(wheel1, options1Items, select1, cyclic1);
        int first = wheel1.getValue();
        fill(wheel2, options2Items == null || first >= options2Items.size() ? null : options2Items.get(first), select2, cyclic2);
    }

    private void fill(NumberPicker wheel, List<T> items, int selected, boolean wrap) {
        int size = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(size, 1)];
        texts[0] = "";
        for (int i = 0; i < size; i++) {
            texts[i] = text(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.max(0, Math.min(selected, texts.length - 1)));
        wheel.setWrapSelectorWheel(wrap);
    }

    private static String text(Object item) {
        try {
            Method method = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(method.invoke(item));
        } catch (ReflectiveOperationException e) {
            return String.valueOf(item);
        }
    }
}
