/*
 * Holds a group's code, image, name and games. The strings start as "" and items starts as an
 * empty list, so a group that is never filled binds as empty text and an empty list instead of
 * null.
 */
package com.lobby.app.home;

import com.lobby.app.games.GameItem;

import java.util.ArrayList;

// A side-menu group: the home screen's game groups and the bonus dialog's promotion groups.
public class GroupItem {
    public boolean selected;
    public String code = "", imageUrl = "", name = "";
    public ArrayList<GameItem> items = new ArrayList<>();

    public GroupItem() {
    }

    /**
     * Leaves code, imageUrl and items at their defaults.
     */
    public GroupItem(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }
}
