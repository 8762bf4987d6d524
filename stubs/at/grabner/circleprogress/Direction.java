// Stand-in for at.grabner.circleprogress.Direction (CircleProgressView library, not served by any
// registry): the way the bar of the stand-in CircleProgressView grows.
package at.grabner.circleprogress;

public enum Direction {
    CW,
    CCW
}
