// Stand-in for the coloured dialog library's builder: a framework Dialog with a coloured header
// strip, a title, a message and two coloured buttons (side by side for HORIZONTAL, stacked for
// VERTICAL; ids android.R.id.button1 and button2). A button closes the dialog, then calls its
// listener (none: it only closes).
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogBuilder {

    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    private final Context context;
    private final Orientation orientation;
    private int headerColor = Color.TRANSPARENT;
    private int titleColor = Color.BLACK;
    private int textColor = Color.BLACK;
    private int buttonColor = Color.LTGRAY;
    private int buttonTextColor = Color.BLACK;
    private CharSequence title, message, positiveText, negativeText;
    private View.OnClickListener positiveListener, negativeListener;
    private Dialog dialog;

    public DialogBuilder(Context context, Orientation orientation) {
        this.context = context;
        this.orientation = orientation;
    }

    public DialogBuilder setHeaderColor(int colorRes) {
        headerColor = context.getColor(colorRes);
        return this;
    }

    public DialogBuilder setTitleColor(int color) {
        titleColor = color;
        return this;
    }

    public DialogBuilder setButtonColor(int color) {
        buttonColor = color;
        return this;
    }

    public DialogBuilder setTextColor(int color) {
        textColor = color;
        return this;
    }

    public DialogBuilder setButtonTextColor(int color) {
        buttonTextColor = color;
        return this;
    }

    public DialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setPositiveButton(CharSequence text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public DialogBuilder setNegativeButton(CharSequence text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public DialogBuilder setNegativeButton(int textRes, View.OnClickListener listener) {
        return setNegativeButton(context.getString(textRes), listener);
    }

    public void show() {
        if (dialog == null) {
            dialog = build();
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private Dialog build() {
        Dialog result = new Dialog(context);
        result.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        View header = new View(context);
        header.setBackgroundColor(headerColor);
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pad / 2));
        root.addView(text(android.R.id.title, title, titleColor, 20, pad));
        root.addView(text(android.R.id.message, message, textColor, 16, pad));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(orientation == Orientation.HORIZONTAL
                ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        buttons.setPadding(pad, 0, pad, pad);
        addButton(buttons, android.R.id.button2, negativeText, negativeListener, pad);
        addButton(buttons, android.R.id.button1, positiveText, positiveListener, pad);
        root.addView(buttons);
        result.setContentView(root);
        return result;
    }

    private TextView text(int id, CharSequence value, int color, int sizeSp, int pad) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setText(value);
        view.setTextColor(color);
        view.setTextSize(sizeSp);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setVisibility(value == null ? View.GONE : View.VISIBLE);
        return view;
    }

    private void addButton(LinearLayout parent, int id, CharSequence label,
                           View.OnClickListener listener, int pad) {
        if (label == null) {
            return;
        }
        Button button = new Button(context);
        button.setId(id);
        button.setText(label);
        button.setTextColor(buttonTextColor);
        button.setBackgroundColor(buttonColor);
        button.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        LinearLayout.LayoutParams params = orientation == Orientation.HORIZONTAL
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(pad / 4, pad / 4, pad / 4, pad / 4);
        parent.addView(button, params);
    }
}
