// Replacement for Android-PickerView's data interface (not served): the text a picker shows.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
