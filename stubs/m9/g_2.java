// Stand-in for Firebase Remote Config (not served): its settings.
package m9;

public class g_2 {
    public final long minimumFetchIntervalInSeconds;

    public g_2(b_2 builder, Void unused) {
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public static class b_2 {
        public long minimumFetchIntervalInSeconds;

        public b_2 a(long seconds) {
            this.minimumFetchIntervalInSeconds = seconds;
            return this;
        }
    }
}
