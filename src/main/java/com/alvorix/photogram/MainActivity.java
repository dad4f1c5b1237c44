package com.alvorix.photogram;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The launcher: the saved-designs and saved-pictures panes, and a way to a new empty canvas.
 */
public class MainActivity extends AppCompatActivity implements Saved_Designs_Fragment.DesignsListener,
        Saved_Pictures_Fragment.PicturesListener {

    /**
     * The last saved picture; null before the first save.
     */
    private static Bitmap mainBitmap;

    public static Bitmap getMainBitmap() {
        return mainBitmap;
    }

    public static void setMainBitmap(Bitmap bitmap) {
        mainBitmap = bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.new_canvas_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Empty_Canvas_Activity.class));
            }
        });
    }

    /**
     * The panes read the main bitmap when their views are made, so they are made again each time
     * the launcher comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.designs_container, new Saved_Designs_Fragment())
                .replace(R.id.pictures_container, new Saved_Pictures_Fragment())
                .commitNowAllowingStateLoss();
    }
}
