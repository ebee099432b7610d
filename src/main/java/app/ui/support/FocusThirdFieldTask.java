/*
 * Holds the picker and reads picker.binding only at run time, so onCreate must already have set
 * the binding.
 */
package app.ui.support;

/**
 * Posted by BackspaceFocusListener for position 4 to focus the third field.
 */
public final class FocusThirdFieldTask implements Runnable {
   public final CountryPickerFragment picker;

   @Override
   public final void run() {
      this.picker.binding.thirdField.requestFocus();
   }

   public FocusThirdFieldTask(CountryPickerFragment picker) {
      this.picker = picker;
   }
}
