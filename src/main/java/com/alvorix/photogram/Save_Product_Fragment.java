/*
 * Shows three buttons for saving the design, saving the picture and sharing it, and forwards each
 * click to the host activity. onAttach requires the host to implement SaveProductListener. The
 * clicks carry no data beyond a fixed true flag, and the host decides what saving and sharing
 * actually do.
 */
package com.alvorix.photogram;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class Save_Product_Fragment extends Fragment {
	
	ImageButton SaveDesign_img_btn, SavePicture_img_btn, Share_img_btn;
	SaveProductListener productListener;
	Canvas_Width_Image canvasWidthImage;
	Canvas_Width_Textview canvasWidthTextview;
	
	ViewGroup Super_Canvas;
	private ViewGroup SuperParent;
	
	/**
	 * These are the callbacks the host implements; this fragment always passes true to the
	 * save-picture and share calls.
	 */
	public interface SaveProductListener{
		public void UnderDevelopment();
		public void Button_SavePictureClicked(boolean SavePicture);
		public void sharePicture(boolean sharePicture);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_save_products, container, false);
		setOnClick(view);
		return view;
	}
	
	private void setSuperCanvasInitialSize() {
		Super_Canvas = Empty_Canvas_Activity.getSuper_Canvas();
		// The canvas's parent must be a LinearLayout, or this cast throws ClassCastException.
		SuperParent = (LinearLayout) Super_Canvas.getParent();
	}
	
		
	private void setOnClick(View view) {
		SaveDesign_img_btn = view.findViewById(R.id.image_btn_save_design);
		SavePicture_img_btn = view.findViewById(R.id.image_btn_save_picture);
		Share_img_btn = view.findViewById(R.id.image_btn_share);
		SaveDesign_img_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The save-design button reaches the host only through UnderDevelopment and passes
				// nothing.
				productListener.UnderDevelopment();
			}
		});
		
		SavePicture_img_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				productListener.Button_SavePictureClicked(true);
			}
		});
		
		Share_img_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				productListener.sharePicture(true);
			}
		});
	
	}

	public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SaveProductListener) {
            productListener = (SaveProductListener) context;
        }else {
            // This is thrown during attach when the host lacks the interface, so the fragment
            // cannot attach without a listener.
            throw new RuntimeException(context.toString()
                    + " must implement SaveProductListener Interface");
        }
    }

}
