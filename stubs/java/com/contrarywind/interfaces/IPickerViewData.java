// Stand-in for Android-PickerView's IPickerViewData (library not served): an option that names
// itself in a picker column (other options show their toString()).
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
