/*
 * Groups the callbacks a wallet screen uses: showing the wallet dialog and refreshing home.
 */
package com.lobby.app.ui.wallet;

public interface WalletListener {
    interface WalletCallback {
        void showWalletDialog();
        void refreshHome();
    }
}
