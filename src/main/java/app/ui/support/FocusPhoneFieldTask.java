package app.ui.support;

/**
 * Posted by BackspaceFocusListener for position 5 to focus the phone field.
 */
public final class FocusPhoneFieldTask implements Runnable {
   public final CountryPickerFragment picker;

   @Override
   public final void run() {
      this.picker.binding.phoneField.requestFocus();
   }

   public FocusPhoneFieldTask(CountryPickerFragment picker) {
      this.picker = picker;
   }
}
