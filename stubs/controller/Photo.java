// Stand-in for Open Camera's raw photo handed to the app (not served).
package controller;

public class Photo {
}
