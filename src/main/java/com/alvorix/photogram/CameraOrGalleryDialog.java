package com.alvorix.photogram;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;

/**
 * Asks where the next image comes from. The chosen app is started through the activity with
 * AddStickers_Fragment.GALLERY_REQUEST_CODE, so the activity routes its answer.
 */
public class CameraOrGalleryDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(new String[]{"Camera", "Gallery"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = which == 0 ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                : new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        getActivity().startActivityForResult(intent, AddStickers_Fragment.GALLERY_REQUEST_CODE);
                    }
                })
                .create();
    }
}
