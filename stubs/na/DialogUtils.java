// Stand-in for the image-edit library's DialogUtils: createLoadingDialog gives a framework Dialog
// with a spinning ProgressBar and the message, cancelable as asked (not shown yet).
package na;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DialogUtils {

    public static Dialog createLoadingDialog(Context context, int messageRes, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(pad, pad, pad, pad);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(new ProgressBar(context));
        TextView message = new TextView(context);
        message.setId(android.R.id.message);
        message.setText(messageRes);
        message.setPadding(pad, 0, 0, 0);
        layout.addView(message);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }
}
