/*
 * Tests the login and country picker on the home screen against the in-process server. Each test
 * starts the home screen and opens CountryPickerFragment through the login or country button. It
 * then waits for the picker's adapter to be set before driving the picker's views. Expected values
 * such as alice88, TH, Songkran, MY and WhatsApp come from the data file the server loads.
 */
package com.ixvevel.lg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.support.CountryPickerFragment;

import com.ixvevel.lg.CustomerService.CustomerServiceActivity;
import com.live.tas.R;
import com.lobby.app.SessionManager;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends LobbyTest {

    /**
     * Clicking login shows the picker as a dialog. A non-null adapter is taken as the sign that
     * its country list has arrived.
     */
    CountryPickerFragment openLogin(MainActivity home) {
        home.binding.loginBtn.performClick();
        CountryPickerFragment picker = shown(CountryPickerFragment.class);
        idleUntil(() -> picker.adapter != null);
        return picker;
    }

    static void typeCode(CountryPickerFragment picker, String code) {
        // Puts one character of code into each of the six fields in order, so "123456" gives "1"
        // to field 0 through "6" to field 5. A code shorter than six characters makes substring
        // throw.
        for (int i = 0; i < 6; i++) picker.binding.codeFields()[i].setText(code.substring(i, i + 1));
        picker.binding.loginBtn.performClick();
    }

    @Test
    public void loginReachesMemberHeaderAndReportsDevice() throws Exception {
        MainActivity home = startHome();
        CountryPickerFragment picker = openLogin(home);
        typeCode(picker, "123456");
        // The header showing the member's name proves the token was saved and the member landing
        // loaded.
        idleUntil(() -> "alice88".equals(home.binding.userIDTV.getText().toString()));
        assertTrue(SessionManager.getInstance().isLoggedIn(home));
        assertFalse(picker.isShowing());
        String devices;
        // Queries the server directly, outside the app, for the device records it kept. The "\\A"
        // delimiter makes Scanner return the whole body as one token.
        try (InputStream in = new URL(base + "/api/device").openStream()) {
            devices = new Scanner(in).useDelimiter("\\A").next();
        }
        // Passing devices as the message prints the full listing if the check fails.
        assertTrue(devices, devices.contains("\"onesignal_id\":\"\"") && devices.contains("\"device_token\":\"dummy_android\""));
    }

    @Test
    public void wrongCodeKeepsGuest() {
        MainActivity home = startHome();
        CountryPickerFragment picker = openLogin(home);
        typeCode(picker, "000000");
        // The server answers a code that matches no user of the chosen country with 401 and "Wrong
        // login code". The app is expected to show that text in a LoginDialog.
        idleUntil(() -> latestMessage().contains("Wrong login code"));
        assertFalse(SessionManager.getInstance().isLoggedIn(home));
        // After a failed login the picker stays open so the code can be typed again.
        assertTrue(picker.isShowing());
    }

    @Test
    public void choosingCountryReloadsGuestLanding() throws Exception {
        MainActivity home = startHome();
        home.binding.countryBtn.performClick();
        CountryPickerFragment picker = shown(CountryPickerFragment.class);
        idleUntil(() -> picker.adapter != null);
        // Row 1 is the second country from the server, which the following checks expect to be TH.
        tapRow(picker.binding.countryRV, 1);
        // The marquee text changing is used as the sign that the guest landing was fetched again
        // for the new country.
        idleUntil(() -> home.binding.marquee.getText().toString().startsWith("Songkran"));
        assertEquals("TH", home.binding.countryNameLbl.getText().toString());
        // The stored country is JSON text, so the test looks for the quoted code.
        assertTrue(SessionManager.getInstance().getCountry(home).contains("\"TH\""));
    }

    @Test
    public void backspaceInEmptyBoxMovesFocusBack() {
        CountryPickerFragment picker = openLogin(startHome());
        // One key-down event for delete, reused for all three presses.
        KeyEvent del = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        picker.binding.fifthField.requestFocus();
        picker.binding.fifthField.dispatchKeyEvent(del);
        // idleFor advances the looper clock by 60 ms, so focus changes the fragment posts with a
        // delay also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        // Backspace in an empty fifth box moves focus back to the fourth.
        assertTrue(picker.binding.fourthField.isFocused());
        picker.binding.firstField.requestFocus();
        picker.binding.firstField.dispatchKeyEvent(del);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        // The first box has no box before it, so focus stays where it is.
        assertTrue(picker.binding.firstField.isFocused());
        // The third box is given a digit, so backspace in a box that is not empty keeps focus.
        picker.binding.thirdField.setText("5");
        picker.binding.thirdField.requestFocus();
        picker.binding.thirdField.dispatchKeyEvent(del);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertTrue(picker.binding.thirdField.isFocused());
    }

    @Test
    public void customerServiceLinkOpensCountrysContacts() {
        MainActivity home = startHome();
        openLogin(home).binding.customerServiceTV.performClick();
        // The click starts CustomerServiceActivity. Robolectric captures the intent, which carries
        // the current country code, expected here to be MY.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("MY", intent.getStringExtra("selectedCountryCode"));
        CustomerServiceActivity cs = Robolectric.buildActivity(CustomerServiceActivity.class, intent).setup().get();
        LinearLayout list = cs.findViewById(R.id.listContainer);
        // The container is expected to end up with two children once the contacts load, and the
        // second is checked to be the WhatsApp entry.
        idleUntil(() -> list.getChildCount() == 2);
        assertTrue(((TextView) list.getChildAt(1)).getText().toString().startsWith("WhatsApp"));
    }
}
