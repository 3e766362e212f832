/*
 * Exercises the editor's text feature under Robolectric, on a 200×200 photo opened fresh before
 * each test. The tests drive the text dialog, the colour picker and touch input, then check the
 * StickerTextView that ends up in rl. textDialog fills in the dialog, ok confirms it and returns
 * the newest child of rl, and drag and tapCentre send a down/move/up sequence into rl. After each
 * step that posts work, frame runs the main looper so that layout and callbacks finish before
 * anything is asserted.
 */
package com.selnelix.romantictruelovephotoframe.Text;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.selnelix.romantictruelovephotoframe.EditorSupport;
import com.selnelix.romantictruelovephotoframe.R;
import com.selnelix.romantictruelovephotoframe.SelectedImageActivity;
import com.selnelix.romantictruelovephotoframe.view.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TextTest {

    private SelectedImageActivity editor;
    /**
     * ok expects each new box to be the last child of this container.
     */
    private ViewGroup rl;

    @Before
    public void openEditor() {
        editor = EditorSupport.open(EditorSupport.photo(200, 200));
        rl = (ViewGroup) editor.findViewById(R.id.rl);
    }

    private void frame() {
        // Advances the main looper's clock by 100 ms and runs the tasks due in that window, so
        // sizes and positions read afterwards reflect the latest action.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Text button, then types the text and picks the font in the dialog. */
    private Dialog textDialog(String text, String font) {
        editor.findViewById(R.id.llText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etText)).setText(text);
        Spinner fonts = dialog.findViewById(R.id.spFont);
        // Selects the adapter entry equal to font, so the string must match a spinner label
        // exactly.
        fonts.setSelection(((ArrayAdapter<CharSequence>) fonts.getAdapter()).getPosition(font));
        return dialog;
    }

    /** OK in the dialog; returns the box it added. */
    private StickerTextView ok(Dialog dialog) {
        dialog.findViewById(R.id.btnOk).performClick();
        frame();
        // Relies on the new box being appended after every other child of rl; frame runs first so
        // it is added and laid out.
        return (StickerTextView) rl.getChildAt(rl.getChildCount() - 1);
    }

    /** Down at (x, y) in rl, move by (dx, dy), up. */
    private void drag(float x, float y, float dx, float dy) {
        // Events go to rl, not to a box, so rl's own dispatch decides which child (a box body or
        // its handle) receives them; event times 0, 10 and 20 keep the sequence ordered, and a
        // zero offset makes it a tap.
        rl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        rl.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        rl.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        frame();
    }

    private void tapCentre(View box) {
        // The centre is taken in rl coordinates: a box at (40, 60) sized 120×50 is tapped at (100,
        // 85).
        drag(box.getX() + box.getWidth() / 2, box.getY() + box.getHeight() / 2, 0, 0);
    }

    @Test
    public void textFontAndPickedColourReachTheBox() {
        Dialog dialog = textDialog("Be mine", "Heather");
        dialog.findViewById(R.id.btnColor).performClick();
        // The text dialog is hidden while the picker is open and is expected to come back as the
        // latest dialog once the picker closes.
        assertFalse(dialog.isShowing());
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Lets the picker lay out; before that the square measures 0×0 and the touch below would
        // land at its corner.
        frame();
        View square = picker.findViewById(R.id.ambilwarna_viewSatBri);
        square.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                square.getWidth() * 0.9f, square.getHeight() * 0.2f, 0));
        int picked = ((ColorDrawable) picker.findViewById(R.id.ambilwarna_newColor).getBackground()).getColor();
        // The picked colour must differ from the start colour, or the check that it reaches the
        // text would prove nothing.
        assertNotEquals(-12285748, picked);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        frame();

        StickerTextView box = ok(ShadowDialog.getLatestDialog());
        TextView tv = (TextView) box.getMainView();
        assertEquals("Be mine", box.getText());
        assertEquals(picked, tv.getCurrentTextColor());
        // Heather is font5.ttf, the only monospaced font: the text measures as with that file.
        Paint heather = new Paint(tv.getPaint());
        heather.setTypeface(Utils.GetHeather(editor));
        // Equal widths within 0.01 px show the text is drawn with the Heather typeface.
        assertEquals(heather.measureText("Be mine"), tv.getPaint().measureText("Be mine"), 0.01);
    }

    @Test
    public void cancellingThePickerKeepsTheStartColour() {
        textDialog("Be mine", "Times").findViewById(R.id.btnColor).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        frame();
        TextView tv = (TextView) ok(ShadowDialog.getLatestDialog()).getMainView();
        // After a cancelled pick the text keeps the colour the picker started with.
        assertEquals(-12285748, tv.getCurrentTextColor());
    }

    @Test
    public void handlesMoveResizeDeleteAndTapShowsOnlyThatBoxsControls() {
        StickerTextView a = ok(textDialog("A", "Times"));
        // Children: border, text, resize, delete, flip.
        View resize = a.getChildAt(2), delete = a.getChildAt(3);
        float x = a.getX(), y = a.getY();
        // Pressing 50 px inside the box's corner and moving by (60, 80) must move the box by
        // exactly that much, within 1 px.
        drag(x + 50, y + 50, 60, 80);
        assertEquals(x + 60, a.getX(), 1);
        assertEquals(y + 80, a.getY(), 1);

        int width = a.getWidth(), height = a.getHeight();
        float size = ((TextView) a.getMainView()).getTextSize();
        // Grabs the resize handle 5 px inside its top-left corner; the box's position plus the
        // handle's offset gives the point in rl.
        drag(a.getX() + resize.getLeft() + 5, a.getY() + resize.getTop() + 5, 40, 30);
        // Dragging the handle by (40, 30) grows the box by the same 40 and 30 px, and the text
        // size must grow with it.
        assertEquals(width + 40, a.getWidth());
        assertEquals(height + 30, a.getHeight());
        assertTrue(((TextView) a.getMainView()).getTextSize() > size);

        StickerTextView b = ok(textDialog("B", "Times"));
        View bResize = b.getChildAt(2);
        assertEquals(View.VISIBLE, bResize.getVisibility());
        // Adding b leaves only b's handles visible.
        assertEquals(View.INVISIBLE, resize.getVisibility());
        tapCentre(a);
        assertEquals(View.VISIBLE, resize.getVisibility());
        assertEquals(View.INVISIBLE, bResize.getVisibility());
        // The flip control stays gone even when a is selected.
        assertEquals(View.GONE, a.getImageViewFlip().getVisibility());

        delete.performClick();
        assertEquals(-1, rl.indexOfChild(a));
        // Deleting a removes only a; b stays in rl.
        assertEquals(rl, b.getParent());
    }

    @Test
    public void autoResizeFitsLongTextBetweenMinimumAndSetSize() {
        // Built on its own, outside rl: measure and layout are called directly at 430×230, so
        // auto-resize runs without the looper.
        StickerTextView box = new StickerTextView(editor, editor);
        String text = "Happy Valentine";
        box.setText(text);
        box.measure(View.MeasureSpec.makeMeasureSpec(430, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(230, View.MeasureSpec.EXACTLY));
        box.layout(0, 0, 430, 230);
        TextView tv = (TextView) box.getMainView();
        float size = tv.getTextSize();
        // The fitted size must lie strictly between 30 and 500 px.
        assertTrue(size > 30 && size < 500);
        assertTrue(tv.getPaint().measureText(text) <= tv.getWidth());
        // The text must fit the view's width and one line's spacing must fit its height.
        assertTrue(tv.getPaint().getFontSpacing() <= tv.getHeight());
    }
}
