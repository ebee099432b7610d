/*
 * A modal progress dialog that screens show around their server calls. It is fully built in the
 * constructor, so callers only need to show and dismiss it.
 */
package app.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.live.tas.R;

// A spinner on a transparent window while a server call runs; back does not close it.
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Touching outside does not close it either, so only a dismiss call from code ends it.
        setCancelable(false);
    }
}
