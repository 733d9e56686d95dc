/*
 * Runs the app's screens under Robolectric and drives them through their views. Each test builds
 * SecondActivity (the editor) from an intent carrying the "Name" extra, clicks buttons or sends
 * synthetic MotionEvents, and then checks the editor's exposed fields, the intents it starts,
 * toasts and the saved file. Taps on the strips go through helpers that run queued main-looper
 * work and advance the clock so the Gallery can settle. Touch coordinates are derived from real
 * bitmap and layout sizes, not fixed numbers.
 */
package prinevex.mynamemeaning.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.flask.colorpicker.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import prinevex.mynamemeaning.R;
import prinevex.mynamemeaning.SubFile.Glob;
import prinevex.mynamemeaning.View.HorizontalListView;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * setup() takes the activity through create, start and resume and makes it visible before the
     * test touches it.
     */
    private static SecondActivity editor(String name) {
        return Robolectric.buildActivity(SecondActivity.class, new Intent().putExtra("Name", name)).setup().get();
    }

    private static void idle() {
        // Runs everything queued on the main looper, such as layout passes and posted callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Single-pointer event with meta state 0; it is recycled after dispatch because obtain
        // takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** Taps the strip's item at position, as a finger does, and lets the strip scroll to it. */
    private static void tapItem(HorizontalListView strip, int position) {
        idle();
        // getChildAt counts only laid-out children, so the adapter position is turned into a child
        // index; e.g. position 3 with first visible position 1 is child 2.
        View item = strip.getChildAt(position - strip.getFirstVisiblePosition());
        // The tap goes to the strip itself at the item's centre, not through performItemClick, so
        // the Gallery's own touch handling picks the item.
        tap(strip, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
        // Advancing the clock lets the Gallery's timed scroll to the item run before the looper is
        // idled again.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        idle();
    }

    private static int pixel(Drawable drawable) {
        // Only the top-left pixel is compared, so two drawables with the same corner colour would
        // pass as equal.
        return ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0);
    }

    private static int resourcePixel(Activity activity, int drawable) {
        return BitmapFactory.decodeResource(activity.getResources(), drawable).getPixel(0, 0);
    }

    @Test
    public void launcherStartsEditorWithTypedName() {
        // Checks the manifest: the package's launch intent must resolve to MainActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("prinevex.mynamemeaning");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ((EditText) main.findViewById(R.id.name)).setText("Al b2");
        // The typed text mixes a space and a digit, but only its start is checked below: the label
        // "A", then " -", then a quote beginning with A.
        main.findViewById(R.id.show).performClick();

        // The intent MainActivity started is popped, and the editor is built from that very
        // intent, so the extra's key is checked end to end.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), started.getComponent().getClassName());
        SecondActivity editor = Robolectric.buildActivity(SecondActivity.class, started).setup().get();
        assertTrue(editor.textView_main.getText().toString().startsWith("A -A"));
    }

    @Test
    public void eachCharacterGetsOneOfItsOwnQuotesWhateverItsCase() {
        // Every quote shipped begins with its own letter; a space gets no label, a digit no quote.
        String text = editor("Al 2").textView_main.getText().toString();
        // The lowercase l keeps its case as a label yet gets a quote starting with L, which shows
        // the lookup ignores case; each entry ends in a blank line.
        assertTrue(text, text.matches("A -A[^\n]+\n\nl -L[^\n]+\n\n\n\n2 -\n\n"));
    }

    private static int mark(HorizontalListView strip, int position) {
        // Reads the colour BGAdapter painted behind the child: yellow for the selected position,
        // transparent otherwise.
        return ((ColorDrawable) strip.getChildAt(position - strip.getFirstVisiblePosition()).getBackground()).getColor();
    }

    @Test
    public void backgroundStripTogglesAndTappedThumbnailBecomesTheBackground() {
        SecondActivity editor = editor("A");
        HorizontalListView strip = editor.findViewById(R.id.hlv_bg);
        // The same button first shows the strip here and then hides it at the end of the test.
        editor.findViewById(R.id.btnImport).performClick();
        assertEquals(View.VISIBLE, strip.getVisibility());

        tapItem(strip, 2);
        // Position 2's full-size background is expected to be background26, compared by its
        // top-left pixel.
        assertEquals(resourcePixel(editor, R.drawable.background26), pixel(editor.ivPhotoImage.getDrawable()));
        assertEquals(Color.YELLOW, mark(strip, 2));
        tapItem(strip, 3);
        // Selecting position 3 must clear the frame on position 2, so only one item is ever
        // marked.
        assertEquals(Color.TRANSPARENT, mark(strip, 2));
        assertEquals(Color.YELLOW, mark(strip, 3));

        editor.findViewById(R.id.btnImport).performClick();
        assertEquals(View.GONE, strip.getVisibility());
    }

    @Test
    public void pickedPhotoReplacesThePictureAndCancelKeepsIt() {
        SecondActivity editor = editor("A");
        editor.findViewById(R.id.button_gallery).performClick();
        // The gallery button must start a pick for a result; the same request is then answered
        // first with a cancel, then with a content Uri.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        Drawable before = editor.ivPhotoImage.getDrawable();
        shadowOf(editor).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // A cancel with null data must leave the very same drawable object in place.
        assertSame(before, editor.ivPhotoImage.getDrawable());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        assertNotSame(before, editor.ivPhotoImage.getDrawable());
    }

    @Test
    public void seekBarSetsTextSizeTwentyPlusProgress() {
        SecondActivity editor = editor("A");
        editor.findViewById(R.id.btnsize).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.seek_lay).getVisibility());
        ((android.widget.SeekBar) editor.findViewById(R.id.seek1)).setProgress(25);
        // Progress 25 must give 20 + 25 = 45 sp, converted to pixels with the screen's metrics so
        // it can be compared with getTextSize.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 45, editor.getResources().getDisplayMetrics());
        assertEquals(px, editor.textView_main.getTextSize(), 0.01);
    }

    @Test
    public void fontListNamesEachFontAndTapSetsIt() {
        SecondActivity editor = editor("A");
        editor.findViewById(R.id.btn_font).performClick();
        assertTrue(editor.fontPopup.isShowing());
        ListAdapter fonts = editor.list.getAdapter();
        // Expects one row per file in src/main/assets/fonts, a relative path resolved against the
        // directory the tests run in, so adding a font file changes the expected count.
        assertEquals(new File("src/main/assets/fonts").list().length, fonts.getCount());
        // Row names drop the file extension: the row for DejaVuSerif.ttf reads DejaVuSerif.
        assertEquals("DejaVuSerif", fonts.getItem(java.util.Arrays.asList(editor.fontFiles).indexOf("DejaVuSerif.ttf")));

        Typeface before = editor.textView_main.getTypeface();
        // Clicking row 1 with a null view must change the typeface and dismiss the popup.
        editor.list.performItemClick(null, 1, 1);
        assertNotSame(before, editor.textView_main.getTypeface());
        assertFalse(editor.fontPopup.isShowing());
    }

    private static ColorPickerView wheel(View view) {
        if (view instanceof ColorPickerView) {
            return (ColorPickerView) view;
        }
        // Depth-first search of the dialog's view tree for the first ColorPickerView; returns null
        // when there is none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ColorPickerView found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Touches the wheel at the middle of its edge on one side (-1 left, 1 right) and closes with a button. */
    private static void pickColour(SecondActivity editor, int side, int button) {
        editor.findViewById(R.id.colordialog).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView wheel = wheel(dialog.getWindow().getDecorView());
        // The wheel measures itself square, so half its width is also the y of its centre.
        float middle = wheel.getWidth() / 2f;
        // The first down at the centre sets a known colour. The second lands 2 px inside the edge,
        // which rounds to the outermost ring at full saturation; on the left, the angle of 180°
        // gives hue 180, i.e. Color.CYAN.
        touch(wheel, MotionEvent.ACTION_DOWN, middle, middle);
        touch(wheel, MotionEvent.ACTION_DOWN, middle + side * (middle - 2), middle);
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void colourWheelPicksTheTouchedColourOnOkOnly() {
        SecondActivity editor = editor("A");
        pickColour(editor, -1, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.CYAN, editor.textView_main.getCurrentTextColor());
        // The right edge gives hue 0, which is red, but Cancel must keep cyan.
        pickColour(editor, 1, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Color.CYAN, editor.textView_main.getCurrentTextColor());

        // With the background strip open, the colour button must close it.
        editor.findViewById(R.id.btnImport).performClick();
        editor.findViewById(R.id.btncolor).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.hlv_bg).getVisibility());
    }

    @Test
    public void stickersAreAddedEditedOneAtATimeDraggedAndDeleted() {
        SecondActivity editor = editor("A");
        editor.findViewById(R.id.sticker).performClick();
        HorizontalListView strip = editor.findViewById(R.id.sticker_bg);
        tapItem(strip, 0);
        tapItem(strip, 1);
        ViewGroup fl = editor.flEditor;
        // Two taps on the sticker strip must leave the frame with 5 children.
        assertEquals(5, fl.getChildCount());

        // Both stand centred; drag the second (in edit) 100 to the left.
        float side = BitmapFactory.decodeResource(editor.getResources(), R.drawable.st1).getWidth();
        // The test takes st1's width for both stickers, both centred, so (right, top) is their
        // shared top-right corner; e.g. a 1080×1500 frame and a 200 px sticker give right 640 and
        // top 650.
        float right = (fl.getWidth() + side) / 2, top = (fl.getHeight() - side) / 2;
        // The down lands 10 px inside that corner, on the second sticker, which is on top and in
        // edit; the move then drags it 100 px left.
        touch(fl, MotionEvent.ACTION_DOWN, right - 10, top + 10);
        touch(fl, MotionEvent.ACTION_MOVE, right - 110, top + 10);
        touch(fl, MotionEvent.ACTION_UP, right - 110, top + 10);

        tap(fl, right, top);           // first one's corner: not in edit, so it only takes the edit
        assertEquals(5, fl.getChildCount());
        tap(fl, right - 100, top);     // second one lost the edit: its mark does not delete
        assertEquals(5, fl.getChildCount());
        tap(fl, right - 100, top);     // now in edit: its delete mark removes it
        assertEquals(4, fl.getChildCount());
        // After the delete the quote text is back at index 2, with the remaining sticker above it
        // at index 3.
        assertSame(editor.findViewById(R.id.textview_main_data), fl.getChildAt(2));
    }

    @Test
    public void quoteTextFollowsDragAndScalesWithPinch() {
        View text = editor("A").textView_main;
        // MultiTouchListener reads raw coordinates, which stay unchanged as the event is passed
        // into the view, so moving from (10,10) to (60,40) translates by (50,30).
        touch(text, MotionEvent.ACTION_DOWN, 10, 10);
        touch(text, MotionEvent.ACTION_MOVE, 60, 40);
        assertEquals(50, text.getTranslationX(), 0.01);
        assertEquals(30, text.getTranslationY(), 0.01);

        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[1].x = 100;
        // Pointer id 1 goes down at x 100 while pointer 0 stays at 0, so the pinch starts 100
        // apart; the pointer index is packed into the action's index bits.
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        at[1].x = 200;
        // Moving pointer 1 to x 200 doubles the distance, so the scale is 1 × 200 / 100 = 2.
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        assertEquals(2, text.getScaleX(), 0.01);
    }

    @Test
    public void saveWritesThePictureWithoutBorderAndShareSendsIt() {
        SecondActivity editor = editor("A");
        editor.findViewById(R.id.btnImport).performClick();
        tapItem(editor.hlv_bg, 2);
        editor.findViewById(R.id.sticker).performClick();
        tapItem(editor.sticker_bg, 0);
        editor.findViewById(R.id.save).performClick();

        File saved = new File(Glob.shareuri);
        assertEquals(new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name), saved.getParentFile());
        // The file name must be eight digits, an underscore, six digits and then .jpeg.
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // The picture is the editor frame at its own width.
        assertEquals(editor.flEditor.getWidth(), picture.getWidth());
        // The sticker's corner shows the background, not the edit border.
        int side = BitmapFactory.decodeResource(editor.getResources(), R.drawable.st1).getWidth();
        // One pixel inside the centred sticker's top-left corner, where an edit frame would be
        // drawn; its green channel must be within 8 of the background's, which allows for JPEG
        // loss.
        int corner = picture.getPixel((picture.getWidth() - side) / 2 + 1, (picture.getHeight() - side) / 2 + 1);
        int background = resourcePixel(editor, R.drawable.background26);
        assertTrue(Math.abs(Color.green(corner) - Color.green(background)) < 8);
        // The first broadcast must ask the media scanner to index the saved file.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                shadowOf(editor.getApplication()).getBroadcastIntents().get(0).getAction());

        Intent next = shadowOf(editor).getNextStartedActivity();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        // The share screen must show the very bitmap object left in Glob.finalBitmap.
        assertSame(Glob.finalBitmap, ((BitmapDrawable) ((ImageView) share.findViewById(R.id.image)).getDrawable()).getBitmap());
        share.findViewById(R.id.share).performClick();
        // The chooser wraps the send intent in EXTRA_INTENT, and its stream Uri path must equal
        // the saved file's path.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        assertEquals(saved.getPath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void failedSaveStaysOnTheEditor() throws Exception {
        SecondActivity editor = editor("A");
        // A plain file where the folder should be makes the picture unwritable.
        File folder = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name);
        // The assertion needs the folder to exist and be empty once the editor has started,
        // because File.delete removes only an empty directory.
        assertTrue(folder.delete() && folder.createNewFile());
        editor.findViewById(R.id.save).performClick();
        // No share screen may start, and the save_failed text must be toasted.
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals(editor.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesTheEditor() {
        SecondActivity editor = editor("A");
        editor.findViewById(R.id.imageViewBack).performClick();
        // Only finishing is checked; no other screen is expected.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void cropKeepsOnlyTheNonTransparentBox() {
        SecondActivity editor = editor("A");
        Bitmap bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        // A fully transparent bitmap must give null.
        assertNull(editor.CropBitmapTransparency(bitmap));
        bitmap.setPixel(10, 5, Color.RED);
        bitmap.setPixel(19, 9, Color.RED);
        // Opaque pixels at (10,5) and (19,9) bound columns 10 to 19 and rows 5 to 9, both ends
        // included, so the result is 10 × 5.
        Bitmap cropped = editor.CropBitmapTransparency(bitmap);
        assertEquals(10, cropped.getWidth());
        assertEquals(5, cropped.getHeight());
    }
}
