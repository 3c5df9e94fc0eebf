/*
 * Plays the video whose path arrives in the "videofilename" extra in a VideoView with standard
 * playback controls, starting as soon as the screen is created.
 */
package com.wipro.store.docs;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.wipro.store.R;

public class ViewVideo extends Activity {
    private String VideoFileName;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.gc();
        setContentView(R.layout.video_view);

        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        Bundle bundle = getIntent().getExtras();
        VideoFileName = bundle.getString("videofilename");
        videoView.setVideoPath(VideoFileName);
        MediaController mediaController = new MediaController(this);
        // Once attached, the controller gives play, pause and seek controls over the video view.
        videoView.setMediaController(mediaController);
        videoView.requestFocus();
        videoView.start();

    }
}
