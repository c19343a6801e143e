/*
 * Keeps the URI list and a current position. show is the one path that changes the position: it
 * checks bounds, decodes the file into the ImageView and updates the "n / total" label. The
 * buttons and horizontal flings both call show with a neighbouring index. Delete passes its result
 * back through static fields of the album activity rather than a result intent, then finishes.
 */
package com.gallerel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;

/**
 * Shows the album's photos of one day (extra "list", file URIs), from the one at "position" (or
 * "uri"). A swipe or the arrows page through them; delete removes the shown photo's file, leaves
 * its path for the album to drop (hasPendingRemove, pendingRemovePath) and closes the viewer.
 */
public class GALLEREL_ACT_PhotoViewActivity extends GALLEREL_ACT_BaseActivity implements View.OnClickListener {
    private ArrayList<String> uris;
    private int position;
    private ImageView photoImage;
    private TextView indexText;
    private GestureDetector gestures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_photo_view);
        Intent intent = getIntent();
        uris = intent.getStringArrayListExtra("list");
        // The default applies only when there is no "position" extra: the index of the "uri" extra
        // in the list. If that URI is absent, indexOf gives -1, show rejects it and no photo is
        // drawn.
        position = intent.getIntExtra("position", uris.indexOf(intent.getStringExtra("uri")));
        photoImage = findViewById(IdRes.photo_image);
        indexText = findViewById(IdRes.photo_index);
        findViewById(IdRes.photo_back).setOnClickListener(this);
        findViewById(IdRes.photo_delete).setOnClickListener(this);
        findViewById(IdRes.photo_prev).setOnClickListener(this);
        findViewById(IdRes.photo_next).setOnClickListener(this);
        gestures = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown is needed for GestureDetector to deliver the later
                // fling.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A leftward fling (negative velocityX) moves to the next photo and a rightward
                // one to the previous; show ignores indexes past either end.
                show(position + (velocityX < 0 ? 1 : -1));
                return true;
            }
        });
        photoImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning the detector's result consumes the touch stream for the image view.
                return gestures.onTouchEvent(event);
            }
        });
        show(position);
    }

    private String path() {
        // Entries are file URIs, so getPath yields the file path that decodeFile and File need.
        return Uri.parse(uris.get(position)).getPath();
    }

    /** Shows the photo at index, if the list has one there (a recording of the day: the placeholder). */
    private void show(int index) {
        // Out of range, nothing changes, so the arrows and flings stop at the first and last
        // photo.
        if (index < 0 || index >= uris.size()) {
            return;
        }
        position = index;
        Bitmap bitmap = BitmapFactory.decodeFile(path());
        if (bitmap != null) {
            photoImage.setImageBitmap(bitmap);
        } else {
            photoImage.setImageResource(DrawableRes.ic_photo_placeholder);
        }
        // One-based for display: position 0 of 5 shows "1 / 5".
        indexText.setText((position + 1) + " / " + uris.size());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.photo_prev) {
            show(position - 1);
        } else if (id == IdRes.photo_next) {
            show(position + 1);
        } else if (id == IdRes.photo_delete) {
            new File(path()).delete();
            // The path is recorded before finish so the album screen can find which entry to drop.
            GALLEREL_ACT_PhotoForSingleDeviceActivity.pendingRemovePath = path();
            GALLEREL_ACT_PhotoForSingleDeviceActivity.hasPendingRemove = true;
            finish();
        } else if (id == IdRes.photo_back) {
            finish();
        }
    }
}
