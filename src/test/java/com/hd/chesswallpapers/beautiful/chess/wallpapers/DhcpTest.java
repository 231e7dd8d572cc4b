package com.hd.chesswallpapers.beautiful.chess.wallpapers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DhcpTest {

    @Test
    public void parsesTheEightFieldsWithoutSpaces() {
        dhcp record = new dhcp(" 5, 2 ,4,3,2,11, AdMob ,unit 1");
        assertEquals(5, record.limitOne);
        assertEquals(2, record.index);
        assertEquals(4, record.limitTwo);
        assertEquals(3, record.timeOne);
        assertEquals(2, record.timeTwo);
        assertEquals(11, record.timeThree);
        assertEquals("admob", record.category);
        assertEquals("unit1", record.link);
    }

    @Test
    public void shortOrNonNumericRecordsGiveZerosAndEmptyStrings() {
        for (String data : new String[]{"", "5,0,5,0,1,11,admob", "x,0,5,0,1,11,admob,unit", "5,0,5, ,1,11,admob,unit"}) {
            dhcp record = new dhcp(data);
            assertEquals(0, record.limitOne + record.index + record.limitTwo + record.timeOne + record.timeTwo + record.timeThree);
            assertEquals("", record.category + record.link);
        }
    }

    @Test
    public void timeTwoIsKeptAtLeastOne() {
        assertEquals(1, new dhcp("5,0,5,0,0,11,admob,unit").timeTwo);
        assertEquals(1, new dhcp("5,0,5,0,-3,11,admob,unit").timeTwo);
    }
}
