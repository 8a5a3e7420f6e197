// Stand-in for Open Camera's camera controller types (not served): facing, picture size and video profile.
package controller;

public class CameraParams {

    public enum Facing {
        FACING_BACK, FACING_FRONT
    }

    public static class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static class Profile {
    }
}
