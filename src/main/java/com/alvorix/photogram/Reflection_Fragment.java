/*
 * Edits the reflection length of the text view that the sticker code reports as focused, using a
 * seek bar and plus and minus buttons. On every change, the host activity stored in onAttach
 * receives a one-entry map from the text's tag to its length. The buttons read the current length
 * back from the activity's own map, so the host is expected to keep that map updated from these
 * callbacks.
 */
package com.alvorix.photogram;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class Reflection_Fragment extends Fragment {
	
	private TextView tv_tobe_reflected;
	public Map<String, Integer> reflection_legth_map;
	private ReflectionListener reflectionlistener;	
	private SeekBar reflection_seekbar;
	private String tv_tag;
	private ImageButton minus_btn,plus_btn;
	
	public interface ReflectionListener{
		public void sendReflectionLengthtoEmptActivity(Map<String, Integer> reflection_legth_map);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_reflection_, container, false);
		manageReflectionLength(view);
		return view;
	}
	
	public void manageReflectionLength(View frag_rootview) {
		Canvas_Width_Textview canvas_width_textview = (Canvas_Width_Textview) My_Sticker.getFocusedTextView();
		tv_tobe_reflected = canvas_width_textview.main_view;
		tv_tag = "" + tv_tobe_reflected.getTag();
		// The value is unboxed into an int, so the activity's map must hold an entry for this tag.
		// A null tag becomes the key "null" through the string concatenation.
		final int tv_reflection_length = Empty_Canvas_Activity.getReflectionLengthMap().get(tv_tag);

		reflection_legth_map = new HashMap<>();
		// The starting length is raised to at least 3 and reported at once, so a stored 1 is sent
		// and shown as 3.
		reflection_legth_map.put(tv_tag, Math.max(3, tv_reflection_length));
		reflectionlistener.sendReflectionLengthtoEmptActivity(reflection_legth_map);
		
		minus_btn = frag_rootview.findViewById(R.id.minus_refl_length_btn);
		plus_btn = frag_rootview.findViewById(R.id.plus_refl_length_btn);
		// These tags let the single shared click listener below tell the two buttons apart.
		minus_btn.setTag("mbtn");
		plus_btn.setTag("pbtn");
		reflection_seekbar = frag_rootview.findViewById(R.id.reflection_seekbar);
		reflection_seekbar.setProgress(Math.max(3, tv_reflection_length));
		reflection_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
				reflection_legth_map.put(tv_tag, i);
				reflectionlistener.sendReflectionLengthtoEmptActivity(reflection_legth_map);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		
		View.OnClickListener myListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				int tv_r_l = Empty_Canvas_Activity.getReflectionLengthMap().get(tv_tag);
				switch (v.getTag().toString()) {
				case "mbtn":
					// Lowers the length by one but not below 0: 5 gives 4, and 0 stays 0.
					tv_r_l = tv_r_l-1==-1?0:tv_r_l-1;
					reflection_legth_map.put(tv_tag, tv_r_l);
					reflectionlistener.sendReflectionLengthtoEmptActivity(reflection_legth_map);
					// setProgress also fires onProgressChanged, which sends the same value to the
					// host again.
					reflection_seekbar.setProgress(tv_r_l);
					break;

				case "pbtn":
					// Raises the length by one but not above 15: 14 gives 15, and 15 stays 15.
					tv_r_l=tv_r_l+1==16?15:tv_r_l+1;
					reflection_legth_map.put(tv_tag, tv_r_l);
					reflectionlistener.sendReflectionLengthtoEmptActivity(reflection_legth_map);
					reflection_seekbar.setProgress(tv_r_l);
					break;
				}
				
			}
		};
		
		plus_btn.setOnClickListener(myListener);
		minus_btn.setOnClickListener(myListener);
	}

	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof ReflectionListener) {
			reflectionlistener = (ReflectionListener) context;
		} else {
			throw new ClassCastException(context.toString() + "must implement ReflectionListener ");
		}
	}

}
