package prinevex.mynamemeaning.Activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The quotes for each letter. The table is filled from assets/quotes.txt, one
 * "letter TAB quote" a line, when the database is first made.
 */
public class DatabaseActivity extends SQLiteOpenHelper {
    private final Context context;

    public DatabaseActivity(Context context) {
        super(context, "quotes.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE quotes (letter TEXT NOT NULL, quote TEXT NOT NULL)");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("quotes.txt"), "UTF-8"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] parts = line.split("\t", 2);
                ContentValues values = new ContentValues();
                values.put("letter", parts[0]);
                values.put("quote", parts[1]);
                db.insert("quotes", null, values);
            }
        } catch (IOException e) {
            throw new IllegalStateException("quotes.txt could not be read", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The quotes of one character, whatever its case, in a column "quote".
     */
    public Cursor getList(String character) {
        return getReadableDatabase().rawQuery(
                "SELECT quote FROM quotes WHERE letter = ? COLLATE NOCASE", new String[]{character});
    }
}
