package com.selnelix.romantictruelovephotoframe.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.selnelix.romantictruelovephotoframe.R;
import com.selnelix.romantictruelovephotoframe.SelectedImageActivity;

/**
 * Asks for the text, its font and its colour. The colour button hands the text and font to
 * selectcolor, which reopens this dialog with the picked colour; OK adds the text.
 */
public class AddTextDialog extends Dialog {

    private EditText etText;
    private Spinner spFont;

    public AddTextDialog(Context context, String text, SelectedImageActivity.AddText addText) {
        // -12285748 is the colour the editor's picker starts with.
        this(context, addText, -12285748, text, null);
    }

    /**
     * The spinner's adapter must be an ArrayAdapter, as with entries given in the layout.
     */
    public AddTextDialog(Context context, final SelectedImageActivity.AddText addText, final int color, String text, String font) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_text);

        etText = (EditText) findViewById(R.id.etText);
        etText.setText(text);
        spFont = (Spinner) findViewById(R.id.spFont);
        // No match (-1, e.g. no font yet) leaves "Select font".
        spFont.setSelection(Math.max(0, ((ArrayAdapter<CharSequence>) spFont.getAdapter()).getPosition(font)));

        Button btnColor = (Button) findViewById(R.id.btnColor);
        btnColor.setTextColor(color);
        btnColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first; selectcolor opens a new dialog carrying this text and font.
                dismiss();
                addText.selectcolor(etText.getText().toString(), getFont());
            }
        });
        findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // There is no texture to choose.
                addText.setTextview(etText.getText().toString(), color, getFont(), null);
            }
        });
    }

    private String getFont() {
        // With nothing chosen this is the item at position 0, which is passed on like a font name.
        return spFont.getSelectedItem().toString();
    }
}
