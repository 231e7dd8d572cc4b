/*
 * Plain JUnit tests of dhcp parsing an eight-field comma record: numbers in order, lowercase
 * network, spaces removed.
 */
package com.hd.chesswallpapers.beautiful.chess.wallpapers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DhcpTest {

    @Test
    public void parsesTheEightFieldsWithoutSpaces() {
        // Spaces go even from inside values, so "unit 1" becomes "unit1".
        dhcp record = new dhcp(" 5, 2 ,4,3,2,11, AdMob ,unit 1");
        assertEquals(5, record.dailyShowLimit);
        assertEquals(2, record.whaleMillis);
        assertEquals(4, record.dailyClickLimit);
        assertEquals(3, record.minAppIterationCount);
        assertEquals(2, record.appIterationFrequency);
        assertEquals(11, record.consumerClickCount);
        assertEquals("admob", record.network);
        assertEquals("unit1", record.adId);
    }

    @Test
    public void shortOrNonNumericRecordsGiveZerosAndEmptyStrings() {
        // One bad, blank or missing field zeroes the whole record, not just that field.
        for (String data : new String[]{"", "5,0,5,0,1,11,admob", "x,0,5,0,1,11,admob,unit", "5,0,5, ,1,11,admob,unit"}) {
            dhcp record = new dhcp(data);
            assertEquals(0, record.dailyShowLimit + record.whaleMillis + record.dailyClickLimit + record.minAppIterationCount + record.appIterationFrequency + record.consumerClickCount);
            assertEquals("", record.network + record.adId);
        }
    }

    @Test
    public void appIterationFrequencyIsKeptAtLeastOne() {
        // The clamp to 1 holds only for parsed records; failed ones keep frequency 0, as the zero
        // sum above shows.
        assertEquals(1, new dhcp("5,0,5,0,0,11,admob,unit").appIterationFrequency);
        assertEquals(1, new dhcp("5,0,5,0,-3,11,admob,unit").appIterationFrequency);
    }
}
