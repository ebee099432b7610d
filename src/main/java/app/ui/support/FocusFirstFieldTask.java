/*
 * Holds the picker and reads picker.binding only when run, so onCreate must already have set the
 * binding.
 */
package app.ui.support;

// Posted by BackspaceFocusListener for position 2 to focus the first field.
public final class FocusFirstFieldTask implements Runnable {
   public final CountryPickerFragment picker;

   public FocusFirstFieldTask(CountryPickerFragment picker) {
      this.picker = picker;
   }

   @Override
   public final void run() {
      this.picker.binding.firstField.requestFocus();
   }
}
