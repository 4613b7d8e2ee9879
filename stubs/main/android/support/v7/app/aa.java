// Stand-in for the Android support library's AlertDialog (obfuscated as `aa`), on the framework AlertDialog.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class aa extends AlertDialog {

    protected aa(Context context) {
        super(context);
    }

    // setMessage
    public void a(CharSequence message) {
        setMessage(message);
    }

    // setButton
    public void a(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        setButton(whichButton, text, listener);
    }
}
