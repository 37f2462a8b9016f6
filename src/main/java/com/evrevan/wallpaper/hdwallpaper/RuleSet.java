/*
 * Turns one comma-separated rule string into the limits, timing values, category and identifier
 * that the screens pass to AdHelper checks. Every field has all spaces removed before use, and at
 * least eight fields are needed; fields past the eighth are ignored. Example: "3, 10, 2, 0, 0, 5,
 * Banner, id7" gives countLimit 3, delay 10, reactionLimit 2, start 0, minimum raised to 1,
 * overall 5, category "banner" and identifier "id7".
 */
package com.evrevan.wallpaper.hdwallpaper;

public class RuleSet
{
    /**
     * Field 0; callers require AdHelper.getZiyaCount for their key to be below it.
     */
    long countLimit;
    /**
     * Field 1; passed as the delay argument to AdHelper.loadAd or AdHelper.requestShow.
     */
    long delay;
    /**
     * Field 2; callers require AdHelper.getScorecardCount for their key to be below it.
     */
    long reactionLimit;
    /**
     * Fields 3, 4 and 5 (start, minimum, overall) are passed in this order to
     * AdHelper.shouldShowAd.
     */
    long start;
    long minimum;
    long overall;
    /**
     * Field 6, lower-cased so callers get one form whatever case the rule text used.
     */
    String category;
    String identifier;

    // Parses a comma separated rule; missing or invalid rules give zero values
    public RuleSet(String rule)
    {
        String[] rules = rule.split(",");

        // Seven fields or fewer give the defaults, e.g. "1,2,3" or "".
        if (rules.length > 7 )
        {
            if
            (
                    this.isNumeric(rules[0].replace(" ", "")) &&
                    this.isNumeric(rules[1].replace(" ", "")) &&
                    this.isNumeric(rules[2].replace(" ", "")) &&

                    this.isNumeric(rules[3].replace(" ", "")) &&
                    this.isNumeric(rules[4].replace(" ", "")) &&
                    this.isNumeric(rules[5].replace(" ", ""))
            )
            {
                this.countLimit = Long.parseLong(rules[0].replace(" ", ""));
                this.delay = Long.parseLong(rules[1].replace(" ", ""));
                this.reactionLimit = Long.parseLong(rules[2].replace(" ", ""));
                this.start = Long.parseLong(rules[3].replace(" ", ""));

                this.minimum = Long.parseLong(rules[4].replace(" ", ""));
                // On the parsed path minimum is at least 1, so "0" or "-4" become 1; both default
                // branches leave it 0.
                if (this.minimum < 1)
                {
                    this.minimum = 1;
                }

                this.overall = Long.parseLong(rules[5].replace(" ", ""));
                this.category = rules[6].replace(" ", "").toLowerCase();
                this.identifier = rules[7].replace(" ", "");
            }
            else
            {
                // invalid input, take default values
                this.countLimit = 0;
                this.delay = 0;
                this.reactionLimit = 0;
                this.start = 0;
                this.minimum = 0;
                this.overall = 0;
                this.category = "";
                this.identifier = "";
            }

        }
        else
        {
            // take default values

            this.countLimit = 0;
            this.delay = 0;
            this.reactionLimit = 0;
            this.start = 0;
            this.minimum = 0;
            this.overall = 0;
            this.category = "";
            this.identifier = "";
        }
    }

    /**
     * Accepts exactly what Long.parseLong accepts, so a leading sign is allowed while empty,
     * decimal or out-of-range text returns false.
     */
    public boolean isNumeric(String str)
    {
        try
        {
            @SuppressWarnings("unused")
            long d = Long.parseLong(str);
        }
        catch(NumberFormatException nfe)
        {
            return false;
        }
        return true;
    }
}
