/*
 * Holds the picker and reads picker.binding only at run time, so onCreate must already have set
 * the binding.
 */
package app.ui.support;

/**
 * Posted by BackspaceFocusListener for position 5 to focus the fourth field.
 */
public final class FocusFourthFieldTask implements Runnable {
   public final CountryPickerFragment picker;

   @Override
   public final void run() {
      this.picker.binding.fourthField.requestFocus();
   }

   public FocusFourthFieldTask(CountryPickerFragment picker) {
      this.picker = picker;
   }
}
