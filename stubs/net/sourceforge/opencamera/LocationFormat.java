// Stand-in for Open Camera's location formatting (not served): a coordinate in degrees, minutes and seconds.
package net.sourceforge.opencamera;

public final class LocationFormat {
    public static String toDms(double coordinate) {
        String sign = coordinate < 0 ? "-" : "";
        double value = Math.abs(coordinate);
        int degrees = (int) value;
        value = (value - degrees) * 60;
        int minutes = (int) value;
        value = (value - minutes) * 60;
        int seconds = (int) value;
        return sign + degrees + "°" + minutes + "'" + seconds + "\"";
    }
}
