/*
 * Watches key events on a TacEditText and, when delete is pressed while that field holds nothing
 * or only whitespace, moves focus to the picker field before it. The move is posted to the main
 * looper 50 ms later. position chooses which task runs, and each task is given the picker.
 */
package app.ui.support;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.ixvevel.lg.Customs.TacEditText;

// On backspace in an empty field, moves focus to the field before it
public final class BackspaceFocusListener implements TacEditText.KeyDispatchListener {
   public final CountryPickerFragment picker;
   public final TacEditText field;
   /**
    * Slot of this field. Values 2 to 6 each post a task for the slot before it; any other value,
    * such as 1, posts nothing.
    */
   public final int position;

   public BackspaceFocusListener(CountryPickerFragment picker, TacEditText field, int position) {
      this.picker = picker;
      this.field = field;
      this.position = position;
   }

   @Override
   public final void dispatchKeyEvent(KeyEvent event) {
      Runnable focusTask;
      Handler handler;
      // Only ACTION_DOWN is handled, so one press moves focus once and the key-up event does
      // nothing.
      if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_DEL == event.getKeyCode()) {
         // A trimmed length of 0 means the text is empty or only whitespace. Otherwise the delete
         // key just edits the text as usual.
         if (field.getText().toString().trim().length() == 0) {
            switch(position) {
            case 2:
               // The focus change runs on the main thread 50 ms later, after this dispatch has
               // returned, not inside it.
               handler = new Handler(Looper.getMainLooper());
               focusTask = new FocusFirstFieldTask(picker);
               handler.postDelayed(focusTask, 50L);
               break;
            case 3:
               handler = new Handler(Looper.getMainLooper());
               focusTask = new FocusSecondFieldTask(picker);
               handler.postDelayed(focusTask, 50L);
               break;
            case 4:
               handler = new Handler(Looper.getMainLooper());
               focusTask = new FocusThirdFieldTask(picker);
               handler.postDelayed(focusTask, 50L);
               break;
            case 5:
               handler = new Handler(Looper.getMainLooper());
               focusTask = new FocusFourthFieldTask(picker);
               handler.postDelayed(focusTask, 50L);
               break;
            case 6:
               handler = new Handler(Looper.getMainLooper());
               focusTask = new FocusFifthFieldTask(picker);
               handler.postDelayed(focusTask, 50L);
            }
         }
      }

   }
}
