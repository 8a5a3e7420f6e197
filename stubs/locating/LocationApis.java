// Stand-in for the fused location API's entry points (play-services-location not served).
package locating;

import playservices.ServiceApi;

public class LocationApis {
    public static final ServiceApi API = new ServiceApi("LocationServices.API");
    public static final FusedProvider FUSED_PROVIDER = new FusedProvider();
}
