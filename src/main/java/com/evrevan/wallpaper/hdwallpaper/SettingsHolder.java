/*
 * Plain holder pairing a Settings object (backdrop) with a long value (cases).
 */
package com.evrevan.wallpaper.hdwallpaper;

public class SettingsHolder
{
    public Settings backdrop;

    public long cases;

}
