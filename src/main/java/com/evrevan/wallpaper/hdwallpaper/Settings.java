/*
 * Gathers values read from the "benefited" JSON: unlike31, unlike32 and unlike41 carry RuleSet
 * text, while kerry, kitchens and webmasters feed the decisions in portions.
 */
package com.evrevan.wallpaper.hdwallpaper;

// Filled from JSON by Gson; field names are the JSON keys
public class Settings
{
    public long attacker;
    public long burst;
    public long kerry;
    public String kitchens;
    public String mutual;
    public long porsche;
    public long prompt;
    public String pulp;
    public String unlike11;
    public String unlike12;
    public String unlike21;
    public String unlike22;
    public String unlike31;
    public String unlike32;
    public String unlike41;
    public String unlike42;
    public String webmasters;
}
