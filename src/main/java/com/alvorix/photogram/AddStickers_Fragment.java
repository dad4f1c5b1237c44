/*
 * Provides the sticker toolbar that adds pictures and text to the shared canvas and opens the
 * canvas size dialog. The image button sends BgrFrIsDetached(true) to the host activity and opens
 * the camera-or-gallery dialog. The picked picture comes back in onActivityResult, where it is
 * wrapped in a Canvas_Width_Image and added to the canvas held by Empty_Canvas_Activity. The text
 * button only asks the host to add a text view. onAttach requires the host to implement all three
 * listener interfaces. The inner customTextView1 turns a double tap on a text sticker into a
 * put_Text call to the host, followed by the text edit dialog.
 */
package com.alvorix.photogram;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.IOException;

public class AddStickers_Fragment extends Fragment {
    public static final int GALLERY_REQUEST_CODE = 99;


    public static int AddSrtickersFrgment_TIRGGERS_COUNT; /*counts the calls so that the canvas size is set only the first time*/


    private ViewGroup SuperParent;
    ViewGroup Super_Canvas;
    private int MIN_SIZE;


    /**
     * Host activity, cast in onAttach; it receives the detach flag before the image picker opens.
     */
    CanvasImageListener imageListener;


    Canvas_Width_Image canvasWidthImage;
    /**
     * Host callback that creates the text sticker; this fragment only triggers it.
     */
    CanvasTextListener textListener;
    Canvas_Width_Textview canvasWidthTextview;


    public customTextView1 CtextView1;

    /**
     * Host callback that receives the sticker text before the edit dialog opens on a double tap.
     */
    Listenertext listenertext;

    /**
     * A new ImageView is created on each successful pick, so this field holds only the most recent
     * one.
     */
    ImageView image_main;

    public customTextView1 getCtextView() {
        return CtextView1;
    }

    public void setCtextView(customTextView1 ctextView1) {
        this.CtextView1 = ctextView1;
    }


