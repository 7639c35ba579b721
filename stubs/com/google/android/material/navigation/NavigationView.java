// Stand-in for Material's NavigationView (com.google.android.material.navigation.NavigationView):
// shows the header layout and the menu named by app:headerLayout and app:menu (the menu is inflated
// into a real android.view.Menu and each visible item shown as a row with its icon); a tap on an
// enabled row goes to the OnNavigationItemSelectedListener.
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NavigationView extends FrameLayout {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final LinearLayout content;
    private final List<View> headers = new ArrayList<>();
    private final List<TextView> rows = new ArrayList<>();
    private ColorStateList iconTint;
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScrollView scroll = new ScrollView(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(content);
        addView(scroll);
        int header = attrs == null ? 0 : attrs.getAttributeResourceValue(APP_NS, "headerLayout", 0);
        if (header != 0) {
            View view = LayoutInflater.from(context).inflate(header, content, false);
            headers.add(view);
            content.addView(view);
        }
        int menuRes = attrs == null ? 0 : attrs.getAttributeResourceValue(APP_NS, "menu", 0);
        if (menuRes != 0) {
            Menu menu = new PopupMenu(context, this).getMenu();
            new MenuInflater(context).inflate(menuRes, menu);
            for (int i = 0; i < menu.size(); i++) {
                // Only top-level items become rows; a sub-menu's items are not listed, whereas
                // Material shows them under the sub-menu's title.
                addRow(menu.getItem(i));
            }
        }
    }

    private void addRow(MenuItem item) {
        if (!item.isVisible()) {
            return;
        }
        TextView row = new TextView(getContext());
        row.setId(item.getItemId());
        row.setText(item.getTitle());
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        row.setCompoundDrawablePadding(pad);
        row.setTag(item);
        row.setOnClickListener(v -> {
            if (item.isEnabled() && listener != null) {
                // The listener's answer is ignored and no row is ever marked checked; in Material,
                // true from the listener makes a checkable item the checked one.
                listener.onNavigationItemSelected(item);
            }
        });
        rows.add(row);
        content.addView(row);
        showIcon(row);
    }

    private void showIcon(TextView row) {
        Drawable icon = ((MenuItem) row.getTag()).getIcon();
        if (icon != null) {
            icon = icon.mutate();
            icon.setTintList(iconTint);
        }
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
    }

    public View getHeaderView(int index) {
        // A missing header throws IndexOutOfBoundsException here, where Material returns null.
        return headers.get(index);
    }

    public void setItemIconTintList(ColorStateList tint) {
        iconTint = tint;
        for (TextView row : rows) {
            showIcon(row);
        }
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }
}
