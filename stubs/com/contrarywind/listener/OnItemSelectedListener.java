// Stand-in for Android-PickerView's wheel listener: told the index a WheelView now holds.
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
