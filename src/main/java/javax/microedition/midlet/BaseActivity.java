package javax.microedition.midlet;

import android.app.Activity;

/**
 * The activity base of the launcher and of the game's host activity.
 */
public class BaseActivity extends Activity {
}
