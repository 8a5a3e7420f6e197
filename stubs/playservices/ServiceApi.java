// Stand-in for a Google Play services API (play-services-location not served): names one API a client is built with.
package playservices;

public class ServiceApi {
    public final String name;

    public ServiceApi(String name) {
        this.name = name;
    }
}
