/*
 * Pins stripCitySuffix: null gives null and 通县 is kept whole. The last character is dropped from
 * 北京市 and 昌黎县, while 香港岛 stays unchanged.
 */
package ir.zalvovo.ghofleasareangosht.location;

import static org.junit.Assert.*;

import org.junit.Test;

public class MyLocationServiceTest {
    @Test
    public void stripCitySuffixDropsOnlyATrailingCityOrCountyOfLongerNames() {
        assertNull(MyLocationService.stripCitySuffix(null));
        assertEquals("通县", MyLocationService.stripCitySuffix("通县"));
        assertEquals("北京", MyLocationService.stripCitySuffix("北京市"));
        assertEquals("昌黎", MyLocationService.stripCitySuffix("昌黎县"));
        assertEquals("香港岛", MyLocationService.stripCitySuffix("香港岛"));
    }
}
