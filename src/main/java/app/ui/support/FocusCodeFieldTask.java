package app.ui.support;

/**
 * Posted by BackspaceFocusListener for position 4 to focus the code field.
 */
public final class FocusCodeFieldTask implements Runnable {
   public final CountryPickerFragment picker;

   @Override
   public final void run() {
      this.picker.binding.codeField.requestFocus();
   }

   public FocusCodeFieldTask(CountryPickerFragment picker) {
      this.picker = picker;
   }
}
