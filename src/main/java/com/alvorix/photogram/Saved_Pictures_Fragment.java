/*
 * Displays the bitmap returned by MainActivity.getMainBitmap in the image view main_image_pic when
 * the view is created. onAttach rejects any host that does not implement the empty
 * PicturesListener interface with a ClassCastException, so the interface only marks which
 * activities may hold this fragment.
 */
package com.alvorix.photogram;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class Saved_Pictures_Fragment extends Fragment {
	
	ImageView main_image;
	Bitmap main_bitmap;
	PicturesListener picturesListener;
	
	public interface PicturesListener{
		
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View myView = inflater.inflate(R.layout.fragment_saved__pictures_, container, false);
        displayUserPictures(myView);
        return myView;
    }


	private void displayUserPictures(View view){
		main_image = view.findViewById(R.id.main_image_pic);
		main_bitmap = MainActivity.getMainBitmap();
		// This uses the same source as the saved designs view, so both fragments show the one
		// bitmap MainActivity holds.
		main_image.setImageBitmap(main_bitmap);
	}

	public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PicturesListener) {
            picturesListener = (PicturesListener) context;
        }else {
            throw new ClassCastException(context.toString()
                    + "must implement PicturesListener ");
        }
    }
}
