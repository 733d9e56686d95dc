/*
 * Displays the bitmap the editor left in Glob.finalBitmap and, when share is tapped, offers the
 * file at Glob.shareuri as a JPEG stream through the system chooser. This screen reads both
 * statics instead of intent extras, so Glob.shareuri must be non-null by the time share is tapped,
 * because new File(null) throws.
 */
package prinevex.mynamemeaning.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import prinevex.mynamemeaning.R;
import prinevex.mynamemeaning.SubFile.Glob;

import java.io.File;

/**
 * Shows the saved picture and shares its file.
 */
public class ShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.image)).setImageBitmap(Glob.finalBitmap);
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A file Uri is built from the saved path, and the chooser lets the user pick the
                // receiving app.
                Intent share = new Intent(Intent.ACTION_SEND)
                        .setType("image/jpeg")
                        .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));
                startActivity(Intent.createChooser(share, "Share"));
            }
        });
    }
}
