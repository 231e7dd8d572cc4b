package com.hd.chesswallpapers.beautiful.chess.wallpapers;

/**
 * Parses one comma-separated config record. Fields go by position: limitOne, index, limitTwo,
 * timeOne, timeTwo, timeThree, category, link. Spaces are stripped from every field.
 */
public class dhcp {

    long limitOne, limitTwo, index, timeOne, timeTwo, timeThree;
    String category, link;

    public dhcp(String data) {

        String[] array;
        array = data.split(",");

        // At least eight fields are required. With fewer, every number stays 0 and both strings
        // stay empty.
        if(array.length > 7) {

            // Fields 0–5 must all be numeric; otherwise the record takes the zero defaults below.
            if (isNumeric(array[0].replace(" ", "")) && isNumeric(array[1].replace(" ", "")) && isNumeric(array[2].replace(" ", "")) && isNumeric(array[3].replace(" ", "")) && isNumeric(array[4].replace(" ", "")) && isNumeric(array[5].replace(" ", ""))) {

                limitOne = (long) Long.parseLong(array[0].replace(" ", ""));
                index = (long) Long.parseLong(array[1].replace(" ", ""));
                limitTwo = (long) Long.parseLong(array[2].replace(" ", ""));
                timeOne = (long) Long.parseLong(array[3].replace(" ", ""));
                timeTwo = (long) Long.parseLong(array[4].replace(" ", ""));

                // timeTwo is kept at least 1, so "0" or "-3" becomes 1.
                if(timeTwo < 1) {
                    timeTwo = 1;
                }

                timeThree = (long) Long.parseLong(array[5].replace(" ", ""));

                category = array[6].replace(" ", "").toLowerCase();
                link = array[7].replace(" ", "");

            } else {
                limitOne = 0;
                index = 0;
                limitTwo = 0;
                timeOne = 0;
                timeTwo = 0;
                timeThree = 0;
                category = "";
                link = "";
            }
        } else {
            limitOne = 0;
            index = 0;
            limitTwo = 0;
            timeOne = 0;
            timeTwo = 0;
            timeThree = 0;
            category = "";
            link = "";
        }
    }

    /**
     * True only when Long.parseLong accepts the text: an optional sign and decimal digits within
     * long range. Empty or overflowing text gives false.
     */
    public boolean isNumeric(String str)
    {
        try
        {
            Long.parseLong(str);
        }
        catch(NumberFormatException nfe)
        {
            return false;
        }
        return true;
    }
}
