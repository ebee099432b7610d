/*
 * AppHelper shows every success, error and notice message through this dialog. The constructor
 * stores the title and text, and onCreate puts them into the layout and wires OK. The window is
 * sized to the root's background bitmap at factor 0.6.
 */
package app.ui.support;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.TextView;

import com.live.tas.R;

// The app's message box: a title, a message and an OK button that dismisses it.
public class LoginDialog extends FullscreenDialog {
    public String title;
    public String content;

    public LoginDialog(Context context, String title, String content) {
        super(context);
        this.title = title;
        this.content = content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login);
        ((TextView) findViewById(R.id.loginDialogTitleTV)).setText(title);
        ((TextView) findViewById(R.id.loginDialogMessageTV)).setText(content);
        findViewById(R.id.loginDialogOkBtn).setOnClickListener(v -> {
            onTrackedClick(v);
            dismiss();
        });
        // Sizing needs the activity's window manager; other contexts keep the default size.
        if (context instanceof Activity) {
            // The root's background must be a BitmapDrawable or this cast throws.
            sizeWindowToImage(((BitmapDrawable) findViewById(R.id.loginDialogRoot).getBackground()).getBitmap(), 0.6);
        }
    }
}
