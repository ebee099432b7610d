/*
 * The picker wires each box to a key listener and a next box. Both are public fields and may be
 * null, in which case the box behaves as a plain AppCompatEditText.
 */
package com.ixvevel.lg.Customs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

// One box of the login code: key events go to the listener first; typed text moves focus to next.
public class TacEditText extends AppCompatEditText {
    public KeyDispatchListener keyDispatchListener;
    public TacEditText next;

    public TacEditText(Context context) {
        super(context);
    }

    public TacEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyDispatchListener(KeyDispatchListener listener) {
        this.keyDispatchListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (keyDispatchListener != null) {
            // The listener only observes the event: nothing it returns is used, and the event
            // still gets normal handling, so a backspace still deletes.
            keyDispatchListener.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // lengthAfter > 0 means characters were inserted. Deletions leave focus alone. For
        // example, typing 7 into box 2 moves focus to box 3.
        if (lengthAfter > 0 && next != null) {
            next.requestFocus();
        }
    }

    public interface KeyDispatchListener {
        void dispatchKeyEvent(KeyEvent event);
    }
}
