/*
 * Side bar hint text that, when it gains accessibility focus, reports its first character to the
 * side bar listener as a released letter and resets the side bar's current character to 0. Its
 * text must not be empty, because charAt(0) is read without a check.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

class SideBarHintView extends TextView {

    final QuickSearchSideBar sideBar;

    SideBarHintView(QuickSearchSideBar sideBar, Context context) {
        super(context);
        this.sideBar = sideBar;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
            CharSequence txt = getText();
            char category = txt.charAt(0);
            sideBar.listener.onQuickSearchCharReleased(category);
            sideBar.currentChar = 0;
        }

        return super.dispatchPopulateAccessibilityEvent(event);
    }

}
