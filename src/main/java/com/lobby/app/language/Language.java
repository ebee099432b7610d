/*
 * Holds one choosable language: its locale code and the name shown in rows.
 */
package com.lobby.app.language;

public class Language {
    public String locale, name;
}
