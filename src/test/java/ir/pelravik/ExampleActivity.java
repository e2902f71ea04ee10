/*
 * Builds a vertical layout with the AdView banner first, then one button per other kind of ad.
 * Each button prints its label before calling the matching Dgad show method. Both listeners are
 * set before the layout is built, and initVideo and initAudio start loading in onCreate, so later
 * presses find the ads ready. Video results come back through onActivityResult and audio results
 * through onResponse.
 */
package ir.pelravik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The library's example host: it calls Dgad as an app would (token in the manifest's meta-data),
 * with a banner in its layout and a button for each other kind of ad, and prints every event.
 */
public class ExampleActivity extends Activity implements OnAudioResultListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Dgad.setListener(new Printer("banner"));
        Dgad.setPopupListener(new Printer("wall, full ad or popup"));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The banner is the layout's first child, so the buttons follow it; Example.press finds
        // them by their text, not their position.
        layout.addView(new AdView(this));
        layout.addView(button("wall", () -> Dgad.showAppWall(this)));
        layout.addView(button("full", () -> Dgad.showFullAd(this)));
        layout.addView(button("popup", () -> Dgad.showRandomPopup(this)));
        layout.addView(button("video", () -> Dgad.showVideo(this)));
        layout.addView(button("audio", () -> Dgad.showAudio(this)));
        setContentView(layout);
        Dgad.initVideo(this);
        Dgad.initAudio(this);
        // The activity itself receives audio results.
        Dgad.setOnAudioResultListener(this, this);
    }

    private Button button(String text, Runnable action) {
        Button button = new Button(this);
        button.setText(text);
        // The label is printed before the action runs, so it comes ahead of any event the action
        // causes.
        button.setOnClickListener(v -> {
            System.out.println("> " + text);
            action.run();
        });
        return button;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("video result: request " + requestCode + ", result " + resultCode);
    }

    @Override
    public void onResponse(boolean success) {
        // AudioAdTest shows that false also follows a file that can't be played, not only a close.
        System.out.println("audio result: " + (success ? "played to its end" : "closed"));
    }

    /** Prints the events of one kind of ad. */
    static final class Printer implements DgadListener, PopupListener {
        /**
         * Prefixed to every printed event, so banner events and dialog-ad events can be told
         * apart.
         */
        final String kind;

        Printer(String kind) {
            this.kind = kind;
        }

        private void print(String event) {
            System.out.println(kind + ": " + event);
        }

        @Override
        public void AdShow() {
            print("AdShow");
        }

        @Override
        public void AdReq() {
            print("AdReq");
        }

        @Override
        public void AdFailed() {
            print("AdFailed");
        }

        @Override
        public void AdCancel() {
            print("AdCancel");
        }

        @Override
        public void AdClick() {
            print("AdClick");
        }
    }
}
