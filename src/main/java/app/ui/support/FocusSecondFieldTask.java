/*
 * Holds the picker and reads picker.binding only at run time, so onCreate must already have set
 * the binding.
 */
package app.ui.support;

// Posted by BackspaceFocusListener for position 3 to focus the second field.
public final class FocusSecondFieldTask implements Runnable {
   public final CountryPickerFragment picker;

   public FocusSecondFieldTask(CountryPickerFragment picker) {
      this.picker = picker;
   }

   @Override
   public final void run() {
      this.picker.binding.secondField.requestFocus();
   }
}
