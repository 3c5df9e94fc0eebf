/*
 * Feeds BeatCompliance.parse a Jackson parser on the opening brace and checks that upper- and
 * mixed-case keys still match. A date-only BEATDATE leaves the beat date null, and visitedts and
 * Latitude are read into a Date and a double.
 */
package com.wipro.store.jacksonEntities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;

import org.junit.Test;

import java.util.GregorianCalendar;

public class FeedParseTest {

    @Test
    public void matchesKeysInAnyCaseAndReadsDatesAndCoordinates() throws Exception {
        JsonParser parser = new JsonFactory().createParser("{\"SRPCDE\":\"U7\",\"storeid\":5,"
                + "\"BEATDATE\":\"2024-01-01\",\"visitedts\":\"2024-03-05T09:15:00\",\"Latitude\":12.97}");
        // Moves the parser onto START_OBJECT, the token parse expects to begin from.
        parser.nextToken();
        BeatCompliance visit = new BeatCompliance();

        visit.parse(parser);

        assertEquals("U7", visit.getUserCode());
        assertEquals(5, visit.getStoreid());
        assertNull(visit.getBeatDate());
        // GregorianCalendar months start at 0, so month 2 is March, matching "2024-03-05T09:15".
        assertEquals(new GregorianCalendar(2024, 2, 5, 9, 15).getTime(), visit.getVisitedTS());
        assertEquals(12.97, visit.getLatitude(), 0.0);
    }
}
