/*
 * Holds the picker and reads picker.binding only when run, so onCreate must already have set the
 * binding.
 */
package app.ui.support;

// Posted by BackspaceFocusListener for position 6 to focus the fifth field.
public final class FocusFifthFieldTask implements Runnable {
   public final CountryPickerFragment picker;

   public FocusFifthFieldTask(CountryPickerFragment picker) {
      this.picker = picker;
   }

   @Override
   public final void run() {
      this.picker.binding.fifthField.requestFocus();
   }
}
