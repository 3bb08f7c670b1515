/*
 * Drives each editor from end to end in Robolectric. A home or grid button opens the editor, its
 * photo request is answered with a striped test photo, the save button writes a JPEG, and the
 * share intent opens ShareActivity. The saved pixels are then checked: stripes stay sharp inside
 * the frame and mixed outside it, and text and stickers leave pixels of their colour. Files saved
 * by each test are deleted afterwards, so the folder starts empty.
 */
package com.valteren.pipcamera.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.valteren.pipcamera.R;
import com.valteren.pipcamera.Screens;
import com.valteren.pipcamera.adapter.PiPGrid;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import java.io.File;
import java.io.FileOutputStream;

import static com.valteren.pipcamera.Screens.next;
import static com.valteren.pipcamera.Screens.open;
import static com.valteren.pipcamera.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorsTest {
    private final File folder = new File(PhotoEditorActivity.FOLDER);

    @After
    public void removeSaved() {
        // listFiles gives null when the folder does not exist, as when a test saved nothing.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** 200x200, vertical stripes 10 pixels wide: red, blue, red, ... */
    static Bitmap stripes() {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // Example: x = 9 is in stripe 0, red, and x = 10 in stripe 1, blue. Any blur wider
                // than 10 pixels mixes the two.
                photo.setPixel(x, y, (x / 10) % 2 == 0 ? Color.RED : Color.BLUE);
            }
        }
        return photo;
    }

    private static Activity editorFromHome(int button) throws Exception {
        // The camera permission is granted before home is built, so home already holds it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(button).performClick();
        // next takes the intent home started, and open builds that editor, which at once starts
        // its photo request.
        return open(next(home));
    }

    /** Answers the editor's photo request with the test photo. */
    private static void takePhoto(Activity editor, Intent photoData) {
        // receiveResult needs the intent the editor started, so next consumes the photo request
        // here; the wait then lets posted drawing run.
        shadowOf(editor).receiveResult(next(editor), Activity.RESULT_OK, photoData);
        Screens.wait(100);
    }

    private static Intent save(Activity editor) {
        // The wait before the click gives layout a pass, so fl_picture has a size to draw.
        Screens.wait(100);
        editor.findViewById(R.id.btn_save).performClick();
        return next(editor);
    }

    /** The saved JPEG: pure stripes at the frame's centre, blurred stripes at its corner. */
    private static Bitmap assertFramed(String path) {
        assertTrue(path, path.startsWith(PhotoEditorActivity.FOLDER) && new File(path).exists());
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(320, saved.getWidth());
        // If the 200-pixel photo fills the 320-pixel picture, x 168 maps back to photo x 105,
        // which is in stripe 10 and red. (8, 8) is in the corner, where the blurred copy shows.
        int sharp = saved.getPixel(168, 160), blurred = saved.getPixel(8, 8);
        // Sharp means almost pure red. Blurred means red and blue both above 60, a mix of the
        // stripes.
        assertTrue(Integer.toHexString(sharp), Color.red(sharp) > 200 && Color.blue(sharp) < 60);
        assertTrue(Integer.toHexString(blurred), Color.red(blurred) > 60 && Color.blue(blurred) > 60);
        return saved;
    }

    private static void assertShares(Intent share, int key, String path) throws Exception {
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(key, share.getIntExtra("key", 0));
        ShareActivity screen = open(share);
        assertEquals(path, ShareActivity.imagePath);
        ImageView finalImage = screen.findViewById(R.id.finalimg);
        // The image view is filled asynchronously, so the test polls for up to 5 s before
        // asserting.
        waitUntil(() -> finalImage.getDrawable() != null);
        assertNotNull(finalImage.getDrawable());
    }

    @Test
    public void pipImageFramesTheCameraPhotoAndSharesItWithKey1() throws Exception {
        Activity editor = editorFromHome(R.id.btnpipImage);
        assertEquals(pipimageEditor.class, editor.getClass());
        // peekNextStartedActivity leaves the request in place for takePhoto to consume.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(editor).peekNextStartedActivity().getAction());
        takePhoto(editor, new Intent().putExtra("data", stripes()));
        Intent share = save(editor);
        assertFramed(pipimageEditor.savedImagePath);
        assertShares(share, 1, pipimageEditor.savedImagePath);
    }

    @Test
    public void shapeEditorFramesThePhotoInAShapeAndSharesItWithKey3() throws Exception {
        Activity editor = editorFromHome(R.id.btn_Shapseditor);
        assertEquals(ShapeimageEdit.class, editor.getClass());
        takePhoto(editor, new Intent().putExtra("data", stripes()));
        // One click moves the shape index from 0 to 1, so the second shape is saved.
        editor.findViewById(R.id.btn_frame).performClick();
        Intent share = save(editor);
        assertFramed(ShapeimageEdit.savedImagePath);
        assertShares(share, 3, ShapeimageEdit.savedImagePath);
    }

    @Test
    public void letterEditorFramesTheGalleryPhotoInTheGridsLetterAndSharesItWithKey2() throws Exception {
        PiPGrid grid = Robolectric.buildActivity(PiPGrid.class).setup().get();
        GridView letters = grid.findViewById(R.id.Img_gridView);
        // Grid position 2 gives letter 3, because selectedLetter counts from 1.
        letters.performItemClick(null, 2, 0);
        assertEquals(3, BitmapEffects.selectedLetter);
        Activity editor = open(next(grid));
        assertEquals(Intent.ACTION_PICK, shadowOf(editor).peekNextStartedActivity().getAction());
        // The gallery answers with a URI rather than a bitmap, so the stripes are first written to
        // a temporary PNG.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            stripes().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        takePhoto(editor, new Intent().setData(Uri.fromFile(photo)));
        Intent share = save(editor);
        assertFramed(activity_PiPShape.savedImagePath);
        assertShares(share, 2, activity_PiPShape.savedImagePath);
    }

    @Test
    public void backFromTheCameraWithoutAPhotoClosesTheEditor() throws Exception {
        Activity editor = editorFromHome(R.id.btnpipImage);
        // A cancelled result with no data leaves picked null, and that finishes the editor.
        shadowOf(editor).receiveResult(next(editor), Activity.RESULT_CANCELED, null);
        assertTrue(editor.isFinishing());
    }

    /** How many of the saved picture's pixels are close to color. */
    private static int pixelsLike(int color, String path) {
        Bitmap saved = BitmapFactory.decodeFile(path);
        int count = 0;
        for (int x = 0; x < saved.getWidth(); x++) {
            for (int y = 0; y < saved.getHeight(); y++) {
                int p = saved.getPixel(x, y);
                // A pixel counts when its red, green and blue differences add up to less than 60,
                // which allows for JPEG loss.
                if (Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
                        + Math.abs(Color.blue(p) - Color.blue(color)) < 60) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void textInTheChosenFontAndColourIsSavedOnThePicture() throws Exception {
        Activity editor = editorFromHome(R.id.btn_Shapseditor);
        takePhoto(editor, new Intent().putExtra("data", stripes()));
        editor.findViewById(R.id.btn_text).performClick();
        // The wait lets the text tools' rows be laid out, so the getChildAt calls below find the
        // second font row and the fourth colour row.
        Screens.wait(100);
        EditText text = editor.findViewById(R.id.et_text);
        text.setText("Hello");
        ((ViewGroup) editor.findViewById(R.id.rv_fonts)).getChildAt(1).performClick();
        ((ViewGroup) editor.findViewById(R.id.rv_colors)).getChildAt(3).performClick();
        assertNotEquals(Typeface.DEFAULT, text.getTypeface());
        save(editor);
        // More than 200 pixels in the fourth colour show the text was drawn in it; the striped
        // photo only has red, blue and their mixes.
        assertTrue(pixelsLike(Color.parseColor(PhotoEditorActivity.COLORS[3]), ShapeimageEdit.savedImagePath) > 200);
    }

    @Test
    public void theChosenStickerIsSavedOnThePicture() throws Exception {
        Activity editor = editorFromHome(R.id.btnpipImage);
        takePhoto(editor, new Intent().putExtra("data", stripes()));
        // Opening the grid and tapping position 1 puts STICKERS[1] on the picture.
        editor.findViewById(R.id.btn_sticker).performClick();
        ((GridView) editor.findViewById(R.id.gv_stickers)).performItemClick(null, 1, 0);
        save(editor);
        // The second sticker is a cyan square, a colour the red and blue photo does not have.
        assertTrue(pixelsLike(0xFF00E5FF, pipimageEditor.savedImagePath) > 1000);
    }

    @Test
    public void blurBitmapShrinksTo40PercentAndMixesTheColours() {
        Bitmap blurred = BitmapEffects.blurBitmap(RuntimeEnvironment.getApplication(), stripes());
        // 40 percent of 200 is 80.
        assertEquals(80, blurred.getWidth());
        // The centre pixel of the shrunken image takes from both stripe colours and stays opaque.
        int mixed = blurred.getPixel(40, 40);
        assertTrue(Integer.toHexString(mixed), Color.alpha(mixed) == 255 && Color.red(mixed) > 60 && Color.blue(mixed) > 60);
        // Scaling the 200 by 200 photo to width 320 keeps the aspect ratio, so the height is 320
        // too.
        assertEquals(320, BitmapEffects.scaleBitmapToWidth(stripes(), 320).getHeight());
        // The RenderScript context and its allocations are released.
        assertEquals(0, ShadowCloseGuard.getErrors().size());
    }
}
