/*
 * Inflates the launcher layout and wires its show button to open SecondActivity with the field's
 * text as the intent extra; the activity keeps no state of its own between clicks.
 */
package prinevex.mynamemeaning.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import prinevex.mynamemeaning.R;

/**
 * The launcher: a name is typed and handed to the editor as the extra "Name".
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final EditText name = findViewById(R.id.name);
        findViewById(R.id.show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read when the button is clicked, not when the listener is set, so an
                // empty field sends an empty string rather than null.
                startActivity(new Intent(MainActivity.this, SecondActivity.class)
                        .putExtra("Name", name.getText().toString()));
            }
        });
    }
}
