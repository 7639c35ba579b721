/*
 * Shows a given bitmap in a photo editor where the user adds text stickers through a dialog, and
 * edits a sticker when the editor reports a tap on its text. Both dialogs share the textColor
 * field: it is reset to black on add, set to the sticker's color on edit and overwritten by each
 * picker choice, then read when OK is pressed. Done captures the composed image with saveAsBitmap,
 * stores it in editedBitmap and posts SaveRunnable, which hands it to EditImageActivity and goes
 * back. Back only goes back.
 */
package app.textsticker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.flask.colorpicker.ColorPickerView;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities.EditImageActivity;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.R;

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.OnSaveBitmap;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.ViewType;

public class TextStickerFragment extends Fragment {
    public android.content.Context context;
    private Bitmap bitmap;
    /**
     * Public so SaveRunnable in this package can read it; written only by a successful capture.
     */
    public Bitmap editedBitmap;
    private PhotoEditorView photoEditorView;
    private PhotoEditor photoEditor;
    /**
     * The color of the open dialog: an edit starts from the sticker's own color, an add from
     * black.
     */
    private int textColor = Color.BLACK;
    private String inputText;
    //Buttons
    private ImageButton addTextButton;
    private ImageView doneButton;

    private ImageView backButton;
    /**
     * Leaves bitmap and context null; only the two-argument constructor supplies the image loaded
     * in onCreateView.
     */
    public TextStickerFragment() {
        // Required empty public constructor
    }

    public TextStickerFragment(Bitmap bitmap, android.content.Context context) {
        this.bitmap = bitmap;
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and wires the Back, Done and add-text buttons to their handlers.
        View view = inflater.inflate(R.layout.fragment_text_sticker, container, false);
        backButton = (ImageView) view.findViewById(R.id.back_toolbar_button);
        backButton.setOnClickListener(v -> {
            onBackClicked(v);
        });
        doneButton = (ImageView) view.findViewById(R.id.done_toolbar_button);
        doneButton.setOnClickListener(v -> {
            onDoneClicked(v);
        });
        photoEditorView = (PhotoEditorView) view.findViewById(R.id.image_view_text);
        // Glide loads the supplied bitmap into the editor's source image view.
        Glide.with(requireContext()).load(bitmap).into(photoEditorView.getSource());

        // Pinch scaling lets text stickers be resized with two fingers.
        photoEditor = new PhotoEditor.Builder(requireContext(), photoEditorView)
                .setPinchTextScalable(true)
                .build();
        //Set Listener for Text sticker view
        photoEditor.setOnPhotoEditorListener(new OnPhotoEditorListener() {
            @Override
            public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {

            }

            @Override
            public void onEditTextChangeListener(View view, String text, int colorCode) {
                // Opens the edit dialog prefilled with the tapped sticker's text and color code.
                showEditTextDialog(view, text, colorCode);
            }

            @Override
            public void onTouchSourceImage(MotionEvent event) {

            }

            @Override
            public void onStartViewChangeListener(ViewType viewType) {

            }

            @Override
            public void onStopViewChangeListener(ViewType viewType) {

            }

            @Override
            public void onRemoveViewListener(ViewType viewType, int newIndex) {
            }
        });


        addTextButton = (ImageButton) view.findViewById(R.id.button_add_text);
        addTextButton.setOnClickListener(v -> {
            onAddTextClicked(v);
        });

        return view;
    }

        /**
         * Shared by the Back button and SaveRunnable; leaves through the activity's back handling.
         */
        final void goBack() {
            EditImageActivity.getInstance().onBackPressed();
        }

    private void onBackClicked(View v) {
        goBack();
    }

        private void onDoneClicked(View v) {
            // Hide the editor view before capturing, except on API 28
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.P) {
                photoEditorView.setTransitionVisibility(View.GONE);
            }