    public AddStickers_Fragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v1 = inflater.inflate(R.layout.fragment_add_stickers, container, false);
        // Buttons are wired on every view creation, so a recreated view gets fresh listeners.
        setImagesButtonsOnClick(v1);
        return v1;
    }

    private void setSuperCanvasInitialSize() {
        AddSrtickersFrgment_TIRGGERS_COUNT++;
        if (AddSrtickersFrgment_TIRGGERS_COUNT == 1) {
            Super_Canvas = Empty_Canvas_Activity.getSuper_Canvas();
            SuperParent = (LinearLayout) Super_Canvas.getParent();
            MIN_SIZE = Math.max(SuperParent.getWidth(), SuperParent.getHeight());

            Super_Canvas.setLayoutParams(new LinearLayout.LayoutParams(MIN_SIZE, MIN_SIZE));
        }

    }

    private void setImagesButtonsOnClick(View view) {
        ImageButton addImageBtn = view.findViewById(R.id.imageButton_image);
        ImageButton addTextBtn = view.findViewById(R.id.imageButton_text);
        ImageButton changeSizeBtn = view.findViewById(R.id.imageButton_size);

        addImageBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The host hears BgrFrIsDetached(true) before the dialog opens, while
                // Backgrounds_Fragment opens the same CameraOrGalleryDialog after sending false
                // through its own listener.
                imageListener.BgrFrIsDetached(true);

                launchDialg(getContext());
            }


        });
        addTextBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addCanvaswithTextView();
            }
        });

        changeSizeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                launchDialgSize(getActivity());

            }
        });
    }

    private void launchDialgSize(FragmentActivity activity) {
        // The size dialog is shown on this fragment's child manager, while the camera-or-gallery
        // dialog in launchDialg goes on the activity's manager.
        CustomSizeDialog dialog = new CustomSizeDialog();
        dialog.show(getChildFragmentManager(), "canvassizedialog");
    }

    private void addCanvaswithTextView() {

        // Creating and placing the text view is left entirely to the host through
        // CanvasTextListener.
        textListener.AddTextView();

    }

    private void launchDialg(Context context) {
        CameraOrGalleryDialog cameraOrGalleryDialog = new CameraOrGalleryDialog();
        cameraOrGalleryDialog.show(getActivity().getSupportFragmentManager(), "CameraOrGalleryDialog");


    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The three checks run in order and the first missing interface throws a RuntimeException,
        // so a host lacking CanvasImageListener fails before the others are checked.
        if (activity instanceof CanvasImageListener) {

            imageListener = (CanvasImageListener) activity;

        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement 'imageListener' and 'fromctextviewclasstoactivitylistener' Interfaces");
        }


        if (activity instanceof CanvasTextListener)
            textListener = (CanvasTextListener) activity;
        else
            throw new RuntimeException(activity.toString() + "must implement imageListener Interface");
        if (activity instanceof Listenertext)
            listenertext = (Listenertext) activity;
        else
            throw new RuntimeException(activity.toString() + "must implement Listenertext Interface");


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Any request code is handled; only RESULT_OK leads to work, so a cancelled pick adds
        // nothing. The canvas is fetched again from Empty_Canvas_Activity on each result.
        if (resultCode == Activity.RESULT_OK) {
            Toast.makeText(getActivity(), "getted here fragment!", Toast.LENGTH_SHORT).show();
            Uri selectedImage = data.getData();
            Super_Canvas = Empty_Canvas_Activity.getSuper_Canvas();


            image_main = new ImageView(getActivity());


            canvasWidthImage = new Canvas_Width_Image(getActivity());
            // initCanvas is given the new ImageView and its return value is used as the view to
            // fill. That view is added to the wrapper before the wrapper goes onto the canvas.
            ImageView img1 = (ImageView) canvasWidthImage.initCanvas(getActivity(), image_main);


            // With no URI the empty ImageView is still wrapped and added to the canvas; a picture
            // that fails to decode adds nothing.
            if (selectedImage != null) {
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImage);
                    img1.setImageBitmap(bitmap);

                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }


            canvasWidthImage.addView(img1);

            // Each successful pick adds a new wrapper, so picking twice gives two separate
            // stickers.
            Super_Canvas.addView(canvasWidthImage);
        }


    }


    /**
     * Only BgrFrIsDetached is called from this fragment; SendCanvaImage is still part of what the
     * host must implement.
     */
    public interface CanvasImageListener {
        public void SendCanvaImage(Canvas_Width_Image canvas_width_image);

        void BgrFrIsDetached(boolean detachedOrNot);
    }

    public interface CanvasTextListener {
        public void AddTextView();


    }

    /**
     * put_Text carries the sticker's current text, or a prompt string when the sticker still shows
     * its placeholder.
     */
    public interface Listenertext {
        public void put_Text(String textStr);
    }


    /**
     * Non-static inner class so the double-tap handler can reach this fragment's listener. The
     * dialog goes on the activity's fragment manager: the first tap focuses the sticker, which
     * swaps the pager's adapter and removes this fragment.
     */
    public class customTextView1 extends mTextView {

        public customTextView1(Context context) {
            super(context);
        }

        private GListener MgListener;

        @Override
        public void shareDoubleTap(Context context) {
            super.shareDoubleTap(context);

            MgListener = new GListener();
            MgestureDetector = new GestureDetector(context, MgListener, null, true);

            setOnTouchListener(OnTextViewTouchListener);
        }

        public class GListener extends mTextView.GestureListener {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Builder_Dialog1 builder_dialog1 = new Builder_Dialog1();
                getText().toString();

                if (AddStickers_Fragment.this != null) {

                    // The untouched placeholder "Double tap to edit" is never sent as text; the
                    // host gets "Tap your text here" instead, and any other text is sent as it is.
                    if (!getText().toString().equals("Double tap to edit"))
                        listenertext.put_Text((getText().toString()));
                    else listenertext.put_Text("Tap your text here");
                    builder_dialog1.show(((FragmentActivity) context).getSupportFragmentManager(), "BUILDER");
                } else {

                    return false;
                }

                // Returning true consumes the double tap.
                return true;
            }


        }


    }


}
