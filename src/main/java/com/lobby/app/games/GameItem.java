/*
 * Plain data for one game entry; callers fill the public fields, which default to null, false and
 * 0.
 */
package com.lobby.app.games;

public class GameItem {
    public boolean selected, loadable, maintenance;
    public String code, name, imageUrl, image2Url, type, platform, maintenanceText;
    public int gameTypeId;
}
