// Replaces com.contrarywind.view.WheelView (Android-PickerView's wheel): only its divider type
// is used by the app, as a picker setting; the stand-in picker uses the platform date and time
// pickers, which draw their own dividers.
package com.contrarywind.view;

public class WheelView {

    public enum DividerType {
        /**
         * The library's enum has more values than FILL.
         */
        FILL
    }
}
