package prinevex.mynamemeaning.SubFile;

import android.graphics.Bitmap;

/**
 * Values shared between the editor and the share screen.
 */
public class Glob {
    /**
     * The folder under external storage that pictures are saved in; the app's name, as the
     * editor's own folder is.
     */
    public static String Edit_Folder_name = "My Name Meaning";

    /**
     * Path of the last saved picture.
     */
    public static String shareuri;

    /**
     * The last saved picture.
     */
    public static Bitmap finalBitmap;
}
