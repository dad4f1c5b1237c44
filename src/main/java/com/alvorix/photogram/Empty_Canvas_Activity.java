/*
 * Runs the photo editor screen: it builds the canvas and tools pager, swaps the toolbar and bottom
 * fragments between editing and saving, and answers the callbacks of the tool fragments and
 * dialogs. Stickers added to the canvas get a tag and default entries in static per-tag maps;
 * clones copy those entries, tools merge new values into them, and views such as
 * Canvas_Width_Textview read them back through the static getters. A global focus listener records
 * the last focused image frame, while the focused text is held by My_Sticker. Background, overlay
 * and frame are kept apart from the stickers and recombined on each change. The maps and flags are
 * static, so resetState clears them when the screen is created and when a new project starts.
 */
package com.alvorix.photogram;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The editor: a toolbar, the canvas (Stickers_Container), the bottom icon row and the tools pager.
 * It hosts every tool fragment and dialog, and keeps in static maps, keyed by each image's or
 * text's tag, what the tools send.
 */
public class Empty_Canvas_Activity extends AppCompatActivity implements Stickers_Container.StickersContainerListener,
        My_Sticker.My_Sticker_listener, mTextView.passOnTextViewTouchListener, CropDialog.CropListener,
        CustomSizeDialog.CustomSizeDialogListener, NewProjectDialog.NewProjectListener,
        ExitEmptyActivityDialog.ExitEmpActivityListener, Toolbar_Fragment_new.ToolbarFragmentNewListener,
        Toolbar_Fragment_next.ToolbarFragmentListener, Save_Product_Fragment.SaveProductListener,
        TextView_Focus_Fragment.TextFocusFragmentListener, AddStickers_Fragment.CanvasImageListener,
        AddStickers_Fragment.CanvasTextListener, AddStickers_Fragment.Listenertext,
        Backgrounds_Fragment.loadDrawableListener, StickersFragment.StickersFragmentListener,
        Foregrounds_Fragment.ForegroundListener, Frames_Fragment.FramesListener, Adjust_Fragment.adjustListener,
        Opacity_Fragment.ImageOpacityListener, Blending_Fragment.BlendingListener, Filters_Fragment.FiltersListener,
        Format_Fragment.FormatListener, Font_Fragment.FontListener, Text_Size_Fragment.Text_SizeListener,
        Color_Palette_Fragment.ColorPaletteListener, Shadow_Fragment.ShadowListener, Stroke_Fragment.StrokeListener,
        Highlight_Fragment.HighlightListener, Reflection_Fragment.ReflectionListener, Spacing_Fragment.SpacingListener {

    /**
     * Authority handed to FileProvider.getUriForFile in sharePicture; it has to match the
     * authority the provider is registered under, or no share Uri can be built.
     */
    public static final String FILE_PROVIDER = "com.alvorix.photogram.fileprovider";

    /**
     * Static and read by others through getSuper_Canvas; each onCreate replaces it with the new
     * layout's canvas.
     */
    private static Stickers_Container Super_Canvas;
    private static CustomViewPager viewPager;
    /**
     * Set only by the global focus listener when an image frame takes focus. It keeps the last
     * image after focus moves to a text or to the canvas, and only resetState clears it.
     */
    private static ImageView focucedImageView;
    /**
     * The clone and bring-to-front actions read this frame, so they act on the last focused image,
     * not necessarily the current focus.
     */
    private static Canvas_Width_Image focucedCanvasWithImageView;

    /**
     * Bitmap of each image sticker, keyed by its main view's tag; ChildHasBeenAdded seeds it only
     * when the image already has a drawable.
     */
    private static final HashMap<String, Bitmap> ImageBitmapMap = new HashMap<>();
    /**
     * ChildHasBeenAdded puts 255 only for a tag with no entry yet, so an alpha already stored for
     * that tag is kept.
     */
    private static final HashMap<String, Integer> AlphaMap = new HashMap<>();
    /**
     * The three blending maps start each image at black, DST and position 3, the same triple
     * resetState gives the activity-wide blending fields.
     */
    private static final HashMap<String, Integer> BlendingColorMap = new HashMap<>();
    private static final HashMap<String, PorterDuff.Mode> BlendingModeMap = new HashMap<>();
    private static final HashMap<String, Integer> BlendingPositionMap = new HashMap<>();
    /**
     * The maps from here to StrokeWidthMap are keyed by a text's tag; ChildHasBeenAdded seeds
     * them, and resetState and text clones reach them through TEXT_MAPS.
     */
    private static final HashMap<String, Integer> HighlightColorMap = new HashMap<>();
    private static final HashMap<String, Integer> HighlightOpacityMap = new HashMap<>();
    private static final HashMap<String, Integer> ReflectionLengthMap = new HashMap<>();
    private static final HashMap<String, Integer> ShadowColorMap = new HashMap<>();
    private static final HashMap<String, Float> ShadowPositionMap = new HashMap<>();
    private static final HashMap<String, Float> ShadowRadiusMap = new HashMap<>();
    private static final HashMap<String, Integer> SpacingMap = new HashMap<>();
    private static final HashMap<String, Integer> StrokeColorMap = new HashMap<>();
    private static final HashMap<String, Integer> StrokeWidthMap = new HashMap<>();
    /**
     * A raw Map array lets one loop clear or copy all nine text maps; a text map left out of it
     * would be neither cleared nor copied to clones. The image maps are handled one by one
     * instead.
     */
    private static final Map[] TEXT_MAPS = {HighlightColorMap, HighlightOpacityMap, ReflectionLengthMap,
            ShadowColorMap, ShadowPositionMap, ShadowRadiusMap, SpacingMap, StrokeColorMap, StrokeWidthMap};

    /**
     * The blending that leaves an image as it is: DST, at position 3 of Blending_Fragment's modes.
     */
    private static int BlendingColor, BlendingPosition;
    /**
     * Activity-wide mode, apart from the per-image entries in BlendingModeMap; the single-value
     * passBlendingModetoEmptyActivity overload sets it.
     */
    private static PorterDuff.Mode BlendingMode;
    /**
     * Overlay alpha, 255 after resetState; at 0 the overlay drawable itself is dropped, and
     * sendForegroundDrawabletoEmpActivity checks for 0 to decide whether to move the seek bar.
     */
    private static int alpha_foreground;
    /**
     * When true, showBackground shows a blurred copy of a bitmap background; other drawables, such
     * as a colour, stay sharp.
     */
    private static boolean backgroundBlur;
    /**
     * False while the save panel shows; showCanvasTools then returns early, so focusing the canvas
     * does not bring the editing tools back.
     */
    private static boolean enableMyStickerTouch = true;
    /**
     * Index of the tools pager's current page, kept by the page listener.
     */
    private static int pagePosition;
    /**
     * Numeric part of the next tag. It only grows until resetState, so within a project a removed
     * sticker's tag is not given to a new one.
     */
    private static int stickersCount;
    /**
     * The text that Builder_Dialog1 opens with, handed over by put_Text.
     */
    static String text_to_edit;

    /**
     * True when the next picked image becomes a sticker, false when it becomes the background.
     */
    private boolean imageForSticker;
    /**
     * Layers apart from the stickers: background goes into the background_image view, while the
     * overlay and the frame are stacked by updateForeground; null means the layer is absent.
     */
    private Drawable background, foreground, frame;
    /**
     * Set while the backgrounds page's palette is added; sendColortoEmpActivity routes a colour by
     * whether it is null.
     */
    private Color_Palette_Fragment backgroundPalette;
    /**
     * addClonedCanvasWithTextView reads this field directly, so it holds a fragment only after
     * getAddStickersFragment has run at least once.
     */
    private AddStickers_Fragment addStickersFragment;
    /**
     * File of the last successful save; null before any save or after a failed one, which makes
     * sharePicture save first.
     */
    private File picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The maps and counters are static and would otherwise carry over from an earlier editor,
        // so they are cleared before the layout is set.
        resetState();
        // resetState leaves this flag alone, so it is set here and every new editor starts with
        // touch on.
        enableMyStickerTouch = true;
        setContentView(R.layout.activity_empty_canvas);
        // Both lookups replace static fields, so from here on the getters return this instance's
        // views.
        Super_Canvas = findViewById(R.id.super_canvas);
        viewPager = findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pagePosition = position;
                // Leaving the backgrounds page puts its colour palette away.
                if (position != 1) shouldIDismissBgrCpf(true);
            }
        });
        // Runs before the focused view's own listener, so the image tools find the focused image.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                // A focused text matches neither branch, so the image fields keep their last
                // value.
                if (newFocus instanceof Canvas_Width_Image) {
                    focucedCanvasWithImageView = (Canvas_Width_Image) newFocus;
                    focucedImageView = (ImageView) focucedCanvasWithImageView.getMain_view();
                } else if (newFocus == Super_Canvas && !isFinishing()) {
                    // isFinishing keeps fragments from being swapped in while the activity is
                    // closing.
                    showCanvasTools();
                }
            }
        });
        // Puts the editing layout in place before the first interaction.
        showEditingTools();
    }

    private static void resetState() {
        ImageBitmapMap.clear();
        AlphaMap.clear();
        BlendingColorMap.clear();
        BlendingModeMap.clear();
        BlendingPositionMap.clear();
        for (Map map : TEXT_MAPS) map.clear();
        BlendingColor = Color.BLACK;
        BlendingMode = PorterDuff.Mode.DST;
        BlendingPosition = 3;
        alpha_foreground = 255;
        backgroundBlur = false;
        pagePosition = 0;
        stickersCount = 0;
        focucedImageView = null;
        focucedCanvasWithImageView = null;
        My_Sticker.setFocusedTextView(null);
    }

    /**
     * Editing layout: the next-step toolbar, noFocusFragment in the bottom row, the tools visible
     * and a fresh canvas adapter on the pager. commitNowAllowingStateLoss makes the fragments
     * exist on return, even after the state has been saved.
     */
    private void showEditingTools() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.toolbar_container, new Toolbar_Fragment_next())
                .replace(R.id.bottom_container, new noFocusFragment())
                .commitNowAllowingStateLoss();
        findViewById(R.id.tools).setVisibility(View.VISIBLE);
        viewPager.setAdapter(new FragmentsAdapter_Super_Canvas_Focus(getSupportFragmentManager()));
    }

    /**
     * The canvas took focus: its icon row and tools come back.
     */
    private void showCanvasTools() {
        // EnableMyStickerTouch(false) clears the flag and then gives the canvas focus; this return
        // keeps the save panel in place when that focus arrives.
        if (!enableMyStickerTouch) return;
        // The fragment and adapter are replaced only when different, so refocusing the canvas does
        // not rebuild the pages it already shows.
        if (!(getSupportFragmentManager().findFragmentById(R.id.bottom_container) instanceof noFocusFragment))
            getSupportFragmentManager().beginTransaction().replace(R.id.bottom_container, new noFocusFragment()).commitNowAllowingStateLoss();
        if (!(viewPager.getAdapter() instanceof FragmentsAdapter_Super_Canvas_Focus))
            viewPager.setAdapter(new FragmentsAdapter_Super_Canvas_Focus(getSupportFragmentManager()));
    }

    /**
     * Page 0 of FragmentsAdapter_Super_Canvas_Focus is cast to AddStickers_Fragment. With another
     * adapter set, the last fragment found is returned, which is null if none has been found yet.
     */
    private AddStickers_Fragment getAddStickersFragment() {
        if (viewPager.getAdapter() instanceof FragmentsAdapter_Super_Canvas_Focus)
            addStickersFragment = (AddStickers_Fragment) ((FragmentsAdapter_Super_Canvas_Focus) viewPager.getAdapter()).getList().get(0);
        return addStickersFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful answer to GALLERY_REQUEST_CODE that carries data goes on; a cancelled
        // camera or picker stops here.
        if (requestCode != AddStickers_Fragment.GALLERY_REQUEST_CODE || resultCode != RESULT_OK || data == null) return;
        if (data.getData() == null && data.getExtras() != null) {
            // A camera answers with a small bitmap and no Uri: it goes through a file, so that the
            // gallery's code reads it.
            File file = new File(getCacheDir(), "camera.png");
            // try-with-resources closes the stream; if the write fails, the whole result is
            // dropped.
            try (FileOutputStream out = new FileOutputStream(file)) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                return;
            }
            // From here data carries a Uri whichever app answered, so both branches below can read
            // data.getData().
            data.setData(Uri.fromFile(file));
        }
        // The backgrounds fragment's detach callbacks set this flag: true hands the result to
        // AddStickers_Fragment with the same codes, false makes the picked image the background.
        if (imageForSticker) {
            getAddStickersFragment().onActivityResult(requestCode, resultCode, data);
        } else {
            try {
                // getBitmap decodes the full image; an IOException leaves the background as it
                // was.
                sendDrawabletoEmpActivity(new BitmapDrawable(getResources(), MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData())));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // ---------------------------------------------------------------- the canvas and its stickers

    /**
     * A new sticker's view gets a tag unless it has one, and its entries in the maps; then the
     * sticker takes focus, once its caller has finished.
     */
    @Override
    public void ChildHasBeenAdded(final View v) {
        // Each child added to the canvas has to be a My_Sticker for this cast.
        View main = ((My_Sticker) v).getMain_view();
        boolean text = v instanceof Canvas_Width_Textview;
        // One counter serves both kinds: with stickersCount at 2, a new text gets txt2 and the
        // counter moves to 3. A view that already has a tag keeps it.
        if (main.getTag() == null) main.setTag((text ? "txt" : "img") + stickersCount++);
        // A tag that is set but is not a String fails this cast.
        String tag = (String) main.getTag();
        // Text defaults are a white highlight at opacity 0, no reflection, a black shadow with 0
        // offset and radius, spacing 10 and a black stroke of width 0. Width 0 and length 0 make
        // Canvas_Width_Textview draw neither stroke nor reflection.
        if (text) {
            HighlightColorMap.put(tag, Color.WHITE);
            HighlightOpacityMap.put(tag, 0);
            ReflectionLengthMap.put(tag, 0);
            ShadowColorMap.put(tag, Color.BLACK);
            ShadowPositionMap.put(tag, 0f);
            ShadowRadiusMap.put(tag, 0f);
            SpacingMap.put(tag, 10);
            StrokeColorMap.put(tag, Color.BLACK);
            StrokeWidthMap.put(tag, 0);
        } else {
            // An image with no drawable yet gets no bitmap entry; passBitmapAndItsTag can add one
            // later.
            Drawable drawable = ((ImageView) main).getDrawable();
            if (drawable != null) ImageBitmapMap.put(tag, BitmapfromDrawable(drawable));
            if (!AlphaMap.containsKey(tag)) AlphaMap.put(tag, 255);
            // Unlike alpha, the blending entries are put on every call, whatever the tag held
            // before.
            BlendingColorMap.put(tag, Color.BLACK);
            BlendingModeMap.put(tag, PorterDuff.Mode.DST);
            BlendingPositionMap.put(tag, 3);
        }
        // Posting defers the focus request until the current call chain has returned; the global
        // focus listener then records an image frame that takes focus.
        v.post(new Runnable() {
            @Override
            public void run() {
                v.requestFocus();
            }
        });
    }

    @Override
    public void ViewHasBeenRemoved(View v) {
        // Removing the focused image or text hands focus to the canvas, which through the focus
        // listener brings the canvas tools back.
        if (v == focucedCanvasWithImageView || v == My_Sticker.getFocusedTextView()) Super_Canvas.requestFocus();
    }

    @Override
    public void AddTextView() {
        // customTextView1 is an inner class of AddStickers_Fragment, so creating one needs a
        // fragment instance.
        AddStickers_Fragment fragment = getAddStickersFragment();
        AddStickers_Fragment.customTextView1 textView = fragment.new customTextView1(this);
        textView.setText("Double tap to edit");
        Canvas_Width_Textview sticker = new Canvas_Width_Textview(this);
        // initCanvas runs before addView; Canvas_Width_Textview's override stores the text view as
        // main_view there.
        sticker.initCanvas(this, textView);
        sticker.addView(textView);
        Super_Canvas.addView(sticker);
        fragment.setCtextView(textView);
    }

    @Override
    public void passStickerDrawable(Drawable d) {
        // Built as Canvas_with_sticker, so a clone of this sticker keeps that class.
        Canvas_with_sticker sticker = new Canvas_with_sticker(this);
        ImageView image = (ImageView) sticker.initCanvas(this, new ImageSticker(this));
        image.setImageDrawable(d);
        sticker.addView(image);
        Super_Canvas.addView(sticker);
    }

    /**
     * Gives a clone its source's size and rotation, set a little apart.
     */
    private static void placeClone(My_Sticker source, My_Sticker clone) {
        // Writes into the layout params objects both frames already hold rather than setting new
        // params.
        clone.getLayoutParams().width = source.getLayoutParams().width;
        clone.getLayoutParams().height = source.getLayoutParams().height;
        clone.setRotation(source.getRotation());
        // A 40-pixel shift on both axes: a source at (100, 200) puts the clone at (140, 240).
        clone.setX(source.getX() + 40);
        clone.setY(source.getY() + 40);
    }

    /**
     * Copies only a key that is present, so a missing source entry leaves the target's value
     * alone; the raw Map lets one method serve maps of any value type.
     */
    private static void copyEntry(Map map, String from, String to) {
        if (map.containsKey(from)) map.put(to, map.get(from));
    }

    @Override
    public void Empty_Canvas_Activity_addClonedCanvas_With_Image() {
        // These are the last focused image fields, not necessarily the view focused now.
        Canvas_Width_Image source = focucedCanvasWithImageView;
        ImageView sourceImage = focucedImageView;
        // Keeps the subclass, so a cloned sticker drawable is again a Canvas_with_sticker.
        Canvas_Width_Image clone = source instanceof Canvas_with_sticker ? new Canvas_with_sticker(this) : new Canvas_Width_Image(this);
        ImageView image = (ImageView) clone.initCanvas(this, new ImageSticker(this));
        if (sourceImage.getDrawable() != null)
            image.setImageDrawable(sourceImage.getDrawable().getConstantState().newDrawable());
        image.setImageAlpha(sourceImage.getImageAlpha());
        image.setColorFilter(sourceImage.getColorFilter());
        image.setRotationX(sourceImage.getRotationX());
        image.setRotationY(sourceImage.getRotationY());
        // Tagged before addView; ChildHasBeenAdded keeps a tag that is already set.
        String tag = "img" + stickersCount++;
        image.setTag(tag);
        placeClone(source, clone);
        clone.addView(image);
        Super_Canvas.addView(clone);
        // String concatenation gives a map key even when the tag is null.
        String old = sourceImage.getTag() + "";
        // The copies run after addView, so they overwrite any default entries put for the new tag
        // in the meantime.
        for (Map map : new Map[]{ImageBitmapMap, AlphaMap, BlendingColorMap, BlendingModeMap, BlendingPositionMap})
            copyEntry(map, old, tag);
    }

    @Override
    public void addClonedCanvasWithTextView() {
        // The focused sticker has to be a Canvas_Width_Textview for this cast.
        Canvas_Width_Textview source = (Canvas_Width_Textview) My_Sticker.getFocusedTextView();
        mTextView sourceText = source.main_view;
        // Uses the field, not getAddStickersFragment, so a fragment must have been found earlier,
        // for example by AddTextView.
        AddStickers_Fragment.customTextView1 text = addStickersFragment.new customTextView1(this);
        text.setText(sourceText.getText());
        text.setTypeface(sourceText.getTypeface());
        // getTextSize returns pixels, so the size is set back in pixels; the default unit would
        // scale it a second time.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, sourceText.getTextSize());
        text.setTextColor(sourceText.getCurrentTextColor());
        text.setPaintFlags(sourceText.getPaintFlags());
        text.setShadowLayer(sourceText.getShadowRadius(), sourceText.getShadowDx(), sourceText.getShadowDy(), sourceText.getShadowColor());
        text.setLineSpacing(sourceText.getLineSpacingExtra(), sourceText.getLineSpacingMultiplier());
        text.setRotationX(sourceText.getRotationX());
        text.setRotationY(sourceText.getRotationY());
        Canvas_Width_Textview clone = new Canvas_Width_Textview(this);
        clone.initCanvas(this, text);
        text.setGravity(sourceText.getGravity());
        String tag = "txt" + stickersCount++;
        text.setTag(tag);
        placeClone(source, clone);
        clone.addView(text);
        Super_Canvas.addView(clone);
        String old = sourceText.getTag() + "";
        // The nine text maps carry the stroke, reflection and other per-tag values; the view
        // properties above carry the rest of the look.
        for (Map map : TEXT_MAPS) copyEntry(map, old, tag);
    }

    @Override
    public void bringImageToFront() {
        // bringToFront moves the frame to the end of the canvas's children, so it is drawn over
        // the others.
        focucedCanvasWithImageView.bringToFront();
    }

    @Override
    public void bringStickerToFront() {
        // Acts on the sticker My_Sticker reports as the focused text.
        My_Sticker.getFocusedTextView().bringToFront();
    }

    @Override
    public void callSuperCanvasToRequestFocus() {
        Super_Canvas.requestFocus();
    }

    @Override
    public void put_Text(String textStr) {
        // Only stores the text; Builder_Dialog1 reads it when it builds its dialog.
        text_to_edit = textStr;
    }

    @Override
    public void BgrFrIsDetached(boolean detachedOrNot) {
        // The value becomes imageForSticker as it is: true sends the next picked image to
        // AddStickers_Fragment, false makes it the background.
        imageForSticker = detachedOrNot;
    }

    @Override
    public void BGRfragmentIsDeteched(boolean BGRfisDetached) {
        // Sets the same flag as BgrFrIsDetached, with the same meaning.
        imageForSticker = BGRfisDetached;
    }

    // ---------------------------------------------------------------- background, overlay, frame

    @Override
    public void sendDrawabletoEmpActivity(Drawable drawable) {
        // The drawable is kept as it is, so a later blur toggle can redraw from it.
        background = drawable;
        showBackground();
    }

    private void showBackground() {
        ImageView view = findViewById(R.id.background_image);
        // Blur applies only to a BitmapDrawable and is rebuilt on each call; background itself
        // stays sharp, so turning blur off shows the original again.
        if (backgroundBlur && background instanceof BitmapDrawable)
            view.setImageBitmap(blur(((BitmapDrawable) background).getBitmap()));
        else view.setImageDrawable(background);
    }

    @Override
    public void SuperCanvasBackgroundIsBlur(Boolean isBacgrBlur) {
        backgroundBlur = isBacgrBlur;
        // Redraws at once from the stored background.
        showBackground();
    }

    @Override
    public void passColorPaletteFrag() {
        // A palette already added makes this return, so repeated calls add only one.
        if (backgroundPalette != null) return;
        backgroundPalette = new Color_Palette_Fragment();
        // commitNow makes the palette exist on return, before any colour arrives.
        getSupportFragmentManager().beginTransaction().add(R.id.palette_container, backgroundPalette).commitNowAllowingStateLoss();
    }

    @Override
    public void shouldIDismissBgrCpf(boolean backGrdisDetached) {
        // false, or no palette, does nothing. The removal commit may run later, but the field is
        // cleared at once, so colours go to the text from here on.
        if (!backGrdisDetached || backgroundPalette == null) return;
        getSupportFragmentManager().beginTransaction().remove(backgroundPalette).commitAllowingStateLoss();
        backgroundPalette = null;
    }

    /**
     * While the backgrounds' palette shows, a colour goes to the background, otherwise to the
     * focused text.
     */
    @Override
    public void sendColortoEmpActivity(int color) {
        // The palette being present decides the target; without it the focused sticker must be a
        // Canvas_Width_Textview for the cast.
        if (backgroundPalette != null) sendDrawabletoEmpActivity(new ColorDrawable(color));
        else ((Canvas_Width_Textview) My_Sticker.getFocusedTextView()).main_view.setTextColor(color);
    }

    @Override
    public void sendForegroundDrawabletoEmpActivity(Drawable drawable) {
        // A mutated copy from the constant state, so the setAlpha in updateForeground changes only
        // this copy and not other drawables of the same resource.
        foreground = drawable.getConstantState().newDrawable().mutate();
        // After for16 (alpha 0) the overlay shows at full alpha: the page's bar moves there and
        // passes it on through its own listener.
        if (alpha_foreground == 0) ((SeekBar) findViewById(R.id.foreground_seekbar)).setProgress(255);
        else updateForeground();
    }

    @Override
    public void passAlphaForegroundtoEmpActivity(int alpha) {
        // Alpha 0 drops the overlay itself, so one has to be picked again; calltoshooseFilterFirst
        // then reports it missing.
        alpha_foreground = alpha;
        if (alpha == 0) foreground = null;
        updateForeground();
    }

    @Override
    public void calltoshooseFilterFirst() {
        // Only warns; it does not stop the caller.
        if (foreground == null) Toast.makeText(this, "Choose an overlay first", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void passFrame(String frame) {
        // The frame is looked up as a drawable resource by its name.
        this.frame = getDrawablefromId(frame);
        updateForeground();
    }

    /**
     * The overlay, then the frame, drawn over the stickers as the canvas's foreground.
     */
    private void updateForeground() {
        // The stored alpha is applied on every rebuild, so a newly picked overlay takes it too;
        // the frame keeps its own alpha.
        if (foreground != null) foreground.setAlpha(alpha_foreground);
        // A transparent drawable fills an absent layer, keeping the overlay first and drawn below,
        // and the frame second and drawn on top.
        Drawable none = new ColorDrawable(Color.TRANSPARENT);
        Super_Canvas.setForeground(new LayerDrawable(new Drawable[]{foreground != null ? foreground : none, frame != null ? frame : none}));
    }

    // ---------------------------------------------------------------- what the tools send

    @Override
    public void setAlpha(HashMap<String, Integer> alphamap) {
        // Tool callbacks like this one merge: tags in the sent map are overwritten, other tags
        // keep their values, and no view is redrawn.
        AlphaMap.putAll(alphamap);
    }

    @Override
    public void passBlendingModetoEmptyActivity(PorterDuff.Mode mode) {
        // Activity-wide value, apart from BlendingModeMap; the two overloads differ only in their
        // argument type.
        BlendingMode = mode;
    }

    @Override
    public void passBlendingModetoEmptyActivity(HashMap<String, PorterDuff.Mode> blendingModeMap) {
        BlendingModeMap.putAll(blendingModeMap);
    }

    @Override
    public void passColortoEmptyActivity(int colorInt) {
        BlendingColor = colorInt;
    }

    @Override
    public void passPositiontoActivity(int position) {
        // Writes the same field as changeBlendindSpinnerSelection.
        BlendingPosition = position;
    }

    @Override
    public void passColortoEmptyActivity(HashMap<String, Integer> blendingColorMap) {
        BlendingColorMap.putAll(blendingColorMap);
    }

    @Override
    public void passPositiontoActivity(HashMap<String, Integer> blendingPositionMap) {
        BlendingPositionMap.putAll(blendingPositionMap);
    }

    @Override
    public void changeBlendindSpinnerSelection(int position) {
        BlendingPosition = position;
    }

    @Override
    public void passBlendingColorMapFromFiltersFragment(HashMap<String, Integer> map) {
        BlendingColorMap.putAll(map);
    }

    @Override
    public void passBlendingPositionMapFromFiltersFragment(HashMap<String, Integer> map) {
        BlendingPositionMap.putAll(map);
    }

    @Override
    public void passBlendingColor(int color) {
        BlendingColor = color;
    }

    @Override
    public void passBitmapAndItsTag(HashMap<String, Bitmap> map) {
        // Replaces the bitmaps of the sent tags, including those ChildHasBeenAdded seeded.
        ImageBitmapMap.putAll(map);
    }

    @Override
    public void sendShadowColortoEmpActivity(Map<String, Integer> shadow_color) {
        ShadowColorMap.putAll(shadow_color);
    }

    @Override
    public void sendShadowRadiustoEmpActivity(Map<String, Float> shadow_radius) {
        ShadowRadiusMap.putAll(shadow_radius);
    }

    @Override
    public void sendShadowPositiontoEmpActivity(Map<String, Float> shadow_position) {
        ShadowPositionMap.putAll(shadow_position);
    }

    @Override
    public void sendColor_StroketoEmpActivity(Map<String, Integer> colormap) {
        StrokeColorMap.putAll(colormap);
        // The focused sticker is invalidated so its dispatchDraw draws the new stroke at once.
        My_Sticker.getFocusedTextView().invalidate();
    }

    @Override
    public void sendWidth_StroketoEmpActivity(Map<String, Integer> widthmap) {
        StrokeWidthMap.putAll(widthmap);
        // Same redraw as for the stroke colour, since the width is read in dispatchDraw.
        My_Sticker.getFocusedTextView().invalidate();
    }

    @Override
    public void sendCurrentHighlightColortoEmptyActivity(Map<String, Integer> highlight_color_map) {
        // Unlike stroke and reflection, highlight values are stored with no redraw here.
        HighlightColorMap.putAll(highlight_color_map);
    }

    @Override
    public void sendCurrentHighlightOpacitytoEmptyActivity(Map<String, Integer> highlight_opacity_map) {
        HighlightOpacityMap.putAll(highlight_opacity_map);
    }

    @Override
    public void sendReflectionLengthtoEmptActivity(Map<String, Integer> reflection_legth_map) {
        ReflectionLengthMap.putAll(reflection_legth_map);
        // The reflection length is read in dispatchDraw, so the focused sticker is redrawn.
        My_Sticker.getFocusedTextView().invalidate();
    }

    @Override
    public void sendSpacingtoEmptActivity(Map<String, Integer> spacing_map) {
        // Stored only; nothing here applies the spacing to a view.
        SpacingMap.putAll(spacing_map);
    }

    // Notifications that the editor does not act on.

    public static void setSuperCanvasParentWidth(int width) {
    }

    @Override
    public void passSize(int w, int h) {
    }

    @Override
    public void passSuperCanvasSize(int w, int h) {
    }

    @Override
    public void passCustomSuperCanvasSize(int WIDTH, int HEIGHT) {
    }

    @Override
    public void passmOnTouchListener(View.OnTouchListener myOntouchListener) {
    }

    @Override
    public void passOnTextViewTouchListener(View.OnTouchListener OnTextViewTouchListener) {
    }

    @Override
    public void SendCanvaImage(Canvas_Width_Image canvas_width_image) {
    }

    @Override
    public void callbackToActivity() {
    }

    @Override
    public void passOriginalBitmap(Bitmap original_bitmap) {
    }

    @Override
    public void passBitmapResultropped(Bitmap bitmap) {
    }

    @Override
    public void passRectF0ToEmActivity(RectF rectF0) {
    }

    @Override
    public void passcropBitmapRatio(float ratio) {
    }

    @Override
    public void text_size_method() {
    }

    @Override
    public void sendCURRENTOPACITYtoEmpActivity(int opacity) {
    }

    // ---------------------------------------------------------------- finishing

    /**
     * Off: stickers stop answering touch and lose focus, and the save panel replaces the editing
     * toolbar and tools. On: touch and editing come back.
     */
    @Override
    public void EnableMyStickerTouch(boolean enable) {
        enableMyStickerTouch = enable;
        // Only My_Sticker children are switched; any other child of the canvas is skipped.
        for (int i = 0; i < Super_Canvas.getChildCount(); i++) {
            if (!(Super_Canvas.getChildAt(i) instanceof My_Sticker)) continue;
            My_Sticker sticker = (My_Sticker) Super_Canvas.getChildAt(i);
            // Puts back the sticker's own myOntouchListener field; null removes touch handling
            // altogether.
            sticker.setOnTouchListener(enable ? sticker.myOntouchListener : null);
            if (sticker instanceof Canvas_Width_Textview) {
                mTextView text = ((Canvas_Width_Textview) sticker).main_view;
                // The text's inner view has its own listener, switched the same way.
                text.setOnTouchListener(enable ? text.OnTextViewTouchListener : null);
            }
        }
        if (enable) {
            // Turning touch on rebuilds the editing layout, which also gives the pager a fresh
            // adapter.
            showEditingTools();
            return;
        }
        // The canvas takes focus before the save panel goes in; with the flag already false,
        // showCanvasTools returns early and does not replace it.
        Super_Canvas.requestFocus();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.toolbar_container, new Toolbar_Fragment_new())
                .replace(R.id.bottom_container, new Save_Product_Fragment())
                .commitNowAllowingStateLoss();
        // GONE hides the tools and gives up their space.
        findViewById(R.id.tools).setVisibility(View.GONE);
    }

    @Override
    public void Button_SavePictureClicked(boolean SavePicture) {
        // Renders the canvas as it is drawn into an ARGB bitmap; Math.max keeps a canvas that is
        // still 0 wide or high from making createBitmap fail.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Super_Canvas.getWidth()), Math.max(1, Super_Canvas.getHeight()), Bitmap.Config.ARGB_8888);
        Super_Canvas.draw(new Canvas(bitmap));
        // A millisecond timestamp in the name keeps successive saves apart.
        picture = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photogram_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // MainActivity gets the bitmap only when no IOException was thrown.
            MainActivity.setMainBitmap(bitmap);
            Toast.makeText(this, "Picture saved to " + picture.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            // A failed write clears picture, so sharePicture tries to save again instead of
            // sharing this file.
            picture = null;
            Toast.makeText(this, "The picture could not be saved", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void sharePicture(boolean sharePicture) {
        // Saves first when nothing has been saved yet; the second check stops if that save failed.
        if (picture == null) Button_SavePictureClicked(true);
        if (picture == null) return;
        // A content Uri from FileProvider, with read permission granted, lets the receiving app
        // open a file in this app's own storage.
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, FILE_PROVIDER, picture))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, "Share picture"));
    }

    @Override
    public void UnderDevelopment() {
        Toast.makeText(this, getString(R.string.under_development_string), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void LunchDialogForNewProject() {
        new NewProjectDialog().show(getSupportFragmentManager(), "NewProjectDialog");
    }

    @Override
    public void ResponseOfNewProject(boolean newProject) {
        if (!newProject) return;
        // Removes from the last index down, so each removal leaves the indices still to visit
        // unchanged; children that are not My_Sticker stay.
        for (int i = Super_Canvas.getChildCount() - 1; i >= 0; i--) {
            if (Super_Canvas.getChildAt(i) instanceof My_Sticker) Super_Canvas.removeViewAt(i);
        }
        // Then clears the static state and redraws with no background, overlay or frame.
        resetState();
        background = foreground = frame = null;
        showBackground();
        updateForeground();
    }

    @Override
    public void ResponseOfExitingEmpActivity(boolean enable_confirm) {
        if (!enable_confirm) return;
        // FLAG_ACTIVITY_CLEAR_TOP returns to an existing MainActivity by closing the activities
        // above it.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    // ---------------------------------------------------------------- what the others read

    public static Stickers_Container getSuper_Canvas() {
        return Super_Canvas;
    }

    public static CustomViewPager getViewPager() {
        return viewPager;
    }

    public static ImageView getFocucedImageView() {
        return focucedImageView;
    }

    public static Canvas_Width_Image getFocucedCanvasWithImageView() {
        return focucedCanvasWithImageView;
    }

    /**
     * The getters hand out the live maps, so a change made through one is seen by every other
     * reader at once.
     */
    public static HashMap<String, Bitmap> getImageBitmapMap() {
        return ImageBitmapMap;
    }

    public static HashMap<String, Integer> getAlphaMap() {
        return AlphaMap;
    }

    public static int getBlendingColor() {
        return BlendingColor;
    }

    public static PorterDuff.Mode getBlendingMode() {
        return BlendingMode;
    }

    public static int getBlendingPosition() {
        return BlendingPosition;
    }

    public static HashMap<String, Integer> getBlendingColorMap() {
        return BlendingColorMap;
    }

    public static HashMap<String, PorterDuff.Mode> getBlendingModeMap() {
        return BlendingModeMap;
    }

    public static HashMap<String, Integer> getBlendingPositionMap() {
        return BlendingPositionMap;
    }

    public static HashMap<String, Integer> getHighlightColorMap() {
        return HighlightColorMap;
    }

    public static HashMap<String, Integer> getHighlightOpacityMap() {
        return HighlightOpacityMap;
    }

    public static HashMap<String, Integer> getReflectionLengthMap() {
        return ReflectionLengthMap;
    }

    public static HashMap<String, Integer> getShadowColorMap() {
        return ShadowColorMap;
    }

    public static HashMap<String, Float> getShadowPositionMap() {
        return ShadowPositionMap;
    }

    public static HashMap<String, Float> getShadowRadiusMap() {
        return ShadowRadiusMap;
    }

    public static HashMap<String, Integer> getSpacingMap() {
        return SpacingMap;
    }

    public static HashMap<String, Integer> getStrokeColorMap() {
        return StrokeColorMap;
    }

    public static HashMap<String, Integer> getStrokeWidthMap() {
        return StrokeWidthMap;
    }

    public static int getAlpha_foreground() {
        return alpha_foreground;
    }

    public static Boolean isBackgroundBlur() {
        return backgroundBlur;
    }

    public static boolean isEnableMyStickerTouch() {
        return enableMyStickerTouch;
    }

    public static int getPagePosition() {
        return pagePosition;
    }

    public static Drawable getDrawablefromId(String name) {
        Context context = Photogram.getContext();
        // getIdentifier returns 0 for an unknown name, and getDrawable then throws
        // Resources.NotFoundException.
        return context.getResources().getDrawable(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
    }

    /**
     * A bitmap drawable's own bitmap, so that two drawables of one resource give the same object;
     * any other drawable is drawn into a new bitmap.
     */
    public static Bitmap BitmapfromDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
        // Drawables without an intrinsic size, such as a ColorDrawable, report -1, so Math.max
        // gives them a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds cover the whole bitmap, so the drawable is scaled to fill it.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * A blurred copy: a box blur, across then down, over a radius of a twentieth of the shorter
     * side.
     */
    public static Bitmap blur(Bitmap source) {
        // For a 1000x600 bitmap the shorter side is 600, so r is 30 and each average spans 61
        // pixels; any bitmap under 40 on its shorter side gets r 1.
        int w = source.getWidth(), h = source.getHeight(), r = Math.max(1, Math.min(w, h) / 20);
        // pixels holds the source and pass the result across; the pass down writes back into
        // pixels, which becomes the output.
        int[] pixels = new int[w * h], pass = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        // Row y starts at y*w with step 1; column x starts at x with step w.
        for (int y = 0; y < h; y++) blurLine(pixels, pass, y * w, 1, w, r);
        for (int x = 0; x < w; x++) blurLine(pass, pixels, x, w, h, r);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Averages each of count pixels, step apart from start, with the r on either side; the edge
     * pixels stand in for those beyond the edge.
     */
    private static void blurLine(int[] in, int[] out, int start, int step, int count, int r) {
        int[] sum = new int[4];
        // Seeds the window around index 0, with indices below 0 clamped to the first pixel: at r 2
        // the sum starts as three times pixel 0 plus pixels 1 and 2.
        for (int i = -r; i <= r; i++) addPixel(sum, in[start + Math.max(0, Math.min(count - 1, i)) * step], 1);
        // The divisor never changes, because clamped pixels are counted as often as they appear in
        // the window.
        int n = 2 * r + 1;
        for (int i = 0; i < count; i++) {
            // Channels are packed back in the order addPixel reads them, alpha first; integer
            // division truncates, so a sum of 5 over n 3 gives 1.
            out[start + i * step] = (sum[0] / n) << 24 | (sum[1] / n) << 16 | (sum[2] / n) << 8 | sum[3] / n;
            // Slides the window one step: the pixel entering on the right, clamped to the last, is
            // added and the one leaving on the left, clamped to the first, is removed. At r 2 the
            // step from index 0 adds pixel 3 and drops one of the three copies of pixel 0.
            addPixel(sum, in[start + Math.min(count - 1, i + r + 1) * step], 1);
            addPixel(sum, in[start + Math.max(0, i - r) * step], -1);
        }
    }

    private static void addPixel(int[] sum, int color, int sign) {
        // c 0 reads bits 24 to 31 (alpha) and c 3 reads bits 0 to 7 (blue); sign 1 adds the
        // channels to the sum and -1 subtracts them.
        for (int c = 0; c < 4; c++) sum[c] += sign * ((color >>> (24 - 8 * c)) & 0xff);
    }
}
