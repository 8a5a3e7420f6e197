package app.image;

public class Rgb {

    /**
     * The red value of the RGB color
     */
    public int red;
    /**
     * The green value of the RGB color
     */
    public int green;
    /**
     * The blue value of the RGB color
     */
    public int blue;

    /**
     * Creates a new RGB structure.
     * @param red The red value of the RGB color
     * @param green The green value of the RGB color
     * @param blue The blue value of the RGB color
     */
    public Rgb(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class, so a subclass instance never equals an Rgb, even with matching
        // channels.
        if (o == null || Rgb.class != o.getClass()) return false;
        Rgb rgb = (Rgb) o;
        if (red != rgb.red) return false;
        if (green != rgb.green) return false;
        return blue == rgb.blue;
    }

    @Override
    public int hashCode() {
        // Hashes as (red × 31 + green) × 31 + blue, so (1, 2, 3) gives 1026.
        int result = red;
        result = 31 * result + green;
        result = 31 * result + blue;
        return result;
    }
}
