/*
 * Displays the bitmap returned by MainActivity.getMainBitmap in this fragment's image view when
 * the view is created. The host must implement the method-less DesignsListener, or onAttach
 * throws, so the interface acts only as a requirement on the host.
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

public class Saved_Designs_Fragment extends Fragment {

	ImageView main_image;
	Bitmap main_bitmap;
	DesignsListener designsListener;
	
	public interface DesignsListener{
		
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View myView = inflater.inflate(R.layout.fragment_saved__designs_, container, false);
        displayUserDesighs(myView);
        return myView;
    }

	private void initMainBitmap(View view){
		
	}
	
	private void displayUserDesighs(View view){
		main_image = view.findViewById(R.id.main_image);
		// The bitmap is read on every view creation, so a recreated view shows whatever bitmap
		// MainActivity holds at that moment.
		main_bitmap = MainActivity.getMainBitmap();
		main_image.setImageBitmap(main_bitmap);
	}
	
	public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DesignsListener) {
            designsListener = (DesignsListener) context;
        }else {
            throw new ClassCastException(context.toString()
                    + "must implement DesignsListener ");
        }
    }
}
