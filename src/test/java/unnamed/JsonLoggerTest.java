/*
 * Uses Robolectric's ShadowLog to check that JsonLogger.logJsonBlock logs the title line and each
 * line of the pretty-printed JSON. Keys are indented four spaces, and every line sits behind a ║
 * border.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JsonLoggerTest {

    @Test
    public void logsEveryLineBetweenTheBorders() {
        ShadowLog.clear();
        JsonLogger.logJsonBlock("Api", "{\"code\":0,\"msg\":\"ok\"}", "response");

        List<String> logged = ShadowLog.getLogs().stream().map(item -> item.msg).collect(Collectors.toList());
        // contains rather than equals, so any prefix the logger adds is allowed; line order is not
        // checked.
        for (String line : new String[] {"║ response", "║ {", "║     \"code\": 0,", "║     \"msg\": \"ok\"", "║ }"}) {
            assertTrue(line + " in " + logged, logged.stream().anyMatch(msg -> msg.contains(line)));
        }
    }
}
