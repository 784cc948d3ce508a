/* A plain stand-in for the ads SDK, which is not rebuilt. */
package adsclient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FlagRegistry {
    public static final FlagRegistry instance = new FlagRegistry();

    public final Map<String, Object> values = new ConcurrentHashMap<>();
    public final Reader reader = new Reader();

    public final class Reader {
        public Object read(String flag) {
            return values.get(flag);
        }
    }
}
