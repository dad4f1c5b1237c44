/*
 * Lets the user set the alpha of the image view that the canvas activity reports as focused, using
 * a seek bar and plus and minus buttons, and shows the value as a percentage. onAttach stores the
 * host activity as the listener before onCreateView wires the controls. Every progress change,
 * whether from a drag or a button, writes the alpha into the image, records it in a map keyed by
 * the image's tag and hands that map to the host.
 */
package com.alvorix.photogram;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.HashMap;

public class Opacity_Fragment extends Fragment {
	ImageOpacityListener opacitylistener;
	private ImageView imageView;
	private SeekBar seekBar;
	private TextView percentage_text;
	private Button btnPlus,btnMinus;
	float current_Alpha;
	private HashMap<String, Integer> AlphaMap;

	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof ImageOpacityListener) {
			opacitylistener = (ImageOpacityListener) context;
		} else {
			throw new ClassCastException(context.toString() + "must implement opacityListener ");
		}
	}

	public interface ImageOpacityListener {
		public void setAlpha(HashMap<String, Integer> alphamap);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_opacity, container, false);
		setOpacity(view);
		return view;
	}

	private void setOpacity(View view) {
		
		initTools(view);

		imageView = Empty_Canvas_Activity.getFocucedImageView();
		current_Alpha = imageView.getImageAlpha();

		// The bar is set before its listener is attached, so this initial value is not reported to
		// the host. An alpha of 128 shows as 128*100/255 = 50%.
		seekBar.setProgress((int) current_Alpha);
		String percent_s = (int) ((current_Alpha * 100) / 255) + "%";
		percentage_text.setText(percent_s);

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
				imageView.setImageAlpha(i);
				percentage_text.setText(i * 100 / 255 + "%");
				// The tag must be a String or this cast throws. The map is recreated with each
				// view, so it only ever holds this image's entry.
				AlphaMap.put((String) imageView.getTag(), i);
				opacitylistener.setAlpha(AlphaMap);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		
		btnPlus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int alpha = seekBar.getProgress()+1;
				// setProgress clamps to the bar's range and fires onProgressChanged, so both
				// buttons reuse the drag path above.
				seekBar.setProgress(alpha);
			}
		});
		
		btnMinus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int alpha = seekBar.getProgress()-1;
				seekBar.setProgress(alpha);
			}
		});
	}

	private void initTools(View mainView) {

		seekBar = mainView.findViewById(R.id.image_opacity_seekBar);
		btnPlus = mainView.findViewById(R.id.image_opacity_plus);
		btnMinus = mainView.findViewById(R.id.image_opacity_minus);
		percentage_text = mainView.findViewById(R.id.percentage_txt_opacity);	
		AlphaMap = new HashMap<>();
	}
}