            // The capture callback posts SaveRunnable once editedBitmap holds this Done's image.
            loadBitmap();
        }

    private void onAddTextClicked(View v) {
        showAddTextDialog();
    }

    /**
     * On success the result is stored in editedBitmap and handed to the activity; on failure an
     * error toast is shown, editedBitmap is left unchanged and nothing is handed over.
     */
    private void loadBitmap() {
        photoEditor.saveAsBitmap(new OnSaveBitmap() {
            @Override
            public void onBitmapReady(Bitmap loadedBitmap) {
                editedBitmap = loadedBitmap;
                // A Handler created here posts to this thread's looper, so the handoff runs as a
                // later message instead of inside the callback.
                new Handler().post(new SaveRunnable(TextStickerFragment.this));
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Acts only if the view takes focus, then closes the keyboard for that view's window.
     */
    public void hideKeyboard(View view) {
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showKeyboard (View view) {
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput with SHOW_FORCED flips the keyboard's state rather than only showing
            // it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }


    //Show alert box for edit text
    public void showEditTextDialog(View view, String currentText, int colorCode) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireContext());
        alertDialog.setTitle(R.string.edit_text_sticker);

        View v = getLayoutInflater().inflate(R.layout.alertbox_text, null);
        alertDialog.setView(v);
        final EditText editText = v.findViewById(R.id.editText);
        editText.setText(currentText);
        textColor = colorCode;

        final int textLength = editText.getText().length();
        // Puts the cursor after the existing text so that typing appends to it.
        editText.setSelection(textLength);
        // -1 is also the int value of opaque white, so white is not applied to the field's text,
        // though textColor keeps it.
        if (colorCode != -1) {
            editText.setTextColor(colorCode);
        }
        ((ColorPickerView) v.findViewById(R.id.color_picker_view))
                .addOnColorSelectedListener(selectedColor -> applyTextColor(editText, selectedColor));

        //"OK", "CANCEL" in alertbox
        alertDialog.setPositiveButton(R.string.ok_alert_box, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onEditConfirmed(editText, view, dialog, which);
            }
        });
        alertDialog.setNegativeButton(R.string.cancel_alert_box, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onEditCancelled(editText, dialog, which);
            }
        });

        final Dialog ad = alertDialog.create();
        // With cancel and outside taps disabled, the dialog closes only through OK or Cancel, and
        // both hide the keyboard.
        ad.setCancelable(false);
        ad.setCanceledOnTouchOutside(false);

        ad.show();
    }

    private void applyTextColor(EditText editText, int selectedColor) {
        hideKeyboard(editText);
        // Stored for onEditConfirmed; the field is recolored only for values other than -1.
        this.textColor = selectedColor;
        if (selectedColor != -1) {
            editText.setTextColor(selectedColor);
        }

    }

    private void onEditConfirmed(EditText editText, View view, DialogInterface dialog, int which) {
        inputText = editText.getText().toString();
        // The text is taken as typed, so an empty string reaches editText unchanged, unlike on the
        // add path.
        hideKeyboard(editText);
        // Uses textColor: the color picked in this dialog, else the sticker's own colorCode.
        photoEditor.editText(view, inputText, textColor);
    }

    /**
     * Only hides the keyboard; the sticker stays as it was, though a picked color remains in
     * textColor until the next dialog resets it.
     */
    private void onEditCancelled(EditText editText, DialogInterface dialog, int which) {
        hideKeyboard(editText);
    }


    // Show alert box for add text sticker
    public void showAddTextDialog() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireContext());
        alertDialog.setTitle(R.string.add_text_sticker);

        View v = getLayoutInflater().inflate(R.layout.alertbox_text, null);

        alertDialog.setView(v);
        final EditText editText = v.findViewById(R.id.editText);
        // Reset so that a color picked in an earlier dialog doesn't carry into a new sticker.
        textColor = Color.BLACK;

        // Asks for the soft keyboard through the window and forces it up on the field so typing
        // can start at once.
        requireActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        showKeyboard(editText);

        ColorPickerView colorPickerView = (ColorPickerView) v.findViewById(R.id.color_picker_view);
        // Same handling as the edit dialog's picker: hide the keyboard, store the color and
        // recolor the field unless the value is -1.
        colorPickerView.addOnColorSelectedListener(selectedColor -> applyNewTextColor(editText, selectedColor));
        //"OK", "CANCEL" in alertbox
        alertDialog.setPositiveButton(R.string.ok_alert_box, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onAddConfirmed(editText, dialog, which);
            }
        });
        alertDialog.setNegativeButton(R.string.cancel_alert_box, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onAddCancelled(editText, dialog, which);
            }
        });

        final Dialog ad = alertDialog.create();
        // Same non-cancelable setup as the edit dialog.
        ad.setCancelable(false);
        ad.setCanceledOnTouchOutside(false);

        ad.show();
    }

    private void applyNewTextColor(EditText editText, int selectedColor) {
        hideKeyboard(editText);
        this.textColor = selectedColor;
        if (selectedColor != -1) {
            editText.setTextColor(selectedColor);
        }
    }

    private void onAddConfirmed(EditText editText, DialogInterface dialog, int which) {
        inputText = editText.getText().toString();
        // Only an empty string or a single space is replaced by the app name; two spaces, for
        // example, are kept as typed.
        if (inputText.equals("") || inputText.equals(" ")) {
            inputText = getString(R.string.app_name);
        }
        hideKeyboard(editText);
        // Uses textColor, which is black unless a color was picked in this dialog.
        photoEditor.addText(inputText, textColor);
    }

    /**
     * Cancel only hides the keyboard; no sticker is added.
     */
    private void onAddCancelled(EditText editText, DialogInterface dialog, int which) {
        hideKeyboard(editText);
    }
}
