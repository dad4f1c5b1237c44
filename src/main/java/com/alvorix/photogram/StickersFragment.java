/*
 * Shows a grid of 48 sticker images from the fragment_stickers layout and, when one is tapped,
 * loads the matching drawable resource and hands it to the hosting context. onCreateView inflates
 * the layout and calls initStickers_list, which looks up each ImageView, collects them in index
 * order, tags each with "sticker" plus its index and attaches one shared click listener. The
 * listener turns the tag back into a drawable id through a switch and passes the loaded drawable
 * to mListener. mListener is set in onAttach, which requires the host to implement
 * StickersFragmentListener, and is cleared in onDetach.
 */
package com.alvorix.photogram;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class StickersFragment extends Fragment {
    /**
     * One field per sticker ImageView, filled by initStickers_list; each number matches the view
     * id sticker0 to sticker47.
     */
    private ImageView sticker1,sticker2,sticker3,sticker4,sticker5,sticker6,sticker7,sticker8,sticker9,sticker0,sticker10,sticker11,sticker12,sticker13,sticker14,sticker15
            ,sticker16,sticker17,sticker18,sticker19,sticker20,sticker21,sticker22,sticker23,sticker24,sticker25,sticker26,sticker27,sticker28,sticker29,sticker30,sticker31
            ,sticker32,sticker33,sticker34,sticker35,sticker36,sticker37,sticker38,sticker39,sticker40,sticker41,sticker42,sticker43,sticker44,sticker45,sticker46,sticker47;

/**
 * Holds the 48 sticker views in index order, so position n in the list is the view whose tag
 * becomes "sticker" + n.
 */
private ArrayList<ImageView> Stickers_list;
    /**
     * Host callback set in onAttach and set to null in onDetach; clicks go through it, so a tap
     * only reaches a host while the fragment is attached.
     */
    private StickersFragmentListener mListener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_stickers, container, false);
        // Must run on the freshly inflated view before it is returned, since the lookups search
        // that view's hierarchy and the listeners are attached there; each new inflation gets
        // fresh lookups and listeners.
        initStickers_list(view);
        return view;}

    /**
     * Binds each sticker view, gathers them in order and wires every one to the same click
     * listener; the tags the listener switches on are assigned at the end, in the loop, from list
     * positions.
     */
    private void initStickers_list(View view) {
        // A new list on each call, so inflating again replaces the old views instead of adding to
        // them.
        Stickers_list=new ArrayList<>();
        sticker0=view.findViewById(R.id.sticker0);
        sticker1=view.findViewById(R.id.sticker1);
        sticker2=view.findViewById(R.id.sticker2);
        sticker3=view.findViewById(R.id.sticker3);
        sticker4=view.findViewById(R.id.sticker4);
        sticker5=view.findViewById(R.id.sticker5);
        sticker6=view.findViewById(R.id.sticker6);
        sticker7=view.findViewById(R.id.sticker7);
        sticker8=view.findViewById(R.id.sticker8);
        sticker9=view.findViewById(R.id.sticker9);
        sticker10=view.findViewById(R.id.sticker10);
        sticker11=view.findViewById(R.id.sticker11);
        sticker12=view.findViewById(R.id.sticker12);
        sticker13=view.findViewById(R.id.sticker13);
        sticker14=view.findViewById(R.id.sticker14);
        sticker15=view.findViewById(R.id.sticker15);
        sticker16=view.findViewById(R.id.sticker16);
        sticker17=view.findViewById(R.id.sticker17);
        sticker18=view.findViewById(R.id.sticker18);
        sticker19=view.findViewById(R.id.sticker19);
        sticker20=view.findViewById(R.id.sticker20);
        sticker21=view.findViewById(R.id.sticker21);
        sticker22=view.findViewById(R.id.sticker22);
        sticker23=view.findViewById(R.id.sticker23);
        sticker24=view.findViewById(R.id.sticker24);
        sticker25=view.findViewById(R.id.sticker25);
        sticker26=view.findViewById(R.id.sticker26);
        sticker27=view.findViewById(R.id.sticker27);
        sticker28=view.findViewById(R.id.sticker28);
        sticker29=view.findViewById(R.id.sticker29);
        sticker30=view.findViewById(R.id.sticker30);
        sticker31=view.findViewById(R.id.sticker31);
        sticker32=view.findViewById(R.id.sticker32);
        sticker33=view.findViewById(R.id.sticker33);
        sticker34=view.findViewById(R.id.sticker34);
        sticker35=view.findViewById(R.id.sticker35);
        sticker36=view.findViewById(R.id.sticker36);
        sticker37=view.findViewById(R.id.sticker37);
        sticker38=view.findViewById(R.id.sticker38);
        sticker39=view.findViewById(R.id.sticker39);
        sticker40=view.findViewById(R.id.sticker40);
        sticker41=view.findViewById(R.id.sticker41);
        sticker42=view.findViewById(R.id.sticker42);
        sticker43=view.findViewById(R.id.sticker43);
        sticker44=view.findViewById(R.id.sticker44);
        sticker45=view.findViewById(R.id.sticker45);
        sticker46=view.findViewById(R.id.sticker46);
        sticker47=view.findViewById(R.id.sticker47);



        // Order matters: the loop below derives each tag from the list index, so sticker0 must be
        // first and sticker47 last for the tag to agree with the view id name.
        Stickers_list.add(sticker0);
        Stickers_list.add(sticker1);
        Stickers_list.add(sticker2);
        Stickers_list.add(sticker3);
        Stickers_list.add(sticker4);
        Stickers_list.add(sticker5);
        Stickers_list.add(sticker6);
        Stickers_list.add(sticker7);
        Stickers_list.add(sticker8);
        Stickers_list.add(sticker9);
        Stickers_list.add(sticker10);
        Stickers_list.add(sticker11);
        Stickers_list.add(sticker12);
        Stickers_list.add(sticker13);
        Stickers_list.add(sticker14);
        Stickers_list.add(sticker15);
        Stickers_list.add(sticker16);
        Stickers_list.add(sticker17);
        Stickers_list.add(sticker18);
        Stickers_list.add(sticker19);
        Stickers_list.add(sticker20);
        Stickers_list.add(sticker21);
        Stickers_list.add(sticker22);
        Stickers_list.add(sticker23);
        Stickers_list.add(sticker24);
        Stickers_list.add(sticker25);
        Stickers_list.add(sticker26);
        Stickers_list.add(sticker27);
        Stickers_list.add(sticker28);
        Stickers_list.add(sticker29);
        Stickers_list.add(sticker30);
        Stickers_list.add(sticker31);
        Stickers_list.add(sticker32);
        Stickers_list.add(sticker33);
        Stickers_list.add(sticker34);
        Stickers_list.add(sticker35);
        Stickers_list.add(sticker36);
        Stickers_list.add(sticker37);
        Stickers_list.add(sticker38);
        Stickers_list.add(sticker39);
        Stickers_list.add(sticker40);
        Stickers_list.add(sticker41);
        Stickers_list.add(sticker42);
        Stickers_list.add(sticker43);
        Stickers_list.add(sticker44);
        Stickers_list.add(sticker45);
        Stickers_list.add(sticker46);
        Stickers_list.add(sticker47);


        // One listener instance is shared by all 48 views; it tells them apart only by their tag,
        // not by their view id.
        View.OnClickListener listener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Drawable drawable = null ;
                String tag;
                // The tag is the string set in the loop below, for example "sticker12" for the
                // view at index 12.
                tag=v.getTag().toString();
        // Stays 0 only if the tag matches no case; every tag the loop below sets, from "sticker0"
        // to "sticker47", has a case.
        int sticker_id=0 ;
              // Maps each tag to a drawable resource id; for example a tap on the view tagged
              // "sticker21" selects R.drawable.apple.
              switch (tag){
                  case "sticker0":
sticker_id=R.drawable.emoji_laughting;
                      break;
                  case "sticker1":
sticker_id=R.drawable.emoji_surprised;
                      break;
                  case "sticker2":
sticker_id=R.drawable.emoji_cht;
                      break;
                  case "sticker3":
sticker_id=R.drawable.emogi_hungry;
                      break;
                  case "sticker4":
sticker_id=R.drawable.emogi_eating;
                      break;
                  case "sticker5":
sticker_id=R.drawable.taemogit_in_love;
                      break;
                  case "sticker6":
sticker_id=R.drawable.licence;
                      break;
                  case "sticker7":
sticker_id=R.drawable.emojiandtaemojitmaried;
                      break;
                  case "sticker8":
sticker_id=R.drawable.emojiandtaemojit;
                      break;
                  case "sticker9":
sticker_id=R.drawable.goodbye;
                      break;
                  case "sticker10":
sticker_id=R.drawable.hand;
                      break;
                  case "sticker11":
sticker_id=R.drawable.ilove;
                      break;
                  case "sticker12":
sticker_id=R.drawable.hello;
                      break;
                  case "sticker13":
sticker_id=R.drawable.cent;
                      break;
                  case "sticker14":
sticker_id=R.drawable.basketball2;
                      break;
                  case "sticker15":
sticker_id=R.drawable.ball2;
                      break;
                  case "sticker16":
sticker_id=R.drawable.cartoon_car;
                      break;
                  case "sticker17":
sticker_id=R.drawable.car1;
                      break;
                  case "sticker18":
sticker_id=R.drawable.fire;
                      break;
                  case "sticker19":
sticker_id=R.drawable.flour;
                      break;
                  case "sticker20":
sticker_id=R.drawable.flour2;
                      break;
                  case "sticker21":
sticker_id=R.drawable.apple;
                      break;
                  case "sticker22":
sticker_id=R.drawable.banana;
                      break;
                  case "sticker23":
sticker_id=R.drawable.ananas;
                      break;
                  case "sticker24":
sticker_id=R.drawable.sweet_cartoon_bird;
                      break;
                  case "sticker25":
sticker_id=R.drawable.gazelle;
                      break;
                  case "sticker26":
sticker_id=R.drawable.dog;
                      break;
                  case "sticker27":
sticker_id=R.drawable.two_cats;
                      break;
                  case "sticker28":
sticker_id=R.drawable.two_birds;
                      break;
                  case "sticker29":
sticker_id=R.drawable.hear;
                      break;
                  case "sticker30":
sticker_id=R.drawable.hair2;
                      break;
                  case "sticker31":
sticker_id=R.drawable.hair3;
                      break;
                  case "sticker32":
sticker_id=R.drawable.hair4;
                      break;
                  case "sticker33":
sticker_id=R.drawable.barbe;
                      break;
                  case "sticker34":
sticker_id=R.drawable.glasses;
                      break;
                  case "sticker35":
sticker_id=R.drawable.glasses2;
                      break;
                  case "sticker36":
sticker_id=R.drawable.smartphone;
                      break;
                  case "sticker37":
sticker_id=R.drawable.smartphone2;
                      break;
                  case "sticker38":
sticker_id=R.drawable.pc;
                      break;
                  case "sticker39":
sticker_id=R.drawable.old8tv;
                      break;
                  case "sticker40":
sticker_id=R.drawable.book;
                      break;
                  case "sticker41":
sticker_id=R.drawable.art;
                      break;
                  case "sticker42":
sticker_id=R.drawable.artist;
                      break;
                  case "sticker43":
sticker_id=R.drawable.moon;
                      break;
                  case "sticker44":
sticker_id=R.drawable.star;
                      break;
                  case "sticker45":
                      sticker_id=R.drawable.fire;
                      break;
                  case "sticker46":
                      sticker_id=R.drawable.coffe2;
                      break;
                  case "sticker47":
                      sticker_id=R.drawable.bubble;
                      break;


              }
                    // Loads the selected drawable from the fragment's resources, which needs the
                    // fragment to be attached to a context.
                    drawable= getResources().getDrawable(sticker_id);

                // Hands the drawable to the host set in onAttach; this fragment does not place the
                // sticker anywhere itself.
                mListener.passStickerDrawable(drawable);
            }
        };
        // Walks the list by index so the counter gives each view its tag; with 48 entries the
        // counter runs 0 to 47, so the view at index 3 gets "sticker3", which the switch maps to
        // R.drawable.emogi_hungry.
        for (int counter=0;counter<Stickers_list.size();counter=counter+1){
            Stickers_list.get(counter).setClickable(true);
            Stickers_list.get(counter).setOnClickListener(listener);
            Stickers_list.get(counter).setTag("sticker"+counter);
        }

    }
    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * keep that shape.
     */
    public StickersFragment() {
        // Required empty public constructor
    }
    /**
     * Implemented by the context hosting the fragment; it receives the drawable of each tapped
     * sticker.
     */
    public interface StickersFragmentListener {
        void passStickerDrawable(Drawable d);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException when the host does not implement the listener, so a
        // wrong host shows up at attach time rather than at the first tap.
        if (context instanceof StickersFragmentListener) {
            mListener = (StickersFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement StickersFragmentListener");
        }
}

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host so the detached fragment no longer holds on to that
        // context.
        mListener = null;
    }

}
